/*
 * Handles two extra API calls for the channel. init stores the activity and casts the given
 * adapter to FNAdapterFendaTro, so init must come before invoke. setGameUserInfo copies player details
 * from the params onto that adapter for later role reports. logFinishMainTask stores the task id
 * and sends a type 6 report immediately.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;

public class FNSecialAdapterFendaTro extends SsjjFNSpecialAdapter {
	private Activity mActivity =null;
	public static final String SET_USER_INFO = "setGameUserInfo";	
	public static final String WZ_LOGFINISHMAINTASK = "logFinishMainTask";
	private FNAdapterFendaTro mAdapter;

	@Override
	public void init(Activity act, SsjjFNAdapter adapter) {
		mActivity = act;
		// The cast throws ClassCastException if the adapter is not an FNAdapterFendaTro.
		mAdapter = (FNAdapterFendaTro)adapter;
	}

	@Override
	public void invoke(Activity act, String string, SsjjFNParams params,
					   SsjjFNListener listener) {
		LogUtil.i("invoke: =="+string);
		// This name is matched ignoring case; logFinishMainTask below must match exactly.
		if(string.equalsIgnoreCase(SET_USER_INFO)){
			String _totalPayAmount = params.get("totalPayAmount");//查询玩家充值金额
			String _vip = params.get("vip");//查询vip等级
			String _remainingMoney = params.get("remainingMoney");//游戏币余额
			String _occupationId = params.get("occupationId");//玩家职业id
			String _occupationName = params.get("occupationName");//玩家职业名称
			String _guildId = params.get("guildId");//公会id
			String _guildName = params.get("guildName");//公会名称
			String _guildLevel = params.get("guildLevel");//公会等级
			String _sex = params.get("sex");//性别
			String _experience = params.get("experience");//经验值
			mAdapter.totalPayAmount=_totalPayAmount;
			int b= 0;
			// An absent or non-numeric vip such as "v3" leaves VIP at 0.
			try {
				b = Integer.valueOf(_vip);
			} catch (Exception e) {
				e.printStackTrace();
			}
			mAdapter.VIP=b;
			mAdapter.moneyNum=_remainingMoney;
			mAdapter.guildId=_guildId;
			mAdapter.guildName=_guildName;
			mAdapter.experience=_experience;
			mAdapter.occupationName=_occupationName;
			// Only "0" and "1" change the sex; any other value keeps the previous one.
			if("0".equalsIgnoreCase(_sex)){
				mAdapter.sex="MALE";
			}else if("1".equalsIgnoreCase(_sex)){
				mAdapter.sex="FEMALE";
			}
			mAdapter.occupationId=_occupationId;
		} else if(WZ_LOGFINISHMAINTASK.equals(string)){
			mAdapter.mainTaskId = params.get("taskId");
			mAdapter.submitRoleInfo(6);
		}
	}

	@Override
	public boolean isSurportApi(String string) {
		boolean b = false;
		if(string.equalsIgnoreCase(SET_USER_INFO) || WZ_LOGFINISHMAINTASK.equals(string)){
			b = true;
		}
		return b;
	}

}
