/*
 * Debug output controlled by SsjSDK.DEBUG_STATUS: Log writes only above 0, and ToastMessage shows
 * toasts only above 1 and when SsjSDK has a context.
 */
package com.bralavio.ssjsdklib;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

public class SDKDebug
{
	public SDKDebug()
	{
		
	}
	public static SDKDebug uniqueInstance;
	
	public static void Log(String log)
	{
		if(SsjSDK.DEBUG_STATUS>0)
			Log.d("##Log", "##"+log);
	}
	
	public static SDKDebug getInstance()
	{
		if(uniqueInstance==null)
			uniqueInstance=new SDKDebug();
		return uniqueInstance;
	}
	
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this instance, so
     * toasts sent from any thread appear on that thread.
     */
    public Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
           Toast.makeText(SsjSDK.getInstance().mContext,msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }
    };
    
    public void ShowToastMsg(String msgStr)
    {
        Message msg = new Message();
        msg.obj=msgStr;
        handler.sendMessage(msg);
    }
    
	public void ToastMessage(String msgStr)
	{
		if(SsjSDK.getInstance().mContext==null)
			return ;
		if(SsjSDK.DEBUG_STATUS>1)//调试状态
		{
			ShowToastMsg(msgStr);
		}
	}
}
