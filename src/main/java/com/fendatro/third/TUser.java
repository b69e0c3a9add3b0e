/*
 * User adapter that routes login, logout, exit and extra-data submission to the Tsdk singleton.
 * Constructing it starts SDK initialisation with the parameters held by SDK, so a login arriving
 * before init succeeds is deferred by the base class. isSupportMethod decides support from a comma
 * separated control-type string read through CommonUtils.
 */
package com.fendatro.third;

import android.app.Activity;

import com.fendatro.SDK;
import com.fendatro.UserAdapter;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.utils.Arrays;
import com.fendatro.sdk.utils.CommonUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class TUser extends UserAdapter {
    private Object mObj;
    private Class<?> cls;
    Constructor[] constructors;

    public TUser(Activity activity) {
        Log.i("reflect user constronter");
        Tsdk.getInstance().initSDK(SDK.getInstance().getSDKParams());
    }


    @Override public void login() {
        Log.i("f login sdk");
        Tsdk.getInstance().loginSDK();
    }

    @Override public void logout() {
        Log.i("f logout sdk");
        Tsdk.getInstance().logoutSDK();
    }

    @Override public void exit() {
        Log.i("f exit sdk");
        Tsdk.getInstance().exit();
    }

    /**
     * Splits the control-type list on commas and checks the method against the pieces with
     * Arrays.contain. For example "pay,login" yields "pay" in the loop and "login" after it. An
     * empty string yields one empty piece, and "a," yields "a" and "".
     */
    @Override
    public boolean isSupportMethod(String method) {
        Log.i("method : isSupportMethod");
        String list = CommonUtils.getControlType(SDK.getInstance().getActivity());
        ArrayList<String> types = new ArrayList<String>();
        // split the comma separated control types
        while (list.contains(",")) {
            String type = list.substring(0, list.indexOf(","));
            list = list.substring(list.indexOf(",") + 1, list.length());
            types.add(type);
        }
        // Adds the text after the last comma, or the whole string when it had no comma.
        types.add(list);
        String[] temp = new String[types.size()];
        for (int i = 0; i < types.size(); i++) {
            temp[i] = types.get(i);
            Log.i("method : " + temp[i]);
        }
        return Arrays.contain(temp, method);

    }

    @Override public void submitExtraData(final UserExtraData extraData) {
        Tsdk.getInstance().submitExtraData(extraData);
    }
}
