/*
 * Reports screen views and audio playback to AT Internet through the SDK's default tracker.
 * Construction sends the log, secured log and site settings from resources and sets the tracker's
 * level2 id; setStation later changes that id. trackScreen builds a screen hit with three chapters
 * and a set of custom variables and sends it. playStream and playMedia each first send such a hit,
 * then create a live or on-demand player object, set its level2 id and send play. pause, resume
 * and stop act on the player objects currently held, and stop drops them.
 */
package de.cyvonor.swr3.tracking.core

import android.content.Context

import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.Audio
import com.atinternet.tracker.CustomVar
import com.atinternet.tracker.LiveAudio
import com.atinternet.tracker.SetConfigCallback
import com.atinternet.tracker.Tracker

import de.cyvonor.android.impl.DayTimeUtils
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.register.impl.StationName
import de.cyvonor.swr3.tracking.TrackingConstants
import de.cyvonor.swr3.tracking.TrackingInterface

import java.util.HashMap

import timber.log.Timber

class TrackingAT(private val context: Context) : TrackingInterface {
    private val tracker: Tracker

    private var station: StationName? = null

    /**
     * Level2 ids for the four stations that have their own id; getLevel2Id gives any other station
     * the resource default.
     */
    private object Level2Id {
        const val SWR1_RP = 14
        const val SWR1_BW = 13

        const val SWR4_RP = 20
        const val SWR4_BW = 19
    }

    companion object {
        /**
         * Custom variable slot numbers used by trackScreen; this class does not set slots 4, 9 or
         * 10.
         */
        private const val CUSTOM_VAR_CONTENT_IS = 1
        private const val CUSTOM_VAR_OBJECTTYPE = 2
        private const val CUSTOM_VAR_OBJECTNAME = 3
        private const val CUSTOM_VAR_PRESSPORTAL_PORTAL = 5
        private const val CUSTOM_VAR_EXTRA_CONTENT = 6
        private const val CUSTOM_VAR_MOBILTAG = 7
        private const val CUSTOM_VAR_LEVEL2ID = 8
        private const val CUSTOM_VAR_PUBLICATIONDATE = 11
        private const val CUSTOM_VAR_EDITORIAL = 12
    }

    init {
        val instance = ATInternet.getInstance()
        this.tracker = instance.defaultTracker

        //default Parameter
        val map = HashMap<String?, Any>().apply {
            put(TrackingConstants.AT.Config.LOG, context.getString(R.string.at_internet_log))
            put(
                TrackingConstants.AT.Config.LOG_SSL,
                context.getString(R.string.at_internet_securedLog)
            )
            put(
                TrackingConstants.AT.Config.SITE,
                context.resources.getInteger(R.integer.at_internet_site)
            )
        }

        // The callback only logs the resulting configuration once the SDK reports that the config
        // has been applied.
        this.tracker.setConfig(map, object : SetConfigCallback {
            override fun setConfigEnd() {
                // Once the configuration has been set the callback is called
                Timber.i(false, "AT Config completed - Config : ${this@TrackingAT.tracker.configuration}")
            }
        })

        val tkrContext = this.tracker.Context()
        // station is still null here, so the level2 id set at construction is always the resource
        // default.
        tkrContext.setLevel2(getLevel2Id())
    }

    /**
     * Level2 id of the current station, or the configured default.
     *
     * @return level2 ID
     */
    private fun getLevel2Id(): Int =
       station?.let { station ->
           when (station) {
               // Example: after setStation(StationName.SWR1_BW) this returns 13. A null station or
               // an unlisted station gives the at_internet_level2id resource value.
               StationName.SWR4_RP -> Level2Id.SWR4_RP
               StationName.SWR1_RP -> Level2Id.SWR1_RP
               StationName.SWR4_BW -> Level2Id.SWR4_BW
               StationName.SWR1_BW -> Level2Id.SWR1_BW
               else -> context.resources.getInteger(R.integer.at_internet_level2id)
           }
        } ?: context.resources.getInteger(R.integer.at_internet_level2id)


