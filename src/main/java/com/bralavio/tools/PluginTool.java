/*
 * Wraps Android device services for a Unity game: storage checks, vibration, Wi-Fi MAC lookup, APK
 * install and blocking dialogs that report back to Unity. Init has to run first, because it stores
 * the current Unity activity in mActivity and the vibrator that the dialog, MAC, vibration and
 * install methods use. Init checks external storage through CheckSDKardStat and GetSDFreeSize. On
 * failure it shows the errorInfoStrings entry at the returned index, which callers fill beforehand
 * through SetInfoString, along with alertTitle and okBtnLabel. The exit paths in the dialogs send
 * the ExitCallback message to the Unity object MainController, and some also call ExitApp on the
 * platform activity.
 */
package com.bralavio.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;

import com.belreza.union.SSJPlatformFnActivity;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;

public class PluginTool {
    private Activity mActivity;
    private Vibrator m_Vibrator;

    /**
     * Title and button label of the storage error dialog in Init; the caller sets them before
     * Init, or they stay empty.
     */
    public String alertTitle = "";
    public String okBtnLabel = "";
    /**
     * Storage error messages indexed by CheckSDKardStat's result, so slots 1 (not mounted) and 2
     * (low space) are the ones Init can show; filled through SetInfoString.
     */
    public String[] errorInfoStrings = new String[3];
    /**
     * Kept as a field so the dialog Runnable posted by Init can read the index after Init has
     * returned.
     */
    private int errorIndex = 0;

    /**
     * Free space in whole mebibytes: available blocks times block size, divided by 1048576 and
     * truncated. For example, 5000 blocks of 4096 bytes is 20,480,000 bytes, which gives 19.
     */
    private int GetSDFreeSize(String strPath) {
        StatFs stat = new StatFs(strPath);
        long blockSize = stat.getBlockSize();
        long availaBlocks = stat.getAvailableBlocks();
        return (int) (availaBlocks * blockSize / 1048576L);
    }
    
    @SuppressLint("NewApi")
    public boolean CanUseCCopy()
    {
    	// 9开始支持
    	return Build.VERSION.SDK_INT >= 9;
    }

    /**
     * Returns 0 when external storage is mounted with at least 20 MiB free, 1 when it is not
     * mounted, and 2 when free space is below 20 MiB; these codes double as indices into
     * errorInfoStrings.
     */
    public int CheckSDKardStat() {
        if (!Environment.getExternalStorageState().equals("mounted"))
            return 1;

        File path = Environment.getExternalStorageDirectory();
        int nFreeSize = GetSDFreeSize(path.getPath());
        // With the 19 MiB example from GetSDFreeSize this returns 2; exactly 20 MiB passes.
        if (nFreeSize < 20)
            return 2;

        return 0;
    }

