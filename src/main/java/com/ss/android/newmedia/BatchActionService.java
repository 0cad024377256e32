/*
 * Unbindable started service that runs at most one batch action helper: each start call creates
 * and starts a helper only when none exists, and stopping stops and drops it. A static weak
 * reference to the most recently created instance lets stopActiveService stop it from elsewhere.
 */
package com.ss.android.newmedia;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.ss.android.common.app.CallbackRegistry;
import com.ss.android.common.app.ServiceCallback;

import java.lang.ref.WeakReference;

public class BatchActionService extends Service
{
	BaseAppData appCore;
	BatchActionHelper actionHelper;
	boolean destroyed = false;

	/**
	 * Weak so the static field does not keep a destroyed service from being collected; it is set
	 * in onCreate.
	 */
	static WeakReference instanceRef;

	public static void stopActiveService()
	{
		BatchActionService s = null;
		if (instanceRef != null)
			s = (BatchActionService) instanceRef.get();
		if (s != null)
			s.releaseAndStop();
	}

	private void startHelper()
	{
		if (actionHelper == null)
		{
			actionHelper = new BatchActionHelper(this, this);
			actionHelper.start();
		}
	}

	private void releaseAndStop()
	{
		if (actionHelper != null)
		{
			actionHelper.stop();
			actionHelper = null;
		}
		// Skips stopSelf once onDestroy has run, since the service is already being torn down.
		if (!destroyed)
			stopSelf();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		throw new UnsupportedOperationException();
	}

	@Override
	public void onCreate()
	{
		instanceRef = new WeakReference(this);
		appCore = BaseAppData.getInstance();

		ServiceCallback callback = CallbackRegistry.get();
		if (callback != null)
			callback.onServiceCreate(this);
	}

	@Override
	public void onDestroy()
	{
		if (actionHelper != null)
		{
			actionHelper.stop();
			actionHelper = null;
		}
		destroyed = true;
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		startHelper();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		startHelper();
		return START_NOT_STICKY;
	}
}
