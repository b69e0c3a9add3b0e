/*
 * Holds one lazily created instance whose methods pass straight through to ZDCrash. init builds a
 * CrashConfig with logging on, platform 3 and a fixed SDK version string, and report and setOaid
 * forward to the same ZDCrash instance.
 */
package com.fendatro.sdk.utils.crash;

import android.app.Application;

import com.renreria.crash.CrashConfig;
import com.renreria.crash.ZDCrash;

public class CrashUtil {

    private static CrashUtil mInstance;
    public static CrashUtil getInstance(){
        if(mInstance==null){
            mInstance = new CrashUtil();
        }
        return mInstance;
    }

    public void init(Application application){
        CrashConfig crashConfig = new CrashConfig.Builder()
                .showLog(true)
                .setPlatform(3)
                .setSdkVersion("1.5.4")
                .build();

        ZDCrash.getInstance().init(application, crashConfig);
    }

    public void report(){
        ZDCrash.getInstance().reportCrash();
    }

    public void setOaid(String  oaid){
        ZDCrash.getInstance().setOaid(oaid);
    }

}
