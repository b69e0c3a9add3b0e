package com.lanvelor.fn.common.realname;

import android.content.Context;

import com.lanvelor.fn.common.realname.core.RealNameBase;
import com.lanvelor.fn.common.realname.core.RealNameController;
import com.lanvelor.fn.common.realname.core.ResourceManager;
import com.lanvelor.fn.common.realname.core.dialog.RealNameDialog;
import com.lanvelor.fn.common.realname.util.LogUtils;
import com.lanvelor.fn.common.realname.util.SpUtils;

/**
 * 实名模块入口.
 * 调用方先 init(交入数据接口和已有配置), 之后使用 RealNameController 的各项功能.
 */
public class RealNameManager {

    private static final String SP_NAME = "fn_realname";
    private static final String KEY_PRE_AUTHING = "pre_authing";
    private static final String KEY_REAL_NAME_INFO = "real_name_info";

    private static RealNameManager instance;

    private int type = 0;
    private String tempTag = "0";

    public static RealNameManager getInstance() {
        if (instance == null) {
            synchronized (RealNameManager.class) {
                if (instance == null) {
                    instance = new RealNameManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化: 先建配置再加载界面资源.
     *
     * @param type     0 FN登录初始化配置(login_init), 1 平台实名配置(realnameui)
     * @param config   已有的配置json, 可为空
     * @param provider 数据接口
     */
    public void init(Context context, int type, String config, IRealNameDataProvider provider) {
        this.type = type;
        LogUtils.initDebug(context);
        RealNameController controller = RealNameController.getInstance();
        controller.setDataProvider(provider);
        controller.initConfig(context, type, config);
        controller.setPreAuthing(SpUtils.getBoolean2(context, SP_NAME, KEY_PRE_AUTHING, false));
        // 上次的实名检测结果
        controller.getConfig().parseResponse(context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                .getString(KEY_REAL_NAME_INFO, null));
        ResourceManager.getInstance().init(context);
    }

    /**
     * 弹出实名认证框. 提交的信息经 authenticate 验证通过后才交给 listener.onSubmit,
     * 其他按钮直接交给 listener.
     *
     * @param mode  1 可稍后认证, 2 强制认证
     * @param scene login / pay / assi / accountset
     */
    public RealNameDialog showRealNameDialog(Context context, int mode, String scene,
            RealNameDialog.DialogCallback listener) {
        RealNameDialog dialog = new RealNameDialog(context, new RealNameDialogCallback(context, listener));
        dialog.setMode(mode);
        dialog.setScene(scene);
        dialog.setSwitchAccountVisible(mode == 2);
        dialog.show();
        return dialog;
    }

    public static void savePreAuthing(Context context, boolean preAuthing) {
        SpUtils.putBoolean(context, SP_NAME, KEY_PRE_AUTHING, preAuthing);
    }

    public static void saveRealNameInfo(Context context, String info) {
        if (context != null) {
            context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                    .putString(KEY_REAL_NAME_INFO, info).apply();
        }
    }

    /**
     * 实名检测结果刷新预授权状态(code 2 为预授权中).
     */
    public void refreshCache(Context context, RealNameBase.ResponseInfo info) {
        boolean preAuthing = info.code == 2;
        RealNameController.getInstance().setPreAuthing(preAuthing);
        savePreAuthing(context, preAuthing);
    }

    /** 是否游客, 作为 is_visitor 上报 */
    public String getTempTag() {
        return tempTag;
    }

    public int getType() {
        return type;
    }

    /** 版署版本不展示客服 */
    public boolean isBanShuVer(Context context) {
        return !RealNameController.getInstance().isKefuShown();
    }

    public boolean isShowAwardTips() {
        RealNameBase config = RealNameController.getInstance().getConfig();
        return config != null && "1".equals(config.dialogMessages.status);
    }
}
