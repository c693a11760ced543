/*
 * Starts the SDK in a fixed chain of steps. It first checks that an Application is registered,
 * then sets device identifiers and meta info, and starts Bugly crash reporting tagged with the
 * common user data. If no platform device id is cached, it fetches one. It then checks for an app
 * update and finally calls EventApiManager.init. Several steps finish in asynchronous callbacks,
 * so startInit returns before initialisation completes and the listener's result arrives later.
 * The singleton keeps the update dialog so that a repeated check does not open a second one.
 */
package com.xl.sdklibrary.business;

import android.app.Activity;
import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;
import com.xl.sdklibrary.Manager.ActivityCoreManager;
import com.xl.sdklibrary.Manager.AppCoreManger;
import com.xl.sdklibrary.Manager.DeviceInfoManager;
import com.xl.sdklibrary.Manager.DialogManager;
import com.xl.sdklibrary.Manager.EventApiManager;
import com.xl.sdklibrary.Manager.MetaInfoManager;
import com.xl.sdklibrary.config.CommentInfoConfig;
import com.xl.sdklibrary.enums.SdkEventCode;
import com.xl.sdklibrary.exception.NormalReportException;
import com.xl.sdklibrary.listener.CheckUpdateListener;
import com.xl.sdklibrary.listener.SdkEventListener;
import com.xl.sdklibrary.ui.dialog.FullScreenWebDialog;
import com.xl.sdklibrary.ui.dialog.ImageDialog;
import com.xl.sdklibrary.ui.dialog.TextDialog;
import com.xl.sdklibrary.ui.dialog.UpDateAppDialog;
import com.xl.sdklibrary.utils.ConstantUtils;
import com.xl.sdklibrary.utils.LogUtils;
import com.xl.sdklibrary.utils.ResourceUtils;
import com.xl.sdklibrary.utils.StringUtils;
import com.xl.sdklibrary.utils.ToastUtils;
import com.xl.sdklibrary.utils.ToolsUtils;
import com.xl.sdklibrary.vo.AutoLinkVo;
import com.xl.sdklibrary.vo.AutoVo;
import com.xl.sdklibrary.vo.UpdateVo;
import com.xl.sdklibrary.vo.VoucherLinkVo;
import com.xl.sdklibrary.vo.WebLinkVo;

import java.util.ArrayList;
import java.util.HashMap;

public class InitBusiness {

    /**
     * Lazily created single instance handed out by getInstance.
     */
    private static InitBusiness initBusiness;
    private static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    /**
     * Kept between update checks so that a second success callback, arriving while this dialog is
     * still showing, returns early instead of stacking another dialog.
     */
    private UpDateAppDialog mUpdateDialog = null;

    private InitBusiness() {
    }

    /**
     * The lock together with the second null check stops two threads that both saw null from each
     * building an instance.
     */
    public static InitBusiness getInstance() {
        if (initBusiness == null) {
            synchronized (InitBusiness.class) {
                if (initBusiness == null) {
                    initBusiness = new InitBusiness();
                }
            }
        }
        return initBusiness;
    }

