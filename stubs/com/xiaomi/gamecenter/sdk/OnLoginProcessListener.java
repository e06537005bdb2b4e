/*
 * Stand-in for the store's sign-in and billing SDK (com.xiaomi.gamecenter.sdk), which is not here.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo accountInfo);
}
