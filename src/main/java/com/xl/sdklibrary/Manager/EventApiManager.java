/*
 * Client for the platform HTTP API. Each call merges the common parameters with its own fields,
 * POSTs them as JSON to the base URL plus a path, and parses the code/msg/data envelope. The
 * result is handed back on the main thread. All requests run one at a time on a single background
 * thread, so they are sent in submission order and a slow one delays those behind it. Typed
 * wrappers turn each answer into listener calls, and null data means failure, whether from a
 * transport error or a nonzero code.
 */
package com.xl.sdklibrary.Manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xl.sdklibrary.config.CommentInfoConfig;
import com.xl.sdklibrary.enums.SdkEventCode;
import com.xl.sdklibrary.listener.CheckUpdateListener;
import com.xl.sdklibrary.listener.LoginListener;
import com.xl.sdklibrary.listener.RealNameListener;
import com.xl.sdklibrary.listener.SdkEventListener;
import com.xl.sdklibrary.listener.UserInfoListener;
import com.xl.sdklibrary.listener.ValueListener;
import com.xl.sdklibrary.utils.ConstantUtils;
import com.xl.sdklibrary.utils.LogUtils;
import com.xl.sdklibrary.utils.UserInfoJsonUtils;
import com.xl.sdklibrary.vo.AutoDialogVo;
import com.xl.sdklibrary.vo.OrderVo;
import com.xl.sdklibrary.vo.PayInfoVo;
import com.xl.sdklibrary.vo.RoleInfoVo;
import com.xl.sdklibrary.vo.UpdateVo;
import com.xl.sdklibrary.vo.UserDetailVo;
import com.xl.sdklibrary.vo.UserVo;
import com.xl.sdklibrary.vo.WebLinkVo;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * XL平台接口：POST JSON，应答 {"code":0,"msg":"","data":{}}；每个请求都在主线程回调一次
 */
public class EventApiManager {

    private volatile static EventApiManager instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Every answer and bitmap callback is posted through this main-looper handler, so listeners
     * may touch views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static EventApiManager getInstance() {
        if (instance == null) {
            synchronized (EventApiManager.class) {
                if (instance == null) {
                    instance = new EventApiManager();
                }
            }
        }
        return instance;
    }

    private EventApiManager() {
    }

    /**
     * Internal callback for post. code stays -1 when the request failed before a code was read,
     * and msg then holds the exception text.
     */
    private interface Answer<T> {
        // data为null表示失败
        void on(T data, int code, String msg);
    }

