/*
 * Hosts the reader list fragment for a media account, passing it a mapped reader type, and logs an
 * enter event once per instance.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;

/**
 * 传媒粉丝列表
 */
public class PgcReaderActivity extends BaseTitleActivity {


    /**
     * Keeps the enter event to the first onResume of this instance.
     */
    boolean firstResume = true;

    public static void start(Context context, int readerType) {
        Intent intent = new Intent(context, PgcReaderActivity.class);
        intent.putExtra("reader_type", readerType);
        context.startActivity(intent);
    }

    @Override
    protected void initPage() {
        super.initPage();
        Intent intent = getIntent();
        int readerType = 0;
        if (intent != null) {
            // A missing extra defaults to 1, while a null intent keeps 0.
            readerType = intent.getIntExtra("reader_type", 1);
        }
        // Maps 1 to 0 and 2 to 1; any other value, including 0, passes through unchanged.
        switch (readerType) {
            case 1:
                readerType = 0;
                break;
            case 2:
                readerType = 1;
                break;
        }
        Bundle args = new Bundle();
        args.putInt("reader_type", readerType);
        PgcReaderFragment f = new PgcReaderFragment();
        f.setArguments(args);
        FragmentManager fm = getSupportFragmentManager();
        // The fragment is added only when the container is empty, so a recreated activity keeps
        // the restored one.
        if (fm.findFragmentById(R.id.profile_friend_fragment) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.profile_friend_fragment, f);
            ft.commit();
        }

        titleView.setText(getString(R.string.pgc_reader));
    }

    protected void reportEvent(String label) {
        EventLogger.onEvent(PgcReaderActivity.this, "readers", label);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.profile_friend_activity;
    }

    @Override
    public void onBackPressed() {
        // At the task root, finishing also starts the app's launch intent; otherwise the reverse
        // slide plays.
        if (!isFinishing()) {
            Intent homeIntent = null;
            if(isTaskRoot()){
                homeIntent = IntentUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (homeIntent != null) {
                startActivity(homeIntent);
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
            reportEvent("enter");
        }
    }
}