    override fun setStation(station: StationName) {
        this.station = station
        // The new id goes to the tracker context at once; player objects already held are not
        // touched here.
        tracker.Context().setLevel2(getLevel2Id())
    }

    override fun trackScreen(
        chapter2: String,
        chapter3: String,
        screenName: String?,
        identifier: String?,
        type: String,
        publicationDate: Long,
        editorial: String?
    ) {
        // The screen name is the hit name, with CHAPTER_1 as the first chapter and the caller's
        // chapter2 and chapter3 after it. The apply block then attaches custom vars to this screen
        // before sending it.
        tracker.Screens()
            .add(screenName, TrackingConstants.AT.Chapter.CHAPTER_1, chapter2, chapter3).apply {
                // The string template joins the prefix and identifier. The default empty
                // identifier gives the bare prefix, and a null identifier gives the prefix
                // followed by the text null.
                val contentIdValue = "${TrackingConstants.AT.CustomVars.CONTENT_ID}${identifier}"
                CustomVars()
                    .add(
                        CUSTOM_VAR_CONTENT_IS,
                        contentIdValue,
                        CustomVar.CustomVarType.App
                    )
                CustomVars().add(CUSTOM_VAR_OBJECTTYPE, type, CustomVar.CustomVarType.App)

                // A null screenName is sent as an empty string in custom var 3, while the hit name
                // above gets the raw value.
                val screenNameValue = screenName ?: ""
                CustomVars().add(
                    CUSTOM_VAR_OBJECTNAME,
                    screenNameValue,
                    CustomVar.CustomVarType.App
                )

                val pressPortalValue = context.getString(R.string.at_internet_portal)
                CustomVars().add(
                    CUSTOM_VAR_PRESSPORTAL_PORTAL,
                    pressPortalValue,
                    CustomVar.CustomVarType.App
                )

                val extraContentValue = TrackingConstants.AT.CustomVars.EXTERNAL
                CustomVars().add(
                    CUSTOM_VAR_EXTRA_CONTENT,
                    extraContentValue,
                    CustomVar.CustomVarType.App
                )

                val mobilTagValue = getMobilTag()
                CustomVars().add(CUSTOM_VAR_MOBILTAG, mobilTagValue, CustomVar.CustomVarType.App)

                // This is read again at send time, so it follows the most recent setStation, e.g.
                // 13 becomes the text 13.
                val level2Id = "${getLevel2Id()}"
                CustomVars().add(CUSTOM_VAR_LEVEL2ID, level2Id, CustomVar.CustomVarType.App)

                // Zero means no date, so playStream's hits, which pass none, send an empty date.
                // Any other value is formatted by DayTimeUtils.formatDateForTracking.
                val publicationDateValue =
                    if (publicationDate == 0L) "" else DayTimeUtils.formatDateForTracking(
                        publicationDate
                    )

                CustomVars()
                    .add(
                        CUSTOM_VAR_PUBLICATIONDATE,
                        publicationDateValue,
                        CustomVar.CustomVarType.App
                    )

                // Only this slot is optional; every other custom var is sent on every hit, even
                // when empty.
                editorial?.let {
                    CustomVars().add(CUSTOM_VAR_EDITORIAL, editorial, CustomVar.CustomVarType.App)
                }

                Timber.v(
                    false,
                    "AT trackScreen() | ${this.completeLabel} " +
                            "CustomVar { " +
                            "$CUSTOM_VAR_CONTENT_IS: $contentIdValue, " +
                            "$CUSTOM_VAR_OBJECTTYPE: $type, " +
                            "$CUSTOM_VAR_OBJECTNAME: $screenNameValue, " +
                            "$CUSTOM_VAR_PRESSPORTAL_PORTAL: $pressPortalValue, " +
                            "$CUSTOM_VAR_EXTRA_CONTENT: $extraContentValue, " +
                            "$CUSTOM_VAR_MOBILTAG: $mobilTagValue, " +
                            "$CUSTOM_VAR_LEVEL2ID: $level2Id, " +
                            "$CUSTOM_VAR_PUBLICATIONDATE: $publicationDateValue " +
                            "}"
                )

                // This is called last, after every custom var has been attached to the screen.
                sendView()
            }
    }

