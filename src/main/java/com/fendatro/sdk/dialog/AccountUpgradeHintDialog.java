/*
 * Shows a hint dialog, opened by AccountDialog when the account has no bound phone, whose button
 * opens the phone-binding dialog and then closes this one. Channels other than "1" and "68"
 * restyle the title and button, and back presses or outside touches do not close it.
 */
package com.fendatro.sdk.dialog;

import android.annotation.TargetApi;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.RUtils;

/**
 * description:账号升级
 */
public class AccountUpgradeHintDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView fendatro_tv_top_title;
    private TextView fendatro_tv_hint;
    private ImageView fendatro_iv_close_dia;
    private Button fendatro_btn_upgrade_account;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_account_upgrade_hint";
    }

    /**
     * API 16 is targeted because View.setBackground, used below, was added in that level.
     */
    @Override
    @TargetApi(16)
    public void initView(View view) {
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));

        fendatro_btn_upgrade_account = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_upgrade_account"));
        fendatro_btn_upgrade_account.setOnClickListener(this);

        // Applies the same channel restyle as AccountUpgradeDialog, replacing the title background
        // and colouring the title and button with 0xff3389ec.
        if (!BaseInfo.gChannelId.equals("1") && !BaseInfo.gChannelId.equals("68")) {
            fendatro_tv_top_title.setBackground(null);
            fendatro_tv_top_title.setBackgroundColor(0xff3389ec);
            fendatro_btn_upgrade_account.setBackgroundColor(0xff3389ec);
        }

        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_tv_hint = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_hint"));
        setCancelable(false);
        onInflateFinishReport(view, "220");
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_btn_upgrade_account) {
            // The binding dialog is shown first and this hint dismissed after, so the user moves
            // straight from the hint to phone binding.
            BindingPhoneDialog bindingPhoneDialog = new BindingPhoneDialog();
            bindingPhoneDialog.show(getFragmentManager(), "bindingPhoneDialog");
            dismiss();
        } else if (v == fendatro_iv_close_dia) {
            dismiss();
        }
    }
}
