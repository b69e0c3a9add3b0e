/*
 * Obtains an OAID through the same reflective flow as the other providers, but for an SDK layout
 * where the listener and supplier interfaces sit under com.bun.supplier. MdidSdkHelper and
 * JLibrary are still loaded from com.bun.miitmdid.core. init must succeed before getImeiOaid does
 * anything. After that, a dynamic proxy backed by OaidProxyHandler13 is handed to InitSdk, and the
 * handler turns the supplier's getOAID result into onSucceed or onfaild on the caller's callback.
 */
package com.lanvelor.fnsdk.core.oaidProvider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class ImeiOaidProviderHelperImpl1_0_13 implements IImeiOaidProvider {
    /**
     * Reused across requests. The same map instance is what onSucceed receives, and its "oaid"
     * entry is overwritten on the next result.
     */
    HashMap<String, String> oaidResults = new HashMap();
    /**
     * Only init sets this to true. Any reflection error in this class, including one inside the
     * handler, sets it back to false.
     */
    boolean available = false;

    public ImeiOaidProviderHelperImpl1_0_13() {
    }

    /**
     * Reflection failures are reported to the callback here and 0 is returned. Because 0 is not
     * one of the error codes checked by getImeiOaid, the caller adds no second failure.
     */
    public int getDeviceIds(Context cxt, IImeiOaidCallback callback) {
        int code = 0;

        try {
            Class mdidHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            // The listener is loaded from com.bun.supplier, matching what init checked. A proxy
            // built for the interface in another package would not be accepted by InitSdk.
            Class listenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
            Method initSdkMethod = mdidHelperClass.getMethod("InitSdk", new Class[]{Context.class, Boolean.TYPE, listenerClass});
            ImeiOaidProviderHelperImpl1_0_13.OaidProxyHandler13 handler = new ImeiOaidProviderHelperImpl1_0_13.OaidProxyHandler13(callback);
            Object iIdentifierListener = Proxy.newProxyInstance(ImeiOaidProviderHelperImpl1_0_13.class.getClassLoader(), new Class[]{listenerClass}, handler);
            code = ((Integer)initSdkMethod.invoke(null, new Object[]{cxt, Boolean.valueOf(true), iIdentifierListener})).intValue();
        } catch (Throwable throwable) {
            this.available = false;
            callback.onfaild(this.getClass().getName() + "获取oaid失败;反射调用getDeviceIds报错");
        }

        return code;
    }

    @Override
    public void getImeiOaid(Activity paramActivity, IImeiOaidCallback callback) {
        if(!this.available) {
            callback.onfaild(this.getClass().getName() + " :接口不可用，获取失败");
        } else {
            int code = this.getDeviceIds(paramActivity, callback);
            LogUtil.i(this.getClass().getName() + " :返回的状态码为：" + code);
            // Only these four InitSdk codes are turned into failures here. Every other code waits
            // for the handler's callback.
            if (code == 1008615 || code == 1008613 || code == 1008612 || code == 1008611) {
                callback.onfaild(this.getClass().getName() + "获取oaid失败;返回code报错" + code);
            }

        }
    }

    @Override
    public boolean init(Context pContext) {
        try {
            this.oaidResults.clear();
            Class.forName("com.bun.supplier.IIdentifierListener");
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class.forName("com.bun.supplier.IdSupplier");
            Class jLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method initEntryMethod = jLibraryClass.getMethod("InitEntry", new Class[]{Context.class});
            initEntryMethod.invoke(null, new Object[]{pContext});
            this.available = true;
            LogUtil.i(this.getClass().getName() + " :库初始化成功");
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtil.i(this.getClass().getName() + " :库初始化报错失败");
            this.available = false;
            return false;
        }
    }

    @Override
    public boolean isVali() {
        return this.available;
    }

    class OaidProxyHandler13 implements InvocationHandler {
        private IImeiOaidCallback callback;

        public OaidProxyHandler13(IImeiOaidCallback callback) {
            this.callback = callback;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                Class supplierClass = Class.forName("com.bun.supplier.IdSupplier");
                Method getOAID = supplierClass.getMethod("getOAID", new Class[0]);
                if(args[1] == null) {
                    if (this.callback != null) {
                        this.callback.onfaild(this.getClass().getName() + " :获取oaid失败，idSupplier为空");
                    }

                    return null;
                }

                String oaid = (String)getOAID.invoke(args[1], new Object[0]);
                LogUtil.i(method.getName() + "1_0_13反射调用的获取结果是..." + args[0] + " oaid:" + oaid);
                // The placeholder is stored before the check, and the real OAID overwrites it only
                // when it is non-empty. The map reaches the callback only on success.
                ImeiOaidProviderHelperImpl1_0_13.this.oaidResults.put("oaid", "0000000000000");
                if(!TextUtils.isEmpty(oaid)) {
                    ImeiOaidProviderHelperImpl1_0_13.this.oaidResults.put("oaid", oaid);
                    this.callback.onSucceed(this.getClass().getName() + " :获取oaid成功", ImeiOaidProviderHelperImpl1_0_13.this.oaidResults);
                } else {
                    this.callback.onfaild(this.getClass().getName() + " :获取oaid失败，oaid为空");
                }
            } catch (Throwable throwable) {
                // After any failure here, getImeiOaid refuses requests until init is called and
                // succeeds again.
                ImeiOaidProviderHelperImpl1_0_13.this.available = false;
                this.callback.onfaild(this.getClass().getName() + " 获取oaid失败动态代理函数报错");
            }

            return null;
        }
    }
}
