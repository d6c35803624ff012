/*
 * Builds the form for sending a message to the radio studio: name, message, contact fields, a
 * terms switch and at most one attachment, which can be a camera photo or video, a picked image or
 * video, or a push-to-talk voice note. Every text change and switch toggle is written into one
 * shared MessageForm and then check() runs, which enables the send card only while the form
 * reports itself valid. Each attachment goes through createFile, which records lastFilePath; then
 * showPreview shows it, enforces the 50 MiB limit and registers it on the form, and deleteFile
 * undoes all of that. Camera and picker activities are started on the hosting activity with
 * request codes 666, 667 and 668, so their results arrive there rather than in this fragment; the
 * public showPreview overloads accept a picked URI or reuse lastFilePath. The form is saved to
 * shared preferences on detach, and any attached temp file is deleted at that point.
 */
package de.cyvonor.swr3.widget.studiomail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.media.MediaRecorder
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.util.Size
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment

import com.microsoft.appcenter.crashes.Crashes

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.android.impl.data.SharedPrefsManager
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.errors.DialogHandler
import de.cyvonor.swr3.ccc.errors.FeedbackConnectionErrorDialog
import de.cyvonor.swr3.ccc.errors.FeedbackSendDialog
import de.cyvonor.swr3.ccc.errors.StudioMailCameraAttachmentDialog
import de.cyvonor.swr3.ccc.errors.StudioMailVoiceClickDialog
import de.cyvonor.swr3.ccc.errors.base.StudioMailAttachmentSizeError
import de.cyvonor.swr3.ccc.errors.base.StudioMailFileOpenError
import de.cyvonor.swr3.ccc.navigation.NavigationManager
import de.cyvonor.swr3.ccc.navigation.PermissionActivity
import de.cyvonor.swr3.location.PermissionHandler
import de.cyvonor.swr3.player.PlayerHandler
import de.cyvonor.swr3.register.impl.RegistrationStorage
import de.cyvonor.swr3.register.impl.StationName
import de.cyvonor.swr3.settings.ui.SettingsWebFragment
import de.cyvonor.swr3.widget.studiomail.api.FeedbackApi

import java.io.File

import javax.inject.Inject

import timber.log.Timber

/**
 * The lint warning is suppressed because the voice card handles raw touch events through
 * touchListener and never calls performClick.
 */
@SuppressLint("ClickableViewAccessibility")
class StudioMailFragment : Fragment() {
    companion object {

        @JvmStatic
        fun newInstance(): StudioMailFragment {
            return StudioMailFragment()
        }
    }

    /**
     * All five injected fields are filled by DaggerWrapper.inject in onAttach, so reading any of
     * them before the fragment is attached throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var navigationManager: NavigationManager

    @Inject
    lateinit var registrationStorage: RegistrationStorage

    @Inject
    lateinit var feedbackApi: FeedbackApi

    @Inject
    lateinit var dialogHandler: DialogHandler

    @Inject
    lateinit var playerHandler: PlayerHandler

    /**
     * Each attachment kind carries the preview title resource, the suffix that createFile gives
     * its temp file, and the MIME type used whenever no more exact type is known.
     */
    enum class PreviewType(
        val titleRes: Int,
        val fileSuffix: String,
        val mimeType: String
    ) {
        VIDEO(R.string.studio_mail_preview_title_video, ".mp4", "video/mp4"), AUDIO(
            R.string.studio_mail_preview_title_audio,
            ".aac", "audio/aac"
        ),
        PHOTO(
            R.string.studio_mail_preview_title_photo, ".jpg",
            "image/jpeg"
        )
    }

    /**
     * These views are bound in onCreateView, so check, showPreview, deleteFile and hidePreview may
     * run only once the view has been created.
     */
    private lateinit var sendButton: CardView
    private lateinit var cameraButton: CardView
    private lateinit var audioButton: CardView
    private lateinit var audioIcon: ImageView
    private lateinit var audioTitle: TextView
    private lateinit var audioSubtitle: TextView

    private lateinit var callButton: CardView

