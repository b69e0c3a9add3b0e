/*
 * Holds the shared state of a real-name verification flow. Status fields start at -1 for
 * "unknown". parseRanges and parseTimeLimit turn delimited config strings into ranges and
 * timeLimit. parseResponse turns a JSON server reply into authResult. Subclasses supply verify.
 * isVerified reads verifyState, which this class never assigns beyond its default.
 */
package com.lanvelor.fn.common.realname.core;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class RealNameBase {

    /**
     * A value of -1 means not yet known, so isAntiAddictionValid and isVerified both return false
     * until these fields are set.
     */
    public int authStatus=-1;
    public int antiAddictionType=-1;
    public int idCardModifiable=-1;
    public int playStatus=-1;
    public int realNameLevel=-1;
    public int verifyState = -1;
    public int mode = 1;
    public long lastTime = 0L;
    public int maxAge = 0;
    public int times = 5;

    /**
     * Tip texts are addressed by index. Several contain inline font-colour markup, so they need an
     * HTML-capable text view to show their colours. Two contain a {charge_money} placeholder that
     * this class never fills.
     */
    public static String [] defaultTips = {
            "<font color='#448aca'>稍后认证</font>",
            "根据国家相关政策规定，所有网络游戏用户均须使用有效身份信息方可进行游戏账号注册。未成年人用户将纳入防沉迷系统，进行未成年人使用网络游戏时段、时长、付费限制。实名注册信息将严格保密，不用作其它任何用途。",
            "根据国家相关政策规定，游客账号每<font color='#ff0000'>15天</font>内仅可体验<font color='#ff0000'>1</font>小时游戏，请尽快完善身份信息以便继续游戏。",
            "根据国家相关政策规定，<font color='#ff0000'>未成年</font>玩家（未满18周岁）在<font color='#ff0000'>22:00至8:00</font>之间无法进行游戏，请合理安排游戏时间。",
            "根据国家相关政策规定，<font color='#ff0000'>未成年</font>玩家（未满18周岁）在<font color='#ff0000'>22:00至8:00</font>之间无法进行游戏，请合理安排游戏时间。",
            "根据国家相关政策规定，<font color='#ff0000'>未成年</font>玩家（未满18周岁）您已达到累计时间，将无法继续游戏，请合理安排游戏时间。",
            "根据国家相关政策规定，<font color='#ff0000'>未成年</font>玩家（未满18周岁）您即将达到累计时间，将无法继续游戏，请合理安排游戏时间。",
            "根据国家相关政策规定，由于您使用的账号未实名，无法充值",
            "根据国家相关政策规定，由于您使用的账号是游客账号，无法充值",
            "根据国家相关政策规定，由于您使用的账号是8周岁以下，无法充值",
            "根据国家相关政策规定，由于您使用的账号未满16周岁，单次充值的金额不能超过50元，且每月充值累计金额不能超过200元。本次最多充值<font color='#ff0000'>{charge_money}</font>元",
            "根据国家相关政策规定，由于您使用的账号未满18周岁，单次充值的金额不能超过100元，且每月充值累计金额不能超过400元。本次最多充值<font color='#ff0000'>{charge_money}</font>元",
            "若身份信息有误，可以重新填写 温馨提示：填写身份信息后，成年玩家将不受防沉迷影响，可以自由游戏"
    };

    public ArrayList<String> tips = new ArrayList<>();
    public ArrayList<Segment> ranges = new ArrayList<>();
    /**
     * Rebuilds ranges from "age:money" pairs separated by "|". For example "8:0|16:50|18:100"
     * yields three segments: (8,0), (16,50) and (18,100). The list is cleared first, so empty or
     * null input leaves it empty. A pair that does not split into exactly two parts is skipped.
     */
    protected void parseRanges(String rangeInfo) {
        ranges.clear();
        if(TextUtils.isEmpty(rangeInfo)) {
            return;
        }
        try {
            String [] list = rangeInfo.trim().split("\\|");
            if(list == null || list.length <= 0) {
                return;
            }
            for(int i=0; i<list.length; i++) {
                String [] tmp = list[i].split(":");
                if(tmp == null || tmp.length != 2) {
                    continue;
                }
                // Non-numeric text throws here and is caught outside the loop. Parsing stops, and
                // the segments already added are kept.
                int start = Integer.valueOf(tmp[0]);
                int end = Integer.valueOf(tmp[1]);
                Segment action = new Segment();
                action.age = start;
                action.money = end;
                ranges.add(action);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only types 0, 1 and 2 count as valid; the default -1 does not.
     */
    public boolean isAntiAddictionValid() {
        return antiAddictionType == 0
                || antiAddictionType == 1
                || antiAddictionType == 2;
    }

    public static class TimeLimit {
        /** 开始时间 */
        public String startTime = "";
        /** 结束时间 */
        public String endTime = "";
        public long gameTime   = -1;
        /** 游客时，能玩多久  */
        public double visitorDuration = 1;
        /** 游客时，间隔多久 */
        public long visitorGap = 0L;

        @Override
        public String toString() {
            return "TimeLimit{" +
                    "startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", gameTime=" + gameTime +
                    ", visitorDuration=" + visitorDuration +
                    ", visitorGap=" + visitorGap +
                    '}';
        }
    }

    /**
     * One parsed pair from parseRanges; -1 marks a field that was never filled.
     */
    public static class Segment {
        public int age = -1;
        public int money = -1;
    }

    public static class AntiAddictionInfo {
        public int status = -1;
        public int playable = 0;
        public int modifyType = -1;

    }

    /**
     * Splits "start|end" on the first "|". For example "22:00|08:00" sets startTime "22:00" and
     * endTime "08:00". Input without a "|" sets startTime, then fails on endTime and is caught, so
     * endTime keeps its old value. Empty input changes nothing.
     */
    protected void parseTimeLimit(String times) {
        if(!TextUtils.isEmpty(times)) {
            try {
                String[] list = times.trim().split("\\|");
                timeLimit.startTime = list[0];
                timeLimit.endTime = list[1];
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public TimeLimit timeLimit = new TimeLimit();

    /**
     * The value 6 is the default for code, antiAddiction and canModifyIdcard whenever the reply
     * omits the field or sends an unrecognised value.
     */
    public static class ResponseInfo {
        public int code = 6;
        public int antiAddiction = 6;
        public int canModifyIdcard = 6;
        public String msg = "";
        public String showMsg = "我就是是是是是对不对的";
        public int age = -1;                                            // 没有为-1
        public String extra = "";
    }

    public abstract boolean verify(String orderNo);

    public boolean isVerified() {
        return verifyState == 1;
    }

    public ResponseInfo authResult = new ResponseInfo();
    public boolean flag = false;
    public int count = 0;
    public int interval = 30;

    /**
     * Returns false for empty text or any JSON error, such as "info" not being an object. Example:
     * {"code":1,"anti_addiction":{"is_anti_addiction":1}} gives code 4, antiAddiction 1 and
     * canModifyIdcard 6.
     */
    public boolean parseResponse(String text) {
        try {
            if(TextUtils.isEmpty(text)) {
                return false;
            }
            JSONObject responseJson = new JSONObject(text);
            // A fresh object is built and assigned only after every step succeeds, so a failed
            // parse keeps the previous authResult.
            ResponseInfo responseInfo = new ResponseInfo();

            if(responseJson.has("msg")) {
                responseInfo.msg = responseJson.getString("msg");
            }
            if(responseJson.has("info")) {
                JSONObject infoJson = responseJson.getJSONObject("info");
                if(infoJson.has("age")) {
                    String age = infoJson.getString("age");
                    if(!TextUtils.isEmpty(age))
                        try {
                            // An unparsable age is ignored and stays -1.
                            responseInfo.age = Integer.valueOf(age);
                        }catch (Exception e){
                            // 这里问题不大
                        }
                }
            }
            if(responseJson.has("code")) {
                int code = responseJson.getInt("code");
                // Server codes are remapped: 1 becomes 4, 0 becomes 5, 2 stays 2, and -1 becomes
                // 6. Any other value keeps the default 6.
                if(code == 1) {
                    responseInfo.code = 4;
                }
                else if(code == 0) {
                    responseInfo.code = 5;
                }
                else if(code == 2) {
                    responseInfo.code = 2;
                }
                else if(code == -1) {
                    responseInfo.code = 6;
                }
            }else{
                responseInfo.code = 6;
            }

            if(responseJson.has("anti_addiction")) {
                JSONObject json = responseJson.getJSONObject("anti_addiction");
                if(json.has("is_anti_addiction")) {
                    int anti_addiction = json.getInt("is_anti_addiction");
                    if(anti_addiction == 0) {
                        responseInfo.antiAddiction = 0;
                    }
                    else if(anti_addiction == 1) {
                        responseInfo.antiAddiction = 1;
                    }
                }
                if(json.has("can_modify_idcard")) {
                    int modify_idcard = json.getInt("can_modify_idcard");
                    if(modify_idcard == 0) {
                        responseInfo.canModifyIdcard = 0;
                    }
                    else if(modify_idcard == 1) {
                        responseInfo.canModifyIdcard = 1;
                    }
                }
            }
            if(responseJson.has("show_msg")) {
                responseInfo.showMsg = responseJson.getString("show_msg");
            }
            authResult = responseInfo;
            return true;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static class DialogMessages {
        public String status = "0";
        public String awardTips = "完成实名认证，即可在游戏内领取实名认证奖励礼包哦！";
        public String receiveTips = "请到游戏内领取您的实名认证奖励礼包！";
    }
    public DialogMessages dialogMessages = new DialogMessages();


    public static class IdCardSample {
        public String idCard = "110000200001010000";   // 默认的身份证
    }
    public IdCardSample testIdCard = new IdCardSample();

    public static class SwitchConfig {
        public int idFormatSwitch = 1;   // 1 显示身份证格式示例
    }
    public SwitchConfig switchConfig = new SwitchConfig();

    public static class PlayerInfo {
        public String playerId = "";     // 由调用方填入
    }
    public PlayerInfo playerInfo = new PlayerInfo();

}
