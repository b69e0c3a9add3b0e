/*
 * Reports network connectivity to a ResultCallback, either once on request or continuously through
 * a registered system callback. init stores the context in a static field that both public entry
 * points check first; if it is missing they report code -1 and stop. checkNetworkState classifies
 * the current connection through the three static probes at the end. listenNetworkChanges
 * registers a NetworkChangeCallback that reports each change of transport type and each full
 * disconnection. Results use code 1 and a ParamMap value of "-1" for none, "1" for Wi-Fi, "2" for
 * mobile and "3" for other.
 */
package com.lanvelor.common.notification;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.lanvelor.common.notification.model.ParamMap;
import com.lanvelor.common.notification.model.ResultCallback;

public class NetworkHelper {

    private static Context appContext ;

    /**
     * Called from NotificationHelper.init; must run before the check and listen methods.
     */
    public static void init(Context context) {
        appContext = context ;
    }

    /**
     * Reports the current network in networkState: "-1" with no network, "1" for Wi-Fi, "2" for
     * mobile data and "3" otherwise. Wi-Fi is tested before mobile, so a device with both reports
     * "1". Every outcome after initialisation uses code 1, so callers tell the states apart by the
     * map, not the code.
     */
    public static void checkNetworkState(ResultCallback callback) {

        ParamMap errorData = new ParamMap() ;

        if (appContext == null) {
            if (callback != null) {
                callback.onResult(-1,"初始化失败！",errorData);
            }
            return ;
        }

        if (!isNetworkAvailable(appContext)) {
            if (callback != null){
                errorData.put("networkState","-1");
                callback.onResult(1,"当前无网络",errorData);
            }
        } else {
            if (isWifiAvailable(appContext)) {
                if (callback != null){
                    errorData.put("networkState","1");
                    callback.onResult(1,"当前使用wifi网络",errorData);
                }
            } else if (isMobileDataAvailable(appContext)) {
                if (callback != null) {
                    errorData.put("networkState","2");
                    callback.onResult(1,"当前使用数据",errorData);
                }
            } else {
                if (callback != null) {
                    errorData.put("networkState","3");
                    callback.onResult(1,"当前使用其他网络或无法判断网络状态",errorData);
                }
            }
        }
    }

    /**
     * Registers a fresh NetworkChangeCallback for all networks (an empty NetworkRequest); each
     * call registers another one, so repeated calls deliver repeated events. Below API 21, or on
     * any registration error, it reports -1 and passes the error's message as the text.
     */
    public static void listenNetworkChanges(ResultCallback callback) {

        ParamMap errorData = new ParamMap() ;

        if (appContext == null) {
            if (callback != null) {
                callback.onResult(-1,"初始化失败！",errorData);
            }
            return ;
        }

        try {

            NetworkChangeCallback networkCallback = new NetworkChangeCallback(callback);
            if (Build.VERSION.SDK_INT >= 21) {
                NetworkRequest networkRequest = new NetworkRequest.Builder().build();
                ConnectivityManager connectivityManager = (ConnectivityManager) appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                connectivityManager.registerNetworkCallback(networkRequest,networkCallback);
            } else {
                if (callback != null) {
                    callback.onResult(-1,"安卓版本太低，不支持此接口", errorData);
                }
            }

        } catch (Throwable e) {
            if (callback != null) {
                callback.onResult(-1, e.getMessage(), errorData);
            }
        }
    }

    @TargetApi(21)
    private static class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {

        private ResultCallback callback ;
        /**
         * Last reported type, used to suppress repeats; it starts at "0" so the first validated
         * network always reports.
         */
        String lastNetworkType = "0" ; // 0:未赋初值 -1:无网络 1.wifi 2.移动数据 3.其他

        public NetworkChangeCallback(ResultCallback callback) {
            this.callback = callback ;
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            try {
                if (Build.VERSION.SDK_INT >= 21) {
                    // NET_CAPABILITY_VALIDATED means the system confirmed internet access on the
                    // network; unvalidated updates are ignored entirely and leave lastNetworkType
                    // unchanged.
                    boolean isAvailable = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    if (isAvailable) {
                        ParamMap params = new ParamMap();
                        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            params.put("networkType","1");
                            if (!"1".equalsIgnoreCase(lastNetworkType)) {
                                if (callback != null) {
                                    callback.onResult(1, "wifi网络已连接", params);
                                }
                            }
                            lastNetworkType = "1" ;
                        } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            params.put("networkType","2");
                            if (!"2".equalsIgnoreCase(lastNetworkType)) {
                                if (callback != null) {
                                    callback.onResult(1, "数据流量已连接", params);
                                }
                            }
                            lastNetworkType = "2" ;
                        } else { // 其他网络，如蓝牙，有线网络
                            params.put("networkType","3");
                            if (!"3".equalsIgnoreCase(lastNetworkType)) {
                                if (callback != null) {
                                    callback.onResult(1, "其他网络已连接", params);
                                }
                            }
                            lastNetworkType = "3" ;
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(-1, "安卓版本太低，不支持此接口", new ParamMap());
                    }
                }
            } catch (Throwable tt) {
            }
        }

        @Override
        public void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
            super.onLinkPropertiesChanged(network, linkProperties);
        }

        @Override
        public void onLosing(Network network, int maxMsToLive) {
            super.onLosing(network, maxMsToLive);
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            if (callback != null && !isNetworkAvailable(appContext)) {
                ParamMap params = new ParamMap();
                params.put("networkType","-1");
                callback.onResult(1, "网络已断开", params);
                lastNetworkType = "-1" ;
            }
        }
    }

    /**
     * Returns false for a null context, for no active network, or for any exception from the
     * lookup.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean ret = false;

        if(context != null){
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeInfo = cm.getActiveNetworkInfo();
                if(activeInfo != null){
                    ret = activeInfo.isAvailable();
                }
            } catch (Throwable e) {
                ret = false;
            }
        }

        return ret;
    }

    /**
     * Unlike the other two probes this has no try block, so an exception from the connectivity
     * service reaches the caller. It uses isAvailable on the TYPE_MOBILE info.
     */
    public static boolean isMobileDataAvailable(Context context) {
        if(context != null){
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if(mobileInfo != null){
                return mobileInfo.isAvailable();
            }
        }

        return false;
    }

    /**
     * Uses isConnected rather than isAvailable, so a Wi-Fi network that is usable but not
     * connected counts as false. Exceptions are swallowed and give false.
     */
    private static boolean isWifiAvailable(Context context) {
        boolean bRet = false;
        if(context != null){
            try {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if(wifiInfo != null){
                    bRet = wifiInfo.isConnected();
                }
            } catch (Throwable e) {

            }
        }
        return  bRet;
    }
}
