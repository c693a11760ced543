/*
 * Robolectric tests drive the SDK through its public XLSdkConfig calls against an in-process
 * XlServer, with a Player passed as the listener to every call; assertions then check the events
 * recorded in player.heard, the dialogs shown, toasts, started intents and what the server
 * recorded. setUp runs before each test and gets a new empty server on the port named by the
 * manifest's XL_BASE_URL, initialises the application and builds an Activity. tearDown dismisses
 * every dialog still showing and then logs out. Each test first sets the server fields that shape
 * its answers, then calls the SDK.
 */
package com.xl.sdklibrary;

import static com.xl.sdklibrary.Player.click;
import static com.xl.sdklibrary.Player.fill;
import static com.xl.sdklibrary.Player.view;
import static com.xl.sdklibrary.Player.waitFor;
import static com.xl.sdklibrary.Player.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsatro.gamesdk.channel.ParamUtils;
import com.xl.sdklibrary.Manager.DeviceInfoManager;
import com.xl.sdklibrary.ui.dialog.AntiDialog;
import com.xl.sdklibrary.ui.dialog.FullScreenWebDialog;
import com.xl.sdklibrary.ui.dialog.HistoryLoginDialog;
import com.xl.sdklibrary.ui.dialog.ImageDialog;
import com.xl.sdklibrary.ui.dialog.LoginDialog;
import com.xl.sdklibrary.ui.dialog.QuickLogin;
import com.xl.sdklibrary.ui.dialog.TextDialog;
import com.xl.sdklibrary.ui.dialog.UpDateAppDialog;
import com.xl.sdklibrary.utils.ConstantUtils;
import com.xl.sdklibrary.utils.ResourceUtils;
import com.xl.sdklibrary.utils.SpUtils;
import com.xl.sdklibrary.vo.PayInfoVo;
import com.xl.sdklibrary.vo.RoleInfoVo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.stream.Collectors;

import xlserver.XlServer;

@RunWith(RobolectricTestRunner.class)
public class XlSdkTest {

    /**
     * This one instance is the listener for every SDK call in a test, so the events in its heard
     * list accumulate across the whole test.
     */
    private final Player player = new Player(false);
    private XlServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // The URL is read from the manifest metadata the SDK also uses, so the server listens on
        // the port the SDK will call. XlServer.start keeps one socket for the run but returns a
        // fresh server with empty maps each time, so no accounts, tokens or orders carry over
        // between tests.
        server = XlServer.start(ParamUtils.getMetaData(RuntimeEnvironment.getApplication(), "XL_BASE_URL"));
        XLSdkConfig.initApplication(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        ShadowDialog.getShownDialogs().forEach(Dialog::dismiss);
        XLSdkConfig.sdkLogOut(player);
    }

    /**
     * Single quotes are swapped for double quotes so JSON can be written inline without escapes,
     * e.g. "{'a':1}" parses as {"a":1}; any apostrophe inside a value is swapped as well.
     */
    private static JsonObject json(String text) {
        return JsonParser.parseString(text.replace('\'', '"')).getAsJsonObject();
    }

    /**
     * Resolves a view id by resource name, for the views the SDK adds to the activity rather than
     * to a dialog, such as the float icon.
     */
    private static int id(String name) {
        return ResourceUtils.getInstance().getId(name);
    }

    private void init() throws Exception {
        XLSdkConfig.sdkInit(activity, player);
        player.waitToHear("initSuccess");
    }

    /**
     * Returns as soon as the button is clicked, without waiting for a result, so callers can check
     * a toast or retype into the same dialog.
     */
    private Dialog login(String account, String password) throws Exception {
        XLSdkConfig.sdkLogin(activity, player);
        Dialog dialog = waitForDialog(LoginDialog.class);
        fill(dialog, "xl_login_account", account);
        fill(dialog, "xl_login_password", password);
        click(dialog, "xl_login_btn");
        return dialog;
    }

    // a new account: login dialog, then the real-name dialog
    private void loginVerified() throws Exception {
        // The first account on a fresh server is registered with login_uid "uid" + (users.size() +
        // 1), i.e. "uid1", and with idcard_verify 0, which is why the real-name dialog follows.
        // The server's realname path sets idcard_verify to 1 without checking the name or number.
        login("player", "pw");
        Dialog anti = waitForDialog(AntiDialog.class);
        fill(anti, "xl_anti_name", "张三");
        fill(anti, "xl_anti_id_card", "110101199001011234");
        click(anti, "xl_anti_submit");
        player.waitToHear("loginSuccess uid1");
    }

