/*
 * Mirrors layout resource ids from the generated R.layout class as public static final int
 * constants with the same names, so callers can reference layouts through LayoutIds. Each field
 * copies one R.layout value and holds no logic. A layout that is renamed or removed from the
 * resources therefore stops this class from compiling.
 */
package com.adobe.creativesdk.foundation.ui;

public final class LayoutIds {

    /**
     * Entries prefixed abc_ and support_ follow the appcompat library's naming for its action bar,
     * menu, chooser, search and screen layouts.
     */
    public static final int abc_action_bar_title_item  = R.layout.abc_action_bar_title_item;
    public static final int abc_action_bar_up_container  = R.layout.abc_action_bar_up_container;
    public static final int abc_action_bar_view_list_nav_layout  = R.layout.abc_action_bar_view_list_nav_layout;
    public static final int abc_action_menu_item_layout  = R.layout.abc_action_menu_item_layout;
    public static final int abc_action_menu_layout  = R.layout.abc_action_menu_layout;
    public static final int abc_action_mode_bar  = R.layout.abc_action_mode_bar;
    public static final int abc_action_mode_close_item_material  = R.layout.abc_action_mode_close_item_material;
    public static final int abc_activity_chooser_view  = R.layout.abc_activity_chooser_view;
    public static final int abc_activity_chooser_view_include  = R.layout.abc_activity_chooser_view_include;
    public static final int abc_activity_chooser_view_list_item  = R.layout.abc_activity_chooser_view_list_item;
    public static final int abc_expanded_menu_layout  = R.layout.abc_expanded_menu_layout;
    public static final int abc_list_menu_item_checkbox  = R.layout.abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon  = R.layout.abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout  = R.layout.abc_list_menu_item_layout;
    public static final int abc_list_menu_item_radio  = R.layout.abc_list_menu_item_radio;
    public static final int abc_popup_menu_item_layout  = R.layout.abc_popup_menu_item_layout;
    public static final int abc_screen_content_include  = R.layout.abc_screen_content_include;
    public static final int abc_screen_simple  = R.layout.abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode  = R.layout.abc_screen_simple_overlay_action_mode;
    /**
     * The adobe_common_ entries name an error view layout and a popup banner layout; ViewIds holds
     * ids with the same prefix.
     */
    public static final int adobe_common_errorview  = R.layout.adobe_common_errorview;
    public static final int adobe_common_popup_bannerview  = R.layout.adobe_common_popup_bannerview;
    /**
     * The two adobe_ux_auth entries name an auth activity container layout and an auth fragment
     * layout.
     */
    public static final int adobe_ux_auth_activity_container_view  = R.layout.adobe_ux_auth_activity_container_view;
    public static final int adobe_ux_auth_fragment_view  = R.layout.adobe_ux_auth_fragment_view;
    /**
     * Entries from here on sit outside the alphabetical order above; field order has no effect on
     * the values.
     */
    public static final int abc_search_dropdown_item_icons_2line = R.layout.abc_search_dropdown_item_icons_2line;
    public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
    public static final int abc_screen_toolbar = R.layout.abc_screen_toolbar;
    public static final int abc_search_view = R.layout.abc_search_view;
    /**
     * actionbar is the only entry with no library prefix; ViewIds has actionbar_toolbar and
     * actionbar_title ids under the same stem.
     */
    public static final int actionbar = R.layout.actionbar;
    public static final int abc_simple_dropdown_hint = R.layout.abc_simple_dropdown_hint;

}
