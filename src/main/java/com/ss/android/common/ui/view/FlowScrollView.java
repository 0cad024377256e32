/*
 * onScrollChanged sorts each scroll by where it ends against the content child and reports it
 * along with the positions; the check is skipped when no listener is set.
 */
package com.ss.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * The ScrollView an image flow lives in; it tells its {@link FlowListener} of each scroll.
 */
public class FlowScrollView extends ScrollView {

    private FlowListener flowListener;

    public FlowScrollView(Context context) {
        super(context);
    }

    public FlowScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setFLowListener(FlowListener listener) {
        flowListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (flowListener == null) {
            return;
        }
        // A ScrollView holds at most one child; with no child, only the top can be detected.
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        int result = 0;
        // The top test comes first, so content shorter than the view still reports -1 at position
        // 0.
        if (t <= 0) {
            result = -1;
        } else if (content != null && t + getHeight() >= content.getHeight()) {
            result = 1;
        }
        flowListener.onFlowScroll(l, t, oldl, oldt, result);
    }
}
