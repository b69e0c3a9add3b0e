/*
 * Looks up Android resource ids from strings of the form prefix.type.name, such as R.layout.main,
 * which splits into type layout and name main. getIdentifier goes through Resources.getIdentifier.
 * getResource and getResouceArray read the static field of the app's generated R$type class by
 * reflection. getStyleableIntArray scans R$styleable for an int[] field with an exact name match.
 * Failed lookups come back as 0, an empty array or null.
 */
package com.fendatro.sdk.utils;

import android.content.Context;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.net.status.BaseInfo;

import java.lang.reflect.Field;

public class ResourceHelper {

    public static int getIdentifier(Context context, String resourceName) {
        if (resourceName != null) {
            // A limit of 3 keeps any further dots in the last part, so a.b.c.d gives the name c.d;
            // fewer than three parts returns 0.
            String[] parts = resourceName.split("\\.", 3);
            if (parts.length == 3) {
                // Searches the app's own package; Resources.getIdentifier itself returns 0 when
                // nothing matches.
                return context.getResources().getIdentifier(parts[2], parts[1], context.getPackageName());
            }
        }
        return 0;
    }

    public static int getResource(Context context, String resourceName) {
        int res = 0;
        String[] array = resourceName.split("\\.", 3);
        if (array.length == 3) {
            Object obj = getResourceId(context, array[2], array[1]);
            Log.e("(Integer) obj : " + (Integer)obj);
            if (obj == null) {
                res = 0;
            } else {
                res = ((Integer) obj).intValue();
            }
        }
        return res;
    }

    public static int[] getResouceArray(Context context, String resourceName) {
        int[] res = null;
        String[] array = resourceName.split("\\.", 3);
        if (array.length == 3) {
            Object obj = getResourceId(context, array[2], array[1]);
            if (obj == null) {
                res = new int[0];
            } else {
                // Assumes the field holds an int[], as styleable entries do.
                res = (int[]) obj;
            }
        } else {
            res = new int[0];
        }
        return res;
    }
    /** 通过反射从当前包名的R类中取资源 */
    private static Object getResourceId(Context context, String name, String type) {
        Object res = null;
        Log.e("name : " + name + ",type : " + type);
        try {
            // Nested R classes are named with $, for example <package>.R$layout; the argument
            // passed to get is ignored because the field is static.
            Class<?> rClass = Class.forName(context.getPackageName() + ".R$" + type);
            res = rClass.getField(name).get(rClass);
        } catch (Exception e) {
            Log.e("缺少" + type + "文件!");
            e.printStackTrace();
        }
        return res;
    }

    public static int[] getStyleableIntArray(String string) {

        try {
            // Requires BaseInfo.gContext to be set, since no Context is passed in.
            Class<?> c = Class.forName(BaseInfo.gContext.getPackageName() + ".R$styleable");
            Field[] field = c.getFields();
            // Linear scan over the public fields; the first exact name match is returned, and null
            // is returned when none matches or reflection fails.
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
