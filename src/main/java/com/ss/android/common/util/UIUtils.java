/*
 * Static pass-throughs to ViewUtils for dip conversion, toasts and backgrounds. They add no
 * checks, so ViewUtils' null handling is what applies.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.view.View;

/**
 * The names DetailActivity and CommentAdapter use for {@link ViewUtils}' helpers.
 */
public class UIUtils {

    public static float dip2Px(Context context, float dip) {
        return ViewUtils.dip2Px(context, dip);
    }

    /**
     * The resource id is turned into text inside ViewUtils, which calls getString and so needs a
     * non-null context.
     */
    public static void displayToast(Context context, int textResId) {
        ViewUtils.showToast(context, textResId);
    }

    public static void displayToast(Context context, String text) {
        ViewUtils.showToast(context, text);
    }

    public static void setViewBackground(View view, int resId) {
        ViewUtils.setBackgroundResource(view, resId);
    }

    /**
     * Does exactly what setViewBackground does; ViewUtils.setBackgroundResource already puts the
     * padding back.
     */
    public static void setViewBackgroundWithPadding(View view, int resId) {
        ViewUtils.setBackgroundResource(view, resId);
    }
}
