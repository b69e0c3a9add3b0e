/*
 * Builds and runs a modal real-name verification form: a title bar with close and switch-account
 * actions, name and ID-number inputs, a submit button, a notice strip and a loading overlay. The
 * constructor builds the whole view tree at once through initDialog and initViews, and the
 * builders chain their views with RelativeLayout rules that point at the fixed view ids. User
 * actions reach the DialogCallback through onCancelClick, onSwitchAccountClick and onSubmitClick.
 * The callback receives the dialog itself, so it can call showLoading, hideLoading and dismiss.
 * Once release has run, show, dismiss, isShowing and those click handlers do nothing.
 */
package com.lanvelor.fn.common.realname.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.graphics.drawable.StateListDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.RealNameController;
import com.lanvelor.fn.common.realname.core.ResourceManager;

/**
 * Holds one Dialog, its input views and its loading state. The public EditText fields let callers
 * read or preset the two inputs directly.
 */
public class RealNameDialog {

    /**
     * Size constants in dp for landscape and portrait. buildScrollContainer uses the same 500 and
     * 341 width values as literals.
     */
    private final int landscapeWidth = 500;
    private final int landscapeHeight = 300;
    private final int portraitWidth = 341;
    private final int portraitHeight = 340;
    /**
     * Ids given to views through setId so that RelativeLayout rules can anchor siblings to them. A
     * rule finds its anchor by id, so each id has to stay distinct among the views that share a
     * RelativeLayout.
     */
    private final int titleTextId = 9997;
    private final int titleBarId = 9998;
    private final int submitButtonId = 9999;
    private final int nameRowId = 10000;
    private final int idRowId = 10001;
    private final int inputContainerId = 10003;
    private final int dividerId = 10002;
    private final int idFormatTextId = 1003;
    private final int closeButtonId = 1004;

    private Dialog dialog;
    private Context context;
    /**
     * Starts with a built-in sentence, but buildNoticeBar overwrites it with getTip(1) during
     * construction, so the shown notice always comes from RealNameController.
     */
    private String noticeText;
    TextView closeButton = null;
    private FrameLayout rootLayout;
    public EditText nameInput = null;
    public EditText idInput = null;
    Button submitButton = null;
    private TextView idFormatText;
    TextView switchAccountButton = null;
    private String titleText = "实名认证";
    private RelativeLayout inputContainer;
    private RelativeLayout contentLayout;
    private LoadingView loadingView = null;
    /**
     * Guards showLoading and hideLoading, so that repeated calls neither stack the overlay nor
     * re-enable buttons early.
     */
    boolean loading = false;
    /**
     * Starts at 1, yet the dialog's cancel flags change only inside setMode. Until setMode is
     * called, the dialog stays non-cancelable as initDialog left it.
     */
    private int mode = 1;
    /**
     * Holds only one of the four values accepted by setScene. Any other input leaves the previous
     * value, which starts as login.
     */
    private String scene = "login";
    private DialogInterface.OnDismissListener dismissListener;
    private DialogInterface.OnCancelListener cancelListener;
    private View.OnClickListener clickListener;
    DialogCallback callback;

    /**
     * The listeners, callback and context are assigned before initDialog because the builders read
     * all of them. buildTitleBar attaches clickListener, initDialog attaches the cancel and
     * dismiss listeners, and buildSubmitArea calls callback.isRealNameRequired(). Passing a null
     * callback therefore fails during construction.
     */
    public RealNameDialog(Context context, DialogCallback callback) {
        this.noticeText = "根据国家相关政策规定，需要完善你的身份信息，否则将影响正常游戏。";
        this.dismissListener = new DismissListener(this);
        this.cancelListener = new CancelListener(this);
        this.clickListener = new ButtonClickListener(this);
        this.callback = callback;
        this.context = context;
        this.initDialog();
    }

    /**
     * Combines two drawables into a state list. The first entry is keyed on a state attribute, and
     * the second on its negated id, which StateListDrawable matches when that state is absent.
     * Together they cover both cases.
     */
    private Drawable createFocusStateDrawable(Drawable focused, Drawable unfocused) {
        StateListDrawable stateDrawable = new StateListDrawable();
        stateDrawable.addState(new int[]{16842908}, focused);
        stateDrawable.addState(new int[]{-16842908}, unfocused);
        return stateDrawable;
    }

