/*
 * Checks that with nobody signed in, SessionManager and SessionState both report no session, no
 * credentials and no user.
 */
package com.adobe.creativesdk.foundation.ui;

import com.adobe.creativesdk.foundation.auth.session.SessionManager;

import org.junit.Test;

import static org.junit.Assert.*;

public class SessionStateTest {

    @Test
    public void nobodyIsSignedInThroughTheSignInStandIn() {
        SessionManager session = SessionManager.getInstance();
        assertFalse(session.isSignedIn());
        assertFalse(session.hasCredentials());
        assertNull(session.getSession());
        assertFalse(SessionState.getInstance().isLoggedIn());
        assertNull(SessionState.getInstance().getUser());
    }
}
