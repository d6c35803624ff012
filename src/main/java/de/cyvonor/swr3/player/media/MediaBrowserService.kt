/*
 * Serves a browsable media tree to media browser clients: a root with a live-channel group and a
 * podcast-highlights group, under which shows and collections open lists of playable audio
 * entries. Media ids encode the level, either as a bare group constant or as a group constant, a
 * slash and a numeric id, and onLoadChildren splits them to pick a branch. On creation the service
 * injects its repositories, binds MediaService to take over its session token and starts a content
 * fetch. The show and collection branches detach the result and send it from a repository
 * callback, after passing the loaded entries to setCurrentAndroidAutoList.
 */
package de.cyvonor.swr3.player.media

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.media.MediaBrowserServiceCompat

import de.cyvonor.swr3.app_implementation.common.R
import de.cyvonor.swr3.ccc.dagger.DaggerWrapper
import de.cyvonor.swr3.ccc.errors.base.Error
import de.cyvonor.swr3.channels.ChannelApp
import de.cyvonor.swr3.content.ContentReloadRepository
import de.cyvonor.swr3.content.ContentRepository
import de.cyvonor.swr3.content.ModuleType
import de.cyvonor.swr3.content.pojo.ContentBlock
import de.cyvonor.swr3.content.pojo.ContentCollection
import de.cyvonor.swr3.content.pojo.ContentCollectionApiResponse
import de.cyvonor.swr3.content.pojo.ContentEntryAudio
import de.cyvonor.swr3.content.pojo.SubContent
import de.cyvonor.swr3.player.meta.ResponseCode
import de.cyvonor.swr3.player.meta.stream.StreamApi
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback
import de.cyvonor.swr3.player.ui.scrubbar.control.BitmapUtils
import de.cyvonor.swr3.register.ImageFormat
import de.cyvonor.swr3.register.ImageLoader
import de.cyvonor.swr3.tracking.TrackingAnalytics

import javax.inject.Inject

/**
 * Exposes live channels and podcast content to media browser clients.
 */
@Suppress("ktlint:standard:property-naming")
class MediaBrowserService : MediaBrowserServiceCompat() {
    /**
     * Supplies channelModel, whose otherChannels list fills the live-channel group.
     */
    @Inject
    lateinit var streamApi: StreamApi

    /**
     * Loads a single content block or collection by numeric id for the show and collection levels.
     */
    @Inject
    lateinit var contentReloadRepository: ContentReloadRepository

    /**
     * Provides radioContent for the highlights group and receives the entry list of the show or
     * collection opened last.
     */
    @Inject
    lateinit var contentRepository: ContentRepository

    /**
     * Connection to MediaService; once connected, that service's session token becomes this
     * browser's token, so clients control the same session.
     */
    private val serviceConnection =
        object : ServiceConnection {
            override fun onServiceConnected(
                name: ComponentName?,
                service: IBinder?,
            ) {
                // The cast expects MediaService to return its MediaServiceBinder from onBind; any
                // other binder type throws ClassCastException here.
                sessionToken = (service as MediaService.MediaServiceBinder).service.sessionToken
            }

            override fun onServiceDisconnected(name: ComponentName?) {
            }
        }

