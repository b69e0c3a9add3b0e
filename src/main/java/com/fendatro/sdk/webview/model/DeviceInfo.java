/*
 * A plain holder for three device strings (system version, brand and model), each with a getter
 * and setter and no checks, so any field may be null.
 */
package com.fendatro.sdk.webview.model;

public class DeviceInfo {

    String systemversion;
    String devicebrand;
    String model;

    public String getSystemversion() {
        return systemversion;
    }

    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }

    public String getDevicebrand() {
        return devicebrand;
    }

    public void setDevicebrand(String devicebrand) {
        this.devicebrand = devicebrand;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String Model) {
        this.model = Model;
    }
}
