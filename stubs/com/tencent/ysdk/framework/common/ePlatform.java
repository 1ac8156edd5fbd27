// Stand-in for Tencent's YSDK, which no registry serves: only what this project calls.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    None, QQ, WX, Guest
}
