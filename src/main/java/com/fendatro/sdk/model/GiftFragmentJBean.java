package com.fendatro.sdk.model;

import java.util.List;

/**
 * 礼包列表（do=gamecode）
 */
public class GiftFragmentJBean extends BaseData {
    private List<GiftDatas> data;

    public List<GiftDatas> getData() {
        return data;
    }
}
