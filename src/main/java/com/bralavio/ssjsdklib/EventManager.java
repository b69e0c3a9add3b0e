/*
 * Keeps a list of reminder events and turns each into an AlarmManager broadcast carrying
 * ACTION_EVENT_ALARM, limited to the app's own package; EventReceiver later turns that broadcast
 * into a notification. InitEvent parses the event string and stores the context and alarm service
 * that every scheduling helper reads. It then arms or cancels each event by its type.
 * SetAllNoticeState, SetSomeNoticeState and SetConditionNotice change the stored flags and
 * reschedule. Each PendingIntent uses the event id as its request code with FLAG_UPDATE_CURRENT,
 * so scheduling an id again replaces its earlier alarm, and cancel finds the alarm by that same
 * id.
 */
package com.bralavio.ssjsdklib;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class EventManager
{
    /**
     * Cancelling only matches PendingIntents built with this same action, package and request
     * code, which is why every method here and EventReceiver rebuild it the same way.
     */
    public final static String ACTION_EVENT_ALARM = "game.ACTION_EVENT_ALARM_RXSJ";  

	/**
	 * Type codes; the switches below use the same numbers as literals, and EventReceiver compares
	 * the type extra against these fields.
	 */
	public static int EveryDayEvent = 1;
	public static int WeekEvent = 2;
	public static int ConditionEvent = 3;
	public static int NoLoginEvent =4;
	public static int MonthEvent =5;
	public static int ServerOpenEvent=6;
	
	private EventManager()
	{
	}
	
	public static EventManager uniqueInstance;
	
	/**
	 * One day in milliseconds is 86,400,000; seven days is 604,800,000, which still fits in an
	 * int.
	 */
	private final int DayTime=24*60*60*1000;//一天
	
	private ArrayList<EventInfo> eventlist=new ArrayList<EventInfo>();
	
	private Context ct;
	
	private AlarmManager am=null;
	
	private boolean Inited=false;
	
	public static EventManager getInstance()
	{
		if(uniqueInstance==null)
		{
			uniqueInstance=new EventManager();
		}
		return uniqueInstance;
	}
	
	//格式：id@type@title@content@month@day@hour@min@isActive@isSettingActive#...
	private void PraseStrToEvt(String eventstr)
	{
		// A string with no '@' returns here before eventlist is cleared, so the events parsed
		// earlier stay. Past this point, each record needs ten '@' fields in the order of the
		// format line. Fewer fields throw ArrayIndexOutOfBoundsException, and a non-numeric number
		// field throws NumberFormatException, leaving eventlist partly filled.
		if(eventstr==null||eventstr==""||eventstr.indexOf("@")==-1)
		{
			SDKDebug.Log("PraseStrToEvt参数错误");
			return;
		}
		String[] list=eventstr.split("#");
		
		int count=list.length;
		
		eventlist.clear();
		for(int i=0;i<count;i++)
		{
			// For example, the record 7@1@Hi@Text@0@0@8@30@1@1 gives id 7, a daily event at 08:30
			// that is active and enabled; title and content cannot hold '@' or '#'.
			String[] ilist=list[i].split("@");
			EventInfo evt=new EventInfo();
			evt.id=Integer.parseInt(ilist[0]);
			evt.type=Integer.parseInt(ilist[1]);
			evt.title=ilist[2];
			evt.content=ilist[3];
			evt.month=Integer.parseInt(ilist[4]);
			evt.day=Integer.parseInt(ilist[5]);
			evt.hour=Integer.parseInt(ilist[6]);
			evt.min=Integer.parseInt(ilist[7]);
			evt.isActive=Integer.parseInt(ilist[8]);
			evt.isSettingActive=Integer.parseInt(ilist[9]);

			eventlist.add(evt);
		}
		SDKDebug.Log("eventlist初始化完成："+"共"+count+"条");
	}
	
	/**
	 * A global switch of 0 turns everything off, and any other value counts as on. Types 1, 2, 4
	 * and 5 are armed or cancelled here. Types 3 and 6 are only cancelled when disabled, because
	 * their delay comes later from SetConditionNotice. Unknown types are skipped.
	 */
	public void InitEvent(Context ctx,String eventstr,int isSettingAllOpen)
	{
		Inited=true;
		SDKDebug.Log("EventManager/InitEvent()");
		if(am==null)
			am=(AlarmManager)ctx.getSystemService(Context.ALARM_SERVICE);
        ct=ctx;
        PraseStrToEvt(eventstr);
        // The global switch is stored before the loop because SetConditionNoticeByInfo reads this
        // field, not the local isopen.
        this.isSettingAllOpen=isSettingAllOpen;
        boolean isopen=(isSettingAllOpen==0)?false:true;
        int count=eventlist.size();
        for(int i=0;i<count;i++)
        {
        	EventInfo evt=eventlist.get(i);
        	switch(evt.type)
        	{
		    	case 1:
		    		SetDayNotice(evt,isopen);
		    		break;
		    	case 2:
		    		SetWeekNotice(evt,isopen);
		    		break;
		    	case 3://限时功能
		    	case 6://开服多少天
		    		if(evt.isActive==0||evt.isSettingActive==0||(!isopen))
		    		{
		    			SetConditionNoticeByInfo(evt,0);
		    		}
		    		break;
		    	case 4://从上次登陆一段时间后未登陆
		    		SetOnLoginNotice(evt,isopen);
		    		break;
		    	case 5://每月
		    		SetMonthNotice(evt,isopen);
		    		break;
        	}
        }
        SDKDebug.Log("EventManager/InitEvent() End"+isopen);
	}
	
	/**
	 * Sets a one-shot alarm sec seconds from now; for example, sec=90 fires at now+90,000 ms. It
	 * cancels instead when sec is 0 or less, or when the event, its setting or the global switch
	 * is off. A null evt, which SetConditionNotice passes for an unknown id, does nothing.
	 */
	private void SetConditionNoticeByInfo(EventInfo evt,int sec)
	{
		if(evt!=null)
		{
			Intent intent = new Intent(ACTION_EVENT_ALARM).setPackage(ct.getPackageName());
			intent.putExtra("id", evt.getId());
			intent.putExtra("type", evt.getType());
			intent.putExtra("title", evt.getTitle());
			intent.putExtra("content",evt.getContent());
			intent.putExtra("day",evt.getDay());
			intent.putExtra("month",evt.getMonth());
			intent.putExtra("hour",evt.getHour());
			intent.putExtra("min",evt.getMin());
			PendingIntent pi=PendingIntent.getBroadcast(ct, evt.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			long alarmTime=System.currentTimeMillis()+sec*1000L;//秒转毫秒
			SDKDebug.Log("alramtime="+evt.getId()+","+alarmTime+","+System.currentTimeMillis());
			if(evt.isActive==0||evt.isSettingActive==0||isSettingAllOpen==0)
				am.cancel(pi);
			else if(sec>0)
				am.set(AlarmManager.RTC_WAKEUP, alarmTime, pi);
			else
				am.cancel(pi);
		}
	}
	
	/**
	 * Any earlier alarm for this id is cancelled first, so each call restarts the countdown from
	 * now. When active, the alarm fires evt.day days later; day=3 gives now+259,200,000 ms. The
	 * long cast matters, because in int arithmetic day=25 would already pass the int maximum.
	 */
	private void SetOnLoginNotice(EventInfo evt,boolean bNotice)
	{
		Intent intent = new Intent(ACTION_EVENT_ALARM).setPackage(ct.getPackageName());
        intent.putExtra("id", evt.getId());
        intent.putExtra("type", evt.getType());
        intent.putExtra("title", evt.getTitle());
        intent.putExtra("content",evt.getContent());
        intent.putExtra("day",evt.getDay());
        intent.putExtra("month",evt.getMonth());
        intent.putExtra("hour",evt.getHour());
        intent.putExtra("min",evt.getMin());
        PendingIntent pi=PendingIntent.getBroadcast(ct, evt.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pi);
        if(evt.isActive!=0&&evt.isSettingActive!=0&&bNotice)
        {
        	am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+evt.getDay()*(long)DayTime, pi);
        }
	}
	/**
	 * day runs from 0 to 6 and becomes Calendar's DAY_OF_WEEK (Sunday is 1) by adding one, so
	 * day=0 means Sunday; EventReceiver checks with the same +1. If that weekday and time in the
	 * current week has passed, a week is added. For example, on Friday with day=1 at 09:00, next
	 * Monday 09:00 is used, and the alarm repeats every 7 days.
	 */
	private void SetWeekNotice(EventInfo evt,boolean bNotice)
	{
		Intent intent = new Intent(ACTION_EVENT_ALARM).setPackage(ct.getPackageName());
        intent.putExtra("id", evt.getId());
        intent.putExtra("type", evt.getType());
        intent.putExtra("title", evt.getTitle());
        intent.putExtra("content",evt.getContent());
        intent.putExtra("day",evt.getDay());
        intent.putExtra("month",evt.getMonth());
        intent.putExtra("hour",evt.getHour());
        intent.putExtra("min",evt.getMin());
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());  
        PendingIntent pi=PendingIntent.getBroadcast(ct, evt.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        calendar.set(Calendar.DAY_OF_WEEK, evt.getDay()+1);
        calendar.set(Calendar.HOUR_OF_DAY, evt.getHour());
        calendar.set(Calendar.MINUTE, evt.getMin());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long settime=calendar.getTimeInMillis();
        if(settime<System.currentTimeMillis())
        	settime+=(DayTime*7);
        if(evt.isActive!=0&&evt.isSettingActive!=0&&bNotice)
        	am.setRepeating(AlarmManager.RTC_WAKEUP, settime,AlarmManager.INTERVAL_DAY*7,pi);//每周唤醒一次
        else
        	am.cancel(pi);
	}
	/**
	 * Sets a single alarm on day evt.day of this month at hour:min. If that time has passed, it
	 * moves one month later, and December (month 11) rolls to January of the next year. For
	 * example, on 20 March with day=15 it fires on 15 April. Nothing here re-arms it after it
	 * fires.
	 */
	private void SetMonthNotice(EventInfo evt,boolean bNotice)
	{
		Intent intent = new Intent(ACTION_EVENT_ALARM).setPackage(ct.getPackageName());
        intent.putExtra("id", evt.getId());
        intent.putExtra("type", evt.getType());
        intent.putExtra("title", evt.getTitle());
        intent.putExtra("content",evt.getContent());
        intent.putExtra("day",evt.getDay());
        intent.putExtra("month",evt.getMonth());
        intent.putExtra("hour",evt.getHour());
        intent.putExtra("min",evt.getMin());
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());  
        PendingIntent pi=PendingIntent.getBroadcast(ct, evt.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        calendar.set(Calendar.DAY_OF_MONTH, evt.getDay());
        calendar.set(Calendar.HOUR_OF_DAY, evt.getHour());
        calendar.set(Calendar.MINUTE, evt.getMin());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long settime=calendar.getTimeInMillis();
        if(settime<System.currentTimeMillis())
        {
        	int month=calendar.get(Calendar.MONTH);
        	if(month>=11)
        	{
        		calendar.set(Calendar.MONTH, 0);
        		calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR)+1);
        	}
        	else
        		calendar.set(Calendar.MONTH, month+1);
        	long nextsettime=calendar.getTimeInMillis();
        	settime=nextsettime;
        }
        if(evt.isActive!=0&&evt.isSettingActive!=0&&bNotice)
        	am.set(AlarmManager.RTC_WAKEUP, settime,pi);
        else
        	am.cancel(pi);
	}	
	/**
	 * Uses today at hour:min with zero seconds, or the same time tomorrow if that has passed, then
	 * repeats daily. For example, at 20:00 with 08:30 set, the first alarm is tomorrow at 08:30.
	 */
	private void SetDayNotice(EventInfo evt,boolean bNotice)
	{
		Intent intent = new Intent(ACTION_EVENT_ALARM).setPackage(ct.getPackageName());
        intent.putExtra("id", evt.getId());
        intent.putExtra("type", evt.getType());
        intent.putExtra("title", evt.getTitle());
        intent.putExtra("content",evt.getContent());
        intent.putExtra("day",evt.getDay());
        intent.putExtra("month",evt.getMonth());
        intent.putExtra("hour",evt.getHour());
        intent.putExtra("min",evt.getMin());
        Calendar calendar=Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        PendingIntent pi=PendingIntent.getBroadcast(ct, evt.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
        calendar.set(Calendar.HOUR_OF_DAY, evt.getHour());
        calendar.set(Calendar.MINUTE, evt.getMin());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long settime=calendar.getTimeInMillis();
        if(settime<System.currentTimeMillis())
        	settime+=DayTime;
        if(evt.isActive!=0&&evt.isSettingActive!=0&&bNotice)
        	am.setRepeating(AlarmManager.RTC_WAKEUP, settime,AlarmManager.INTERVAL_DAY,pi);//每天唤醒一次
        else
        	am.cancel(pi);
	}
	
	/**
	 * Sets a one-shot type 3 alarm seconds from now with a fixed title and content, using request
	 * code 1. Because of FLAG_UPDATE_CURRENT, it shares and replaces the alarm of any event with
	 * id 1. It also replaces am with this context's alarm service.
	 */
	public void OnTestNotice(Context context,int seconds)
	{
		SDKDebug.Log("OnTestNotice()="+seconds);
		am=(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
		if(am==null)
		{
			SDKDebug.Log("am == null");
		}
		SDKDebug.Log("OnTestNotice()  1");
        Intent intent = new Intent(ACTION_EVENT_ALARM).setPackage(context.getPackageName());
        intent.putExtra("id", 1);
        intent.putExtra("type", 3);
        intent.putExtra("title", "title");
        intent.putExtra("content", "content");
        intent.putExtra("day", 1);
        intent.putExtra("month", 1);
        intent.putExtra("hour", 1);
        intent.putExtra("min", 0);
        SDKDebug.Log("OnTestNotice()  2");
        PendingIntent pi=PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		long alarmTime=System.currentTimeMillis()+seconds*1000L;//秒转毫秒
		am.set(AlarmManager.RTC_WAKEUP,alarmTime, pi);
        SDKDebug.Log("OnTestNotice()  3");
        SDKDebug.Log("alramtime="+alarmTime+ "  date="+ new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(alarmTime)));
	}
	//设置所有系统消息是否开启
	private int isSettingAllOpen=0;
	/**
	 * Only events whose own isActive and isSettingActive are both nonzero are rescheduled.
	 * Condition types 3 and 6 are only cancelled when switching off, since no delay is known here
	 * to arm them.
	 */
	public  void SetAllNoticeState(boolean bNotice)
	{
		isSettingAllOpen=(bNotice)?1:0;
		
		int count=eventlist.size();
        for(int i=0;i<count;i++)
        {
        	EventInfo info=eventlist.get(i);
        	if(info.isActive!=0&&info.isSettingActive!=0)
        	switch(info.type)
        	{
        	case 1:
	    		SetDayNotice(info,bNotice);
	    		break;
	    	case 2:
	    		SetWeekNotice(info,bNotice);
	    		break;
	    	case 3://限时功能
	    	case 6:
    			if(!bNotice)
    				SetConditionNoticeByInfo(info,0);
	    		break;
	    	case 4:
	    		SetOnLoginNotice(info,bNotice);
	    		break;
	    	case 5:
	    		SetMonthNotice(info,bNotice);
	    		break;
        	}
        }
	}
	
	//设置限定时间的功能
	public  void SetConditionNotice(int sec,int timeId)
	{ 
		// Finds the first event with id timeId; if none matches, info stays null and the call
		// below does nothing.
		int c=eventlist.size();
		EventInfo info=null;
		for(int i=0;i<c;i++)
		{
			EventInfo inf=eventlist.get(i);
			if(inf.id==timeId)
			{
				info=inf;
				break;
			}
		}
		SetConditionNoticeByInfo(info,sec);
	}
	
	//设置单个通知开关，只设置某几个是否生效，其它的不变
	public void SetSomeNoticeState(String ids,int setactive)
	{
		// ids is '#'-separated, such as 3#7; a non-numeric id throws NumberFormatException and
		// stops the loop partway.
		String[] list=ids.split("#");
		int count = list.length;
		int icount=eventlist.size();
		for(int i=0;i<count;i++)
		{
			int id=Integer.parseInt(list[i]);
			for(int j=0;j<icount;j++)//遍历所有，找到对应ID处理
			{
				EventInfo info=eventlist.get(j);
				if(info.id==id)
				{
					// An event counts as on only when the global switch and its own flag both
					// equal 1, and it is rescheduled only when that result changes. For example,
					// with the global switch off, changing the flag from 0 to 1 leaves both
					// results false, so only the stored flag changes.
					boolean bOld=(isSettingAllOpen==1)&&info.isSettingActive==1;//是否原来开的
					info.isSettingActive=setactive;
					boolean bNew=(isSettingAllOpen==1)&&info.isSettingActive==1;//改变后的状态
					if(bOld!=bNew)//改变状态
					switch(info.type)
					{
			    	case 1:
			    		SetDayNotice(info,bNew);
			    		break;
			    	case 2:
			    		SetWeekNotice(info,bNew);
			    		break;
			    	case 3://限时功能
			    	case 6:
			    		if(!bNew)//如果改变成关闭
			    				SetConditionNoticeByInfo(info,0);
			    		break;
			    	case 4:
			    		SetOnLoginNotice(info,bNew);
			    		break;
			    	case 5:
			    		SetMonthNotice(info,bNew);
			    		break;
					}
				}
			}
		}
	}
}
