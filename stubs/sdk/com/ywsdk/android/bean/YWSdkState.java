// Stand-in for the channel SDK's result state.
package com.ywsdk.android.bean;

public class YWSdkState {

    public enum Code { success, cancel, fail }

    private final Code code;

    public YWSdkState(Code code) {
        this.code = code;
    }

    public Code getCode() {
        return code;
    }
}