    /**
     * Waits until the event has been heard exactly times times, not at least that many; this is
     * needed where the same event recurs, e.g. "loginSuccess uid1" heard 2 and then 3 times in
     * historyLogin.
     */
    private void waitToHear(String event, int times) throws Exception {
        waitFor(() -> Collections.frequency(player.heard, event) == times);
    }

    /**
     * The Robolectric shadow of the dialog's WebView remembers the last URL passed to loadUrl.
     */
    private String loadedUrl(Dialog dialog) {
        return shadowOf((WebView) view(dialog, "xl_web_view")).getLastLoadedUrl();
    }

    @Test
    public void initShowsPopupsOneAtATime() throws Exception {
        // The server returns popupsBefore for requests that carry no token. Both popups are listed
        // here, but the image dialog is expected only after the text dialog is closed.
        server.popupsBefore = json("{'init_popups':{'status':1,'popups':[{'type':0,'title':'T'},{'type':1,'image_url':'http://localhost:1/a.png'}]}}");
        init();
        // The server maps each android_id to a generated device id, so this checks that the SDK
        // kept the id the server issued.
        assertTrue(server.devices.containsValue(DeviceInfoManager.getInstance().getXlDeviceId()));
        Dialog text = waitForDialog(TextDialog.class);
        assertEquals("T", ((TextView) view(text, "xl_text_title")).getText().toString());
        click(text, "xl_text_close");
        Dialog image = waitForDialog(ImageDialog.class);
        click(image, "xl_image_close");
        assertFalse(image.isShowing());
    }

    @Test
    public void updateDialogHoldsInit() throws Exception {
        // With force 1 the "later" button must be hidden, and the update button must start an
        // activity whose data is the download URL.
        server.update = json("{'versionCode':5,'content':'v5','download_url':'http://localhost/v5.apk','force':1}");
        XLSdkConfig.sdkInit(activity, player);
        Dialog update = waitForDialog(UpDateAppDialog.class);
        assertEquals(View.GONE, view(update, "xl_update_later").getVisibility());
        click(update, "xl_update_btn");
        assertEquals("http://localhost/v5.apk", shadowOf(activity).getNextStartedActivity().getDataString());
        update.dismiss();
        // The server returns this same object, so changing force in place alters the answer to the
        // next init. With the update dialog still open nothing has been heard yet; initSuccess
        // comes only after "later" is clicked.
        server.update.addProperty("force", 0);
        XLSdkConfig.sdkInit(activity, player);
        update = waitForDialog(UpDateAppDialog.class);
        assertTrue(player.heard.isEmpty());
        click(update, "xl_update_later");
        player.waitToHear("initSuccess");
    }

