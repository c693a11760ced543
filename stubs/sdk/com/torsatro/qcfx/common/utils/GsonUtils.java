// Stand-in for the host framework's Gson helper; hands on to Gson.
package com.torsatro.qcfx.common.utils;

import com.google.gson.Gson;

public class GsonUtils {

    public static String toJson(Object object) {
        return new Gson().toJson(object);
    }
}
