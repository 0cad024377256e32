/*
 * Full-screen dialog that offers sign-in platforms. Every button logs an event under the "guide"
 * tag. A platform button also hands its platform key to the owning activity when that activity
 * implements AuthPlatformListener, and then closes the dialog. The skip button only logs and
 * closes.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;

public class AuthIntroDialog extends Dialog {

    Activity activity;

    public AuthIntroDialog(Activity activity) {
        super(activity, R.style.sso_intro_dialog);
        this.activity = activity;
    }

    /**
     * Does nothing when the activity is not an AuthPlatformListener, so the dialog can be shown
     * from any activity.
     */
    void notifyPlatform(String platform) {
        if (activity instanceof AuthPlatformListener) {
            ((AuthPlatformListener)activity).onPlatformSelected(platform);
        }
    }

    void trackEvent(String eventName) {
        EventLogger.onEvent(activity, "guide", eventName);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged on each onCreate, before the layout is set.
        trackEvent("show");

        setContentView(R.layout.auth_introduction);

        // Stretches the dialog window across the whole screen in both directions.
        getWindow().setLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        View skip = findViewById(R.id.close_introduction);
        View sina = findViewById(R.id.btn_sina);
        View qq = findViewById(R.id.btn_tencent);
        View qzone = findViewById(R.id.btn_qzone);

        View renren = findViewById(R.id.btn_renren);

        skip.setOnClickListener(new SkipClickListener(this));
        sina.setOnClickListener(new SinaClickListener(this));
        qq.setOnClickListener(new QqClickListener(this));
        qzone.setOnClickListener(new QzoneClickListener(this));
        renren.setOnClickListener(new RenrenClickListener(this));
    }


}
