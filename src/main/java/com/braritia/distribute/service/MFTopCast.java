/*
 * Logs a session timeout and passes the message to ContextUtil.sendBroadcastToActiveActivity under
 * the key "session_out_time"; the class keeps no state.
 */
package com.braritia.distribute.service;

import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.LogUtil;

public class MFTopCast {
    private static final String TAG = "BLTopCast";

    /**
     * 通知Session超时
     */
    public static void notifySessionOutTime(String strMsg) {
        LogUtil.i(TAG, "Session超时");
        ContextUtil.sendBroadcastToActiveActivity("session_out_time", strMsg);
    }
}
