package com.fendatro.sdk.dialog;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.model.GiftDatas;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.RUtils;

/**
 * description:礼包详情, 显示礼包码并可复制
 */
@SuppressLint("ValidFragment")
public class GiftContentDialog extends BaseDialogFragment implements View.OnClickListener {
    private GiftDatas datas;
    private String code;
    private Button fendatro_btn_copy_code;
    private ImageView fendatro_iv_close_dia;

    public GiftContentDialog(GiftDatas datas, String code) {
        this.datas = datas;
        this.code = code;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_gift_content";
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_gift_name"))).setText(datas.getName());
        ((TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_gift_content"))).setText(datas.getContent());
        ((TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_end_time"))).setText(datas.getE_date());
        ((TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_gift_code"))).setText(code);
        fendatro_btn_copy_code = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_copy_code"));
        fendatro_btn_copy_code.setOnClickListener(this);
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_btn_copy_code) {
            LogReportUtils.getDefault().onReportInterval("440");
            ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("code", code));
            ToastUtils.toastShow(mContext, "礼包码已复制");
        } else if (v == fendatro_iv_close_dia) {
            dismiss();
        }
    }
}
