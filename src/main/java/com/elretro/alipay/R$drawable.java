/*
 * Maps each drawable name in this package to an int resource identifier. Values share the upper
 * half 0x7f09, one above the 0x7f08 used for dimensions, so an identifier from here can never
 * equal one from the dimension table even where the low index matches. The low 16 bits count from
 * 1 to 0x61, that is 97, one per field in the alphabetical order of the names.
 */
package com.elretro.alipay;

/**
 * Package-private and final. Its public static fields are not final, so reads are resolved at run
 * time rather than inlined, and code in the package may reassign them.
 */
final class drawable {
    /**
     * Index 1 of 97. As an int, 0x7f090001 is 2131296257, exactly 65536 more than the first
     * dimension entry, because only the third byte differs.
     */
    public static int abc_ab_share_pack_mtrl_alpha = 0x7f090001;
    public static int abc_action_bar_item_background_material = 0x7f090002;
    public static int abc_btn_borderless_material = 0x7f090003;
    public static int abc_btn_check_material = 0x7f090004;
    /**
     * The two abc_btn_check_to_on_mtrl entries and their radio and switch counterparts below are
     * separate fields. Their numeric suffixes are only part of the name and play no part in the
     * identifier, which is just the next running index, here 5 and 6.
     */
    public static int abc_btn_check_to_on_mtrl_000 = 0x7f090005;
    public static int abc_btn_check_to_on_mtrl_015 = 0x7f090006;
    public static int abc_btn_colored_material = 0x7f090007;
    public static int abc_btn_default_mtrl_shape = 0x7f090008;
    public static int abc_btn_radio_material = 0x7f090009;
    public static int abc_btn_radio_to_on_mtrl_000 = 0x7f09000a;
    public static int abc_btn_radio_to_on_mtrl_015 = 0x7f09000b;
    public static int abc_btn_switch_to_on_mtrl_00001 = 0x7f09000c;
    public static int abc_btn_switch_to_on_mtrl_00012 = 0x7f09000d;
    public static int abc_cab_background_internal_bg = 0x7f09000e;
    public static int abc_cab_background_top_material = 0x7f09000f;
    public static int abc_cab_background_top_mtrl_alpha = 0x7f090010;
    public static int abc_control_background_material = 0x7f090011;
    public static int abc_dialog_material_background = 0x7f090012;
    public static int abc_edit_text_material = 0x7f090013;
    /**
     * The abc_ic_ icon entries run from index 0x14 to 0x26, nineteen consecutive values.
     */
    public static int abc_ic_ab_back_material = 0x7f090014;
    public static int abc_ic_arrow_drop_right_black_24dp = 0x7f090015;
    public static int abc_ic_clear_material = 0x7f090016;
    public static int abc_ic_commit_search_api_mtrl_alpha = 0x7f090017;
    public static int abc_ic_go_search_api_material = 0x7f090018;
    public static int abc_ic_menu_copy_mtrl_am_alpha = 0x7f090019;
    public static int abc_ic_menu_cut_mtrl_alpha = 0x7f09001a;
    public static int abc_ic_menu_overflow_material = 0x7f09001b;
    public static int abc_ic_menu_paste_mtrl_am_alpha = 0x7f09001c;
    public static int abc_ic_menu_selectall_mtrl_alpha = 0x7f09001d;
    public static int abc_ic_menu_share_mtrl_alpha = 0x7f09001e;
    public static int abc_ic_search_api_material = 0x7f09001f;
    /**
     * The six star entries list 16dp, 36dp and 48dp first for the full star and then for the half
     * star, because star_black sorts before star_half. Their indices are 0x20 to 0x25.
     */
    public static int abc_ic_star_black_16dp = 0x7f090020;
    public static int abc_ic_star_black_36dp = 0x7f090021;
    public static int abc_ic_star_black_48dp = 0x7f090022;
    public static int abc_ic_star_half_black_16dp = 0x7f090023;
    public static int abc_ic_star_half_black_36dp = 0x7f090024;
    public static int abc_ic_star_half_black_48dp = 0x7f090025;
    public static int abc_ic_voice_search_api_material = 0x7f090026;
    public static int abc_item_background_holo_dark = 0x7f090027;
    public static int abc_item_background_holo_light = 0x7f090028;
    public static int abc_list_divider_mtrl_alpha = 0x7f090029;
    public static int abc_list_focused_holo = 0x7f09002a;
    public static int abc_list_longpressed_holo = 0x7f09002b;
    public static int abc_list_pressed_holo_dark = 0x7f09002c;
    public static int abc_list_pressed_holo_light = 0x7f09002d;
    /**
     * The holo list selector entries come in dark and light pairs, each pair taking two adjacent
     * indices, as 0x2e and 0x2f here.
     */
    public static int abc_list_selector_background_transition_holo_dark = 0x7f09002e;
    public static int abc_list_selector_background_transition_holo_light = 0x7f09002f;
    public static int abc_list_selector_disabled_holo_dark = 0x7f090030;
    public static int abc_list_selector_disabled_holo_light = 0x7f090031;
    public static int abc_list_selector_holo_dark = 0x7f090032;
    public static int abc_list_selector_holo_light = 0x7f090033;
    public static int abc_menu_hardkey_panel_mtrl_mult = 0x7f090034;
    public static int abc_popup_background_mtrl_mult = 0x7f090035;
    public static int abc_ratingbar_indicator_material = 0x7f090036;
    public static int abc_ratingbar_material = 0x7f090037;
    public static int abc_ratingbar_small_material = 0x7f090038;
    public static int abc_scrubber_control_off_mtrl_alpha = 0x7f090039;
    public static int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f09003a;
    public static int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f09003b;
    public static int abc_scrubber_primary_mtrl_alpha = 0x7f09003c;
    public static int abc_scrubber_track_mtrl_alpha = 0x7f09003d;
    public static int abc_seekbar_thumb_material = 0x7f09003e;
    public static int abc_seekbar_tick_mark_material = 0x7f09003f;
    public static int abc_seekbar_track_material = 0x7f090040;
    public static int abc_spinner_mtrl_am_alpha = 0x7f090041;
    public static int abc_spinner_textfield_background_material = 0x7f090042;
    public static int abc_switch_thumb_material = 0x7f090043;
    public static int abc_switch_track_mtrl_alpha = 0x7f090044;
    public static int abc_tab_indicator_material = 0x7f090045;
    public static int abc_tab_indicator_mtrl_alpha = 0x7f090046;
    public static int abc_text_cursor_material = 0x7f090047;
    /**
     * The text select handle entries run left, middle and right, with a dark and a light field for
     * each, using indices 0x48 to 0x4d.
     */
    public static int abc_text_select_handle_left_mtrl_dark = 0x7f090048;
    public static int abc_text_select_handle_left_mtrl_light = 0x7f090049;
    public static int abc_text_select_handle_middle_mtrl_dark = 0x7f09004a;
    public static int abc_text_select_handle_middle_mtrl_light = 0x7f09004b;
    public static int abc_text_select_handle_right_mtrl_dark = 0x7f09004c;
    public static int abc_text_select_handle_right_mtrl_light = 0x7f09004d;
    public static int abc_textfield_activated_mtrl_alpha = 0x7f09004e;
    public static int abc_textfield_default_mtrl_alpha = 0x7f09004f;
    public static int abc_textfield_search_activated_mtrl_alpha = 0x7f090050;
    public static int abc_textfield_search_default_mtrl_alpha = 0x7f090051;
    public static int abc_textfield_search_material = 0x7f090052;
    public static int abc_vector_test = 0x7f090053;
    /**
     * Names without the abc_ prefix start at index 0x54, that is 84, directly after
     * abc_vector_test. The index keeps counting across the prefix change.
     */
    public static int notification_action_background = 0x7f090054;
    public static int notification_bg = 0x7f090055;
    public static int notification_bg_low = 0x7f090056;
    public static int notification_bg_low_normal = 0x7f090057;
    public static int notification_bg_low_pressed = 0x7f090058;
    public static int notification_bg_normal = 0x7f090059;
    public static int notification_bg_normal_pressed = 0x7f09005a;
    public static int notification_icon_background = 0x7f09005b;
    public static int notification_template_icon_bg = 0x7f09005c;
    public static int notification_template_icon_low_bg = 0x7f09005d;
    public static int notification_tile_bg = 0x7f09005e;
    public static int notify_panel_notification_icon_bg = 0x7f09005f;
    public static int tooltip_frame_dark = 0x7f090060;
    /**
     * Final entry, index 0x61, that is 97, equal to the number of fields, so no index is skipped.
     */
    public static int tooltip_frame_light = 0x7f090061;
}
