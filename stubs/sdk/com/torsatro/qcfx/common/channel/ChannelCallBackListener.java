// Stand-in for the host framework's channel callback.
package com.torsatro.qcfx.common.channel;

import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

public interface ChannelCallBackListener {

    void onInitResult(boolean success);

    void onLoginResult(LoginResult result);

    void onPayResult(PayResult result);

    void onLogout();

    void onExit();
}
