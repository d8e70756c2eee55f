/*
 * Application class that also hands the Aviary SDK its client credentials through
 * IAviaryClientCredentials; each getter returns a fixed string, and onCreate only defers to the
 * superclass.
 */
package com.beldetix.slidercamerapro;

import android.app.Application;

import com.aviary.android.feather.sdk.IAviaryClientCredentials;

public class SliderCameraApplication extends Application implements IAviaryClientCredentials {

    @Override
    public String getClientID() {
        return "API_KEY_PLACEHOLDER";
    }

    @Override
    public String getClientSecret() {
        return "API_SECRET_PLACEHOLDER";
    }

    @Override
    public String getBillingKey() {
        return "";
    }

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
