/*
 * Maps each string name in this package to an int identifier under the upper half 0x7f15, with
 * indices 1 to 0x1f, that is 31, one per field in alphabetical order. As in the other tables here,
 * the static fields are not final, so readers fetch the value at run time.
 */
package com.elretro.alipay;

final class string {
    public static int abc_action_bar_home_description = 0x7f150001;
    public static int abc_action_bar_up_description = 0x7f150002;
    public static int abc_action_menu_overflow_description = 0x7f150003;
    public static int abc_action_mode_done = 0x7f150004;
    public static int abc_activity_chooser_view_see_all = 0x7f150005;
    public static int abc_activitychooserview_choose_application = 0x7f150006;
    public static int abc_capital_off = 0x7f150007;
    public static int abc_capital_on = 0x7f150008;
    /**
     * The twelve abc_font_family entries occupy the consecutive indices 0x09 to 0x14.
     */
    public static int abc_font_family_body_1_material = 0x7f150009;
    public static int abc_font_family_body_2_material = 0x7f15000a;
    public static int abc_font_family_button_material = 0x7f15000b;
    public static int abc_font_family_caption_material = 0x7f15000c;
    public static int abc_font_family_display_1_material = 0x7f15000d;
    public static int abc_font_family_display_2_material = 0x7f15000e;
    public static int abc_font_family_display_3_material = 0x7f15000f;
    public static int abc_font_family_display_4_material = 0x7f150010;
    public static int abc_font_family_headline_material = 0x7f150011;
    public static int abc_font_family_menu_material = 0x7f150012;
    public static int abc_font_family_subhead_material = 0x7f150013;
    public static int abc_font_family_title_material = 0x7f150014;
    public static int abc_search_hint = 0x7f150015;
    public static int abc_searchview_description_clear = 0x7f150016;
    public static int abc_searchview_description_query = 0x7f150017;
    public static int abc_searchview_description_search = 0x7f150018;
    public static int abc_searchview_description_submit = 0x7f150019;
    public static int abc_searchview_description_voice = 0x7f15001a;
    public static int abc_shareactionprovider_share_with = 0x7f15001b;
    public static int abc_shareactionprovider_share_with_application = 0x7f15001c;
    public static int abc_toolbar_collapse_description = 0x7f15001d;
    /**
     * search_menu_title is the first name without the abc_ prefix and takes index 0x1e, that is
     * 30, right after the abc_ entries.
     */
    public static int search_menu_title = 0x7f15001e;
    /**
     * Last entry, 0x1f, that is 31.
     */
    public static int status_bar_notification_info_overflow = 0x7f15001f;
}
