/*
 * Tracks whether the device has a network connection and, if so, whether it is WiFi or mobile
 * data. startMonitoring registers a ConnectivityReceiver built with this monitor for connectivity
 * broadcasts and reads the active network once. updateStatus maps NetworkInfo onto a
 * ReachabilityStatus. notifyStatusChanged posts AdobeNetworkStatusChangeNotification with a
 * snapshot of that status.
 */
package com.adobe.creativesdk.foundation.internal.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adobe.creativesdk.foundation.internal.notification.NotificationCenter;
import com.adobe.creativesdk.foundation.internal.notification.NotificationEvent;
import com.adobe.creativesdk.foundation.internal.notification.NotificationType;

import java.util.HashMap;
import java.util.Map;

public class ReachabilityMonitor
{
    public static String reachabilityStatusKey = "AdobeNetworkReachabilityStatusKey";

    /**
     * Starts as not reachable, so isReachable returns false until updateStatus sees an active
     * network.
     */
    private ReachabilityStatus status = ReachabilityStatus.AdobeNetworkNotReachable;
    private Context context = null;
    private ConnectivityReceiver receiver = null;

    public static ReachabilityMonitor create()
    {
        return new ReachabilityMonitor();
    }

    void updateStatus(NetworkInfo info)
    {
        // A null NetworkInfo means there is no active network.
        if(info != null)
        {
            // Every type other than WiFi is reported as mobile data.
            if(info.getType() == ConnectivityManager.TYPE_WIFI)
                status = ReachabilityStatus.AdobeNetworkReachableViaWiFi;
            else
                status = ReachabilityStatus.AdobeNetworkReachableViaMobileData;
        }
        else
        {
            status = ReachabilityStatus.AdobeNetworkNotReachable;
        }
    }

    synchronized public boolean startMonitoring(Context context)
    {
        // A second call keeps the first context and registration and only reports the current
        // state.
        if(this.context != null)
            return isReachable();

        this.context = context;
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);

        receiver = new ConnectivityReceiver(this);
        this.context.registerReceiver(receiver, filter);

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reads the state once at startup, so reachability is known before any broadcast arrives.
        updateStatus(manager.getActiveNetworkInfo());

        return isReachable();
    }

    public boolean isReachable()
    {
        return (status != ReachabilityStatus.AdobeNetworkNotReachable);
    }

    /**
     * Status is left as it is; clearing context lets a later startMonitoring register again.
     */
    synchronized public void stopMonitoring()
    {
        if(receiver != null)
        {
            context.unregisterReceiver(receiver);
        }

        context = null;
        receiver = null;
    }

    void notifyStatusChanged()
    {
        NotificationCenter center = NotificationCenter.getInstance();
        Map info = new HashMap();

        // The holder copies the status at posting time, so observers get a fixed value even if the
        // monitor changes later.
        ReachabilityStatusHolder holder = new ReachabilityStatusHolder(this);
        holder.status = this.status;

        info.put(ReachabilityMonitor.reachabilityStatusKey, holder);

        center.postNotification(new NotificationEvent(NotificationType.AdobeNetworkStatusChangeNotification, info));
    }
}
