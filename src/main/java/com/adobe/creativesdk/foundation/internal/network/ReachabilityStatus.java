/*
 * Three connectivity states; only the first means the network is unreachable.
 */
package com.adobe.creativesdk.foundation.internal.network;

/**
 * Indicates network connectivity status.
 */
public enum ReachabilityStatus
{
    AdobeNetworkNotReachable,
    AdobeNetworkReachableViaWiFi,
    AdobeNetworkReachableViaMobileData
}
