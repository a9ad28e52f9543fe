package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

/** Process-wide network watcher registered by SalatyApp and kept in AppUtils.preferenceHelper. */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityManager connectivityManager;
    public final Context context;

    public NetworkStateCallback(ConnectivityManager connectivityManager, Context context) {
        this.connectivityManager = connectivityManager;
        this.context = context;
    }

    @Override
    public void onAvailable(Network network) {
        Log.d("SalatyApp", "Network available: " + network);
        // To this app only: NoInternetActivity registers for it as not exported, and closes itself on it.
        context.sendBroadcast(new Intent("com.talralix.salaty.INTERNET_RESTORED").setPackage(context.getPackageName()));
    }

    @Override
    public void onLost(Network network) {
        Log.d("SalatyApp", "Network lost: " + network + ", online = " + AppUtils.isNetworkAvailable(context));
    }
}
