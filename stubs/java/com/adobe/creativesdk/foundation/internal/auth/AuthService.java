// Stand-in for the sign-in service, which is not rebuilt here: nobody is ever signed in.
package com.adobe.creativesdk.foundation.internal.auth;

import com.adobe.creativesdk.foundation.ui.UserInfo;

/**
 * Sign-in state. This stand-in has no user, no credentials and no user info.
 */
public class AuthService {
    private static final AuthService instance = new AuthService();

    public static AuthService getInstance() {
        return instance;
    }

    public boolean isSignedIn() {
        return false;
    }

    public boolean hasCredentials() {
        return false;
    }

    public UserInfo getUserInfo() {
        return null;
    }
}
