// Stand-in for Tencent's YSDK, which no registry serves: only what this project calls.
package com.tencent.ysdk.module.antiaddiction.model;

public class AntiAddictRet {
    public int ret;
    public String ruleFamily = "";
    public int modal;
    public int type;
    public String title;
    public String content;
    public String url;

    @Override
    public String toString() {
        return "AntiAddictRet{ret=" + ret + ", ruleFamily=" + ruleFamily + ", modal=" + modal + ", type=" + type
                + ", title=" + title + ", content=" + content + ", url=" + url + "}";
    }
}
