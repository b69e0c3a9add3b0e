/*
 * Names each string resource by the identifier that getString or TextView.setText(int) turns into
 * text; the field holds only the identifier. Values run one apart in name order from 2132082689 to
 * 2132082720, 32 entries, starting 393216 above the layout block.
 */
package com.fendatro.heartbury;

/**
 * Only classes in com.fendatro.heartbury can read these fields. As non-final statics, they are read
 * from the class at run time rather than inlined.
 */
final class string {
	public static int abc_action_bar_home_description = 2132082689;
	public static int abc_action_bar_up_description = 2132082690;
	public static int abc_action_menu_overflow_description = 2132082691;
	public static int abc_action_mode_done = 2132082692;
	public static int abc_activity_chooser_view_see_all = 2132082693;
	public static int abc_activitychooserview_choose_application = 2132082694;
	public static int abc_capital_off = 2132082695;
	public static int abc_capital_on = 2132082696;
	public static int abc_font_family_body_1_material = 2132082697;
	public static int abc_font_family_body_2_material = 2132082698;
	public static int abc_font_family_button_material = 2132082699;
	public static int abc_font_family_caption_material = 2132082700;
	public static int abc_font_family_display_1_material = 2132082701;
	public static int abc_font_family_display_2_material = 2132082702;
	public static int abc_font_family_display_3_material = 2132082703;
	public static int abc_font_family_display_4_material = 2132082704;
	public static int abc_font_family_headline_material = 2132082705;
	public static int abc_font_family_menu_material = 2132082706;
	public static int abc_font_family_subhead_material = 2132082707;
	public static int abc_font_family_title_material = 2132082708;
	public static int abc_search_hint = 2132082709;
	public static int abc_searchview_description_clear = 2132082710;
	public static int abc_searchview_description_query = 2132082711;
	public static int abc_searchview_description_search = 2132082712;
	public static int abc_searchview_description_submit = 2132082713;
	public static int abc_searchview_description_voice = 2132082714;
	public static int abc_shareactionprovider_share_with = 2132082715;
	public static int abc_shareactionprovider_share_with_application = 2132082716;
	public static int abc_toolbar_collapse_description = 2132082717;
	/**
	 * Placed purely by name order between the abc_ entries and search_menu_title, at 2132082718.
	 */
	public static int app_name = 2132082718;
	public static int search_menu_title = 2132082719;
	/**
	 * Last and highest string identifier, ending the block at 2132082720.
	 */
	public static int status_bar_notification_info_overflow = 2132082720;
}