    private fun getMobilTag(): String =
        "${context.getString(R.string.app_name)} " + "Android App 2020 ${TboApplication.instance.versionName}"

    override fun playStream(channelURL: String, channelName: String) {
        // The channel URL serves as the identifier, so custom var 1 becomes the content id prefix
        // followed by the URL.
        this.trackScreen(
            chapter2 = TrackingConstants.AT.Chapter.Two.AUDIO,
            chapter3 = "",
            screenName = channelName,
            identifier = channelURL,
            type = TrackingConstants.AT.CustomVars.ObjectType.AUDIO
        )

        // This ends any on-demand audio before the stream starts, so only live audio is held
        // afterwards.
        stopMedia()
        // The live audio is named by the channel name, with the application's station name as the
        // second value and an empty third value.
        currentLiveAudios = tracker.Players()
            .add()
            .LiveAudios()
            .add(
                channelName,
                TboApplication.instance.stationName,
                "",
                channelURL
            )
            .apply {
                setMediaLevel2(getLevel2Id())
            }
        currentLiveAudios?.sendPlay()
        Timber.v(false, "Players().add().LiveAudios().add($channelName, ${TboApplication.instance.stationName}, $channelURL)")
    }

    override fun playMedia(audioItem: ContentEntryAudio, audioCollectionTitle: String?) {
        // Inside run, unqualified calls resolve on TboApplication.tracking first when it declares
        // a matching member. playStream, by contrast, calls this.trackScreen explicitly.
        TboApplication.tracking.run {
            trackScreen(
                chapter2 = TrackingConstants.AT.Chapter.Two.AUDIO,
                chapter3 = "",
                screenName = audioItem.title,
                identifier = audioItem.sourcePlaybackUrl,
                type = TrackingConstants.AT.CustomVars.ObjectType.AUDIO,
                publicationDate = audioItem.availabilityStart
            )

            // Example: title Morning and id 7 give the media id Morning__7.
            val mediaId = audioItem.title + "__" + audioItem.id
            stopLive()
            // The collection title is passed as an empty string when null, and the duration as
            // durationInSeconds.toInt().
            currentAudios = tracker.Players()
                .add()
                .Audios()
                .add(
                    mediaId,
                    TboApplication.instance.stationName,
                    audioCollectionTitle ?: "",
                    audioItem.sourcePlaybackUrl,
                    audioItem.durationInSeconds.toInt()
                ).apply {
                    setMediaLevel2(getLevel2Id())
                }
            currentAudios?.sendPlay()
            Timber.v(false, "Players().add().Audios().add($mediaId, ${TboApplication.instance.stationName}, ${audioCollectionTitle}, ${audioItem.sourcePlaybackUrl}, ${audioItem.durationInSeconds.toInt()})")
        }
    }

    /**
     * After playStream only currentLiveAudios is set, and after playMedia only currentAudios; stop
     * clears both.
     */
    private var currentAudios: Audio? = null
    private var currentLiveAudios: LiveAudio? = null

    override fun pause() {
        Timber.v(false, "pause()")
        // This sends pause to whichever player is held; with none held, the call does nothing.
        currentAudios?.sendPause()
        currentLiveAudios?.sendPause()
    }

    override fun resume() {
        Timber.v(false, "resume()")
        currentLiveAudios?.sendResume()
        currentAudios?.sendResume()
    }

    /**
     * Both references are set to null, so later pause and resume calls send nothing until the next
     * play.
     */
    override fun stop() {
        Timber.v(false, "stop()")
        stopLive()
        stopMedia()
    }

    private fun stopLive() {
        Timber.v(false, "stopLive()")
        currentLiveAudios?.sendStop()
        currentLiveAudios = null
    }

    private fun stopMedia() {
        Timber.v(false, "stopMedia()")
        currentAudios?.sendStop()
        currentAudios = null
    }

    /**
     * Empty: AT tracking and any held player objects stay as they are.
     */
    override fun stopTracking() {
    }
}
