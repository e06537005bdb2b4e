/*
 * Stand-in for the store's ad mediation SDK (com.xiaomi.ad.mediation), which is not here: a load
 * delivers one ad that shows a plain placeholder and reports through the listener.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {
    public int errorCode;
    public int externalErrorCode;
    public String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.externalErrorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return errorCode + ": " + errorMessage;
    }
}
