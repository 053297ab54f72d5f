/*
 * Stand-in for Umeng analytics (com.umeng.analytics), which no registry serves. Nothing is sent
 * anywhere: each event goes to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
        Log.d("MobclickAgent", eventId);
    }
}
