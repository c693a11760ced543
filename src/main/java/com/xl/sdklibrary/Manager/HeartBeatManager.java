/*
 * Sends a heartbeat request on the main looper every 60 seconds while the login flag is set. The
 * runnable reschedules itself only after a beat, so the loop stops once it finds the flag cleared
 * and must be restarted through startHead.
 */
package com.xl.sdklibrary.Manager;

import android.os.Handler;
import android.os.Looper;

import com.xl.sdklibrary.utils.ConstantUtils;

/**
 * 登录后每分钟一次心跳
 */
public class HeartBeatManager {

    private static final long INTERVAL = 60 * 1000;
    private volatile static HeartBeatManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable heartBeat = new Runnable() {
        @Override
        public void run() {
            if (ConstantUtils.isLogin) {
                EventApiManager.getInstance().heartBeat();
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public static HeartBeatManager getInstance() {
        if (instance == null) {
            synchronized (HeartBeatManager.class) {
                if (instance == null) {
                    instance = new HeartBeatManager();
                }
            }
        }
        return instance;
    }

    private HeartBeatManager() {
    }

    // 再次调用时替换之前的心跳
    public void startHead(int delayMs) {
        handler.removeCallbacks(heartBeat);
        // delayMs sets only the first beat; later beats use INTERVAL.
        handler.postDelayed(heartBeat, delayMs);
    }
}
