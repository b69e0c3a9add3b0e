/*
 * Assigns each named drawable resource an integer identifier that callers pass to lookups such as
 * Resources.getDrawable or ContextCompat.getDrawable; the field yields the identifier, not an
 * image. Values climb by one in name order from 2131296257 to 2131296353, giving 97 entries, and
 * the block begins exactly 65536 above the dimension block. The class holds only these readable
 * fields, with no methods and no call order.
 */
package com.fendatro.heartbury;

/**
 * Visible only within com.fendatro.heartbury. Because the static fields lack final, each read loads
 * the field's current value at run time instead of a constant folded into the calling code.
 */
final class drawable {
	public static int abc_ab_share_pack_mtrl_alpha = 2131296257;
	public static int abc_action_bar_item_background_material = 2131296258;
	public static int abc_btn_borderless_material = 2131296259;
	public static int abc_btn_check_material = 2131296260;
	/**
	 * The numeric suffixes belong to the names only. The identifiers themselves are consecutive,
	 * 2131296261 and 2131296262, whatever the suffix digits say.
	 */
	public static int abc_btn_check_to_on_mtrl_000 = 2131296261;
	public static int abc_btn_check_to_on_mtrl_015 = 2131296262;
	public static int abc_btn_colored_material = 2131296263;
	public static int abc_btn_default_mtrl_shape = 2131296264;
	public static int abc_btn_radio_material = 2131296265;
	public static int abc_btn_radio_to_on_mtrl_000 = 2131296266;
	public static int abc_btn_radio_to_on_mtrl_015 = 2131296267;
	/**
	 * Same pattern: the 00001 and 00012 suffixes do not carry into the values, which are simply
	 * 2131296268 and 2131296269.
	 */
	public static int abc_btn_switch_to_on_mtrl_00001 = 2131296268;
	public static int abc_btn_switch_to_on_mtrl_00012 = 2131296269;
	public static int abc_cab_background_internal_bg = 2131296270;
	public static int abc_cab_background_top_material = 2131296271;
	public static int abc_cab_background_top_mtrl_alpha = 2131296272;
	public static int abc_control_background_material = 2131296273;
	public static int abc_dialog_material_background = 2131296274;
	public static int abc_edit_text_material = 2131296275;
	public static int abc_ic_ab_back_material = 2131296276;
	public static int abc_ic_arrow_drop_right_black_24dp = 2131296277;
	public static int abc_ic_clear_material = 2131296278;
	public static int abc_ic_commit_search_api_mtrl_alpha = 2131296279;
	public static int abc_ic_go_search_api_material = 2131296280;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 2131296281;
	public static int abc_ic_menu_cut_mtrl_alpha = 2131296282;
	public static int abc_ic_menu_overflow_material = 2131296283;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 2131296284;
	public static int abc_ic_menu_selectall_mtrl_alpha = 2131296285;
	public static int abc_ic_menu_share_mtrl_alpha = 2131296286;
	public static int abc_ic_search_api_material = 2131296287;
	/**
	 * Star drawables in three sizes take six consecutive identifiers, 2131296288 to 2131296293.
	 * The size written in each name does not change how the identifier is passed to a lookup.
	 */
	public static int abc_ic_star_black_16dp = 2131296288;
	public static int abc_ic_star_black_36dp = 2131296289;
	public static int abc_ic_star_black_48dp = 2131296290;
	public static int abc_ic_star_half_black_16dp = 2131296291;
	public static int abc_ic_star_half_black_36dp = 2131296292;
	public static int abc_ic_star_half_black_48dp = 2131296293;
	public static int abc_ic_voice_search_api_material = 2131296294;
	public static int abc_item_background_holo_dark = 2131296295;
	public static int abc_item_background_holo_light = 2131296296;
	public static int abc_list_divider_mtrl_alpha = 2131296297;
	public static int abc_list_focused_holo = 2131296298;
	public static int abc_list_longpressed_holo = 2131296299;
	public static int abc_list_pressed_holo_dark = 2131296300;
	public static int abc_list_pressed_holo_light = 2131296301;
	public static int abc_list_selector_background_transition_holo_dark = 2131296302;
	public static int abc_list_selector_background_transition_holo_light = 2131296303;
	public static int abc_list_selector_disabled_holo_dark = 2131296304;
	public static int abc_list_selector_disabled_holo_light = 2131296305;
	public static int abc_list_selector_holo_dark = 2131296306;
	public static int abc_list_selector_holo_light = 2131296307;
	public static int abc_menu_hardkey_panel_mtrl_mult = 2131296308;
	public static int abc_popup_background_mtrl_mult = 2131296309;
	public static int abc_ratingbar_indicator_material = 2131296310;
	public static int abc_ratingbar_material = 2131296311;
	public static int abc_ratingbar_small_material = 2131296312;
	public static int abc_scrubber_control_off_mtrl_alpha = 2131296313;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131296314;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131296315;
	public static int abc_scrubber_primary_mtrl_alpha = 2131296316;
	public static int abc_scrubber_track_mtrl_alpha = 2131296317;
	public static int abc_seekbar_thumb_material = 2131296318;
	public static int abc_seekbar_tick_mark_material = 2131296319;
	public static int abc_seekbar_track_material = 2131296320;
	public static int abc_spinner_mtrl_am_alpha = 2131296321;
	public static int abc_spinner_textfield_background_material = 2131296322;
	public static int abc_switch_thumb_material = 2131296323;
	public static int abc_switch_track_mtrl_alpha = 2131296324;
	public static int abc_tab_indicator_material = 2131296325;
	public static int abc_tab_indicator_mtrl_alpha = 2131296326;
	public static int abc_text_cursor_material = 2131296327;
	public static int abc_text_select_handle_left_mtrl_dark = 2131296328;
	public static int abc_text_select_handle_left_mtrl_light = 2131296329;
	public static int abc_text_select_handle_middle_mtrl_dark = 2131296330;
	public static int abc_text_select_handle_middle_mtrl_light = 2131296331;
	public static int abc_text_select_handle_right_mtrl_dark = 2131296332;
	public static int abc_text_select_handle_right_mtrl_light = 2131296333;
	public static int abc_textfield_activated_mtrl_alpha = 2131296334;
	public static int abc_textfield_default_mtrl_alpha = 2131296335;
	public static int abc_textfield_search_activated_mtrl_alpha = 2131296336;
	public static int abc_textfield_search_default_mtrl_alpha = 2131296337;
	public static int abc_textfield_search_material = 2131296338;
	/**
	 * Sits after the abc_ entries in name order, which is why it is exactly one below
	 * notification_action_background.
	 */
	public static int abc_vector_test = 2131296339;
	/**
	 * Notification drawables fill 2131296340 through 2131296351, twelve identifiers in name order,
	 * with notify_panel_notification_icon_bg at the end of the run.
	 */
	public static int notification_action_background = 2131296340;
	public static int notification_bg = 2131296341;
	public static int notification_bg_low = 2131296342;
	public static int notification_bg_low_normal = 2131296343;
	public static int notification_bg_low_pressed = 2131296344;
	public static int notification_bg_normal = 2131296345;
	public static int notification_bg_normal_pressed = 2131296346;
	public static int notification_icon_background = 2131296347;
	public static int notification_template_icon_bg = 2131296348;
	public static int notification_template_icon_low_bg = 2131296349;
	public static int notification_tile_bg = 2131296350;
	public static int notify_panel_notification_icon_bg = 2131296351;
	/**
	 * The dark and light tooltip frames hold the two highest drawable identifiers, 2131296352 and
	 * 2131296353.
	 */
	public static int tooltip_frame_dark = 2131296352;
	public static int tooltip_frame_light = 2131296353;
}
