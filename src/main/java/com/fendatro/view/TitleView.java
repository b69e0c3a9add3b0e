/*
 * Custom title bar that inflates a named layout into itself and then reads custom attributes:
 * title text, text size, colour, and whether the left and right icons show. These are applied to
 * the inflated views. Resources and attributes are resolved by name at runtime through RUtils.
 * Callers attach behaviour to the left icon (dismiss a dialog or run a back callback) and to the
 * right icon (run a close callback).
 */
package com.fendatro.view;

import android.app.DialogFragment;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.RUtils;

import java.lang.reflect.Field;

public class TitleView extends RelativeLayout {

    private TextView title_tv;
    private ImageView leftBack_iv;
    private ImageView rightClose_iv;
    private ImageView icon;
    private ImageView start;
    private ImageView tip;

    private FrameLayout doingLayout;



    /**
     * initView must run first, because initData writes into the views it finds.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
        initData(context, attrs);
    }


    /**
     * An empty string is ignored and the previous title stays; a null text throws on isEmpty.
     */
    public void setText(String text) {
        if (!text.isEmpty()) {
            title_tv.setText(text);
        }
    }


    /**
     * The attribute ids are looked up by name. obtainStyledAttributes returns values in the same
     * order as this array, and getIndex maps each id back to its position in it.
     */
    private void initData(Context context, AttributeSet attrs) {
        int[] attr = {RUtils.addRInfo(context, "attr", "banner_title"), RUtils.addRInfo(context, "attr", "banner_testsize"), RUtils.addRInfo(context, "attr", "banner_isshowleft"),
                RUtils.addRInfo(context, "attr", "banner_isshowright"), RUtils.addRInfo(context, "attr", "banner_textcolor")};
        Log.i("custom_attrs" + attr[0]);
        Log.i("custom_attrs" + attr[1]);
        Log.i("custom_attrs" + attr[2]);
        Log.i("custom_attrs" + attr[3]);
        Log.i("custom_attrs" + attr[4]);

        TypedArray ta = context.obtainStyledAttributes(attrs, attr);


        Log.i("banner_title indes is " + getIndex(attr, RUtils.addRInfo(context, "attr", "banner_title")));
        Log.i("banner_testsize indes is " + getIndex(attr, RUtils.addRInfo(context, "attr", "banner_testsize")));
        Log.i("banner_textcolor indes is " + getIndex(attr, RUtils.addRInfo(context, "attr", "banner_textcolor")));
        Log.i("banner_isshowleft indes is " + getIndex(attr, RUtils.addRInfo(context, "attr", "banner_isshowleft")));
        Log.i("banner_isshowright indes is " + getIndex(attr, RUtils.addRInfo(context, "attr", "banner_isshowright")));
        // For example banner_textcolor is fifth in attr, so its colour is read at index 4.
        String title = ta.getString(getIndex(attr, RUtils.addRInfo(context, "attr", "banner_title")));
        int color = ta.getColor(getIndex(attr, RUtils.addRInfo(context, "attr", "banner_textcolor")), Color.BLACK);
        // The default is 12sp converted to pixels with the display metrics; getDimension also
        // yields pixels.
        float testsize = ta.getDimension(getIndex(attr, RUtils.addRInfo(context, "attr", "banner_testsize")), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        boolean isshowleft = ta.getBoolean(getIndex(attr, RUtils.addRInfo(context, "attr", "banner_isshowleft")), false);
        boolean isshowright = ta.getBoolean(getIndex(attr, RUtils.addRInfo(context, "attr", "banner_isshowright")), false);
        if (title != null && !title.isEmpty()) {
            title_tv.setText(title);
        }


        // Pixel units, since testsize is already in pixels and must not be scaled again.
        title_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, testsize);
        title_tv.setTextColor(color);

        // Both icons default to hidden. INVISIBLE keeps their space in the layout, unlike GONE.
        if (!isshowleft) {
            leftBack_iv.setVisibility(INVISIBLE);
        }
        if (!isshowright) {
            rightClose_iv.setVisibility(INVISIBLE);
        }
        // Recycled only after every value has been read, since the TypedArray cannot be used
        // afterwards.
        ta.recycle();

    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated layout to this view, so the child views are
        // found under it.
        View view = LayoutInflater.from(context).inflate(RUtils.addRInfo(context, "layout", "fendatro_banner_top_custom"), this);
        title_tv = (TextView) view.findViewById(RUtils.addRInfo(context, "id", "fendatro_banner_title_center_tv"));
        leftBack_iv = (ImageView) view.findViewById(RUtils.addRInfo(context, "id", "fendatro_banner_title_left_iv"));
        rightClose_iv = (ImageView) view.findViewById(RUtils.addRInfo(context, "id", "fendatro_banner_title_right_iv"));
    }


    /**
     * Both this and setLeftBackCallback set the left icon's single click listener, so whichever is
     * called last wins.
     */
    public void setDimsiss(final DialogFragment dialogFragment) {
        this.leftBack_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFragment.dismiss();
            }
        });
    }


    public void setLeftBackCallback(final LeftBackCallback leftBackCallback) {
        this.leftBack_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leftBackCallback.onBack();
            }
        });
    }

    public void setRightCloseCallback(final RightCloseCallback rightCloseCallback) {
        this.rightClose_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rightCloseCallback.onClose();
            }
        });
    }


    /**
     * Callbacks run on the click of the left and right icons respectively.
     */
    public interface LeftBackCallback {
        public void onBack();
    }

    public interface RightCloseCallback {
        public void onClose();
    }


    /**
     * Finds, through reflection on the app's R class, the nested class whose simple name is
     * resourcename, and returns its int[] field named variableName. It returns null when nothing
     * matches or any reflection step throws.
     */
    private static int[] getResourceId(Context context, String variableName, String resourcename) {
        String packageName = context.getPackageName();
        String className = packageName + ".R";
        try {
            Class<?> cls = Class.forName(className);
            for (Class<?> childClass : cls.getClasses()) {
                String simple = childClass.getSimpleName();
                if (simple.equals(resourcename)) {
                    for (Field field : childClass.getFields()) {
                        String name = field.getName();
                        if (name.equals(variableName)) {
                            System.out.println(name);
                            return (int[]) field.get(null);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Linear search for the id's position in attr. When the id is absent it returns 0, so the read
     * falls back to banner_title's slot.
     */
    private static int getIndex(int[] attr, int resourceId) {
        for (int i = 0; i < attr.length; i++) {
            if (resourceId == attr[i]) {
                return i;
            }
        }
        return 0;
    }
}
