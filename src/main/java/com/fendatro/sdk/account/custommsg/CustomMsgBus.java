/*
 * Processes one heartbeat response for the current account: it parses the JSON, forwards heartbeat
 * settings to the log-report module, and decides whether to light the custom and message red dots.
 * A message dot is lit when the server's max_id exceeds the max_id cached on disk for the
 * username, and the new value is saved before posting. The message list is handed to MsgDialog as
 * data only. When any dot was posted, a combined event for the floating view follows.
 */
package com.fendatro.sdk.account.custommsg;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.basecommonlibrary.model.HeartCallbackWraper;
import com.fendatro.basecommonlibrary.model.MaxIdAccount;
import com.fendatro.basecommonlibrary.util.MaxIdFileUtil;
import com.fendatro.demo.eventbus.CustomRedDotEvent;
import com.fendatro.demo.eventbus.MsgRedDotEvent;
import com.fendatro.demo.eventbus.RedDotInFloatViewEvent;
import de.greenrobot.event.EventBus;
import com.fendatro.logreport.LogReportUtils;
import com.fendatro.sdk.dialog.MsgDialog;
import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.CustomerAndMsgBean;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomMsgBus {


    /**
     * Returns a fresh instance each call; the object holds no fields.
     */
    public static CustomMsgBus build(){
        return new CustomMsgBus();
    }

    public void invoke(HeartCallbackWraper wraper) {


        // Cheap checks before full parsing: empty data or an empty "ret" value ends processing
        // quietly.
        if (TextUtils.isEmpty(wraper.getData())) {
            return;
        }
        String ret = JsonUtils.getValue(wraper.getData(), "ret");
        if (TextUtils.isEmpty(ret)) {
            return;
        }
        CustomerAndMsgBean customerAndMsgBean = null;
        try {
            customerAndMsgBean = (CustomerAndMsgBean) JsonUtils.fromJson(wraper.getData(), CustomerAndMsgBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure leaves the bean null, so it exits here too; only ret == 1 continues.
        if (customerAndMsgBean == null || customerAndMsgBean.getRet() != 1) {
            return;
        }

            /*设置心跳保活开关到log上报模块*/
        setHeartSwitch(customerAndMsgBean);

        boolean isPostCustomRedPoint = false;
        // The custom dot is posted only when the server flags it and BaseInfo.isCustomShow is
        // true; isPostCustomRedPoint records this for the combined event below.
        if (customerAndMsgBean.getData().getCustom_red_point() == 1) {
            //展示自定义按钮
            if (BaseInfo.isCustomShow ) {
                //通知自定义界面，展示红点
                //发送event
                isPostCustomRedPoint = true;
                CustomRedDotEvent customRedDotEvent = new CustomRedDotEvent(true);
                EventBus.getDefault().post(customRedDotEvent);
                Log.i("post CustomRedDotEvent");
            }else{
                Log.i("want to post CustomRedDotEvent but BaseInfo.isCustomShow is false");
            }
        }
            /*消息相关逻辑，如果最大id变了，则展示消息的红点*/
        boolean isPostMsgRedPoint = false;
        Application app = SDK.getInstance().getApplication();
        int max_id = customerAndMsgBean.getData().getMessage_list().getMax_id();
        // Stays 0 if the account has no cached entry or its stored value is not an integer, so any
        // positive server max_id then counts as new.
        int max_idGet = 0;

        // getUser() is dereferenced directly, so a user must be set before invoke runs.
        String userName = SDK.getInstance().getUser().getUsername();
        List<MaxIdAccount> lists = MaxIdFileUtil.getInfoFormCache(app);
        // Only the first entry matching the username is read.
        for (int i = 0; i < lists.size(); i++) {
            if (!lists.get(i).getAccount().equals(userName)) {
                continue;
            }
            try {
                max_idGet = Integer.valueOf(lists.get(i).getMaxIdWraper().getMax_id());
            }catch (Exception e){
                e.printStackTrace();
            }

            break;
        }
        // Example: cached "5" and server 7 saves 7 marked unread and posts the message dot if
        // BaseInfo.isMsgShow; a server value of 5 or lower changes nothing.
        if (max_id > max_idGet) {
            saveMax_id(app, userName, max_id, true);
            //通知消息界面有新数据
            if (BaseInfo.isMsgShow) {
                //发送event
                isPostMsgRedPoint = true;
                MsgRedDotEvent msgRedDotEvent = new MsgRedDotEvent(true);
                EventBus.getDefault().post(msgRedDotEvent);
                Log.i("post MsgRedDotEvent");
            }else
            {
                Log.i("want to post MsgRedDotEvent but BaseInfo.isMsgShow is false");
            }
        }

        /*网络请求返回的消息，通知消息展示界面，更新数据  注意只是更新数据，不刷新ui*/
        if (customerAndMsgBean.getData().getMessage_list().getCount() > 0) {
            // A count of 0 or less clears the dialog's list instead.
            MsgDialog.setMsglist(customerAndMsgBean.getData().getMessage_list());
        } else {
            MsgDialog.setEmptyMsg();
        }

        // The combined event tells the floating view which dots are new, e.g. only a new max_id
        // gives custom false and message true.
        if(isPostCustomRedPoint || isPostMsgRedPoint){
            if(!BaseInfo.isMsgShow  & !BaseInfo.isCustomShow){
                Log.i("want to post RedDotInFloatViewEvent but BaseInfo.isMsgShow and BaseInfo.isCustomShow is false");
                return;
            }
            CustomRedDotEvent  customRedDotEvent = new CustomRedDotEvent(isPostCustomRedPoint);
            MsgRedDotEvent msgRedDotEvent = new MsgRedDotEvent(isPostMsgRedPoint);
            RedDotInFloatViewEvent redDotInFloatViewEvent = new RedDotInFloatViewEvent(true,customRedDotEvent,msgRedDotEvent);
            EventBus.getDefault().post(redDotInFloatViewEvent);
            Log.i("post RedDotInFloatViewEvent");
        }
    }

    /**
     * Copies the heartbeat switches and interval into a map under fixed keys for LogReportUtils.
     */
    private void setHeartSwitch(CustomerAndMsgBean customerAndMsgBean) {
        int heart_message_status = customerAndMsgBean.getData().getHeart_message_status();
        int heart_custom_status = customerAndMsgBean.getData().getHeart_custom_status();

        long customMsg_heart_time = customerAndMsgBean.getData().getHeart_time();

        Map<String, Object> map = new HashMap<>();
        map.put("heart_message_status", heart_message_status);
        map.put("heart_custom_status", heart_custom_status);
        map.put("customMsg_heart_time", customMsg_heart_time);

        LogReportUtils.getDefault().setData(map);
    }

    /**
     * 单独保存每一个账号Max_Id参数到本地
     */
    private void saveMax_id(Context app, String username, int max_Id, boolean msgIsUnRead) {

        //获取本地缓存的Max_Id参数
        List<MaxIdAccount> maxIdAccountList = MaxIdFileUtil.getInfoFormCache(app);
        // The wrapper stores max_id as a string together with the unread flag.
        MaxIdAccount.MaxIdWraper wraper = new MaxIdAccount.MaxIdWraper(String.valueOf(max_Id), msgIsUnRead);
        int i = 0;
        // Replaces the matching account's wrapper in place; if the loop ends without a match, i
        // equals the list size and a new entry is appended.
        for (; i < maxIdAccountList.size(); i++) {

            MaxIdAccount maxIdAccount = maxIdAccountList.get(i);
            if (maxIdAccount.getAccount().equals(username)) {
                maxIdAccount.setMaxIdWraper(wraper);
                break;
            }

        }
        if (i == maxIdAccountList.size()) {
            maxIdAccountList.add(new MaxIdAccount(username, wraper));
        }
        // Writes back the whole list, including the entries of other accounts.
        MaxIdFileUtil.putMax_id(app, maxIdAccountList);
    }
}
