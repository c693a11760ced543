// Stand-in for the channel SDK (a sign-in and billing service): each call answers its listener at once with the
// state set here, success by default (the protocol is always accepted); pay answers fail (unpaid) unless setPayState says otherwise.
package com.ywsdk.android.core;

import android.content.Intent;

import com.ywsdk.android.bean.YWSdkPay;
import com.ywsdk.android.bean.YWSdkRole;
import com.ywsdk.android.bean.YWSdkState;
import com.ywsdk.android.bean.YWSdkUser;
import com.ywsdk.android.event.YWEventListener;

import java.util.UUID;

public class YWSdkApi {

    private static final YWSdkApi instance = new YWSdkApi();
    private YWEventListener listener;
    private YWSdkState state = new YWSdkState(YWSdkState.Code.success);
    private YWSdkState payState = new YWSdkState(YWSdkState.Code.fail);
    private int userCount;
    public YWSdkRole lastRole;
    public int lastRequestCode = -1;

    public static YWSdkApi getInstance() {
        return instance;
    }

    public void setState(YWSdkState.Code code) {
        state = new YWSdkState(code);
    }

    public void setPayState(YWSdkState.Code code) {
        payState = new YWSdkState(code);
    }

    public void setEventListener(YWEventListener listener) {
        this.listener = listener;
    }

    // the player accepts the protocol: declining ends the process
    public void showProtocol() {
        listener.onProtocolEnd(new YWSdkState(YWSdkState.Code.success));
    }

    public void onInit() {
        listener.onInitFinished(state);
    }

    public void onLogin() {
        YWSdkUser user = new YWSdkUser("yw" + (++userCount), UUID.randomUUID().toString());
        listener.onLoginFinished(state, state.getCode() == YWSdkState.Code.success ? user : null);
    }

    public void onPay(YWSdkPay pay) {
        listener.onPayFinished(payState, pay);
    }

    public void onUpRole(YWSdkRole role) {
        lastRole = role;
        listener.onUpRoleFinished(state, role);
    }

    public void onLogout() {
        listener.onLogoutFinished(state);
    }

    public void onExit() {
        listener.onExitFinished(state);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        lastRequestCode = requestCode;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        lastRequestCode = requestCode;
    }
}
