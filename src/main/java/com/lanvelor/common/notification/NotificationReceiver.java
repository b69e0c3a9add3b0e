/*
 * Handles the click and delete broadcasts that NotificationHelper registers it for. A click runs
 * the action named by the clickEventType extra. Both clicks and removals then report the
 * notification's id, title and text to NotificationHelper.callback, marked with eventType "1" or
 * "0".
 */
package com.lanvelor.common.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lanvelor.common.notification.model.ParamMap;
import com.lanvelor.common.notification.util.Logger2;

final class NotificationReceiver extends BroadcastReceiver {

     /**
      * Action and type comparisons ignore case. Click handling needs
      * NotificationHelper.appContext, so before init it is skipped, but the callback report below
      * still runs.
      */
     public void onReceive(Context context, Intent intent) {

         String clickEventType = intent.getStringExtra("clickEventType");
         String clickEventValue = intent.getStringExtra("clickEventValue") ;

         if ("com.lanvelor.contentIntent".equalsIgnoreCase(intent.getAction())) {

             if (NotificationHelper.appContext != null) {
                 try {

                     // A click without a type behaves as openApp.
                     if (TextUtils.isEmpty(clickEventType)){
                         clickEventType = "openApp" ;
                     }

                     if ("openApp".equalsIgnoreCase(clickEventType)) {
                         // Targets the runtime class of the stored context under the launcher
                         // category; NEW_TASK is needed because a receiver has no activity task of
                         // its own.
                         Intent it = new Intent(NotificationHelper.appContext, NotificationHelper.appContext.getClass());//创建跳转主界面Intent
                         it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                         it.addCategory(Intent.CATEGORY_LAUNCHER) ;
                         context.startActivity(it);//执行意图
                     } else if ("openWeb".equalsIgnoreCase(clickEventType)) {
                         // An empty value opens nothing, but the callback below is still sent.
                         if (!TextUtils.isEmpty(clickEventValue)) {
                             Uri uri = Uri.parse(clickEventValue);
                             Intent it = new Intent(Intent.ACTION_VIEW, uri);
                             it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             context.startActivity(it);
                         }
                     } else if ("installApk".equalsIgnoreCase(clickEventType)) {
                         // Stored in NotificationHelper so the installer outlives this call.
                         NotificationHelper.installer = new ApkInstaller(context, clickEventValue);
                         if (NotificationHelper.installer != null) {
                             NotificationHelper.installer.install() ;
                         }
                     } else{ // 其他类型
                         // Unknown types fall back to opening the app, the same as openApp.
                         Intent it = new Intent(NotificationHelper.appContext, NotificationHelper.appContext.getClass());//创建跳转主界面Intent
                         it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                         it.addCategory(Intent.CATEGORY_LAUNCHER) ;
                         context.startActivity(it);//执行意图
                     }
                 } catch (Throwable tt) {
                     Logger2.log("notification click failed: " + tt) ;
                 }
             }
         }

         // A missing id extra gives 0, matching NotificationHelper's fallback id of 0.
         int id = intent.getIntExtra("id", 0);
         if (NotificationHelper.notifications != null) {
        	 
        	 Logger2.log("id："+id) ;
        	 Logger2.log("title："+intent.getStringExtra("contentTitle")) ;
        	 Logger2.log("text："+intent.getStringExtra("contentText")) ;
        	 
             // 通知栏改变回调
             ParamMap params = new ParamMap();
             params.put("id", "" + id);
             params.put("contentTitle",intent.getStringExtra("contentTitle"));
             params.put("contentText",intent.getStringExtra("contentText"));
             
             if (NotificationHelper.callback != null) {
                 // Only these two actions add an eventType and send a callback.
                 if ("com.lanvelor.deleteIntent".equalsIgnoreCase(intent.getAction())) {
                 	params.put("eventType", "0");
                     NotificationHelper.callback.onResult(1, "通知栏已移除", params);
                 } else if ("com.lanvelor.contentIntent".equalsIgnoreCase(intent.getAction())) {
                 	params.put("eventType", "1");
                     NotificationHelper.callback.onResult(1, "通知栏被点击", params);
                 }
             }
         }
     }
 }
