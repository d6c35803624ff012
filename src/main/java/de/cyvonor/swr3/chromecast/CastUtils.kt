/*
 * Builds ExoPlayer media items and Cast MediaInfo and MediaMetadata objects for audio playback.
 * The metadata builders map an audio entry, a liked song or a channel to a title, a subtitle and
 * an image URL from ImageLoader. buildMediaInfo then wraps any such metadata with the stream URL
 * as a buffered audio stream. Both media item builders tag the item as audio/mpeg, and titles that
 * use the app name read it from the application context.
 */
package de.cyvonor.swr3.chromecast

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import de.cyvonor.android.impl.TboApplication
import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.channels.ChannelApp
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.download.persistence.LikedSongItem
import de.cyvonor.swr3.register.ImageFormat
import de.cyvonor.swr3.register.ImageLoader
import java.util.Locale

class CastUtils {

  companion object {

    fun buildMediaItem(url: String): MediaItem {
      return MediaItem.Builder()
        .setUri(Uri.parse(url))
        .setMimeType("audio/mpeg").build()
    }

    /**
     * The id becomes the media id as a decimal string, so 42 gives "42".
     */
    fun buildMediaItem(id: Long, url: String): MediaItem {
      return MediaItem.Builder()
        .setUri(Uri.parse(url))
        .setMimeType("audio/mpeg")
        .setMediaId(id.toString())
        .build()
    }

    /**
     * Carries no image, only the app name as title and a fixed subtitle.
     */
    fun buildDefaultMetadata(): MediaMetadata {
      val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
      mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, "Radio")
      mediaMetadata.putString(MediaMetadata.KEY_TITLE, TboApplication.appContext.getString(R.string.app_name))
      return mediaMetadata
    }

    fun buildMediaInfo(metadata: MediaMetadata, url: String, duration: Long): MediaInfo {
      val builder = MediaInfo.Builder(url)
        .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
        .setContentType("audio")
        .setMetadata(metadata)
      // A duration of 0 is treated as unknown and left unset instead of being sent as a zero
      // length.
      if (duration != 0L) {
        builder.setStreamDuration(duration)
      }
      return builder.build()
    }

    fun buildAudioMetadata(audio: ContentEntryAudio): MediaMetadata {
      val metaData = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
      metaData.putString(MediaMetadata.KEY_SUBTITLE, audio.teaser)
      metaData.putString(MediaMetadata.KEY_TITLE, audio.title)
      // ImageLoader resolves thumbRef into a square-format image URL.
      metaData.addImage(WebImage(Uri.parse(ImageLoader.getImageUrl(audio.thumbRef, ImageFormat.SQUARE, 500))))
      return metaData
    }

    fun buildLikedSongMetadata(like: LikedSongItem): MediaMetadata {
      val metaData = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
      metaData.putString(MediaMetadata.KEY_SUBTITLE, like.likedTrack.track.secondLine)
      metaData.putString(MediaMetadata.KEY_TITLE, like.likedTrack.track.title)
      metaData.addImage(WebImage(Uri.parse(ImageLoader.buildCoverUrl(like.likedTrack.track.refMdId, 500))))
      return metaData
    }

    fun buildStreamMetadata(channelApp: ChannelApp): MediaMetadata {
      val mediaMetadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MUSIC_TRACK)
      mediaMetadata.putString(MediaMetadata.KEY_TITLE, TboApplication.appContext.getString(R.string.app_name))
      // Subtitle and image are added only when the channel has a name or icon ref; the name is
      // upper-cased by German locale rules, so "swr3" becomes "SWR3".
      channelApp.name?.let { name ->
        mediaMetadata.putString(MediaMetadata.KEY_SUBTITLE, name.toString().uppercase(Locale.GERMAN))
      }
      channelApp.iconRef?.let { iconRef ->
        mediaMetadata.addImage(WebImage(Uri.parse(ImageLoader.buildImagesUrl(iconRef, 500))))
      }
      return mediaMetadata
    }

  }

}
