/*
 * Builds a table of UI colours and sizes for the real-name dialogs. load first resets the table to
 * built-in defaults. If theme is non-zero, it then reads a style.ini properties file chosen by
 * theme and manager type, and overrides matching keys. Values starting with # or 0x are parsed as
 * colours; other values are read as dp and stored in pixels. getColor reads the result.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.text.TextUtils;

import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.dialog.ScreenUtils;
import com.lanvelor.fn.common.realname.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class StyleConfig {
    /**
     * Returns an open stream that the caller must close, or null when there is no AssetManager or
     * the asset cannot be opened.
     */
    public static InputStream openAsset(Context context,String path) {
        AssetManager a = context.getAssets();
        if(a == null) {
            return null;
        }
        try {
            return a.open(path);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The map is static, so every instance shares it, and each load resets it for all of them.
     */
    private static final HashMap<String, Integer> colorMap = new HashMap<>();

    private void setDefaultColors() {
        colorMap.clear();
        colorMap.put("rn_divide_line_bg_color",    0xffb8b8b8);//分割线颜色
        colorMap.put("rn_award_bg",    0xffee9922);//奖励背景色
        colorMap.put("rn_input_bar_focused_stroke_bg",    0xffff7800);//聚焦边框颜色
        colorMap.put("rn_input_bar_un_focused_stroke_bg",    0xffababab);//未聚焦颜色
        colorMap.put("rn_submit_btn_text_color",    0xffffffff);//提交按钮的字色
        colorMap.put("rn_confirm_btn_text_color",    0xffffffff);//知道了 按钮的字色
        colorMap.put("rn_tips_content_bg",    0xffe6e5e5);//提示内容 背景色
        colorMap.put("rn_title_text_color",    0xff000000);//标题字色
        colorMap.put("rn_flot_btn_text_color",    0xff448aca);//登录/完成认证字色
        colorMap.put("rn_input_bar_bg",    0xffffffff);//输入框背景色
        colorMap.put("rn_input_bar_corner_radius",    ScreenUtils.dpToPx(0.0f));//边框圆角
        colorMap.put("rn_demo_real_name_number_text_color",    0xffa9a9a9);//默认的姓名，身份证字色
        colorMap.put("rn_switch_account_text_color",    0xff1e90ff);//切换账号的字色
        colorMap.put("rn_dialog_content_text_color",    0xff000000);//弹窗内容的字色
        colorMap.put("rn_tips_content_text_color",    0xffa7a3a3);//提示下内容字色
    }

    /**
     * Only keys already present in the defaults are read, so unknown keys in the file are ignored.
     * Spaces are stripped before parsing.
     */
    private void applyProperties(Properties properties) {
        for(Map.Entry<String, Integer> item : colorMap.entrySet()) {
            String key = item.getKey();
            if(TextUtils.isEmpty(key)) {
                continue;
            }
            String value = properties.getProperty(key);
            LogUtils.logInfo("当前的key:"+key+" 当前的value: "+value);
            if(TextUtils.isEmpty(value)) {
                continue;
            }
            value = value.replace(" ", "");
            if(value.startsWith("#") || value.startsWith("0x") || value.startsWith("0X")) {
                int color = parseColor(value);
                // parseColor returns this value to signal failure, so the default is kept. A
                // configured colour that equals this value is skipped too.
                if(color == 0x123456) {
                    continue;
                }
                colorMap.put(key, color);
            }else{
                try {
                    // A plain number is a dp size, for example "8" stores dpToPx(8).
                    Integer dpValue = Integer.valueOf(value);
                    colorMap.put(key, ScreenUtils.dpToPx(dpValue.intValue()));
                } catch (NumberFormatException e) {
                    //如果有异常不用管。
                    e.printStackTrace();
                }
            }
        }
    }

    private int parseColor(String color) {
        if(TextUtils.isEmpty(color)) {
            return 0x123456;
        }
        // Normalises input: "0XFF00FF00;" becomes "#FF00FF00", which is accepted with 8 digits
        // including alpha. With 6 digits, Color.parseColor makes the colour opaque.
        String value = color.replace("0x", "#").replace("0X", "#").replace(";", "").replace(" ", "");
        if(!isValidColor(value)) {
            LogUtils.logInfo("color:"+value+" config is err");
            return 0x123456;
        }
        try {
            return Color.parseColor(value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 0x123456;
    }

    private boolean isValidColor(String color) {
        if(!TextUtils.isEmpty(color) && color.matches("^#([0-9a-fA-F]{8}|[0-9a-fA-F]{6})$")) {
            return true;
        }
        return false;
    }

    /**
     * The key must be one of the default keys, because the stored Integer is unboxed directly.
     */
    public int getColor(String key) {
        return colorMap.get(key);
    }

    public void load(Context context, int theme) {
        setDefaultColors();
        // Theme 0 keeps the built-in defaults.
        if(theme!=0) {
            try {
                InputStream is = null;
                Properties properties = null;
                if (RealNameManager.getInstance().getType() == 0) {
                    // For type 0 and theme 3, the lookup order is: the app's
                    // files/base/res3/style.ini, then asset base/res3/style.ini, then asset
                    // res3/style.ini. An existing file always wins.
                    String datadir = "/data/data/" + context.getPackageName() + "/files/";
                    String style = "base/res" + theme + "/style.ini";
                    String path = datadir + style;
                    File file = new File(path);
                    if(!file.exists()) {
                        is = openAsset(context, style);
                    }
                    if (!file.exists() && is == null) {
                        is = openAsset(context, "res" + theme + "/style.ini");
                    }
                    if(!file.exists() && is == null) {
                        LogUtils.logError(theme + "当前无配置文件,用默认配置值");
                        return;
                    }
                    InputStream fis = file.exists() ? new FileInputStream(file) : is;
                    properties = new Properties();
                    try {
                        properties.load(fis);
                    } finally {
                        fis.close();
                    }
                } else if (RealNameManager.getInstance().getType() == 1) {
                    // Type 1 reads only the asset fnres/realnameui<theme>/style.ini. Any other
                    // type keeps the defaults.
                    String style = "fnres/realnameui"+theme+"/style.ini";
                    is = openAsset(context, style);
                    if(is == null){
                        LogUtils.logError(theme + "当前无配置文件,用默认配置值");
                        return;
                    }
                    properties = new Properties();
                    try {
                        properties.load(is);
                    } finally {
                        is.close();
                    }
                }else{
                    return;
                }
                if(properties != null) {
                    applyProperties(properties);
                }
            }catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
