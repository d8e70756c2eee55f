/*
 * Final class with no members, so it holds no constants.
 */
package com.adobe.creativesdk.foundation.ui;

public final class ReservedConstants {
}
