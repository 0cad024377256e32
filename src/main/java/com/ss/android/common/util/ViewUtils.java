/*
 * Static view helpers that do nothing when given a null view, or a null context or empty text for
 * a toast. Many methods are alias names that forward to one implementation each: dip2Px,
 * setBackgroundResource, setBackgroundColor and the four-argument showToast. A change to one of
 * those four reaches every alias.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * View helpers: dip to pixels, backgrounds that keep the view's padding, and toasts.
 */
public class ViewUtils {

    public static float dip2Px(Context context, float dip) {
        // Multiplies by the display density, e.g. 10 dip at density 2.0 gives 20.0 px. The result
        // is not rounded, so callers cast or round it.
        return dip * context.getResources().getDisplayMetrics().density;
    }

    public static float dip2px(Context context, float dip) {
        return dip2Px(context, dip);
    }

    public static float dipToPx(Context context, float dip) {
        return dip2Px(context, dip);
    }

    /** Sets a background drawable or colour resource, keeping the view's own padding. */
    public static void setBackgroundResource(View view, int resId) {
        if (view == null) {
            return;
        }
        // The padding is read first because setting a background whose drawable has its own
        // padding can replace the view's padding. Restoring it afterwards keeps the layout
        // unchanged.
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackgroundResource(resId);
        view.setPadding(left, top, right, bottom);
    }

    public static void setBackground(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setViewBackground(View view, int resId) {
        setBackgroundResource(view, resId);
    }

    public static void setBackgroundColor(View view, Resources res, int colorResId) {
        if (view != null) {
            // The colour is resolved through the given Resources, which must not be null. Unlike
            // setBackgroundResource, this leaves padding alone.
            view.setBackgroundColor(res.getColor(colorResId));
        }
    }

    public static void setBackgroundColorRes(View view, Resources res, int colorResId) {
        setBackgroundColor(view, res, colorResId);
    }

    public static void showToast(Context context, int textResId) {
        // getString runs before the null check in the four-argument overload, so a null context
        // throws here instead of being ignored.
        showToast(context, context.getString(textResId));
    }

    public static void showToast(Context context, String text) {
        showToast(context, text, Gravity.NO_GRAVITY);
    }

    public static void showToast(Context context, int textResId, int gravity) {
        // As above, the string is looked up first, so a null context throws rather than returning
        // quietly.
        showToast(context, context.getString(textResId), gravity);
    }

    /** A short toast; Gravity.NO_GRAVITY leaves it where the system puts it. */
    public static void showToast(Context context, String text, int gravity) {
        // Empty text shows nothing, rather than a blank toast.
        if (context == null || StringUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        // The offsets are zero, so the toast sits right at the gravity edge.
        if (gravity != Gravity.NO_GRAVITY) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    public static void showToastWithGravity(Context context, int textResId, int gravity) {
        showToast(context, textResId, gravity);
    }
}
