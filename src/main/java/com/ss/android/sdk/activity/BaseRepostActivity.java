/*
 * Sends one repost: startRepost packs the extras, init reads them into fields and wires the send
 * button, send checks the network and binding and posts on a TextPostThread, and handleMessage
 * reports the outcome. An unbound platform detours through AuthorizeActivity, and a RESULT_OK from
 * it re-enters send. The send button stays disabled while a post is in flight, which keeps one
 * request at a time.
 */
package com.ss.android.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.TextPostThread;
import com.ss.android.sdk.app.SessionManager;

/**
 * Reposts an item to one platform with the user's words (layout repost_activity: ss_share_text,
 * ss_share_btn, progressbar). A platform that is not bound is signed in with first.
 */
public class BaseRepostActivity extends BaseTitleActivity implements MessageHandler
{

    static final String REPOST_URL = "http://api.example/2/data/share/";
    static final int REQUEST_AUTHORIZE = 10005;

    /**
     * Packs the arguments under the same keys init reads back; activityClass is the screen that is
     * started.
     */
    public static void startRepost(Class activityClass, Context context, String platform, long groupId, long fromGroupId, String text, boolean hasImage)
    {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("platform", platform);
        intent.putExtra("group_id", groupId);
        intent.putExtra("from_group_id", fromGroupId);
        intent.putExtra("text", text);
        intent.putExtra("has_image", hasImage);
        context.startActivity(intent);
    }

    @Override
    protected void init()
    {
        super.init();
        Intent intent = getIntent();
        platform = intent.getStringExtra("platform");
        groupId = intent.getLongExtra("group_id", 0L);
        fromGroupId = intent.getLongExtra("from_group_id", 0L);
        titleView.setText(R.string.ss_action_repost);
        contentEdit = (EditText)findViewById(R.id.ss_share_text);
        String text = intent.getStringExtra("text");
        // A missing text extra leaves the box empty rather than showing null.
        contentEdit.setText(text != null ? text : "");
        progressBar = findViewById(R.id.progressbar);
        sendButton = (TextView)findViewById(R.id.ss_share_btn);
        sendButton.setOnClickListener(new RepostSendClickListener(this));
        handler = new UiHandler(this);
        // Only the media repost screen counts the characters left; this one has no limit.
        findViewById(R.id.ss_limit_text).setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.repost_activity;
    }

    void send()
    {
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            ViewUtils.showToast(this, R.string.ss_send_fail_no_connection);
            return;
        }
        // Posting is only tried for a bound platform; otherwise the sign-in screen opens and this
        // call ends with no post.
        if(!SessionManager.getInstance(this).isPlatformBound(platform))
        {
            Intent intent = new Intent(this, AuthorizeActivity.class);
            intent.putExtra("platform", platform);
            startActivityForResult(intent, REQUEST_AUTHORIZE);
            return;
        }
        List params = new ArrayList();
        params.add(new BasicNameValuePair("platform", platform));
        params.add(new BasicNameValuePair("group_id", String.valueOf(groupId)));
        // Sent only when positive; the 0 default from a missing extra is left out of the request.
        if(fromGroupId > 0L)
            params.add(new BasicNameValuePair("from_group_id", String.valueOf(fromGroupId)));
        // Surrounding spaces are trimmed; an empty text is still sent.
        params.add(new BasicNameValuePair("text", contentEdit.getText().toString().trim()));
        // Disabled until handleMessage re-enables it, so a second tap can't start a second post.
        sendButton.setEnabled(false);
        if(progressBar != null)
            progressBar.setVisibility(View.VISIBLE);
        new TextPostThread(handler, REPOST_URL, params).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a successful sign-in retries; a cancel leaves the screen as it was, and send runs
        // all its checks again from the start.
        if(requestCode == REQUEST_AUTHORIZE && resultCode == Activity.RESULT_OK)
            send();
    }

    @Override
    public void handleMessage(Message message)
    {
        // A reply that arrives once the screen is closing is ignored.
        if(isFinishing())
            return;
        // The button and progress are restored before the outcome is shown, so a failure can be
        // retried at once.
        sendButton.setEnabled(true);
        if(progressBar != null)
            progressBar.setVisibility(View.GONE);
        if(message.what == TextPostThread.MSG_OK)
        {
            ViewUtils.showToast(this, R.string.ss_send_success);
            finish();
        } else
        {
            // The error object chooses the toast: session_expired gets its own message, anything
            // else the generic failure; the screen stays open for a retry.
            ViewUtils.showToast(this, "session_expired".equals(message.obj) ? R.string.ss_send_fail_session_expire : R.string.ss_send_fail_unknown);
        }
    }

    String platform;
    long groupId;
    long fromGroupId;
    EditText contentEdit;
    View progressBar;
    TextView sendButton;
    UiHandler handler;
}
