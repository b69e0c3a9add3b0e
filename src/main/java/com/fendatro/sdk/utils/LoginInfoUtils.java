/*
 * Keeps login history in two places. SharedPreferences, accessed through RUtils, hold the last
 * account, password and remember flag. A text file at Constants.ACCOUNT_FILE_PATH holds every
 * account. The file is a JSON array of one-entry objects, each mapping an account name to its
 * password, and the private helpers read and rewrite the whole file on every change.
 * addLoginInfoToSPAndSDCard moves the current account to the end of the list, and getLastLoginInfo
 * falls back to that last entry when SharedPreferences lack an account or password. Deleting the
 * account stored in SharedPreferences also clears those entries.
 */
package com.fendatro.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fendatro.sdk.log.Log;
import com.fendatro.sdk.model.LoginInfo;
import com.fendatro.sdk.net.status.BaseInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfoUtils {
    /**
     * Created once at class load; getLoginInfoFormSDCard and addStrToSDCard create the directory
     * when it is missing.
     */
    private static File mDirFile = new File(Constants.ACCOUNT_DIR_PATH);                         // 保存历史账号的目录
    private static File mFileFile = new File(Constants.ACCOUNT_FILE_PATH);                       // 保存历史账号的文件

    /**
     * 账号、密码或保存状态有变化时，保存到SharePreference和SDCard上(不记住密码时SDCard上不存密码)
     */
    public static void addLoginInfoToSPAndSDCard(Context context, String account, String password, boolean isSave) {
        // Nothing is written unless the account, password or remember flag differs from what
        // SharedPreferences hold, so repeating the same login leaves the file untouched. account
        // and password must be non-null because equals is called on them.
        if (!account.equals(RUtils.getStringKeyForValue(context, "fendatro_account"))
                || !password.equals(RUtils.getStringKeyForValue(context, "fendatro_password"))
                || isSave != RUtils.getStringKeyForBoolValue(context, "fendatro_issave")) {
            RUtils.setSharePreferences(context, "fendatro_account", account);
            RUtils.setSharePreferences(context, "fendatro_password", password);
            // The password is stored in SharedPreferences even when isSave is false; only the file
            // copy is blanked below.
            RUtils.setSharePreferences(context, "fendatro_issave", isSave);
            String strJson = getStrFormSDCard();
            List<LoginInfo> infoList = null;
            // When the file cannot be read, getStrFormSDCard returns an empty string, which
            // getLoginInfo turns into an empty list.
            if (strJson != null) {
                infoList = getLoginInfo(strJson);
            } else {
                infoList = new ArrayList<>();

            }
            List<LoginInfo> mapList = new ArrayList<LoginInfo>();
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.setU(account);
            // Without the remember flag the entry is still saved with an empty password, so the
            // account stays in the history.
            loginInfo.setP(isSave ? password : "");
            mapList.add(loginInfo);

            // Removes earlier entries for this account before it is appended, which moves it to
            // the last position.
            for (int i = 0; i < infoList.size(); i++) {
                if (infoList.get(i).getU().equals(account)) {
                    infoList.remove(i);
                }
            }
            infoList.addAll(mapList);
            String infoStr = listToJSon(infoList);
            // Replaces the whole file with the merged list.
            addStrToSDCard(infoStr);
        }
    }

    /**
     * 从SDCard取账号+密码
     */
    public static List<LoginInfo> getLoginInfoFormSDCard() {
        // A missing or unreadable file is only logged and leaves strJson empty, which produces an
        // empty list.
        String strJson = "";
        if (!mDirFile.exists()) {
            mDirFile.mkdirs();
        }
        try {
            BufferedReader reader = new BufferedReader(new FileReader(mFileFile));
            String fileline = null;
            StringBuffer sb = new StringBuffer();
            while ((fileline = reader.readLine()) != null) {
                sb.append(fileline);
            }
            strJson = sb.toString();
            reader.close();
        } catch (Exception e) {
            Log.e(e.getMessage().toString());
            Log.e(Constants.ACCOUNT_FILE_PATH + " is not exists getLoginInfoFormSDCard()");
        }
        List<LoginInfo> infoList = new ArrayList<>();
        // Only non-empty text is parsed; the returned list is never null.
        if(!TextUtils.isEmpty(strJson)){
            Log.i("history account loaded");
            infoList = getLoginInfo(strJson);
        }
        return infoList;
    }

    /**
     * Every key of every object becomes one LoginInfo, in array order, so an object with several
     * keys yields several entries. A JSON error stops parsing and returns the entries read so far,
     * which is an empty list for empty or non-array text.
     */
    static List<LoginInfo> getLoginInfo(String strJson) {
        List<LoginInfo> datas = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(strJson);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray tempJsonArray = jsonObject.names();
                if (tempJsonArray != null) {
                    for (int j = 0; j < tempJsonArray.length(); j++) {
                        LoginInfo loginInfo = new LoginInfo();
                        String userName = tempJsonArray.getString(j);
                        String password = jsonObject.getString(userName);
                        loginInfo.setU(userName);
                        loginInfo.setP(password);
                        datas.add(loginInfo);
                    }
                }
            }
        } catch (JSONException e) {
            Log.e(e.getMessage().toString());
            Log.e("get infomap exception , e : " + e);
        }
        return datas;
    }

    /**
     * Inverse of getLoginInfo: each LoginInfo becomes a one-entry object mapping account to
     * password, in list order; accounts a with password 1 and b unsaved give [{"a":"1"},{"b":""}].
     */
    private static String listToJSon(List<LoginInfo> datas) {
        JSONObject jsonObject;
        JSONArray mJsonArray = new JSONArray();
        for (int i = 0; i < datas.size(); i++) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(datas.get(i).getU(), datas.get(i).getP());
            } catch (JSONException e) {
                Log.e(e.getMessage().toString());
                e.printStackTrace();
            }
            mJsonArray.put(jsonObject);
        }
        return mJsonArray.toString();
    }

    /**
     * 删除保存到SDCard上的账号密码
     */
    public static void delAccountFormSDCard(String account) {
        Log.i("account : " + account);
        String strJson = getStrFormSDCard();
        List<LoginInfo> infoList = null;
        if (!TextUtils.isEmpty(strJson)) {
            infoList = getLoginInfo(strJson);
        }
        // The method returns without writing only when the file text was empty; otherwise the file
        // is rewritten even if no entry matched.
        if (infoList == null) {
            return;
        }
        for (int i = 0; i < infoList.size(); i++) {
            if (infoList.get(i).getU().equals(account)) {
                Log.i("for account : " + account);
                // Also clears the SharedPreferences entries when this account is the stored last
                // login; only the first match is removed.
                deleLastAccount(account);
                infoList.remove(i);
                break;
            }
        }
        String infoStr = listToJSon(infoList);
        addStrToSDCard(infoStr);
    }

    /**
     * 账号是否存在于SDCard上
     */
    public static boolean isHaveAccountFormSDCard(String account) {
        Log.i("account : " + account);
        String strJson = getStrFormSDCard();
        if (!TextUtils.isEmpty(strJson)) {
            List<LoginInfo> infoList = getLoginInfo(strJson);
            for (int i = 0; i < infoList.size(); i++) {
                if (infoList.get(i).getU().equals(account)) {
                    Log.i("for account : " + account);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 删除最后一个登录账号 --- 内部函数
     */
    private static void deleLastAccount(String account) {
        // Reads preferences through BaseInfo.gContext because this path receives no Context;
        // fendatro_issave is left unchanged.
        if (account.equals(RUtils.getStringKeyForValue(BaseInfo.gContext, "fendatro_account"))) {
            Log.i("account.equals(FENDATRO_ACCOUNT)");
            RUtils.setSharePreferences(BaseInfo.gContext, "fendatro_account", "");
            RUtils.setSharePreferences(BaseInfo.gContext, "fendatro_password", "");
        }
    }

    /**
     * 从SDCard取保存的账号---内部函数
     */
    private static String getStrFormSDCard() {
        // Lines are joined without separators. Any failure, including a missing file, is logged
        // and leaves the result empty. Unlike getLoginInfoFormSDCard, this method does not create
        // the directory.
        String strJson = "";
        try {
            BufferedReader reader = new BufferedReader(new FileReader(mFileFile));
            String fileline = null;
            StringBuffer sb = new StringBuffer();
            while ((fileline = reader.readLine()) != null) {
                sb.append(fileline);
            }
            strJson = sb.toString();
            reader.close();
        } catch (Exception e) {
            Log.e(e.getMessage().toString());
            Log.e(Constants.ACCOUNT_FILE_PATH + " is not exists");
        }
        return strJson;
    }
    /** 把账号保存到SDCard -- 内部函数 */
    private static void addStrToSDCard(String infoStr) {
        try {
            if (!mDirFile.exists()) {
                mDirFile.mkdirs();
            }
            // FileOutputStream opened this way replaces the previous content instead of appending
            // to it.
            FileOutputStream fos = new FileOutputStream(mFileFile);
            fos.write(infoStr.getBytes());
            fos.close();
        } catch (Exception e) {
            Log.e(e.getMessage().toString());
            e.printStackTrace();
        }
    }

    /**
     * 从SP里获取账号，没有时取列表里最后一个
     */
    public static LoginInfo getLastLoginInfo(Context context ,List<LoginInfo> infoStr){
        LoginInfo loginInfo = new LoginInfo();
        String userName = RUtils.getStringKeyForValue(context, "fendatro_account");
        String password = RUtils.getStringKeyForValue(context, "fendatro_password");
        boolean isSave = RUtils.getStringKeyForBoolValue(context, "fendatro_issave");
        // SharedPreferences are used only when both account and password are non-empty, and the
        // password is blanked unless the remember flag is set.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)) {
            loginInfo.setU(userName);
            if(isSave) {
                loginInfo.setP(password);
            }else{
                loginInfo.setP("");
            }
        } else {
            if (infoStr != null && infoStr.size() > 0) {
                // Falls back to the last file entry, which addLoginInfoToSPAndSDCard keeps as the
                // latest login. The list's own object is returned, not a copy, and an empty list
                // leaves a blank LoginInfo.
                loginInfo = infoStr.get(infoStr.size() - 1);
            }
        }
        return loginInfo;
    }

}
