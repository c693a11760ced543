/*
 * Checks ParamUtils' readers for app assets and manifest meta-data against the test app's
 * resources under Robolectric.
 */
package com.torsatro.gamesdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParamUtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsAssets() throws Exception {
        // The raw text keeps its trailing newline, and both the properties and JSON readers parse
        // a "name" of demo.
        assertEquals("name=demo\n", ParamUtils.readAssetAsString(context, "game.properties"));
        assertEquals("demo", ParamUtils.readAssetAsProperties(context, "game.properties").getProperty("name"));
        assertEquals("demo", ParamUtils.readAssetAsJson(context, "game.json").getString("name"));
    }

    @Test
    public void readsMetaData() throws Exception {
        assertEquals("10001", ParamUtils.getMetaData(context, "XL_APP_ID"));
        // getMetaData throws NameNotFoundException for an absent key, whereas getMetaDataSafety
        // returns "".
        assertThrows(PackageManager.NameNotFoundException.class, () -> ParamUtils.getMetaData(context, "NONE"));
        assertEquals("", ParamUtils.getMetaDataSafety(context, "NONE"));
        // Adds an empty "EMPTY" entry to the shadow package info's meta-data so the next check can
        // read it.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("EMPTY", "");
        // An empty value falls back to the given default.
        assertEquals("def", ParamUtils.getMetaDataSafety(context, "EMPTY", "def"));
    }
}
