package com.adobe.creativesdk.foundation.ui;

/**
 * The signed-in user, as the sign-in service describes them.
 */
public class UserInfo {
}
