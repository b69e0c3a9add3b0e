/*
 * Presents a payment-failure dialog whose four text actions all close it. initView looks up the
 * four TextViews through ids returned by RUtils.addRInfo for a resource name, and registers this
 * fragment as their shared click listener. onClick therefore tells the views apart by comparing
 * the clicked view with each stored field. The contact action also opens
 * ContactCustomerServicesDialog on the same fragment manager.
 */
package com.fendatro.sdk.dialog;

import android.view.View;
import android.widget.TextView;

import com.fendatro.PayParams;
import com.fendatro.sdk.utils.RUtils;

public class PayFailDialog extends BaseDialogFragment implements View.OnClickListener {
   private PayParams payParams;
   private TextView fendatro_tv_pay_fail_cancel_pay;
   private TextView fendatro_tv_pay_fail_contact_customer;
   private TextView fendatro_tv_pay_fail_repay;
   private TextView fendatro_tv_pay_fail_think;

   /**
    * Returns the layout as a resource name, not as a numeric id.
    */
   public String getLayoutId() {
      return "fendatro_dialog_pay_fail";
   }

   public void initView(View view) {
      this.fendatro_tv_pay_fail_contact_customer = (TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_tv_pay_fail_contact_customer"));
      this.fendatro_tv_pay_fail_repay = (TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_tv_pay_fail_repay"));
      this.fendatro_tv_pay_fail_cancel_pay = (TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_tv_pay_fail_cancel_pay"));
      this.fendatro_tv_pay_fail_think = (TextView)view.findViewById(RUtils.addRInfo("id", "fendatro_tv_pay_fail_think"));
      this.fendatro_tv_pay_fail_contact_customer.setOnClickListener(this);
      this.fendatro_tv_pay_fail_repay.setOnClickListener(this);
      this.fendatro_tv_pay_fail_cancel_pay.setOnClickListener(this);
      this.fendatro_tv_pay_fail_think.setOnClickListener(this);
   }

   /**
    * Reference comparison works because each field holds the exact view instance that initView
    * registered; a click from any other view matches no branch and does nothing.
    */
   public void onClick(View v) {
      if(v == this.fendatro_tv_pay_fail_contact_customer) {
         // dismiss commits its transaction asynchronously, so getFragmentManager on the next lines
         // still returns this dialog's manager, and the new dialog is shown on it.
         this.dismiss();
         ContactCustomerServicesDialog contactCustomerServicesDialog = new ContactCustomerServicesDialog();
         contactCustomerServicesDialog.show(this.getFragmentManager(), "contactCustomerServicesDialog");
      } else if(v == this.fendatro_tv_pay_fail_repay) {
         this.dismiss();
      } else if(v == this.fendatro_tv_pay_fail_cancel_pay) {
         this.dismiss();
      } else if(v == this.fendatro_tv_pay_fail_think) {
         this.dismiss();
      }

   }
}
