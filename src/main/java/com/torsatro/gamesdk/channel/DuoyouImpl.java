/*
 * Adapts the YWSdkApi singleton to the Channel contract: init registers one event listener and
 * opens the protocol screen, and the other methods forward login, logout, payment, role reports,
 * exit and activity callbacks to that same singleton. Results come back asynchronously through the
 * listener, which turns each YWSdkState into a LoginResult, a PayResult or a plain callback on the
 * ChannelCallBackListener stored by init. Call order matters: init must run first, because every
 * later SDK event is reported to the listener field it sets, and the SDK's own initialization only
 * starts once the protocol step succeeds.
 */
package com.torsatro.gamesdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.torsatro.qcfx.common.channel.Channel;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.common.utils.GsonUtils;
import com.ywsdk.android.bean.YWSdkPay;
import com.ywsdk.android.bean.YWSdkRole;
import com.ywsdk.android.bean.YWSdkState;
import com.ywsdk.android.bean.YWSdkUser;
import com.ywsdk.android.core.YWSdkApi;
import com.ywsdk.android.event.YWEventListener;

import java.util.HashMap;
import java.util.Map;

public class DuoyouImpl extends Channel {
    private static final String TAG = "神玩";

    private Activity mActivity;
    /**
     * Set only by init; the listener passed to login, logout, pay and the other calls is ignored,
     * so every result goes to this one.
     */
    private ChannelCallBackListener mChannelCallBackListener;

    /**
     * Does nothing here; all setup happens in init.
     */
    @Override
    public void initChannel(String gameId) {
    }

