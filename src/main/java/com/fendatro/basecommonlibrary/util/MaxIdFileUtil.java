/*
 * Persists each account's latest message id and unread flag as a JSON array in max_id.ini under
 * the app's internal files directory. putMax_id serialises the list with listToJSon and overwrites
 * the file through addStrToCache. getInfoFormCache reads the file back and parses it with
 * jsonToList. Read, write and parse errors are logged rather than thrown, so callers get an empty
 * or partial list instead of an exception.
 */
package com.fendatro.basecommonlibrary.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fendatro.basecommonlibrary.model.MaxIdAccount;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主要用于收到消息后将maxid和isRead进行持久化存储，以账号分别存储
 *
 */
public class MaxIdFileUtil {

    /**
     * 以特定格式存文件
     *
     * 即：
     *
     [
     {
     abc: {
     "15": true
     }
     },//abc账号的maxid是15，没读
     {
     zhangshan: {
     "14": true
     }
     },
     {
     lisi: {
     "12": true
     }
     },


     {
     "abcd": {
     "150": true
     }
     }
     ]
     */

    public static void putMax_id(Context context,List<MaxIdAccount> list){

        // The file is replaced, not merged, so the list must hold every account to keep; any
        // account left out is lost.
        addStrToCache(context,listToJSon(list));
    }

    private static String listToJSon(List<MaxIdAccount> datas){

        JSONArray mJsonArray = new JSONArray();

        for (int i=0;i<datas.size();i++) {
            JSONObject object = new JSONObject();
            try {

                JSONObject maxidObject = new JSONObject();

                String account = datas.get(i).getAccount();
                String max_id = datas.get(i).getMaxIdWraper().getMax_id();
                // The value saved is isUnRead(), so the JSON boolean is the unread flag despite
                // the local name.
                boolean isRead = datas.get(i).getMaxIdWraper().isUnRead();

                // For account "abc" with id "15" and unread true, this builds {"15":true} and then
                // {"abc":{"15":true}}.
                maxidObject.put(max_id,isRead);

                object.put(account,maxidObject);
            } catch (JSONException e) {
                Log.e("fendatro",e.getMessage().toString());
                e.printStackTrace();
            }
            // An object whose put failed is still appended; if it stayed empty, jsonToList skips
            // it because names() returns null.
            mJsonArray.put(object);
        }

        return mJsonArray.toString();
    }

    public static void addStrToCache(Context context,String  content){

        String path = context.getFilesDir().getPath();
        String fileName = path + "/max_id.ini";
        File mDirFile = new File(path);
        File mFileFile = new File(fileName);
        try {
            // check dir is exist
            if (!mDirFile.exists()) {
                mDirFile.mkdirs();
            }

            // write
            FileOutputStream fos = new FileOutputStream(mFileFile);
            fos.write(content.getBytes());
            fos.close();
        } catch (Exception e) {
            Log.e("fendatro",e.getMessage().toString());
            e.printStackTrace();
        }

    }


    /**
     * 读文件，转换成list
     */
    public static List<MaxIdAccount> getInfoFormCache(Context context) {

        String path = context.getFilesDir().getPath();
        String fileName = path + "/max_id.ini";

        File mDirFile = new File(path);
        File mFileFile = new File(fileName);
        String json = "";

        // Creates the files directory even on a read, though no file is written here.
        if (!mDirFile.exists()) {
            mDirFile.mkdirs();
        }

        try {
            // On a first run the file does not exist, so FileReader throws, json stays empty and
            // an empty list is returned.
            BufferedReader br = new BufferedReader(new FileReader(mFileFile));
            StringBuffer sb = new StringBuffer();
            String readline;
            // readLine drops line breaks; listToJSon writes a single line, so nothing is lost on a
            // round trip.
            while ((readline = br.readLine()) != null) {
                sb.append(readline);
            }
            json = sb.toString();
            br.close();
        } catch (Exception e) {
            Log.e("fendatro",e.getMessage().toString());
        }

        if (!TextUtils.isEmpty(json)) {
            return jsonToList(json);
        } else {
            return new ArrayList<MaxIdAccount>();
        }

    }

    /**
     * json转换list集合
     *
     * @return MaxIdAccount列表
     */
    private static List<MaxIdAccount> jsonToList(String jsonStr) {

        List<MaxIdAccount> datas = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(jsonStr);
            for (int i = 0; i < array.length(); i++) {
                JSONObject itemObject = array.getJSONObject(i);
                // names() is null for an empty object, such as one appended after a failed put, so
                // that entry yields no account.
                JSONArray names = itemObject.names();
                // {account:{max_id:isRead}}
                if (names != null) {
                    // Every key in the item becomes its own MaxIdAccount, although listToJSon
                    // writes one key per object.
                    for (int j = 0; j < names.length(); j++) {

                        MaxIdAccount info = new MaxIdAccount();

                        String name = names.getString(j);
                        info.setAccount(name);

                        MaxIdAccount.MaxIdWraper maxidWraper = null;

                        JSONObject maxidWraperObject = itemObject.getJSONObject(name);
                        Iterator<String> keys = maxidWraperObject.keys();
                        // Only the last id key survives, since each pass replaces maxidWraper. If
                        // the inner object is empty, the wrapper stays null.
                        while (keys.hasNext()){
                            String max_id = keys.next();
                            boolean isRead = maxidWraperObject.getBoolean(max_id);
                            maxidWraper = new MaxIdAccount.MaxIdWraper(max_id,isRead);
                        }
                        info.setMaxIdWraper(maxidWraper);
                        datas.add(info);
                    }

                }

            }
        } catch (JSONException e) {
            Log.e("fendatro",e.getMessage().toString());
            Log.e("fendatro","get infomap exception , e : "+e);
        }
        return datas;
    }
}
