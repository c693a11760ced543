/*
 * Checks how DuoyouImpl maps host calls onto the YWSdkApi singleton. Each test sets that API's
 * result codes, then asserts on the callbacks recorded in heard and on what the API last received.
 */
package com.torsatro.gamesdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.ywsdk.android.bean.YWSdkRole;
import com.ywsdk.android.bean.YWSdkState;
import com.ywsdk.android.core.YWSdkApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DuoyouImplTest {

    /**
     * Every callback lands here in order: booleans for init, LoginResult objects, PayResult types,
     * and the strings "logout" and "exit".
     */
    private final List<Object> heard = new ArrayList<>();
    private final ChannelCallBackListener listener = new ChannelCallBackListener() {
        public void onInitResult(boolean success) { heard.add(success); }

        public void onLoginResult(LoginResult result) { heard.add(result); }

        public void onPayResult(PayResult result) { heard.add(result.type); }

        public void onLogout() { heard.add("logout"); }

        public void onExit() { heard.add("exit"); }
    };
    /**
     * One shared instance, so setUp must reset its states before each test.
     */
    private final YWSdkApi api = YWSdkApi.getInstance();
    private Activity activity;
    private DuoyouImpl channel;

    @Before
    public void setUp() {
        // By default general calls succeed and payment fails; tests change these as needed.
        api.setState(YWSdkState.Code.success);
        api.setPayState(YWSdkState.Code.fail);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel = new DuoyouImpl();
        channel.init(activity, new HashMap<>(), listener);
        // Drops the init result from setup, so each test sees only its own callbacks.
        heard.clear();
    }

    @Test
    public void initReportsResult() {
        api.setState(YWSdkState.Code.fail);
        channel.init(activity, new HashMap<>(), listener);
        api.setState(YWSdkState.Code.success);
        channel.init(activity, new HashMap<>(), listener);
        // A failing init then a succeeding one give false then true, in call order.
        assertEquals(List.of(false, true), heard);
        assertEquals("hfsw1default", channel.getSdkPlatform(activity));
        assertFalse(channel.isNeedUploadRealNameInfo());
    }

    @Test
    public void loginPassesUserAsJson() {
        channel.login(activity, new HashMap<>(), listener);
        // The login result is posted to the main looper and only arrives after idling.
        shadowOf(Looper.getMainLooper()).idle();
        LoginResult result = (LoginResult) heard.get(0);
        assertEquals(LoginResult.Type.SUCCESS, result.type);
        // extra carries the user as JSON: uid begins with "yw", user_id repeats it, the token is
        // non-empty, and type and value are the strings "1" and "18".
        JsonObject extra = JsonParser.parseString(result.extra).getAsJsonObject();
        assertTrue(extra.get("uid").getAsString().startsWith("yw"));
        assertEquals(extra.get("uid"), extra.get("user_id"));
        assertFalse(extra.get("token").getAsString().isEmpty());
        assertEquals("1", extra.get("type").getAsString());
        assertEquals("18", extra.get("value").getAsString());

        api.setState(YWSdkState.Code.fail);
        channel.login(activity, new HashMap<>(), listener);
        shadowOf(Looper.getMainLooper()).idle();
        // Index 1, because the earlier success stays at index 0.
        assertEquals(LoginResult.Type.FAILED, ((LoginResult) heard.get(1)).type);
    }

    @Test
    public void payMapsEachState() {
        String order = "{\"productId\":\"p1\",\"productCount\":1,\"productPrice\":6.0,\"extSign\":\"s\"}";
        // The pay state is still fail from setUp, which gives FAILED.
        channel.pay(activity, order, listener);
        api.setPayState(YWSdkState.Code.cancel);
        channel.pay(activity, order, listener);
        api.setPayState(YWSdkState.Code.success);
        channel.pay(activity, order, listener);
        // A malformed order produces no callback, so the list ends at three entries.
        channel.pay(activity, "not json", listener);
        assertEquals(List.of(PayResult.Type.FAILED, PayResult.Type.CANCEL, PayResult.Type.SUCCESS), heard);
    }

    @Test
    public void roleEventsAndPartyId() {
        String[] events = {"create", "online", "offline", "levelUp", "other"};
        // An unknown name such as "other" maps to levelUp, just like "levelUp" itself.
        YWSdkRole.Event[] expected = {YWSdkRole.Event.create, YWSdkRole.Event.online, YWSdkRole.Event.offline,
                YWSdkRole.Event.levelUp, YWSdkRole.Event.levelUp};
        for (int i = 0; i < events.length; i++) {
            channel.reportRoleInfo(activity, "{\"serverId\":\"s1\",\"partyId\":\"p9\",\"roleEvent\":\"" + events[i] + "\"}", listener);
            // lastRole is what the API received on the latest report.
            assertEquals(expected[i], api.lastRole.getRoleEvent());
            assertEquals("p9", api.lastRole.getPartyId());
        }
    }

    @Test
    public void logoutOnlyOnSuccess() {
        // A success emits "logout"; the failed second call adds nothing.
        channel.logout(activity, listener);
        api.setState(YWSdkState.Code.fail);
        channel.logout(activity, listener);
        assertEquals(List.of("logout"), heard);
    }

    @Test
    public void exitAsksWhenChannelExitFails() {
        api.setState(YWSdkState.Code.cancel);
        // On cancel, exit returns true and shows no dialog.
        assertTrue(channel.exit(activity, 4, null));
        assertEquals(null, ShadowDialog.getLatestDialog());
        api.setState(YWSdkState.Code.fail);
        // On failure the channel shows its own AlertDialog instead.
        channel.exit(activity, 4, null);
        assertTrue(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
    }

    @Test
    public void forwardsActivityResults() {
        // Both Android callbacks pass their request code straight through to the API.
        channel.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        assertEquals(7, api.lastRequestCode);
        channel.onRequestPermissionsResult(activity, 8, new String[0], new int[0]);
        assertEquals(8, api.lastRequestCode);
    }
}
