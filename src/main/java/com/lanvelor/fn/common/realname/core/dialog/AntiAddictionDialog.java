/*
 * Builds a full-screen notice dialog that cannot be cancelled, entirely in code. It holds a
 * centered white rounded panel with a bold title, a scrolling message and a confirm button, plus a
 * check box that starts hidden. The constructor creates the window first and the view tree second.
 * setPlayerName then fills the {name} placeholder in the message. ConfirmClickListener and
 * CheckChangeListener read the package-visible listener, confirmButton and dialog fields. A
 * confirm click reports to the listener, then dismisses the dialog and drops it, so one instance
 * can be shown only once.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class AntiAddictionDialog {

    /**
     * Read by ConfirmClickListener, which calls onConfirm only when the clicked view is this exact
     * button.
     */
    protected TextView confirmButton;
    /**
     * May stay null; both listener classes check for null before calling it.
     */
    Listener listener;
    /**
     * Set to null by dismissDialog; show and ResizingFrameLayout check for null, so both do
     * nothing after dismissal.
     */
    Dialog dialog;
    private Context context;
    private RelativeLayout panel;
    /**
     * Fixed ids that the RelativeLayout BELOW rules refer to: the message sits under the title id,
     * the bottom panel under the message id, and the check box under the button id. They must stay
     * distinct within the panel.
     */
    private int titleLayoutId = 10002;
    private int contentLayoutId = 10004;
    private int bottomLayoutId = 10006;
    private int confirmButtonId = 10007;
    private TextView messageView;
    /**
     * Holds the CheckBox created in addBottomPanel, stored under the TextView type.
     */
    private TextView agreeCheckBox;
    private String titleText = "防沉迷提醒";
    /**
     * The {name} token stays in the text until setPlayerName replaces it.
     */
    private String messageText = "玩家{name}：\n由于你的账号为未成年人，将会受到防沉迷限制，规则如下：\n"
            +
            "1.未成年人仅可在周五、周六、周日和法定节假日每日20时至21时游戏1小时，其他时间均无法进入游戏；\n"
            +
            "2.小于8周岁禁止充值；\n" +
            "3.大于等于8小于16，单次金额≤50元；单月累计≤200元；\n" +
            "4.大于等于16小于18，单次金额≤100元；单月累计≤400元";
    private String confirmText = "我知道了，进入游戏";
    private String checkBoxText = "已深刻了解，下次不再出现";
    private TextView titleView;
    private RelativeLayout bottomPanel;
    /**
     * Created during field initialization, before the constructor body runs, so it already exists
     * when addBottomPanel attaches it to the button.
     */
    private View.OnClickListener clickListener = new ConfirmClickListener(this);

    /**
     * setupWindow must run before buildLayout. It creates the Dialog that buildLayout's
     * setContentView fills, and it calls ScreenUtils.init before any layout code reads
     * ScreenUtils.
     */
    public AntiAddictionDialog(Context context) {
        this.context = context;
        this.setupWindow();
        this.buildLayout();
    }

    private void setupWindow() {
        this.dialog = new Dialog(this.context);
        ScreenUtils.init(this.context);
        Window window = this.dialog.getWindow();
        // Feature 1 is FEATURE_NO_TITLE. Android requires window features to be requested before
        // setContentView, which happens later in buildLayout.
        this.dialog.requestWindowFeature(1);
        // 1024 is FLAG_FULLSCREEN, passed as both value and mask so that only this flag changes.
        window.setFlags(1024, 1024);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT and 17 is Gravity.CENTER, so the window covers the screen and the
        // panel's own layout params decide the visible size.
        attributes.width = -1;
        attributes.height = -1;
        attributes.gravity = 17;
        attributes.horizontalMargin = 0.0F;
        attributes.verticalMargin = 0.0F;
        attributes.horizontalWeight = 0.0F;
        attributes.verticalWeight = 0.0F;
        attributes.alpha = 1.0F;
        window.setAttributes(attributes);
        // The null window background and the transparent, padding-free decor view leave only the
        // rounded panel visible.
        window.setBackgroundDrawable(null);
        this.dialog.onWindowAttributesChanged(attributes);
        // Neither a back press nor an outside touch closes it, so the confirm click is the only
        // shown way to dismiss it.
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        View decorView = window.getDecorView();
        decorView.setBackgroundColor(0);
        decorView.setPadding(0, 0, 0, 0);
    }

    private void buildLayout() {
        // This root fills the window and re-applies MATCH_PARENT whenever the window gains focus.
        ResizingFrameLayout contentLayout = new ResizingFrameLayout(this, this.context);
        this.panel = new RelativeLayout(this.context);
        contentLayout.addView(this.panel, this.createLayoutParams());
        int cornerRadius = ScreenUtils.dp(5.0F);
        // Two -1 stops (opaque white) give a solid fill; the corner radius rounds the panel's
        // edges.
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -1, -1 });
        background.setCornerRadius((float) cornerRadius);
        this.panel.setBackgroundDrawable(background);
        // The three sections are siblings inside panel. They stack through the BELOW rules on the
        // title and message ids, not through the order they are added.
        this.addTitle();
        this.addMessage();
        this.addBottomPanel();
        this.dialog.setContentView(contentLayout);
    }

    private void addTitle() {
        RelativeLayout titleLayout = new RelativeLayout(this.context);
        titleLayout.setId(this.titleLayoutId);
        TextView title = new TextView(this.context);
        // -16777216 is opaque black. Unit 0 is COMPLEX_UNIT_PX, so the ScreenUtils.dp result is
        // used directly as a pixel size.
        title.setTextColor(-16777216);
        title.setTextSize(0, (float) ScreenUtils.dp(20.0F));
        title.setText(this.titleText);
        title.setGravity(17);
        // Style 1 is Typeface.BOLD.
        title.setTypeface(Typeface.defaultFromStyle(1));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.setMargins(ScreenUtils.dp(12.0F), ScreenUtils.dp(12.0F), ScreenUtils.dp(12.0F), ScreenUtils.dp(0.0F));
        // Rule 14 with -1 (TRUE) is CENTER_HORIZONTAL.
        titleParams.addRule(14, -1);
        titleLayout.addView(title, titleParams);
        this.titleView = title;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        this.panel.addView(titleLayout, layoutParams);
    }

    private void addMessage() {
        LinearLayout contentLayout = new LinearLayout(this.context);
        contentLayout.setId(this.contentLayoutId);
        // Orientation 0 is horizontal; the row holds only the scroll view.
        contentLayout.setOrientation(0);
        ScrollView scrollView = new ScrollView(this.context);
        TextView message = new TextView(this.context);
        message.setTextColor(-16777216);
        message.setTextSize(0, (float) ScreenUtils.dp(17.0F));
        message.setText(this.messageText);
        this.messageView = message;
        scrollView.addView(message);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
        // A fixed height keeps the panel's size independent of the message length; longer text
        // scrolls inside.
        scrollParams.height = ScreenUtils.dp(180.0F);
        contentLayout.addView(scrollView, scrollParams);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(ScreenUtils.dp(24.0F), ScreenUtils.dp(12.0F), ScreenUtils.dp(24.0F), ScreenUtils.dp(12.0F));
        // Rule 3 is BELOW, which places the message under the title section.
        layoutParams.addRule(3, this.titleLayoutId);
        this.panel.addView(contentLayout, layoutParams);
    }

    private void addBottomPanel() {
        this.bottomPanel = new RelativeLayout(this.context);
        this.bottomPanel.setId(this.bottomLayoutId);
        int cornerRadius = ScreenUtils.dp(2.0F);
        // The same color at both stops gives the confirm button a flat fill.
        GradientDrawable buttonBackground = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { -10185235, -10185235 });
        buttonBackground.setCornerRadius((float) cornerRadius);
        TextView button = new TextView(this.context);
        button.setId(this.confirmButtonId);
        button.setPadding(ScreenUtils.dp(24.0F), ScreenUtils.dp(8.0F), ScreenUtils.dp(24.0F), ScreenUtils.dp(8.0F));
        button.setText(this.confirmText);
        button.setGravity(17);
        button.setBackgroundDrawable(buttonBackground);
        button.setTextColor(-1);
        button.setTextSize(0, (float) ScreenUtils.dp(17.0F));
        this.confirmButton = button;
        button.setOnClickListener(this.clickListener);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(-2, -2);
        buttonParams.setMargins(ScreenUtils.dp(12.0F), ScreenUtils.dp(12.0F), ScreenUtils.dp(12.0F), ScreenUtils.dp(12.0F));
        buttonParams.addRule(14, -1);
        this.bottomPanel.addView(this.confirmButton, buttonParams);
        CheckBox checkBox = new CheckBox(this.context);
        checkBox.setText(this.checkBoxText);
        checkBox.setGravity(17);
        checkBox.setTextColor(-16777216);
        checkBox.setTextSize(0, (float) ScreenUtils.dp(15.0F));
        checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));
        this.agreeCheckBox = checkBox;
        RelativeLayout.LayoutParams checkBoxParams = new RelativeLayout.LayoutParams(-2, -2);
        checkBoxParams.setMargins(ScreenUtils.dp(12.0F), ScreenUtils.dp(0.0F), ScreenUtils.dp(12.0F), ScreenUtils.dp(12.0F));
        checkBoxParams.addRule(14, -1);
        // Places the check box under the confirm button inside bottomPanel.
        checkBoxParams.addRule(3, this.confirmButtonId);
        this.bottomPanel.addView(this.agreeCheckBox, checkBoxParams);
        // While the check box stays GONE the user cannot toggle it, so the UI never reaches
        // onAgreeChanged.
        this.agreeCheckBox.setVisibility(View.GONE);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(-1, -2);
        panelParams.addRule(14, -1);
        // Places the bottom panel under the message section.
        panelParams.addRule(3, this.contentLayoutId);
        this.panel.addView(this.bottomPanel, panelParams);
    }

    /**
     * Sets dialog to null even when it is already null, so repeated calls are allowed. After this
     * call, show and the focus handler skip their work.
     */
    final void dismissDialog() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        this.dialog = null;
    }

    // Fixed panel width by orientation, clamped to the screen minus a 10dp margin on each side.
    protected FrameLayout.LayoutParams createLayoutParams() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
        // Example: with screenWidth 800 and dp(10) = 20, maxWidth is 760. In landscape a dp(450)
        // of 900 is cut to 760, while a dp(450) of 600 stays at 600.
        int maxWidth = ScreenUtils.screenWidth - 2 * ScreenUtils.dp(10.0F);
        int maxHeight = ScreenUtils.screenHeight - 2 * ScreenUtils.dp(10.0F);
        // A screen wider than it is tall gets 450; portrait or square screens get 430.
        params.width = ScreenUtils.dp(ScreenUtils.screenWidth > ScreenUtils.screenHeight ? 450.0F : 430.0F);
        if (params.width > maxWidth) {
            params.width = maxWidth;
        }

        if (params.height > maxHeight) {
            params.height = maxHeight;
        }

        // 17 centers the panel inside the frame that fills the window.
        params.gravity = 17;
        return params;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Call it after construction, when messageView exists. The first call replaces every {name};
     * later calls find no token and leave the text unchanged. A null name throws from
     * String.replace.
     */
    public void setPlayerName(String name) {
        this.messageText = this.messageText.replace("{name}", name);
        this.messageView.setText(this.messageText);
    }

    /**
     * Does nothing once dismissDialog has set the dialog to null.
     */
    public void show() {
        if (this.dialog != null) {
            this.dialog.show();
        }

    }

    /**
     * onConfirm comes from the confirm button before the dialog is dismissed; onAgreeChanged comes
     * from the check box whenever its checked state changes.
     */
    public interface Listener {
        void onConfirm();

        void onAgreeChanged(boolean checked);
    }
}
