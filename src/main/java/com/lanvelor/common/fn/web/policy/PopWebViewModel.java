package com.lanvelor.common.fn.web.policy;

/**
 * 弹窗网页参数
 */
public class PopWebViewModel {
    public String url;
    public boolean isLiDai;

    public PopWebViewModel() {
    }
}
