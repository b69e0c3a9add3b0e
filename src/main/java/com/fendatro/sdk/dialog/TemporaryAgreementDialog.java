package com.fendatro.sdk.dialog;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.fendatro.sdk.model.Initialation;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.utils.RUtils;

/**
 * Description: 隐私协议弹框, 参数"PermissionDataManager"为服务器下发的隐私协议配置; 左边拒绝(退出), 右边同意
 */
public class TemporaryAgreementDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView fendatro_tv_agreement_content;
    private TextView fendatro_tv_agreement_link;
    private TextView fendatro_tv_agreement_refuse;
    private TextView fendatro_tv_agreement_agree;
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onLeftButtonClick();

        void onRightButtonClick();
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_temporary_agreement";
    }

    @Override
    public void initView(View view) {
        fendatro_tv_agreement_content = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_agreement_content"));
        fendatro_tv_agreement_link = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_agreement_link"));
        fendatro_tv_agreement_refuse = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_agreement_refuse"));
        fendatro_tv_agreement_agree = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_agreement_agree"));
        fendatro_tv_agreement_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        fendatro_tv_agreement_link.setOnClickListener(this);
        fendatro_tv_agreement_refuse.setOnClickListener(this);
        fendatro_tv_agreement_agree.setOnClickListener(this);
        //协议里列出需要使用的权限及用途
        Initialation.InfoBean.PrivacyAgreementConfigBean dataDTO = getArguments() == null ? null
                : (Initialation.InfoBean.PrivacyAgreementConfigBean) getArguments().getParcelable("PermissionDataManager");
        if (dataDTO != null) {
            fendatro_tv_agreement_content.append("\n" + dataDTO.getAuth_store().getTitle() + ": " + dataDTO.getAuth_store().getContent()
                    + "\n" + dataDTO.getAuth_imei().getTitle() + ": " + dataDTO.getAuth_imei().getContent());
        }
    }

    @Override
    public void onClick(View v) {
        if (v == fendatro_tv_agreement_link) {
            WebViewDialog webViewDialog = new WebViewDialog();
            webViewDialog.Type(2);
            webViewDialog.show(getFragmentManager(), BaseService.COMMON_DOMAIN_IMAGE + "/html/xieyi.html");
        } else if (v == fendatro_tv_agreement_refuse) {
            dismissAllowingStateLoss();
            if (onButtonClickListener != null) {
                onButtonClickListener.onLeftButtonClick();
            }
        } else if (v == fendatro_tv_agreement_agree) {
            dismissAllowingStateLoss();
            if (onButtonClickListener != null) {
                onButtonClickListener.onRightButtonClick();
            }
        }
    }
}
