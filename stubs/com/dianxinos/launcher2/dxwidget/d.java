package com.dianxinos.launcher2.dxwidget;

import android.content.ComponentName;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the DX launcher's widget manager (obfuscated name d), which the launcher hands to
 * the widget's client service: it knows which widget ids are placed for a provider, a(ComponentName),
 * and takes the views that a widget shows, a(int, RemoteViews). The launcher's side places widgets
 * with bind() and reads what they show with getViews().
 */
public class d {
    private static d instance;

    private final Map<Integer, ComponentName> providers = new HashMap<Integer, ComponentName>();
    private final Map<Integer, RemoteViews> views = new HashMap<Integer, RemoteViews>();

    /** The launcher's one manager. */
    public static synchronized d getInstance() {
        if (instance == null) {
            instance = new d();
        }
        return instance;
    }

    /** Launcher side: places a widget of the given provider under the given id. */
    public synchronized void bind(int appWidgetId, ComponentName provider) {
        providers.put(appWidgetId, provider);
    }

    /** Launcher side: the views that the widget last showed, or null. */
    public synchronized RemoteViews getViews(int appWidgetId) {
        return views.get(appWidgetId);
    }

    /** The ids of the widgets placed for the given provider. */
    public synchronized int[] a(ComponentName provider) {
        List<Integer> found = new ArrayList<Integer>();
        for (Map.Entry<Integer, ComponentName> entry : providers.entrySet()) {
            if (entry.getValue().equals(provider)) {
                found.add(entry.getKey());
            }
        }
        int[] ids = new int[found.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = found.get(i);
        }
        return ids;
    }

    /** Shows the given views in the placed widget with the given id. */
    public synchronized void a(int appWidgetId, RemoteViews remoteViews) {
        if (!providers.containsKey(appWidgetId)) {
            throw new IllegalArgumentException("no widget placed with id " + appWidgetId);
        }
        views.put(appWidgetId, remoteViews);
    }
}
