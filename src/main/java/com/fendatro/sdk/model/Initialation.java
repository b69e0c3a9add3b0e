package com.fendatro.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 初始化应答（do=init）：隐私协议与权限配置，以及登录验证、一键登录、客服/消息红点等开关
 */
public class Initialation extends BaseData {
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public static class InfoBean {
        private PrivacyAgreementConfigBean privacy_agreement_config;
        private int check_login_virtual;
        private int virtual_check_type;
        private String check_login_virtual_url;
        private int check_reg_virtual;
        private String local_check_key;
        private int can_one_click_login;
        private int virtual;
        private int isCustomShow;
        private int isMsgShow;
        private String media_site_id;

        public PrivacyAgreementConfigBean getPrivacy_agreement_config() {
            return privacy_agreement_config;
        }

        public int getCheck_login_virtual() {
            return check_login_virtual;
        }

        public int getVirtual_check_type() {
            return virtual_check_type;
        }

        public String getCheck_login_virtual_url() {
            return check_login_virtual_url;
        }

        public int getCheck_reg_virtual() {
            return check_reg_virtual;
        }

        public String getLocal_check_key() {
            return local_check_key;
        }

        public int getCan_one_click_login() {
            return can_one_click_login;
        }

        public int getVirtual() {
            return virtual;
        }

        public int getIsCustomShow() {
            return isCustomShow;
        }

        public int getIsMsgShow() {
            return isMsgShow;
        }

        public String getMedia_site_id() {
            return media_site_id;
        }

        /**
         * 隐私协议与权限申请的配置；各 *_status 为 1 时显示对应弹框
         */
        public static class PrivacyAgreementConfigBean implements Parcelable {
            private int is_show_privacy_agreement;
            private int auth_store_desc_status;
            private int auth_imei_desc_status;
            private int auth_log_status;
            private int auth_imei_status;
            private int auth_store_status;
            private ItemBean auth_store;
            private ItemBean auth_imei;
            private ItemBean auth_store_desc;
            private ItemBean auth_imei_desc;
            private ItemBean auth_log;

            public PrivacyAgreementConfigBean() {
            }

            protected PrivacyAgreementConfigBean(Parcel in) {
                is_show_privacy_agreement = in.readInt();
                auth_store_desc_status = in.readInt();
                auth_imei_desc_status = in.readInt();
                auth_log_status = in.readInt();
                auth_imei_status = in.readInt();
                auth_store_status = in.readInt();
                auth_store = ItemBean.read(in);
                auth_imei = ItemBean.read(in);
                auth_store_desc = ItemBean.read(in);
                auth_imei_desc = ItemBean.read(in);
                auth_log = ItemBean.read(in);
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(is_show_privacy_agreement);
                dest.writeInt(auth_store_desc_status);
                dest.writeInt(auth_imei_desc_status);
                dest.writeInt(auth_log_status);
                dest.writeInt(auth_imei_status);
                dest.writeInt(auth_store_status);
                ItemBean.write(auth_store, dest);
                ItemBean.write(auth_imei, dest);
                ItemBean.write(auth_store_desc, dest);
                ItemBean.write(auth_imei_desc, dest);
                ItemBean.write(auth_log, dest);
            }

            @Override
            public int describeContents() {
                return 0;
            }

            public static final Creator<PrivacyAgreementConfigBean> CREATOR = new Creator<PrivacyAgreementConfigBean>() {
                @Override
                public PrivacyAgreementConfigBean createFromParcel(Parcel in) {
                    return new PrivacyAgreementConfigBean(in);
                }

                @Override
                public PrivacyAgreementConfigBean[] newArray(int size) {
                    return new PrivacyAgreementConfigBean[size];
                }
            };

            public int getIs_show_privacy_agreement() {
                return is_show_privacy_agreement;
            }

            public int getAuth_store_desc_status() {
                return auth_store_desc_status;
            }

            public int getAuth_imei_desc_status() {
                return auth_imei_desc_status;
            }

            public int getAuth_log_status() {
                return auth_log_status;
            }

            public int getAuth_imei_status() {
                return auth_imei_status;
            }

            public int getAuth_store_status() {
                return auth_store_status;
            }

            public ItemBean getAuth_store() {
                return auth_store;
            }

            public ItemBean getAuth_imei() {
                return auth_imei;
            }

            public ItemBean getAuth_store_desc() {
                return auth_store_desc;
            }

            public ItemBean getAuth_imei_desc() {
                return auth_imei_desc;
            }

            public ItemBean getAuth_log() {
                return auth_log;
            }

            /** 一项弹框文字；cancel_type 为 "EXIT_GAME" 时拒绝即退出 */
            public static class ItemBean {
                private String title;
                private String content;
                private String cancel_type;

                public String getTitle() {
                    return title;
                }

                public String getContent() {
                    return content;
                }

                public String getCancel_type() {
                    return cancel_type;
                }

                static ItemBean read(Parcel in) {
                    if (in.readInt() == 0) {
                        return null;
                    }
                    ItemBean item = new ItemBean();
                    item.title = in.readString();
                    item.content = in.readString();
                    item.cancel_type = in.readString();
                    return item;
                }

                static void write(ItemBean item, Parcel dest) {
                    dest.writeInt(item == null ? 0 : 1);
                    if (item != null) {
                        dest.writeString(item.title);
                        dest.writeString(item.content);
                        dest.writeString(item.cancel_type);
                    }
                }
            }
        }
    }
}
