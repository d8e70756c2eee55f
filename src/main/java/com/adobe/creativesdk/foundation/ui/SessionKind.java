package com.adobe.creativesdk.foundation.ui;

/**
 * The kind of session that SessionParams are built for.
 */
public enum SessionKind {
}