    private lateinit var previewCard: CardView
    private lateinit var previewImage: ImageView
    private lateinit var previewAudioIcon: ImageView
    private lateinit var previewSize: TextView
    private lateinit var previewTitle: TextView
    private lateinit var previewClose: View

    private lateinit var nameEdit: EditText
    private lateinit var messageEdit: EditText
    private lateinit var mailEdit: EditText
    private lateinit var phoneEdit: EditText
    private lateinit var addressEdit: EditText
    private lateinit var agreementSwitch: Switch

    private lateinit var privacyContainer: ConstraintLayout

    private lateinit var progressBar: ProgressBar
    private lateinit var callContainer: ConstraintLayout
    private lateinit var callSubtitle: TextView

    /**
     * Loaded once per fragment instance from shared preferences, so values typed earlier refill
     * the fields; all listeners write into this object and check() reads its validity.
     */
    private val messageForm: MessageForm = SharedPrefsManager.getStudioMailForm()
    private var inputMethodManager: InputMethodManager? = null
    /**
     * Absolute path of the temp file most recently made by createFile; showPreview(PreviewType)
     * reads it after a camera or voice capture, and deleteFile clears it.
     */
    private var lastFilePath: String? = null

    private val handler = Handler()
    /**
     * A single recorder serves every recording: reset() after each stop returns it to its initial
     * state so it can be configured again, and onDestroy releases it for good.
     */
    private val mediaRecorder: MediaRecorder = MediaRecorder()
    /**
     * Set to true only once recordRunnable has actually started the recorder, which lets the
     * release branch tell a held press from a short tap.
     */
    private var isRecording: Boolean = false
    private var startTime: Long = 0

