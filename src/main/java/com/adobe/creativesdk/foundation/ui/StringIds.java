/*
 * Mirrors string resource ids from the generated R.string class as public static final int
 * constants with matching names, so callers can fetch text through StringIds. Each field copies
 * one R.string value and holds no logic. The text itself lives in the resources and can vary by
 * locale.
 */
package com.adobe.creativesdk.foundation.ui;

public final class StringIds {

    /**
     * Entries from here through abc_toolbar_collapse_description follow appcompat naming for
     * action bar, action mode, chooser, search view, share provider and toolbar strings.
     */
    public static final int abc_action_bar_home_description = R.string.abc_action_bar_home_description;
    public static final int abc_action_bar_home_description_format = R.string.abc_action_bar_home_description_format;
    public static final int abc_action_bar_home_subtitle_description_format = R.string.abc_action_bar_home_subtitle_description_format;
    public static final int abc_action_bar_up_description = R.string.abc_action_bar_up_description;
    public static final int abc_action_menu_overflow_description = R.string.abc_action_menu_overflow_description;
    public static final int abc_action_mode_done = R.string.abc_action_mode_done;
    public static final int abc_activity_chooser_view_see_all = R.string.abc_activity_chooser_view_see_all;
    public static final int abc_activitychooserview_choose_application = R.string.abc_activitychooserview_choose_application;
    public static final int abc_searchview_description_clear = R.string.abc_searchview_description_clear;
    public static final int abc_searchview_description_query = R.string.abc_searchview_description_query;
    public static final int abc_searchview_description_search = R.string.abc_searchview_description_search;
    public static final int abc_searchview_description_submit = R.string.abc_searchview_description_submit;
    public static final int abc_searchview_description_voice = R.string.abc_searchview_description_voice;
    public static final int abc_shareactionprovider_share_with = R.string.abc_shareactionprovider_share_with;
    public static final int abc_shareactionprovider_share_with_application = R.string.abc_shareactionprovider_share_with_application;
    public static final int abc_toolbar_collapse_description = R.string.abc_toolbar_collapse_description;
    /**
     * The adobe_common_error_view entries name the messages for an unknown authentication error
     * and for having no internet connection.
     */
    public static final int adobe_common_error_view_unknown_authenticate_error = R.string.adobe_common_error_view_unknown_authenticate_error;
    /**
     * creative_sdk and creative_cloud sit among the error strings rather than in a group of their
     * own; field order has no effect on the values.
     */
    public static final int creative_sdk = R.string.creative_sdk;
    public static final int adobe_common_error_view_no_internet_connection = R.string.adobe_common_error_view_no_internet_connection;
    public static final int creative_cloud = R.string.creative_cloud;

}
