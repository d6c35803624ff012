/*
 * Runs audio downloads through the platform DownloadManager, starting queued items one after
 * another. downloadItem checks connectivity and the mobile-data setting, startDownload queues the
 * item, and downloadNext hands the head of the queue to DownloadManager. When the completion
 * broadcast arrives, onDownloadCompleted stores the item in the persistent inventory, fetching its
 * collection first for podcasts, and then starts the next item. Three structures share state: the
 * waiting queue, running downloads keyed by download id, and a map from audio entry to live item,
 * which getOrCreate checks before the inventory.
 */
package de.cyvonor.swr3.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import de.cyvonor.android.impl.TboApplication;
import de.cyvonor.swr3.app_implementation.common.R;
import de.cyvonor.swr3.ccc.errors.AllowOnMobileNetworkDialog;
import de.cyvonor.swr3.ccc.errors.DialogHandler;
import de.cyvonor.swr3.ccc.errors.impl.ConnectionError;
import de.cyvonor.swr3.ccc.navigation.NavigationManager;
import de.cyvonor.swr3.ccc.utils.NetworkUtils;
import de.cyvonor.swr3.content.ContentReloadRepository;
import de.cyvonor.swr3.content.SubContentType;
import de.cyvonor.swr3.content.pojo.ContentCollection;
import de.cyvonor.swr3.content.pojo.ContentCollectionApiResponse;
import de.cyvonor.swr3.content.pojo.ContentEntryAudio;
import de.cyvonor.swr3.download.network.NetworkServiceManager;
import de.cyvonor.swr3.download.persistence.DownloadInventory;
import de.cyvonor.swr3.player.meta.ResponseCode;
import de.cyvonor.swr3.player.meta.ybrid.SimpleCallback;
import de.cyvonor.swr3.settings.ui.SettingsFragment;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

@Singleton
public class DownloadHandler implements DownloadCompletedCallback {
    /**
     * Receives this handler as its completion callback and is registered for
     * ACTION_DOWNLOAD_COMPLETE in the constructor.
     */
    private final DownloadCompleteReceiver completeReceiver = new DownloadCompleteReceiver(this);
    // Key: download ID, value: the item being downloaded
    private final HashMap<Long, DownloadContentItem> currentDownloads = new HashMap<>();
    /**
     * Maps each audio entry to its live item while it is queued or running, so getOrCreate returns
     * that same object. Entries are removed on cancel, or once the item has been inserted into the
     * inventory.
     */
    private final HashMap<ContentEntryAudio, DownloadContentItem> currentContentIDsToDownloadIDs = new HashMap<>();
    /**
     * Items waiting their turn; downloadNext polls the head.
     */
    private final Queue<DownloadContentItem> queue = new LinkedList<>();
    private final Context context;
    private final ContentReloadRepository contentReloadRepository;
    private final DownloadInventory inventory;
    private final DialogHandler dialogHandler;
    private final NetworkServiceManager networkServiceManager;
    private final NavigationManager navigationManager;

