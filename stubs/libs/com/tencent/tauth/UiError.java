// Stand-in for the QQ SDK's UiError (com.tencent.tauth).
package com.tencent.tauth;

public class UiError {
    public final int errorCode;
    /**
     * Has no errorDetail field, unlike the SDK's UiError.
     */
    public final String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "UiError " + errorCode + ": " + errorMessage;
    }
}
