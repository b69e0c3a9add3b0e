/*
 * Central singleton that sends real-name and anti-addiction requests through an
 * IRealNameDataProvider and holds the parsed configuration. Each request names an endpoint key and
 * hands the reply to a package-private callback class, which parses it into the shared config and
 * then notifies the caller's Callback2. setDataProvider must be called before any request method.
 * initConfig must create config before login_init replies arrive, because LoginInitCallback parses
 * into the existing config. The query methods read config and return false or defaults while it is
 * null.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fn.common.realname.IRealNameDataProvider;
import com.lanvelor.fn.common.realname.RealNameManager;
import com.lanvelor.fn.common.realname.core.auth.AuthResult;
import com.lanvelor.fn.common.realname.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 实名的核心控制类.
 */
public class RealNameController {

	private static RealNameController instance;

	/**
	 * Shared parse target: assigned by initConfig, ConfigCallback and ChargeCallback, and refilled
	 * in place by LoginInitCallback and ExamineCallback.
	 */
	RealNameBase config;
	private boolean preAuthing = false;//是否预授权
	
	public static RealNameController getInstance() {
		if (instance == null) {
			synchronized (RealNameController.class) {
				if (instance == null) {
					instance = new RealNameController();
				}
			}
		}
		return instance;
	}

	private IRealNameDataProvider dataProvider;

	/**
	 * 获取文字描述.
	 * 
	 */
	public String getTip(int i) {
		// A server tip is used only when index i exists and is non-empty; otherwise the built-in
		// default at the same index is returned, so an empty tip3 falls back to defaultTips[3].
		if (config != null && config.tips != null
				&& config.tips.size() > i
				&& !TextUtils.isEmpty(config.tips.get(i))) { // 服务器成功返回
			return config.tips.get(i);
		}
		return RealNameBase.defaultTips[i]; // 使用本地默认的
	}
	/**
	 * 充值金额检测
	 * 
	 * @param context
	 * @param callback
	 */
	public void checkCharge(Context context, int money,
			final Callback2<RealNameBase.AntiAddictionInfo> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("money", "" + money);
		dataProvider.getData("check_charge", params,
				new ChargeCheckCallback(this, callback));
	}

	public void initConfig(Context context, int type, String result) {
		if (config == null) {
			// Type 0 selects ConfigInitParser and 1 selects RealNameStatusParser; once config
			// exists it is reused and only re-parsed, whatever type is passed.
			if (type == 0) {
				config = new ConfigInitParser();
			} else if (type == 1) {
				config = new RealNameStatusParser();
			}
		}
		config.verify(result);
	}
	/**
	 * 初始化
	 * 
	 */
	public void init(Context context, final Callback2<RealNameBase> callback) {
		if (callback == null) {
			return;
		}
		// onComplete is signalled before the request is sent, not when the reply arrives.
		callback.onComplete();
		fetchLoginInit(context, new ConfigCallback(this, callback));
	}

	/**
	 * 实名验证.
	 * 
	 * @param context
	 * @param idCard
	 * @param callback
	 */
	public void authenticate(Context context, String realName, String idCard, Callback2<AuthResult> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("realname", realName);
		params.put("idcard", idCard);
		params.put("is_visitor", RealNameManager.getInstance()
				.getTempTag());
		dataProvider.getData("authentication", params,
				new AuthCallback(this, context, callback));
	}

	/**
	 * 获取数据的回调接口.
	 * 
	 * @param dataProvider
	 */
	public void setDataProvider(IRealNameDataProvider dataProvider) {
		this.dataProvider = dataProvider;
	}
	public void setPreAuthing(boolean preAuthing) {
		this.preAuthing = preAuthing;
	}
	/**
	 * 显示客服.
	 * 
	 */
	public void showKefu() {
		dataProvider.getData("rn_show_kefu", null, null);
	}
	public void getChargeStatus(Context context,
			final Callback2<Integer> callback) {
		if (callback == null) {
			return;
		}
		callback.onComplete();
		// A cached config that isAntiAddictionValid accepts answers immediately; otherwise
		// login_init is fetched and ChargeCallback reports its antiAddictionType.
		if (config != null && config.isAntiAddictionValid()) {
			LogUtils.logInfo("已经有充值配置信息，不需要去请求服务器"
					+ config.antiAddictionType);
			callback.onSuccess(config.antiAddictionType);
		} else {
			fetchLoginInit(context, new ChargeCallback(this, callback));
		}
	}

	/**
	 * 请求登录初始化接口.
	 * 
	 */
	public void fetchLoginInit(Context context, Callback2<RealNameBase> callback) {
		dataProvider.getData("login_init", null, new LoginInitCallback(this, callback));
	}

	/**
	 * 客服是否展示
	 * @return
	 */
	public boolean isKefuShown(){
		// flag starts true and KefuCallback overwrites it. The returned value reflects the reply
		// only if the provider runs the callback before getData returns; otherwise it is true.
		final boolean[] flag = {true};
		dataProvider.getData("rn_is_show_kefu", null, new KefuCallback(this, flag));
		return flag[0];
	}

	public RealNameBase getConfig() {
		return config;
	}

	/**
	 * 实名认证信息检测<br/>
	 * 
	 * @param context
	 * @param callback
	 *            返回ResponseInfo
	 */
	public void examine(final Context context,
			final Callback2<RealNameBase.ResponseInfo> callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("is_visitor", RealNameManager.getInstance()
				.getTempTag());
		dataProvider.getData("authentication_examine", params,
				new ExamineCallback(this, context, callback));
	}
	public RealNameBase.ResponseInfo getExamineInfo() {
		if (config != null) {
			return config.authResult;
		}
		return null;
	}

	/**
	 * 是否填写实名信息.
	 * 
	 */
	public boolean isRealNameEnabled() {
		if (config == null) {
			return false;
		}
		// Both 1 and 2 count as enabled, matching the values the parsers write.
		return config.authStatus == 1
				|| config.authStatus == 2; 
	}

	/**
	 * 判断是都为充值验证.
	 * @return
	 */
	public boolean isChargeRealName() {
		if (config == null) {
			return false;
		}
		return config.antiAddictionType == 1
				|| config.antiAddictionType == 2; 
	}

	/**
	 * 是否开启防沉迷.
	 * 
	 */
	public boolean isAntiAddiction() {
		if (config == null) {
			return false;
		}
		return config.idCardModifiable == 1;
	}

	/**
	 * 是否为未成年人.
	 * 
	 */
	public boolean isMinor() {
		// antiAddiction 1 means minor and 0 means adult; with no examine result, or any other
		// value, both isMinor and isAdult return false.
		return getExamineInfo() != null
				&& getExamineInfo().antiAddiction == 1;
	}
	/**
	 * 是否为成年人.
	 */
	public boolean isAdult() {
		return getExamineInfo() != null
				&&  getExamineInfo().antiAddiction == 0;
	}
	public boolean isLimitEnabled() {
		if (config == null) {
			return false;
		}
		return config.realNameLevel == 1;
	}
	/**
	 * 获取是否是预授权
	 * @return
	 */
	public boolean isPreAuthing() {
		return preAuthing;
	}
	/**
	 * 获取默认心跳请求间隔
	 * @return
	 */
	public int getHeartbeatGap() {
		// Returns 180 when no config has been parsed yet.
		return getInstance().getConfig() != null ? getInstance().getConfig().interval : 180;
	}
}
