/*
 * Broadcast receiver that hands each received intent to the shared app data's alarm-intent
 * handler.
 */
package com.ss.android.newmedia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import com.ss.android.common.util.AppLogger;

public class AppNoticeReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			BaseAppData appData = BaseAppData.getInstance();
			appData.handleAlarmIntent(context, intent);
		}
		catch (Exception e)
		{
			// Any exception is logged, not rethrown, so a failing handler cannot crash the
			// receiver.
			AppLogger.log("AppNoticeReceiver", "exception " + e);
		}
	}
}
