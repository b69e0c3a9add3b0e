package com.fendatro.sdk.dialog;

import com.fendatro.SDK;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.model.WebPayPayquery;
import com.fendatro.sdk.net.http.Callback;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.widget.LoadingDialog;

import java.lang.reflect.Type;

class PayDialog$6 extends Callback<WebPayPayquery> {
   final PayDialog payDialog;
   final String orderId;
   final String finalPayParams;

   PayDialog$6(PayDialog payDialog, Type type, String orderId, String finalPayParams) {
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
            ConnectSDK.getInstance().getQueryWorker().checkOrderResult(this.orderId.hashCode(), this.finalPayParams, 6000L);
            this.payDialog.payFailDeal("支付失败");
         }
      }

   }

   protected void onError(int errCode, String message, String headLog) {
      if(this.payDialog.isPollEnd || !this.payDialog.isSm) {
         ConnectSDK.getInstance().getQueryWorker().checkOrderResult(this.orderId.hashCode(), this.finalPayParams, 6000L);
         this.payDialog.payFailDeal("支付失败");
      }

   }
}
