package de.cyvonor.swr3.download.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the active connection is mobile data, and runs onChangeToMobile when the
 * connection switches to it. The receiver only works once the owner registers it for
 * ConnectivityManager.CONNECTIVITY_ACTION.
 */
public class NetworkServiceManager {

    private final Context context;
    private final Runnable onChangeToMobile;
    /**
     * Result of the last broadcast. The sticky broadcast delivered on registration counts as a
     * switch when the app starts on mobile data.
     */
    private boolean wasConnectedToMobile = false;

    private final BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean connectedToMobile = isConnectedToMobile();
            if (connectedToMobile && !wasConnectedToMobile) {
                onChangeToMobile.run();
            }
            wasConnectedToMobile = connectedToMobile;
        }
    };

    public NetworkServiceManager(Context context, Runnable onChangeToMobile) {
        this.context = context;
        this.onChangeToMobile = onChangeToMobile;
    }

    public BroadcastReceiver getNetworkChangeReceiver() {
        return networkChangeReceiver;
    }

    /**
     * False when there is no connection at all.
     */
    public boolean isConnectedToMobile() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
