// Stand-in for Tencent's YSDK, which no registry serves: only what this project calls.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret;
    public int payState;
    public int flag;

    @Override
    public String toString() {
        return "PayRet{ret=" + ret + ", payState=" + payState + ", flag=" + flag + "}";
    }
}
