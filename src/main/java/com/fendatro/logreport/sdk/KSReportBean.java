package com.fendatro.logreport.sdk;

import com.fendatro.sdk.model.BaseData;

/**
 * 快手行为上报到服务端的返回
 */
public class KSReportBean extends BaseData {
}
