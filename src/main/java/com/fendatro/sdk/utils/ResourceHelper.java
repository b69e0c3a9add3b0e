package com.fendatro.sdk.utils;

import android.content.Context;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.status.BaseInfo;

import java.lang.reflect.Field;

public class ResourceHelper {

    public static int getIdentifier(Context context, String paramString) {
        if (paramString != null) {
            String[] paramStringArray = paramString.split("\\.", 3);
            if (paramStringArray.length == 3) {
                return context.getResources().getIdentifier(paramStringArray[2], paramStringArray[1], context.getPackageName());
            }
        }
        return 0;
    }

    public static int getResource(Context paramContext, String paramString) {
        int res = 0;
        String[] array = paramString.split("\\.", 3);
        if (array.length == 3) {
            Object obj = getResourceId(paramContext, array[2], array[1]);
            Log.e("(Integer) obj : " + (Integer)obj);
            if (obj == null) {
                res = 0;
            } else {
                res = ((Integer) obj).intValue();
            }
        }
        return res;
    }

    public static int[] getResouceArray(Context paramContext, String paramString) {
        int[] res = null;
        String[] array = paramString.split("\\.", 3);
        if (array.length == 3) {
            Object obj = getResourceId(paramContext, array[2], array[1]);
            if (obj == null) {
                res = new int[0];
            } else {
                res = (int[]) obj;
            }
        } else {
            res = new int[0];
        }
        return res;
    }
    /** 通过反射从当前包名的R类中取资源 */
    private static Object getResourceId(Context paramContext, String paramString1, String paramString2) {
        Object res = null;
        Log.e("name : " + paramString1 + ",type : " + paramString2);
        try {
            Class<?> localClass = Class.forName(paramContext.getPackageName() + ".R$" + paramString2);
            Object obj = localClass.getField(paramString1).get(localClass);
            res = obj;
        } catch (Exception localException) {
            Log.e("缺少" + paramString2 + "文件!");
            localException.printStackTrace();
        }
        return res;
    }

    public static int[] getStyleableIntArray(String string) {

        try {
            Class<?> c = Class.forName(BaseInfo.gContext.getPackageName() + ".R$styleable");
            Field[] field = c.getFields();
            for (Field f : field) {
                if (f.getName().equals(string)) {
                    int[] mLayout = (int[]) f.get(null);
                    for (int i = 0; i < mLayout.length; i++) {
                        Log.e("第" + i + "个id : " +mLayout[i]);
                    }
                    return mLayout;
                }
            }
        } catch (Throwable e) {
            Log.e(e.getMessage().toString());
            e.printStackTrace();
        }
        return null;
    }
}
