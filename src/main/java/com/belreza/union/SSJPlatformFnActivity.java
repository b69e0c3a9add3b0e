package com.belreza.union;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.bralavio.ssjsdklib.SsjSDK;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.commonweb.policy.FNPolicyManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.platform.FNAdapterFendaTro;
import com.lanvelor.fnsdk.platform.FNSecialAdapterFendaTro;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * The game's main activity. It wires SsjSDK to Unity through PlatformHandler, creates the FN platform
 * adapter (the channel SDK behind it), its special adapter and the tool adapters, and passes Unity's
 * calls and the activity's lifecycle to them. Every result goes to Unity as PlatFormNotic, a JSON
 * object whose "fn" names the event.
 */
public class SSJPlatformFnActivity extends UnityPlayerActivity {
	private static final String TAG = "SSJPlatformFnActivity";
	public static Activity instance;
	private static FNAdapterFendaTro platform;
	private static FNSecialAdapterFendaTro special;
	/** The platform adapter, then the tools: each gets the lifecycle, the role logs, invoke and exit. */
	private static SsjjFNAdapter[] adapters;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		SsjSDK.getInstance().InitSDKLlib(this, getApplicationInfo().icon, SSJPlatformFnActivity.class, new PlatformHandler());
		platform = new FNAdapterFendaTro();
		special = new FNSecialAdapterFendaTro();
		special.init(this, platform);
		adapters = new SsjjFNAdapter[]{platform, new com.lanvelor.fnsdk.tool.voice.FNToolAdapter(),
				new com.lanvelor.fnsdk.tool.fnsound.FNToolAdapter()};
		platform.setUserListener(new SsjjFNUserListener() {
			@Override
			public void onLoginSucceed(SsjjFNUser user) {
				FNPolicyManager.getInstance().setLoginExt(user.ext);
				notice("onLoginSucceed", "uid", user.uid, "name", user.name, "ext", user.ext);
			}

			@Override
			public void onLogout() {
				notice("onLogout");
			}
		});
		platform.init(this, new SsjjFNInitListener() {
			@Override
			public void onSucceed() {
				notice("onInitSucceed");
			}
		});
		for (int i = 1; i < adapters.length; i++) { // the tools
			adapters[i].init(this, new SsjjFNInitListener() {
				@Override
				public void onSucceed() {
				}
			});
		}
	}

	public static void ShowLog(String msg) {
		Log.d(TAG, msg);
	}

	/** Sends an FN result to Unity. */
	public static void PlatFormNotic(String json) {
		com.unity3d.player.UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver, "PlatFormNotic", json);
	}

	/** Builds {"fn": event, key: value...} and hands it to Unity through SsjSDK and PlatformHandler. */
	private static void notice(String event, String... keyValues) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("fn", event);
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				jo.put(keyValues[i], keyValues[i + 1]);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SsjSDK.getInstance().CallBack("PlatFormNotic", jo.toString());
	}

	public void ExitApp() {
		SsjjFNExitListener done = new SsjjFNExitListener() {
			@Override
			public void onCompleted() {
			}
		};
		for (SsjjFNAdapter adapter : adapters) {
			adapter.exit(done);
		}
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// ---- called by Unity ----

	public static void Login() {
		platform.login(instance);
	}

	public static void Logout() {
		platform.logout(instance);
	}

	/** product: a JSON object with SsjjFNProduct's field names. */
	public static void Pay(String product) throws JSONException {
		JSONObject jo = new JSONObject(product);
		SsjjFNProduct p = new SsjjFNProduct();
		p.productId = jo.optString("productId");
		p.productName = jo.optString("productName");
		p.productDesc = jo.optString("productDesc");
		p.price = jo.optString("price");
		p.callbackInfo = jo.optString("callbackInfo");
		p.serverId = jo.optString("serverId");
		p.uid = jo.optString("uid");
		p.roleId = jo.optString("roleId");
		p.roleName = jo.optString("roleName");
		p.level = jo.optString("level");
		platform.pay(instance, p, new SsjjFNPayListener() {
			@Override
			public void onSucceed() {
				notice("onPaySucceed");
			}

			@Override
			public void onFailed(String msg) {
				notice("onPayFailed", "msg", msg);
			}

			@Override
			public void onCancel() {
				notice("onPayCancel");
			}
		});
	}

	public static void LogSelectServer(String roleLevel, String serverName, String serverId) {
		for (SsjjFNAdapter adapter : adapters) adapter.logSelectServer(roleLevel, serverName, serverId);
	}

	public static void LogCreateRole(String roleId, String roleName, String serverId, String serverName) {
		for (SsjjFNAdapter adapter : adapters) adapter.logCreateRole(roleId, roleName, serverId, serverName);
	}

	public static void LogEnterGame(String roleId, String roleName, String roleLevel, String serverId, String serverName) {
		for (SsjjFNAdapter adapter : adapters) adapter.logEnterGame(roleId, roleName, roleLevel, serverId, serverName);
	}

	public static void LogRoleLevel(String roleLevel, String serverId) {
		for (SsjjFNAdapter adapter : adapters) adapter.logRoleLevel(roleLevel, serverId);
	}

	public static void LogLoginFinish(String uid) {
		for (SsjjFNAdapter adapter : adapters) adapter.logLoginFinish(uid);
	}

	/**
	 * func with its parameters as a JSON object of strings. The pop pages take it first, then the
	 * special adapter, the platform adapter and the tools; the answer comes back as "onInvoke".
	 */
	public static boolean Invoke(final String func, String paramsJson) throws JSONException {
		SsjjFNParams params = new SsjjFNParams();
		JSONObject jo = new JSONObject(paramsJson == null || paramsJson.isEmpty() ? "{}" : paramsJson);
		for (Iterator<String> it = jo.keys(); it.hasNext(); ) {
			String key = it.next();
			params.add(key, jo.optString(key));
		}
		SsjjFNListener listener = new SsjjFNListener() {
			@Override
			public void onCallback(int code, String msg, SsjjFNParams result) {
				notice("onInvoke", "func", func, "code", String.valueOf(code), "msg", msg,
						"params", result == null ? "" : new JSONObject(result.allAsStrings()).toString());
			}
		};
		if (FNPolicyManager.getInstance().invoke(instance, func, params, listener)) {
			return true;
		}
		if (special.isSurportApi(func)) {
			special.invoke(instance, func, params, listener);
			return true;
		}
		for (SsjjFNAdapter adapter : adapters) {
			if (adapter.invoke(instance, func, params, listener)) {
				return true;
			}
		}
		return false;
	}

	public static boolean IsSupport(String func) {
		if (FNPolicyManager.getInstance().isSurportFunc(func) || special.isSurportApi(func)) {
			return true;
		}
		for (SsjjFNAdapter adapter : adapters) {
			if (adapter.isSurportFunc(func)) return true;
		}
		return false;
	}

	/** The platform's exit dialog: "continue" tells Unity, "exit" ends the app. */
	public static void ShowExit() {
		platform.showPlatformExitDialog(new SsjjFNExitDialogListener() {
			@Override
			public void onCancel() {
				notice("onExitCancel");
			}

			@Override
			public void onExit() {
				((SSJPlatformFnActivity) instance).ExitApp();
			}
		});
	}

	// ---- Android ----

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ShowExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		SsjjFNParams params = new SsjjFNParams();
		params.add("requestCode", String.valueOf(requestCode));
		params.putObj("permissions", permissions);
		params.putObj("grantResults", grantResults);
		platform.invoke(this, "onRequestPermissionsResult", params, null);
	}

	@Override
	protected void onStart() {
		super.onStart();
		for (SsjjFNAdapter adapter : adapters) adapter.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		for (SsjjFNAdapter adapter : adapters) adapter.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (SsjjFNAdapter adapter : adapters) adapter.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (SsjjFNAdapter adapter : adapters) adapter.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		for (SsjjFNAdapter adapter : adapters) adapter.onStop();
	}

	@Override
	protected void onDestroy() {
		for (SsjjFNAdapter adapter : adapters) adapter.onDestroy();
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		for (SsjjFNAdapter adapter : adapters) adapter.onNewIntent(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		for (SsjjFNAdapter adapter : adapters) adapter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		for (SsjjFNAdapter adapter : adapters) adapter.onSaveInstanceState(outState);
	}
}
