// Stand-in for outside code that can't be had: the photo-editing SDK's credentials interface.
package com.aviary.android.feather.sdk;

/**
 * Implemented by the application to hand the editing SDK its client id, secret and billing key.
 */
public interface IAviaryClientCredentials {
    String getClientID();

    String getClientSecret();

    String getBillingKey();
}
