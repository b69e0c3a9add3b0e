/*
 * Builds an account-and-password login form inside a FrameLayout, fills it from saved accounts and
 * posts the entered credentials to the "login" action. initView first moves accounts stored under
 * an older preference key into the current storage. It then loads the account history in one of
 * two ways: locally when isFendatro holds and the guide flag is off, or otherwise from the
 * server's "getuuid" action. It fills the fields with the entry chosen by
 * LoginInfoUtils.getLastLoginInfo. A tap on the caller's login button goes through a web check
 * dialog, a VerificationCodeManager, or straight to startLogin. A PopupWindow over the shared
 * mList lets the user pick or delete a saved account.
 */
package com.fendatro.sdk.login;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendatro.sdk.utils.Constants;
import com.fendatro.TicketData;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.LoginControl;
import com.fendatro.sdk.dialog.AuthenticationNoticeDialogn;
import com.fendatro.sdk.dialog.VerifyWebDialog;
import com.fendatro.sdk.dialog.WebViewDialog;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.GetUuidAccount;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.http.PostFormBuilder;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.verify.VerificationCodeManager;
import com.fendatro.sdk.verify.VerifyAfterListern;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginByAccountView extends FrameLayout implements View.OnClickListener, VerifyWebDialog.ITicketDataResult {

    private Activity mActivity;
    private View mView;
    private Button mLogin;
    private EditText mET_Account;
    private EditText mET_PassWord;
    private ImageView mIV_DeleteAccount;
    private ImageView mIV_DeletePassWord;
    private ImageView mIV_AccountMore;

    private View bView;
    private LoginHistoryAdapter mAdapter;
    private ListView mListView;
    /**
     * History shown in the dropdown, reversed in place after loading. getHistroyAccount or
     * initServerAccount replaces it, and LoginHistoryAdapter reads it directly.
     */
    private List<LoginInfo> mList;
    private PopupWindow pop;
    private LinearLayout mLayout;
    private List<LoginInfo> mLoginInfoList;
    private CheckBox fendatro_cb_accept_agreement;
    private TextView fendatro_tv_accept_agreement;

    /**
     * Page opened in a WebViewDialog when the agreement text is tapped.
     */
    private String fendatro_tv_accept_agreement_url = BaseService.COMMON_DOMAIN_IMAGE + "/html/xieyi.html";
    /**
     * Read from the manifest metadata key FENDATRO_IS_YYB_GUIDE in initView. When true, the
     * history comes from the server and the dropdown rows hide the delete icon.
     */
    private boolean isYybGuide = false;
    /**
     * Filled by onTicketData and sent with the login only when all three are non-empty. They stay
     * set for later startLogin calls on this view.
     */
    private String auth_csession_id, auth_token, auth_sig;

    public LoginByAccountView(Activity context, AttributeSet attrs) {
        super(context, attrs);
        mActivity = context;
        mView = inflate(context, RUtils.addRInfo("layout", "fendatro_login_account"), null);
    }

    /**
     * Inflates the layout and attaches it to this view, then wires everything through initView.
     * The button is owned by the caller but gets this view as its click listener, so it must not
     * be null.
     */
    public LoginByAccountView(Activity context, Button btn) {
        super(context);
        mActivity = context;
        mView = inflate(context, RUtils.addRInfo("layout", "fendatro_login_account"), this);
        mLogin = btn;
        initView();
    }

    /**
     * Order matters here. The old-key migration runs before any history is read so that moved
     * accounts appear in the list. initFindId must run before any field is filled or given a
     * listener.
     */
    private void initView() {
        isYybGuide = CommonUtils.getBooleanFromMateData(mActivity, "FENDATRO_IS_YYB_GUIDE");
        getOldVersionAccount();
        initFindId();
        if (isFendatro()) {
            if (isYybGuide) {
                initServerAccount();
            } else {
                final LoginInfo ret = initsetAccount();
                // Filling is deferred to the first global layout pass of the password field. The
                // listener removes itself so it fires only once.
                if (mList != null && mList.size() != 0) {
                    mET_PassWord.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                        @Override
                        public void onGlobalLayout() {
                            mET_Account.setText(ret.getU());
                            mET_PassWord.setText(ret.getP());
                            // API 16 renamed the removal method, and older platforms only have
                            // removeGlobalOnLayoutListener.
                            if (Build.VERSION.SDK_INT >= 16) {
                                mET_PassWord.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                mET_PassWord.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
                }
            }
        } else {
            initServerAccount();
        }
        initListern();
    }

    private GetUuidAccount getUuidBean;

    /**
     * Asynchronous: the fields are filled later in onNext, once the "getuuid" response arrives.
     * The returned list is reversed in place and mList points to that same list, so the dropdown
     * shows the reversed order. The fields stay untouched when the list is null or empty.
     */
    private void initServerAccount() {
        HttpUtils.getInstance().postBASE_URL().addDo("getuuid").build().execute(new CallBackAdapter<GetUuidAccount>(GetUuidAccount.class) {
            @Override
            protected void onNext(GetUuidAccount t) {
                getUuidBean = t;
                Collections.reverse(getUuidBean.getLists());
                LoginInfo ret = LoginInfoUtils.getLastLoginInfo(BaseInfo.gContext, getUuidBean.getLists());
                mList = t.getLists();
                if (mList != null && mList.size() != 0) {
                    mET_Account.setText(ret.getU());
                    mET_PassWord.setText(ret.getP());
                }
            }
        });
    }

    /**
     * Views are looked up by resource name through RUtils.addRInfo, so the inflated layout must
     * contain each of these ids.
     */
    private void initFindId() {
        mET_Account = (EditText) mView.findViewById(RUtils.addRInfo("id", "fendatro_et_account_login_account"));
        mET_PassWord = (EditText) mView.findViewById(RUtils.addRInfo("id", "fendatro_et_account_login_password"));
        mLayout = (LinearLayout) mView.findViewById(RUtils.addRInfo("id", "fendatro_linearlayout_account"));
        mIV_DeleteAccount = (ImageView) mView.findViewById(RUtils.addRInfo("id", "fendatro_login_del_account"));
        mIV_DeletePassWord = (ImageView) mView.findViewById(RUtils.addRInfo("id", "fendatro_login_del_password"));
        mIV_AccountMore = (ImageView) mView.findViewById(RUtils.addRInfo("id", "fendatro_account_login_more"));
        fendatro_cb_accept_agreement = (CheckBox) mView.findViewById(RUtils.addRInfo("id", "fendatro_cb_accept_agreement"));
        fendatro_tv_accept_agreement = (TextView) mView.findViewById(RUtils.addRInfo("id", "fendatro_tv_accept_agreement"));
        // Underlines the agreement text so it reads as a link. A tap opens WebViewDialog type 2
        // and passes the agreement URL to show.
        fendatro_tv_accept_agreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fendatro_tv_accept_agreement.getPaint().setAntiAlias(true);
        fendatro_tv_accept_agreement.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewDialog webViewDialog = new WebViewDialog();
                webViewDialog.Type(2);
                webViewDialog.show(mActivity.getFragmentManager(), fendatro_tv_accept_agreement_url);
            }
        });

    }

    /**
     * This view is the single click listener for the login button and the three icons, and onClick
     * tells them apart by identity.
     */
    private void initListern() {
        mLogin.setOnClickListener(this);
        mIV_DeleteAccount.setOnClickListener(this);
        mIV_DeletePassWord.setOnClickListener(this);
        mIV_AccountMore.setOnClickListener(this);
        // Any focus change closes the dropdown. The clear icon appears only while the field is
        // focused and holds text, and it hides as soon as focus leaves.
        mET_Account.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = mET_Account.getText().toString();
                closePopWindow();
                if (hasFocus) {
                    if (str != null && !str.equals("")) {
                        mIV_DeleteAccount.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIV_DeleteAccount.setVisibility(View.GONE);
                }
            }
        });

        mET_PassWord.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String str = mET_PassWord.getText().toString();
                closePopWindow();
                if (hasFocus) {
                    if (str != null && !str.equals("")) {
                        mIV_DeletePassWord.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIV_DeletePassWord.setVisibility(View.GONE);
                }
            }
        });


        // Only the password field toggles its clear icon on every edit. The account field's icon
        // changes only on focus and on the clear tap.
        mET_PassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mIV_DeletePassWord.setVisibility(View.GONE);
                } else {
                    mIV_DeletePassWord.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Both fields are cleared when the SD-card history is null, empty or starts with a blank
        // account name, and Constants.FENDATRO_ISUPDATA_ACCOUNT is set. The flag is then reset, so
        // this clearing happens once until something sets it again.
        if (
                (LoginInfoUtils.getLoginInfoFormSDCard() == null
                        || LoginInfoUtils.getLoginInfoFormSDCard().size() == 0
                        || TextUtils.isEmpty(LoginInfoUtils.getLoginInfoFormSDCard().get(0).getU())
                ) && Constants.FENDATRO_ISUPDATA_ACCOUNT) {
            mET_Account.setText("");
            mET_PassWord.setText("");
            Constants.FENDATRO_ISUPDATA_ACCOUNT = false;
        }
    }

    /**
     * Reloads mList from storage and returns the entry chosen by getLastLoginInfo. The adapter
     * calls it after saving or deleting an account so the dropdown sees the new list.
     */
    private LoginInfo initsetAccount() {
        LoginInfo ret = getHistroyAccount();
        Log.i("ret : " + ret);
        return ret;
    }

    /**
     * Setting pop to null makes the next clickLoginMore build a new PopupWindow. The existing
     * mListView and mAdapter are reused for it.
     */
    private void closePopWindow() {

        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    /**
     * One-time migration: each account parsed from the "fendatro_info" preference is saved through
     * addLoginInfoToSPAndSDCard. The key is then set to null, so later runs find it empty and skip
     * the work.
     */
    private void getOldVersionAccount() {
        mLoginInfoList = new ArrayList<LoginInfo>();
        String listStr = RUtils.getStringKeyForValue(mActivity, "fendatro_info");
        Log.i("getOldVersionAccount--" + listStr);
        if (!TextUtils.isEmpty(listStr)) {
            mLoginInfoList = RUtils.getLoginInfo(mActivity, listStr);
            if (mLoginInfoList != null && mLoginInfoList.size() > 0) {
                for (int i = 0; i < mLoginInfoList.size(); i++) {
                    Log.i(mLoginInfoList.get(i).getU());

                    LoginInfoUtils.addLoginInfoToSPAndSDCard(mActivity, mLoginInfoList.get(i).getU(), mLoginInfoList.get(i).getP(), true);
                }
            }
            RUtils.setSharePreferences(mActivity, "fendatro_info", null);
        }
    }

    /**
     * Reverses the stored list in place before LoginInfoUtils picks the entry to show.
     */
    private LoginInfo getHistroyAccount() {
        mList = LoginInfoUtils.getLoginInfoFormSDCard();
        Collections.reverse(mList);
        return LoginInfoUtils.getLastLoginInfo(BaseInfo.gContext, mList);
    }

    @Override
    public void onClick(View view) {
        if (view == mLogin) {
            if (fendatro_cb_accept_agreement.isChecked()) {
                LogReportUtils.getDefault().onReportInterval("90");
                // Route selection: check_login_virtual 1 with virtual_check_type 1 and a URL opens
                // the web check, type 2 opens the code check, and check_login_virtual 0 logs in
                // directly. Other combinations match no branch, for example flag 1 and type 1 with
                // an empty URL, and the tap then does nothing.
                if (BaseInfo.check_login_virtual == 1 && BaseInfo.virtual_check_type == 1 && !TextUtils.isEmpty(BaseInfo.check_login_virtual_url)) {
                    VerifyWebDialog verifyWebDialog = new VerifyWebDialog(BaseInfo.check_login_virtual_url, this);
                    verifyWebDialog.show(mActivity.getFragmentManager(), "verifyDialog");
                    // The dialog cannot be dismissed by the user, and its result comes back
                    // through onTicketData.
                    verifyWebDialog.setCancelable(false);
                } else if (BaseInfo.check_login_virtual == 1 && BaseInfo.virtual_check_type == 2) {
                    initVerification();
                } else if (BaseInfo.check_login_virtual == 0) {
                    startLogin();
                }
            } else {
                ToastUtils.toastShow(getContext(), "请先阅读并同意用户及隐私协议");
            }
        } else if (view == mIV_DeleteAccount) {
            // Clearing the account also clears the password, since a password without its account
            // is meaningless here.
            mET_Account.setText("");
            mET_PassWord.setText("");
            mIV_DeleteAccount.setVisibility(View.GONE);
        } else if (view == mIV_AccountMore) {
            clickLoginMore();
        } else if (view == mIV_DeletePassWord) {
            mET_PassWord.setText("");
            mIV_DeletePassWord.setVisibility(View.GONE);
        }
    }

    /**
     * Reads both fields at call time, so whatever is in the form when the check finishes is what
     * gets sent.
     */
    private void startLogin() {
        final String uname = mET_Account.getText().toString();
        final String psd = mET_PassWord.getText().toString();

        // The type depends only on the password length: a 32-character password sends type "2",
        // while an 8-character one sends type "1".
        int i = psd.length() == 32 ? 2 : 1;

        PostFormBuilder postFormBuilder = HttpUtils.getInstance().postBASE_URL();
        // The check tokens are added only when all three are present, and a partial set is not
        // sent at all.
        if (!TextUtils.isEmpty(auth_csession_id) && !TextUtils.isEmpty(auth_sig) && !TextUtils.isEmpty(auth_token)) {
            postFormBuilder.addParams("auth_csession_id", auth_csession_id);
            postFormBuilder.addParams("auth_sig", auth_sig);
            postFormBuilder.addParams("auth_token", auth_token);
        }

        postFormBuilder
                .addDo("login")
                .isShowprogressDia(mActivity, true, "登陆中")
                .addParams("uname", uname)
                .addParams("pwd", psd)
                .addParams("type", "" + i)
                .isShowprogressDia(mActivity, true, "登陆中")
                .build()
                .execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                    @Override
                    protected void onNext(LoginReturn results) {
                        // A response counts as success only when getInfo is non-null. It is then
                        // stored as BaseInfo.gSessionObj and handed to LoginControl with the typed
                        // password and the "savepsd" preference, which defaults to true.
                        if (results.getInfo() != null) {
                            BaseInfo.gSessionObj = results;
                            LoginControl.getInstance().startFloatAndSaveAccount(mActivity, results, psd, (boolean) SPUtils.get(mActivity, "savepsd", true), "1", true, "LOGIN_BY_ACCOUNT");
                        } else {
                            ToastUtils.toastShow(mActivity, "登录失败");
                        }
                    }

                    // Responses that the callback adapter treats as errors are passed to
                    // AuthenticationNoticeDialogn.openFCM together with their info object.
                    @Override
                    protected void onErrorJavaBean(LoginReturn loginReturn) {
                        AuthenticationNoticeDialogn.getInstance().openFCM(loginReturn, loginReturn.getInfo());
                    }
                });
    }

    /**
     * The method has three states. With no popup yet it builds one, creating the adapter and list
     * view only the first time. A showing popup is dismissed, and an existing hidden popup is
     * shown again. Nothing happens while mList is null or empty.
     */
    protected void clickLoginMore() {
        if (mList != null) {

            if (mList.size() >= 1) {

                if (pop == null) {
                    if (mAdapter == null) {
                        mAdapter = new LoginHistoryAdapter();
                        mListView = new ListView(mActivity);
                        mListView.setFooterDividersEnabled(true);
                        mListView.setDivider(mActivity.getResources().getDrawable(
                                RUtils.addRInfo("drawable", "fendatro_divider")));
                        mListView.setHeaderDividersEnabled(true);
                        // Empty header and footer views, with header and footer dividers enabled,
                        // draw a divider above the first row and below the last row.
                        View view = new View(mActivity);
                        mListView.addHeaderView(view);
                        view = new View(mActivity);
                        mListView.addFooterView(view);
                        mListView.setAdapter(mAdapter);
                    }
                    Log.i("pop == null");
                    // The popup matches the width of the account row and is 3.5 times its height.
                    // For example, a 40 px row gives a 140 px tall list.
                    pop = new PopupWindow(mListView, mLayout.getWidth(), (int) (mLayout.getHeight() * 3.5));
                    pop.setOutsideTouchable(true);
                    // The popup gets a transparent background with outside touches enabled, so
                    // tapping elsewhere dismisses it.
                    ColorDrawable drawble = new ColorDrawable(0x00000000);
                    pop.setFocusable(true);
                    pop.setBackgroundDrawable(drawble);
                    pop.showAsDropDown(mLayout);
                    // Dismissal by any path restores the dropdown arrow, which is switched to the
                    // up arrow while the list shows.
                    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            Log.i("isShow dismiss");
                            mIV_AccountMore.setImageResource(RUtils.addRInfo("drawable", "fendatro_login_dropdown_icon"));
                        }
                    });
                    mIV_AccountMore.setImageResource(RUtils.addRInfo("drawable", "fendatro_login_dropup_icon"));

                } else if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    Log.i("!isShow");
                    pop.showAsDropDown(mLayout);
                    mIV_AccountMore.setImageResource(RUtils.addRInfo("drawable", "fendatro_login_dropup_icon"));
                }
            }
        }
    }

    /**
     * Reads the outer mList on every call, so replacing mList and calling notifyDataSetChanged
     * shows the new history.
     */
    class LoginHistoryAdapter extends BaseAdapter {

        private LayoutInflater mInflater;

        public LoginHistoryAdapter() {
            mInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // When the last account has been deleted, the next count check closes the open popup.
            if (mList.size() == 0 && pop != null && pop.isShowing()) {
                pop.dismiss();
            }
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each row captures its account name and password so that its click handlers act on that
         * entry even after mList changes. Rows are recycled through the Holder stored in the view
         * tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final String name = mList.get(position).getU();
            final String password = mList.get(position).getP();
            Holder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        RUtils.addRInfo("layout", "fendatro_login_history_popup"),
                        null);
                holder = new Holder();
                holder.accountTextView = (TextView) convertView.findViewById(RUtils.addRInfo("id", "fendatro_history_account"));
                holder.image = (ImageView) convertView.findViewById(RUtils.addRInfo("id", "fendatro_account_is_select"));
                holder.iv_del_account = (ImageView) convertView.findViewById(RUtils.addRInfo("id", "fendatro_iv_del_account"));
                holder.iv_account = (ImageView) convertView.findViewById(RUtils.addRInfo("id", "iv_account"));
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            if (holder != null) {
                // The row and its child views take the row position as their view id.
                convertView.setId(position);
                holder.setId(position);

                Log.i("name : " + name);
                holder.accountTextView.setText(mList.get(position).getU());

                holder.image.setVisibility(View.GONE);

                holder.accountTextView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Picking an account fills both fields. On the local-history path it is
                        // deleted and saved again, which makes it the most recent entry, and mList
                        // is then reloaded.
                        pop.dismiss();
                        mET_Account.setText(name);
                        mET_PassWord.setText(password);
                        if (isFendatro() && !isYybGuide) {
                            LoginInfoUtils.delAccountFormSDCard(name);
                            LoginInfoUtils.addLoginInfoToSPAndSDCard(getContext(), name, password, true);
                            initsetAccount();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                });

                // The delete icon is shown only when the history is stored locally.
                // Server-supplied history cannot be edited from this list.
                if (isFendatro() && !isYybGuide) {
                    holder.iv_del_account.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_del_account.setVisibility(View.GONE);
                }
                holder.iv_del_account.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isFendatro()) {
                            LoginInfoUtils.delAccountFormSDCard(name);
                            initsetAccount();
                        }
                        // If the deleted account is the one in the form (ignoring surrounding
                        // spaces), both fields are cleared as well.
                        if (name.equals(mET_Account.getText().toString().trim())) {
                            mET_Account.setText("");
                            mET_PassWord.setText("");
                        }
                        notifyDataSetChanged();
                    }
                });

                // Applies only when the guide flag is set and the row layout has iv_account. An
                // entry with getIs_yyb equal to 1 gets its own icon, and every other entry gets
                // the default user icon.
                if (holder.iv_account != null && isYybGuide) {
                    if (1 == mList.get(position).getIs_yyb()) {
                        holder.iv_account.setImageResource(RUtils.addRInfo("drawable", "fendatro_ic_account_yyb"));
                    } else {
                        holder.iv_account.setImageResource(RUtils.addRInfo("drawable", "fendatro_user"));
                    }
                }
            }
            return convertView;
        }

        /**
         * Caches the row's child views so that recycled rows skip the findViewById lookups.
         */
        class Holder {
            TextView accountTextView;
            ImageView image;
            ImageView iv_del_account;
            ImageView iv_account;

            void setId(int position) {
                accountTextView.setId(position);
                image.setId(position);
                iv_del_account.setId(position);
            }
        }

    }

    /**
     * Called by VerifyWebDialog when its check completes. The tokens are stored first so that
     * startLogin attaches them to the request.
     */
    @Override
    public void onTicketData(TicketData ticketData) {
        auth_csession_id = ticketData.getCsession_id();
        auth_sig = ticketData.getSig();
        auth_token = ticketData.getToken();

        startLogin();
    }

    /**
     * Decides between local and server history and whether saved accounts can be edited.
     * BaseInfo.gChannelId must be non-null here, because equals is called on it.
     */
    private boolean isFendatro() {//判断是不是玩字渠道信息
        return BaseInfo.gChannelId.equals("1") || BaseInfo.gChannelId.equals("67");
    }

    /**
     * A passed check goes straight to startLogin. A failed check does nothing and leaves the form
     * as it is for another attempt.
     */
    private void initVerification() {
        VerificationCodeManager verificationCodeManager = new VerificationCodeManager(mActivity, new VerifyAfterListern() {
            @Override
            public void verifySuccessfully() {
                startLogin();
            }

            @Override
            public void verificationFailed() {

            }
        });

        verificationCodeManager.initLoad();
    }
}
