package com.fendatro.sdk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fendatro.sdk.utils.RUtils;

/**
 * Description: 公共的两个按钮的dialog(左边取消/拒绝, 右边确定/同意), 与ShowDefaultDialog同一个布局
 */
public class CommomDialog extends ShowDefaultDialog {
    private static CommomDialog defaultInstance;
    private String liftText;
    private String rightText;

    public static CommomDialog getDefault() {
        if (defaultInstance == null) {
            synchronized (CommomDialog.class) {
                if (defaultInstance == null) {
                    defaultInstance = new CommomDialog();
                }
            }
        }
        return defaultInstance;
    }

    public CommomDialog setLiftText(String liftText) {
        this.liftText = liftText;
        return this;
    }

    public CommomDialog setRightText(String rightText) {
        this.rightText = rightText;
        return this;
    }

    @Override
    public CommomDialog setDiaCancelable(boolean cancleable) {
        super.setDiaCancelable(cancleable);
        return this;
    }

    @Override
    public CommomDialog setTitle(String title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public CommomDialog setContent(String content) {
        super.setContent(content);
        return this;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ((TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_lift"))).setText(TextUtils.isEmpty(liftText) ? "取消" : liftText);
        ((TextView) view.findViewById(RUtils.addRInfo("id", "fendatro_tv_dialog_right"))).setText(TextUtils.isEmpty(rightText) ? "确定" : rightText);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (defaultInstance == this) {
            defaultInstance = null;
        }
    }
}
