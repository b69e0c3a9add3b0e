/*
 * Configuration for the reporting module, created through a nested Builder. It covers debug
 * logging, the memory-cache window, the upload interval, session length, timing for app-info and
 * customer/message-center requests, batch thresholds, URL config and a heartbeat flag. Builder()
 * fills defaults, its setters validate or clamp input, and build() copies its fields into a new
 * instance. sessionTime, appsInfoInternalTime, customerAndMsgCenterTime, urlConfig, max_id,
 * useHeart, useCustom and useMsg stay changeable afterwards through setters. Building also sets
 * the global Logger.DEBUG flag, so the most recently built or configured instance decides logging.
 */
package com.fendatro.reporter;

import com.fendatro.reporter.util.Logger;
import com.fendatro.reporter.util.ReportUtil;
import com.fendatro.reporter.util.UrlConfig;

import java.util.concurrent.TimeUnit;

public class ReportAssemble {

    private final boolean debug;

    private final boolean skipMemoryCache;

    /**
     * Both values are in milliseconds, as the Builder defaults show.
     */
    private final long memoryCacheTime, internalTime;

    private long sessionTime;

    private final long appsInfoAfterLoginTime;

    private long appsInfoInternalTime;
    private long customerAndMsgCenterTime;
    private final int overloadNumbers, uploadNumbers;

    private UrlConfig urlConfig;

    private boolean useHeart;

    private long max_id = 0;
    /**
     * Package-private: outside callers go through Builder.build() or the no-argument constructor.
     * Assigning Logger.DEBUG here is a static side effect shared by every instance.
     */
    ReportAssemble(Builder builder) {
        Logger.DEBUG = debug = builder.debug;
        skipMemoryCache = builder.skipMemoryCache;
        memoryCacheTime = builder.memoryCacheTime;
        useHeart=builder.useHeart;
        internalTime = builder.internalTime;
        sessionTime = builder.sessionTime;
        appsInfoAfterLoginTime = builder.appsInfoAfterLoginTime;
        appsInfoInternalTime = builder.appsInfoInternalTime;
        customerAndMsgCenterTime = builder.customerAndMsgCenterTime;
        overloadNumbers = builder.overloadNumbers;
        uploadNumbers = builder.uploadNumbers;
        urlConfig = builder.urlConfig;
        max_id = builder.max_id;
    }

    public boolean useHeart() {
        return useHeart;
    }

    public void setUseheart(boolean useheart) {
        this.useHeart = useheart;
    }

    /**
     * useCustom and useMsg are not Builder fields, so every new instance starts with them false
     * and newBuilder().build() does not carry them over; set them after building.
     */
    private boolean useCustom;

    public boolean isUseCustom() {
        return useCustom;
    }

    public void setUseCustom(boolean useCustom) {
        this.useCustom = useCustom;
    }

    private boolean useMsg;

    public boolean isUseMsg() {
        return useMsg;
    }

    public void setUseMsg(boolean useMsg) {
        this.useMsg = useMsg;
    }


    /**
     * 内置的默认配置
     */
    public ReportAssemble() {
        // Delegates to a fresh Builder, so the instance gets every default listed there.
        this(new Builder());
    }

    public long getAppsInfoAfterLoginTime() {
        return appsInfoAfterLoginTime;
    }

    public long getAppsInfoInternalTime() {
        return appsInfoInternalTime;
    }

    public void setAppsInfoInternalTime(long appsInfoInternalTime) {
        this.appsInfoInternalTime = appsInfoInternalTime;
    }

    public boolean skipMemoryCache() {
        return skipMemoryCache;
    }

    public long getMemoryCacheTime() {
        return memoryCacheTime;
    }

    public long getInternalTime() {
        return internalTime;
    }

    public int getOverloadNumbers() {
        return overloadNumbers;
    }

