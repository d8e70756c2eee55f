/*
 * Carries a reachability status inside a notification payload; status starts as not reachable
 * until the sender sets it.
 */
package com.adobe.creativesdk.foundation.internal.network;

public class ReachabilityStatusHolder
{
    final ReachabilityMonitor monitor;
    public ReachabilityStatus status = null;

    public ReachabilityStatusHolder(ReachabilityMonitor monitor)
    {
        this.monitor = monitor;
        this.status = ReachabilityStatus.AdobeNetworkNotReachable;
    }
}
