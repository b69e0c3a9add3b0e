/*
 * Shows a notice dialog with two tabs, new notices and notice history, each backed by a child
 * fragment in the same container; switching tabs hides one fragment and shows the other. onCreate
 * registers the dialog on EventBus, creates or recovers the two fragments and starts a fetch of
 * notices. The fetched NoticeBean is posted to EventBus for any subscriber instead of being handed
 * to a fragment. A RedPointShowEvent triggers another fetch, onDestroy unregisters from EventBus,
 * and outside channels 1 and 68 the tabs and title are recolored.
 */
package com.fendatro.sdk.dialog;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fendatro.demo.eventbus.RedPointShowEvent;
import de.greenrobot.event.EventBus;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.dialog.fragment.NewMessageFragment;
import com.fendatro.sdk.dialog.fragment.NoticeListFragment;
import com.fendatro.sdk.model.NoticeBean;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;

public class NoticeDialog extends BaseDialogFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private String noticeUrl;
    private RadioButton fendatro_rb_new_notice;
    private RadioButton fendatro_rb_select_history;
    private ImageView fendatro_iv_close_dia;
    private TextView fendatro_tv_top_title;
    private RadioGroup fendatro_rg_notice;
    private CommonAdapter commonAdapter;
    private WebView fendatro_wv_notice;
    private Fragment currentFragment;
    private NewMessageFragment newMessageFragment;
    private NoticeListFragment noticeListFragment;


    @Override
    public String getLayoutId() {
        return "fendatro_dialog_notice";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Registered before initFragment so that a RedPointShowEvent can trigger a refetch for the
        // whole life of the dialog; onDestroy undoes this.
        EventBus.getDefault().register(this);

        initFragment(savedInstanceState);

        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化Fragment
     */
    private void initFragment(Bundle savedInstanceState) {
        FragmentTransaction transaction = null;
        // The transaction and the tag lookups go through the child fragment manager, which is only
        // called on SDK 17 and above; below that the transaction stays null.
        if (Build.VERSION.SDK_INT >= 17) {
            transaction = getChildFragmentManager().beginTransaction();
        }
        // When the dialog is re-created, the saved child fragments are recovered by their tags
        // instead of adding two new ones to the container.
        if (savedInstanceState != null) {

           if(Build.VERSION.SDK_INT >= 17) {
               newMessageFragment = (NewMessageFragment) getChildFragmentManager().findFragmentByTag("newMessageFragment");
               noticeListFragment = (NoticeListFragment) getChildFragmentManager().findFragmentByTag("noticeListFragment");
           }
        } else {
            newMessageFragment = new NewMessageFragment();

            noticeListFragment = new NoticeListFragment();

            // Both fragments go into the same container under the tags that the restore branch
            // looks up; which one is visible is decided later by onCheckedChanged.
            transaction.add(RUtils.addRInfo("id", "fendatro_fl_notice"), newMessageFragment,"newMessageFragment");
            transaction.add(RUtils.addRInfo("id", "fendatro_fl_notice"), noticeListFragment,"noticeListFragment");
        }
        transaction.commit();

        initData();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // Calls the server action get_gg with type 1; the result is not stored here, only
        // broadcast.
        HttpUtils.getInstance().postBASE_URL().addDo("get_gg").
                addParams("type", "1").
                build().
                execute(new CallBackAdapter<NoticeBean>(NoticeBean.class) {

                    @Override
                    protected void onNext(NoticeBean noticeBean) {

                       EventBus.getDefault().post(noticeBean);
                    }

                });
    }


    /**
     * 切换Fragment逻辑
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentTransaction transaction = null;
        if (Build.VERSION.SDK_INT >= 17) {
             transaction = getChildFragmentManager().beginTransaction();
        }
        // Selecting a tab hides the other fragment and shows this one in a single transaction, and
        // commitAllowingStateLoss lets the switch run even after state has been saved.
        if (checkedId == fendatro_rb_new_notice.getId()) {

            // Channels 1 and 68 keep the layout's own tab colors; every other channel paints the
            // selected tab blue with white text and the other tab white with blue text.
            if(!(BaseInfo.gChannelId.equals("1")||BaseInfo.gChannelId.equals("68"))) {
                fendatro_rb_new_notice.setBackgroundColor(Color.parseColor("#3389EC"));
                fendatro_rb_new_notice.setTextColor(Color.WHITE);
                fendatro_rb_select_history.setBackgroundColor(Color.WHITE);
                fendatro_rb_select_history.setTextColor(Color.parseColor("#3389EC"));
            }
            transaction.hide(noticeListFragment);
            transaction.show(newMessageFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = newMessageFragment;
        } else if (checkedId == fendatro_rb_select_history.getId()) {
            if(!(BaseInfo.gChannelId.equals("1")||BaseInfo.gChannelId.equals("68"))) {
                fendatro_rb_select_history.setBackgroundColor(Color.parseColor("#3389EC"));
                fendatro_rb_select_history.setTextColor(Color.WHITE);
                fendatro_rb_new_notice.setBackgroundColor(Color.WHITE);
                fendatro_rb_new_notice.setTextColor(Color.parseColor("#3389EC"));
            }

            transaction.hide(newMessageFragment);
            transaction.show(noticeListFragment);
            transaction.commitAllowingStateLoss();
            currentFragment = noticeListFragment;
        }
    }

    @Override
    public void initView(View view) {
        fendatro_rg_notice = (RadioGroup) view.findViewById(RUtils.addRInfo("id", "fendatro_rg_notice"));
        fendatro_rb_new_notice = (RadioButton) view.findViewById(RUtils.addRInfo("id", "fendatro_rb_new_notice"));
        fendatro_rb_select_history = (RadioButton) view.findViewById(RUtils.addRInfo("id", "fendatro_rb_select_history"));

        // The listener is set before setChecked(true), so checking the default tab goes through
        // onCheckedChanged and hides the history fragment behind the new-notice one.
        fendatro_rg_notice.setOnCheckedChangeListener(this);
        //初始化默认选择按钮
        fendatro_rb_new_notice.setChecked(true);
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);

        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
        if(!(BaseInfo.gChannelId.equals("1")||BaseInfo.gChannelId.equals("68"))) {
            // setBackground is only called on SDK 16 and above; on every version the title then
            // gets the blue background color.
            if(Build.VERSION.SDK_INT>=16)
            fendatro_tv_top_title.setBackground(null);
            fendatro_tv_top_title.setBackgroundColor(Color.parseColor("#3389EC"));
        }

    }


    @Override
    public void onClick(View v) {
        if (fendatro_iv_close_dia == v) {
            dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each RedPointShowEvent, delivered on the main thread, repeats the notice fetch.
     */
    public void onEventMainThread(RedPointShowEvent event) {
        initData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
