/*
 * Stand-in for the store's sign-in and billing SDK (com.xiaomi.gamecenter.sdk), which is not here.
 */
package com.xiaomi.gamecenter.sdk.entry;

public class MiAccountInfo {
    private final String uid;

    public MiAccountInfo(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
