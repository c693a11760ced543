/*
 * Drives user login. startLogin checks for a current activity and an app id, fetches the web
 * links, then checkLogin clears the previous session and picks one path. A stored token leads to
 * history login. Otherwise the quick-login dialog opens when the promoted box app is installed,
 * and the normal login dialog opens when it is not. All dialogs share one cached LoginListener. On
 * success it saves the user, starts the heartbeat and payment, then either reports success or
 * first requires real-name verification in AntiDialog. On failure it clears the user and falls
 * back to normal login unless the user cancelled. After success it fetches the float-view red
 * point and post-login popups. The dialog fields are shared state used to avoid opening
 * duplicates. logoutDestroy tears down the listener, payment web view, float view and saved float
 * position.
 */
package com.xl.sdklibrary.business;

import android.app.Activity;

import com.tencent.bugly.crashreport.CrashReport;
import com.xl.sdklibrary.Manager.ActivityCoreManager;
import com.xl.sdklibrary.Manager.AppCoreManger;
import com.xl.sdklibrary.Manager.BusinessManager;
import com.xl.sdklibrary.Manager.DialogManager;
import com.xl.sdklibrary.Manager.EventApiManager;
import com.xl.sdklibrary.Manager.FloatViewManager;
import com.xl.sdklibrary.Manager.HeartBeatManager;
import com.xl.sdklibrary.Manager.MetaInfoManager;
import com.xl.sdklibrary.enums.SdkEventCode;
import com.xl.sdklibrary.listener.LoginListener;
import com.xl.sdklibrary.listener.RealNameListener;
import com.xl.sdklibrary.listener.SdkEventListener;
import com.xl.sdklibrary.listener.UserInfoListener;
import com.xl.sdklibrary.report.EventTrackRequest;
import com.xl.sdklibrary.ui.dialog.AntiDialog;
import com.xl.sdklibrary.ui.dialog.FullScreenWebDialog;
import com.xl.sdklibrary.ui.dialog.HistoryLoginDialog;
import com.xl.sdklibrary.ui.dialog.ImageDialog;
import com.xl.sdklibrary.ui.dialog.LoginDialog;
import com.xl.sdklibrary.ui.dialog.QuickLogin;
import com.xl.sdklibrary.ui.dialog.TextDialog;
import com.xl.sdklibrary.utils.ConstantUtils;
import com.xl.sdklibrary.utils.LogUtils;
import com.xl.sdklibrary.utils.PackageCheckUtils;
import com.xl.sdklibrary.utils.ResourceUtils;
import com.xl.sdklibrary.utils.SpUtils;
import com.xl.sdklibrary.utils.StringUtils;
import com.xl.sdklibrary.utils.ToastUtils;
import com.xl.sdklibrary.utils.UserInfoJsonUtils;
import com.xl.sdklibrary.vo.AutoLinkVo;
import com.xl.sdklibrary.vo.AutoVo;
import com.xl.sdklibrary.vo.UserDetailVo;
import com.xl.sdklibrary.vo.UserVo;
import com.xl.sdklibrary.vo.VoucherLinkVo;
import com.xl.sdklibrary.vo.WebLinkVo;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginBusiness {

    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static LoginBusiness loginBusiness;
    // 登录弹窗
    private volatile LoginDialog loginDialog = null;
    // 历史登录弹窗
    private volatile HistoryLoginDialog historyLoginDialog = null;
    // 快速登录弹窗
    private volatile QuickLogin quickLogin = null;
    // 防沉迷弹窗
    private volatile AntiDialog antiDialog = null;
    /**
     * Built once by getLoginListener. While it is set, later calls get back this same listener,
     * still bound to the activity and SdkEventListener from the first call. logoutDestroy resets
     * it to null, so each login started through checkLogin binds fresh values.
     */
    private volatile LoginListener loginListener = null;
    /**
     * Created by lazyInitFullWebDialog. showAutoDialog queues the coupon page only if this has
     * been built by then.
     */
    private volatile FullScreenWebDialog fullScreenWebDialog = null;

    private LoginBusiness() {
    }

    public static LoginBusiness getInstance() {
        if (loginBusiness == null) {
            synchronized (LoginBusiness.class) {
                if (loginBusiness == null) {
                    loginBusiness = new LoginBusiness();
                }
            }
        }
        return loginBusiness;
    }

    public void startLogin(SdkEventListener sdkEventListener) {
        // A missing activity reports activityIsNull, or shows a toast if the listener is also
        // null.
        Activity activity = ActivityCoreManager.getInstance().getCurrentActivity();
        if (activity == null) {
            if (checkListener(sdkEventListener)) {
                sdkEventListener.loginFail(SdkEventCode.activityIsNull.getCode(), "");
            }
            return;
        }
        // An empty app id means init has not filled the meta info. Here a null listener is simply
        // skipped, unlike the checkListener path.
        if (StringUtils.stringIsEmpty(MetaInfoManager.getInstance().getAppId())) {
            ToastUtils.showCustomToast(activity, ResourceUtils.getInstance().getString("xl_sdk_please_init_sdk"));
            if (sdkEventListener != null) {
                sdkEventListener.loginFail(SdkEventCode.loginFail.getCode(), "");
            }
            return;
        }
        // The web links are fetched first so that ConstantUtils.webLinkVo is ready before login
        // and before the coupon popups that read it.
        activity.runOnUiThread(() -> {
            // 先获取网页链接再检查登录
            EventApiManager.getInstance().getWebUrl(() ->
                    checkLogin(activity, sdkEventListener));
        });
    }

    private void checkLogin(Activity activity, SdkEventListener sdkEventListener) {
        // Resets login state first, which clears the cached listener, payment web view, float view
        // and float position, so every login attempt starts clean.
        logoutDestroy();
        UserVo historyUserVo = UserInfoJsonUtils.getInstance().getHistoryUserVo();
        // 没有登录过
        if (historyUserVo == null) {
            // 第一次登录走点击登录 跳转盒子
            checkAppLogin(activity, sdkEventListener);
        } else {
            // Any error while reading the stored user falls back to the box-app or normal login
            // choice.
            try {
                // 如果token不为空
                if (StringUtils.stringNotEmpty(historyUserVo.getToken())) {
                    // 历史登录
                    historyLogin(activity, historyUserVo, sdkEventListener);
                } else {
                    checkAppLogin(activity, sdkEventListener);
                }
            } catch (Exception e) {
                LogUtils.e("error = " + e.getMessage());
                checkAppLogin(activity, sdkEventListener);
            }
        }
    }

    /**
     * 判断是否安装指定宣传app
     */
    private void checkAppLogin(Activity activity, SdkEventListener sdkEventListener) {
        // The box app is looked up by the package name in ConstantUtils.boxAppName.
        if (PackageCheckUtils.getInstance().checkApkInstanceNoPermission(ConstantUtils.boxAppName)) {
            // 已安装，快速登录
            jumperQuickLogin(getLoginListener(activity, sdkEventListener));
        } else {
            // 传统包方式登录
            normalLogin(activity, sdkEventListener);
        }
    }

    private void historyLogin(Activity activity, UserVo userVo, SdkEventListener sdkEventListener) {
        // The showing check is repeated inside the callback because another history dialog may
        // have opened while user info was loading. If the info request fails, the normal login
        // dialog opens instead.
        if (historyLoginDialog != null && historyLoginDialog.isShowing()) {
            return;
        }
        EventApiManager.getInstance().getUserInfo(userVo, new UserInfoListener() {
            @Override
            public void successInvoke(UserDetailVo userDetailVo) {
                if (historyLoginDialog != null && historyLoginDialog.isShowing()) {
                    return;
                }
                historyLoginDialog = new HistoryLoginDialog(activity, userDetailVo, userVo.getToken(), getLoginListener(activity, sdkEventListener));
                if (historyLoginDialog != null) {
                    historyLoginDialog.show();
                }
            }

            @Override
            public void failInvoke() {
                // 普通登录
                normalLogin(activity, sdkEventListener);
            }
        });
    }

    private void normalLogin(Activity activity, SdkEventListener sdkEventListener) {
        // A normal login dialog already on screen makes this a no-op. Otherwise every other
        // login-related dialog is dismissed first, so only this one remains.
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        dismissLoginDialog();
        loginDialog = new LoginDialog(activity, getLoginListener(activity, sdkEventListener));
        if (loginDialog != null) {
            loginDialog.show();
        }
    }

    private LoginListener getLoginListener(Activity activity, SdkEventListener sdkEventListener) {
        if (loginListener != null) {
            return loginListener;
        }
        loginListener = new LoginListener() {
            @Override
            public void loginSuccess(UserVo userVo, String event) {
                if (userVo != null) {
                    ConstantUtils.isLogin = true;
                    // 用户信息本地保存
                    UserInfoJsonUtils.getInstance().saveLoginInfo(userVo);
                    loginSuccessInit(sdkEventListener);
                    // Only idcard_verify == 1 counts as verified. Verified users get loginSuccess,
                    // the float view and the red point at once. Other users are sent to
                    // AntiDialog, and success is reported only after verification. The login info
                    // is saved and loginSuccessInit runs in both cases, before verification.
                    boolean isRealName = userVo.getIdcard_verify() == 1;
                    if (isRealName) {
                        // With a null listener the login dialogs stay open and no success or float
                        // view follows, although the user is already stored as logged in.
                        if (checkListener(sdkEventListener)) {
                            dismissLoginDialog();
                            sdkEventListener.loginSuccess(userVo.getToken(), userVo.getLogin_uid());
                            BusinessManager.getInstance().showFloatView(activity);
                            getRedPointTips(userVo.getToken());
                        }
                    } else {
                        userAnti(activity, userVo.getToken(),
                                userVo.getLogin_uid(), sdkEventListener);
                    }
                } else if (checkListener(sdkEventListener)) {
                    sdkEventListener.loginFail(SdkEventCode.loginFail.getCode(), "userVo为null");
                }
                // This tracking event is sent on every callback, including the null-user branch.
                EventTrackRequest.reportLoginPageClickEvent("其他登录方式弹窗", "进入游戏");
            }

            @Override
            public void loginFail(int code, String msg) {
                // 清除登录信息
                ConstantUtils.isLogin = false;
                UserInfoJsonUtils.getInstance().clearLoginInfo();
                if (checkListener(sdkEventListener)) {
                    sdkEventListener.loginFail(code, msg);
                }
                // A cancel is only reported to the listener. Any other code also reopens the
                // normal login dialog and shows msg as a toast.
                if (code != SdkEventCode.loginCancel.getCode()) {
                    // 跳转到普通登录
                    normalLogin(activity, sdkEventListener);
                    ToastUtils.showCustomToast(activity, msg);
                }
                LogUtils.e(msg);
            }

            @Override
            public void sdkNormalLogin() {
                normalLogin(activity, sdkEventListener);
            }
        };
        return loginListener;
    }

    /**
     * Only dismisses the dialogs. The fields keep their instances, so later isShowing checks read
     * these dismissed objects, which report false.
     */
    private void dismissLoginDialog() {
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        if (quickLogin != null) {
            quickLogin.dismiss();
        }
        if (historyLoginDialog != null) {
            historyLoginDialog.dismiss();
        }
        if (antiDialog != null) {
            antiDialog.dismiss();
        }
    }

    private void userAnti(Activity activity, String token, String loginUid, SdkEventListener sdkEventListener) {
        // realFail only shows the message as a toast. No loginFail reaches the listener, so the
        // game keeps waiting for a result.
        if (antiDialog != null && antiDialog.isShowing()) {
            return;
        }
        antiDialog = new AntiDialog(activity, token, new RealNameListener() {
            @Override
            public void realNameSuccess(int errorCode, String msg) {
                if (checkListener(sdkEventListener)) {
                    sdkEventListener.loginSuccess(token, loginUid);
                    BusinessManager.getInstance().showFloatView(activity);
                    dismissLoginDialog();
                    getRedPointTips(token);
                }
                EventTrackRequest.reportVerifyPageClickEvent();
            }

            @Override
            public void realFail(int errorCode, String msg) {
                ToastUtils.showCustomToast(activity, msg);
            }
        });
        if (antiDialog != null) {
            antiDialog.show();
        }
    }

    /**
     * Returns false for a null listener, showing a toast if an activity is current. Callers then
     * skip the listener call and the steps tied to it.
     */
    private boolean checkListener(SdkEventListener sdkEventListener) {
        Activity activity = ActivityCoreManager.getInstance().getCurrentActivity();
        if (sdkEventListener == null) {
            if (activity != null) {
                ToastUtils.showCustomToast(activity, ResourceUtils.getInstance().getString("xl_sdk_listener_empty_tips"));
            }
            return false;
        }
        return true;
    }

    private void getRedPointTips(String token) {
        // 获取悬浮窗红点
        EventApiManager.getInstance().getFloatRedPoint(token);
        showAutoDialog(token);
    }

    /**
     * 显示快速登录弹窗。
     */
    public void jumperQuickLogin(LoginListener mLoginListener) {
        // Public so that other callers can open quick login with their own listener. It runs on
        // the UI thread only for a live activity; otherwise it shows a toast on the global
        // context. Errors are only logged.
        try {
            Activity activity = ActivityCoreManager.getInstance().getCurrentActivity();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                activity.runOnUiThread(() -> {
                    // A quick-login dialog already showing is kept, and the new listener is
                    // ignored.
                    if (quickLogin != null && quickLogin.isShowing()) {
                        return;
                    }
                    quickLogin = new QuickLogin(activity, mLoginListener);
                    quickLogin.show();
                });
            } else {
                ToastUtils.showCustomToast(AppCoreManger.getInstance().getGlobalContext(),
                        ResourceUtils.getInstance().getString("xl_sdk_activity_is_null"));
            }
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
    }

    // 自动弹窗（文字 图片）
    private synchronized void showAutoDialog(String token) {
        // Works like the pre-login popups, except that it needs the user token and reuses the
        // prebuilt fullScreenWebDialog. A null activity at callback time drops the popups.
        EventApiManager.getInstance().getAutoDialog(token, autoDialogVo -> {
            Activity activity = ActivityCoreManager.getInstance().getCurrentActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    boolean initDialog = false;
                    if (autoDialogVo != null) {
                        VoucherLinkVo voucherLinkVo = autoDialogVo.getCoupon_popups();
                        WebLinkVo webLinkVo = ConstantUtils.webLinkVo;
                        // Once the coupon status is 1 and webLinkVo exists, initDialog is set even
                        // if no web dialog was built and none was queued. An empty coupon URL
                        // leaves the dialog's previous URL in place.
                        if (voucherLinkVo != null && voucherLinkVo.getStatus() == 1 && webLinkVo != null) {
                            if (fullScreenWebDialog != null) {
                                if (StringUtils.stringNotEmpty(webLinkVo.getCoupon_url())) {
                                    fullScreenWebDialog.setUrl(webLinkVo.getCoupon_url());
                                }
                                DialogManager.getInstance().addDialog(fullScreenWebDialog);
                            }
                            initDialog = true;
                        }
                        AutoVo autoVo = autoDialogVo.getInit_popups();
                        if (autoVo != null && autoVo.getStatus() == 1) {
                            ArrayList<AutoLinkVo> autoLinkVoList = autoVo.getPopups();
                            if (autoLinkVoList != null && !autoLinkVoList.isEmpty()) {
                                for (int i = 0; i < autoLinkVoList.size(); i++) {
                                    AutoLinkVo autoLinkVo = autoLinkVoList.get(i);
                                    // Type 0 queues a text dialog and type 1 an image dialog. Any
                                    // other type hits continue, so it neither queues a dialog nor
                                    // sets initDialog.
                                    switch (autoLinkVo.getType()) {
                                        // 文字
                                        case 0:
                                            DialogManager.getInstance().addDialog(new TextDialog(activity, autoLinkVo));
                                            break;
                                        // 图片
                                        case 1:
                                            DialogManager.getInstance().addDialog(new ImageDialog(activity, autoLinkVo));
                                            break;
                                        default:
                                            continue;
                                    }
                                    initDialog = true;
                                }
                            }
                        }
                    }
                    if (initDialog) {
                        DialogManager.getInstance().showDialog();
                    }
                });
            }
        });
    }

    /**
     * Must run on a live activity before showAutoDialog, or the coupon page is never queued. The
     * dialog is built on the UI thread.
     */
    public void lazyInitFullWebDialog() {
        Activity activity = ActivityCoreManager.getInstance().getCurrentActivity();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(() ->
                    fullScreenWebDialog = FullScreenWebDialog.getInstance(activity));
        }
    }

    private void restartLocal() {
        // Writes floatX = 0 and floatY = 0 as JSON under floatLocal, which resets the saved
        // float-view position. A JSON error only prints a stack trace.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("floatX", 0);
            jsonObject.put("floatY", 0);
            SpUtils.saveString("floatLocal", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 登录成功后的初始化
     */
    private void loginSuccessInit(SdkEventListener sdkEventListener) {
        // Runs right after the user is saved, so getUserVo here returns the new user, whose uid
        // tags crash reports.
        HeartBeatManager.getInstance().startHead(0);
        // 初始化支付
        PayBusiness.getInstance().initPayWebDialog(sdkEventListener);
        UserVo userVo = UserInfoJsonUtils.getInstance().getUserVo();
        if (userVo != null) {
            CrashReport.setUserId(userVo.getLogin_uid());
            CrashReport.putUserData(AppCoreManger.getInstance().getGlobalContext(), "uid", userVo.getLogin_uid());
        }
    }

    /**
     * 注销等销毁
     */
    public void logoutDestroy() {
        // 默认登录没有状态
        ConstantUtils.isLogin = false;
        // 注销时清空缓存的登录回调
        loginListener = null;
        // checkLogin calls this before each attempt as well as on logout. So every new login also
        // clears the pending order id, destroys the payment web view and the float view, and
        // resets the float position.
        ConstantUtils.payOrderId = "";
        // 销毁支付
        PayBusiness.getInstance().destroyPayWeb();
        // 销毁悬浮窗
        FloatViewManager.getInstance().destroyFloat();
        restartLocal();
    }

}
