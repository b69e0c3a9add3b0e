/*
 * Shows the current SDK user's payment records in a list dialog and lets the user pick a month to
 * filter them. initView wires the views and the adapter, then requests the unfiltered list.
 * initData posts the session id, user name and date to the get_yb_list action; its callback fills
 * the header and replaces the adapter's rows. The fragment stays registered with EventBus from
 * onAttach to onDestroy, and each EventDoubleInt it receives reruns the request with a year-month
 * date.
 */
package com.fendatro.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatro.SDK;
import com.fendatro.demo.eventbus.EventDoubleInt;
import de.greenrobot.event.EventBus;
import com.fendatro.sdk.adapter.CommonAdapter;
import com.fendatro.sdk.adapter.ViewHolder;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.PayRecordResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;

public class PayRecordFrgment extends BaseDialogFragment {
   protected CommonAdapter commonAdapter;
   private Activity mActivity;
   private ImageView fendatro_img_select;
   private ImageView fendatro_iv_close_dia;
   private ListView fendatro_lv_pay_record;
   private TextView fendatro_pay_record_date;
   private TextView fendatro_pay_record_money;
   private RelativeLayout fendatro_rl_payrecord;
   private TextView fendatro_tv_top_title;

   /**
    * An empty or null date is sent as an empty string, which is how the initial load asks for all
    * records. A "Querying..." progress dialog is shown while the request runs. The callback uses
    * commonAdapter and the header TextViews, so this must not run before initView has set them.
    */
   private void initData(String date) {
      HttpUtils.getInstance().postBASE_URL().addDo("get_yb_list").addParams("phpsessid", SDK.getInstance().getUser().getSessionid()).addParams("uname", SDK.getInstance().getUser().getUsername()).addParams("date", TextUtils.isEmpty(date)?"":date).isShowprogressDia(this.mContext, true, "正在查询...").build().execute(new CallBackAdapter<PayRecordResult>(PayRecordResult.class) {
         protected void onNext(PayRecordResult t) {
            Log.i("date : " + t.getDate());
            Log.i("money : " + t.getAllM());
            // The date and cumulative-total header is rewritten only when the response carries a
            // date, but the list is replaced on every response.
            if(!TextUtils.isEmpty(t.getDate())) {
               PayRecordFrgment.this.fendatro_pay_record_date.setText(t.getDate());
               PayRecordFrgment.this.fendatro_pay_record_money.setText("累计充值￥" + t.getAllM());
            }

            PayRecordFrgment.this.commonAdapter.setDatas(t.getData());
         }
      });
   }

   public String getLayoutId() {
      return "fendatro_dialog_pay_record";
   }

   public void initView(View view) {
      this.fendatro_pay_record_date = (TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_pay_record_date"));
      this.fendatro_rl_payrecord = (RelativeLayout)view.findViewById(RUtils.addRInfo("id", "fendatro_rl_payrecord"));
      this.fendatro_tv_top_title = (TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));
      // gChannelId must be non-null, because equals is called on it. For any channel other than
      // "1" or "68", the title's background drawable is removed and a solid color is used instead.
      if(!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68") && this.fendatro_tv_top_title != null) {
         this.fendatro_tv_top_title.setBackgroundResource(0);
         this.fendatro_tv_top_title.setBackgroundColor(-13399572);
      }

      this.fendatro_pay_record_money = (TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_pay_record_money"));
      this.fendatro_pay_record_money.setTextColor(this.getResources().getColor(RUtils.addRInfo("color", "fendatro_main_text_hint")));
      this.fendatro_lv_pay_record = (ListView)view.findViewById(RUtils.addRInfo("id", "fendatro_lv_pay_record"));
      this.fendatro_img_select = (ImageView)view.findViewById(RUtils.addRInfo("id", "fendatro_img_select"));
      this.fendatro_img_select.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            SelectPayRecordDialog selectPayRecordDialog = new SelectPayRecordDialog();
            selectPayRecordDialog.show(PayRecordFrgment.this.getFragmentManager(), "selectPayRecordDialog");
         }
      });
      this.fendatro_iv_close_dia = (ImageView)view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
      this.fendatro_iv_close_dia.setOnClickListener(new View.OnClickListener() {
         public void onClick(View v) {
            PayRecordFrgment.this.dismiss();
         }
      });
      // Each row shows the product name, the date and the amount. ".00" is appended to whatever
      // getOiM returns, so 6 renders as ￥6.00.
      this.commonAdapter = new CommonAdapter<PayRecordResult.DataBean>(this.mContext, RUtils.addRInfo("layout", "fendatro_item_pay_record")) {
         public void convert(ViewHolder holder, PayRecordResult.DataBean t, int position, View convertView) {
            holder.setText(RUtils.addRInfo("id", "fendatro_pay_record_title"), t.getPrdN());
            holder.setText(RUtils.addRInfo("id", "fendatro_pay_record_time"), t.getDate());
            holder.setTextColorRes(RUtils.addRInfo("id", "fendatro_pay_record_time"), RUtils.addRInfo("color", "fendatro_main_text_hint"));
            holder.setText(RUtils.addRInfo("id", "fendatro_tv_pay_record_money"), "￥" + t.getOiM() + ".00");
         }
      };
      this.fendatro_lv_pay_record.setAdapter(this.commonAdapter);
      // The initial load runs after the adapter is attached, so the callback has a list to fill.
      this.initData("");
   }

   public void onAttach(Activity activity) {
      this.mActivity = activity;
      // Registering here and unregistering in onDestroy means onEvent can be called at any point
      // between those two callbacks.
      EventBus.getDefault().register(this);
      super.onAttach(activity);
   }

   public void onDestroy() {
      super.onDestroy();
      EventBus.getDefault().unregister(this);
   }

   /**
    * Joins year and month with a dash and adds no padding, so year 2020 and month 3 give "2020-3".
    * It then reloads the list for that month.
    */
   public void onEvent(EventDoubleInt eventDoubleInt) {
      String date = eventDoubleInt.getYear() + "-" + eventDoubleInt.getMonth();
      this.initData(date);
   }
}
