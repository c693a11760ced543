/*
 * Routes each public SDK entry point to the manager or business class that does the work, and
 * records the activity it is given so later dialogs and views have a host. initApp stores the
 * Application used as the global context. initSdk records the game activity, then prepares the web
 * dialog and starts the init flow. Role reports and the float view check the shared login flag
 * before doing anything, and pay leaves that check to PayBusiness.
 */
package com.xl.sdklibrary.Manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;

import com.xl.sdklibrary.business.InitBusiness;
import com.xl.sdklibrary.business.LoginBusiness;
import com.xl.sdklibrary.business.PayBusiness;
import com.xl.sdklibrary.enums.SdkEventCode;
import com.xl.sdklibrary.listener.SdkEventListener;
import com.xl.sdklibrary.utils.ConstantUtils;
import com.xl.sdklibrary.utils.UserInfoJsonUtils;
import com.xl.sdklibrary.vo.PayInfoVo;
import com.xl.sdklibrary.vo.RoleInfoVo;

/**
 * XLSdkConfig各入口的业务分发
 */
public class BusinessManager {

    private volatile static BusinessManager instance;

    public static BusinessManager getInstance() {
        if (instance == null) {
            synchronized (BusinessManager.class) {
                if (instance == null) {
                    instance = new BusinessManager();
                }
            }
        }
        return instance;
    }

    private BusinessManager() {
    }

    public void initApp(Application application) {
        AppCoreManger.getInstance().setApplication(application);
    }

    public void initSdk(Activity activity, SdkEventListener sdkEventListener) {
        // Both the game and current activity are set before the later steps run, so anything they
        // read from ActivityCoreManager sees this activity.
        ActivityCoreManager.getInstance().setGameActivity(activity);
        ActivityCoreManager.getInstance().setCurrentActivity(activity);
        LoginBusiness.getInstance().lazyInitFullWebDialog();
        InitBusiness.getInstance().startInit(sdkEventListener);
    }

    public void userLogin(Activity activity, SdkEventListener sdkEventListener) {
        ActivityCoreManager.getInstance().setCurrentActivity(activity);
        LoginBusiness.getInstance().startLogin(sdkEventListener);
    }

    public void createRole(RoleInfoVo roleInfo, SdkEventListener sdkEventListener) {
        reportRole(roleInfo, "create", sdkEventListener);
    }

    public void roleUpdate(RoleInfoVo roleInfo, SdkEventListener sdkEventListener) {
        reportRole(roleInfo, "update", sdkEventListener);
    }

    /**
     * When no user is logged in, this fails at once with the notLogin code and an empty message,
     * and no request is sent. Otherwise the server answer decides between roleSuccess and roleFail
     * on the main thread.
     */
    private void reportRole(RoleInfoVo roleInfo, String event, SdkEventListener sdkEventListener) {
        if (!ConstantUtils.isLogin) {
            sdkEventListener.roleFail(SdkEventCode.notLogin.getCode(), "");
            return;
        }
        EventApiManager.getInstance().reportRole(roleInfo, event, sdkEventListener);
    }

    /**
     * Clears login state and stored login info, then reports logoutSuccess at once on the caller's
     * thread without contacting the server.
     */
    public void sdkLogOut(SdkEventListener sdkEventListener) {
        LoginBusiness.getInstance().logoutDestroy();
        UserInfoJsonUtils.getInstance().clearLoginInfo();
        sdkEventListener.logoutSuccess();
    }

    /**
     * Does nothing when there is no current activity. Otherwise it shows a confirm dialog on the
     * UI thread: confirming finishes the activity and then ends the whole process with
     * System.exit(0), while cancel only closes the dialog.
     */
    public void sdkExit() {
        Activity activity = ActivityCoreManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您确定要退出游戏吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    activity.finish();
                    System.exit(0);
                })
                .setNegativeButton("取消", null)
                .show());
    }

    public void sdkPay(Activity activity, PayInfoVo payInfo, SdkEventListener sdkEventListener) {
        PayBusiness.getInstance().pay(activity, payInfo, sdkEventListener);
    }

    // 登录后才显示悬浮窗
    public void showFloatView(Activity activity) {
        if (ConstantUtils.isLogin) {
            FloatViewManager.getInstance().showFloat(activity);
        }
    }

    /**
     * Hides without checking login, and only has an effect if a float view exists.
     */
    public void hiddenFloatView() {
        FloatViewManager.getInstance().hideFloat();
    }
}
