package com.fendatro.sdk.dialog;

import com.fendatro.sdk.model.WebPayPayquery;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.Constants;
import com.fendatro.sdk.utils.HttpUtils;

class PayDialog$6$1 implements Runnable {
   final PayDialog$6 queryCallback;

   PayDialog$6$1(PayDialog$6 queryCallback) {
      this.queryCallback = queryCallback;
   }

   public void run() {
      Constants.ISWEBPAY = false;
      HttpUtils.getInstance().postPay_URL().addParams("op", "Payquery").addParams("oi", this.queryCallback.payDialog.mPayParams.getOrderID()).addParams("gmi", BaseInfo.gAppId).build().execute(new PayDialog$6$1$1(this, WebPayPayquery.class));
   }
}