    /**
     * sdkEventListener must not be null, because the failure branch calls it without a check. With
     * no Application the call fails at once with initApplicationFail. Every other outcome reaches
     * the listener only through EventApiManager.init at the end of the chain.
     */
    public void startInit(SdkEventListener sdkEventListener) {
        Application globalApplication = AppCoreManger.getInstance().getApplication();
        if (globalApplication == null) {
            Activity activity = ActivityCoreManager.getInstance().getCurrentActivity();
            // The toast is only attempted on an activity that is still alive, but initFail is
            // reported either way.
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                String text = ResourceUtils.getInstance().getString("xl_sdk_init_application_tips");
                ToastUtils.showCustomToast(activity, text);
            }
            sdkEventListener.initFail(SdkEventCode.initApplicationFail.getCode(), "");
            return;
        }
        // 设备id初始化
        deviceInfoInit();
        // 初始化全局变量
        MetaInfoManager.getInstance().initMetaInfo();
        // 初始化崩溃上报
        try {
            // A failure here is only logged, so broken crash reporting never stops SDK startup.
            // The false argument is Bugly's debug-mode flag.
            CrashReport.initCrashReport(globalApplication.getApplicationContext(), BUGLY_APPID, false);
            CrashReport.postCatchedException(new NormalReportException());
        } catch (Exception e) {
            LogUtils.e(e.getMessage());
        }
        // 上报用户数据
        HashMap<String, Object> commonMap = CommentInfoConfig.getInstance().getCommonMap();
        // Every common-map entry is attached to crash reports as user data. A null value is sent
        // as an empty string and any other value through toString().
        for (String s : commonMap.keySet()) {
            Object object = commonMap.get(s);
            CrashReport.putUserData(globalApplication, s, object != null ? object.toString() : "");
        }
        // xlogin平台的设备id
        if (StringUtils.stringIsEmpty(DeviceInfoManager.getInstance().getXlDeviceId())) {
            // When no platform device id is cached yet, the update check runs inside the fetch
            // callback, so later requests carry the id. Otherwise it runs at once on this thread.
            EventApiManager.getInstance().getDeviceId(() -> checkUpdateApp(sdkEventListener));
        } else {
            checkUpdateApp(sdkEventListener);
        }
    }

    /**
     * 检测最新版本并更新
     */
    private void checkUpdateApp(SdkEventListener sdkEventListener) {
        Activity context = ActivityCoreManager.getInstance().getCurrentActivity();
        // The update dialog needs a live foreground activity. Without one, init runs directly and
        // both the update check and the pre-login popups are skipped.
        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            EventApiManager.getInstance().checkUpdateApp(new CheckUpdateListener() {
                @Override
                public void success(UpdateVo updateVo) {
                    try {
                        // 当前app版本号
                        if (ToolsUtils.getCurrentApkVersion() >= 0) {
                            // 如果有新版本
                            if (updateVo.getVersionCode() > ToolsUtils.getCurrentApkVersion()) {
                                // Returns without calling init, because the dialog already on
                                // screen carries its own callback that will run the popups and
                                // init.
                                if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                    return;
                                }
                                // The dialog runs this lambda when it invokes its callback, so
                                // init is deferred until the user leaves the update prompt.
                                mUpdateDialog = new UpDateAppDialog(context, updateVo, () -> {
                                    showAutoDialogBeforeLogin();
                                    // 初始化SDK
                                    EventApiManager.getInstance().init(sdkEventListener);
                                });
                                mUpdateDialog.show();
                                // Stops here so that init does not also run below while the update
                                // dialog is open.
                                return;
                            }
                        }
                        showAutoDialogBeforeLogin();
                        // 初始化SDK
                        EventApiManager.getInstance().init(sdkEventListener);
                    } catch (Exception e) {
                        // Any error during the version check still falls through to the popups and
                        // init, so a bad update response cannot block startup.
                        LogUtils.e("error = " + e.getMessage());
                        showAutoDialogBeforeLogin();
                        // 初始化SDK
                        EventApiManager.getInstance().init(sdkEventListener);
                    }
                }

                @Override
                public void failInvoke() {
                    // 初始化SDK
                    EventApiManager.getInstance().init(sdkEventListener);
                }
            });
        } else {
            // 初始化SDK
            EventApiManager.getInstance().init(sdkEventListener);
        }
    }

    // 设置OAID和Android ID
    private void deviceInfoInit() {
        // Device identifiers are set before meta info and crash reporting in startInit, which runs
        // this first.
        DeviceInfoManager.getInstance().setGlobalOaid();
        DeviceInfoManager.getInstance().setAndroidId();
    }

    // 登录前的弹窗（文字 图片）
    private synchronized void showAutoDialogBeforeLogin() {
        // Fetches the pre-login popup config and builds the dialogs on the UI thread.
        // DialogManager shows its queue only if at least one dialog was added. A null activity at
        // callback time drops the popups silently.
        EventApiManager.getInstance().getAutoDialogLoginBefore(autoDialogVo -> {
            Activity activity = ActivityCoreManager.getInstance().getCurrentActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> {
                    boolean initDialog = false;
                    if (autoDialogVo != null) {
                        VoucherLinkVo voucherLinkVo = autoDialogVo.getCoupon_popups();
                        WebLinkVo webLinkVo = ConstantUtils.webLinkVo;
                        // The coupon web dialog is queued only when the coupon popup status is 1
                        // and a non-empty coupon URL is already held in ConstantUtils.webLinkVo.
                        if (voucherLinkVo != null && voucherLinkVo.getStatus() == 1 && webLinkVo != null
                                && StringUtils.stringNotEmpty(webLinkVo.getCoupon_url())) {
                            FullScreenWebDialog webDialog = FullScreenWebDialog.getInstance(activity);
                            webDialog.setUrl(webLinkVo.getCoupon_url());
                            DialogManager.getInstance().addDialog(webDialog);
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
                                    // sets initDialog. For example, types [0, 5, 1] queue two
                                    // dialogs.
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

}