    public int getUploadNumbers() {
        return uploadNumbers;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    public UrlConfig getUrlConfig() {
        return urlConfig;
    }

    /**
     * Returns a Builder seeded from this instance for making a modified copy; the UrlConfig
     * reference is shared, not cloned.
     */
    public Builder newBuilder() {
        return new Builder(this);
    }

    public long getCustomerAndMsgCenterTime() {
        return customerAndMsgCenterTime;
    }

    public long getMax_id() {
        return max_id;
    }

    public void setMax_id(long max_id) {
        this.max_id = max_id;
    }

    public void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setCustomerAndMsgCenterTime(long customerAndMsgCenterTime) {
        this.customerAndMsgCenterTime = customerAndMsgCenterTime;
    }

    public void reSetUrlConfig(UrlConfig urlConfig) {
        this.urlConfig = urlConfig;
    }

    public static final class Builder {

        private boolean debug;

        private boolean skipMemoryCache;

        private long memoryCacheTime, internalTime;

        private long sessionTime;

        private long appsInfoAfterLoginTime;

        private long appsInfoInternalTime;
        private long customerAndMsgCenterTime;

        private int overloadNumbers, uploadNumbers;

        private UrlConfig urlConfig;

        private boolean useHeart;
        private long max_id = 0;

        /**
         * Defaults in milliseconds are memory cache 15,000, internal 30,000, session 60,000, apps
         * info after login 200,000, apps info interval 864,000,000 (10 days) and customer/message
         * center 120,000. Both count thresholds are 20.
         */
        public Builder() {
            debug = true;
            skipMemoryCache = false;
            memoryCacheTime = TimeUnit.SECONDS.toMillis(15);
            internalTime = TimeUnit.SECONDS.toMillis(30);
            sessionTime = TimeUnit.SECONDS.toMillis(60);
            appsInfoAfterLoginTime = TimeUnit.SECONDS.toMillis(200);
            appsInfoInternalTime = TimeUnit.SECONDS.toMillis(10 * 24 * 3600);//请求间隔10天
            customerAndMsgCenterTime = TimeUnit.SECONDS.toMillis(2 * 60);//请求间隔2分钟
            overloadNumbers = 20;
            uploadNumbers = 20;
            urlConfig = new UrlConfig();
            useHeart = true;
            max_id = 0;
        }

        /**
         * The copy starts from the instance's current values, including any changes made through
         * its setters after build.
         */
        Builder(ReportAssemble builder) {
            debug = builder.debug;
            skipMemoryCache = builder.skipMemoryCache;
            memoryCacheTime = builder.memoryCacheTime;
            appsInfoAfterLoginTime = builder.appsInfoAfterLoginTime;
            appsInfoInternalTime = builder.appsInfoInternalTime;
            customerAndMsgCenterTime = builder.customerAndMsgCenterTime;
            internalTime = builder.internalTime;
            sessionTime = builder.sessionTime;
            overloadNumbers = builder.overloadNumbers;
            uploadNumbers = builder.uploadNumbers;
            urlConfig = builder.urlConfig;
            useHeart = builder.useHeart;
            max_id = builder.max_id;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            // Takes effect on the global Logger immediately, before build() is called.
            Logger.DEBUG = debug;
            return this;
        }

        public Builder skipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public Builder setIsUseHeart(boolean useHeart) {
            this.useHeart = useHeart;
            return this;
        }

        public Builder setMemoryCacheTime(long memoryCacheTime) {
            // The field receives checkDuration's result, but the branch below tests the raw
            // argument. For example, 5,000 sets skipMemoryCache true and leaves internalTime
            // alone, while 40,000 with the default internalTime of 30,000 raises internalTime to
            // 40,000. A later call with a larger value does not clear skipMemoryCache.
            this.memoryCacheTime = ReportUtil.checkDuration("MemoryCacheTime", memoryCacheTime, TimeUnit.MILLISECONDS);
            if (memoryCacheTime < TimeUnit.SECONDS.toMillis(10)) {//小于10秒时跳过内存缓存
                skipMemoryCache = true;
            } else {
                if (internalTime < memoryCacheTime) {
                    internalTime = memoryCacheTime;
                }
            }
            return this;
        }

        public Builder setInternalTime(long internalTime) {
            // An internal time below the current memoryCacheTime is raised to it: with the default
            // of 15,000, setInternalTime(10,000) yields 15,000. Call order matters, since a later
            // setMemoryCacheTime can raise it again.
            this.internalTime = ReportUtil.checkDuration("InternalTime", internalTime, TimeUnit.MILLISECONDS);
            if (internalTime < memoryCacheTime) {
                this.internalTime = memoryCacheTime;
            }
            return this;
        }

        public Builder setAppsInfoInternalTime(long appsInfoInternalTime) {
            // Zero or negative values are ignored and the previous value is kept; the same rule
            // applies to setCustomerAndMsgCenterTime and the count setters below.
            if (appsInfoInternalTime > 0) {
                this.appsInfoInternalTime = appsInfoInternalTime;
            }
            return this;
        }

        public Builder setCustomerAndMsgCenterTime(long setCustomerAndMsgCenterTime) {
            if (setCustomerAndMsgCenterTime > 0) {
                this.customerAndMsgCenterTime = setCustomerAndMsgCenterTime;
            }
            return this;
        }

        public long getCustomerAndMsgCenterTime() {
            return customerAndMsgCenterTime;
        }

        public Builder setOverloadNumbers(int overloadNumbers) {
            if (overloadNumbers > 0) {
                this.overloadNumbers = overloadNumbers;
            }
            return this;
        }

        public Builder setUploadNumbers(int uploadNumbers) {//最少以多少开始上传
            if (uploadNumbers > 0) {
                this.uploadNumbers = uploadNumbers;
            }
            return this;
        }

        public Builder setSessionTime(long sessionTime) {
            // Only checkDuration's validation applies here; the session time is not compared with
            // the other times.
            this.sessionTime = ReportUtil.checkDuration("SessionTime", sessionTime, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder setUrlConfig(UrlConfig urlConfig) {
            this.urlConfig = urlConfig;
            return this;
        }

        public ReportAssemble build() {
            // Each call creates a new instance from the Builder's current values, so one Builder
            // can produce several configurations.
            return new ReportAssemble(this);
        }
    }
}
