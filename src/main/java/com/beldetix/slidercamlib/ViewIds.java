/*
 * View identifiers for findViewById lookups; ImagePageView looks up menu_trigger, editButton,
 * cancelButton, viewImageView, imageView and viewBottomBar in the layout it inflates. All
 * twenty-two values are distinct.
 */
package com.beldetix.slidercamlib;

public final class ViewIds {
    public static final int menu_trigger = 0x7f0c0072;
    public static final int editButton = 0x7f0c0075;
    public static final int sliderContainer = 0x7f0c00e7;
    public static final int editImageView = 0x7f0c00e6;
    public static final int editBottomBar = 0x7f0c00e8;
    public static final int cropButton = 0x7f0c00e9;
    public static final int relativeLayout = 0x7f0c00ea;
    public static final int cancelButton = 0x7f0c00eb;
    public static final int saveButton = 0x7f0c00ec;
    public static final int cropViewBtnLayout = 0x7f0c00ed;
    public static final int cropCancelButton = 0x7f0c00ee;
    public static final int cropSaveButton = 0x7f0c00ef;
    /**
     * Found as the page's container, the layout that the popup menu is added to and removed from.
     */
    public static final int viewImageView = 0x7f0c00f0;
    public static final int imageView = 0x7f0c00f1;
    public static final int viewBottomBar = 0x7f0c00f2;
    public static final int listIcon = 0x7f0c00f3;
    public static final int welcomeView = 0x7f0c00f4;
    public static final int welcomeViewItem = 0x7f0c00f5;
    public static final int big_next_bnt = 0x7f0c00f6;
    public static final int big_close_bnt = 0x7f0c00f7;
    public static final int image = 0x7f0c003d;
    public static final int resolutionGroup = 0x7f0c00f9;
}
