package com.belreza.union;

import com.bralavio.ssjsdklib.SDKCallBack;
import com.unity3d.player.UnityPlayer;

public class PlatformHandler extends SDKCallBack {
	PlatformHandler() {

	}
	
	@Override
	public void CallBack(String fnName, String result) {
		SSJPlatformFnActivity.ShowLog("CallBack:" + fnName);
		if (fnName.equals("PlatFormNotic")) {
			SSJPlatformFnActivity.PlatFormNotic(result);
		} else if (fnName.equals("IflytekTalkCallBack")) {
			UnityPlayer.UnitySendMessage("MainController", "IflytekTalkCallBack", result);
		} else if (fnName.equals("IflytekEndTalk")) {
			UnityPlayer.UnitySendMessage("MainController", "IflytekEndTalk", "");
		} else if (fnName.equals("Android_ShowLog")) {
			UnityPlayer.UnitySendMessage("MainController", "Android_ShowLog", result);
		}
	}
}
