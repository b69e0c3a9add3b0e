/*
 * Groups storage key names for message max-id data in a nested Key class; the fields are static
 * but not final.
 */
package com.fendatro.basecommonlibrary.constants;

public class SdkParams {

    public static class Key {
        /**存储已收到消息的最大id的key*/
        public static String MAX_ID = "MAX_ID";

        /**{account : {max_id:isRead}, account2 : {max_id2:isRead2}} 存储多用户的max_id和isRead*/
        public static String MAX_ID_ACCOUNT = "MAX_ID_ACCOUNT";
    }
}
