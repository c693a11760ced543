/*
 * Runs the Duoyou channel once under Robolectric, as a game host would: init, login, pay, role
 * report and logout, printing each callback the channel delivers.
 */
package com.torsatro.gamesdk.channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Plays the host: mvn test -Dtest=DuoyouExample
 */
@RunWith(RobolectricTestRunner.class)
public class DuoyouExample {

    @Test
    public void play() {
        // setup() takes the activity through create, start and resume, so dialogs can attach to
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelCallBackListener listener = new ChannelCallBackListener() {
            public void onInitResult(boolean success) { System.out.println("init: " + success); }

            public void onLoginResult(LoginResult result) { System.out.println("login: " + result); }

            // Only the pay result's type is printed.
            public void onPayResult(PayResult result) { System.out.println("pay: " + result.type); }

            public void onLogout() { System.out.println("logout"); }

            public void onExit() { System.out.println("exit"); }
        };
        DuoyouImpl channel = new DuoyouImpl();
        channel.init(activity, new HashMap<>(), listener);
        channel.login(activity, new HashMap<>(), listener);
        // Runs the work posted to the main looper, so the login result arrives before pay starts.
        shadowOf(Looper.getMainLooper()).idle();
        // The order goes in as a JSON string with product, price, role, server and an extSign
        // field.
        channel.pay(activity, "{\"productId\":\"gem60\",\"productName\":\"60 gems\",\"productCount\":1,"
                + "\"productPrice\":6.0,\"roleId\":\"r1\",\"serverId\":\"s1\",\"extSign\":\"sign\"}", listener);
        // Sends roleEvent "create" with a partyId; DuoyouImplTest checks how each event name is
        // mapped.
        channel.reportRoleInfo(activity, "{\"roleId\":\"r1\",\"roleName\":\"hero\",\"serverId\":\"s1\","
                + "\"partyId\":\"p1\",\"roleEvent\":\"create\"}", listener);
        channel.logout(activity, listener);
    }
}
