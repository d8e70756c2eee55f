/*
 * Checks that NotificationCenter delivers an event only to the observers of its type, and only
 * until the observer is removed.
 */
package com.adobe.creativesdk.foundation.internal.notification;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observer;

import static org.junit.Assert.*;

public class NotificationCenterTest {

    @Test
    public void observersGetTheEventsOfTheirTypeOnlyUntilRemoved() {
        NotificationCenter center = new NotificationCenter();
        List<Object> logins = new ArrayList<>(), logouts = new ArrayList<>();
        // Kept in a variable because removeObserver needs the same instance that was added.
        Observer login = (o, event) -> logins.add(event);
        center.addObserver(NotificationType.AdobeAuthLoginNotification, login);
        center.addObserver(NotificationType.AdobeAuthLogoutNotification, (o, event) -> logouts.add(event));

        NotificationEvent in = new NotificationEvent(NotificationType.AdobeAuthLoginNotification, Collections.singletonMap("user", "a"));
        center.postNotification(in);
        // An event of a third type must reach neither list. A null payload is accepted.
        center.postNotification(new NotificationEvent(NotificationType.AdobeNetworkStatusChangeNotification, null));
        assertEquals(Collections.singletonList(in), logins);
        assertTrue(logouts.isEmpty());

        center.removeObserver(NotificationType.AdobeAuthLoginNotification, login);
        center.postNotification(in);
        // The size stays at 1, so the removed observer did not get the second post.
        assertEquals(1, logins.size());
    }
}
