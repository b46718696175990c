/*
 * Transfer codes running from ResultCodeProgress at 100 to ResultCodeCompleteALL at 104.
 */
package com.miradex.iPushApi;

public enum ResultCode {

    ResultCodeProgress(100), ResultCodeError(101), ResultCodeComplete(102), ResultCodeStop(
            103), ResultCodeCompleteALL(104);

    private final int code;

    ResultCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }
}
