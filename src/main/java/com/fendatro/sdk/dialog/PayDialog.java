package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.PayParams;
import com.fendatro.SDK;
import com.fendatro.alipay.MobileSecurePayer;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.demo.eventbus.PayResultEvent;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.activity.WebReActivity;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.model.WebPayPayquery;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.sql.dao.Order;
import com.fendatro.sdk.sql.utils.OrderDbUtils;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.Constants;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.JsonUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.LoadingDialog;
import com.fendatro.sdk.worker.QueryWorker;
import com.zenmevan.paywftlibrary.WftPayManager;
import com.zenmevan.paywftlibrary.bean.RequestParm;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

import de.greenrobot.event.EventBus;

/**
 * 支付弹窗：显示商品、价格、数量、折扣和平台允许的支付方式，按所选方式拉起支付，结果以 op=Payquery 为准。
 * <p>
 * 下单（ConnectSDK.sdkPay）：postPay_URL() do=createOrder，参数 uname、price、buy_num、coin_num、product_id、
 * product_name、product_desc、role_id、role_name、role_level、server_id、server_name、vip、extension；
 * 返回 PayOrderResult info{order_id, discount}，order_id 写回 PayParams，再由 ControlCenter.pay 打开本弹窗。
 * <p>
 * 选择支付方式：postPay_URL() do=payInfo，参数 oi 订单号、gmi、type（alipay/wx/qq/xcx/web/sm）；
 * 返回 info{pay_info 支付宝订单串, token_id, app_id, program_id 威富通参数, url 网页支付或扫码页}。
 * platform 为 "1" 时全部方式可用，否则为允许的方式，逗号分隔。
 * <p>
 * 支付查询的回调是 PayQueryCallback、PayQueryTask、PayQueryRetryCallback 三个具名内部类。
 */
public class PayDialog extends BaseDialogFragment implements View.OnClickListener {
    static final String[] PAY_TYPES = {"alipay", "wx", "qq", "xcx", "web", "sm"};
    //扫码支付轮询间隔与次数
    static final long POLL_INTERVAL = 3000;
    static final int POLL_TIMES = 20;

    PayParams mPayParams;
    //扫码支付中
    boolean isSm = false;
    //扫码轮询已到最后一次
    boolean isPollEnd = false;
    private Timer timer;

    private ImageView fendatro_iv_close_dia;
    private WebView fendatro_wv_pay_sm;
    private TextView[] payTypeViews = new TextView[PAY_TYPES.length];

    public static void payDiaShow(Activity activity, String platform, PayParams payParams, String discount) {
        show(new PayDialog(), activity, platform, payParams, discount);
    }

    static void show(PayDialog payDialog, Activity activity, String platform, PayParams payParams, String discount) {
        Bundle bundle = new Bundle();
        bundle.putString("platform", platform);
        bundle.putString("payParams", JsonUtils.toJson(payParams));
        bundle.putString("discount", discount);
        payDialog.setArguments(bundle);
        payDialog.setCancelable(false);
        payDialog.show(activity.getFragmentManager(), "payDialog");
    }

    //PayQueryRetryCallback 取消并清空扫码轮询的计时器
    static Timer getTimer(PayDialog payDialog) {
        return payDialog.timer;
    }

    static Timer setTimer(PayDialog payDialog, Timer timer) {
        payDialog.timer = timer;
        return timer;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_pay";
    }

