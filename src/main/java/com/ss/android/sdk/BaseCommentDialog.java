/*
 * Drives one comment post. showReply stores the item, ad id and reply id and opens the dialog
 * through writeComment and proceed. The send button calls send, which checks the text and the
 * network, disables the button and starts a TextPostThread. The answer comes back through the
 * UiHandler to handleMessage, which re-enables the button and either shows an error toast or
 * builds the CommentItem, clears the text, dismisses and tells the callback. Subclasses may
 * override writeComment to keep the dialog closed.
 */
package com.ss.android.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.model.CommentItem;
import com.ss.android.sdk.model.ItemEntity;

/**
 * The dialog that writes a comment on an item (or a reply to one of its comments) and posts it;
 * the posted comment goes to the callback. Its layout (ss_comment_dialog) holds the text field
 * (ss_share_text) and the send button (ss_share_btn).
 */
public class BaseCommentDialog extends Dialog implements MessageHandler
{

    static final String POST_URL = "http://api.example/2/data/post_message/";

    public BaseCommentDialog(Activity activity1)
    {
        super(activity1);
        activity = activity1;
        setContentView(R.layout.ss_comment_dialog);
        setTitle(R.string.ss_comment_dlg_title);
        textView = (EditText)findViewById(R.id.ss_share_text);
        sendButton = (TextView)findViewById(R.id.ss_share_btn);
        sendButton.setOnClickListener(new CommentSendClickListener(this));
        // UiHandler passes its messages to handleMessage; it is the handler that TextPostThread
        // answers to.
        handler = new UiHandler(this);
    }

    public void setCallback(ItemActionListener itemactionlistener)
    {
        callback = itemactionlistener;
    }

    /**
     * Opens the dialog for a comment on the item, starting with the text (a reply's "//@name:"),
     * as a reply to the comment replyId when that is positive.
     */
    public void showReply(ItemEntity itementity, long adId, String text, long replyId)
    {
        entity = itementity;
        this.adId = adId;
        this.replyId = replyId;
        textView.setText(text != null ? text : "");
        // Puts the cursor after the given text, so a reply prefix is kept and typing follows it.
        textView.setSelection(textView.getText().length());
        writeComment();
    }

    public void writeComment()
    {
        proceed();
    }

    public void proceed()
    {
        // Needs an entity from showReply; without one, or once the activity is finishing, the
        // dialog is not shown.
        if(entity != null && !activity.isFinishing())
            show();
    }

    void send()
    {
        String text = textView.getText().toString().trim();
        // Blank or whitespace-only text is refused before anything is sent.
        if(StringUtils.isEmpty(text))
        {
            ViewUtils.showToast(activity, R.string.ss_error_empty_content);
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(activity))
        {
            ViewUtils.showToast(activity, R.string.ss_error_no_connections);
            return;
        }
        List params = new ArrayList();
        params.add(new BasicNameValuePair("group_id", String.valueOf(entity.groupId)));
        params.add(new BasicNameValuePair("item_id", String.valueOf(entity.itemId)));
        params.add(new BasicNameValuePair("text", text));
        // Only positive ids are sent: replyId 0 posts a plain comment, and adId 0 leaves out the
        // ad.
        if(replyId > 0L)
            params.add(new BasicNameValuePair("reply_to_comment_id", String.valueOf(replyId)));
        if(adId > 0L)
            params.add(new BasicNameValuePair("ad_id", String.valueOf(adId)));
        // The button stays disabled until handleMessage runs, so a second tap cannot post twice;
        // postedText keeps the text for an answer that lacks one.
        sendButton.setEnabled(false);
        postedText = text;
        new TextPostThread(handler, POST_URL, params).start();
    }

    @Override
    public void handleMessage(Message message)
    {
        sendButton.setEnabled(true);
        if(message.what != TextPostThread.MSG_OK)
        {
            // An error named "session_expired" means the user must sign in; any other error,
            // including "" for no answer, gives the unknown-error toast.
            ViewUtils.showToast(activity, "session_expired".equals(message.obj) ? R.string.ss_error_not_login : R.string.ss_error_unknown);
            return;
        }
        CommentItem comment = CommentItem.fromJson((JSONObject)message.obj);
        // If the server's comment has no text, the posted text fills both text and content.
        if(StringUtils.isEmpty(comment.text))
        {
            comment.text = postedText;
            comment.content = postedText;
        }
        comment.groupId = entity.groupId;
        comment.itemKey = entity.getItemKey();
        textView.setText("");
        if(isShowing())
            dismiss();
        if(callback != null)
            callback.onCommentPosted(comment);
    }

    protected final Activity activity;
    final EditText textView;
    final TextView sendButton;
    final UiHandler handler;
    ItemActionListener callback;
    ItemEntity entity;
    long adId;
    long replyId;
    String postedText;
}
