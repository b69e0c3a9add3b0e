/*
 * Fills the shared RealNameBase fields from a real-name status reply, as the alternative to
 * ConfigInitParser that initConfig selects for type 1. It reads a smaller key set and derives
 * authStatus and antiAddictionType together from is_realname and is_force, leaving recharge ranges
 * and the example ID card untouched. As in ConfigInitParser, verify returns true only when every
 * section parses. Any exception stops parsing, with earlier fields already changed.
 */
package com.lanvelor.fn.common.realname.core;

import android.text.TextUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

import com.lanvelor.fn.common.realname.util.LogUtils;

/**
 * 实名认证配置解析类
 * 
 */
public class RealNameStatusParser extends RealNameBase {
	@Override
	public boolean verify(String result) {
		try {
			if (TextUtils.isEmpty(result)) {
				return false;
			}
			JSONObject result_obj = new JSONObject(result);
			
			// Without is_realname, or with a value other than 0 or 1, authStatus and
			// antiAddictionType keep their previous values.
			if (result_obj.has("is_realname")) {	//是否开启实名认证
				int is_realname = result_obj.getInt("is_realname");
				if (is_realname == 0) {
					this.authStatus = 0;
					this.antiAddictionType = 0;
				} else if (is_realname == 1) {
					this.authStatus = 2;
					this.antiAddictionType = 2;
					
					if (result_obj.has("is_force")) {	//是否强制实名
						int is_force = result_obj.getInt("is_force");
						if (is_force == 0) {
							this.authStatus = 1;
							this.antiAddictionType = 1;
						} else if (is_force == 1) {
							this.authStatus = 2;
							this.antiAddictionType = 2;
						}
					}
				}
			}
			
			if (result_obj.has("is_anti_addiction")) {	//是否开启防沉迷
				int  is_anti_addiction = result_obj.getInt("is_anti_addiction");
				// playStatus becomes 2 whenever the key exists, even when anti-addiction is off.
				playStatus = 2;
				if (is_anti_addiction == 0) {
					this.idCardModifiable = 0;
				} else if (is_anti_addiction == 1) {
					this.idCardModifiable = 1;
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
				this.timeLimit.gameTime = result_obj.getInt("game_time");
			}
			
			if (result_obj.has("server_time")) {	//服务器当前时间戳
				this.lastTime = result_obj.getLong("server_time");
			}
		
			if (result_obj.has("record_gap_time")) {	//服务器记录时间间隔上限
				this.maxAge = result_obj.getInt("record_gap_time");
			}
			if (result_obj.has("tip_message")) {	//游戏时间提示信息
				// tip0 to tip12 are all required, and the list is cleared first so index i matches
				// tipi. A missing key aborts verify and leaves a partial list.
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
					LogUtils.logInfo("========================:  " + tipInfo + "\n");
				}
				
			}
			if (result_obj.has("visitor_duration")) {
				try {
					// A non-numeric visitor_duration or visitor_gap is ignored, and the previous
					// value stays.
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
			if (result_obj.has("realname_award")) {//实名奖励信息
				JSONObject real_name_award_json = result_obj.getJSONObject("realname_award");
				dialogMessages.status = real_name_award_json.getString("status");
				dialogMessages.awardTips = real_name_award_json.getString("award_tips");
				dialogMessages.receiveTips = real_name_award_json.getString("receive_tips");
			}
			if (result_obj.has("regard_visitor")) {
				int realLevel = result_obj.getInt("regard_visitor");
				// Only 0 and 1 update realNameLevel; other values are ignored.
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
			
			// Heartbeat count and interval are optional and keep their previous values on a bad
			// entry.
			if (result_obj.has("is_heartbeat")) {
				try {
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
			
			// Reached only when no section threw.
			flag = true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
