/*
 * Maps each named dimension resource of the Android app to the integer identifier that lookups
 * such as Resources.getDimension or getDimensionPixelSize take; reading a field yields only that
 * identifier, never a size. The entries run in name order, and each value is exactly one above the
 * previous, from 2131230721 to 2131230832, so the block holds 112 identifiers. No field depends on
 * another and no call order applies: the class only holds values that callers read.
 */
package com.fendatro.heartbury;

/**
 * Package-private, so only classes in com.fendatro.heartbury can name these fields. The fields are
 * static but not final, so Java treats them as variables rather than compile-time constants, and
 * they cannot serve as switch case labels or annotation arguments.
 */
final class dimen {
	/**
	 * First identifier of the block; every later entry adds one, so an entry's offset from
	 * 2131230721 equals its position counted from zero.
	 */
	public static int abc_action_bar_content_inset_material = 2131230721;
	public static int abc_action_bar_content_inset_with_nav = 2131230722;
	public static int abc_action_bar_default_height_material = 2131230723;
	public static int abc_action_bar_default_padding_end_material = 2131230724;
	public static int abc_action_bar_default_padding_start_material = 2131230725;
	public static int abc_action_bar_elevation_material = 2131230726;
	public static int abc_action_bar_icon_vertical_padding_material = 2131230727;
	public static int abc_action_bar_overflow_padding_end_material = 2131230728;
	public static int abc_action_bar_overflow_padding_start_material = 2131230729;
	public static int abc_action_bar_progress_bar_size = 2131230730;
	public static int abc_action_bar_stacked_max_height = 2131230731;
	public static int abc_action_bar_stacked_tab_max_width = 2131230732;
	public static int abc_action_bar_subtitle_bottom_margin_material = 2131230733;
	public static int abc_action_bar_subtitle_top_margin_material = 2131230734;
	public static int abc_action_button_min_height_material = 2131230735;
	public static int abc_action_button_min_width_material = 2131230736;
	public static int abc_action_button_min_width_overflow_material = 2131230737;
	public static int abc_alert_dialog_button_bar_height = 2131230738;
	public static int abc_alert_dialog_button_dimen = 2131230739;
	public static int abc_button_inset_horizontal_material = 2131230740;
	public static int abc_button_inset_vertical_material = 2131230741;
	public static int abc_button_padding_horizontal_material = 2131230742;
	public static int abc_button_padding_vertical_material = 2131230743;
	/**
	 * Worked check of the one-step rule: 2131230744 − 2131230721 = 23, and this is the
	 * twenty-fourth field, at position 23 counting from zero.
	 */
	public static int abc_cascading_menus_min_smallest_width = 2131230744;
	public static int abc_config_prefDialogWidth = 2131230745;
	public static int abc_control_corner_material = 2131230746;
	public static int abc_control_inset_material = 2131230747;
	public static int abc_control_padding_material = 2131230748;
	public static int abc_dialog_fixed_height_major = 2131230749;
	public static int abc_dialog_fixed_height_minor = 2131230750;
	public static int abc_dialog_fixed_width_major = 2131230751;
	public static int abc_dialog_fixed_width_minor = 2131230752;
	public static int abc_dialog_list_padding_bottom_no_buttons = 2131230753;
	public static int abc_dialog_list_padding_top_no_title = 2131230754;
	public static int abc_dialog_min_width_major = 2131230755;
	public static int abc_dialog_min_width_minor = 2131230756;
	public static int abc_dialog_padding_material = 2131230757;
	public static int abc_dialog_padding_top_material = 2131230758;
	public static int abc_dialog_title_divider_material = 2131230759;
	/**
	 * The alpha-named entries here and further down are still dimension identifiers, resolved with
	 * the same calls as every other field in this class.
	 */
	public static int abc_disabled_alpha_material_dark = 2131230760;
	public static int abc_disabled_alpha_material_light = 2131230761;
	public static int abc_dropdownitem_icon_width = 2131230762;
	public static int abc_dropdownitem_text_padding_left = 2131230763;
	public static int abc_dropdownitem_text_padding_right = 2131230764;
	public static int abc_edit_text_inset_bottom_material = 2131230765;
	public static int abc_edit_text_inset_horizontal_material = 2131230766;
	public static int abc_edit_text_inset_top_material = 2131230767;
	public static int abc_floating_window_z = 2131230768;
	public static int abc_list_item_padding_horizontal_material = 2131230769;
	public static int abc_panel_menu_list_width = 2131230770;
	public static int abc_progress_bar_height_material = 2131230771;
	public static int abc_search_view_preferred_height = 2131230772;
	public static int abc_search_view_preferred_width = 2131230773;
	public static int abc_seekbar_track_background_height_material = 2131230774;
	public static int abc_seekbar_track_progress_height_material = 2131230775;
	public static int abc_select_dialog_padding_start_material = 2131230776;
	public static int abc_switch_padding = 2131230777;
	/**
	 * Text size entries from body_1 through title_material_toolbar span 2131230778 to 2131230795,
	 * eighteen values in name order with no gaps.
	 */
	public static int abc_text_size_body_1_material = 2131230778;
	public static int abc_text_size_body_2_material = 2131230779;
	public static int abc_text_size_button_material = 2131230780;
	public static int abc_text_size_caption_material = 2131230781;
	public static int abc_text_size_display_1_material = 2131230782;
	public static int abc_text_size_display_2_material = 2131230783;
	public static int abc_text_size_display_3_material = 2131230784;
	public static int abc_text_size_display_4_material = 2131230785;
	public static int abc_text_size_headline_material = 2131230786;
	public static int abc_text_size_large_material = 2131230787;
	public static int abc_text_size_medium_material = 2131230788;
	public static int abc_text_size_menu_header_material = 2131230789;
	public static int abc_text_size_menu_material = 2131230790;
	public static int abc_text_size_small_material = 2131230791;
	public static int abc_text_size_subhead_material = 2131230792;
	public static int abc_text_size_subtitle_material_toolbar = 2131230793;
	public static int abc_text_size_title_material = 2131230794;
	public static int abc_text_size_title_material_toolbar = 2131230795;
	/**
	 * The compat_ entries continue the same run straight after the last abc_ text size at
	 * 2131230795, keeping the values gap-free across the prefix change.
	 */
	public static int compat_button_inset_horizontal_material = 2131230796;
	public static int compat_button_inset_vertical_material = 2131230797;
	public static int compat_button_padding_horizontal_material = 2131230798;
	public static int compat_button_padding_vertical_material = 2131230799;
	public static int compat_control_corner_material = 2131230800;
	/**
	 * The unprefixed disabled_alpha pair is separate from the abc_ pair with the same suffix
	 * (2131230801 against 2131230760), so each resolves independently.
	 */
	public static int disabled_alpha_material_dark = 2131230801;
	public static int disabled_alpha_material_light = 2131230802;
	public static int highlight_alpha_material_colored = 2131230803;
	public static int highlight_alpha_material_dark = 2131230804;
	public static int highlight_alpha_material_light = 2131230805;
	public static int hint_alpha_material_dark = 2131230806;
	public static int hint_alpha_material_light = 2131230807;
	public static int hint_pressed_alpha_material_dark = 2131230808;
	public static int hint_pressed_alpha_material_light = 2131230809;
	/**
	 * Notification entries take 2131230810 through 2131230824, fifteen consecutive identifiers.
	 */
	public static int notification_action_icon_size = 2131230810;
	public static int notification_action_text_size = 2131230811;
	public static int notification_big_circle_margin = 2131230812;
	public static int notification_content_margin_start = 2131230813;
	public static int notification_large_icon_height = 2131230814;
	public static int notification_large_icon_width = 2131230815;
	public static int notification_main_column_padding_top = 2131230816;
	public static int notification_media_narrow_margin = 2131230817;
	public static int notification_right_icon_size = 2131230818;
	public static int notification_right_side_padding_top = 2131230819;
	public static int notification_small_icon_background_padding = 2131230820;
	public static int notification_small_icon_size_as_large = 2131230821;
	public static int notification_subtext_size = 2131230822;
	public static int notification_top_pad = 2131230823;
	public static int notification_top_pad_large_text = 2131230824;
	/**
	 * The eight tooltip entries close the block, ending at 2131230832. The drawable block starts
	 * exactly 65536 above this block's first value, so no identifier here collides with one of
	 * another resource kind.
	 */
	public static int tooltip_corner_radius = 2131230825;
	public static int tooltip_horizontal_padding = 2131230826;
	public static int tooltip_margin = 2131230827;
	public static int tooltip_precise_anchor_extra_offset = 2131230828;
	public static int tooltip_precise_anchor_threshold = 2131230829;
	public static int tooltip_vertical_padding = 2131230830;
	public static int tooltip_y_offset_non_touch = 2131230831;
	public static int tooltip_y_offset_touch = 2131230832;
}
