package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.model.BaseData;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.statistics.util.ToastUtils;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.widget.CountDownTimerButton;

/**
 * description:绑定手机, 手机号+短信验证码; 关闭弹框回调onFail
 */
public class BindingPhoneDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText fendatro_et_bind_phone;
    private EditText fendatro_et_bind_code;
    private CountDownTimerButton fendatro_btn_bind_getcode;
    private Button fendatro_btn_bind_phone;
    private ImageView fendatro_iv_close_dia;
    private BindPhoneListener bindPhoneListener;

    public interface BindPhoneListener {
        void onSuccess();

        void onFail();
    }

    public void setBindPhoneListener(BindPhoneListener bindPhoneListener) {
        this.bindPhoneListener = bindPhoneListener;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_binding_phone";
    }

    @Override
    public void initView(View view) {
        fendatro_et_bind_phone = (EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_bind_phone"));
        fendatro_et_bind_code = (EditText) view.findViewById(RUtils.addRInfo("id", "fendatro_et_bind_code"));
        fendatro_btn_bind_getcode = (CountDownTimerButton) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_bind_getcode"));
        fendatro_btn_bind_getcode.setOnClickListener(this);
        fendatro_btn_bind_phone = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_bind_phone"));
        fendatro_btn_bind_phone.setOnClickListener(this);
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        setCancelable(false);
        onInflateFinishReport(view, "310");
    }

    @Override
    public void onClick(View v) {
        String phone = fendatro_et_bind_phone.getText().toString().trim();
        if (v == fendatro_iv_close_dia) {
            dismiss();
            if (bindPhoneListener != null) {
                bindPhoneListener.onFail();
            }
        } else if (TextUtils.isEmpty(phone)) {
            ToastUtils.toastShow(mContext, "请输入手机号");
        } else if (v == fendatro_btn_bind_getcode) {
            if (!CommonUtils.isFastDoubleClick(300)) {
                LogReportUtils.getDefault().onReportInterval("320");
                HttpUtils.getInstance().postBASE_URL().isShowprogressDia(mContext, true, "正在获取验证码").addDo("sendCode")
                        .addParams("phone", phone).build().execute(new CallBackAdapter<BaseData>(BaseData.class) {
                    @Override
                    protected void onNext(BaseData t) {
                        ToastUtils.toastShow(mContext, "验证码已成功发送");
                        fendatro_btn_bind_getcode.startTimer();
                    }
                });
            }
        } else if (v == fendatro_btn_bind_phone) {
            if (TextUtils.isEmpty(fendatro_et_bind_code.getText())) {
                ToastUtils.toastShow(mContext, "请输入手机验证码");
                return;
            }
            LogReportUtils.getDefault().onReportInterval("330");
            HttpUtils.getInstance().postBASE_URL().isShowprogressDia(mContext, true, "正在绑定").addDo("bindPhone")
                    .addParams("uname", BaseInfo.gSessionObj.getInfo().getUname())
                    .addParams("phone", phone)
                    .addParams("phone_code", fendatro_et_bind_code.getText().toString().trim())
                    .build().execute(new CallBackAdapter<BaseData>(BaseData.class) {
                @Override
                protected void onNext(BaseData t) {
                    BaseInfo.gSessionObj.getInfo().setBindPhone(1);
                    ToastUtils.toastShow(mContext, "绑定成功");
                    dismissAllowingStateLoss();
                    if (bindPhoneListener != null) {
                        bindPhoneListener.onSuccess();
                    }
                }
            });
        }
    }
}
