/*
 * One lazily created SessionManager holds the AuthService singleton, fetched in its constructor,
 * and forwards the sign-in, user info and credentials queries to it unchanged.
 */
package com.adobe.creativesdk.foundation.auth.session;

import com.adobe.creativesdk.foundation.internal.auth.AuthService;
import com.adobe.creativesdk.foundation.ui.UserInfo;

public class SessionManager {

    private static SessionManager instance = null;
    private AuthService auth = null;

    private SessionManager() {
        auth = AuthService.getInstance();
    }

    /**
     * The first call builds the instance, and with it fetches AuthService; every later call
     * returns that same object.
     */
    public static SessionManager getInstance() {
        if ( instance == null ) {
            instance = new SessionManager();
        }

        return instance;
    }

    public boolean isSignedIn() {
        return auth.isSignedIn();
    }

    public UserInfo getSession() {
        return auth.getUserInfo();
    }

    public boolean hasCredentials() {
        return auth.hasCredentials();
    }
}
