/*
 * Constants naming the keys used in report parameters, plus a helper giving the default timestamp
 * value.
 */
package com.fendatro.reporter;

/**
 * Holds no state; its nested Key and Value classes expose only static members.
 */
public class ReportActionParams {

    /**
     * 上报参数键名
     */
    public static final class Key {



        /**
         * desc: 请求时间戳
         * type:Integer
         */
        public static final String TIME = "time";

        /**
         * desc: UUID
         * type:String
         */
        public static final String UUID = "uuid";

        /**
         * desc: 当前玩家分区ID
         * type:Integer
         */
        public static final String PLACE_ID = "placeid";

        /**
         * desc: 该玩家id，一般为接口返回账号id
         * type:Integer
         */
        public static final String USER_ID = "user_id";

        /**
         * desc: 玩家名称
         * type:String
         */
        public static final String USER_NAME = "user_name";

        /**
         * desc: 标识代理商id
         * type:Integer
         */
        public static final String AGENT_ID = "agent_id";

        /**
         * desc: web请求秘钥
         * type:String
         */
        public static final String SIGN = "sign";

        /**
         * desc: 数据
         * type:String
         */
        public static final String DATA = "data";

        /**
         * The keys below mix camelCase and snake_case spellings; the string value, not the
         * constant name, is what appears in the parameters.
         */
        public static final String APP_NAME = "appName";
        public static final String APP_KEY = "app_key";
        public static final String SDK_VERSION = "sdkversion";
        public static final String MEMORY = "memory";
        public static final String REMAIN_MEMORY = "remain_memory";
        public static final String CPU_NAME="cpu_name";
        public static final String CPU_COUNT="cpu_count";
        public static final String CPU_MAX_FREQUENCY="cpu_max_frequency";
		public static final String DISK_SIZE="disk_size";
        public static final String REMAIN_DISK_SIZE="remain_disk_size";
        public static final String RESOLUTION="resolution";
        public static final String APP_VERSION = "appVersion";
        public static final String APP_VERSION_CODE="appVersionCode";
        public static final String SDK_VERSION_CODE = "sdkVersionCode";
        public static final String KD_VERSION ="kdVersion";

        public static final String OS = "os";
        public static final String OAID = "oaid";
        public static final String DEVICEBRAND = "devicebrand";
        public static final String MODEL = "model";
        public static final String SYSTERM_VERSION = "systemversion";
        public static final String MNOS = "mnos";


        public static final String VERSION = "version";
        public static final String EXT = "additional_parameters";

        /**
         * The constant name differs from its key: values stored under CATEGORY appear as click_id.
         */
        public static final String CATEGORY = "click_id";

        public static final String MTYPE = "mtype";
        public static final String MAX_ID = "max_id";
        /**
         * MAX_ID and MAX_ID_ACCOUNT hold the same string, so writing both into one map leaves only
         * the second value.
         */
        public static final String MAX_ID_ACCOUNT = "max_id";

        /**
         * 心跳参数
         */
        public static final String HEART_START_TIME = "sTime";

        public static final String HEART_TIME = "hTime";

        /**
         * HEART_SIGN equals SIGN, so heartbeat and general report parameters use the same sign
         * key.
         */
        public static final String HEART_SIGN = "sign";

        public static final String HEART_TOKEN = "hToken";

        public static final String HEART_FCM = "fcm";

        public static final String HEART_INTERVAL_TIME = "hSec";

        public static final String APP_ID = "appid";

        /**
         * DATA_USER_ID equals USER_ID, so the two are interchangeable as keys.
         */
        public static final String DATA_USER_ID = "user_id";

        public static final String ACTION_TIME = "click_time";

    }

    /**
     * 默认取值
     */
    public static final class Value {



        /**
         * Returns Unix time in whole seconds as a long. Integer division drops the milliseconds,
         * so 1,700,000,000,999 ms becomes 1,700,000,000.
         */
        public static long getCurrentTime() {
            return System.currentTimeMillis() / 1000;
        }

    }
}