    @Override
    public void init(final Activity context, HashMap<String, Object> params, ChannelCallBackListener listener) {
        this.mChannelCallBackListener = listener;
        mActivity = context;
        // The event listener is registered before showProtocol is called, so the chain protocol
        // end, then onInit, then onInitFinished always has a handler when the first event arrives.
        YWSdkApi.getInstance().setEventListener(new YWEventListener() {

            @Override
            public void onProtocolEnd(YWSdkState state) {
                // Accepting the protocol starts SDK initialization; any other code closes the
                // activity and ends the process, so the game never continues past a rejected
                // protocol.
                if (state.getCode() == YWSdkState.Code.success) {
                    YWSdkApi.getInstance().onInit();
                } else {
                    context.finish();
                    System.exit(0);
                }
            }

            @Override
            public void onInitFinished(YWSdkState state) {
                // Success maps to true and every other code to false.
                if (state.getCode() == YWSdkState.Code.success) {
                    mChannelCallBackListener.onInitResult(true);
                } else {
                    mChannelCallBackListener.onInitResult(false);
                }
            }

            @Override
            public void onLoginFinished(YWSdkState state, YWSdkUser user) {
                if (state.getCode() == YWSdkState.Code.success) {
                    Log.d(TAG, "success: login");
                    // Builds the login payload as a JSON string: the uid is stored under both
                    // "uid" and "user_id", and "type" and "value" are fixed strings; the two empty
                    // strings given to LoginResult come before this JSON.
                    Map<String, String> extra = new HashMap<String, String>();

                    extra.put("token", user.getToken());
                    extra.put("uid", user.getUid());
                    extra.put("user_id", user.getUid());
                    extra.put("type", "1");
                    extra.put("value", "18");
                    mChannelCallBackListener.onLoginResult(new LoginResult(LoginResult.Type.SUCCESS, "", "",
                            GsonUtils.toJson(extra)));
                } else {
                    Log.d(TAG, "error: login");
                    mChannelCallBackListener.onLoginResult(new LoginResult(LoginResult.Type.FAILED));
                }
            }

            @Override
            public void onPayFinished(YWSdkState state, YWSdkPay pay) {
                // Three-way mapping: success, cancel, and any other code reported as a failure.
                if (state.getCode() == YWSdkState.Code.success) {
                    mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.SUCCESS));
                } else if (state.getCode() == YWSdkState.Code.cancel) {
                    mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.CANCEL));
                } else {
                    mChannelCallBackListener.onPayResult(new PayResult(PayResult.Type.FAILED));
                }
            }

            @Override
            public void onUpRoleFinished(YWSdkState state, YWSdkRole sdkRole) {
                // Role report outcomes are only logged; nothing reaches the game listener.
                if (state.getCode() == YWSdkState.Code.success) {
                    Log.d(TAG, "onUpRoleFinished: success");
                } else {
                    Log.d(TAG, "onUpRoleFinished: fail");
                }
            }

            @Override
            public void onLogoutFinished(YWSdkState state) {
                // Only a successful logout notifies the game; a failed one is only logged.
                if (state.getCode() == YWSdkState.Code.success) {
                    Log.d(TAG, "onLogoutFinished: success");
                    mChannelCallBackListener.onLogout();
                } else {
                    Log.d(TAG, "onLogoutFinished: fail");
                }
            }

            @Override
            public void onExitFinished(YWSdkState state) {
                // Success quits without calling onExit on the game listener, cancel does nothing
                // and leaves the game running, and any other code falls back to a local
                // confirmation dialog.
                if (state.getCode() == YWSdkState.Code.success) {
                    context.finish();
                    System.exit(0);
                } else if (state.getCode() == YWSdkState.Code.cancel) {

                } else {
                    // The channel exit flow did not complete; ask the player directly
                    new AlertDialog.Builder(context)
                            .setTitle("提示")
                            .setMessage("您确定要退出游戏吗？")
                            .setPositiveButton("确定", (dialog, which) -> {
                                // This fallback path is the only place the game listener is told
                                // about the exit, before the activity finishes and the process
                                // ends.
                                mChannelCallBackListener.onExit();
                                context.finish();
                                System.exit(0);
                            })
                            .setNegativeButton("取消", (dialog, which) -> {

                            })
                            .show();
                }
            }
        });
        // Starts the chain handled in onProtocolEnd above.
        YWSdkApi.getInstance().showProtocol();
    }

    @Override
    public void login(Activity activity, HashMap<String, Object> params, ChannelCallBackListener listener) {
        // Posts to the main looper so onLogin runs on the UI thread whatever thread login is
        // called from; the result arrives later in onLoginFinished.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                YWSdkApi.getInstance().onLogin();
            }
        });
    }

    @Override
    public void logout(Activity activity, ChannelCallBackListener listener) {
        // The outcome arrives in onLogoutFinished.
        YWSdkApi.getInstance().onLogout();
    }

    @Override
    public void pay(Activity activity, String orderJSON, ChannelCallBackListener listener) {

        Log.d(TAG, "pay: " + orderJSON);
        OrderJsonBean orderJsonBean = null;
        try {
            orderJsonBean = new Gson().fromJson(orderJSON, OrderJsonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Copies each order field one to one onto the SDK payment object.
        YWSdkPay sdkPay = new YWSdkPay()
                .setExtInfo(orderJsonBean.getExtInfo())                        //透传参数
                .setProductId(orderJsonBean.getProductId())                     //商品ID
                .setProductName(orderJsonBean.getProductName())              // 商品名称
                .setProductDesc(orderJsonBean.getProductDesc())               // 商品描述
                .setProductCount(orderJsonBean.getProductCount())                        // 购买商品的数量
                .setProductPrice(orderJsonBean.getProductPrice())                    // 商品价格
                .setCurrencyName(orderJsonBean.getCurrencyName())                 // 游戏币名称
                .setExchangeRate(orderJsonBean.getExchangeRate())                        // 游戏币汇率
                .setRoleId(orderJsonBean.getRoleId())                       // 角色id
                .setRoleName(orderJsonBean.getRoleName())                    // 角色名
                .setServerId(orderJsonBean.getServerId())                       // 服务器id
                .setServerName(orderJsonBean.getServerName());

        // The order's signature is passed through unchanged; this class neither computes nor
        // checks it.
        sdkPay.setExtSign(orderJsonBean.getExtSign()); //防篡改签名

        // The outcome comes back in onPayFinished.
        YWSdkApi.getInstance().onPay(sdkPay);

    }

    @Override
    public void reportRoleInfo(Activity activity, String roleJSON, ChannelCallBackListener listener) {
        Log.d(TAG, "reportRoleInfo: ");

        RoleInfoJsonBean roleInfoJsonBean = null;
        try {
            roleInfoJsonBean = new Gson().fromJson(roleJSON, RoleInfoJsonBean.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        YWSdkRole sdkRole = new YWSdkRole()
                //角色id
                .setRoleId(roleInfoJsonBean.getRoleId())
                //角色名称
                .setRoleName(roleInfoJsonBean.getRoleName())
                //角色等级
                .setRoleLevel(roleInfoJsonBean.getRoleLevel())
                //角色所在服务器id
                .setServerId(roleInfoJsonBean.getServerId())
                //角色所在服务器名称
                .setServerName(roleInfoJsonBean.getServerName())
                //角色拥有的游戏币数量
                .setBalance(roleInfoJsonBean.getBalance())
                //角色创建时间
                .setCreateTime(roleInfoJsonBean.getCreateTime())
                //帮派id
                .setPartyId(roleInfoJsonBean.getPartyId())
                //帮会名称
                .setPartyName(roleInfoJsonBean.getPartyName())
                //vip等级
                .setVipLevel(roleInfoJsonBean.getVipLevel())
                //战力
                .setRolePower(roleInfoJsonBean.getRolePower())
                //转生等级
                .setReincarnation(roleInfoJsonBean.getReincarnation())
                //职业
                .setProfession(roleInfoJsonBean.getProfession())
                //角色性别
                .setGender(YWSdkRole.Gender.male);

        // Event strings are matched exactly: any value other than "create", "online" or "offline",
        // including "Create" with a capital letter, is reported as a level-up.
        switch (roleInfoJsonBean.getRoleEvent()) {
            case "create":
                sdkRole.setRoleEvent(YWSdkRole.Event.create);//创建角色
                break;
            case "online":
                sdkRole.setRoleEvent(YWSdkRole.Event.online);//角色登录
                break;
            case "offline":
                sdkRole.setRoleEvent(YWSdkRole.Event.offline);//角色离线
                break;
            default:
                sdkRole.setRoleEvent(YWSdkRole.Event.levelUp);//角色等级提升
        }

        // The outcome is only logged, in onUpRoleFinished.
        YWSdkApi.getInstance().onUpRole(sdkRole);
    }

    @Override
    public String getSdkPlatform(Activity activity) {
        // Fixed platform identifier for this channel; the activity is not used.
        return "hfsw1default";
    }

    @Override
    public boolean isNeedUploadRealNameInfo() {
        // Tells the caller this channel needs no real-name data upload.
        return false;
    }

    @Override
    public boolean exit(Activity activity, int keyCode, KeyEvent event) {
        // Hands the exit decision to the SDK and returns true in every case; what happens next is
        // decided in onExitFinished.
        YWSdkApi.getInstance().onExit();
        return true;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The base Channel handles the result first, then the same values are forwarded to the
        // SDK.
        super.onActivityResult(activity, requestCode, resultCode, data);
        YWSdkApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Same order as onActivityResult: base class first, then the SDK.
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        YWSdkApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
