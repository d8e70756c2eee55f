/*
 * Contract for an object that supplies a client id and a client secret.
 */
package com.adobe.creativesdk.foundation.ui;

public interface ClientConfig {

    String getClientId();
    String getClientSecret();
}
