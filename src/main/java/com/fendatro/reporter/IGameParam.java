package com.fendatro.reporter;

import java.util.HashMap;

/**
 * 游戏及设备的公共上报参数
 */
public interface IGameParam {
    HashMap<String, String> getGameParams();
}
