package com.lanvelor.fn.common.realname.core.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 验证中的遮罩提示.
 */
public class LoadingView {
    private LinearLayout layout;
    private TextView textView;

    public LoadingView(Context context) {
        this.layout = new LinearLayout(context);
        this.layout.setOrientation(LinearLayout.VERTICAL);
        this.layout.setGravity(17);
        this.layout.setPadding(ScreenUtils.dp(20.0F), ScreenUtils.dp(15.0F), ScreenUtils.dp(20.0F), ScreenUtils.dp(15.0F));
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{-1442840576, -1442840576});
        background.setCornerRadius((float)ScreenUtils.dp(5.0F));
        this.layout.setBackgroundDrawable(background);
        ImageView image = new ImageView(context);
        image.setImageDrawable(ScreenUtils.getDrawable(LoadingImageProvider.getInstance().getLoadingImageName()));
        this.layout.addView(image, new LinearLayout.LayoutParams(ScreenUtils.dp(30.0F), ScreenUtils.dp(30.0F)));
        this.textView = new TextView(context);
        this.textView.setTextColor(-1);
        this.textView.setTextSize(0, (float)ScreenUtils.dp(14.0F));
        this.layout.addView(this.textView, new LinearLayout.LayoutParams(-2, -2));
        this.layout.setVisibility(View.GONE);
    }

    public View getView() {
        return this.layout;
    }

    public void show(String text) {
        this.textView.setText(text);
        this.layout.setVisibility(View.VISIBLE);
    }

    public void hide() {
        this.layout.setVisibility(View.GONE);
    }
}
