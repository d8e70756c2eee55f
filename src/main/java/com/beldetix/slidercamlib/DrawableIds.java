/*
 * Holds a flat table of public int constants, one per name, for other code to reference; nothing
 * in the class reads them and it has no methods. Some constants get their value at declaration and
 * others in the static initializer, and that split changes how callers see them. The values rise
 * in declaration order with gaps, so no two are equal.
 */
package com.beldetix.slidercamlib;

/**
 * Declared final, so it cannot be subclassed; all members are static, though the implicit public
 * constructor still allows an instance.
 */
public final class DrawableIds {

    /**
     * A static final int initialized with a literal is a compile-time constant: classes that use
     * it get the value copied in when they are compiled, so a change here reaches them only after
     * they are recompiled, and reading it does not initialize this class. Such fields can also
     * serve as switch case labels.
     */
    public static final int bottom = 2130837752;
    public static final int bottom_2 = 2130837753;
    public static final int bottom_white = 2130837754;
    public static final int cancel = 2130837755;
    public static final int cancel_touch = 2130837756;
    public static final int close = 2130837759;
    public static final int close_big_btn = 2130837760;
    public static final int close_touch = 2130837761;
    public static final int crop = 2130837762;
    public static final int crop_icon = 2130837763;
    /**
     * Blank final with no initializer, so it is not a compile-time constant: callers read it from
     * this class at run time, which runs the static initializer, and it cannot be a switch case
     * label.
     */
    public static final int crop_tool_anchor;
    public static final int crop_touch = 2130837765;
    public static final int edit = 2130837766;
    public static final int edit_touch = 2130837767;
    public static final int exposure;
    public static final int flash_auto;
    public static final int flash_off;
    public static final int flash_on;
    public static final int flash_torch;
    public static final int focus_auto;
    public static final int focus_fixed;
    public static final int focus_infinity;
    public static final int focus_macro;
    public static final int focus_mode_auto;
    public static final int focus_mode_hdr;
    public static final int focus_tap;
    public static final int grid_color_selector = 2130837780;
    public static final int ic_launcher = 2130837781;
    public static final int instructions = 2130837782;
    public static final int iso_100;
    public static final int iso_1600;
    public static final int iso_200;
    public static final int iso_3200;
    public static final int iso_400;
    public static final int iso_6400;
    public static final int iso_800;
    public static final int iso_auto;
    public static final int iso_hjr;
    public static final int iso_sports = 2130837792;
    public static final int lines_icon = 2130837793;
    public static final int list_menu_row_bg = 2130837794;
    public static final int menu_trigger = 2130837798;
    public static final int menu_trigger2 = 2130837799;
    public static final int menuicon_crop = 2130837800;
    public static final int menuicon_delete;
    public static final int menuicon_gallery = 2130837802;
    public static final int menuicon_get_pro = 2130837803;
    public static final int menuicon_instructions = 2130837804;
    public static final int menuicon_mode_normal = 2130837805;
    public static final int menuicon_mode_selfie = 2130837806;
    public static final int menuicon_resolution = 2130837807;
    public static final int menuicon_share;
    public static final int metallicarc = 2130837809;
    public static final int next_big_btn = 2130837810;
    public static final int nobutton = 2130837812;
    public static final int okbutton = 2130837813;
    public static final int quickadjust = 2130837817;
    public static final int quickadjust_touch = 2130837818;
    public static final int rect_button = 2130837819;
    public static final int roundedrect;
    public static final int save = 2130837821;
    public static final int save_touch = 2130837822;
    public static final int scrubber_control_normal_holo = 2130837823;
    public static final int scrubber_control_normal_holo_kopio = 2130837824;
    public static final int scrubber_control_pressed_holo;
    public static final int scrubber_control_pressed_holo_kopio = 2130837826;
    public static final int share_icon = 2130837828;
    public static final int sharebutton = 2130837829;
    public static final int shutter;
    public static final int shutter_touch;
    public static final int shutter_video;
    public static final int shutter_video_touch = 2130837833;
    public static final int shutter_videorecording;
    public static final int shuttervideo = 2130837835;
    public static final int smallerbutton = 2130837836;
    public static final int smallerbutton_touch;
    public static final int switch_thumb = 2130837839;
    public static final int switch_thumb2 = 2130837840;
    public static final int switch_thumb_touch = 2130837841;
    public static final int switch_track = 2130837842;
    public static final int switch_track2 = 2130837843;
    public static final int switchicon_cam = 2130837844;
    public static final int switchicon_videocam = 2130837845;
    public static final int welcome = 2130837846;
    public static final int zoom;

    static {
        // Each blank final above must be assigned exactly once in this block or compilation fails;
        // a read during a class-initialization cycle, before this block finishes, would still see
        // 0.
        crop_tool_anchor = 2130837764;
        exposure = 2130837768;
        flash_auto = 2130837769;
        flash_off = 2130837770;
        flash_on = 2130837771;
        flash_torch = 2130837772;
        focus_auto = 2130837773;
        focus_fixed = 2130837774;
        focus_infinity = 2130837775;
        focus_macro = 2130837776;
        focus_mode_auto = 2130837777;
        focus_mode_hdr = 2130837778;
        focus_tap = 2130837779;
        iso_100 = 2130837783;
        iso_1600 = 2130837784;
        iso_200 = 2130837785;
        iso_3200 = 2130837786;
        iso_400 = 2130837787;
        iso_6400 = 2130837788;
        iso_800 = 2130837789;
        iso_auto = 2130837790;
        iso_hjr = 2130837791;
        menuicon_delete = 2130837801;
        menuicon_share = 2130837808;
        roundedrect = 2130837820;
        scrubber_control_pressed_holo = 2130837825;
        shutter = 2130837830;
        shutter_touch = 2130837831;
        shutter_video = 2130837832;
        shutter_videorecording = 2130837834;
        smallerbutton_touch = 2130837837;
        zoom = 2130837847;
    }
}
