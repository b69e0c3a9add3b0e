package com.belreza.union;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.bralavio.ssjsdklib.SDKDebug;
import com.fendatro.sdk.R;

import java.util.Calendar;
import java.util.List;

public class EventReceiver extends BroadcastReceiver {
	private void CancelDayNotice(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent i = new Intent("game.ACTION_EVENT_ALARM_RXSJ").setPackage(context.getPackageName());
		am.cancel(PendingIntent.getBroadcast(context, 1, i, PendingIntent.FLAG_UPDATE_CURRENT));
		am.cancel(PendingIntent.getBroadcast(context, 2, i, PendingIntent.FLAG_UPDATE_CURRENT));
		am.cancel(PendingIntent.getBroadcast(context, 3, i, PendingIntent.FLAG_UPDATE_CURRENT));
		SDKDebug.Log("CancelDayNotice() 取消每日提示");
	}
	
	public void OnTestNotice(Context context){
	}

	private void notification(int id, Context context, String title, String content) {
		if (isAppOnForeground(context)) {
			return;
		}
		// NotificationID，用于下次更新该条Notification
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setClass(context, SSJPlatformFnActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		PendingIntent pending = PendingIntent.getActivity(context.getApplicationContext(), 0, intent, 0);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context.getApplicationContext());
		builder.setContentIntent(pending);
		builder.setAutoCancel(true).setContentTitle(title).setContentText(content)
				.setSmallIcon(R.drawable.abc_ab_share_pack_mtrl_alpha).setWhen(System.currentTimeMillis())
				// 变声、振动之类的
				.setDefaults(Notification.DEFAULT_ALL);
		manager.notify(id, builder.build());
	}
	
	public boolean isAppOnForeground(Context context) {
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = context.getPackageName();
		boolean result = false;
		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		for (RunningAppProcessInfo appProcess : appProcesses)
		{
			if (appProcess.processName.equals(packageName))
			{
				result = (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND ||
						appProcess.importance == RunningAppProcessInfo.IMPORTANCE_VISIBLE);
				break;
			}
		}
		
		SDKDebug.Log("应用是否在前台：" + result);
		
		return result;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		SDKDebug.Log("2EventReceiver.onReceive(XXXXXXXX)" + intent.getAction());
		int type = intent.getIntExtra("type", 0);
		if (type != 4) {
			long current = System.currentTimeMillis();
			Calendar ca = Calendar.getInstance();
			ca.setTimeInMillis(current);
			
			
			if (type == 1) {
				int time1 = intent.getIntExtra("hour", 0) * 60 + intent.getIntExtra("min", 0);
				int time2 = ca.get(Calendar.HOUR_OF_DAY) * 60 + ca.get(Calendar.MINUTE);
				if (Math.abs(time1-time2) > 10) {
					SDKDebug.Log("误差超过10分钟不弹提示 time1=" + time1 + " time2=" + time2);
					return;
				}
			}
			
			if (type == 3 || type == 6) {
				// these types are shown without a date check
			} else if (type == 2) {
				int day = intent.getIntExtra("day", 0);
				if ((day + 1) != ca.get(Calendar.DAY_OF_WEEK)) {
					return;
				}
			} else if (type == 5) {
				int day = intent.getIntExtra("day", 0);
				
				if (day != ca.get(Calendar.DAY_OF_MONTH)) {
					return;
				}
			}
		} else {
			CancelDayNotice(context);
		}
		int id = intent.getIntExtra("id", 0);
		notification(id, context, intent.getStringExtra("title"),intent.getStringExtra("content"));
	}

}