    /**
     * Runs 500 ms after the voice card is pressed: it marks the recording as active, restyles the
     * card, creates the .aac temp file and configures the recorder for 44.1 kHz AAC at 96 kbit/s.
     */
    private val recordRunnable = object : Runnable {
        override fun run() {
            val mediaRecorder = mediaRecorder
            isRecording = true
            setAudioButtonStyle(true)
            val fileName = createFile(PreviewType.AUDIO)
            if (fileName != null) {
                // The MediaRecorder.setOutputFile(File) overload exists only from API 26, so older
                // devices pass the path string instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaRecorder.setOutputFile(fileName)
                } else {
                    mediaRecorder.setOutputFile(fileName.absolutePath)
                }
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC)
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT)
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                mediaRecorder.setAudioSamplingRate(44100)
                mediaRecorder.setAudioEncodingBitRate(96000)
                // Station playback is paused before recording starts; the release branch of
                // touchListener resumes it.
                playerHandler.pause()
                mediaRecorder.prepare()
            }
            mediaRecorder.start()

            // The start time is taken right after start(), so the timer shows time actually
            // recorded rather than time since the press.
            startTime = System.currentTimeMillis()
            handler.post(timerRunnable)

        }

    }

    /**
     * Rewrites the voice subtitle once a second with the elapsed time; after 3,200 ms it shows
     * formatDuration(3200). It reposts itself, so it keeps running until it is removed from the
     * handler.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            val millis = System.currentTimeMillis() - startTime
            audioSubtitle.text = DayTimeUtils.formatDuration(millis)
            handler.postDelayed(this, 1000)
        }
    }

    // Recording starts shortly after the voice card is pressed and stops when it is released.
    private val touchListener = object : View.OnTouchListener {
        // A press only schedules recordRunnable. Up, cancel, scroll and outside events all end the
        // gesture: the player resumes, the card is restyled, and then either the recording is
        // stopped and previewed or, after a tap shorter than the delay, a hint dialog appears.
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    handler.postDelayed(recordRunnable, 500)
                    return true
                }
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_SCROLL,
                MotionEvent.ACTION_OUTSIDE,
                MotionEvent.ACTION_UP -> {
                    synchronized(this@StudioMailFragment) {
                        handler.removeMessages(0)
                        playerHandler.resume()
                        setAudioButtonStyle(false)
                        if (isRecording) {
                            try {
                                // stop() can throw, for example when almost nothing was recorded;
                                // the error is reported and reset() still runs in finally so the
                                // recorder can be used again.
                                mediaRecorder.stop()
                            } catch (e: Exception) {
                                Crashes.trackError(e)
                                Timber.e(e)
                            } finally {
                                mediaRecorder.reset()
                            }
                            showPreview(PreviewType.AUDIO)
                        } else {
                            dialogHandler.onDialog(StudioMailVoiceClickDialog())
                        }
                        // Cleared on every release so the next press begins from the idle state.
                        isRecording = false
                    }
                    return true
                }
                else -> {
                }
            }
            return false
        }

    }

    /**
     * Binds every view and wires its listeners, prefilling name, mail, phone and address from the
     * stored form. It then arranges the call card for the current station and finally hides the
     * preview, so the capture buttons are visible at start.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_studio_mail, container, false)
        sendButton = view.findViewById(R.id.studio_mail_send_card)

        nameEdit = view.findViewById(R.id.studio_mail_name_editText)
        messageForm.name?.let {
            nameEdit.setText(it)
        }
        // Every edit copies the text into the form and re-runs check(), so the send card follows
        // the form's validity as the user types.
        nameEdit.addTextChangedListener(object : TextValidator(nameEdit) {
            override fun validate(textView: TextView, text: String) {
                messageForm.name = text
                check()
            }
        })

        messageEdit = view.findViewById(R.id.studio_mail_message_editText)
        messageEdit.addTextChangedListener(object : TextValidator(messageEdit) {
            override fun validate(textView: TextView, text: String) {
                messageForm.message = text
                check()
            }
        })

        mailEdit = view.findViewById(R.id.studio_mail_email_editText)
        messageForm.mail?.let {
            mailEdit.setText(it)
        }
        mailEdit.addTextChangedListener(object : TextValidator(mailEdit) {
            override fun validate(textView: TextView, text: String) {
                messageForm.mail = text
                check()
            }
        })

        phoneEdit = view.findViewById(R.id.studio_mail_phone_editText)
        messageForm.phone?.let {
            phoneEdit.setText(it)
        }
        phoneEdit.addTextChangedListener(object : TextValidator(phoneEdit) {
            override fun validate(textView: TextView, text: String) {
                messageForm.phone = text
                check()
            }
        })

        addressEdit = view.findViewById(R.id.studio_mail_address_editText)
        messageForm.address?.let {
            addressEdit.setText(it)
        }
        addressEdit.addTextChangedListener(object : TextValidator(addressEdit) {
            override fun validate(textView: TextView, text: String) {
                messageForm.address = text
                check()
            }
        })

        agreementSwitch = view.findViewById(R.id.studio_mail_agreement_switch)
        agreementSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            messageForm.termsOfUseAgreed = isChecked
            check()
        }

        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call.
        // The number is chosen per station, and stations not listed fall back to the general
        // studio number.
        callButton = view.findViewById(R.id.studio_mail_call_card)
        callButton.setOnClickListener { _ ->
            val phoneIntent = Intent(Intent.ACTION_DIAL)
            when (registrationStorage.station.stationEnum) {
                StationName.SWR1_RP -> phoneIntent.data =
                    Uri.parse(callButton.context.getString(R.string.studio_mail_phone_swr1_rp))
                StationName.SWR1_BW -> phoneIntent.data =
                    Uri.parse(callButton.context.getString(R.string.studio_mail_phone_swr1_bw))
                StationName.SWR4_BW -> phoneIntent.data =
                    Uri.parse(callButton.context.getString(R.string.studio_mail_phone_swr4_bw))
                StationName.SWR4_RP -> phoneIntent.data =
                    Uri.parse(callButton.context.getString(R.string.studio_mail_phone_swr4_rp))
                else -> phoneIntent.data =
                    Uri.parse(callButton.context.getString(R.string.studio_phone_number))
            }
            startActivity(phoneIntent)
        }

        privacyContainer = view.findViewById(R.id.studio_mail_privacy_container)
        // Opens the terms-of-use web page inside the app's own navigation.
        privacyContainer.setOnClickListener {
            navigationManager.openFragment(
                SettingsWebFragment.newInstance(getString(R.string.setting_terms_of_use_url)),
                getString(R.string.studio_mail_terms_of_use_title)
            )
        }

        previewCard = view.findViewById(R.id.studio_mail_preview_card)

        previewImage = view.findViewById(R.id.studio_mail_preview_image)
        previewAudioIcon = view.findViewById(R.id.studio_mail_preview_audio_play)
        previewSize = view.findViewById(R.id.studio_mail_preview_size)
        previewTitle = view.findViewById(R.id.studio_mail_preview_title)
        previewClose = view.findViewById(R.id.studio_mail_preview_delete)

        cameraButton = view.findViewById(R.id.studio_mail_camera_card)
        // The attachment dialog receives three actions, in order: take a photo, record a video,
        // pick an existing image or video.
        cameraButton.setOnClickListener { _ ->
            dialogHandler.onDialog(StudioMailCameraAttachmentDialog(
                Unit@{
                    // Nothing happens if the fragment is detached, if no app can handle the
                    // capture intent, or if the temp file cannot be created.
                    activity?.let { activity ->
                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                        if (cameraIntent.resolveActivity(cameraButton.context.packageManager) != null) {
                            val photoFile: File? = createFile(PreviewType.PHOTO)

                            photoFile?.also {
                                // The camera app writes straight into the temp file through a
                                // FileProvider URI under the authority "<package>.fileprovider";
                                // lastFilePath already points at that file for the later preview.
                                val photoURI: Uri = FileProvider.getUriForFile(
                                    cameraButton.context,
                                    "${cameraButton.context.packageName}.fileprovider",
                                    photoFile
                                )
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                                // The result for request code 666 goes to the activity, because
                                // the intent is started on the activity.
                                activity.startActivityForResult(cameraIntent, 666)
                            }
                        }

                    }

                },
                Unit@{
                    activity?.let { activity ->
                        val cameraIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)

                        if (cameraIntent.resolveActivity(cameraButton.context.packageManager) != null) {
                            val movieFile: File? = createFile(PreviewType.VIDEO)

                            movieFile?.also {
                                val movieUri: Uri = FileProvider.getUriForFile(
                                    cameraButton.context,
                                    "${cameraButton.context.packageName}.fileprovider",
                                    movieFile
                                )
                                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, movieUri)
                                // Video capture follows the same path as photos, using request
                                // code 667 and an .mp4 temp file.
                                activity.startActivityForResult(cameraIntent, 667)
                            }
                        }
                    }
                },
                Unit@{
                    // With read access already granted the picker opens at once; otherwise a
                    // one-off callback is registered that opens the picker when result code 1022
                    // is reported, and only then is the permission requested.
                    activity?.let { activity ->
                        if (PermissionHandler.isReadStorageAccessPermitted(activity)) {
                            pickVideoOrPhoto(activity)
                        } else {
                            // If the host is not a PermissionActivity the cast yields null and a
                            // tap without permission does nothing.
                            val permissionActivity = activity as? PermissionActivity
                            permissionActivity?.let {
                                permissionActivity.registerCallback {
                                    if (it == 1022) {
                                        pickVideoOrPhoto(permissionActivity)
                                    }
                                }
                                PermissionHandler.requestReadStoragePermission(permissionActivity)
                            }
                        }
                    }
                }
            ))
        }
        audioButton = view.findViewById(R.id.studio_mail_voice_card)
        audioIcon = view.findViewById(R.id.studio_mail_voice_icon)
        audioTitle = view.findViewById(R.id.studio_mail_voice_title)
        audioSubtitle = view.findViewById(R.id.studio_mail_voice_subtitle)
        // Push-to-talk is wired only once recording is allowed; until then a tap asks for the
        // permission and installs touchListener when code 1021 comes back.
        if (PermissionHandler.isRecordAudioPermitted(audioButton.context)) {
            audioButton.setOnTouchListener(touchListener)
        } else {
            audioButton.setOnClickListener {
                activity?.let { activity ->
                    val permissionActivity = activity as? PermissionActivity
                    permissionActivity?.let {
                        permissionActivity.registerCallback { requestCode ->
                            if (1021 == requestCode) {
                                audioButton.setOnTouchListener(touchListener)
                            }
                        }
                        PermissionHandler.requestRecordAudioPermission(permissionActivity)
                    }
                }
            }
        }

        progressBar = view.findViewById(R.id.studio_mail_progress_bar)

        callContainer = view.findViewById(R.id.studio_mail_call_layout)
        callSubtitle = view.findViewById(R.id.studio_mail_call_subtitle)
        // On SWR4 stations the call subtitle is shown and the layout is kept. For other stations
        // the subtitle is hidden and the title's bottom is attached to the container's bottom, so
        // it takes up the freed space.
        when (registrationStorage.station.stationEnum) {
            StationName.SWR4_BW, StationName.SWR4_RP -> {
                callSubtitle.visibility = View.VISIBLE
                hidePreview()
                return view
            }
            else -> {
                callSubtitle.visibility = View.GONE
                val constraintSet = ConstraintSet()
                constraintSet.clone(callContainer)
                constraintSet.clear(R.id.studio_mail_call_title, ConstraintSet.BOTTOM)
                constraintSet.connect(
                    R.id.studio_mail_call_title, ConstraintSet.BOTTOM,
                    R.id.studio_mail_call_layout, ConstraintSet.BOTTOM
                )
                constraintSet.applyTo(callContainer)
            }
        }

        hidePreview()
        return view
    }

    /**
     * The recording style uses a dark card with white text and icon. The subtitle text is left
     * alone here because timerRunnable fills it; the idle style also puts back the default
     * subtitle text.
     */
    private fun setAudioButtonStyle(isRecording: Boolean) {
        if (isRecording) {
            audioButton.setCardBackgroundColor(audioButton.context.getColor(R.color.black_400))
            audioTitle.text = audioButton.context.getString(R.string.studio_mail_voice_title_recording)
            audioTitle.context.getColor(R.color.white_500).also {
                audioTitle.setTextColor(it)
                audioSubtitle.setTextColor(it)
                audioIcon.setColorFilter(audioIcon.context.getColor(R.color.white_500), PorterDuff.Mode.SRC_IN)
            }
        } else {
            audioButton.setCardBackgroundColor(audioButton.context.getColor(R.color.white_500))
            audioTitle.text = audioButton.context.getString(R.string.studio_mail_voice_title)
            audioSubtitle.text = audioButton.context.getString(R.string.studio_mail_voice_subtitle)
            audioTitle.context.getColor(R.color.black_500).also {
                audioTitle.setTextColor(it)
                audioSubtitle.setTextColor(it)
                audioIcon.setColorFilter(audioIcon.context.getColor(R.color.black_500), PorterDuff.Mode.SRC_IN)
            }
        }
    }

    internal fun pickVideoOrPhoto(activity: Activity) {
        val pickIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        pickIntent.type = "*/*"
        pickIntent.putExtra(
            Intent.EXTRA_MIME_TYPES,
            arrayOf("image/*", "video/*")
        )

        activity.startActivityForResult(pickIntent, 668)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        inputMethodManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    }

    /**
     * Injection runs here, before onCreateView, because the view setup already reads
     * registrationStorage and the other injected fields.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        DaggerWrapper.inject(this)
        TboApplication.tracking.trackScreen(
            "Studio-Mail", "",
            "Studio-Mail Formular", null, "Applikation", 0
        )
    }

    /**
     * The form is saved first; the attached temp file is then deleted so it does not stay behind
     * in app storage, and the keyboard is hidden.
     */
    override fun onDetach() {
        super.onDetach()
        SharedPrefsManager.saveStudioMailForm(messageForm)
        messageForm.file?.let {
            deleteFile(it)
        }
        inputMethodManager?.hideSoftInputFromWindow(nameEdit.windowToken, 0)
    }

    /**
     * Removes a recording start that is still pending and releases the recorder; after release()
     * the recorder cannot be used again.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(recordRunnable)
        mediaRecorder.release()
    }

    /**
     * The type is taken from the content resolver and defaults to image/jpeg. Anything containing
     * "image" becomes PHOTO, "video" becomes VIDEO, and everything else is treated as PHOTO. The
     * content is then copied into a fresh temp file.
     */
    fun showPreview(imageUri: Uri) {
        activity?.let { activity ->
            val type = activity.contentResolver.getType(imageUri)?: PreviewType.PHOTO.mimeType
            val previewType =  when {
                type.contains("image") -> PreviewType.PHOTO
                type.contains("video") -> PreviewType.VIDEO
                else -> PreviewType.PHOTO
            }
            var file: File? = null
            try {
                // If openInputStream returns null nothing is copied and no preview appears.
                activity.contentResolver.openInputStream(imageUri)?.use { input ->
                    file = createFile(previewType)
                    file?.let { file ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(4 * 1024)
                            var read: Int = -1
                            // The copy runs in 4 KiB chunks until read() returns -1 at end of
                            // stream; a 10 KiB file is read as 4, 4 and 2 KiB.
                            while (input.read(buffer).also { read = it } >= 0) {
                                output.write(buffer, 0, read)
                            }
                            output.flush()
                            // The resolver's own type is passed on, so a picked image/png stays
                            // image/png on the form and in the viewer instead of the enum's
                            // image/jpeg.
                            showPreview(previewType, file, type)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any copy failure is reported and shown as a file-open error, and a partly
                // written temp file is removed through deleteFile.
                Crashes.trackError(e)
                Timber.e(e)
                dialogHandler.onError(StudioMailFileOpenError())
                file?.let { file ->
                    deleteFile(file)
                }
            }
        }
    }

    /**
     * Used for camera and voice captures, where the file was already written at lastFilePath; it
     * does nothing if no path is recorded.
     */
    fun showPreview(previewType: PreviewType) {
        lastFilePath?.let { filePath ->
            showPreview(previewType, File(filePath), null)
        }
    }

    /**
     * Replaces the capture buttons with the preview card, shows the size, checks the limit and
     * attaches the file to the form. It then wires the card to open the file and draws a thumbnail
     * that depends on the type.
     */
    private fun showPreview(previewType: PreviewType, file: File, mimeType: String? = null) {
        previewCard.visibility = View.VISIBLE
        cameraButton.visibility = View.GONE
        audioButton.visibility = View.GONE

        previewTitle.text = previewTitle.context.getString(previewType.titleRes)
        // Bytes are converted to MiB: 52,428,800 bytes gives 50.0 and is rejected by the check
        // below, while 10,485,760 bytes gives 10.0 and is accepted.
        val size = file.length() / 1024.0 / 1024.0
        previewSize.text = previewSize.context.getString(R.string.stuido_mail_preview_size, size)
        previewClose.setOnClickListener {
            deleteFile(file)
            check()
        }

        // A file that is too large is deleted before it is ever attached, and deleteFile hides the
        // preview card again.
        if (size >= 50) {
            dialogHandler.onError(StudioMailAttachmentSizeError())
            deleteFile(file)
            return
        }
        messageForm.setFile(file, mimeType ?: previewType.mimeType)

        // Tapping the card opens the file in an outside viewer, using a FileProvider URI and a
        // temporary read grant.
        previewCard.setOnClickListener { _ ->
            val openFileIntent = Intent(Intent.ACTION_VIEW)

            openFileIntent.setDataAndType(
                FileProvider.getUriForFile(
                    previewCard.context,
                    "${previewCard.context.packageName}.fileprovider",
                    file
                ),
                mimeType ?: previewType.mimeType
            )
            openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            Timber.w(openFileIntent.toString())
            activity?.let {
                it.startActivity(openFileIntent)
            }
        }

        when (previewType) {
            PreviewType.PHOTO -> {
                previewImage.setImageURI(Uri.fromFile(file))
            }
            PreviewType.AUDIO -> {
                previewAudioIcon.visibility = View.VISIBLE
            }

            else -> {
                // On API 29+ the thumbnail call needs a target size, so it is posted until after
                // layout, when the ImageView has a width and height; older versions use the
                // path-based MINI_KIND thumbnail.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    previewImage.post {
                        previewImage.setImageBitmap(
                            ThumbnailUtils.createVideoThumbnail(
                                file,
                                Size(previewImage.width, previewImage.height),
                                null
                            )
                        )
                    }

                } else {
                    previewImage.setImageBitmap(
                        ThumbnailUtils.createVideoThumbnail(
                            file.absolutePath,
                            MediaStore.Video.Thumbnails.MINI_KIND
                        )
                    )
                }
            }
        }

        // The form now holds a file, so the send button's state is computed again.
        check()
    }

    /**
     * Removes the file from disk and clears lastFilePath, the form's attachment and the preview in
     * one step; every removal path relies on this full reset.
     */
    private fun deleteFile(file: File) {
        file.delete()
        lastFilePath = null
        messageForm.removeFile()
        hidePreview()
    }

    /**
     * Returns the card to its empty state: the capture buttons come back, the audio icon is made
     * invisible while keeping its space, and resource 0 clears the image.
     */
    private fun hidePreview() {
        previewCard.visibility = View.GONE
        cameraButton.visibility = View.VISIBLE
        audioButton.visibility = View.VISIBLE
        previewAudioIcon.visibility = View.INVISIBLE
        previewImage.setImageResource(0)
    }

    /**
     * A valid form colours the send card and attaches a click handler that shows progress and
     * calls sendFeedback with a success action and a failure action. An invalid form greys the
     * card and removes the handler, so taps do nothing.
     */
    private fun check() {
        if (messageForm.isValid) {
            sendButton.setCardBackgroundColor(sendButton.context.getColor(R.color.primary))

            sendButton.setOnClickListener {
                progressBar.visibility = View.VISIBLE
                feedbackApi.sendFeedback(
                    messageForm,
                    Unit@{
                        // After success the confirming dialog's action hides progress, deletes the
                        // sent attachment, hides the keyboard, tracks the sent screen and closes
                        // the overlay.
                        dialogHandler.onDialog(FeedbackSendDialog {
                            progressBar.visibility = View.GONE
                            messageForm.file?.let { file ->
                                deleteFile(file)
                            }
                            inputMethodManager?.hideSoftInputFromWindow(nameEdit.windowToken, 0)
                            TboApplication.tracking.trackScreen(
                                "Studio-Mail",
                                "", "Studio-Mail gesendet", null, "Applikation", 0
                            )

                            navigationManager.closeOverlay()
                        })
                    },
                    Unit@{
                        progressBar.visibility = View.GONE
                        // A retry from the connection dialog clicks send again after 500 ms.
                        // callOnClick runs whichever listener is current, so if the form has since
                        // become invalid the retry does nothing.
                        dialogHandler.onDialog(FeedbackConnectionErrorDialog {
                            Handler().postDelayed({
                                sendButton.callOnClick()
                            }, 500)

                        })
                    }

                )
            }
        } else {
            sendButton.setCardBackgroundColor(sendButton.context.getColor(R.color.black_100))
            sendButton.setOnClickListener(null)
        }
    }

    /**
     * Returns null when the fragment is not attached. Files of every type go to the app-specific
     * external Pictures directory, named with a timestamp prefix and the type's suffix, and
     * createTempFile adds random digits that keep the names unique. If that directory is null,
     * File.createTempFile falls back to the system temp directory.
     */
    internal fun createFile(type: PreviewType): File? {
        val file = activity?.let {
            val storageDir: File? = it.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            File.createTempFile(
                DayTimeUtils.convertForFileName(System.currentTimeMillis()),
                type.fileSuffix,
                storageDir
            ).also {
                // This side effect is what lets showPreview(PreviewType) find the captured file
                // later.
                lastFilePath = it.absolutePath
                Timber.e(it.absolutePath)
            }
        }

        return file

    }
}
