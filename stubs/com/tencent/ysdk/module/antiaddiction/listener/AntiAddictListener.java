// Stand-in for Tencent's YSDK, which no registry serves: only what this project calls.
package com.tencent.ysdk.module.antiaddiction.listener;

import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;

public interface AntiAddictListener {
    void onTimeLimitNotify(AntiAddictRet ret);

    void onLoginLimitNotify(AntiAddictRet ret);
}
