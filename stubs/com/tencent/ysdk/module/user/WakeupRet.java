// Stand-in for Tencent's YSDK, which no registry serves: only what this project calls.
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int flag;
    public int platform;

    @Override
    public String toString() {
        return "WakeupRet{flag=" + flag + ", platform=" + platform + "}";
    }
}
