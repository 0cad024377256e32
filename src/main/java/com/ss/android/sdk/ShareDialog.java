/*
 * Runs one repost. showShare stores the entry and id and opens the dialog with the text. The send
 * button calls send, which needs at least one share target from SessionManager and a network, then
 * disables the button and starts a TextPostThread. The answer returns through the UiHandler to
 * handleMessage, which re-enables the button and either toasts success and dismisses, or toasts
 * the failure. Unlike the comment dialog, nothing is handed to a callback.
 */
package com.ss.android.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.app.SessionManager;

/**
 * The repost dialog: the user edits the text that comes with an item (or a comment or update on
 * it) and sends it to the platforms bound to the account. Its layout is the comment dialog's
 * (ss_comment_dialog: ss_share_text, ss_share_btn).
 */
public class ShareDialog extends Dialog implements MessageHandler
{

    static final String REPOST_URL = "http://api.example/2/data/share/";

    public ShareDialog(Activity activity)
    {
        // The one-argument form lets a touch outside the dialog cancel it.
        this(activity, true);
    }

    public ShareDialog(Activity activity1, boolean cancelOnTouchOutside)
    {
        super(activity1);
        activity = activity1;
        setContentView(R.layout.ss_comment_dialog);
        setTitle(R.string.ss_action_repost);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        textView = (EditText)findViewById(R.id.ss_share_text);
        sendButton = (TextView)findViewById(R.id.ss_share_btn);
        sendButton.setOnClickListener(new ShareSendClickListener(this));
        handler = new UiHandler(this);
    }

    /**
     * Opens the dialog for the entry with the text; id is the comment or update reposted with it
     * (0 for the item alone).
     */
    public void showShare(ShareEntry shareentry, String text, long id)
    {
        entry = shareentry;
        this.id = id;
        textView.setText(text != null ? text : "");
        textView.setSelection(textView.getText().length());
        // A finishing activity gets no dialog, though entry and id are still stored.
        if(!activity.isFinishing())
            show();
    }

    public void showRepost(ShareEntry shareentry, String text, long id)
    {
        showShare(shareentry, text, id);
    }

    void send()
    {
        List platforms = SessionManager.getInstance().getShareTargets();
        // With no bound platform there is nowhere to repost to, so it stops before checking the
        // network.
        if(platforms.isEmpty())
        {
            ViewUtils.showToast(activity, R.string.ss_error_no_platform);
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(activity))
        {
            ViewUtils.showToast(activity, R.string.ss_send_fail_no_connection);
            return;
        }
        List params = new ArrayList();
        // A null entry leaves out group_id and item_id; id is sent only when positive.
        if(entry != null)
        {
            params.add(new BasicNameValuePair("group_id", String.valueOf(entry.groupId)));
            params.add(new BasicNameValuePair("item_id", String.valueOf(entry.itemId)));
        }
        if(id > 0L)
            params.add(new BasicNameValuePair("id", String.valueOf(id)));
        params.add(new BasicNameValuePair("text", textView.getText().toString().trim()));
        // All targets go as one comma-joined field: two platforms a and b give "a,b".
        params.add(new BasicNameValuePair("platform", TextUtils.join(",", platforms)));
        // Stays disabled until handleMessage runs, so a tap cannot start a second repost.
        sendButton.setEnabled(false);
        new TextPostThread(handler, REPOST_URL, params).start();
    }

    @Override
    public void handleMessage(Message message)
    {
        sendButton.setEnabled(true);
        if(message.what == TextPostThread.MSG_OK)
        {
            ViewUtils.showToast(activity, R.string.ss_send_success);
            if(isShowing())
                dismiss();
        } else
        {
            // An error named "session_expired" gets the session toast; all others, including ""
            // when no reply came, get the unknown-failure toast.
            ViewUtils.showToast(activity, "session_expired".equals(message.obj) ? R.string.ss_send_fail_session_expire : R.string.ss_send_fail_unknown);
        }
    }

    protected final Activity activity;
    final EditText textView;
    final TextView sendButton;
    final UiHandler handler;
    ShareEntry entry;
    long id;
}
