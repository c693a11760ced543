/*
 * Static helpers that read configuration from the app's assets and from the application's manifest
 * meta-data. The asset readers share one path: readAssetAsString loads the whole file as UTF-8
 * text, and the JSON and Properties variants parse that string. The meta-data readers come in a
 * strict form that throws when a key is missing and lenient forms that fall back to a default.
 */
package com.torsatro.gamesdk.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Properties;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamUtils {

    public static String readAssetAsString(Context context, String name) throws IOException {
        InputStream inputStream = context.getAssets().open(name);
        // The stream is closed through the Scanner, also when next() throws
        try (Scanner scanner = new Scanner(inputStream, "UTF-8")) {
            // "\A" matches only the start of input, so next() returns the whole stream
            scanner.useDelimiter("\\A");
            // On an empty asset there is no token, so next() throws NoSuchElementException instead
            // of returning an empty string.
            return scanner.next();
        }
    }

    public static JSONObject readAssetAsJson(Context context, String name) throws IOException, JSONException {
        String content = readAssetAsString(context, name);
        return new JSONObject(content);
    }

    public static Properties readAssetAsProperties(Context context, String name) throws IOException {
        String properties = readAssetAsString(context, name);
        Properties ret = new Properties();
        // Loading from a reader keeps the UTF-8 decoding done above, rather than the ISO-8859-1
        // decoding Properties applies to byte streams.
        ret.load(new StringReader(properties));
        return ret;
    }

    public static String getMetaData(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle bundle = ai.metaData;
        // A missing meta-data bundle and a missing key are treated alike; a non-string value, such
        // as an integer, is returned through toString.
        Object value = bundle == null ? null : bundle.get(key);
        if (value == null) {
            throw new PackageManager.NameNotFoundException("metadata not found: " + key);
        }
        return value.toString();
    }

    public static String getMetaDataSafety(Context context, String key) {
        return getMetaDataSafety(context, key, "");
    }

    /**
     * A value that is present but empty also yields def, so with the one-argument overload an
     * empty value and a missing key give the same result.
     */
    public static String getMetaDataSafety(Context context, String key, String def) {
        try {
            String value = getMetaData(context, key);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return def;
    }
}