    /**
     * The body and URL are built on the calling thread, so the common map reflects device and meta
     * values at call time; only I/O happens on the worker. The URL is plain concatenation, so the
     * base URL must supply any separating slash. Caller fields are added after the common ones and
     * override keys they share. A null answer makes the request fire-and-forget.
     */
    private <T> void post(String path, Map<String, Object> fields, Class<T> type, Answer<T> answer) {
        HashMap<String, Object> body = CommentInfoConfig.getInstance().getCommonMap();
        body.putAll(fields);
        String url = MetaInfoManager.getInstance().getBaseUrl() + path;
        executor.execute(() -> {
            T data = null;
            int code = -1;
            String msg;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(gson.toJson(body).getBytes(StandardCharsets.UTF_8));
                }
                try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = gson.fromJson(reader, JsonObject.class);
                    // A non-JSON or empty body, or a reply without a code field, throws and lands
                    // in the catch. If code was already read and a later step throws, code keeps
                    // the server value while data stays null.
                    code = json.get("code").getAsInt();
                    msg = json.has("msg") ? json.get("msg").getAsString() : "";
                    // Data is decoded only for code 0. For example, code 5 with msg x reaches the
                    // answer as on(null, 5, x). A code-0 reply without a data field also decodes
                    // to null, so it is treated as failure.
                    if (code == 0) {
                        data = gson.fromJson(json.get("data"), type);
                    }
                }
            } catch (Exception e) {
                // String.valueOf keeps msg non-null even when the exception has no message, giving
                // the text null.
                msg = String.valueOf(e.getMessage());
                LogUtils.e(path + " error = " + msg);
            }
            // These values are copied into effectively final locals because the lambda posted to
            // the main thread cannot capture the reassigned variables.
            T result = data;
            int resultCode = code;
            String resultMsg = msg;
            if (answer != null) {
                mainHandler.post(() -> answer.on(result, resultCode, resultMsg));
            }
        });
    }

    /**
     * Arguments alternate key, value, and keys must be Strings. An odd count throws
     * ArrayIndexOutOfBoundsException at the last key. For example, fields("a", 1, "b", 2) gives
     * {a=1, b=2}, and fields() gives an empty map.
     */
    private static HashMap<String, Object> fields(Object... keyValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private String token() {
        UserVo userVo = UserInfoJsonUtils.getInstance().getUserVo();
        // Returns an empty string when no user is stored, so token-bearing requests still go out,
        // with an empty token.
        return userVo == null ? "" : userVo.getToken();
    }

    // 对象的字段加上当前token
    private HashMap<String, Object> tokenFields(Object vo) {
        // Round-trips the object through Gson to get a map of its serialized fields. Gson reads
        // JSON numbers back into a raw map as Double, so an int field of 3 is sent as 3.0. The
        // token put afterwards replaces any token field of the object.
        HashMap<String, Object> map = gson.fromJson(gson.toJson(vo), HashMap.class);
        map.put("token", token());
        return map;
    }

    public void getDeviceId(Runnable next) {
        DeviceInfoManager device = DeviceInfoManager.getInstance();
        // next runs after every outcome, so startup continues even when this request fails. On
        // success, the server's device_id replaces the stored one and goes into later common maps.
        post("device", fields("android_id", device.getAndroidId(), "oaid", device.getOaid()), JsonObject.class,
                (data, code, msg) -> {
                    if (data != null) {
                        device.setXlDeviceId(data.get("device_id").getAsString());
                    }
                    next.run();
                });
    }

    public void init(SdkEventListener listener) {
        // Only null versus non-null data matters here; the content of data is ignored.
        post("init", fields(), JsonObject.class, (data, code, msg) -> {
            if (data != null) {
                listener.initSuccess();
            } else {
                listener.initFail(SdkEventCode.initFail.getCode(), msg);
            }
        });
    }

    public void checkUpdateApp(CheckUpdateListener listener) {
        post("update", fields(), UpdateVo.class, (data, code, msg) -> {
            if (data != null) {
                listener.success(data);
            } else {
                listener.failInvoke();
            }
        });
    }

    public void getAutoDialogLoginBefore(ValueListener<AutoDialogVo> listener) {
        getAutoDialog("", listener);
    }

    public void getAutoDialog(String token, ValueListener<AutoDialogVo> listener) {
        // The listener gets null on any failure. The login-before variant sends an empty token.
        post("popups", fields("token", token), AutoDialogVo.class, (data, code, msg) -> listener.invoke(data));
    }

    public void getWebUrl(Runnable next) {
        // On failure the previously stored links are kept, null before the first success, and next
        // still runs.
        post("links", fields(), WebLinkVo.class, (data, code, msg) -> {
            if (data != null) {
                ConstantUtils.webLinkVo = data;
            }
            next.run();
        });
    }

    public void login(String account, String password, LoginListener listener) {
        userLogin(fields("account", account, "password", password), listener);
    }

    public void tokenLogin(String token, LoginListener listener) {
        userLogin(fields("token", token), listener);
    }

    private void userLogin(HashMap<String, Object> fields, LoginListener listener) {
        // Both login forms share the login path and pass login as the event string on success.
        post("login", fields, UserVo.class, (data, code, msg) -> {
            if (data != null) {
                listener.loginSuccess(data, "login");
            } else {
                listener.loginFail(SdkEventCode.loginFail.getCode(), msg);
            }
        });
    }

    public void getUserInfo(UserVo userVo, UserInfoListener listener) {
        post("user", fields("token", userVo.getToken()), UserDetailVo.class, (data, code, msg) -> {
            if (data != null) {
                listener.successInvoke(data);
            } else {
                listener.failInvoke();
            }
        });
    }

    public void realName(String token, String name, String idCard, RealNameListener listener) {
        // The server code and msg are forwarded on both outcomes, so a success carries code 0.
        post("realname", fields("token", token, "name", name, "id_card", idCard), JsonObject.class,
                (data, code, msg) -> {
                    if (data != null) {
                        listener.realNameSuccess(code, msg);
                    } else {
                        listener.realFail(code, msg);
                    }
                });
    }

    public void getFloatRedPoint(String token) {
        // Failure is silent. The red point is shown only when red_point equals 1, and only if a
        // float view exists when the answer arrives.
        post("redpoint", fields("token", token), JsonObject.class, (data, code, msg) -> {
            if (data != null) {
                FloatViewManager.getInstance().setRedPoint(data.get("red_point").getAsInt() == 1);
            }
        });
    }

    public void heartBeat() {
        // No answer is registered, so a failure only reaches the log.
        post("heartbeat", fields("token", token()), JsonObject.class, null);
    }

    // 上报角色，event为create或update
    public void reportRole(RoleInfoVo roleInfo, String event, SdkEventListener listener) {
        HashMap<String, Object> map = tokenFields(roleInfo);
        // Added after the object's fields, so this overrides any field named event.
        map.put("event", event);
        post("role", map, JsonObject.class, (data, code, msg) -> {
            if (data != null) {
                listener.roleSuccess();
            } else {
                listener.roleFail(SdkEventCode.roleFail.getCode(), msg);
            }
        });
    }

    public void reportEvent(String event, HashMap<String, Object> fields) {
        // These puts change the caller's map in place.
        fields.put("token", token());
        fields.put("event", event);
        post("event", fields, JsonObject.class, null);
    }

    public void createOrder(PayInfoVo payInfo, ValueListener<OrderVo> listener) {
        post("order", tokenFields(payInfo), OrderVo.class, (data, code, msg) -> listener.invoke(data));
    }

    public void queryOrder(String orderId, ValueListener<OrderVo> listener) {
        // Sent without a token, so only the order id and the common parameters identify the order.
        post("order/status", fields("order_id", orderId), OrderVo.class, (data, code, msg) -> listener.invoke(data));
    }

    /**
     * Shares the request thread, so an image waits behind any pending API calls. The listener gets
     * null when the download fails or the stream cannot be decoded.
     */
    public void loadBitmap(String url, ValueListener<Bitmap> listener) {
        executor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                LogUtils.e("image error = " + e.getMessage());
            }
            Bitmap result = bitmap;
            mainHandler.post(() -> listener.invoke(result));
        });
    }
}
