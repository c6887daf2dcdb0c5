/*
 * Stand-in for the text art library's TextArtExtras: the intent extra keys TextArtLibActivity
 * is started with.
 */
package com.km.textartlib;

/**
 * The stand-in reads KEY_THEME_COLOR (a colour resource for its bar) and KEY_TICK_MARK (a
 * drawable resource for its Done button); the other keys are accepted and not used.
 */
public class TextArtExtras {
    public static final String KEY_SHOW_GALLERY = "show_gallery";
    public static final String KEY_THEME_COLOR = "theme_color";
    public static final String KEY_SUB_TAB_SELECTED_BACKGROUND = "sub_tab_selected_background";
    public static final String KEY_SHOW_SHARE = "show_share";
    public static final String KEY_USE_CUSTOM_THEME = "use_custom_theme";
    public static final String KEY_BOTTOM_ICONS_BACKGROUND = "bottom_icons_background";
    public static final String KEY_FONT_SIZE_BACKGROUND = "font_size_background";
    public static final String KEY_TICK_MARK = "tick_mark";
    public static final String KEY_INPUT_TEXT_FIELD = "input_text_field";
    public static final String KEY_LIST_ITEM_NORMAL = "list_item_normal";
    public static final String KEY_LIST_ITEM_SELECTED = "list_item_selected";
    public static final String KEY_THUMB = "thumb";
    public static final String KEY_PROGRESS = "progress";
}
