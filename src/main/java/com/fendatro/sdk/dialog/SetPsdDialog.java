/*
 * Final step of a password reset: it takes the user name and session id from a completed
 * verification, asks for the new password twice and sends it to the server. The set button
 * validates both inputs locally, then toChangePsd posts the "getpwd_mobile_reset" request. On the
 * response handled in onNext, the caller's ChangePsdCallBack is notified, auto-login is switched
 * off in SPUtils and the dialog closes. The close icon just dismisses.
 */
package com.fendatro.sdk.dialog;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatro.sdk.dialog.callback.ChangePsdCallBack;
import com.fendatro.sdk.model.GetVerificationCodeResult;
import com.fendatro.sdk.net.http.CallBackAdapter;
import com.fendatro.sdk.utils.HttpUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.widget.CustomEditText;

/**
 * @Description: 验证完成之后，可以修改密码
 */
@SuppressLint("ValidFragment")
public class SetPsdDialog extends BaseDialogFragment implements View.OnClickListener
{
    private CustomEditText fendatro_input_newpsd;
    private CustomEditText fendatro_input_newpsd_again;
    private TextView fendatro_tv_top_title;
    /**
     * The session id and user name come from the verification step and are sent unchanged with the
     * reset request.
     */
    private String sessionid;
    private String uname;
    private Button fendatro_btn_set_psd;
    private ImageView fendatro_iv_close_dia;
    /**
     * Optional. When it is null, only the toast, the preference change and the dismiss happen.
     */
    private ChangePsdCallBack psdCallBack;

    /**
     * Data comes through a non-default constructor, hence the ValidFragment lint suppression on
     * the class.
     */
    public SetPsdDialog(String uname, String sessionid, ChangePsdCallBack psdCallBack)
    {
        this.uname = uname;
        this.sessionid = sessionid;
        this.psdCallBack = psdCallBack;
    }

    @Override
    public String getLayoutId()
    {
        return "fendatro_dialog_set_psd";
    }

    @Override
    public void initView(View view)
    {
        fendatro_tv_top_title = (TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_top_title"));

        fendatro_input_newpsd = (CustomEditText) view.findViewById(RUtils.addRInfo("id", "fendatro_input_newpsd"));

        fendatro_input_newpsd_again = (CustomEditText) view.findViewById(RUtils.addRInfo("id", "fendatro_input_newpsd_again"));

        fendatro_btn_set_psd = (Button) view.findViewById(RUtils.addRInfo("id", "fendatro_btn_set_psd"));
        fendatro_btn_set_psd.setOnClickListener(this);
        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        fendatro_iv_close_dia.setOnClickListener(this);
        fendatro_input_newpsd.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {

            }
        });
    }

    @Override
    public void onClick(View arg0)
    {
        if (arg0 == fendatro_btn_set_psd)
        {
            // Emptiness is checked on the raw text, and the field's hint is shown as the message.
            // The comparison below uses trimmed text, so " abc" and "abc " count as matching.
            if (TextUtils.isEmpty(fendatro_input_newpsd.getText()))
            {
                Toast.makeText(mContext, fendatro_input_newpsd.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            else if (TextUtils.isEmpty(fendatro_input_newpsd_again.getText()))
            {
                Toast.makeText(mContext, fendatro_input_newpsd_again.getHint(), Toast.LENGTH_SHORT).show();
                return;
            }
            String newpwd = fendatro_input_newpsd.getText().toString().trim();
            String confirmpwd = fendatro_input_newpsd_again.getText().toString().trim();
            if (!newpwd.equals(confirmpwd))
            {
                Toast.makeText(mContext, "您两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
                return;
            }
            toChangePsd();
        }
        // Checked separately from the set button; a click matches at most one of the two views.
        if (arg0 == fendatro_iv_close_dia)
        {
            dismiss();
        }
    }

    private void toChangePsd()
    {
        // The new password is read from the field again and trimmed, so it is the same value that
        // was compared in onClick.
        HttpUtils.getInstance().postBASE_URL().isShowprogressDia(mContext, true).addDo("getpwd_mobile_reset").addParams("uname", uname).addParams("sessionid", sessionid).addParams("newpwd", fendatro_input_newpsd.getText().toString().trim()).build().execute(new CallBackAdapter<GetVerificationCodeResult>(GetVerificationCodeResult.class)
        {
            @Override
            protected void onNext(GetVerificationCodeResult t)
            {
                Toast.makeText(mContext, "密码重置成功", Toast.LENGTH_SHORT).show();
                if (psdCallBack != null)
                {
                    psdCallBack.changePsdSucceed();
                }
                // Stored as false after a successful reset, so code that reads this preference
                // sees auto-login disabled.
                SPUtils.put(mContext, "isautologin", false);
                dismiss();
            }

        });
    }

}
