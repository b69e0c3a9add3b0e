/*
 * Gives five integer resources the identifiers 2131558401 to 2131558405, which
 * Resources.getInteger resolves; each field holds the identifier, not the number itself.
 */
package com.fendatro.heartbury;

final class integer {
	public static int abc_config_activityDefaultDur = 2131558401;
	public static int abc_config_activityShortDur = 2131558402;
	public static int cancel_button_image_alpha = 2131558403;
	public static int config_tooltipAnimTime = 2131558404;
	public static int status_bar_notification_info_maxnum = 2131558405;
}