    @Override
    public void initView(View view) {
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        mPayParams = JsonUtils.fromJson(bundle.getString("payParams"), PayParams.class);
        ((TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_pay_product"))).setText(mPayParams.getProductName());
        ((TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_pay_price"))).setText(mPayParams.getPrice() + "元");
        ((TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_pay_count"))).setText("x" + mPayParams.getBuyNum());
        TextView fendatro_tv_pay_discount = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_pay_discount"));
        String discount = bundle.getString("discount");
        if (TextUtils.isEmpty(discount)) {
            fendatro_tv_pay_discount.setVisibility(View.GONE);
        } else {
            fendatro_tv_pay_discount.setText("折扣：" + discount);
        }
        String platform = bundle.getString("platform");
        for (int i = 0; i < PAY_TYPES.length; i++) {
            payTypeViews[i] = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_pay_" + PAY_TYPES[i]));
            boolean allowed = "1".equals(platform) || (platform != null && Arrays.asList(platform.split(",")).contains(PAY_TYPES[i]));
            payTypeViews[i].setVisibility(allowed ? View.VISIBLE : View.GONE);
            payTypeViews[i].setOnClickListener(this);
        }
        fendatro_wv_pay_sm = (WebView) view.findViewById(RUtils.addRInfo("id", "fendatro_wv_pay_sm"));
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_iv_close_dia) {
            SDK.getInstance().onResult(33, "取消支付");
            dismiss();
            return;
        }
        for (int i = 0; i < PAY_TYPES.length; i++) {
            if (v == payTypeViews[i]) {
                mPayParams.setPaymentChannel(PAY_TYPES[i]);
                HttpUtils.getInstance().postPay_URL()
                        .addDo("payInfo")
                        .addParams("oi", mPayParams.getOrderID())
                        .addParams("gmi", BaseInfo.gAppId)
                        .addParams("type", PAY_TYPES[i])
                        .isShowprogressDia(mContext, true, "正在拉起支付")
                        .build()
                        .execute(new PayInfoCallback(PAY_TYPES[i]));
            }
        }
    }

    //按支付方式拉起支付
    void startPay(String type, PayInfo.Info info) {
        if ("alipay".equals(type)) {
            new MobileSecurePayer().pay(info.pay_info, mContext);
        } else if ("web".equals(type)) {
            Intent intent = new Intent(mContext, WebReActivity.class);
            intent.putExtra("pay_url", info.url);
            intent.putExtra("now", "0");
            mContext.startActivity(intent);
        } else if ("sm".equals(type)) {
            isSm = true;
            isPollEnd = false;
            fendatro_wv_pay_sm.setVisibility(View.VISIBLE);
            fendatro_wv_pay_sm.loadUrl(info.url);
            cancelPoll();
            timer = new Timer();
            timer.schedule(new PollTask(), 0, POLL_INTERVAL);
        } else {
            //威富通H5/小程序支付，回到游戏时查询
            Constants.ISWEBPAY = true;
            RequestParm requestParm = new RequestParm(info.token_id, info.app_id, info.program_id);
            WftPayManager wftPayManager = new WftPayManager(mContext);
            if ("wx".equals(type)) {
                wftPayManager.payWx2H5(requestParm);
            } else if ("qq".equals(type)) {
                wftPayManager.payQq2H5(requestParm);
            } else {
                wftPayManager.payXcx(requestParm);
            }
        }
    }

    //查询支付结果
    void queryPayResult() {
        HttpUtils.getInstance().postPay_URL()
                .addParams("op", "Payquery")
                .addParams("oi", mPayParams.getOrderID())
                .addParams("gmi", BaseInfo.gAppId)
                .build()
                .execute(new PayQueryCallback(this, WebPayPayquery.class, mPayParams.getOrderID(), JsonUtils.toJson(mPayParams)));
    }

    //支付失败：保存订单并交给QueryWorker复查，提示失败
    void payFailDeal(String msg) {
        String finalPayParams = JsonUtils.toJson(mPayParams);
        ConnectSDK.getInstance().getQueryWorker().checkOrderResult(mPayParams.getOrderID().hashCode(), finalPayParams, QueryWorker.REPORT_INTERVAL);
        if (OrderDbUtils.getDefault().queryFirstOrderInfoByOrderId(SDK.getInstance().getApplication(), mPayParams.getOrderID(), 0) == null) {
            Order order = new Order();
            order.setOrderId(mPayParams.getOrderID());
            order.setPayParams(finalPayParams);
            order.setType(mPayParams.getPaymentChannel());
            OrderDbUtils.getDefault().saveOrderInfo(SDK.getInstance().getApplication(), order);
        }
        new PayFailDialog().show(mContext.getFragmentManager(), "payFailDialog");
        SDK.getInstance().onResult(11, msg);
    }

    public void onEventMainThread(PayResultEvent event) {
        if (event.getCode() == 10) {
            queryPayResult();
        } else if (event.getCode() == 11) {
            payFailDeal(event.getMsg());
        } else if (event.getCode() == 33) {
            SDK.getInstance().onResult(33, event.getMsg());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //网页支付、威富通支付回来后查询
        if (Constants.ISWEBPAY) {
            new PayQueryTask(new PayQueryCallback(this, WebPayPayquery.class, mPayParams.getOrderID(), JsonUtils.toJson(mPayParams))).run();
        }
    }

    private void cancelPoll() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelPoll();
        EventBus.getDefault().unregister(this);
    }

    //扫码支付轮询，最后一次查询后仍未支付则按失败处理
    class PollTask extends TimerTask {
        private int times = 0;

        @Override
        public void run() {
            if (++times >= POLL_TIMES) {
                isPollEnd = true;
                cancel();
            }
            queryPayResult();
        }
    }

    class PayInfoCallback extends CallBackAdapter<PayInfo> {
        private final String type;

        PayInfoCallback(String type) {
            super(PayInfo.class);
            this.type = type;
        }

        @Override
        protected void onNext(PayInfo payInfo) {
            if (payInfo.info != null && isAdded()) {
                startPay(type, payInfo.info);
            }
        }
    }

    //do=payInfo 的返回
    static class PayInfo extends BaseData {
        Info info;

        static class Info {
            String pay_info;
            String token_id;
            String app_id;
            String program_id;
            String url;
        }
    }

    static class PayQueryCallback extends Callback<WebPayPayquery> {
       final PayDialog payDialog;
       final String orderId;
       final String finalPayParams;

       PayQueryCallback(PayDialog payDialog, Type type, String orderId, String finalPayParams) {
          super(type);
          this.payDialog = payDialog;
          this.orderId = orderId;
          this.finalPayParams = finalPayParams;
       }

       protected void onNext(WebPayPayquery webPayPayquery) {
          LoadingDialog.cancelDialogForLoading();
          if(webPayPayquery.getInfo() != null) {
             if(webPayPayquery.getInfo().getSuccess().equals("1")) {
                ToastUtils.toastShow(this.payDialog.mContext, "支付成功");
                LogReportUtils.getDefault().onPayReport(this.payDialog.mPayParams, BaseInfo.gChannelId, true);
                ConnectSDK.getInstance().getQueryWorker().delDbPayFailOrderInfo(this.payDialog.mPayParams);
                SDK.getInstance().onResult(10, "支付成功");
                this.payDialog.dismiss();
             } else if(webPayPayquery.getInfo().getSuccess().equals("0") && (this.payDialog.isPollEnd || !this.payDialog.isSm)) {
                ConnectSDK.getInstance().getQueryWorker().checkOrderResult(this.orderId.hashCode(), this.finalPayParams, QueryWorker.REPORT_INTERVAL);
                this.payDialog.payFailDeal("支付失败");
             }
          }

       }

       protected void onError(int errCode, String message, String headLog) {
          if(this.payDialog.isPollEnd || !this.payDialog.isSm) {
             ConnectSDK.getInstance().getQueryWorker().checkOrderResult(this.orderId.hashCode(), this.finalPayParams, QueryWorker.REPORT_INTERVAL);
             this.payDialog.payFailDeal("支付失败");
          }

       }
    }

    static class PayQueryTask implements Runnable {
       final PayQueryCallback queryCallback;

       PayQueryTask(PayQueryCallback queryCallback) {
          this.queryCallback = queryCallback;
       }

       public void run() {
          Constants.ISWEBPAY = false;
          HttpUtils.getInstance().postPay_URL().addParams("op", "Payquery").addParams("oi", this.queryCallback.payDialog.mPayParams.getOrderID()).addParams("gmi", BaseInfo.gAppId).build().execute(new PayQueryRetryCallback(this, WebPayPayquery.class));
       }
    }

    static class PayQueryRetryCallback extends CallBackAdapter<WebPayPayquery> {
       final PayQueryTask queryTask;

       PayQueryRetryCallback(PayQueryTask queryTask, Type type) {
          super(type);
          this.queryTask = queryTask;
       }

       protected void onErrorAfterToast(int errCode, String message, String headLog) {
          if(PayDialog.getTimer(this.queryTask.queryCallback.payDialog) != null) {
             PayDialog.getTimer(this.queryTask.queryCallback.payDialog).cancel();
             PayDialog.getTimer(this.queryTask.queryCallback.payDialog).purge();
             PayDialog.setTimer(this.queryTask.queryCallback.payDialog, null);
          }

          if(this.queryTask.queryCallback.payDialog.isPollEnd || !this.queryTask.queryCallback.payDialog.isSm) {
             this.queryTask.queryCallback.payDialog.payFailDeal(message);
          }

       }

       protected void onNext(WebPayPayquery webPayQuery) {
          LoadingDialog.cancelDialogForLoading();
          if(webPayQuery.getInfo() != null && webPayQuery.getInfo().getSuccess().equals("1")) {
             LogReportUtils.getDefault().onPayReport(this.queryTask.queryCallback.payDialog.mPayParams, BaseInfo.gChannelId, true);
             ToastUtils.toastShow(this.queryTask.queryCallback.payDialog.mContext, "支付成功");
             SDK.getInstance().onResult(10, "支付成功");
             this.queryTask.queryCallback.payDialog.dismiss();
          } else if(!this.queryTask.queryCallback.payDialog.isSm) {
             this.queryTask.queryCallback.payDialog.payFailDeal("支付失败");
             String payParamsJson = JsonUtils.toJson(this.queryTask.queryCallback.payDialog.mPayParams);
             if(!TextUtils.isEmpty(payParamsJson)) {
                ConnectSDK.getInstance().getQueryWorker().checkOrderResult(this.queryTask.queryCallback.payDialog.mPayParams.getOrderID().hashCode(), payParamsJson, QueryWorker.REPORT_INTERVAL);
             }
          }

          if(PayDialog.getTimer(this.queryTask.queryCallback.payDialog) != null) {
             PayDialog.getTimer(this.queryTask.queryCallback.payDialog).cancel();
             PayDialog.getTimer(this.queryTask.queryCallback.payDialog).purge();
             PayDialog.setTimer(this.queryTask.queryCallback.payDialog, null);
          }

       }
    }
}
