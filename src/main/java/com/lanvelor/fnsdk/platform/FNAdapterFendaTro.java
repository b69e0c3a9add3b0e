/*
 * Connects the FN SDK adapter calls to the channel SDK reached through API.getInstance(). init
 * must run first: on the UI thread it stores the activity, shows the splash and registers one
 * SDKCallBack, which turns channel login, logout, pay and exit results into calls on the stored
 * user, pay and exit-dialog listeners. The role and player fields are shared state. The log*
 * methods and public setters fill them, submitRoleInfo copies them into a UserExtraData report,
 * and a logout from either side resets them. Lifecycle events are forwarded to the channel SDK
 * with the activity last stored by init, login or pay.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNException;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNLogManager;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSplashManager;
import com.lanvelor.fnsdk.core.entity.SsjjFNProduct;
import com.lanvelor.fnsdk.core.entity.SsjjFNTag;
import com.lanvelor.fnsdk.core.entity.SsjjFNUser;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitDialogListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNExitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNInitListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNOrderListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNPayListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListener;
import com.lanvelor.fnsdk.core.listener.SsjjFNUserListenerImpl;
import com.fendatro.PayParams;
import com.fendatro.SDKCallBack;
import com.fendatro.UserExtraData;
import com.fendatro.sdk.API;
import com.fendatro.sdk.model.ExtensionBean;
import com.fendatro.sdk.model.SDKUser;

import org.json.JSONException;
import org.json.JSONObject;

public class FNAdapterFendaTro extends SsjjFNAdapter {
	/**
	 * Last activity passed to init, login or pay. Lifecycle forwards, the exit dialog and role
	 * reports all read it, so one of those calls must have run first or they get null.
	 */
	private Activity mActivity;
	/**
	 * Replaced on every pay call and read by onPayResult, so only the most recent payment's
	 * listener receives a result.
	 */
	private SsjjFNPayListener mPayListener;
	/**
	 * Epoch seconds at the last logEnterGame. submitRoleInfo(5) subtracts it from the current time
	 * to get game_duration.
	 */
	private long mEnterGameTime;
	private String mUid;
	private SsjjFNExitDialogListener mExitDialogListener;
	/**
	 * Starts as a default listener so that a login or logout callback arriving before
	 * setUserListener still has a target.
	 */
	private SsjjFNUserListener mUserListener = new SsjjFNUserListenerImpl(null);
	/**
	 * Order id returned by the FN log manager, joined to the product uid with an underscore. It is
	 * rebuilt for each order.
	 */
	private String mFNSDKOrderId = "";

	/**
	 * These role fields go into every submitRoleInfo report. Their starting values are the same
	 * ones releaseRoleInfo restores.
	 */
	private String mRoleId = "";
	private String mRoleName = "";
	private String mRoleLevel = "";
	private String mServerId = "0";
	private String mServerName="";
	
	/**
	 * Public so other code can set player details before a report. releaseRoleInfo resets all of
	 * them except occupationName.
	 */
	public String moneyNum="0";      //游戏币余额
	public String guildName="";      //公会名
	public int VIP=0;				  //玩家vip等级
	public String guildId="";        //公会id
	public String sex="MALE";          //性别
	public String occupationId="";        //玩家职业id
	public String occupationName;      //玩家职业名称
	public String experience="";     //玩家经验值
	public String totalPayAmount="";    //累计充值金额
	public String mainTaskId="0";

	/**
	 * Copies the channel game id, platform id and tag into FNConfig, so FNConfig reads made after
	 * construction see the FNConfigFendaTro values.
	 */
	public FNAdapterFendaTro() {
		FNConfig.fn_gameId = FNConfigFendaTro.fn_gameId;
		FNConfig.fn_platformId = FNConfigFendaTro.fn_platformId;
		FNConfig.fn_platformTag = FNConfigFendaTro.fn_platformTag;
	}
	/**
	 * Puts the role fields back to their defaults, so the next report does not carry the previous
	 * role. Both logout paths call it.
	 */
	private void releaseRoleInfo(){
		mRoleId = "";
		mRoleName = "";
		mRoleLevel = "";
		mServerId = "0";
		mServerName = "";
		moneyNum = "0";
		guildName = "";
		VIP = 0;
		guildId = "";
		sex = "MALE";
		occupationId = "";
		experience = "";
		totalPayAmount = "";
		mainTaskId = "0";
	};
	
	/**
	 * Builds the FN user. The uid goes into the user and also into an ext JSON string, together
	 * with the session token, a fixed sdkVersion, the FN platform and game ids, and the channel
	 * name taken from the SDK.
	 */
	private SsjjFNUser toUser(String uid, String sessionId) {
		JSONObject jo = new JSONObject();
		try {
			jo.put("uid", uid);
			jo.put("name", "");
			jo.put("sessionId", sessionId);
			jo.put("sdkVersion", "1.1.2");
			jo.put("fnpid", FNConfig.fn_platformId);
			jo.put("fngid", FNConfig.fn_gameId);
			jo.put("wz_channel", API.getInstance().getChannel());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		SsjjFNUser user = new SsjjFNUser();
		user.uid = uid;
		user.name = "";
		user.ext = jo.toString();
		return user;
	}
	
	@Override
	public void exit(SsjjFNExitListener listener) {
		listener.onCompleted();
	}

	@Override
	public void init(final Activity activity,final SsjjFNInitListener initListener) {
		// All setup runs on the UI thread. The callback is registered here and never replaced, so
		// every later channel result arrives through it.
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                SsjjFNLogManager.getInstance().logAppOpen(activity);
                SsjjFNSplashManager.showSplash(activity);
            	// Passes 1 when FNConfigFendaTro.isLandscape is true, otherwise 0.
            	API.getInstance().setScreenOrientation(FNConfigFendaTro.isLandscape?1:0);
                API.getInstance().initSDK(activity, null, new SDKCallBack() {
            		@Override
            		public void onExitResult(boolean paramBoolean) {
            			LogUtil.i("onExitResult");
            			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            			builder.setTitle("退出游戏");
            			builder.setMessage("确定退出游戏吗？");
            			builder.setCancelable(true);
            			builder.setPositiveButton("继续游戏", new DialogInterface.OnClickListener()
            			{
            				public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
            				{
            					mExitDialogListener.onCancel();
            				}
            			});
            			builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener()
            			{
            				public void onClick(DialogInterface paramAnonymousDialogInterface, int paramAnonymousInt)
            				{
            					mExitDialogListener.onExit();
            				}
            				
            			});
            			builder.show();
            		}
            		@Override
            		public void onExtension(ExtensionBean paramExtensionBean) {
            			
            		}
            		@Override
            		public void onInitResult(int paramInt) {
            			initListener.onSucceed();
                    }
            		@Override
            		public void onLoginResult(SDKUser user) {
            			
                    	String uid = user.getUserID();
                        String sessionID = user.getToken();
                        SsjjFNUser usr = toUser(uid, sessionID);
                        mUid = usr.uid;
                        mUserListener.onLoginSucceed(usr);
                    }
            		@Override
            		public void onLogoutResult(int paramInt) {
            			releaseRoleInfo();
            			mUserListener.onLogout();
                    }
            		@Override
            		public void onPayResult(int paramInt) {
            			switch(paramInt)
            			{
            			case 10:
            				mPayListener.onSucceed();
            				break;
            			case 11:
            				mPayListener.onFailed("充值失败，错误码：" + paramInt);
            				break;
            			case 33:
            				mPayListener.onCancel();
            				break;
            			}
            		}
            	});
            	API.getInstance().onLauncherCreate(activity);
            }
        });	
	}

	/**
	 * Handles only onRequestPermissionsResult. It passes requestCode (default 0), permissions and
	 * grantResults from params to the channel SDK and returns true. Any other name returns false
	 * and does nothing.
	 */
	@Override
	public boolean invoke(Activity activity,String string, SsjjFNParams params,
			SsjjFNListener listener) {
		boolean result = false;
		if (string.equals("onRequestPermissionsResult")) {
			result = true;
			API.getInstance().onRequestPermissionsResult(
					params.get("requestCode", 0), (String[])params.getObj("permissions"), (int[])params.getObj("grantResults"));
		}	
		return result;
	}

	@Override
	public boolean isSurportFunc(String string) {
		
		return isIn(string, SsjjFNTag.FUNC_logout,SsjjFNTag.FUNC_showPlatformExitDialog,
				"onRequestPermissionsResult");
	}

	@Override
	public void logCreateRole(String roleId, String roleName, String serverId, String serverName) {
		this.mRoleId = roleId;
		this.mRoleName = roleName;
		this.mServerId = serverId;
		this.mServerName = serverName;
		SsjjFNLogManager.getInstance().logCreateRole(roleName, mUid, serverId);
		submitRoleInfo(2);
	}

	@Override
	public void logEnterGame(String roleId,String roleName,String roleLevel,
			String serverId,String serverName) {
		this.mRoleId = roleId;
		this.mRoleName = roleName;
		this.mRoleLevel = roleLevel;
		this.mServerId = serverId;
		this.mServerName = serverName;
		submitRoleInfo(3);
		mEnterGameTime = System.currentTimeMillis()/1000;
	}

	@Override
	public void logLoginFinish(String uid) {
		// A null or blank uid keeps the uid from the channel login, but that value is still passed
		// to the log manager.
		if (uid!=null && uid.trim().length()>0){
			mUid = uid;
		}
		SsjjFNLogManager.getInstance().logLoginFinish(uid);
	}

	@Override
	public void logRoleLevel(String roleLevel, String serverId) {
		this.mRoleLevel = roleLevel;
		this.mServerId = serverId;
		SsjjFNLogManager.getInstance().logRoleLevel(roleLevel, mUid, serverId);
		submitRoleInfo(4);
	}

	@Override
	public void logSelectServer(String roleLevel,String serverName,
			String serverId) {
		this.mRoleLevel = roleLevel;
		this.mServerId = serverId;
		this.mServerName = serverName;
		SsjjFNLogManager.getInstance().logSelectServer(roleLevel, mUid, serverName, serverId);
		submitRoleInfo(1);
	}

	@Override
	public void login(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            	SsjjFNLogManager.getInstance().logBeforeLogin();
                mActivity = activity;
            	API.getInstance().login(activity);
            }
        });
	}

	@Override
	public void logout(Activity activity) {
		// Clears role data before asking the channel SDK to log out.
		releaseRoleInfo();
		API.getInstance().logout(activity);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		API.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		API.getInstance().onLauncherNewIntent(intent);
		API.getInstance().onNewIntent(intent);
	}

	@Override
	public void onPause() {
		// Forwards mActivity rather than an activity argument, so it is null if init, login or pay
		// has not run yet.
		super.onPause();
		API.getInstance().onPause(mActivity);
	}

	@Override
	public void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		API.getInstance().onResume(mActivity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		API.getInstance().onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		API.getInstance().onStart(mActivity);
	}

	@Override
	public void onStop() {
		super.onStop();
		API.getInstance().onStop(mActivity);
	}

	@Override
	public void pay(final Activity activity, final SsjjFNProduct productInfo, final SsjjFNPayListener listener) {
		activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity = activity;
                mPayListener = listener;
                // Example: callbackInfo "abc", serverId "7" and uid "u1" give "c__abcs__7u__u1".
                String callbackInfo = "c__"+productInfo.callbackInfo+"s__"+productInfo.serverId+"u__"+productInfo.uid;
                JSONObject jo = new JSONObject();
                try {
					jo.put("callback", callbackInfo);
				} catch (JSONException e) {
					e.printStackTrace();
				}
                SsjjFNLogManager.getInstance().getOrderId(productInfo, jo.toString(), new SsjjFNOrderListener() {
    				@Override
    				public void onException(SsjjFNException exception) {
    					Log.d("mFNSDKOrderId", exception.getMessage());
    				}
    				@Override
    				public void onCompleted(final Bundle values) {
    					 mActivity.runOnUiThread(new Runnable() {
    		                 @Override
    		                 public void run() {
    					// Splitting on "_" keeps only the order id up to its first underscore, and
    					// the same c__/s__/u__ text is then appended. Order id "123" gives
    					// "123c__abcs__7u__u1".
    					mFNSDKOrderId = values.getString("orderId")+"_"+productInfo.uid;
    					String externID = mFNSDKOrderId.split("_")[0]+
    							"c__"+productInfo.callbackInfo+"s__"+productInfo.serverId+"u__"+productInfo.uid;

    					// The price must parse as an int; "6.00" fails, the listener gets a
    					// failure, and no payment starts. An unparsable level keeps 1 without any
    					// report.
    					int price = 0;
    					int roleLevel1 = 1;
    						try {
    							price = Integer.valueOf(productInfo.price);
    						} catch (NumberFormatException e) {
    		                    e.printStackTrace();
    		                    listener.onFailed("金额格式不正确，price="+productInfo.price);
    		                    return;
    						}

    					try {
    						roleLevel1 = Integer.valueOf(productInfo.level);
    					} catch (Exception e) {
						}
     					PayParams payParams = new PayParams();
    					payParams.setBuyNum(1);//设置购买的数量
    					payParams.setCoinNum(100);//设置购买的游戏币数量
    					payParams.setExtension(externID);//设置厂商的私有数据
    					payParams.setPrice(price);//设置道具的价格
    					payParams.setProductId(productInfo.productId);//设置道具的id
    					payParams.setProductName(productInfo.productName);//设置道具的名称
    					payParams.setProductDesc(productInfo.productDesc);//设置道具的描述
    					payParams.setRoleId(productInfo.roleId);//设置角色的id
    					payParams.setRoleLevel(roleLevel1);//设置角色的等级
    					payParams.setRoleName(productInfo.roleName);//设置角色的名称
    					payParams.setServerId(productInfo.serverId);//设置角色所在的区服id
    					// Uses the server name from the last log call, not from the product.
    					payParams.setServerName(mServerName);//设置角色所在的区服名称
    					payParams.setVip("vip1");//设置角色的vip等级
    					API.getInstance().pay(activity, payParams);
    					}});
    				}
    			});
            }
        });
	}

	@Override
	public void setUserListener(SsjjFNUserListener listener) {
		mUserListener = listener;
	}

	@Override
	public void showPlatformExitDialog(SsjjFNExitDialogListener listener) {
		submitRoleInfo(5);
		mExitDialogListener = listener;
		API.getInstance().exit(mActivity);
	
	}

	@Override
	public void switchUser(Activity activity) {
		
	}
	//角色信息上传
	public void submitRoleInfo(int type){
		final UserExtraData userExtraData=new UserExtraData();
		userExtraData.setDataType(type);
		userExtraData.setServerID(mServerId);   //设置区服ID
		userExtraData.setServerName(mServerName); //设置区服名称
		userExtraData.setRoleName(mRoleName);     //设置角色名称
		userExtraData.setRoleLevel(mRoleLevel);   //设置角色等级
		userExtraData.setRoleID(mRoleId);  //设置角色ID
		userExtraData.setMoneyNum(moneyNum);        //设置角色现有金额
        userExtraData.setGuildId(guildId);         //设置公会ID
		userExtraData.setGuildName(guildName);    //设置公会名称
		userExtraData.setGuildLevel("0");        //设置公会等级
		userExtraData.setExperience(experience);     //设置角色经验值
		userExtraData.setOccupationName(occupationName);  //设置角色职业名称
		userExtraData.setVip(VIP);               //设置vip等级
		userExtraData.setSex(sex);         //设置玩家性别，"MALE"或"FEMALE"
        userExtraData.setTotalPayAmount(totalPayAmount);  //设置累计充值总额
        userExtraData.setOccupationId(occupationId);      //设置角色职业id
        
        if(type==6){
			JSONObject jo=new JSONObject();
			try {
				jo.put("main_task_id", mainTaskId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			userExtraData.setEvent_type("main_task");
			userExtraData.setAdditional_parameters(jo.toString());
		}
        
        // Duration is in seconds. If logEnterGame never ran, mEnterGameTime is 0 and the duration
        // equals the current epoch seconds.
        if(type==5){
			JSONObject jo=new JSONObject();
			long now = System.currentTimeMillis()/1000;
			long duration = now - mEnterGameTime;
			try {
				jo.put("game_duration", duration);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			userExtraData.setAdditionalParameters(jo.toString());
		}
        

        RoleHelper.getRoleCreateTime(mActivity, mUid, mServerId, mRoleId, new RoleHelper.RoleInfoListener() {
			@Override
			public void onSucceed(JSONObject ext) {
				// Keeps the first 10 characters, so "1600000000123" becomes "1600000000". A
				// missing or unparsable value leaves the time at 0.
				String creation_time = ext.optString("creation_time", "0");
				if(creation_time!=null && creation_time.length()>10){
					creation_time=creation_time.substring(0, 10);
				}
				long time = 0;
				try {
					time = Long.parseLong(creation_time);
				} catch (Exception e) {
				}
				userExtraData.setRoleCreateTime(time);  //设置角色创建时间
				API.getInstance().reportUserInfo(mActivity, userExtraData);
			}
			@Override
			public void onFailed(String errorMsg) {
				// A failed lookup still sends the report, with creation time 0.
				userExtraData.setRoleCreateTime(0);
				API.getInstance().reportUserInfo(mActivity, userExtraData);;
			}
		} );
	}
	
}
