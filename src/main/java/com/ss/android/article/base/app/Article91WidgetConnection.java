/*
 * Stores a Messenger for the bound service and sends a refresh request as soon as binding
 * completes; on disconnect the messenger is set back to null.
 */
package com.ss.android.article.base.app;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class Article91WidgetConnection implements ServiceConnection
{
	final Article91Widget widget;

	Article91WidgetConnection(Article91Widget that)
	{
		widget = that;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		widget.serviceMessenger = new Messenger(service);
		widget.sendRefreshRequest();
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		widget.serviceMessenger = null;
	}
}
