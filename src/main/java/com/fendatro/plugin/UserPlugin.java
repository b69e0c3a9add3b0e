/*
 * Singleton front for account actions such as login, logout, account center, gift codes and exit.
 * Each action is forwarded to the UserInterface returned by PluginFactory.initPlugin(1), or to
 * SimpleDefaultUser when that returns null. init must be called first: before it, every action is
 * silently skipped and isSupport returns false.
 */
package com.fendatro.plugin;

import com.fendatro.PluginFactory;
import com.fendatro.UserExtraData;
import com.fendatro.UserInterface;
import com.fendatro.imp.SimpleDefaultUser;
import com.fendatro.sdk.log.Log;

public class UserPlugin {

	private UserInterface userInterface;

	private static UserPlugin instance;

	private UserPlugin() {
	}

	/**
	 * 初始化账号相关插件
	 */
	public void init() {
		userInterface = (UserInterface) PluginFactory.getInstance().initPlugin(1);
		// After this fallback the interface is non-null, so later calls always reach an
		// implementation.
		if (userInterface == null) {
			userInterface = new SimpleDefaultUser();
		}
	}

	/**
	 * 获取UserPlugin实例
	 * 
	 * @return
	 */
	public static UserPlugin getInstance() {
		if (instance == null) {
			instance = new UserPlugin();
		}
		return instance;
	}

	/**
	 * Lets callers ask the plugin whether a named function is implemented before invoking it.
	 */
	public boolean isSupport(String func) {
		return userInterface == null ? false : userInterface
				.isSupportMethod(func);
	}

	/**
	 * 登录
	 */
	public void login() {
		if (userInterface != null) {
			Log.i("t login now");
			userInterface.login();
		}
	}

	/**
	 * 定制登录
	 * 
	 * @param params
	 */
	public void login(String params) {
		// The overload taking a string goes to loginCustom instead of login, and skips the log
		// line that the no-argument version writes.
		if (userInterface != null) {
			userInterface.loginCustom(params);
		}
	}

	/**
	 * 切换登录
	 */
	public void switchLogin() {
		if (userInterface != null) {
			userInterface.switchLogin();
		}
	}

	public void showAccountCenter() {
		if (userInterface != null) {
			userInterface.showAccountCenter();

		}
	}

	/**
	 * 注销
	 */
	public void logout() {
		if (userInterface != null) {
			userInterface.logout();
		}
	}

	public void postGiftCode(String giftCode) {
		if (userInterface != null) {
			userInterface.postGiftCode(giftCode);
		}
	}
	
	public void startGameCenter(String take_count) {
		if (userInterface != null) {
			userInterface.startGameCenter(take_count);
		}
	}

	/**
	 * 提交额外数据
	 * 
	 * @param extraData
	 */
	public void submitExtraData(UserExtraData extraData) {
		if (userInterface != null) {
			userInterface.submitExtraData(extraData);
		}
	}

	/**
	 * 退出游戏
	 */
	public void exit() {
		if (userInterface != null) {
			userInterface.exit();
		}
	}
}