    @Test
    public void initFailures() throws Exception {
        // Three failures in turn: a null application gives 1001, a missing XL_APP_ID gives 1002,
        // and a login that follows the failed init gives 2001 with a toast.
        XLSdkConfig.initApplication(null);
        XLSdkConfig.sdkInit(activity, player);
        player.waitToHear("initFail 1001");
        XLSdkConfig.initApplication(RuntimeEnvironment.getApplication());
        // The shadow package manager's mutable package info is edited in place, so the next
        // metadata read by the SDK no longer has XL_APP_ID.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("XL_APP_ID");
        XLSdkConfig.sdkInit(activity, player);
        player.waitToHear("initFail 1002");
        XLSdkConfig.sdkLogin(activity, player);
        player.waitToHear("loginFail 2001");
        assertEquals("请先初始化SDK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginWithRealNameThenPopups() throws Exception {
        // redPoint is answered by the server's redpoint path, and popupsAfter is returned once a
        // request carries a token, so both take effect only after login.
        server.redPoint = 1;
        server.links = json("{'coupon_url':'http://localhost/coupon'}");
        server.popupsAfter = json("{'coupon_popups':{'status':1}}");
        init();
        login("player", "pw");
        Dialog anti = waitForDialog(AntiDialog.class);
        // An empty submit must leave the dialog open with a toast; the same dialog is then filled
        // and submitted again.
        click(anti, "xl_anti_submit");
        assertEquals("请输入姓名和身份证号", ShadowToast.getTextOfLatestToast());
        fill(anti, "xl_anti_name", "张三");
        fill(anti, "xl_anti_id_card", "110101199001011234");
        click(anti, "xl_anti_submit");
        player.waitToHear("loginSuccess uid1");
        assertEquals("http://localhost/coupon", loadedUrl(waitForDialog(FullScreenWebDialog.class)));
        View redPoint = activity.findViewById(id("xl_float_red_point"));
        waitFor(() -> redPoint.getVisibility() == View.VISIBLE);
    }

    @Test
    public void loginFailuresAndCancel() throws Exception {
        init();
        // With "pw" stored for the account, any other password gets the server error "wrong
        // password". The empty password yields a different toast, so it is rejected before that
        // message could come back.
        server.passwords.put("player", "pw");
        Dialog dialog = login("player", "");
        assertEquals("请输入账号和密码", ShadowToast.getTextOfLatestToast());
        fill(dialog, "xl_login_password", "bad");
        click(dialog, "xl_login_btn");
        player.waitToHear("loginFail 2001");
        // A failed login keeps the dialog open; only the close button dismisses it and reports
        // 2002.
        assertTrue(dialog.isShowing());
        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        click(dialog, "xl_login_close");
        player.waitToHear("loginFail 2002");
        assertFalse(dialog.isShowing());
    }

    @Test
    public void historyLogin() throws Exception {
        init();
        loginVerified();
        XLSdkConfig.sdkLogin(activity, player);
        // After one verified login, the next sdkLogin shows the history dialog with the saved
        // account instead of the login form.
        Dialog history = waitForDialog(HistoryLoginDialog.class);
        assertEquals("player", ((TextView) view(history, "xl_history_account")).getText().toString());
        click(history, "xl_history_enter");
        waitToHear("loginSuccess uid1", 2);
        XLSdkConfig.sdkLogin(activity, player);
        click(waitForDialog(HistoryLoginDialog.class), "xl_history_other");
        Dialog dialog = waitForDialog(LoginDialog.class);
        // a verified account goes in at once
        fill(dialog, "xl_login_account", "player");
        fill(dialog, "xl_login_password", "pw");
        click(dialog, "xl_login_btn");
        waitToHear("loginSuccess uid1", 3);
        // Clearing tokens makes any token login fail with "token expired", so the next sdkLogin
        // ends at the plain login dialog.
        server.tokens.clear();
        XLSdkConfig.sdkLogin(activity, player);
        waitForDialog(LoginDialog.class);
    }

    @Test
    public void quickLoginOpensBoxApp() throws Exception {
        // Installs a package with the box app's name and a launcher activity, so a launch intent
        // for it resolves and sdkLogin offers QuickLogin.
        ResolveInfo box = new ResolveInfo();
        box.activityInfo = new ActivityInfo();
        box.activityInfo.packageName = ConstantUtils.boxAppName;
        box.activityInfo.name = "Main";
        shadowOf(activity.getPackageManager()).installPackage(new android.content.pm.PackageInfo() {{
            packageName = ConstantUtils.boxAppName;
        }});
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ConstantUtils.boxAppName), box);
        init();
        XLSdkConfig.sdkLogin(activity, player);
        Dialog quick = waitForDialog(QuickLogin.class);
        click(quick, "xl_quick_login");
        assertEquals(ConstantUtils.boxAppName, shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        click(quick, "xl_quick_other");
        waitForDialog(LoginDialog.class).dismiss();
        // after a logout, quick login answers the new activity and listener
        XLSdkConfig.sdkLogOut(player);
        Activity next = Robolectric.buildActivity(Activity.class).setup().get();
        XLSdkConfig.sdkLogin(next, player);
        click(waitForDialog(QuickLogin.class), "xl_quick_other");
        // The dialog's context wraps an activity, and the test expects it to be the new one passed
        // to sdkLogin rather than the first activity.
        assertEquals(next, ((ContextWrapper) waitForDialog(LoginDialog.class).getContext()).getBaseContext());
    }

