// Stand-in for the crash SDK's configuration (crash reporting service): holds what the caller sets.
package com.renreria.crash;

public class CrashConfig {
    final boolean showLog;
    final int platform;
    final String sdkVersion;

    private CrashConfig(Builder builder) {
        showLog = builder.showLog;
        platform = builder.platform;
        sdkVersion = builder.sdkVersion;
    }

    public static class Builder {
        private boolean showLog;
        private int platform;
        private String sdkVersion;

        public Builder showLog(boolean showLog) {
            this.showLog = showLog;
            return this;
        }

        public Builder setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public CrashConfig build() {
            return new CrashConfig(this);
        }
    }
}
