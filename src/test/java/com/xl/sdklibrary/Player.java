/*
 * Game side for the tests: each SdkEventListener callback is recorded in heard as its name,
 * followed by the code or uid where one is passed, and can also be printed. Static helpers run
 * Robolectric's main looper until a condition holds, then find, fill and click dialog views by the
 * same resource names the SDK uses.
 */
package com.xl.sdklibrary;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.xl.sdklibrary.listener.SdkEventListener;
import com.xl.sdklibrary.utils.ResourceUtils;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Plays the game's part: hears the SDK's callbacks and fills its dialogs.
 */
public class Player implements SdkEventListener {

    /**
     * A copy-on-write list, so callbacks can add entries from another thread while the test thread
     * polls contains.
     */
    public final List<String> heard = new CopyOnWriteArrayList<>();
    private final boolean print;

    public Player(boolean print) {
        this.print = print;
    }

    private void hear(String event) {
        heard.add(event);
        if (print) {
            System.out.println(event);
        }
    }

    public void initSuccess() { hear("initSuccess"); }

    public void initFail(int code, String msg) { hear("initFail " + code); }

    /**
     * Only the uid is recorded; the token is dropped here, and so are the messages in the fail
     * callbacks.
     */
    public void loginSuccess(String token, String uid) { hear("loginSuccess " + uid); }

    public void loginFail(int code, String msg) { hear("loginFail " + code); }

    public void logoutSuccess() { hear("logoutSuccess"); }

    public void paySuccess(String orderId) { hear("paySuccess " + orderId); }

    public void payFail(int code, String msg) { hear("payFail " + code); }

    public void roleSuccess() { hear("roleSuccess"); }

    public void roleFail(int code, String msg) { hear("roleFail " + code); }

    // runs the main looper until the condition holds, for at most ten seconds
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Idling first runs anything already posted before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            // Sleeping lets background threads make progress; each idle then runs what they posted
            // to the main thread.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test with "timed out" if the deadline passed without the condition holding.
        assertTrue("timed out", condition.getAsBoolean());
    }

    public void waitToHear(String event) throws InterruptedException {
        waitFor(() -> heard.contains(event));
    }

    public static Dialog waitForDialog(Class<? extends Dialog> type) throws InterruptedException {
        // The dialog must be both of the right type and showing, so a dismissed dialog of the
        // right class does not count.
        waitFor(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    public static <T extends View> T view(Dialog dialog, String id) {
        return dialog.findViewById(ResourceUtils.getInstance().getId(id));
    }

    public static void fill(Dialog dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    public static void click(Dialog dialog, String id) {
        // performClick calls the listener synchronously on the test thread.
        view(dialog, id).performClick();
    }
}
