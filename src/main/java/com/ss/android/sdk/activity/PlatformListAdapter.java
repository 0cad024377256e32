/*
 * Backs the sign-in list straight from SessionManager's static platform arrays. The row count and
 * items come from platformKeys, and the shown text comes from platformNames at the same index, so
 * the two arrays must line up. Each row's selected state is asked of the session every time the
 * row is drawn.
 */
package com.ss.android.sdk.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.android.newmedia.R;
import com.ss.android.sdk.app.SessionManager;

/**
 * One row (ss_platform_item, its name in ss_name) per platform of SessionManager.platformKeys; a
 * bound platform shows as checked.
 */
class PlatformListAdapter extends BaseAdapter
{

    PlatformListAdapter(Context context1)
    {
        context = context1;
        inflater = LayoutInflater.from(context1);
    }

    public int getCount()
    {
        return SessionManager.platformKeys.length;
    }

    public Object getItem(int i)
    {
        return SessionManager.platformKeys[i];
    }

    public long getItemId(int i)
    {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewgroup)
    {
        // A recycled row is reused as it is; only a missing one is inflated, and it is not
        // attached to the list yet.
        if(view == null)
            view = inflater.inflate(R.layout.ss_platform_item, viewgroup, false);
        TextView name = (TextView)view.findViewById(R.id.ss_name);
        name.setText(SessionManager.platformNames[i]);
        view.setSelected(SessionManager.getInstance().isPlatformBound(SessionManager.platformKeys[i]));
        return view;
    }

    final Context context;
    final LayoutInflater inflater;
}
