/*
 * Fills the shared RealNameBase fields from the JSON reply of the login initialisation request.
 * verify reads each optional top-level key in turn and maps server codes onto base-class fields,
 * resetting several switches to 0 when their key is absent. It returns true only when the whole
 * reply parsed. Any exception from a required nested key or a malformed value aborts the rest and
 * returns false, while fields assigned before the failure keep their new values.
 */
package com.lanvelor.fn.common.realname.core;

import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

import com.lanvelor.fn.common.realname.util.LogUtils;

/**
 * 登录初始化接口.
 * 
 */
public class ConfigInitParser extends RealNameBase {
	@Override
	public boolean verify(String result) {
		try {
			if (TextUtils.isEmpty(result)) {
				return false;
			}
			JSONObject result_obj = new JSONObject(result);
			
			// Only 0, 1 and 2 are copied into authStatus; any other value keeps the previous
			// authStatus, while an absent key resets it to 0.
			if (result_obj.has("initialization")) {// 是否开启实名认证对话框
				int status = result_obj.getInt("initialization");
				LogUtils.logInfo("config dialog is " + status);
				if (status == 0) {
					this.authStatus = 0;
				} else if (status == 1) {
					this.authStatus = 1;
				} else if (status == 2) {
					this.authStatus = 2;
				}
			} else {
				this.authStatus = 0;
			}
			
			if (result_obj.has("recharge_realname")) {	//是否开启充值实名，以及限制规则
				JSONObject charge_real_name_json = result_obj.getJSONObject("recharge_realname");
				// Once recharge_realname is present, type and limit_config are required, and a
				// missing one makes verify return false. limit_config goes to parseRanges before
				// the ranges list is logged.
				int type = charge_real_name_json.getInt("type");
				
		        String limit_config = charge_real_name_json.getString("limit_config");
		        parseRanges(limit_config);
		        
		        for (int i = 0; i < ranges.size(); i++) {
					LogUtils.logInfo("age is "+ranges.get(i).age+" ,money is "+ranges.get(i).money);
				}
		        
				int tempAntiAddictionType = 0;
				// Server types 1 and 2 map crosswise: type 1 becomes antiAddictionType 2 and type
				// 2 becomes 1, while unknown types fall back to 0 like type 0. Either non-zero
				// result makes isChargeRealName true.
				if (type == 0) {
					LogUtils.logInfo("充值无需开启实名制");
					tempAntiAddictionType = 0;
				} else if (type == 1) {
					LogUtils.logInfo("充值开启实名制，不开启无法充值");
					tempAntiAddictionType = 2;
				} else if (type == 2) {
					LogUtils.logInfo("开启实名制，不阻止充值");
					tempAntiAddictionType = 1;
				} else {
					LogUtils.logInfo("没有配置信息");
					tempAntiAddictionType = 0;
				}
				this.antiAddictionType = tempAntiAddictionType;
				
			} else {
				this.antiAddictionType = 0;
			}
			
			if (result_obj.has("anti_addiction_status")) {	//防沉迷状态
				
				int anti_addiction_status = result_obj.getInt("anti_addiction_status");
				
				// Status 1 and 2 both switch idCardModifiable on and differ only in playStatus;
				// other values leave both fields as they were.
				if (anti_addiction_status == 0) {
					this.idCardModifiable = 0;// 防沉迷关闭
				} else if (anti_addiction_status == 1) {
					this.idCardModifiable = 1;// 防沉迷开启
					this.playStatus = 1;
				} else if (anti_addiction_status == 2) {
					this.idCardModifiable = 1;// 防沉迷开启
					this.playStatus = 2;
				} 
			} else {
				this.idCardModifiable = 0;
			}
			
			if (result_obj.has("ban_time")) {	//可玩时间段
				String ban_time_str = result_obj.getString("ban_time");
				parseTimeLimit(ban_time_str);
				LogUtils.logInfo("可玩时段： " + this.timeLimit.startTime + "-》" + this.timeLimit.endTime);
			}
			
			if (result_obj.has("game_time")) {	//可玩时间
				this.timeLimit.gameTime = result_obj.getLong("game_time");
			}
			
			if (result_obj.has("visitor_duration")) {
				// The value is read as a string and then converted; a non-numeric value is
				// swallowed and the previous visitorDuration stays.
				try {
					String time = result_obj.getString("visitor_duration");
					timeLimit.visitorDuration = Float.valueOf(time);
				} catch (Exception e) {
				}
			}
			if (result_obj.has("visitor_gap")) {
				try {
					String time = result_obj.getString("visitor_gap");
					timeLimit.visitorGap = Long.valueOf(time);
				} catch (Exception e) {
				}
			}
			
			if (result_obj.has("server_time")) {	//服务器当前时间戳
				this.lastTime = result_obj.getLong("server_time");
			}

			if (result_obj.has("record_gap_time")) {	//服务器记录时间间隔上限
				this.maxAge = result_obj.getInt("record_gap_time");
			}

			if (result_obj.has("tip_message")) {	//游戏时间提示信息
				// The list is cleared first and tip0 to tip12 are appended in order, so index i in
				// getTip matches key tipi. All 13 keys are required, and a missing one aborts
				// verify with tips holding only the entries added so far.
				tips.clear();
				JSONObject tips_obj = result_obj.getJSONObject("tip_message");
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip0")));
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip1")));
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip2")));
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip3")));
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip4")));
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip5")));
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip6")));
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip7")));
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip8")));
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip9")));
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip10")));
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip11")));
				this.tips.add(URLDecoder.decode(tips_obj.getString("tip12")));
				for (String tipInfo : tips) {
					LogUtils.logInfo("========================:  " + tipInfo);
				}
			}
			if (result_obj.has("realname_award")) {//实名奖励信息
				JSONObject real_name_award_json = result_obj.getJSONObject("realname_award");
				dialogMessages.status = real_name_award_json.getString("status");
				dialogMessages.awardTips = real_name_award_json.getString("award_tips");
				dialogMessages.receiveTips = real_name_award_json.getString("receive_tips");
			}
			if (result_obj.has("realname")) {
				JSONObject realname = result_obj.getJSONObject("realname");
				String examine = realname.getString("eg_idcard");
				// An empty example ID card keeps the previous testIdCard value.
				if (!TextUtils.isEmpty(examine)){
					this.testIdCard.idCard = examine;
				}
			}
			//是否开启游客权限
			if (result_obj.has("regard_visitor")) {
				int realLevel = result_obj.getInt("regard_visitor");
				// Only 0 and 1 are accepted and other values leave realNameLevel unchanged;
				// isLimitEnabled treats 1 as enabled.
				if (realLevel == 0) {
					this.realNameLevel = 0;
				} else if (realLevel == 1) {
					this.realNameLevel = 1;
				}
			}
			//是否开启游客引导弹窗
			if (result_obj.has("guide_tip_open")) {
				int verify_state = result_obj.getInt("guide_tip_open");
				if (verify_state == 0) {
					this.verifyState = 0;//关闭 游客
				} else if (verify_state == 1) {
					this.verifyState = 1;//打开 游客
				}
			}
			if (result_obj.has("visitor_duration")) {
				try {
					String time = result_obj.getString("visitor_duration");
					timeLimit.visitorDuration = Float.valueOf(time);
				} catch (Exception e) {
				}
			}
			if (result_obj.has("visitor_gap")) {
				try {
					String time = result_obj.getString("visitor_gap");
					timeLimit.visitorGap = Long.valueOf(time);
				} catch (Exception e) {
				}
			}
			
			if (result_obj.has("is_heartbeat")) {
				try {
					// Heartbeat settings are optional, and a bad value is ignored so the previous
					// count or interval stays; getHeartbeatGap uses 180 only when no config
					// exists.
					count = result_obj.getInt("is_heartbeat");
				} catch (Exception e) {
				}
			}
			if (result_obj.has("heartbeat_gap")) {
				try {
					interval = result_obj.getInt("heartbeat_gap");
				} catch (Exception e) {
				}
			}
			// flag is set only after every section above parsed without an exception.
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
}
