/*
 * Bundles a host activity, a context and an integer width and height, each read through a getter;
 * getActivity returns the activity typed as Context.
 */
package com.adobe.creativesdk.foundation.ui;

import android.app.Activity;
import android.content.Context;

public class HostContext {

    private Activity activity;
    private Context context;
    private int width;
    private int height;

    public Context getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
