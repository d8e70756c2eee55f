/*
 * Receives connectivity broadcasts and forwards the active network to the ReachabilityMonitor,
 * which is null when there is no active network.
 */
package com.adobe.creativesdk.foundation.internal.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * On each connectivity change, updates the monitor from the active network and posts the new
 * status.
 */
class ConnectivityReceiver extends BroadcastReceiver
{
    final ReachabilityMonitor monitor;

    ConnectivityReceiver(ReachabilityMonitor monitor)
    {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The status is updated before listeners are told, so they read the new state.
        monitor.updateStatus(manager.getActiveNetworkInfo());
        monitor.notifyStatusChanged();
    }
}
