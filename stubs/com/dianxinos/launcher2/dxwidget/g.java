package com.dianxinos.launcher2.dxwidget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the DX launcher's widget client service (obfuscated name g), which a widget app
 * extends. The launcher's widget intents reach it (through DXWidgetProvider) with the usual app
 * widget actions and are handed on with the launcher's manager: deleted to a, update to b,
 * disabled to c, enabled to d, and every other intent (the widget's own actions) to e.
 */
public abstract class g extends Service {

    public abstract void a(Intent intent, d manager);

    public abstract void b(Intent intent, d manager);

    public abstract void c(Intent intent, d manager);

    public abstract void d(Intent intent, d manager);

    public abstract void e(Intent intent, d manager);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        d manager = d.getInstance();
        String action = intent == null ? null : intent.getAction();
        if (AppWidgetManager.ACTION_APPWIDGET_DELETED.equals(action)) {
            a(intent, manager);
        } else if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)) {
            b(intent, manager);
        } else if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(action)) {
            c(intent, manager);
        } else if (AppWidgetManager.ACTION_APPWIDGET_ENABLED.equals(action)) {
            d(intent, manager);
        } else {
            e(intent, manager);
        }
        return START_NOT_STICKY;
    }
}
