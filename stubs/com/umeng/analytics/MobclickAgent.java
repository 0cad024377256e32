package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent (com.umeng.analytics.MobclickAgent). There is no analytics
 * service behind it: it counts the calls it is given, in memory.
 */
public class MobclickAgent {

    /** How many times an update of the online configuration was asked for. */
    public static int onlineConfigUpdates;

    public static void updateOnlineConfig(Context context) {
        // Umeng's agent fetches this configuration; here nothing is fetched.
        onlineConfigUpdates++;
    }
}
