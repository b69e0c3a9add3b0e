/*
 * Builds a POST request. Chained calls collect form parameters, headers and display options, then
 * build() encodes the parameters, packs each setting into a ParamsBus and returns a RequestCall
 * from a PostFormRequest. The first call that needs parameters fills a map with signed common
 * fields (time, appid, device, app and user data), and later calls add to or replace entries in
 * it. The URL gets a request_id unless it already has one, and url() also adds a trace_id.
 * Parameters are sent as a key=value string or, with encryption on, as encrypted JSON under
 * special_info.
 */
package com.fendatro.sdk.net.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.fendatro.SDK;
import com.fendatro.sdk.Okhttp.HttpActionParams;
import com.fendatro.sdk.net.service.BaseService;
import com.fendatro.sdk.net.status.BaseInfo;
import com.fendatro.sdk.net.utilss.MD5;
import com.fendatro.sdk.utils.CommonUtils;
import com.fendatro.sdk.utils.GetSingInfoUtils;
import com.fendatro.sdk.utils.HardWareUtils;
import com.fendatro.sdk.utils.MobileInfoUtil;
import com.fendatro.sdk.utils.SPUtils;
import com.fendatro.sdk.utils.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PostFormBuilder extends HttpRequestBuilder {

    /**
     * Handed to PostFormRequest in build(); nothing in this class adds to it.
     */
    private List<FileInput> files = new ArrayList<FileInput>();
    private ParamsBus paramsBus;
    private String mParameters;
    /**
     * Default loading dialog text, replaced by the three-argument isShowprogressDia.
     */
    private String msg = "加载中...";
    /**
     * Seconds timestamp set by initParams and reused by useCommMd5keyToSign, so both signatures
     * cover the same time. It stays 0 if the map came from params() instead.
     */
    long time = 0L;

    public PostFormBuilder() {
    }

    /**
     * The request id is read out of the URL before addRequestId runs, so a URL that already
     * carries one keeps it as requestId. Unlike url(), this constructor adds no trace_id.
     */
    public PostFormBuilder(String Baseservice) {
        separateRequestId(Baseservice);
        url = addRequestId(Baseservice);
    }

    public PostFormBuilder(String Baseservice, boolean isEncrypt) {
        separateRequestId(Baseservice);
        url = addRequestId(Baseservice);
        this.isEncrypt = isEncrypt;
    }

    @Override
    public PostFormBuilder url(String url) {
        separateRequestId(url);
        // The request id is added before the trace id, so a URL with no query becomes
        // ?request_id=...&trace_id=....
        this.url = addTraceId(addRequestId(url));
        return this;
    }

    @Override
    public PostFormBuilder addMapParams(Map<String, String> map) {
        if (params == null)
            initParams();
        params.putAll(map);
        return this;
    }

    @Override
    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        // Replaces the whole map and drops the common fields. Later calls skip initParams because
        // params is no longer null.
        this.params = params;
        return this;
    }

    @Override
    public HttpRequestBuilder addDo(String val) {
        if (params == null)
            initParams();
        // An empty value is ignored, leaving any earlier do untouched. The literal key replaces an
        // earlier do entry because equal string literals are the same object.
        if (!TextUtils.isEmpty(val))
            params.put("do", val);
        return this;
    }

    /**
     * Creates the parameter map with the common fields. It runs only from calls that find params
     * null, so normally once per builder.
     */
    private void initParams() {
        Context context = BaseInfo.gContext;
        if (context == null) {
            context = SDK.getInstance().application;
        }
        String appId = BaseInfo.gAppId;
        time = System.currentTimeMillis() / 1000L;
        // Hashes the app key followed by the seconds timestamp; at time 1000 the hashed text is
        // the app key followed by 1000.
        String sign = MD5.getMD5String(BaseInfo.gAppKey + time);
        // Keys are matched by reference, not by equals; see overWrite.
        params = new IdentityHashMap<>();
        params.put("time", time+"");
        params.put("sign", sign);
        params.put("os", "android");
        params.put("millisecond",String.valueOf(System.currentTimeMillis()));
        params.put("appid", appId);
        params.put("agent_id", CommonUtils.getAgentId(context));
        // A non-empty media site id takes priority over the site id from CommonUtils.
        if(!TextUtils.isEmpty(BaseInfo.Jrtt.media_site_id)) {
            params.put("site_id", BaseInfo.Jrtt.media_site_id);
        }else{
            params.put("site_id",CommonUtils.getSiteId(context));
        }
        params.put("version", "1.5.4");
        params.put("sdk_version", "1.5.4");
        params.put("devicebrand", SystemUtil.getDeviceBrand());
        params.put("model", SystemUtil.getSystemModel());
        params.put("system_version", SystemUtil.getSystemVersion());
        params.put("mnos", SystemUtil.getNetwordType(context) + "");
        params.put("mtype", BaseInfo.gChannelId);
        params.put("uuid", CommonUtils.getDeviceParams(context));
        params.put("oaid", BaseInfo.gOAId);
        params.put("app_version", CommonUtils.getVersion(context));
        params.put("sdk_version_code", CommonUtils.getSdkVersionInt());
        params.put("game_version_code", CommonUtils.getVersionInt(context));
        // Carries the session id that MediaCallback stored from the last successful ret=1 reply.
        params.put("phpsessid", BaseInfo.tempPhpsessid);
        params.put("signatureMD5", GetSingInfoUtils.signatureMD5(context));
        params.put("signatureSHA1", GetSingInfoUtils.signatureSHA1(context));
        params.put("signatureSHA256", GetSingInfoUtils.signatureSHA256(context));
        params.put("cpu", HardWareUtils.getCPU());
        params.put("memory", MobileInfoUtil.getRamTotalMemory());
        params.put("remain_memory", MobileInfoUtil.getRamAvailableMemory(context));
        params.put("cpu_name", MobileInfoUtil.getCpuHardWare());
        params.put("cpu_max_frequency", MobileInfoUtil.getCpuMaxFrep());
        params.put("cpu_count", MobileInfoUtil.getCpuCores() + "");
        params.put("disk_size", MobileInfoUtil.getRomTotalMemory());
        params.put("remain_disk_size", MobileInfoUtil.getRomAvailableMemory());
        params.put("resolution", MobileInfoUtil.getScreenResolution(context));
        params.put("p_name", SDK.getInstance().application.getPackageName());
        params.put("s_info", BaseInfo.gDes);
        if(!TextUtils.isEmpty(BaseInfo.Jrtt.media_site_id)) {
            params.put("media_site_id", BaseInfo.Jrtt.media_site_id);
        }
        // is_no_auth is 0 only when the stored FIRST preference equals first. A missing or
        // different value gives 1.
        String is_first_open="1";//(默认是1，表示打开-代表是第一次打开)
        String firstData=(String)SPUtils.get(context,"FIRST","");
        if(!TextUtils.isEmpty(firstData)&&firstData.equals("first")){
            is_first_open="0";
        }
        params.put("is_no_auth",is_first_open);
        // User fields are added only if a user is logged in when the map is built; a later login
        // does not update an existing map.
        if (SDK.getInstance().getUser() != null) {
            params.put("user_id", SDK.getInstance().getUser().getUserID() + "");
            params.put("user_name", SDK.getInstance().getUser().getUsername());
        }
    }

    @Override
    public HttpRequestBuilder addParmas(Map<String, String> params) {
        if (this.params == null)
            initParams();
        this.params.putAll(params);
        return this;
    }

    /**
     * With identity keys, a plain put could leave a duplicate. This method first removes, through
     * the iterator, every key whose text equals key, then puts the new value once.
     */
    public HttpRequestBuilder overWrite(String key, String val) {
        if (this.params == null)
            initParams();
        Iterator<String> it = this.params.keySet().iterator();
        while (it.hasNext()) {
            if (TextUtils.equals(key, it.next()))
                it.remove();
        }
        this.params.put(key, val);
        return this;
    }

    //公共md5key签名
    public PostFormBuilder useCommMd5keyToSign() {
        // Re-signs with a fixed common key plus the same time as the default sign. The literal
        // sign key replaces the earlier entry because both are the same interned String.
        if (params == null)
            initParams();
        String sign = MD5.getMD5String("COMM_MD5_KEY_PLACEHOLDER" + time);
        params.put("sign", sign);
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (params == null) {
            initParams();
        }
        // A null or empty key or value is silently dropped.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(val))
            params.put(key, val);
        return this;
    }

    public PostFormBuilder connectType(String connectType) {
        this.connectType = connectType;
        return this;
    }

    /**
     * isShowprogressDia also writes mActivity, so whichever of the two calls comes last decides
     * the activity.
     */
    public PostFormBuilder isCrashCallback(Activity mActivity, boolean isCrashCallback) {
        this.mActivity = mActivity;
        this.isCrashCallback = isCrashCallback;
        return this;
    }

    @Override
    public PostFormBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public PostFormBuilder addHeader(String key, String val) {
        if (this.headers == null) {
            // The header map is created lazily and is also keyed by identity.
            this.headers = new IdentityHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        // When params is null, no body is built here and mParameters keeps its previous value.
        if (params != null) {
            if(isEncrypt){
                mParameters = appendParamsToJson(params);
            }else {
                mParameters = appendParams(url, params);
            }
        }

        paramsBus=new ParamsBus();
        paramsBus.setUrl(url);
        paramsBus.setmActivity(mActivity);
        paramsBus.setTag(tag);
        paramsBus.setRequestId(requestId);
        paramsBus.setParams(params);
        paramsBus.setHeaders(headers);
        paramsBus.setConnectType(connectType);
        paramsBus.setIsCrashCallback(isCrashCallback);
        paramsBus.setShowprogressDia(isShowprogressDia);
        paramsBus.setDiaMsg(msg);
        // The bus is filled before encryption because ASEencrypt receives it. The encrypted text
        // is sent as the single special_info field.
        if(isEncrypt){
            mParameters = "special_info="+ ASEUtil.ASEencrypt(mParameters, paramsBus);
        }
        paramsBus.setmParameters(mParameters);
        return new PostFormRequest(paramsBus, files).setMethod(HttpActionParams.PostMethod).build();
    }

    private String appendParamsToJson(Map<String, String> params) {
        JSONObject param = new JSONObject();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            try {
                // If putting one key throws a JSONException, the error is printed and that key is
                // left out; the other keys are still written.
                param.put(key, params.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return param.toString();
    }

    private String appendParams(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null && !params.isEmpty()) {
            Set<String> keys = params.keySet();
            for (String key : keys) {
                // Values are appended unchanged and in the map's iteration order; {a=1, b=2} gives
                // a=1&b=2& before the trailing & is cut.
                sb.append(key).append("=").append(params.get(key)).append("&");
            }
        }
        // drop the trailing '&'
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }


    @Override
    public HttpRequestBuilder isShowprogressDia(Activity mActivity, boolean isShow) {
        isShowprogressDia = isShow;
        this.mActivity = mActivity;
        return this;
    }

    @Override
    public HttpRequestBuilder isShowprogressDia(Activity mActivity, boolean isShow, String dioMsg) {
        isShowprogressDia = isShow;
        this.mActivity = mActivity;
        this.msg=dioMsg;
        return this;
    }


    /**
     * Builds a fresh id from the MD5 of the app key, the current milliseconds and a random
     * 0..65534. The id is appended only when the URL lacks request_id, and requestId is set only
     * in that case.
     */
    public String addRequestId(String mainUrl) {
        if(!TextUtils.isEmpty(mainUrl)) {
            long time = System.currentTimeMillis();
            StringBuilder sb = new StringBuilder(mainUrl);
            //如果mainUrl没有request_id，那么传递产生的request_id
            String request_Id = MD5.getMD5String(BaseInfo.gAppKey+time+new Random().nextInt(65535));
            // /a becomes /a?request_id=<hash>, and /a?x=1 becomes /a?x=1&request_id=<hash>.
            if (!mainUrl.contains("request_id")) {
                if (mainUrl.contains("?"))
                    sb.append("&request_id=" + request_Id);
                else
                    sb.append("?request_id=" + request_Id);
                requestId = request_Id;
            }
            mainUrl = sb.toString();
        }
        return mainUrl;
    }

    /**
     * Follows the same rule as addRequestId for trace_id, taking the value from
     * BaseService.getTrace_id(), but stores no id.
     */
    public String addTraceId(String mainUrl) {
        if(!TextUtils.isEmpty(mainUrl)) {
            StringBuilder sb = new StringBuilder(mainUrl);
            if (!mainUrl.contains("trace_id")) {
                if (mainUrl.contains("?"))
                    sb.append("&trace_id=" + BaseService.getTrace_id());
                else
                    sb.append("?trace_id=" + BaseService.getTrace_id());
            }
            mainUrl = sb.toString();
        }
        return mainUrl;
    }

    private void separateRequestId(String mainUrl) {
        if (mainUrl.contains("request_id")) {
            // Takes the text between request_id= and the next &; /a?request_id=abc&x=1 gives abc.
            // If request_id appears without =, the split yields one piece and indexing [1] throws.
            requestId = mainUrl.split("request_id=")[1].split("&")[0];
        }
    }

    /**
     * One file part: the form field name, the file name sent to the server, and the file itself.
     */
    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        public FileInput(String name, String filename, File file) {
            this.key = name;
            this.filename = filename;
            this.file = file;
        }

    }

}