    /**
     * Asks the player to confirm leaving the game, building the dialog inside runOnUiThread
     * because Android dialogs must be created on the UI thread, whatever thread calls this. The
     * confirm button dismisses the dialog and notifies Unity; the other button only dismisses it.
     */
    public void ExitDialog() {
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
                alertDialog.setMessage("确定退出游戏?");
                alertDialog.setPositiveButton("退出游戏",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Unity routes this to the ExitCallback method on the scene object
                                // named MainController, with an empty argument.
                                UnityPlayer.UnitySendMessage("MainController", "ExitCallback", "");
                                UnityPlayerActivity activity = (UnityPlayerActivity) SSJPlatformFnActivity.instance;
                            }
                        });
                alertDialog.setNegativeButton("返回游戏",
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                alertDialog.create().show();
            }
        });
    }

    /**
     * Returns the MAC string from the current Wi-Fi connection info, or the empty string when the
     * Wi-Fi service or the connection info is null.
     */
    public String GetMacAddress()
    {
        String Mac = "";
        WifiManager _WiFi = (WifiManager) mActivity.getSystemService(Context.WIFI_SERVICE);
        if(_WiFi != null)
        {
            WifiInfo _WiFiInfo = _WiFi.getConnectionInfo();
            if(_WiFiInfo != null)
            {
                Mac = _WiFiInfo.getMacAddress();
            }
        }
        return Mac;
    }

    /**
     * Short pulse: the pattern waits 0 ms and then vibrates 50 ms, and repeat index -1 plays it
     * once. Does nothing when Init found no vibrator or has not run.
     */
    public void Hit()
    {
        if(m_Vibrator != null)
        {
            long[] pattern = {0, 50};
            m_Vibrator.vibrate(pattern,-1);
        }
    }

    /**
     * Same as Hit with an 80 ms pulse.
     */
    public void HitHard()
    {
        if(m_Vibrator != null)
        {
            long[] pattern = {0, 80};
            m_Vibrator.vibrate(pattern,-1);
        }
    }

    /**
     * Returns true only when storage is usable. Otherwise it returns false at once, while a dialog
     * is posted to the UI thread whose single button kills the app process.
     */
    public boolean Init() {
        mActivity = UnityPlayer.currentActivity;
        m_Vibrator = (Vibrator) mActivity.getApplication().getSystemService(Service.VIBRATOR_SERVICE);

        // Must come after mActivity is set, because the dialog below is built on mActivity.
        errorIndex = CheckSDKardStat();

        if (errorIndex != 0) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
                    alertDialog.setTitle(alertTitle).setMessage(errorInfoStrings[errorIndex]).setPositiveButton(okBtnLabel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Ends the process directly instead of finishing the activity, so
                            // nothing in the app runs after this.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).show();
                }

            });
            return false;
        }

        return true;
    }

    /**
     * Opens the system package installer on the APK file at path; NEW_TASK lets the installer
     * start as its own task.
     */
    public void InstallApk(String path) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        mActivity.startActivity(intent);
    }
    
    /**
     * Reports a failed service initialisation; a null or empty message falls back to a fixed
     * default text. Both buttons end the same way: they tell Unity through ExitCallback, then
     * close the app through ExitApp when the platform activity instance exists.
     */
    public void OnSDKFalse(final String strMsg)
    {
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable(){  
			public void run() {                       		
		   		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
		   		if(strMsg == null || strMsg.equals(""))
		   		{
		   			alertDialog.setMessage("游戏服务组件初始化失败");
		   		}
		   		else
		   		{
		   			alertDialog.setMessage(strMsg);
		   		}
		   		alertDialog.setPositiveButton("稍后再试", new AlertDialog.OnClickListener(){
		   			public void onClick(DialogInterface dialog, int which) {
		   				dialog.dismiss();
		   				UnityPlayer.UnitySendMessage("MainController", "ExitCallback", ""); 
		       			UnityPlayerActivity activity = (UnityPlayerActivity) SSJPlatformFnActivity.instance;
                        // The null check means a missing activity instance skips ExitApp instead
                        // of failing on the cast and call.
                        if(activity != null)
                        {
                            SSJPlatformFnActivity ac = (SSJPlatformFnActivity)activity;  
                            ac.ExitApp();
                        } 
		   			}                            	
		   		});
		   		alertDialog.setNegativeButton("确定", new AlertDialog.OnClickListener(){
			    	public void onClick(DialogInterface dialog, int which) {
			    		dialog.dismiss();
			    		UnityPlayer.UnitySendMessage("MainController", "ExitCallback", ""); 
			       		UnityPlayerActivity activity = (UnityPlayerActivity) SSJPlatformFnActivity.instance;
                        if(activity != null)
                        {
                            SSJPlatformFnActivity ac = (SSJPlatformFnActivity)activity;
                            ac.ExitApp();
                        }                                
					}                            	
				});
		   		alertDialog.create().show();
			}  
        }); 
    }
    
    /**
     * Shows a version-check error with msgID in the text, for example "(Id:42)" for msgID "42".
     * Only the first button exits through ExitCallback and ExitApp; the retry button only
     * dismisses the dialog.
     */
    public void OnVersionFalse(final String msgID)
    {    	
    	UnityPlayer.currentActivity.runOnUiThread(new Runnable(){  
    		public void run() {
		   		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);
		   		alertDialog.setMessage(String.format("亲，版本检测遇到问题了哦  (Id:%s)",msgID));
		   		alertDialog.setPositiveButton("稍后再试", new AlertDialog.OnClickListener(){
		   			public void onClick(DialogInterface dialog, int which) {
		   				dialog.dismiss();
		   				UnityPlayer.UnitySendMessage("MainController", "ExitCallback", ""); 
		       			UnityPlayerActivity activity = (UnityPlayerActivity) SSJPlatformFnActivity.instance;
                        if(activity != null)
                        {
                            SSJPlatformFnActivity ac = (SSJPlatformFnActivity)activity;  
                            ac.ExitApp();
                        } 
		   			}                            	
		   		});
		   		alertDialog.setNegativeButton("重新检测", new AlertDialog.OnClickListener(){
			    	public void onClick(DialogInterface dialog, int which) {
			    		dialog.dismiss();
			    		UnityPlayerActivity activity = (UnityPlayerActivity) SSJPlatformFnActivity.instance;
					}                            	
				});
		   		alertDialog.create().show();
			}  
         }); 
    }

    /**
     * index must be 0 to 2, the size of errorInfoStrings, or the array store throws.
     */
    public void SetInfoString(int index,String str)
    {
        errorInfoStrings[index] = str;
    }

    /**
     * Creates an ss folder under external storage if it is missing and returns its path, absolute
     * path and parent joined with '+'. For storage at /sdcard this gives
     * "/sdcard/ss+/sdcard/ss+/sdcard". Returns a fixed error text if the folder can't be made.
     */
    public String getPath()
    {

        File packageDir = new File(Environment.getExternalStorageDirectory()+"/ss");
        if (!packageDir.exists()) {
            if(!packageDir.mkdirs())
            {
                return  "create dic error";
            }
        }
        return  packageDir.getPath()+"+"+packageDir.getAbsolutePath()+"+"+packageDir.getParent();
    }

    /**
     * Raw external storage state, such as "mounted", the value CheckSDKardStat compares against.
     */
    public String getState() {
        return Environment.getExternalStorageState();
    }


}
