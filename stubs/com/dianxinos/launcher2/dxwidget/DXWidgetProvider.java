package com.dianxinos.launcher2.dxwidget;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Stand-in for the DX launcher's widget provider (com.dianxinos.launcher2.dxwidget.DXWidgetProvider):
 * the receiver that the launcher knows the app's widget by (its widget ids are kept under this
 * component). It passes each launcher broadcast on to the app's client service, the service of
 * this package that answers the action "android.appwidget.action.WidgetClientService".
 */
public class DXWidgetProvider extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent query = new Intent("android.appwidget.action.WidgetClientService");
        query.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        if (services == null || services.isEmpty()) {
            return;
        }
        Intent forward = new Intent(intent);
        forward.setComponent(new ComponentName(context.getPackageName(),
                services.get(0).serviceInfo.name));
        context.startService(forward);
    }
}
