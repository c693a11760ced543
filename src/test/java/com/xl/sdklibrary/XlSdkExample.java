/*
 * Plays a full session against the local XlServer: init, account login, the real-name form, role
 * creation, a payment whose page is then closed, the float view and logout. At each step it waits
 * on the Player's recorded callbacks or on the latest shown dialog.
 */
package com.xl.sdklibrary;

import android.app.Activity;
import android.app.Dialog;

import com.torsatro.gamesdk.channel.ParamUtils;
import com.xl.sdklibrary.ui.dialog.AntiDialog;
import com.xl.sdklibrary.ui.dialog.LoginDialog;
import com.xl.sdklibrary.vo.PayInfoVo;
import com.xl.sdklibrary.vo.RoleInfoVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import xlserver.XlServer;

/**
 * Plays the game against the stand-in server: mvn test -Dtest=XlSdkExample
 */
@RunWith(RobolectricTestRunner.class)
public class XlSdkExample {

    @Test
    public void play() throws Exception {
        // The server listens at the URL stored in the manifest meta-data XL_BASE_URL.
        XlServer.start(ParamUtils.getMetaData(RuntimeEnvironment.getApplication(), "XL_BASE_URL"));
        Player player = new Player(true);
        // initApplication with the application comes before sdkInit with the activity.
        XLSdkConfig.initApplication(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XLSdkConfig.sdkInit(activity, player);
        player.waitToHear("initSuccess");

        XLSdkConfig.sdkLogin(activity, player);
        Dialog login = Player.waitForDialog(LoginDialog.class);
        Player.fill(login, "xl_login_account", "player1");
        Player.fill(login, "xl_login_password", "secret");
        Player.click(login, "xl_login_btn");
        // After the account login the real-name dialog appears, and login success is heard only
        // after it is submitted.
        Dialog anti = Player.waitForDialog(AntiDialog.class);
        Player.fill(anti, "xl_anti_name", "张三");
        Player.fill(anti, "xl_anti_id_card", "110101199001011234");
        Player.click(anti, "xl_anti_submit");
        Player.waitFor(() -> player.heard.stream().anyMatch(e -> e.startsWith("loginSuccess")));

        RoleInfoVo role = new RoleInfoVo();
        role.setRoleId("r1");
        role.setRoleName("hero");
        role.setServerId("s1");
        XLSdkConfig.createRole(role, player);
        player.waitToHear("roleSuccess");

        PayInfoVo payInfo = new PayInfoVo();
        payInfo.setProductId("gem60");
        payInfo.setAmount(600);
        // Only the product id and amount are set; the other PayInfoVo fields stay null.
        XLSdkConfig.sdkPay(activity, payInfo, player);
        // Waits for a showing dialog other than the earlier real-name one, which is taken to be
        // the payment page.
        Player.waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog() != anti);
        System.out.println("pay page open, closing it");
        // Closing it through xl_web_close leads the SDK to report payFail.
        Player.click(ShadowDialog.getLatestDialog(), "xl_web_close");
        Player.waitFor(() -> player.heard.stream().anyMatch(e -> e.startsWith("payFail")));

        XLSdkConfig.showFloatView(activity);
        XLSdkConfig.sdkLogOut(player);
    }
}
