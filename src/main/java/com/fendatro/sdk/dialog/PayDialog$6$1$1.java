package com.fendatro.sdk.dialog;

import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.connect.ConnectSDK;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.model.WebPayPayquery;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.JsonUtils;
import com.fendatro.sdk.widget.LoadingDialog;

import java.lang.reflect.Type;

class PayDialog$6$1$1 extends CallBackAdapter<WebPayPayquery> {
   final PayDialog$6$1 queryTask;

   PayDialog$6$1$1(PayDialog$6$1 queryTask, Type type) {
      super(type);
      this.queryTask = queryTask;
   }

   protected void onErrorAfterToast(int errCode, String message, String headLog) {
      if(PayDialog.access$1100(this.queryTask.queryCallback.payDialog) != null) {
         PayDialog.access$1100(this.queryTask.queryCallback.payDialog).cancel();
         PayDialog.access$1100(this.queryTask.queryCallback.payDialog).purge();
         PayDialog.access$1102(this.queryTask.queryCallback.payDialog, null);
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
            ConnectSDK.getInstance().getQueryWorker().checkOrderResult(this.queryTask.queryCallback.payDialog.mPayParams.getOrderID().hashCode(), payParamsJson, 6000L);
         }
      }

      if(PayDialog.access$1100(this.queryTask.queryCallback.payDialog) != null) {
         PayDialog.access$1100(this.queryTask.queryCallback.payDialog).cancel();
         PayDialog.access$1100(this.queryTask.queryCallback.payDialog).purge();
         PayDialog.access$1102(this.queryTask.queryCallback.payDialog, null);
      }

   }
}
