package com.fendatro.sdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 客服与消息中心轮询应答
 */
public class CustomerAndMsgBean extends BaseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int custom_red_point;
        private int heart_custom_status;
        private int heart_message_status;
        private long heart_time;
        private MessageListBean message_list;

        public int getCustom_red_point() {
            return custom_red_point;
        }

        public int getHeart_custom_status() {
            return heart_custom_status;
        }

        public int getHeart_message_status() {
            return heart_message_status;
        }

        public long getHeart_time() {
            return heart_time;
        }

        public MessageListBean getMessage_list() {
            return message_list;
        }

        public static class MessageListBean {
            private int max_id;
            private int count;
            private List<ListBean> list;

            public int getMax_id() {
                return max_id;
            }

            public int getCount() {
                return count;
            }

            public List<ListBean> getList() {
                return list;
            }

            /** 副本（列表另建），供消息框在后台轮询更新时使用 */
            public MessageListBean getClone() {
                MessageListBean clone = new MessageListBean();
                clone.max_id = max_id;
                clone.count = count;
                clone.list = list == null ? null : new ArrayList<>(list);
                return clone;
            }

            public static class ListBean {
                private String title;
                private String content;
                private String create_time;
                private String url;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
