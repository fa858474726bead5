/*
 * Tracks the device's default network and reports transitions on the main thread. The connectivity
 * callback posts each capability change or loss to a main-looper Handler, and onNetwork compares
 * the new state with the one kept in wifi: null means no network, true Wi-Fi, false any other
 * transport. NetConnectedListener hears connects and disconnects; NetChangeListener hears
 * Wi-Fi/mobile switches and disconnects. Nothing is replayed, so set listeners before the
 * transitions you need.
 */
package app.common.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

/**
 * 网络监听：默认网络在 Wi-Fi 与移动网络之间切换、断开和连上时，在主线程回调。
 */
public class NetworkMonitor {

    public NetChangeListener netChangeListener;
    public NetConnectedListener netConnectedListener;
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Last state seen; it starts null, so the first capability report counts as a fresh
     * connection.
     */
    public Boolean wifi;

    public NetworkMonitor(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                boolean nowWifi = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                // Posting keeps every read and write of wifi on the main thread, in arrival order.
                handler.post(() -> onNetwork(nowWifi));
            }

            @Override
            public void onLost(Network network) {
                handler.post(() -> onNetwork(null));
            }
        });
    }

    private void onNetwork(Boolean nowWifi) {
        Boolean before = wifi;
        wifi = nowWifi;
        if (nowWifi == null) {
            // A loss while already disconnected is dropped, so listeners hear one disconnect per
            // connection.
            if (before == null) return;
            if (netChangeListener != null) netChangeListener.onNetDisconnected();
            if (netConnectedListener != null) netConnectedListener.onNetworkChanged(false);
            return;
        }
        // A repeated report with the same transport, such as Wi-Fi followed by Wi-Fi, falls
        // through every branch and notifies nobody.
        if (before == null) {
            if (netConnectedListener != null) {
                netConnectedListener.onNetworkChanged(true);
                netConnectedListener.onConnected();
            }
        } else if (before && !nowWifi) {
            if (netChangeListener != null) netChangeListener.onWifiTo4G();
        } else if (!before && nowWifi) {
            if (netChangeListener != null) netChangeListener.on4GToWifi();
        }
    }

    public void setNetChangeListener(NetChangeListener listener) {
        this.netChangeListener = listener;
    }

    public void setNetConnectedListener(NetConnectedListener listener) {
        this.netConnectedListener = listener;
    }

    public interface NetChangeListener {
        void on4GToWifi();

        void onWifiTo4G();

        void onNetDisconnected();
    }

    public interface NetConnectedListener {
        void onNetworkChanged(boolean isNetWorkAvailable);

        void onConnected();
    }
}
