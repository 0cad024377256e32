/*
 * Lazily builds one PopupWindow around a TextView and reuses it for every notice; show replaces
 * any notice still up and schedules hideTask on the main-thread handler, and dismiss cancels that
 * task before closing. Each instance therefore shows at most one notice at a time.
 */
package com.ss.android.newmedia.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ss.android.common.util.ViewUtils;

/**
 * A short notice (an icon above a text) shown over the middle of a view for a moment.
 */
public class ToastPopup {
    /**
     * A notice closes 1500 ms after the most recent show call.
     */
    static final long SHOW_MILLIS = 1500;

    protected final Context context;
    /**
     * Main looper so hideTask closes the popup on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };
    PopupWindow popup;
    TextView textView;

    public ToastPopup(Context context) {
        this.context = context;
    }

    public void show(View anchor, int iconRes, int textRes) {
        show(anchor, iconRes, context.getString(textRes));
    }

    /** iconRes 0 shows the text alone. */
    public void show(View anchor, int iconRes, String text) {
        // A null or detached anchor has no window to attach a popup to, so the call does nothing.
        if (anchor == null || anchor.getWindowToken() == null) {
            return;
        }
        // Only the first call builds the view and window; later calls reuse them.
        if (popup == null) {
            textView = new TextView(context);
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            int padding = (int) ViewUtils.dip2Px(context, 12);
            textView.setPadding(padding, padding, padding, padding);
            textView.setCompoundDrawablePadding(padding / 2);
            popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(0xcc000000));
        }
        textView.setText(text);
        // The icon is drawn above the text; resource 0 leaves that slot empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        // Cancels the previous timer so an earlier notice's countdown cannot close this one early.
        handler.removeCallbacks(hideTask);
        if (popup.isShowing()) {
            popup.dismiss();
        }
        popup.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        handler.postDelayed(hideTask, SHOW_MILLIS);
    }

    public void dismiss() {
        handler.removeCallbacks(hideTask);
        if (popup != null && popup.isShowing()) {
            // Any error while closing is swallowed, so dismiss never throws.
            try {
                popup.dismiss();
            } catch (Exception e) {
            }
        }
    }
}
