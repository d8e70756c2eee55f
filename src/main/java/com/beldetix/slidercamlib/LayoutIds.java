/*
 * Layout identifiers; the ImagePageView constructor inflates imageview_view into the page itself.
 */
package com.beldetix.slidercamlib;

public final class LayoutIds {
    public static final int edit_view = 0x7f030064;
    public static final int imageview_view = 0x7f030065;
    public static final int list_menu_row = 0x7f030066;
    public static final int welcome_view = 0x7f03006a;
    public static final int row_grid = 0x7f030067;
}
