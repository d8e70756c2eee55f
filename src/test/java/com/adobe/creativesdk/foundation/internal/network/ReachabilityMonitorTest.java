/*
 * Tests that ReachabilityMonitor follows connectivity broadcasts and posts each change through
 * NotificationCenter, but only while monitoring. connect and wifi are public helpers that
 * AuthSessionTest reuses to switch the network in Robolectric.
 */
package com.adobe.creativesdk.foundation.internal.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adobe.creativesdk.foundation.internal.notification.NotificationCenter;
import com.adobe.creativesdk.foundation.internal.notification.NotificationEvent;
import com.adobe.creativesdk.foundation.internal.notification.NotificationType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReachabilityMonitorTest {

    /**
     * The device's connection changes to the given network, or to none, and says so.
     */
    public static void connect(NetworkInfo network) {
        Context context = RuntimeEnvironment.getApplication();
        // Passing null leaves the device with no active network.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper runs the broadcast receivers before connect returns, so the
        // assertions after it see the new state.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static NetworkInfo wifi() {
        // Builds a connected WiFi network; the 0 is the subtype.
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    }

    @Test
    public void aConnectivityChangeUpdatesTheStatusAndPostsItWhileMonitoring() {
        // Clearing the singleton gives this test a fresh NotificationCenter with no observers left
        // from earlier tests.
        ReflectionHelpers.setStaticField(NotificationCenter.class, "instance", null);
        List<ReachabilityStatus> posted = new ArrayList<>();
        NotificationCenter.getInstance().addObserver(NotificationType.AdobeNetworkStatusChangeNotification, (o, event) ->
                posted.add(((ReachabilityStatusHolder) ((NotificationEvent) event).getPayload().get(ReachabilityMonitor.reachabilityStatusKey)).status));
        // Starting with no network is why startMonitoring is expected to return false.
        connect(null);
        ReachabilityMonitor monitor = ReachabilityMonitor.create();
        assertFalse(monitor.startMonitoring(RuntimeEnvironment.getApplication()));

        connect(wifi());
        assertTrue(monitor.isReachable());
        connect(null);
        assertFalse(monitor.isReachable());
        // Each change is posted once and in order: WiFi first, then not reachable.
        assertEquals(List.of(ReachabilityStatus.AdobeNetworkReachableViaWiFi, ReachabilityStatus.AdobeNetworkNotReachable), posted);

        monitor.stopMonitoring();
        connect(wifi());
        assertEquals(2, posted.size());
        // After stopMonitoring, the broadcast neither posts nor updates the status, so isReachable
        // stays false.
        assertFalse(monitor.isReachable());
    }
}