    @Test
    public void roleReports() throws Exception {
        RoleInfoVo role = new RoleInfoVo();
        role.setRoleId("r1");
        init();
        XLSdkConfig.createRole(role, player);
        // Role reports before login fail with 2003. After login both are recorded on the server in
        // call order, and once the server's tokens are cleared the report fails with 4001.
        player.waitToHear("roleFail 2003");
        loginVerified();
        XLSdkConfig.createRole(role, player);
        XLSdkConfig.roleUpdate(role, player);
        waitToHear("roleSuccess", 2);
        // Only role records are kept, because heartbeat and event requests are stored in the same
        // list.
        assertEquals("[create r1, update r1]", server.records.stream().filter(r -> r.get("path").getAsString().equals("role"))
                .map(r -> r.get("event").getAsString() + " " + r.get("roleId").getAsString()).collect(Collectors.toList()).toString());
        server.tokens.clear();
        XLSdkConfig.createRole(role, player);
        player.waitToHear("roleFail 4001");
    }

    @Test
    public void payThroughWebPage() throws Exception {
        PayInfoVo payInfo = new PayInfoVo();
        payInfo.setAmount(600);
        init();
        XLSdkConfig.sdkPay(activity, payInfo, player);
        // The server numbers orders "order" + (orders.size() + 1), so the first pay is order1 and
        // the second order2, and the pay_url it returns is built from the base URL, "pay/" and the
        // order id.
        player.waitToHear("payFail 2003");
        loginVerified();
        XLSdkConfig.sdkPay(activity, payInfo, player);
        Dialog page = waitForDialog(FullScreenWebDialog.class);
        assertEquals("order1", ConstantUtils.payOrderId);
        assertTrue(loadedUrl(page).endsWith("/pay/order1"));
        click(page, "xl_web_close");
        // Closing the page while the order's status is still 0 reports 3002.
        player.waitToHear("payFail 3002");
        XLSdkConfig.sdkPay(activity, payInfo, player);
        waitForDialog(FullScreenWebDialog.class);
        // The server answers order/status with this stored object, so setting status 1 here makes
        // the following close report paySuccess.
        server.orders.get("order2").addProperty("status", 1);
        click(page, "xl_web_close");
        player.waitToHear("paySuccess order2");
    }

    @Test
    public void floatViewOpensUserCentre() throws Exception {
        server.links = json("{'user_center_url':'http://localhost/user'}");
        init();
        XLSdkConfig.showFloatView(activity);
        // Runs the main-looper tasks posted by showFloatView; before login no icon may have been
        // added.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.findViewById(id("xl_float_icon")));
        loginVerified();
        View icon = activity.findViewById(id("xl_float_icon"));
        icon.performClick();
        assertEquals("http://localhost/user", loadedUrl(waitForDialog(FullScreenWebDialog.class)));
        XLSdkConfig.hiddenFloatView();
        // Hiding the float view hides the icon's parent container, not the icon itself.
        assertEquals(View.GONE, ((View) icon.getParent()).getVisibility());
    }

    @Test
    public void lifecycleMovesFloatAndExit() throws Exception {
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        init();
        loginVerified();
        XLSdkConfig.onActivityDestroyed(activity);
        assertNull(activity.findViewById(id("xl_float_icon")));
        // A saved floatLocal position must be applied when the float view is shown on another
        // activity, so its container's x becomes 30.
        SpUtils.saveString("floatLocal", "{\"floatX\":30,\"floatY\":40}");
        XLSdkConfig.onActivityResumed(other);
        XLSdkConfig.showFloatView(other);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30f, ((View) other.findViewById(id("xl_float_icon")).getParent()).getX(), 0);
        XLSdkConfig.sdkExit();
        shadowOf(Looper.getMainLooper()).idle();
        // sdkExit must show a platform AlertDialog once the posted work has run.
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
    }

    @Test
    public void heartbeatUntilLogout() throws Exception {
        init();
        loginVerified();
        // One heartbeat is recorded right after login; advancing the main looper's clock by a
        // minute must produce a second one.
        waitFor(() -> heartbeats() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor(() -> heartbeats() == 2);
        XLSdkConfig.sdkLogOut(player);
        player.waitToHear("logoutSuccess");
        assertNull(activity.findViewById(id("xl_float_icon")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // Gives any request still in flight time to reach the server, so the count of 2 shows that
        // no heartbeat followed the logout.
        Thread.sleep(100);
        assertEquals(2, heartbeats());
        XLSdkConfig.sdkLogin(activity, player);
        waitForDialog(LoginDialog.class);
    }

    /**
     * Counts the heartbeat requests the server has recorded so far.
     */
    private long heartbeats() {
        return server.records.stream().filter(r -> r.get("path").getAsString().equals("heartbeat")).count();
    }
}
