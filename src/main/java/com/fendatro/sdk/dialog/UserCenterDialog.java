package com.fendatro.sdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.SDK;
import com.fendatro.demo.eventbus.CustomRedDotEvent;
import com.fendatro.demo.eventbus.MsgRedDotEvent;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.model.LoginReturn;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.thread.FloatViewExecutor;

import de.greenrobot.event.EventBus;

/**
 * description:个人中心, 账号/礼包/客服/消息/公告/充值记录/切换账号 的入口
 */
public class UserCenterDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView fendatro_tv_account, fendatro_tv_gift, fendatro_tv_custom, fendatro_tv_msg, fendatro_tv_notice, fendatro_tv_pay_record, fendatro_tv_switch_account;
    private ImageView fendatro_iv_custom_red_dot, fendatro_iv_msg_red_dot, fendatro_iv_close_dia;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_user_center";
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_user_name"))).setText(BaseInfo.gSessionObj.getInfo().getUname());
        fendatro_tv_account = (TextView) find(view, "fendatro_tv_account");
        fendatro_tv_gift = (TextView) find(view, "fendatro_tv_gift");
        fendatro_tv_custom = (TextView) find(view, "fendatro_tv_custom");
        fendatro_tv_msg = (TextView) find(view, "fendatro_tv_msg");
        fendatro_tv_notice = (TextView) find(view, "fendatro_tv_notice");
        fendatro_tv_pay_record = (TextView) find(view, "fendatro_tv_pay_record");
        fendatro_tv_switch_account = (TextView) find(view, "fendatro_tv_switch_account");
        fendatro_iv_close_dia = (ImageView) find(view, "fendatro_iv_close_dia");
        fendatro_iv_custom_red_dot = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_custom_red_dot"));
        fendatro_iv_msg_red_dot = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_msg_red_dot"));
        EventBus.getDefault().register(this);
        onInflateFinishReport(view, "160");
    }

    private View find(View view, String id) {
        View v = view.findViewById(RUtils.addRInfo("id", id));
        v.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_tv_account) {
            LogReportUtils.getDefault().onReportInterval("190");
            new AccountDialog().show(getFragmentManager(), "accountDialog");
        } else if (v == fendatro_tv_gift) {
            LogReportUtils.getDefault().onReportInterval("400");
            new GiftBagDialog().show(getFragmentManager(), "giftBagDialog");
        } else if (v == fendatro_tv_custom) {
            LogReportUtils.getDefault().onReportInterval("530");
            fendatro_iv_custom_red_dot.setVisibility(View.INVISIBLE);
            new ContactCustomerServicesDialog().show(getFragmentManager(), "contactCustomerServicesDialog");
        } else if (v == fendatro_tv_msg) {
            fendatro_iv_msg_red_dot.setVisibility(View.INVISIBLE);
            FloatViewExecutor.setMaxIdState(false);
            new MsgDialog().show(getFragmentManager(), "msgDialog");
        } else if (v == fendatro_tv_notice) {
            LogReportUtils.getDefault().onReportInterval("460");
            new NoticeDialog().show(getFragmentManager(), "noticeDialog");
        } else if (v == fendatro_tv_pay_record) {
            LogReportUtils.getDefault().onReportInterval("170");
            new PayRecordFrgment().show(getFragmentManager(), "payRecordFrgment");
        } else if (v == fendatro_tv_switch_account) {
            LogReportUtils.getDefault().onReportInterval("370");
            HttpUtils.getInstance().postBASE_URL().addDo("unlogin").isShowprogressDia(mContext, true, "正在注销").build().execute(new CallBackAdapter<LoginReturn>(LoginReturn.class) {
                @Override
                protected void onNext(LoginReturn results) {
                    SDK.getInstance().onResult(8, "logout success");
                    SPUtils.put(mContext, "isautologin", false);
                    dismissAllowingStateLoss();
                }
            });
        } else if (v == fendatro_iv_close_dia) {
            dismiss();
        }
    }

    public void onEventMainThread(CustomRedDotEvent event) {
        if (BaseInfo.isCustomShow) {
            fendatro_iv_custom_red_dot.setVisibility(event.isRedDot() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void onEventMainThread(MsgRedDotEvent event) {
        if (BaseInfo.isMsgShow) {
            fendatro_iv_msg_red_dot.setVisibility(event.isReadDot() ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
