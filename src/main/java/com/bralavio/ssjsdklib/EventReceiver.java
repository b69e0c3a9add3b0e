/*
 * Receives the ACTION_EVENT_ALARM broadcasts that EventManager schedules and uses the type extra
 * to decide whether to post a notification. A daily alarm more than 10 minutes from its set time
 * is dropped, as is a weekly or monthly alarm whose day does not match today. A type 4 alarm first
 * cancels the alarms with request codes 1 to 3. A notification is posted only while the app is
 * neither foreground nor visible, and tapping it opens SsjSDK's ActiveClass.
 */
package com.bralavio.ssjsdklib;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class EventReceiver extends BroadcastReceiver {   
	
	//取消请求码为1、2、3的通知
	private void CancelDayNotice(Context context)
	{
	
		// This intent has no extras, but PendingIntent matching ignores extras, so the action,
		// package and request codes 1 to 3 are enough to cancel the alarms EventManager set for
		// event ids 1, 2 and 3.
		AlarmManager amg= (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent=new Intent(EventManager.ACTION_EVENT_ALARM).setPackage(context.getPackageName());
		PendingIntent pending=PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		amg.cancel(pending);
		pending=PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		amg.cancel(pending);
		pending=PendingIntent.getBroadcast(context, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		amg.cancel(pending);
		SDKDebug.Log("CancelDayNotice() 取消每日提示");
	}
	
	public void OnTestNotice(Context context)
	{
	}
	
	/**
	 * Checks the first running process named after the package; importance FOREGROUND or VISIBLE
	 * counts as foreground, and no such process gives false.
	 */
	public boolean isAppOnForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();

        boolean isOnFore = false;
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.processName.equals(packageName)) {
                if (appProcess.importance ==ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                     ||appProcess.importance ==ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                        ) {
                	isOnFore = true;
                } else {
                    isOnFore = false;
                }
                break;
            }
        }
        SDKDebug.Log("应用是否在前台："+isOnFore);
        return isOnFore;
    }
	
	/**
	 * Nothing is shown while the app is in front. The event id is used as the notification id, so
	 * a later alarm for the same event replaces its earlier notification.
	 */
	private void notification(int id,Context context,String title, String content) {
		if(isAppOnForeground(context)) //如果在前台就不发通知
		{
		}
		else
		{
			//系统标准通知的显示
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	        Notification notification = new Notification(SsjSDK.getInstance().iconId, content, System.currentTimeMillis()); //创建一个通知
	        notification.defaults = Notification.DEFAULT_ALL;// 声音、闪灯和振动均系统默认
	        notification.flags = Notification.FLAG_AUTO_CANCEL; //用户点击后自动取消
	        //点击执行此Intent
	        Intent newIntent = new Intent(context,SsjSDK.getInstance().ActiveClass);//通知的点击事件为打开当前程序.
	        newIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
		            | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
	        // Every notification's tap intent uses request code 0, and all of them open the same
	        // activity.
	        PendingIntent contentIntent =PendingIntent.getActivity(context.getApplicationContext(), 0, newIntent,0);
	        notification.setLatestEventInfo(context.getApplicationContext(), title, content, contentIntent);
	        notificationManager.notify(id, notification);
		}
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		SDKDebug.Log("1EventReceiver.onReceive()"+intent.getAction());        
		int type=intent.getIntExtra("type", 0);//获取事件类型
		// After the cancel, a type 4 alarm still reaches the final else branch and is notified.
		if(type==EventManager.NoLoginEvent)
		{
			CancelDayNotice(context);
		}
		//判断一次当前日期或时期是否对
		long currtime=System.currentTimeMillis();
		Calendar calendar=Calendar.getInstance();
		calendar.setTimeInMillis(currtime);
		if(type==EventManager.EveryDayEvent)
		{
			int hour=calendar.get(Calendar.HOUR_OF_DAY);
			int minu=calendar.get(Calendar.MINUTE);
			// Compares minutes of the day on a 24-hour circle. For example, with 23:55 set (1435)
			// and now 00:03 (3), the difference is 1432, but the wrap-around distance 1440-1432=8
			// is within 10, so the notification shows.
			int time2=hour*60+minu;
			int houre=intent.getIntExtra("hour", 0);
			int minue=intent.getIntExtra("min", 0);
			int time1=houre*60+minue;
			int diff=Math.abs(time1-time2);
			if(Math.min(diff,24*60-diff)>10)//误差10分钟
			{
				SDKDebug.Log("误差超过10分钟不弹提示 time1="+time1+" time2="+time2);
				return;
			}
		}

		if(type==EventManager.ConditionEvent||type==EventManager.ServerOpenEvent)//条件达到
		{
			notification(intent.getIntExtra("id", 0),context,intent.getStringExtra("title"),intent.getStringExtra("content"));
		}
		else if(type==EventManager.WeekEvent)//每周
		{
			// Uses the same +1 mapping as SetWeekNotice, so day 0 matches Calendar's Sunday (1).
			if(intent.getIntExtra("day", 0)+1==calendar.get(Calendar.DAY_OF_WEEK))
			{
				notification(intent.getIntExtra("id", 0),context,intent.getStringExtra("title"),intent.getStringExtra("content"));
			}
		}
		else if(type==EventManager.MonthEvent)//每月
		{
			if(intent.getIntExtra("day", 0)==calendar.get(Calendar.DAY_OF_MONTH))
				notification(intent.getIntExtra("id", 0),context,intent.getStringExtra("title"),intent.getStringExtra("content"));
		}
		else
		{
			// Types 1 and 4, and any unknown type, end up here.
			notification(intent.getIntExtra("id", 0),context,intent.getStringExtra("title"),intent.getStringExtra("content"));
		}
	}
}
