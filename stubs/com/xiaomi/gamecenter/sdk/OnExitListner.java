/*
 * Stand-in for the store's sign-in and billing SDK (com.xiaomi.gamecenter.sdk), which is not here.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
