/*
 * One lazily created SessionState takes the SessionManager singleton when it is built and answers
 * the user and login queries by delegating to it.
 */
package com.adobe.creativesdk.foundation.ui;

import com.adobe.creativesdk.foundation.auth.session.SessionManager;

public final class SessionState {

    private static SessionState instance = null;
    private SessionManager session = null;
    private int state = -1;

    private SessionState() {
        session = SessionManager.getInstance();
    }

    /**
     * The first call also creates SessionManager if it does not exist yet; later calls return the
     * same instance.
     */
    public static SessionState getInstance() {
        if ( instance == null ) {
            instance = new SessionState();
        }
        return instance;
    }

    public UserInfo getUser() {
        return session.getSession();
    }

    public boolean isLoggedIn() {
        return session.isSignedIn();
    }
}
