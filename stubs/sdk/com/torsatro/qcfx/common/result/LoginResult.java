// Stand-in for the host framework's login result.
package com.torsatro.qcfx.common.result;

public class LoginResult {

    public enum Type { SUCCESS, FAILED }

    public final Type type;
    public final String uid;
    public final String token;
    public final String extra;

    public LoginResult(Type type) {
        this(type, "", "", "");
    }

    public LoginResult(Type type, String uid, String token, String extra) {
        this.type = type;
        this.uid = uid;
        this.token = token;
        this.extra = extra;
    }

    @Override
    public String toString() {
        return type + " " + extra;
    }
}
