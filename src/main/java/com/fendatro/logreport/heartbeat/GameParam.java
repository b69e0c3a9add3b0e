/*
 * Builds the single parameter map that describes the app and device for reports: app identity from
 * BaseInfo, SDK version literals, ids derived from the Application held by TaskMaker, and hardware
 * and OS details from DeviceUtil. getGameParams merges the app map and the device map on the first
 * call and caches the result. Later calls return that same map object, so values that change at
 * run time, such as remaining disk space or network operator, keep the values read on the first
 * call.
 */
package com.fendatro.logreport.heartbeat;

import com.fendatro.reporter.DeviceUtil;
import com.fendatro.reporter.IGameParam;
import com.fendatro.reporter.TaskMaker;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.CommonUtils;

import java.util.HashMap;

public class GameParam implements IGameParam {

    /**
     * Null until the first getGameParams call, then holds the merged map for the life of this
     * object.
     */
    private HashMap<String, String> gameParams;

    @Override
    public HashMap<String, String> getGameParams() {

        if (gameParams != null) {
            return gameParams;
        }
        gameParams = new HashMap<String, String>();
        // The two maps use different keys, so the merge order does not matter now; if a key ever
        // appeared in both, the device value would replace the app value.
        gameParams.putAll(getCommonParams());
        gameParams.putAll(getDeviceParams());
        return gameParams;
    }

    /**
     * 获取APP相关参数
     *
     * @return map
     */
    private HashMap<String, String> getCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("appid", BaseInfo.gAppId);
        params.put("app_key", BaseInfo.gAppKey);
        // The SDK version name and code are literals, not read from the build, so they must be
        // kept in step by hand: code 143 matches name 1.4.3.
        params.put("kdVersion", "1.4.3");
        params.put("sdkversion", "1.4.3");
        params.put("sdkVersionCode", String.valueOf(143));
        params.put("mtype", BaseInfo.gChannelId);
        // Both ids come from the Application held by the TaskMaker singleton, so this map can only
        // be built once that application has been set.
        params.put("agent_id", CommonUtils.getAgentId(TaskMaker.getInstance().getApplication()));
        params.put("placeid", CommonUtils.getSiteId(TaskMaker.getInstance().getApplication()));

        // 获取设备OS名称
        String os = DeviceUtil.getOs();
        params.put("os", os);

        // 获取APP版本名称
        String appVersion = DeviceUtil.getAppVersionName();
        params.put("version", appVersion);
        // The same version name is stored under both "version" and "appVersion".
        params.put("appVersion", appVersion);

        // 获取APP名称
        String appPackageName = DeviceUtil.getAppName(TaskMaker.getInstance().getApplication());
        // The variable name says package name, but the value comes from DeviceUtil.getAppName.
        params.put("appName", appPackageName);

        // 获取APP版本号
        String appVersionCode = DeviceUtil.getAppVersionCode();
        params.put("appVersionCode", appVersionCode);

        return params;
    }

    /**
     * 获取设备相关参数
     *
     * @return map
     */
    private HashMap<String, String> getDeviceParams() {
        HashMap<String, String> params = new HashMap<>();
        // 设备品牌
        String deviceBrand = DeviceUtil.getDeviceBrand();
        params.put("devicebrand", deviceBrand);

        // 设备型号
        String deviceModel = DeviceUtil.getDeviceModel();
        params.put("model", deviceModel);

        // 系统版本
        String systemVersion = DeviceUtil.getSystemVersion();
        params.put("systemversion", systemVersion);

        // 移动网络运营商
        String netWordType = DeviceUtil.getNetWordType();
        params.put("mnos", netWordType);

        // 设备UUID
        String dUUID = DeviceUtil.getUUID();
        params.put("uuid", dUUID);

        // 系统内存大小
        String memory = DeviceUtil.getMemoy();
        params.put("memory", memory);

        // CPU硬件型号
        String cpuHardWare = DeviceUtil.getCpuHardWare();
        params.put("cpu_name", cpuHardWare);

        // CPU核心数
        int cpuCount = DeviceUtil.getCpuCount();
        // The map holds only strings, so the int core count is converted to text, for example 8
        // becomes "8".
        params.put("cpu_count", String.valueOf(cpuCount));

        // CPU最大频率
        String cpuMaxFreq = DeviceUtil.getCpuMaxFrequency();
        params.put("cpu_max_frequency", cpuMaxFreq);

        // 磁盘总大小
        String diskSize = DeviceUtil.getDiskSize();
        params.put("disk_size", diskSize);

        // 磁盘剩余可用大小
        String diskAvailableSize = DeviceUtil.getRemainDiskSize();
        params.put("remain_disk_size", diskAvailableSize);

        // 分辨率
        String resolution = DeviceUtil.getResolution();
        params.put("resolution", resolution);

        return params;
    }
}
