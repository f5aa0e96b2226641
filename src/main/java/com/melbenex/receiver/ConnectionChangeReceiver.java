package com.melbenex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.melbenex.eventtype.NetworkDisconnectEvent;
import com.melbenex.eventtype.WifiDisconnectEvent;
import com.melbenex.utils.NetworkUtils;

import de.greenrobot.event.EventBus;

/**
 * Watches the connection and tells the screens when it changes: NetworkDisconnectEvent when the
 * network is lost, WifiDisconnectEvent when the app moves from WiFi (or nothing) to a mobile
 * network, so playing videos can ask before using mobile data.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    private static final String NONE = "0";
    private static final String MOBILE = "1";

    /**
     * Network type of the last broadcast: "0" none, "1" mobile, "2" WiFi; null before the first.
     */
    private String mLastType;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        String type = NetworkUtils.getNetType(context)[0];
        String last = mLastType;
        mLastType = type;
        // The broadcast delivered on registration only tells the state the app starts in.
        if (last == null || isInitialStickyBroadcast() || type.equals(last)) {
            return;
        }
        if (NONE.equals(type)) {
            EventBus.getDefault().post(new NetworkDisconnectEvent());
        } else if (MOBILE.equals(type)) {
            EventBus.getDefault().post(new WifiDisconnectEvent());
        }
    }
}
