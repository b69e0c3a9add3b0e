package com.fendatro.sdk.callback;

import android.os.Bundle;

public interface ExtraChangedCallBack {
    void onExtraChanged(int action, String s, Bundle bundle);
}
