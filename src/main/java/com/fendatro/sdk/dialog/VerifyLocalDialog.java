package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.verify.OnVerifyListener;
import com.fendatro.sdk.verify.VerifyAfterListern;

import java.util.Random;

/**
 * Description: 本地图形验证码, 验证码字符取自服务器下发的 BaseInfo.local_check_key
 */
public class VerifyLocalDialog extends BaseDialogFragment implements View.OnClickListener, OnVerifyListener {
    private static final int CODE_LENGTH = 4;
    private TextView fendatro_tv_verify_code;
    private EditText fendatro_et_verify_code;
    private Button fendatro_btn_verify;
    private VerifyAfterListern verifyAfterListern;
    private String baseText;
    private String code;

    public void setVerifyAfterListern(VerifyAfterListern verifyAfterListern) {
        this.verifyAfterListern = verifyAfterListern;
    }

    public void setBaseText(String baseText) {
        this.baseText = baseText;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_verify_local";
    }

    @Override
    public void initView(View view) {
        fendatro_tv_verify_code = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_verify_code"));
        fendatro_et_verify_code = (EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_verify_code"));
        fendatro_btn_verify = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_verify"));
        fendatro_tv_verify_code.setOnClickListener(this);
        fendatro_btn_verify.setOnClickListener(this);
        refreshCode();
        onInflateFinishReport(view, "680");
    }

    //从baseText里随机取字符组成验证码, 点击验证码换一个
    private void refreshCode() {
        String text = TextUtils.isEmpty(baseText) ? "0123456789" : baseText;
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            sb.append(text.charAt(random.nextInt(text.length())));
        }
        code = sb.toString();
        fendatro_tv_verify_code.setText(code);
        fendatro_et_verify_code.setText("");
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_tv_verify_code) {
            refreshCode();
        } else if (v == fendatro_btn_verify) {
            onResult(code.equalsIgnoreCase(fendatro_et_verify_code.getText().toString().trim()));
        }
    }

    @Override
    public void onResult(boolean isRight) {
        if (isRight) {
            LogReportUtils.getDefault().onReportInterval("690");
            dismissAllowingStateLoss();
            if (verifyAfterListern != null) {
                verifyAfterListern.verifySuccessfully();
            }
        } else {
            LogReportUtils.getDefault().onReportInterval("700");
            ToastUtils.toastShow(mContext, "验证码错误");
            refreshCode();
            if (verifyAfterListern != null) {
                verifyAfterListern.verificationFailed();
            }
        }
    }
}
