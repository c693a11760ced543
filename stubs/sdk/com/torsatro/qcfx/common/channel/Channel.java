// Stand-in for the host framework's channel base class: the members DuoyouImpl overrides.
package com.torsatro.qcfx.common.channel;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import java.util.HashMap;

public abstract class Channel {

    public abstract void initChannel(String gameId);

    public abstract void init(Activity context, HashMap<String, Object> params, ChannelCallBackListener listener);

    public abstract void login(Activity activity, HashMap<String, Object> params, ChannelCallBackListener listener);

    public abstract void logout(Activity activity, ChannelCallBackListener listener);

    public abstract void pay(Activity activity, String orderJSON, ChannelCallBackListener listener);

    public abstract void reportRoleInfo(Activity activity, String roleJSON, ChannelCallBackListener listener);

    public abstract String getSdkPlatform(Activity activity);

    public abstract boolean isNeedUploadRealNameInfo();

    public abstract boolean exit(Activity activity, int keyCode, KeyEvent event);

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
