// Stand-in for Tencent's YSDK, which no registry serves: only what this project calls.
package com.tencent.ysdk.module.user;

public class UserRelationRet {
    @Override
    public String toString() {
        return "UserRelationRet{}";
    }
}
