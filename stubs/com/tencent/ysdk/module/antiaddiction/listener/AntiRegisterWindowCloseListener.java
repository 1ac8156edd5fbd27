// Stand-in for Tencent's YSDK, which no registry serves: only what this project calls.
package com.tencent.ysdk.module.antiaddiction.listener;

public interface AntiRegisterWindowCloseListener {
    void onWindowClose();
}
