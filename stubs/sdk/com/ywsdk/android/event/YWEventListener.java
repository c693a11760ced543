// Stand-in for the channel SDK's event listener.
package com.ywsdk.android.event;

import com.ywsdk.android.bean.YWSdkPay;
import com.ywsdk.android.bean.YWSdkRole;
import com.ywsdk.android.bean.YWSdkState;
import com.ywsdk.android.bean.YWSdkUser;

public interface YWEventListener {

    void onProtocolEnd(YWSdkState state);

    void onInitFinished(YWSdkState state);

    void onLoginFinished(YWSdkState state, YWSdkUser user);

    void onPayFinished(YWSdkState state, YWSdkPay pay);

    void onUpRoleFinished(YWSdkState state, YWSdkRole sdkRole);

    void onLogoutFinished(YWSdkState state);

    void onExitFinished(YWSdkState state);
}
