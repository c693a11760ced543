/*
 * Shows queued dialogs one at a time, so that they do not cover each other. addDialog only
 * enqueues a dialog. showDialog displays the next one only when the current leader is not showing.
 * dismissDialog closes the leader and then advances. For example, after adding A and B, showDialog
 * shows A, and a second showDialog does nothing. dismissDialog then hides A and shows B.
 */
package com.xl.sdklibrary.Manager;

import android.app.Dialog;

import com.xl.sdklibrary.utils.LogUtils;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 弹窗逐个显示，减少相互覆盖问题
 */
public class DialogManager {

    private volatile static DialogManager dialogManager;
    private final static Queue<Dialog> dialogQueue = new LinkedList<>();
    /**
     * The dialog most recently taken from the queue. It is null if the queue was empty at the last
     * poll.
     */
    private volatile Dialog queueLeader = null;

    public static DialogManager getInstance() {
        if (dialogManager == null) {
            synchronized (DialogManager.class) {
                if (dialogManager == null) {
                    dialogManager = new DialogManager();
                }
            }
        }
        return dialogManager;
    }

    private DialogManager() {

    }

    public void addDialog(Dialog dialog) {
        dialogQueue.add(dialog);
    }

    public void showDialog() {
        try {
            if (queueLeader != null && queueLeader.isShowing()) {
                return;
            }
            // poll() returns null on an empty queue, so the leader becomes null and nothing is
            // shown.
            queueLeader = dialogQueue.poll();
            if (queueLeader != null) {
                queueLeader.show();
            }
        } catch (Exception e) {
            // If show() threw, the dialog was not showing, so the next showDialog call moves past
            // it to the following queued dialog.
            LogUtils.e("error = " + e.getMessage());
        }
    }

    public void dismissDialog() {
        try {
            if (queueLeader != null) {
                queueLeader.dismiss();
            }
            showDialog();
        } catch (Exception e) {
            LogUtils.e("error = " + e.getMessage());
        }
    }

}
