/*
 * Full-window dialog whose dump view is sized to the height given at construction; the dialog
 * closes on the first touch down.
 */
package com.ss.android.article.base.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.ss.android.article.base.R;
import com.ss.android.common.util.ViewUtils;

public class DislikeTipDialog extends Dialog {
    private int dialogHeight;
    private Context context;

    public DislikeTipDialog(Context context, int dumpHeight) {
        super(context, R.style.dislike_tip_dialog);
        this.dialogHeight = dumpHeight;
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dislike_tip_dlg);
        // -1 for both sizes is MATCH_PARENT, so the window fills the screen.
        getWindow().setLayout(-1, -1);
        if (this.dialogHeight < 0) {
            this.dialogHeight = 0;
        }
        // The height is clamped to the range from 0 to the display height minus 103 dp. On a 1920
        // px display where 103 dp converts to 309 px, a requested 2000 becomes 1611 and -5 becomes
        // 0.
        int maxHeight = (int) (getWindow().getWindowManager().getDefaultDisplay().getHeight() - ViewUtils.dip2Px(this.context, 103.0f));
        if (this.dialogHeight > maxHeight) {
            this.dialogHeight = maxHeight;
        }
        View dumpView = findViewById(R.id.dump);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dumpView.getLayoutParams();
        params.height = this.dialogHeight;
        dumpView.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dismisses on touch down but still passes the event on to the default handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dismiss();
        }
        return super.onTouchEvent(event);
    }
}
