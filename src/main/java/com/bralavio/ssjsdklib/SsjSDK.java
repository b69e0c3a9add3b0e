/*
 * Serves as a singleton bridge that Unity reaches through CallFunction, which looks up a declared
 * method by name and invokes it with a string and a Context, so each Unity-callable method takes
 * (String, Context). Results go back through UnitySendMessage to the object named by
 * UnityMsgReceriver, with fields joined by "#". Work on dialogs, the clipboard and the input field
 * is posted to the main looper. The input dialog, alert data, location, activity manager and
 * battery receiver stay in instance fields between calls.
 */
package com.bralavio.ssjsdklib;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class SsjSDK {

    public Context mContext = null;
    public static int SAmpleRate = 8000;
    public static int DEBUG_STATUS = 1;
    /**
     * Name of the Unity object that receives every message sent from this class.
     */
    public static String UnityMsgReceriver = "MainController";
    public int iconId = 0;
    public Class ActiveClass = null;
    //android other
    public static ClipboardManager clipboard = null;
    private SDKCallBack mCallBack = null;
    /**
     * Set on each AppLocationInfo call and read again inside its posted runnable.
     */
    Location location;
    LocationManager locationManager;
    public static SsjSDK uniqueInstance = null;

    SsjSDK() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static SsjSDK getInstance() {
        if (uniqueInstance == null) {
            SDKDebug.Log("SsjSDK Init()");
            uniqueInstance = new SsjSDK();
        }
        return uniqueInstance;
    }

    /**
     * Stores the context and the handler used by CallBack; CallFunction does not depend on this,
     * since every call passes its own Context.
     */
    public void InitSDKLlib(Context mContext, int icid, Class mainClass, SDKCallBack callBack){
        SDKDebug.Log("InitSDKLlib");
        this.mContext = mContext;
        iconId = icid;
        ActiveClass = mainClass;
        mCallBack = callBack;
    }
    public void ShowToastMsg(String info){
        SDKDebug.getInstance().ShowToastMsg(info);
    }


    /**
     * Scans only the methods declared on this class and invokes each one whose name matches, with
     * arguments (v, c). A name with no match does nothing, and a failing invoke is printed and
     * skipped.
     */
    public void CallFunction(String str,String v,Context c){
        //通过反射机制调用
        Method[] methodlist = this.getClass().getDeclaredMethods();
        for (int i = 0; i < methodlist.length; i++) {
            if(methodlist[i].getName().equals(str)){
                SDKDebug.Log("findclass"+str);
                try {
                    methodlist[i].invoke(this,v,c);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Reports the package name of the given context; v is ignored.
     */
    public void GetPackageName(String v,Context c){
        String packageName = c.getPackageName();
        SDKDebug.Log("GetPackageName");
        SDKDebug.Log(packageName);
        UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver, "Android_GetPackageName", packageName);
    }


    /**
     * Expects title#message#positive#negative#tag, so "Quit#Leave?#Yes#No#exit" sends "exit#1" for
     * Yes and "exit#2" for No.
     */
    public void ShowAlert(String str,Context c){
        // Kept in fields because the posted runnable reads them later, on the main thread.
        need  =c;
        info = str.split("#");
        SDKDebug.Log("ShowAlert");
        SDKDebug.Log("ShowAlert"+str);
        SDKDebug.Log("ShowAlert"+str.length());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Fewer than five parts shows nothing and sends nothing back.
                if(info.length>4){
                    AlertDialog.Builder builder = new AlertDialog.Builder(need);
                    builder.setTitle(info[0])
                            .setMessage(info[1])
                            .setPositiveButton(info[2], new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver, "Android_Showalter", String.format("%s#%s",info[4],1));
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(info[3], new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver, "Android_Showalter", String.format("%s#%s",info[4],2));
                                    dialog.dismiss();
                                }
                            })
                            .setCancelable(false)
                            .create()
							.show();
                }
            }
        });

    }
    /**
     * Passes the class name and argument to the SDKCallBack set in InitSDKLlib; before that it
     * only logs.
     */
    public void CallBack(String classname,String argu){
        if (mCallBack == null) {
            SDKDebug.Log("SsjSDK/CallBack()  mCallBack == null");
            return;
        }
        mCallBack.CallBack(classname,argu);
    }
    String[] info;
    Context need;
    /**
     * Expects package#versionName and sends "true" only when that package is installed with
     * exactly that version name; a missing package or another version sends "false".
     */
    public void checkInstall(String packinfo,Context c){
        String[] info = packinfo.split("#");
        SDKDebug.Log(packinfo);
        String packageName = "false";
        if(info.length>1){
            PackageManager pm = c.getPackageManager();
            try {
                // Throws NameNotFoundException when the package is absent, which leaves the result
                // "false".
                PackageInfo pi = pm.getPackageInfo(info[0], 1);
                SDKDebug.Log("info.packageName"+info[0]);
                Log.d(pi.packageName,pi.packageName);
                Log.d(pi.versionName,pi.versionName);
                if (pi !=null&& pi.versionName.equals(info[1])){
                    packageName="true";
                }else{
                    packageName="false";
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();

            }
            UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver, "Android_checkInstall",packageName);
        }else{
            // Input without a "#" carries no version, so it is answered "false" at once.
            UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver, "Android_checkInstall","false");
        }
    }
    /**
     * Opens the file at the given path with the system viewer for package archives.
     */
    public void InstallApk(String str,Context c){
        SDKDebug.Log(str);
        Intent intent = new Intent();
        // Needed because c may not be an Activity, and starting an activity from another context
        // needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(str))
                , "application/vnd.android.package-archive");
        c.startActivity(intent);
    }

    /**
     * Copies msg as plain text labelled "data", on the main thread.
     */
    public void SaveClipboard(final String msg,final Context context){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            private ClipData textcd;
            @SuppressLint("NewApi")
            @Override
            public void run() {
                clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                textcd = ClipData.newPlainText("data", msg);
                clipboard.setPrimaryClip(textcd);
            }});

    }
    /**
     * The one input dialog shared by the input methods below; null until the first
     * SetAndroidInput.
     */
    SelfDiag dia;
    public void SetAndroidInput(final String positionInfo,final Context context){

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SDKDebug.Log("SetAndroidInput="+positionInfo);
                // positionInfo is either "null", which closes and drops the dialog, or
                // "height,width,fontSize,x,y", for example "80,600,32,100,900".
                if(positionInfo.equals("null"))
                {
                    if(dia != null)
                    {
                        dia.dismiss();
                        dia = null ;
                    }
                }else{
                    String[] info = positionInfo.split(",");
                    if(dia == null){
                        SDKDebug.Log("errocreat");
                        dia = new SelfDiag(context);
                    }
                    // Layout is applied only when the dialog is not showing, so coordinates sent
                    // while it is visible are ignored.
                    if(dia.isShowing() == false){
                        SDKDebug.Log("creatNEW");
                        dia.setCanceledOnTouchOutside(true);
                        dia.show();
                        // A part that is not a whole number, or fewer than five parts, throws here
                        // on the main thread.
                        dia.SetTextInfo(Integer.parseInt(info[0]),Integer.parseInt(info[1]),Integer.parseInt(info[2]),Integer.parseInt(info[3]),Integer.parseInt(info[4]));
                    }
                }
            }});
    }
    /**
     * Replaces the field's text; the watcher then sends the new text back to Unity as
     * AndroidTetsInputBack.
     */
    public void SetAndroidInputTxt(final String text,final Context context){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                SDKDebug.Log("SetAndroidInputTxt="+text);
                if(dia != null){
                    dia.SetTextInfo(text);
                }
            }});

    }
    /**
     * Dismisses on the calling thread without clearing dia, so a later SetAndroidInput reshows the
     * same dialog.
     */
    public void CloseInput(final String positionInfo,final Context context){
        if(dia != null){
            dia.dismiss();
        }
    }
    /**
     * Sends "longitude#latitude" from the last known GPS fix, falling back to the network fix, or
     * an empty string when neither exists; no new fix is requested.
     */
    private void AppLocationInfo(final String str,Context c){
        SDKDebug.Log("AppLocationInfo");
        locationManager =  (LocationManager) c.getSystemService(Context.LOCATION_SERVICE);
        location = locationManager
                .getLastKnownLocation(LocationManager.GPS_PROVIDER);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (location == null) {
                    location = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
                if (location == null) {
                    SDKDebug.Log("AppLocationInfo+location==null");
                    UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver, "AppLocationInfo","");
                } else {

                    UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver, "AppLocationInfo",String.format("%s#%s", location.getLongitude(),location.getLatitude()));
                }
            }
        });

    }
    /**
     * Sends "dalvikPss#nativePss#otherPss;" in kilobytes for the process named str, or for this
     * app when str is empty.
     */
    @SuppressLint("ServiceCast")
    public void AppRAMInfo(String str, Context c)
    {
        //读具体应用某一时刻RAM的占用情况
        SDKDebug.Log("AppRAMInfo"+str);

        if("".equals(str))
        {
            str = c.getPackageName();
        }
        if(mActivityManager ==null)
        {
            mActivityManager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        }
        // Stays -1 when no running process has that name; if several match, the last one found is
        // used.
        int RMAppid = -1;
        List infoRo = mActivityManager !=null ? mActivityManager.getRunningAppProcesses():null;
        for (Iterator iterator = infoRo.iterator(); iterator.hasNext();) {
            RunningAppProcessInfo mRunningAppProcessInfo = (RunningAppProcessInfo) iterator.next();
            if(mRunningAppProcessInfo.processName.equals(str))
            {
                RMAppid = mRunningAppProcessInfo.pid;
            }
        }
        int[] pids = new int[]{RMAppid};
        Debug.MemoryInfo[] memInfo = mActivityManager.getProcessMemoryInfo(pids);
        StringBuilder infos = new StringBuilder();
        for(Debug.MemoryInfo i: memInfo){
            String info = String.format("%s#%s#%s",i.dalvikPss,i.nativePss,i.otherPss);
            infos.append(info+";") ;
        }
        SDKDebug.Log("infos"+infos.toString());
        UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver, "AppRAMInfo", infos.toString());
    }
    private ActivityManager mActivityManager;

    private batteryReceiver mbatteryReceiver;
    /**
     * "YES" registers the battery receiver; any other value unregisters it, if one exists, and
     * drops it.
     */
    public void SetBattery(String str,Context c)
    {
        if (str.equals("YES"))
        {
            if (mbatteryReceiver == null)
            {
                mbatteryReceiver = new batteryReceiver();
            }
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // Battery-changed broadcasts are sticky, so the receiver gets the current level right
            // after it is registered.
            c.registerReceiver(mbatteryReceiver, filter);
        }
        else if (mbatteryReceiver != null)
        {
            c.unregisterReceiver(mbatteryReceiver);
            // Cleared so that the next "YES" creates a fresh receiver.
            mbatteryReceiver = null;
        }
    }
    class batteryReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            //判断它是否是为电量变化的Broadcast Action
            if(Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())){
                //获取当前电量
                int level = intent.getIntExtra("level", 0);
                //电量的总刻度
                int scale = intent.getIntExtra("scale", 100);
                // Sends "level#scale", for example "57#100"; a missing level counts as 0 and a
                // missing scale as 100.
                UnityPlayer.UnitySendMessage(SsjSDK.UnityMsgReceriver, "BatteryChangeInfo", String.format("%d#%d",level,scale));
            }
        }
    };


}