    override fun onCreate() {
        super.onCreate()
        // Injection must come before the next two lines, since fetch reads the lateinit
        // contentRepository, which throws UninitializedPropertyAccessException until injected.
        DaggerWrapper.inject(this)
        // BIND_AUTO_CREATE starts MediaService if it is not running, so the session token arrives
        // later through serviceConnection rather than within onCreate.
        bindService(Intent(this, MediaService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        // Starts loading radio content early so that radioContent may already hold data when the
        // highlights group is opened.
        contentRepository.fetch()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the bind in onCreate.
        unbindService(serviceConnection)
    }

    /**
     * Every client gets the same root; the extras tell clients that content styles are supported
     * and that playable items should be laid out as a grid.
     */
    override fun onGetRoot(
        clientPackageName: String,
        clientUid: Int,
        rootHints: Bundle?,
    ): BrowserRoot? {
        val extras =
            Bundle().apply {
                putBoolean(CONTENT_STYLE_SUPPORTED, true)
                putInt(CONTENT_STYLE_PLAYABLE_HINT, CONTENT_STYLE_GRID)
            }
        return BrowserRoot(MEDIA_ROOT, extras)
    }

    /**
     * The branch is chosen by the first slash-separated segment of parentId; e.g.
     * "_group_collection/17" splits into ["_group_collection", "17"] and selects the collection
     * branch with id 17, while "_root" yields a one-element list.
     */
    @Suppress("LongMethod")
    override fun onLoadChildren(
        parentId: String,
        result: Result<MutableList<MediaBrowserCompat.MediaItem>>,
    ) {
        // Filled by whichever branch runs; the asynchronous callbacks capture it and append to it
        // before sending.
        var resultList: MutableList<MediaBrowserCompat.MediaItem> = mutableListOf()
        val subResult = parentId.split(ID_SEPERATOR)
        when (subResult[0]) {
            MEDIA_ROOT -> {
                // Both group items are built in this call, so the result is sent before
                // onLoadChildren returns.
                result.detach()
                // create two top level groups
                resultList.add(createChannelGroupItem())
                resultList.add(createAudioGroupItem())
                result.sendResult(resultList)
            }

            MEDIA_GROUP_CHANNEL -> {
                val otherChannels = streamApi.channelModel.otherChannels
                // With several channels each becomes a playable item with its own name and icon;
                // with exactly one it is shown under the app name with the fallback cover; with
                // none the list stays empty.
                if (otherChannels.size > 1) {
                    resultList =
                        otherChannels
                            .map { channel ->
                                asMediaItem(channel)
                            }.toMutableList()
                }
                if (otherChannels.size == 1) {
                    resultList =
                        otherChannels
                            .map { channel ->
                                asMediaMainItem(channel)
                            }.toMutableList()
                }
                result.sendResult(resultList)
            }

            MEDIA_GROUP_HIGHLIGHTS -> {
                // Detached because the reply waits for radioContent to emit; if it already holds a
                // value, observeForever delivers it at once.
                result.detach()
                // Only the first emitted value is used; a null list sends an empty result.
                contentRepository.radioContent.observeOnce { contentBlocks ->
                        contentBlocks?.forEach { contentBlock: ContentBlock ->
                            if (contentBlock.type == ModuleType.PODCAST) {
                                // Podcast blocks contribute each ContentCollection entry as a
                                // browsable collection item; other entry types are skipped.
                                contentBlock.data?.forEach { content: SubContent? ->
                                    if (content is ContentCollection) {
                                        resultList.add(asMediaItem(content))
                                    }
                                }
                            }
                            if (contentBlock.type == ModuleType.SHOWS) {
                                // A shows block becomes a single browsable item whose id leads to
                                // the show branch.
                                resultList.add(asShowMediaItem(contentBlock))
                            }
                        }
                    result.sendResult(resultList)
                }
            }

            MEDIA_GROUP_SHOW -> {
                if (subResult.size <= 1) return
                // A non-numeric id such as "_group_show/abc" makes toLongOrNull return null, and
                // the method returns here before detaching.
                val tempId = subResult[1].toLongOrNull() ?: return
                result.detach()
                contentReloadRepository.getContentBlock(tempId) { contentBlockApiResponse ->
                    contentBlockApiResponse.contentBlock?.data?.also { contentEntries ->
                        contentRepository.setCurrentAndroidAutoList(contentEntries)
                        // Only ContentEntryAudio entries become playable items, while the full
                        // entry list, other types included, has already been handed to
                        // setCurrentAndroidAutoList.
                        contentEntries.forEach { contentEntry: SubContent? ->
                            if (contentEntry !is ContentEntryAudio) return@forEach
                            resultList.add(asMediaItem(contentEntry))
                        }
                    }
                    // Sent even when the response has no block or data, which gives the client an
                    // empty list.
                    result.sendResult(resultList)
                }
            }

            MEDIA_GROUP_COLLECTION -> {
                if (subResult.size <= 1) return
                val tempId = subResult[1].toLongOrNull() ?: return
                result.detach()
                // Works like the show branch but through a SimpleCallback, which also reports
                // errors.
                contentReloadRepository.getContentCollection(
                    tempId,
                    object : SimpleCallback<ContentCollectionApiResponse> {
                        override fun onData(data: ContentCollectionApiResponse) {
                            data.contentCollection?.data?.also { contentEntries ->
                                contentRepository.setCurrentAndroidAutoList(contentEntries)
                                contentEntries.forEach { contentEntry ->
                                    if (contentEntry !is ContentEntryAudio) return@forEach
                                    resultList.add(asMediaItem(contentEntry))
                                }
                            }
                            result.sendResult(resultList)
                        }

                        override fun onError(
                            error: Error,
                            responseCode: ResponseCode,
                        ) {
                            // On error the client gets the list as it stands, empty at this point,
                            // and the stored entry list is set to null.
                            result.sendResult(resultList)
                            contentRepository.setCurrentAndroidAutoList(null)
                        }
                    },
                )
            }

            else -> {
                // An unknown first segment is reported to tracking together with the full
                // parentId.
                TrackingAnalytics.trackCarError("invalid parentID ($parentId)")
                result.detach()
            }
        }
    }

    /**
     * Browsable top-level item whose id is the bare channel group constant, which onLoadChildren
     * matches directly.
     */
    private fun createChannelGroupItem(): MediaBrowserCompat.MediaItem {
        val groupDescription =
            MediaDescriptionCompat
                .Builder()
                .setTitle(GROUP_TITLE_CHANNEL)
                .setMediaId(MEDIA_GROUP_CHANNEL)
                .build()
        return MediaBrowserCompat.MediaItem(
            groupDescription,
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,
        )
    }

    /**
     * Browsable top-level item whose id selects the highlights branch.
     */
    private fun createAudioGroupItem(): MediaBrowserCompat.MediaItem {
        val groupDescription =
            MediaDescriptionCompat
                .Builder()
                .setTitle(GROUP_TITLE_AUDIO)
                .setMediaId(MEDIA_GROUP_HIGHLIGHTS)
                .build()
        return MediaBrowserCompat.MediaItem(
            groupDescription,
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,
        )
    }

    /**
     * The id is "_group_collection/" plus the collection id, e.g. collection 17 gives
     * "_group_collection/17"; the icon is a square image of size 400 built from thumbRef.
     */
    private fun asMediaItem(collection: ContentCollection): MediaBrowserCompat.MediaItem {
        val id = "$MEDIA_GROUP_COLLECTION$ID_SEPERATOR${collection.id}"
        val description =
            MediaDescriptionCompat
                .Builder()
                .setTitle(collection.title)
                .setIconUri(
                    Uri.parse(ImageLoader.getImageUrl(collection.thumbRef, ImageFormat.SQUARE, 400)),
                ).setMediaId(id)
                .build()
        return MediaBrowserCompat.MediaItem(
            description,
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,
        )
    }

    /**
     * Playable leaf whose media id is the bare entry id as text, with no group prefix, so it is
     * not split into a branch by onLoadChildren.
     */
    private fun asMediaItem(entryAudio: ContentEntryAudio): MediaBrowserCompat.MediaItem {
        val id = entryAudio.id.toString()
        val description =
            MediaDescriptionCompat
                .Builder()
                .setTitle(entryAudio.title)
                .setIconUri(
                    Uri.parse(ImageLoader.getImageUrl(entryAudio.thumbRef, ImageFormat.SQUARE, 400)),
                ).setMediaId(id)
                .build()
        return MediaBrowserCompat.MediaItem(
            description,
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
        )
    }

    /**
     * The id is "_group_show/" plus the block id, e.g. block 5 gives "_group_show/5"; no icon is
     * set.
     */
    private fun asShowMediaItem(contentBlock: ContentBlock): MediaBrowserCompat.MediaItem {
        val id = "$MEDIA_GROUP_SHOW$ID_SEPERATOR${contentBlock.id}"
        val description =
            MediaDescriptionCompat
                .Builder()
                .setTitle(contentBlock.title)
                .setMediaId(id)
                .build()
        return MediaBrowserCompat.MediaItem(
            description,
            MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,
        )
    }

    /**
     * Playable channel item that uses the channel's own id as media id and an icon of size 400
     * from iconRef.
     */
    private fun asMediaItem(channel: ChannelApp): MediaBrowserCompat.MediaItem {
        val description =
            MediaDescriptionCompat
                .Builder()
                .setTitle(channel.name)
                .setMediaId(channel.id)
                .setIconUri(Uri.parse(ImageLoader.buildImagesUrl(channel.iconRef, 400)))
                .build()
        return MediaBrowserCompat.MediaItem(
            description,
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
        )
    }

    /**
     * Used only when exactly one channel exists; the title is the app name, and the icon bitmap
     * comes from the fallback cover drawable, left unset if getDrawable returns null.
     */
    private fun asMediaMainItem(channel: ChannelApp): MediaBrowserCompat.MediaItem {
        val description =
            MediaDescriptionCompat
                .Builder()
                .setTitle(applicationContext.getString(R.string.app_name))
                .setMediaId(channel.id)
                // Set default icon
                .apply {
                    val placeholder = applicationContext.getDrawable(R.drawable.ic_fallback_cover)
                    placeholder?.also { setIconBitmap(BitmapUtils.drawableToBitmap(it)) }
                }.build()

        return MediaBrowserCompat.MediaItem(
            description,
            MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
        )
    }

    /**
     * Wraps the observer so that it is removed after its first onChanged call; observeForever
     * needs no lifecycle owner and must be called on the main thread.
     */
    fun <T : Any?> LiveData<T>.observeOnce(observer: Observer<T>) {
        val liveData = this
        liveData.observeForever(
            object : Observer<T> {
                override fun onChanged(value: T) {
                    observer.onChanged(value)
                    // Removing inside the callback, after forwarding, limits delivery to one
                    // value.
                    liveData.removeObserver(this)
                }
            },
        )
    }

    companion object {
        /**
         * Separates the group constant from the numeric id in media ids; onLoadChildren splits on
         * it.
         */
        private const val ID_SEPERATOR = "/"
        private const val MEDIA_ROOT = "_root"
        private const val MEDIA_GROUP_SHOW = "_group_show"
        private const val MEDIA_GROUP_COLLECTION = "_group_collection"
        private const val MEDIA_GROUP_HIGHLIGHTS = "_group_audio"
        private const val MEDIA_GROUP_CHANNEL = "_group_channel"

        private const val GROUP_TITLE_AUDIO = "Podcast-Highlights"
        private const val GROUP_TITLE_CHANNEL = "Live Radio"

        @Suppress("ktlint:standard:property-naming")
        private const val CONTENT_STYLE_SUPPORTED = "android.media.browse.CONTENT_STYLE_SUPPORTED"

        @Suppress("ktlint:standard:property-naming")
        private const val CONTENT_STYLE_PLAYABLE_HINT = "android.media.browse.CONTENT_STYLE_PLAYABLE_HINT"
        private const val CONTENT_STYLE_LIST = 0x1
        /**
         * Passed as the playable hint in onGetRoot, asking clients for a grid.
         */
        private const val CONTENT_STYLE_GRID = 0x2

        @Suppress("ktlint:standard:property-naming", "unused")
        private val CONTENT_STYLE_CATEGORY_GRID_ITEM_HINT_VALUE = 0x4
    }
}