    /**
     * Builds a single-state version of the input-bar border. Both branches share the fill color
     * and radius and differ only in the stroke color key: rn_input_bar_focused_stroke_bg when the
     * flag is true, rn_input_bar_un_focused_stroke_bg otherwise.
     */
    final Drawable createInputBarBackground(boolean focused) {
        if(focused) {
            GradientDrawable focusedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{this.getInputBarColor(), this.getInputBarColor()});
            focusedDrawable.setStroke(ScreenUtils.dp(0.4F), ResourceManager.getInstance().getColor("rn_input_bar_focused_stroke_bg"));
            focusedDrawable.setCornerRadius((float)ResourceManager.getInstance().getColor("rn_input_bar_corner_radius"));
            return focusedDrawable;
        } else {
            GradientDrawable unfocusedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{this.getInputBarColor(), this.getInputBarColor()});
            unfocusedDrawable.setStroke(ScreenUtils.dp(0.4F), ResourceManager.getInstance().getColor("rn_input_bar_un_focused_stroke_bg"));
            unfocusedDrawable.setCornerRadius((float)ResourceManager.getInstance().getColor("rn_input_bar_corner_radius"));
            return unfocusedDrawable;
        }
    }

    /**
     * The dialog starts non-cancelable, both by the back key and by outside touches. Only setMode
     * loosens this later.
     */
    private void initDialog() {
        this.dialog = DialogFactory.createDialogWithCallback(this.context, new DialogActionListener(this));
        this.dialog.setCancelable(false);
        this.dialog.setCanceledOnTouchOutside(false);
        this.initViews();
        // initViews must run before this line, because it is what creates rootLayout.
        this.dialog.setContentView(this.rootLayout);
        this.dialog.setOnCancelListener(this.cancelListener);
        this.dialog.setOnDismissListener(this.dismissListener);
    }

    /**
     * contentLayout exists before the builders run because each of them adds children to it.
     * buildLoadingView runs last so the overlay is the last child and draws above the form.
     */
    private void initViews() {
        this.rootLayout = new ContentFrameLayout(this, this.context);
        this.contentLayout = new RelativeLayout(this.context);
        this.buildScrollContainer();
        this.initSpacer();
        this.buildTitleBar();
        this.buildInputContainer();
        this.buildNoticeBar();
        this.buildLoadingView();
    }

    private void buildScrollContainer() {
        FrameLayout.LayoutParams scrollParams = new FrameLayout.LayoutParams(-2, -2);
        scrollParams.gravity = 17;
        // Caps the card at the screen size minus a 10 dp margin on each side.
        int maxWidth = ScreenUtils.screenWidth - ScreenUtils.dp(10.0F) * 2;
        int maxHeight = ScreenUtils.screenHeight - ScreenUtils.dp(10.0F) * 2;
        // Picks 500 dp when the screen is wider than tall and 341 dp otherwise, then clamps the
        // result. For example, if dp(341) returns 1023 and maxWidth is 940, the width becomes 940.
        scrollParams.width = ScreenUtils.dp((float)(ScreenUtils.screenWidth > ScreenUtils.screenHeight?500:341));
        if(scrollParams.width > maxWidth) {
            scrollParams.width = maxWidth;
        }

        if(scrollParams.height > maxHeight) {
            scrollParams.height = maxHeight;
        }

        ScrollView scrollView = new ScrollView(this.context);
        scrollView.setBackgroundColor(0);
        // The same params object sizes both the content inside the ScrollView and the ScrollView
        // inside rootLayout, so both share the clamped width.
        scrollView.addView(this.contentLayout, scrollParams);
        this.rootLayout.addView(scrollView, scrollParams);
        int cornerRadius = ScreenUtils.dp(5.0F);
        GradientDrawable background = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{-1, -1});
        background.setCornerRadius((float)cornerRadius);
        // The rounded gradient goes to ResourceManager together with the image name, as the second
        // argument to getDrawable.
        this.contentLayout.setBackgroundDrawable(ResourceManager.getInstance().getDrawable("base_main_view_bg.png", background));
    }

    private void initSpacer() {
    }

    private void buildTitleBar() {
        RelativeLayout titleBar = new RelativeLayout(this.context);
        titleBar.setId(this.titleBarId);
        titleBar.setBackgroundDrawable(ResourceManager.getInstance().getDrawable("rn_title_bg.png", (Drawable)null));
        TextView titleView = new TextView(this.context);
        titleView.setId(this.titleTextId);
        titleView.setTextColor(ResourceManager.getInstance().getColor("rn_title_text_color"));
        titleView.setTextSize(0, (float)ScreenUtils.dp(20.0F));
        titleView.setText(this.titleText);
        titleView.setGravity(17);
        titleView.setTypeface(Typeface.defaultFromStyle(1));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(-2, -2);
        titleParams.setMargins(ScreenUtils.dp(10.0F), ScreenUtils.dp(10.0F), ScreenUtils.dp(10.0F), ScreenUtils.dp(10.0F));
        titleParams.addRule(14, -1);
        titleBar.addView(titleView, titleParams);
        this.closeButton = new TextView(this.context);
        this.closeButton.setPadding(ScreenUtils.dp(7.0F), ScreenUtils.dp(7.0F), 0, ScreenUtils.dp(7.0F));
        this.closeButton.setOnClickListener(this.clickListener);
        this.closeButton.setTextColor(-7829368);
        this.closeButton.setTextSize(0, (float)ScreenUtils.dp(15.0F));
        // The close label comes from getTip(0) and is parsed as HTML, so the tip text may carry
        // markup.
        this.closeButton.setText(Html.fromHtml(RealNameController.getInstance().getTip(0)));
        this.closeButton.setGravity(17);
        this.closeButton.setTypeface(Typeface.defaultFromStyle(1));
        this.closeButton.setId(this.closeButtonId);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(-2, -2);
        closeParams.setMargins(0, ScreenUtils.dp(15.0F), ScreenUtils.dp(20.0F), 0);
        closeParams.addRule(11, -1);
        titleBar.addView(this.closeButton, closeParams);
        this.switchAccountButton = new TextView(this.context);
        this.switchAccountButton.setPadding(ScreenUtils.dp(7.0F), ScreenUtils.dp(7.0F), 0, ScreenUtils.dp(7.0F));
        this.switchAccountButton.setOnClickListener(this.clickListener);
        this.switchAccountButton.setTextColor(ResourceManager.getInstance().getColor("rn_switch_account_text_color"));
        this.switchAccountButton.setTextSize(0, (float)ScreenUtils.dp(15.0F));
        this.switchAccountButton.setText("切换帐号");
        this.switchAccountButton.setGravity(17);
        this.switchAccountButton.setTypeface(Typeface.defaultFromStyle(1));
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(-2, -2);
        switchParams.setMargins(ScreenUtils.dp(20.0F), ScreenUtils.dp(15.0F), 0, 0);
        switchParams.addRule(9, -1);
        titleBar.addView(this.switchAccountButton, switchParams);
        // Starts hidden. Only setSwitchAccountVisible shows it.
        this.switchAccountButton.setVisibility(View.GONE);
        RelativeLayout.LayoutParams titleBarParams = new RelativeLayout.LayoutParams(-1, -2);
        this.contentLayout.addView(titleBar, titleBarParams);
        View divider = new View(this.context);
        divider.setId(this.dividerId);
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(-1, -2);
        dividerParams.height = ScreenUtils.dp(1.0F);
        // Anchors the divider to the title bar's id. Both the award bar and inputContainer anchor
        // to the divider in turn.
        dividerParams.addRule(3, this.titleBarId);
        divider.setBackgroundColor(ResourceManager.getInstance().getColor("rn_divide_line_bg_color"));
        this.contentLayout.addView(divider, dividerParams);
        LinearLayout awardBar = new LinearLayout(this.context);
        awardBar.setOrientation(LinearLayout.HORIZONTAL);
        awardBar.setBackgroundColor(ResourceManager.getInstance().getColor("rn_award_bg"));
        ImageView awardIcon = new ImageView(this.context);
        awardIcon.setImageDrawable(ScreenUtils.loadDrawable("real_name_award_tip_icon.png"));
        awardIcon.setPadding(ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F));
        LinearLayout.LayoutParams awardIconParams = new LinearLayout.LayoutParams(-2, -2);
        awardIconParams.width = ScreenUtils.dp(25.0F);
        awardIconParams.height = ScreenUtils.dp(25.0F);
        awardIconParams.rightMargin = ScreenUtils.dp(6.0F);
        awardBar.addView(awardIcon, awardIconParams);
        TextView awardText = new TextView(this.context);
        awardText.setTextColor(-1);
        awardText.setTextSize(0, (float)ScreenUtils.dp(14.0F));
        awardText.setText(RealNameController.getInstance().getConfig().dialogMessages.awardTips);
        awardText.setGravity(16);
        awardBar.addView(awardText, new LinearLayout.LayoutParams(-2, -2));
        awardBar.setGravity(17);
        RelativeLayout.LayoutParams awardBarParams = new RelativeLayout.LayoutParams(-1, -2);
        // The negative top margin pulls the award bar up by 7 dp, toward the divider.
        awardBarParams.setMargins(ScreenUtils.dp(0.0F), ScreenUtils.dp(-7.0F), ScreenUtils.dp(0.0F), ScreenUtils.dp(0.0F));
        awardBarParams.addRule(3, this.dividerId);
        this.contentLayout.addView(awardBar, awardBarParams);
        awardBar.setVisibility(View.GONE);
        // The award strip appears only when RealNameManager reports award tips. Otherwise it stays
        // GONE and takes no space.
        if(RealNameManager.getInstance().isShowAwardTips()) {
            awardBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * inputContainer is added to contentLayout before its rows are built. The name row, ID row,
     * format hint, submit button and contact line then chain one after another through their ids.
     */
    private void buildInputContainer() {
        this.inputContainer = new RelativeLayout(this.context);
        this.inputContainer.setId(this.inputContainerId);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(-1, -2);
        containerParams.addRule(3, this.dividerId);
        this.contentLayout.addView(this.inputContainer, containerParams);
        this.buildNameInputRow();
        this.buildIdInputRow();
        this.buildSubmitArea();
    }

    private void buildNoticeBar() {
        LinearLayout noticeBar = new LinearLayout(this.context);
        noticeBar.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable noticeBackground = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{ResourceManager.getInstance().getColor("rn_tips_content_bg"), ResourceManager.getInstance().getColor("rn_tips_content_bg")});
        noticeBackground.setCornerRadius((float)ScreenUtils.dp(5.0F));
        noticeBar.setBackgroundDrawable(noticeBackground);
        ImageView noticeIcon = new ImageView(this.context);
        noticeIcon.setImageDrawable(ResourceManager.getInstance().getDrawable("pay_real_name_notice.png"));
        noticeIcon.setPadding(ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F));
        LinearLayout.LayoutParams noticeIconParams = new LinearLayout.LayoutParams(-2, -2);
        noticeIconParams.width = ScreenUtils.dp(25.0F);
        noticeIconParams.height = ScreenUtils.dp(25.0F);
        noticeIconParams.rightMargin = ScreenUtils.dp(6.0F);
        noticeBar.addView(noticeIcon, noticeIconParams);
        TextView noticeView = new TextView(this.context);
        noticeView.setTextColor(ResourceManager.getInstance().getColor("rn_tips_content_text_color"));
        noticeView.setTextSize(0, (float)ScreenUtils.dp(12.0F));
        // Overwrites the constructor's default text with the controller's tip, which is the text
        // actually displayed.
        this.noticeText = RealNameController.getInstance().getTip(1);
        noticeView.setText(this.noticeText);
        noticeView.setGravity(16);
        noticeBar.addView(noticeView, new LinearLayout.LayoutParams(-2, -2));
        RelativeLayout.LayoutParams noticeBarParams = new RelativeLayout.LayoutParams(-1, -2);
        noticeBar.setPadding(ScreenUtils.dp(20.0F), ScreenUtils.dp(10.0F), ScreenUtils.dp(20.0F), ScreenUtils.dp(10.0F));
        // Anchored to inputContainerId, so the notice strip follows the whole input block,
        // whatever that block's height turns out to be.
        noticeBarParams.addRule(3, this.inputContainerId);
        this.contentLayout.addView(noticeBar, noticeBarParams);
    }

    private void buildNameInputRow() {
        LinearLayout nameRow = new LinearLayout(this.context);
        nameRow.setId(this.nameRowId);
        // Uses the two-state border from createInputBarDrawable, so the row's stroke color depends
        // on its focus state.
        nameRow.setBackgroundDrawable(this.createInputBarDrawable());
        ImageView nameIcon = new ImageView(this.context);
        nameIcon.setImageDrawable(ResourceManager.getInstance().getDrawable("pay_real_name_username.png"));
        nameIcon.setPadding(ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F));
        LinearLayout.LayoutParams nameIconParams = new LinearLayout.LayoutParams(-2, -2);
        nameIconParams.width = ScreenUtils.dp(30.0F);
        nameIconParams.height = ScreenUtils.dp(30.0F);
        nameIconParams.setMargins(ScreenUtils.dp(6.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(6.0F), ScreenUtils.dp(3.0F));
        nameRow.addView(nameIcon, nameIconParams);
        EditText nameEdit = new EditText(this.context);
        nameEdit.setPadding(0, ScreenUtils.dp(6.0F), 0, ScreenUtils.dp(6.0F));
        nameEdit.setTextColor(-16777216);
        nameEdit.setHintTextColor(-5658199);
        nameEdit.setTextSize(0, (float)ScreenUtils.dp(17.0F));
        nameEdit.setHint("请输入真实姓名");
        nameEdit.setBackgroundColor(this.getInputBarColor());
        nameEdit.setSingleLine(true);
        nameEdit.setImeOptions(268435456);
        nameEdit.setOnFocusChangeListener(new FocusBackgroundListener(this, nameRow));
        // A width of 0 with weight 1 makes the field take all the row width left over between the
        // two 30 dp icons.
        LinearLayout.LayoutParams nameEditParams = new LinearLayout.LayoutParams(0, -2);
        nameEditParams.weight = 1.0F;
        nameEditParams.setMargins(0, ScreenUtils.dp(1.0F), 0, ScreenUtils.dp(1.0F));
        this.nameInput = nameEdit;
        nameRow.addView(nameEdit, nameEditParams);
        ImageView clearIcon = new ImageView(this.context);
        // INVISIBLE rather than GONE keeps the icon's 30 dp slot reserved, so the text field's
        // width stays the same when the watcher shows the icon.
        clearIcon.setVisibility(View.INVISIBLE);
        nameEdit.addTextChangedListener(new ClearIconWatcher(this, clearIcon));
        clearIcon.setImageDrawable(ResourceManager.getInstance().getDrawable("pay_real_name_reset.png"));
        clearIcon.setPadding(ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F));
        // The click listener is given the same EditText that the icon sits beside, so each clear
        // icon acts only on its own row.
        clearIcon.setOnClickListener(new ClearTextClickListener(this, nameEdit));
        LinearLayout.LayoutParams clearIconParams = new LinearLayout.LayoutParams(-2, -2);
        clearIconParams.width = ScreenUtils.dp(30.0F);
        clearIconParams.height = ScreenUtils.dp(30.0F);
        clearIconParams.setMargins(ScreenUtils.dp(6.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(6.0F), ScreenUtils.dp(3.0F));
        nameRow.addView(clearIcon, clearIconParams);
        RelativeLayout.LayoutParams nameRowParams = new RelativeLayout.LayoutParams(-1, -2);
        nameRowParams.setMargins(ScreenUtils.dp(20.0F), ScreenUtils.dp(20.0F), ScreenUtils.dp(20.0F), 0);
        this.inputContainer.addView(nameRow, nameRowParams);
    }

    private int getInputBarColor() {
        return ResourceManager.getInstance().getColor("rn_input_bar_bg");
    }

    private void buildIdInputRow() {
        LinearLayout idRow = new LinearLayout(this.context);
        idRow.setId(this.idRowId);
        idRow.setBackgroundDrawable(this.createInputBarDrawable());
        ImageView idIcon = new ImageView(this.context);
        idIcon.setImageDrawable(ResourceManager.getInstance().getDrawable("pay_real_name_shengfen.png"));
        idIcon.setPadding(ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F));
        LinearLayout.LayoutParams idIconParams = new LinearLayout.LayoutParams(-2, -2);
        idIconParams.width = ScreenUtils.dp(30.0F);
        idIconParams.height = ScreenUtils.dp(30.0F);
        idIconParams.setMargins(ScreenUtils.dp(6.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(6.0F), ScreenUtils.dp(3.0F));
        idRow.addView(idIcon, idIconParams);
        EditText idEdit = new EditText(this.context);
        idEdit.setPadding(0, ScreenUtils.dp(6.0F), 0, ScreenUtils.dp(6.0F));
        idEdit.setTextColor(-16777216);
        idEdit.setHintTextColor(-5658199);
        idEdit.setTextSize(0, (float)ScreenUtils.dp(17.0F));
        idEdit.setHint("请输入身份证号码");
        idEdit.setBackgroundColor(this.getInputBarColor());
        idEdit.setSingleLine(true);
        idEdit.setImeOptions(268435456);
        // The ID row uses its own focus and clear listener classes, each given this row and field,
        // in the same pattern as the name row.
        idEdit.setOnFocusChangeListener(new InputFocusListener(this, idRow));
        LinearLayout.LayoutParams idEditParams = new LinearLayout.LayoutParams(0, -2);
        idEditParams.weight = 1.0F;
        idEditParams.setMargins(0, ScreenUtils.dp(1.0F), 0, ScreenUtils.dp(1.0F));
        this.idInput = idEdit;
        idRow.addView(idEdit, idEditParams);
        ImageView clearIcon = new ImageView(this.context);
        clearIcon.setVisibility(View.INVISIBLE);
        idEdit.addTextChangedListener(new ClearIconVisibilityWatcher(this, clearIcon));
        clearIcon.setImageDrawable(ResourceManager.getInstance().getDrawable("pay_real_name_reset.png"));
        clearIcon.setPadding(ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(3.0F));
        clearIcon.setOnClickListener(new ClearInputClickListener(this, idEdit));
        LinearLayout.LayoutParams clearIconParams = new LinearLayout.LayoutParams(-2, -2);
        clearIconParams.width = ScreenUtils.dp(30.0F);
        clearIconParams.height = ScreenUtils.dp(30.0F);
        clearIconParams.setMargins(ScreenUtils.dp(6.0F), ScreenUtils.dp(3.0F), ScreenUtils.dp(6.0F), ScreenUtils.dp(3.0F));
        idRow.addView(clearIcon, clearIconParams);
        RelativeLayout.LayoutParams idRowParams = new RelativeLayout.LayoutParams(-1, -2);
        idRowParams.setMargins(ScreenUtils.dp(20.0F), ScreenUtils.dp(12.0F), ScreenUtils.dp(20.0F), ScreenUtils.dp(0.0F));
        idRowParams.addRule(3, this.nameRowId);
        this.inputContainer.addView(idRow, idRowParams);
        this.idFormatText = new TextView(this.context);
        this.idFormatText.setId(this.idFormatTextId);
        this.idFormatText.setTextColor(ResourceManager.getInstance().getColor("rn_demo_real_name_number_text_color"));
        this.idFormatText.setTextSize(0, (float)ScreenUtils.dp(14.0F));
        // The hint text is the fixed prefix followed by the sample ID number from the controller
        // config.
        String formatText = "身份证格式如：" + RealNameController.getInstance().getConfig().testIdCard.idCard;
        this.idFormatText.setText(formatText);
        this.idFormatText.setOnClickListener(new CopyPlayerIdClickListener(this));
        RelativeLayout.LayoutParams formatParams = new RelativeLayout.LayoutParams(-1, -2);
        formatParams.setMargins(ScreenUtils.dp(20.0F), ScreenUtils.dp(8.0F), ScreenUtils.dp(20.0F), ScreenUtils.dp(0.0F));
        formatParams.addRule(3, this.idRowId);
        this.inputContainer.addView(this.idFormatText, formatParams);
        // The format hint shows only when idFormatSwitch equals exactly 1. Any other value,
        // including 0, hides it with GONE.
        if(RealNameController.getInstance().getConfig().switchConfig.idFormatSwitch != 1) {
            idFormatText.setVisibility(View.GONE);
        }
    }

    private void buildSubmitArea() {
        this.submitButton = new Button(this.context);
        this.submitButton.setId(this.submitButtonId);
        this.submitButton.setTextColor(ResourceManager.getInstance().getColor("rn_submit_btn_text_color"));
        this.submitButton.setText("保存");
        this.submitButton.setTextSize(0, (float)ScreenUtils.dp(17.0F));
        int normalColor = -34816;
        int pressedColor = -1676288;
        GradientDrawable normalDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{normalColor, normalColor});
        GradientDrawable pressedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{pressedColor, pressedColor});
        normalDrawable.setCornerRadius((float)ScreenUtils.dp(3.0F));
        pressedDrawable.setCornerRadius((float)ScreenUtils.dp(3.0F));
        // Two rounded solid drawables form the pressed/normal state drawable. It is passed to
        // getCombinedDrawable together with the two image names for the submit background.
        this.submitButton.setBackgroundDrawable(ResourceManager.getInstance().getCombinedDrawable("rn_btn_save_submit_bg.png", "rn_btn_save_submit_bg_press.png", ScreenUtils.createStateDrawable(normalDrawable, pressedDrawable)));
        this.submitButton.setOnClickListener(this.clickListener);
        RelativeLayout.LayoutParams submitParams = new RelativeLayout.LayoutParams(-1, ScreenUtils.dp(45.0F));
        submitParams.addRule(3, this.idFormatTextId);
        submitParams.setMargins(ScreenUtils.dp(20.0F), ScreenUtils.dp(12.0F), ScreenUtils.dp(20.0F), ScreenUtils.dp(12.0F));
        this.inputContainer.addView(this.submitButton, submitParams);
        TextView contactView = new TextView(this.context);
        contactView.setTextColor(-10066330);
        String contactText = "海外玩家，无法认证等问题请联系客服";
        SpannableStringBuilder contactBuilder = new SpannableStringBuilder(contactText);
        // The contact text is 17 characters long, so a span from index 13 to the end covers
        // exactly the last four characters.
        ClickableLinkSpan linkSpan = new ClickableLinkSpan(this);
        // only the trailing "联系客服" part is clickable
        contactBuilder.setSpan(linkSpan, 13, contactBuilder.length(), 17);
        // A ClickableSpan receives taps only when the TextView uses LinkMovementMethod. Without
        // this line the span would render but do nothing.
        contactView.setMovementMethod(LinkMovementMethod.getInstance());
        contactView.setHintTextColor(0);
        contactView.setTextSize(0, (float)ScreenUtils.dp(14.0F));
        contactView.setText(contactBuilder);
        RelativeLayout.LayoutParams contactParams = new RelativeLayout.LayoutParams(-1, -2);
        contactParams.setMargins(ScreenUtils.dp(20.0F), ScreenUtils.dp(0.0F), ScreenUtils.dp(20.0F), ScreenUtils.dp(12.0F));
        contactParams.addRule(3, this.submitButtonId);
        this.inputContainer.addView(contactView, contactParams);
        // When the manager type is 1, the contact line shows only if the callback reports that
        // real name is required. For any other type, it hides when isBanShuVer returns true.
        if(RealNameManager.getInstance().getType() == 1) {
            if(!this.callback.isRealNameRequired()) {
                contactView.setVisibility(View.GONE);
            }
        } else if(RealNameManager.getInstance().isBanShuVer(this.context)) {
            contactView.setVisibility(View.GONE);
        }
    }

    private void buildLoadingView() {
        this.loadingView = new LoadingView(this.context);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(-2, -2);
        loadingParams.addRule(14, -1);
        loadingParams.addRule(15, -1);
        // The overlay is centered in contentLayout and, being added last, sits over the form while
        // it is shown.
        this.contentLayout.addView(this.loadingView.getView(), loadingParams);
    }

    /**
     * Both layers share the fill color and corner radius and differ only in stroke color, so
     * gaining or losing focus changes just the border.
     */
    private Drawable createInputBarDrawable() {
        GradientDrawable focusedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{this.getInputBarColor(), this.getInputBarColor()});
        GradientDrawable unfocusedDrawable = new GradientDrawable(Orientation.TOP_BOTTOM, new int[]{this.getInputBarColor(), this.getInputBarColor()});
        focusedDrawable.setStroke(ScreenUtils.dp(0.4F), ResourceManager.getInstance().getColor("rn_input_bar_focused_stroke_bg"));
        focusedDrawable.setCornerRadius((float)ResourceManager.getInstance().getColor("rn_input_bar_corner_radius"));
        unfocusedDrawable.setStroke(ScreenUtils.dp(0.4F), ResourceManager.getInstance().getColor("rn_input_bar_un_focused_stroke_bg"));
        unfocusedDrawable.setCornerRadius((float)ResourceManager.getInstance().getColor("rn_input_bar_corner_radius"));
        return this.createFocusStateDrawable(focusedDrawable, unfocusedDrawable);
    }

    /**
     * Forwards to the callback only while it is set. After release these handlers do nothing.
     */
    final void onCancelClick() {
        if(this.callback != null) {
            this.callback.onCancel();
        }

    }

    final void onSwitchAccountClick() {
        if(this.callback != null) {
            this.callback.onSwitchAccount();
        }

    }

    /**
     * Both values are trimmed before they are handed on, so "  张三 " arrives as "张三". Empty fields
     * arrive as empty strings, because no checks happen here. Passing this lets the callback show
     * loading or dismiss the dialog.
     */
    final void onSubmitClick() {
        if(this.callback != null) {
            String name = this.nameInput.getText().toString().trim();
            String idNumber = this.idInput.getText().toString().trim();
            this.callback.onSubmit(this, name, idNumber);
        }

    }

    /**
     * Hides any visible overlay and drops the dialog, context and callback. Afterwards show,
     * dismiss and the click handlers do nothing, isShowing returns false, and getContext returns
     * null.
     */
    protected void release() {
        if(this.loadingView != null) {
            this.loadingView.hide();
            this.loadingView = null;
        }

        this.callback = null;
        this.dialog = null;
        this.context = null;
    }

    /**
     * Values other than 1 and 2 leave both the field and the dialog unchanged. Mode 1 lets back
     * and outside taps cancel and shows the close button. Mode 2 blocks both and hides the button
     * with INVISIBLE, so the title bar layout does not shift.
     */
    public void setMode(int newMode) {
        if(newMode == 1 || newMode == 2) {
            this.mode = newMode;
        }

        // The dialog null check means that calling this after release updates only the mode field.
        if(newMode == 1) {
            if(this.dialog != null) {
                this.dialog.setCancelable(true);
                this.dialog.setCanceledOnTouchOutside(true);
                this.closeButton.setVisibility(View.VISIBLE);
            }
        } else if(newMode == 2 && this.dialog != null) {
            this.dialog.setCancelable(false);
            this.dialog.setCanceledOnTouchOutside(false);
            this.closeButton.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Null, empty and unknown scenes are ignored, so the previous scene stays in place.
     */
    public void setScene(String newScene) {
        if(!TextUtils.isEmpty(newScene)) {
            if("assi".equals(newScene) || "login".equals(newScene) || "pay".equals(newScene) || "accountset".equals(newScene)) {
                this.scene = newScene;
            }
        }

    }

    /**
     * GONE rather than INVISIBLE, so a hidden switch button takes no space in the title bar.
     */
    public void setSwitchAccountVisible(boolean visible) {
        this.switchAccountButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Does nothing once release has cleared the dialog.
     */
    public void show() {
        if(this.dialog != null && this.rootLayout != null) {
            this.dialog.show();
        }

    }

    /**
     * The isShowing check makes repeated or early calls harmless.
     */
    public void dismiss() {
        if(this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }

    }

    public Context getContext() {
        return this.context;
    }

    /**
     * Returns false after release, because the dialog reference is gone by then.
     */
    public boolean isShowing() {
        return this.dialog != null?this.dialog.isShowing():false;
    }

    /**
     * Disables both the close and submit buttons while verification runs, so the user can neither
     * resubmit nor close through them until hideLoading.
     */
    public void showLoading() {
        if(this.loadingView != null && !this.loading) {
            this.loadingView.show("验证中...");
            this.closeButton.setEnabled(false);
            this.submitButton.setEnabled(false);
            this.loading = true;
        }

    }

    /**
     * Re-enables both buttons only if showLoading actually ran. This keeps each hide paired with
     * one show.
     */
    public void hideLoading() {
        if(this.loadingView != null && this.loading) {
            this.loadingView.hide();
            this.closeButton.setEnabled(true);
            this.submitButton.setEnabled(true);
            this.loading = false;
        }

    }

    /**
     * The dialog's owner implements this interface. isRealNameRequired is queried during
     * construction, and the other methods are invoked as actions occur.
     */
    public interface DialogCallback {
        boolean isRealNameRequired();

        /**
         * Receives the trimmed name and ID number along with the dialog, so the implementation can
         * drive loading and dismissal.
         */
        void onSubmit(RealNameDialog dialog, String name, String idNumber);

        void onCancel();

        void onSwitchAccount();

        void onBack();
    }
}
