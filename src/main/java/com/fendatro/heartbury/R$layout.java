/*
 * Lists the layout resource identifiers that code hands to setContentView or
 * LayoutInflater.inflate to build a view tree. The 37 values climb by one in name order from
 * 2131689473 to 2131689509, placed 131072 above the integer block.
 */
package com.fendatro.heartbury;

/**
 * Package-private, and made only of non-final static ints, so code outside com.fendatro.heartbury
 * cannot reach these identifiers, and code inside reads them at run time.
 */
final class layout {
	public static int abc_action_bar_title_item = 2131689473;
	public static int abc_action_bar_up_container = 2131689474;
	public static int abc_action_menu_item_layout = 2131689475;
	public static int abc_action_menu_layout = 2131689476;
	public static int abc_action_mode_bar = 2131689477;
	public static int abc_action_mode_close_item_material = 2131689478;
	public static int abc_activity_chooser_view = 2131689479;
	public static int abc_activity_chooser_view_list_item = 2131689480;
	public static int abc_alert_dialog_button_bar_material = 2131689481;
	public static int abc_alert_dialog_material = 2131689482;
	public static int abc_alert_dialog_title_material = 2131689483;
	public static int abc_dialog_title_material = 2131689484;
	public static int abc_expanded_menu_layout = 2131689485;
	public static int abc_list_menu_item_checkbox = 2131689486;
	public static int abc_list_menu_item_icon = 2131689487;
	public static int abc_list_menu_item_layout = 2131689488;
	public static int abc_list_menu_item_radio = 2131689489;
	public static int abc_popup_menu_header_item_layout = 2131689490;
	public static int abc_popup_menu_item_layout = 2131689491;
	public static int abc_screen_content_include = 2131689492;
	public static int abc_screen_simple = 2131689493;
	public static int abc_screen_simple_overlay_action_mode = 2131689494;
	public static int abc_screen_toolbar = 2131689495;
	public static int abc_search_dropdown_item_icons_2line = 2131689496;
	public static int abc_search_view = 2131689497;
	public static int abc_select_dialog_material = 2131689498;
	public static int abc_tooltip = 2131689499;
	/**
	 * The six notification layouts use 2131689500 through 2131689505, one apart in name order.
	 */
	public static int notification_action = 2131689500;
	public static int notification_action_tombstone = 2131689501;
	public static int notification_template_custom_big = 2131689502;
	public static int notification_template_icon_group = 2131689503;
	public static int notification_template_part_chronometer = 2131689504;
	public static int notification_template_part_time = 2131689505;
	public static int select_dialog_item_material = 2131689506;
	public static int select_dialog_multichoice_material = 2131689507;
	public static int select_dialog_singlechoice_material = 2131689508;
	/**
	 * Last name in order and highest layout identifier, 2131689509.
	 */
	public static int support_simple_spinner_dropdown_item = 2131689509;
}
