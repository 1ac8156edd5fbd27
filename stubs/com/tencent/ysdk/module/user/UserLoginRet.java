// Stand-in for Tencent's YSDK, which no registry serves: only what this project calls.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret = -1;
    public int flag = -1;
    public int platform;

    @Override
    public String toString() {
        return "UserLoginRet{ret=" + ret + ", flag=" + flag + ", platform=" + platform + "}";
    }
}
