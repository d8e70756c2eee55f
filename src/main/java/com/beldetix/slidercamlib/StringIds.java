/*
 * String identifiers kept as fixed constants, seven in all, with no two values alike.
 */
package com.beldetix.slidercamlib;

public final class StringIds {
    public static final int app_name = 0x7f0e0013;
    public static final int action_settings = 0x7f0e0010;
    public static final int rta_dialog_cancel = 0x7f0e00d9;
    public static final int rta_dialog_message = 0x7f0e00da;
    public static final int rta_dialog_no = 0x7f0e00db;
    public static final int rta_dialog_ok = 0x7f0e00dc;
    public static final int rta_dialog_title = 0x7f0e00dd;
}
