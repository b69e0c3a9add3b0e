/*
 * Holds the integer view identifiers that layouts attach to views and that code passes to
 * findViewById to reach them. Values step by one in name order from 2131492865 to 2131492965, 101
 * entries, starting 262144 above the dimension block, so an identifier of this kind never equals
 * one of another kind.
 */
package com.fendatro.heartbury;

/**
 * The fields are not compile-time constants, so code that branches on a view's id must compare
 * with if/else rather than a switch on these names.
 */
final class id {
	/**
	 * Lowest view identifier. Every entry in the block is distinct, so two different names never
	 * resolve to the same view id.
	 */
	public static int action_bar = 2131492865;
	public static int action_bar_activity_content = 2131492866;
	public static int action_bar_container = 2131492867;
	public static int action_bar_root = 2131492868;
	public static int action_bar_spinner = 2131492869;
	public static int action_bar_subtitle = 2131492870;
	public static int action_bar_title = 2131492871;
	public static int action_container = 2131492872;
	public static int action_context_bar = 2131492873;
	public static int action_divider = 2131492874;
	public static int action_image = 2131492875;
	public static int action_menu_divider = 2131492876;
	public static int action_menu_presenter = 2131492877;
	public static int action_mode_bar = 2131492878;
	public static int action_mode_bar_stub = 2131492879;
	public static int action_mode_close_button = 2131492880;
	public static int action_text = 2131492881;
	public static int actions = 2131492882;
	public static int activity_chooser_view_content = 2131492883;
	public static int add = 2131492884;
	public static int alertTitle = 2131492885;
	public static int async = 2131492886;
	public static int blocking = 2131492887;
	public static int bottom = 2131492888;
	public static int buttonPanel = 2131492889;
	public static int checkbox = 2131492890;
	public static int chronometer = 2131492891;
	public static int contentPanel = 2131492892;
	public static int custom = 2131492893;
	public static int customPanel = 2131492894;
	public static int decor_content_parent = 2131492895;
	public static int default_activity_button = 2131492896;
	public static int edit_query = 2131492897;
	public static int end = 2131492898;
	public static int expand_activities_button = 2131492899;
	public static int expanded_menu = 2131492900;
	public static int forever = 2131492901;
	public static int home = 2131492902;
	public static int icon = 2131492903;
	public static int icon_group = 2131492904;
	public static int image = 2131492905;
	public static int info = 2131492906;
	public static int italic = 2131492907;
	public static int left = 2131492908;
	/**
	 * line1 and line3 hold adjacent values, 2131492909 and 2131492910, because no line2 entry sits
	 * between them in this class.
	 */
	public static int line1 = 2131492909;
	public static int line3 = 2131492910;
	/**
	 * Uppercase letters sort before the underscore, so listMode precedes list_item and takes the
	 * lower value, 2131492911 against 2131492912.
	 */
	public static int listMode = 2131492911;
	public static int list_item = 2131492912;
	public static int message = 2131492913;
	public static int multiply = 2131492914;
	public static int none = 2131492915;
	public static int normal = 2131492916;
	public static int notification_background = 2131492917;
	public static int notification_main_column = 2131492918;
	public static int notification_main_column_container = 2131492919;
	public static int parentPanel = 2131492920;
	public static int progress_circular = 2131492921;
	public static int progress_horizontal = 2131492922;
	public static int radio = 2131492923;
	public static int right = 2131492924;
	public static int right_icon = 2131492925;
	public static int right_side = 2131492926;
	public static int screen = 2131492927;
	public static int scrollIndicatorDown = 2131492928;
	public static int scrollIndicatorUp = 2131492929;
	public static int scrollView = 2131492930;
	public static int search_badge = 2131492931;
	public static int search_bar = 2131492932;
	public static int search_button = 2131492933;
	public static int search_close_btn = 2131492934;
	public static int search_edit_frame = 2131492935;
	public static int search_go_btn = 2131492936;
	public static int search_mag_icon = 2131492937;
	public static int search_plate = 2131492938;
	public static int search_src_text = 2131492939;
	public static int search_voice_btn = 2131492940;
	public static int select_dialog_listview = 2131492941;
	public static int shortcut = 2131492942;
	public static int spacer = 2131492943;
	public static int split_action_bar = 2131492944;
	public static int src_atop = 2131492945;
	public static int src_in = 2131492946;
	public static int src_over = 2131492947;
	public static int start = 2131492948;
	public static int submenuarrow = 2131492949;
	public static int submit_area = 2131492950;
	public static int tabMode = 2131492951;
	public static int tag_transition_group = 2131492952;
	public static int text = 2131492953;
	public static int text2 = 2131492954;
	public static int textSpacerNoButtons = 2131492955;
	public static int textSpacerNoTitle = 2131492956;
	public static int time = 2131492957;
	public static int title = 2131492958;
	public static int titleDividerNoCustom = 2131492959;
	public static int title_template = 2131492960;
	public static int top = 2131492961;
	public static int topPanel = 2131492962;
	public static int uniform = 2131492963;
	public static int up = 2131492964;
	/**
	 * wrap_content closes the block at 2131492965, the one-hundred-and-first identifier.
	 */
	public static int wrap_content = 2131492965;
}
