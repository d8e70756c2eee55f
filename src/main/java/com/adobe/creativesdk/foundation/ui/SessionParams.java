/*
 * Pairs a SessionKind with PropertyBag data; the one-argument constructor delegates to the
 * two-argument one with null data, so the kind is always set along one path.
 */
package com.adobe.creativesdk.foundation.ui;

import com.adobe.creativesdk.foundation.internal.utils.PropertyBag;
import java.util.HashMap;

public final class SessionParams extends PropertyBag {
    private final SessionKind session;
    public SessionParams(SessionKind session) {
        this(session, null);
    }

    public SessionParams(SessionKind session, HashMap<String, Object> data) {
        super(data);
        this.session = session;
    }

    public SessionKind getSession() {
        return session;
    }
}
