/*
 * Shows a dialog whose layout holds a web view and a close button, and dismisses it when the close
 * button is tapped.
 */
package com.fendatro.sdk.dialog;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fendatro.sdk.utils.RUtils;

public class MsgSpecificDialog extends BaseDialogFragment implements View.OnClickListener {
    private WebView fendatro_msg_specific_webview;
    private ImageView fendatro_iv_close_dia;

    @Override
    public String getLayoutId() {
        return "fendatro_dialog_msg_specific";
    }

    @Override
    public void initView(View view) {

        fendatro_msg_specific_webview = (WebView) view.findViewById(RUtils.addRInfo("id", "fendatro_msg_specific_webview"));

        fendatro_iv_close_dia = (ImageView) view.findViewById(RUtils.addRInfo("id", "fendatro_iv_close_dia"));
        // The dialog itself is the click listener, and onClick dismisses only when the clicked
        // view is this close button.
        fendatro_iv_close_dia.setOnClickListener(this);

        Bundle arguments = getArguments();
        if(arguments!=null){
            arguments.getString("url");
        }
    }
    private void initView(){

    }
    private void initData(String msgId){

    }

    @Override
    public void onClick(View v) {
        if (fendatro_iv_close_dia == v) {
            dismiss();
        }
    }
}
