/*
 * Maps each id name in this package to an int identifier. The upper half is always 0x7f0c and the
 * low 16 bits are a running index from 1 to 0x65, that is 101, one per field. The fields follow
 * character-code order rather than case-blind dictionary order, so an uppercase letter sorts
 * before an underscore and an underscore sorts before a lowercase letter.
 */
package com.elretro.alipay;

/**
 * Package-private and final, with non-final static fields whose values are read at run time and
 * could be reassigned from within the package.
 */
final class id {
    public static int action_bar = 0x7f0c0001;
    public static int action_bar_activity_content = 0x7f0c0002;
    public static int action_bar_container = 0x7f0c0003;
    public static int action_bar_root = 0x7f0c0004;
    public static int action_bar_spinner = 0x7f0c0005;
    public static int action_bar_subtitle = 0x7f0c0006;
    public static int action_bar_title = 0x7f0c0007;
    public static int action_container = 0x7f0c0008;
    public static int action_context_bar = 0x7f0c0009;
    public static int action_divider = 0x7f0c000a;
    public static int action_image = 0x7f0c000b;
    public static int action_menu_divider = 0x7f0c000c;
    public static int action_menu_presenter = 0x7f0c000d;
    public static int action_mode_bar = 0x7f0c000e;
    public static int action_mode_bar_stub = 0x7f0c000f;
    public static int action_mode_close_button = 0x7f0c0010;
    public static int action_text = 0x7f0c0011;
    /**
     * actions comes after every action_ entry because the underscore, code 0x5f, sorts below the
     * letter s, code 0x73. It takes index 0x12, that is 18.
     */
    public static int actions = 0x7f0c0012;
    public static int activity_chooser_view_content = 0x7f0c0013;
    public static int add = 0x7f0c0014;
    /**
     * alertTitle follows add because the comparison is decided at the second character, where d
     * comes before l. Uppercase inside a name matters only when the earlier characters tie.
     */
    public static int alertTitle = 0x7f0c0015;
    public static int async = 0x7f0c0016;
    public static int blocking = 0x7f0c0017;
    public static int bottom = 0x7f0c0018;
    public static int buttonPanel = 0x7f0c0019;
    public static int checkbox = 0x7f0c001a;
    public static int chronometer = 0x7f0c001b;
    public static int contentPanel = 0x7f0c001c;
    public static int custom = 0x7f0c001d;
    public static int customPanel = 0x7f0c001e;
    public static int decor_content_parent = 0x7f0c001f;
    public static int default_activity_button = 0x7f0c0020;
    public static int edit_query = 0x7f0c0021;
    public static int end = 0x7f0c0022;
    public static int expand_activities_button = 0x7f0c0023;
    public static int expanded_menu = 0x7f0c0024;
    public static int forever = 0x7f0c0025;
    public static int home = 0x7f0c0026;
    public static int icon = 0x7f0c0027;
    public static int icon_group = 0x7f0c0028;
    public static int image = 0x7f0c0029;
    public static int info = 0x7f0c002a;
    public static int italic = 0x7f0c002b;
    public static int left = 0x7f0c002c;
    public static int line1 = 0x7f0c002d;
    public static int line3 = 0x7f0c002e;
    /**
     * listMode comes before list_item because uppercase M, code 0x4d, is below the underscore. The
     * same rule puts titleDividerNoCustom before title_template further down.
     */
    public static int listMode = 0x7f0c002f;
    public static int list_item = 0x7f0c0030;
    public static int message = 0x7f0c0031;
    public static int multiply = 0x7f0c0032;
    public static int none = 0x7f0c0033;
    public static int normal = 0x7f0c0034;
    public static int notification_background = 0x7f0c0035;
    public static int notification_main_column = 0x7f0c0036;
    public static int notification_main_column_container = 0x7f0c0037;
    public static int parentPanel = 0x7f0c0038;
    public static int progress_circular = 0x7f0c0039;
    public static int progress_horizontal = 0x7f0c003a;
    public static int radio = 0x7f0c003b;
    public static int right = 0x7f0c003c;
    public static int right_icon = 0x7f0c003d;
    public static int right_side = 0x7f0c003e;
    public static int screen = 0x7f0c003f;
    public static int scrollIndicatorDown = 0x7f0c0040;
    public static int scrollIndicatorUp = 0x7f0c0041;
    public static int scrollView = 0x7f0c0042;
    public static int search_badge = 0x7f0c0043;
    public static int search_bar = 0x7f0c0044;
    public static int search_button = 0x7f0c0045;
    public static int search_close_btn = 0x7f0c0046;
    public static int search_edit_frame = 0x7f0c0047;
    public static int search_go_btn = 0x7f0c0048;
    public static int search_mag_icon = 0x7f0c0049;
    public static int search_plate = 0x7f0c004a;
    public static int search_src_text = 0x7f0c004b;
    public static int search_voice_btn = 0x7f0c004c;
    public static int select_dialog_listview = 0x7f0c004d;
    public static int shortcut = 0x7f0c004e;
    public static int spacer = 0x7f0c004f;
    public static int split_action_bar = 0x7f0c0050;
    public static int src_atop = 0x7f0c0051;
    public static int src_in = 0x7f0c0052;
    public static int src_over = 0x7f0c0053;
    public static int start = 0x7f0c0054;
    public static int submenuarrow = 0x7f0c0055;
    public static int submit_area = 0x7f0c0056;
    public static int tabMode = 0x7f0c0057;
    public static int tag_transition_group = 0x7f0c0058;
    public static int text = 0x7f0c0059;
    /**
     * text2 sorts between text and textSpacerNoButtons. text is a prefix of both and comes first,
     * and the digit 2, code 0x32, is below uppercase S, code 0x53.
     */
    public static int text2 = 0x7f0c005a;
    public static int textSpacerNoButtons = 0x7f0c005b;
    public static int textSpacerNoTitle = 0x7f0c005c;
    public static int time = 0x7f0c005d;
    public static int title = 0x7f0c005e;
    public static int titleDividerNoCustom = 0x7f0c005f;
    public static int title_template = 0x7f0c0060;
    public static int top = 0x7f0c0061;
    public static int topPanel = 0x7f0c0062;
    public static int uniform = 0x7f0c0063;
    public static int up = 0x7f0c0064;
    /**
     * Last entry, index 0x65, that is 101, equal to the field count, so every index from 1 is used
     * exactly once.
     */
    public static int wrap_content = 0x7f0c0065;
}
