/*
 * Shows a like toggle for one track: an icon tinted dark when the track is liked and light
 * otherwise, replaced by a progress bar while a like or dislike request runs. bind stores the
 * handler, track and source, sets the tint and installs the click listener. onLikedSongsChanged
 * re-tints the icon from the handler and ends the loading state.
 */
package de.cyvonor.swr3.player.ui

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.core.content.ContextCompat

import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.download.LikeHandler
import de.cyvonor.swr3.download.api.LikeSource
import de.cyvonor.swr3.tracks.data.Track

internal class LikeView : FrameLayout {
    private var iconImageView: ImageView? = null
    private var loadingView : ProgressBar? = null
    private var likeHandler : LikeHandler? = null
    private var track : Track? = null
    private lateinit var likeSource : LikeSource


    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The child views are only looked up here, so if the view is built in code rather than
        // inflated they stay null and every tint and visibility update is skipped.
        iconImageView = findViewById(R.id.view_content_like_icon)
        loadingView = findViewById(R.id.view_content_like_loading)
    }

    fun bind(likeHandler: LikeHandler, track: Track, source: LikeSource){
        this.likeHandler = likeHandler
        this.likeSource = source
        this.track = track
        iconImageView?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(TboApplication.appContext, if(likeHandler.isLiked(track.refMdId)) R.color.black_500 else R.color.black_200), PorterDuff.Mode.SRC_IN)
        setOnClickListener {
            // A visible progress bar means a request is pending, so further taps are ignored until
            // the bar is hidden.
            if(loadingView?.visibility == View.VISIBLE){
                return@setOnClickListener
            }
            // A non-null liked track means the track is already liked, so the tap removes it;
            // otherwise the track is liked with the source passed to bind. In both cases the
            // completion callback hides the progress bar again.
            likeHandler.getLikedTrack(track.refMdId)?.also { likedTrack ->
                likeHandler.dislikeItem(likedTrack){
                    showLoading(false)
                }
                showLoading(true)
            } ?: run {
                likeHandler.likeItem(track, likeSource){
                    showLoading(false)
                }
                showLoading(true)
            }
        }
    }

    fun onLikedSongsChanged(){
        // Before bind, likeHandler is null, so only the loading state is reset.
        likeHandler?.also {handler->
            iconImageView?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(TboApplication.appContext, if(handler.isLiked(track?.refMdId)) R.color.black_500 else R.color.black_200), PorterDuff.Mode.SRC_IN)
        }
        showLoading(false)
    }

    fun showLoading(isLoading : Boolean){
        loadingView?.also { view ->
            view.visibility = if(isLoading) View.VISIBLE else View.GONE
        }
        iconImageView?.also {
            it.visibility = if(isLoading) View.GONE else View.VISIBLE
        }
    }
}
