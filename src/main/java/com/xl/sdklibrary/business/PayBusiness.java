/*
 * Runs payment as a web page in a full-screen dialog. pay creates an order and shows its pay URL.
 * Dismissing the dialog starts a status query, whose result goes to the stored game listener.
 * initPayWebDialog must first run with a current activity, or pay fails with notLogin.
 * destroyPayWeb detaches the dismiss hook and drops both the dialog and the listener.
 */
package com.xl.sdklibrary.business;

import android.app.Activity;

import com.xl.sdklibrary.Manager.ActivityCoreManager;
import com.xl.sdklibrary.Manager.EventApiManager;
import com.xl.sdklibrary.enums.SdkEventCode;
import com.xl.sdklibrary.listener.SdkEventListener;
import com.xl.sdklibrary.ui.dialog.FullScreenWebDialog;
import com.xl.sdklibrary.utils.ConstantUtils;
import com.xl.sdklibrary.utils.StringUtils;
import com.xl.sdklibrary.vo.PayInfoVo;

/**
 * 下单后在网页中支付，关闭网页时查询订单结果
 */
public class PayBusiness {

    private volatile static PayBusiness instance;
    private volatile SdkEventListener sdkEventListener = null;
    private volatile FullScreenWebDialog payWebDialog = null;

    public static PayBusiness getInstance() {
        if (instance == null) {
            synchronized (PayBusiness.class) {
                if (instance == null) {
                    instance = new PayBusiness();
                }
            }
        }
        return instance;
    }

    private PayBusiness() {
    }

    public void initPayWebDialog(SdkEventListener sdkEventListener) {
        // The listener is stored even when no activity exists, but the dialog is then left unset.
        this.sdkEventListener = sdkEventListener;
        Activity activity = ActivityCoreManager.getInstance().getCurrentActivity();
        if (activity == null) {
            return;
        }
        payWebDialog = new FullScreenWebDialog(activity);
        payWebDialog.setOnDismissListener(dialog -> queryOrder());
    }

    public void destroyPayWeb() {
        if (payWebDialog != null) {
            // The dismiss listener is removed before dismissing, so closing the dialog here does
            // not start an order query.
            payWebDialog.setOnDismissListener(null);
            payWebDialog.dismiss();
        }
        payWebDialog = null;
        sdkEventListener = null;
    }

    public void pay(Activity activity, PayInfoVo payInfo, SdkEventListener sdkEventListener) {
        // Reports notLogin both when the user is logged out and when the dialog was never
        // prepared.
        if (!ConstantUtils.isLogin || payWebDialog == null) {
            sdkEventListener.payFail(SdkEventCode.notLogin.getCode(), "");
            return;
        }
        this.sdkEventListener = sdkEventListener;
        EventApiManager.getInstance().createOrder(payInfo, orderVo -> {
            if (orderVo == null) {
                sdkEventListener.payFail(SdkEventCode.payFail.getCode(), "");
                return;
            }
            // Kept in a shared field so the dismiss handler can find which order to query.
            ConstantUtils.payOrderId = orderVo.getOrder_id();
            payWebDialog.setUrl(orderVo.getPay_url());
            payWebDialog.show();
        });
    }

    /**
     * Reads and then clears the pending id before querying, so a second dismissal without a new
     * order does nothing. Status 1 is reported as paySuccess with the order id. Any other status,
     * or a failed query, is reported as payCancel.
     */
    private void queryOrder() {
        String orderId = ConstantUtils.payOrderId;
        SdkEventListener listener = sdkEventListener;
        if (StringUtils.stringIsEmpty(orderId) || listener == null) {
            return;
        }
        ConstantUtils.payOrderId = "";
        EventApiManager.getInstance().queryOrder(orderId, orderVo -> {
            if (orderVo != null && orderVo.getStatus() == 1) {
                listener.paySuccess(orderId);
            } else {
                listener.payFail(SdkEventCode.payCancel.getCode(), "");
            }
        });
    }
}
