package com.lanvelor.fnsdk.core.util.common.permission.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * @desc : 透明的授权界面，只用来发起系统权限申请并接收结果
 */
public class FNGrantActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FNGrantActivityImpl.onCreate(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        FNGrantActivityImpl.onRequestPermissionsResult(this, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FNGrantActivityImpl.onInstallSettingsResult(this);
    }
}