    @Inject
    DownloadHandler(Context context,
                    DialogHandler dialogHandler,
                    NavigationManager navigationManager,
                    ContentReloadRepository contentReloadRepository) {
        this.context = context;
        this.contentReloadRepository = contentReloadRepository;
        this.inventory = new DownloadInventory(context);
        this.dialogHandler = dialogHandler;
        this.navigationManager = navigationManager;

        // The network manager gets changeToMobile as its callback, and that callback may cancel
        // every download.
        this.networkServiceManager = new NetworkServiceManager(context, this::changeToMobile);

        // Both receivers stay registered on the injected context until onDestroy unregisters them.
        context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        context.registerReceiver(networkServiceManager.getNetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Lookup order is the live item first, then the persisted inventory by entry id, then a fresh
     * item. Null is returned for a null entry, a non-downloadable entry, or an entry without a
     * download URL.
     */
    public DownloadContentItem getOrCreate(ContentEntryAudio item) {
        if (item == null || !item.isDownloadable() || item.getSourceDownloadUrl() == null) return null;

        if (currentContentIDsToDownloadIDs.containsKey(item)) {
            DownloadContentItem result = currentContentIDsToDownloadIDs.get(item);
            if (result != null) return result;
        }

        DownloadContentItem result = inventory.getById(item.getId());
        if (result != null) return result;

        return DownloadContentItem.create(context, item);
    }

    /**
     * Proceeds only when a network exists and the device is either off mobile data or allowed to
     * download on it. Otherwise it shows a connection error, or a dialog whose action opens the
     * settings screen.
     */
    public void downloadItem(Context context, DownloadContentItem toDownload) {
        if (!NetworkUtils.hasNetwork(context)) {
            dialogHandler.onError(new ConnectionError(null));
        } else if (networkServiceManager.isConnectedToMobile() && !TboApplication.getSettingsStorage().isDownloadMobileAllowed()) {

            dialogHandler.onDialog(new AllowOnMobileNetworkDialog(() -> {
                navigationManager.openFragment(SettingsFragment.newInstance(), context.getString(R.string.settings_title), true);
                return null;
            }));
        } else {
            startDownload(context, toDownload);
        }
    }

    private void startDownload(Context context, DownloadContentItem item) {
        // A download id of -1 marks an item not yet handed to DownloadManager. Together with the
        // queue check, this stops a second call for the same item from queueing it twice.
        if (item.getDownloadId() == -1L && !queue.contains(item)) {
            item.enqueue();
            currentContentIDsToDownloadIDs.put(item.getContentAudio(), item);
            queue.add(item);
            // A download starts here only when nothing is running and this is the only waiting
            // item; otherwise onDownloadCompleted starts it later. Example: with no downloads
            // running and an empty queue, adding A gives size 1 and A starts at once, while B
            // added during A waits.
            if (queue.size() == 1 && currentDownloads.isEmpty()) {
                downloadNext();
            }
        }
    }

    private void downloadNext() {
        DownloadManager downloadManager = context.getSystemService(DownloadManager.class);
        if (downloadManager == null) {
            Timber.e("downloadManager == null - should not happen");
            return;
        }

        DownloadContentItem item = queue.poll();
        // poll returns null on an empty queue, and the method then returns without doing anything.
        if(item == null) return;

        item.download(downloadManager, dialogHandler);
        long downloadId = item.getDownloadId();
        // Only an item that received a real id is tracked as running; one whose id is still -1
        // after download() is not recorded in currentDownloads.
        if (downloadId != -1L) {
            currentDownloads.put(downloadId, item);
            currentContentIDsToDownloadIDs.put(item.getContentAudio(), item);
        }
    }

    public void cancelItem(Context context, DownloadContentItem toDownload) {
        DownloadManager downloadManager = context.getSystemService(DownloadManager.class);
        if (downloadManager == null) {
            Timber.e("downloadManager == null - should not happen");
            return;
        }

        // The id is read before cancel() so the map key matches the id the download was stored
        // under.
        long downloadId = toDownload.getDownloadId();
        toDownload.cancel(downloadManager);
        // The item is removed from all three structures, but the next queued item is not started
        // here.
        currentDownloads.remove(downloadId);
        queue.remove(toDownload);
        currentContentIDsToDownloadIDs.remove(toDownload.getContentAudio());
    }

    /**
     * Steps run in this order: the inventory record, then the item's own delete, then the file on
     * disk. The file result is only logged.
     */
    public void deleteItem(DownloadContentItem item) {
        inventory.delete(item);
        item.delete();

        boolean success = DownloadUtils.deleteFile(item.getFileLocation());
        Timber.d(false, "Item Deleted: %s", success);
    }

    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a repeated call is tolerated. The inventory is shut down in either case.
        try {
            context.unregisterReceiver(completeReceiver);
            context.unregisterReceiver(networkServiceManager.getNetworkChangeReceiver());
        } catch (IllegalArgumentException ignored) {
        }

        inventory.onDestroy();
    }

    public DialogHandler getDialogHandler() {
        return dialogHandler;
    }

    @Override
    public void onDownloadCompleted(long id) {
        // An id not tracked here yields null and skips the storing step, although the queue is
        // still advanced below.
        DownloadContentItem completedItem = currentDownloads.remove(id);

        if (completedItem != null && completedItem.getDownloadId() != -1L) {
            // A podcast first fetches its collection so the stored item carries it. The inventory
            // insert and finish() run inside the callback, and a failed fetch cancels the item
            // instead.
            if (completedItem.getContentAudio().getType() == SubContentType.PODCAST) {
                contentReloadRepository.getContentCollection( completedItem.getContentAudio().getCollectionId(), new SimpleCallback<ContentCollectionApiResponse>() {
                    @Override
                    public void onData(ContentCollectionApiResponse data) {
                        completedItem.setCollection(ContentCollection.Factory.createEmptyCollection(data.getContentCollection()));

                        currentContentIDsToDownloadIDs.remove(completedItem.getContentAudio());
                        inventory.insert(completedItem);
                        completedItem.finish();
                    }

                    @Override
                    public void onError(de.cyvonor.swr3.ccc.errors.base.Error error, ResponseCode responseCode) {
                        cancelItem(context, completedItem);
                    }
                });
            } else {
                currentContentIDsToDownloadIDs.remove(completedItem.getContentAudio());
                inventory.insert(completedItem);
                completedItem.finish();
            }
        }
        // The queue advances at once, even while a podcast's collection fetch is still pending.
        if (!queue.isEmpty()) {
            downloadNext();
        }
    }

    // Cancels all running downloads and clears the tracked items
    // can be used if network is not applicable anymore (e.g. no wifi/offline or downloads on mobile disabled)
    private void removeAll() {
        // The network error is shown only if something was actually running.
        if (currentDownloads.size() > 0) {
            dialogHandler.onError(new DownloadNetworkError());
        }

        DownloadManager downloadManager = context.getSystemService(DownloadManager.class);
        if (downloadManager == null) return;

        for (DownloadContentItem removeItem : currentDownloads.values()) {
            Timber.d(false, "Abort download %s", removeItem.getDownloadId());
            removeItem.cancel(downloadManager);
        }

        // Queued items are cancelled as well as running ones, before every structure is emptied.
        for (DownloadContentItem removeItem : queue) {
            removeItem.cancel(downloadManager);
        }
        queue.clear();

        currentDownloads.clear();
        currentContentIDsToDownloadIDs.clear();
    }

    /**
     * When mobile downloads are disallowed, all work is aborted; otherwise transfers continue.
     */
    private void changeToMobile() {
        if (!TboApplication.getSettingsStorage().isDownloadMobileAllowed()) {
            removeAll();
        }
    }
}
