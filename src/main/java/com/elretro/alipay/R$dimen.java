/*
 * Maps each dimension name in this package to an int resource identifier, one public static field
 * per name. Every value shares the upper half 0x7f08 and carries a running index in its lower 16
 * bits. The index starts at 1 and rises by one per field in the alphabetical order of the names,
 * so the 112 fields run from 0x7f080001 to 0x7f080070 with no gaps or repeats. The class holds no
 * logic: callers read a field and pass the number to whatever resource lookup they use.
 */
package com.elretro.alipay;

/**
 * Package-private and final, so only code in com.elretro.alipay can name these fields and no
 * subclass can add to them. The fields are static but not final, so Java does not treat them as
 * compile-time constants. Every read fetches the current value at run time instead of having the
 * number copied into the reading class, and any code in the package could assign a new one.
 */
final class dimen {
    /**
     * First entry, index 1. As a signed int, 0x7f080001 equals 2131230721, and because the top
     * byte 0x7f leaves the sign bit clear, every value in this class is positive.
     */
    public static int abc_action_bar_content_inset_material = 0x7f080001;
    public static int abc_action_bar_content_inset_with_nav = 0x7f080002;
    public static int abc_action_bar_default_height_material = 0x7f080003;
    public static int abc_action_bar_default_padding_end_material = 0x7f080004;
    public static int abc_action_bar_default_padding_start_material = 0x7f080005;
    public static int abc_action_bar_elevation_material = 0x7f080006;
    public static int abc_action_bar_icon_vertical_padding_material = 0x7f080007;
    public static int abc_action_bar_overflow_padding_end_material = 0x7f080008;
    public static int abc_action_bar_overflow_padding_start_material = 0x7f080009;
    /**
     * Index 0x0a, that is 10, since nine fields above it count up from 1. From here on the low
     * digits include hex letters; for example, abc_action_button_min_height_material has
     * 0x7f08000f, index 15.
     */
    public static int abc_action_bar_progress_bar_size = 0x7f08000a;
    public static int abc_action_bar_stacked_max_height = 0x7f08000b;
    public static int abc_action_bar_stacked_tab_max_width = 0x7f08000c;
    public static int abc_action_bar_subtitle_bottom_margin_material = 0x7f08000d;
    public static int abc_action_bar_subtitle_top_margin_material = 0x7f08000e;
    public static int abc_action_button_min_height_material = 0x7f08000f;
    public static int abc_action_button_min_width_material = 0x7f080010;
    public static int abc_action_button_min_width_overflow_material = 0x7f080011;
    public static int abc_alert_dialog_button_bar_height = 0x7f080012;
    public static int abc_alert_dialog_button_dimen = 0x7f080013;
    public static int abc_button_inset_horizontal_material = 0x7f080014;
    public static int abc_button_inset_vertical_material = 0x7f080015;
    public static int abc_button_padding_horizontal_material = 0x7f080016;
    public static int abc_button_padding_vertical_material = 0x7f080017;
    public static int abc_cascading_menus_min_smallest_width = 0x7f080018;
    public static int abc_config_prefDialogWidth = 0x7f080019;
    public static int abc_control_corner_material = 0x7f08001a;
    public static int abc_control_inset_material = 0x7f08001b;
    public static int abc_control_padding_material = 0x7f08001c;
    public static int abc_dialog_fixed_height_major = 0x7f08001d;
    public static int abc_dialog_fixed_height_minor = 0x7f08001e;
    public static int abc_dialog_fixed_width_major = 0x7f08001f;
    public static int abc_dialog_fixed_width_minor = 0x7f080020;
    public static int abc_dialog_list_padding_bottom_no_buttons = 0x7f080021;
    public static int abc_dialog_list_padding_top_no_title = 0x7f080022;
    public static int abc_dialog_min_width_major = 0x7f080023;
    public static int abc_dialog_min_width_minor = 0x7f080024;
    public static int abc_dialog_padding_material = 0x7f080025;
    public static int abc_dialog_padding_top_material = 0x7f080026;
    public static int abc_dialog_title_divider_material = 0x7f080027;
    /**
     * The abc_disabled_alpha pair here and the unprefixed disabled_alpha pair further down are
     * separate entries with separate indices, 0x28 and 0x29 versus 0x51 and 0x52. Reading one
     * never gives the other's value.
     */
    public static int abc_disabled_alpha_material_dark = 0x7f080028;
    public static int abc_disabled_alpha_material_light = 0x7f080029;
    public static int abc_dropdownitem_icon_width = 0x7f08002a;
    public static int abc_dropdownitem_text_padding_left = 0x7f08002b;
    public static int abc_dropdownitem_text_padding_right = 0x7f08002c;
    public static int abc_edit_text_inset_bottom_material = 0x7f08002d;
    public static int abc_edit_text_inset_horizontal_material = 0x7f08002e;
    public static int abc_edit_text_inset_top_material = 0x7f08002f;
    public static int abc_floating_window_z = 0x7f080030;
    public static int abc_list_item_padding_horizontal_material = 0x7f080031;
    public static int abc_panel_menu_list_width = 0x7f080032;
    public static int abc_progress_bar_height_material = 0x7f080033;
    public static int abc_search_view_preferred_height = 0x7f080034;
    public static int abc_search_view_preferred_width = 0x7f080035;
    public static int abc_seekbar_track_background_height_material = 0x7f080036;
    public static int abc_seekbar_track_progress_height_material = 0x7f080037;
    public static int abc_select_dialog_padding_start_material = 0x7f080038;
    public static int abc_switch_padding = 0x7f080039;
    /**
     * The eighteen abc_text_size fields from here through abc_text_size_title_material_toolbar
     * take the consecutive indices 0x3a to 0x4b, since 0x4b minus 0x3a is 17 and both ends are
     * counted.
     */
    public static int abc_text_size_body_1_material = 0x7f08003a;
    public static int abc_text_size_body_2_material = 0x7f08003b;
    public static int abc_text_size_button_material = 0x7f08003c;
    public static int abc_text_size_caption_material = 0x7f08003d;
    public static int abc_text_size_display_1_material = 0x7f08003e;
    public static int abc_text_size_display_2_material = 0x7f08003f;
    public static int abc_text_size_display_3_material = 0x7f080040;
    public static int abc_text_size_display_4_material = 0x7f080041;
    public static int abc_text_size_headline_material = 0x7f080042;
    public static int abc_text_size_large_material = 0x7f080043;
    public static int abc_text_size_medium_material = 0x7f080044;
    public static int abc_text_size_menu_header_material = 0x7f080045;
    public static int abc_text_size_menu_material = 0x7f080046;
    public static int abc_text_size_small_material = 0x7f080047;
    public static int abc_text_size_subhead_material = 0x7f080048;
    public static int abc_text_size_subtitle_material_toolbar = 0x7f080049;
    public static int abc_text_size_title_material = 0x7f08004a;
    public static int abc_text_size_title_material_toolbar = 0x7f08004b;
    /**
     * Names without the abc_ prefix begin here. The running index simply continues at 0x4c, that
     * is 76, right after the last abc_ entry, so the prefix does not start a new range.
     */
    public static int compat_button_inset_horizontal_material = 0x7f08004c;
    public static int compat_button_inset_vertical_material = 0x7f08004d;
    public static int compat_button_padding_horizontal_material = 0x7f08004e;
    public static int compat_button_padding_vertical_material = 0x7f08004f;
    public static int compat_control_corner_material = 0x7f080050;
    /**
     * The unprefixed disabled_alpha pair lands at 0x51 and 0x52, after the compat_ group, because
     * ordering follows the full name and not any shared suffix.
     */
    public static int disabled_alpha_material_dark = 0x7f080051;
    public static int disabled_alpha_material_light = 0x7f080052;
    public static int highlight_alpha_material_colored = 0x7f080053;
    public static int highlight_alpha_material_dark = 0x7f080054;
    public static int highlight_alpha_material_light = 0x7f080055;
    public static int hint_alpha_material_dark = 0x7f080056;
    public static int hint_alpha_material_light = 0x7f080057;
    public static int hint_pressed_alpha_material_dark = 0x7f080058;
    public static int hint_pressed_alpha_material_light = 0x7f080059;
    /**
     * The notification group spans indices 0x5a to 0x68, fifteen entries, all under the same
     * 0x7f08 upper half.
     */
    public static int notification_action_icon_size = 0x7f08005a;
    public static int notification_action_text_size = 0x7f08005b;
    public static int notification_big_circle_margin = 0x7f08005c;
    public static int notification_content_margin_start = 0x7f08005d;
    public static int notification_large_icon_height = 0x7f08005e;
    public static int notification_large_icon_width = 0x7f08005f;
    public static int notification_main_column_padding_top = 0x7f080060;
    public static int notification_media_narrow_margin = 0x7f080061;
    public static int notification_right_icon_size = 0x7f080062;
    public static int notification_right_side_padding_top = 0x7f080063;
    public static int notification_small_icon_background_padding = 0x7f080064;
    public static int notification_small_icon_size_as_large = 0x7f080065;
    public static int notification_subtext_size = 0x7f080066;
    public static int notification_top_pad = 0x7f080067;
    public static int notification_top_pad_large_text = 0x7f080068;
    /**
     * The tooltip entries close the table at indices 0x69 through 0x70, eight fields in a row.
     */
    public static int tooltip_corner_radius = 0x7f080069;
    public static int tooltip_horizontal_padding = 0x7f08006a;
    public static int tooltip_margin = 0x7f08006b;
    public static int tooltip_precise_anchor_extra_offset = 0x7f08006c;
    public static int tooltip_precise_anchor_threshold = 0x7f08006d;
    public static int tooltip_vertical_padding = 0x7f08006e;
    public static int tooltip_y_offset_non_touch = 0x7f08006f;
    /**
     * Last entry. 0x70 is 112, which matches the number of fields in the class and confirms that
     * the indices run from 1 without a gap.
     */
    public static int tooltip_y_offset_touch = 0x7f080070;
}
