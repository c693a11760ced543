/*
 * Real-name callback; both methods receive the server's code and message.
 */
package com.xl.sdklibrary.listener;

public interface RealNameListener {

    void realNameSuccess(int errorCode, String msg);

    void realFail(int errorCode, String msg);
}
