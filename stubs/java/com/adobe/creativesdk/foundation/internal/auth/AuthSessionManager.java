// Stand-in for the sign-in service, which is not rebuilt here: nobody is signed in, so no token.
package com.adobe.creativesdk.foundation.internal.auth;

/**
 * Access tokens of the signed-in user. This stand-in has none.
 */
public class AuthSessionManager {
    private static final AuthSessionManager instance = new AuthSessionManager();

    public static AuthSessionManager getInstance() {
        return instance;
    }

    public String getAccessToken() {
        return null;
    }
}
