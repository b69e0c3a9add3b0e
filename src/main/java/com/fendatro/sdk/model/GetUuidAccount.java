package com.fendatro.sdk.model;

import java.util.List;

/**
 * 本机已有账号（do=getuuid）
 */
public class GetUuidAccount extends BaseData {
    private List<LoginInfo> lists;

    public List<LoginInfo> getLists() {
        return lists;
    }
}
