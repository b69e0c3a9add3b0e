package com.fendatro.sdk.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.utils.RUtils;

/**
 * description:联系客服, 客服电话与QQ取自资源 fendatro_custom_service_phone / fendatro_custom_service_qq
 */
public class ContactCustomerServicesDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView fendatro_tv_call_phone;
    private ImageView fendatro_iv_close_dia;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_contact_customer_services";
    }

    @Override
    public void initView(View view) {
        fendatro_tv_call_phone = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_call_phone"));
        fendatro_tv_call_phone.setOnClickListener(this);
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        onInflateFinishReport(view, "540");
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_tv_call_phone) {
            LogReportUtils.getDefault().onReportInterval("550");
            String phone = getString(RUtils.addRInfo("string", "fendatro_custom_service_phone"));
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } else if (v == fendatro_iv_close_dia) {
            dismiss();
        }
    }
}
