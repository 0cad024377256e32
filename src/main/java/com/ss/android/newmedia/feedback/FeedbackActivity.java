/*
 * Builds its form in code, then on send checks the text, saves the contact to BaseAppData,
 * disables the button and hands text, contact and the intent's app key to a ReportThread. The
 * thread answers through the handler into handleMsg, which re-enables the button and either
 * records the feedback time and closes, or shows a failure toast.
 */
package com.ss.android.newmedia.feedback;

import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.common.util.WeakHandler;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;

/**
 * Where the user writes feedback to the app's makers, with a contact (kept for the next time), and
 * sends it with a ReportThread; the screen closes once the server took it. The intent's
 * "key_appkey" names the app the feedback is about.
 */
public class FeedbackActivity extends BaseActivity implements MessageHandler {
    EditText contentEdit;
    EditText contactEdit;
    Button sendButton;
    WeakHandler handler;
    BaseAppData appData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appData = BaseAppData.getInstance();
        // The ReportThread's reply arrives through this handler into handleMsg.
        handler = new WeakHandler(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(R.string.title_feedback);
        root.addView(title);
        contentEdit = new EditText(this);
        contentEdit.setHint(R.string.label_feedback);
        contentEdit.setMinLines(4);
        root.addView(contentEdit);
        contactEdit = new EditText(this);
        contactEdit.setHint(R.string.info_input_contact);
        contactEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Prefilled with the contact saved on the last send.
        contactEdit.setText(appData.getContactInfo());
        root.addView(contactEdit);
        sendButton = new Button(this);
        sendButton.setText(R.string.ss_send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        root.addView(sendButton);
        setContentView(root);
    }

    void send() {
        String content = contentEdit.getText().toString().trim();
        // Whitespace-only text is empty after trim and sends nothing.
        if (StringUtils.isEmpty(content)) {
            ViewUtils.showToast(this, R.string.toast_report_no_content);
            return;
        }
        String contact = contactEdit.getText().toString().trim();
        // Saved before sending, so the contact is kept even if sending fails.
        appData.setContactInfo(contact);
        // Disabled so a second tap cannot start another report while one is pending; handleMsg
        // enables it again.
        sendButton.setEnabled(false);
        ReportThread task = new ReportThread(handler, content, "feedback", this, "", contact);
        // Null when the launching intent had no key_appkey extra.
        task.appKey = getIntent().getStringExtra("key_appkey");
        task.send();
    }

    @Override
    public void handleMsg(Message msg) {
        // A reply arriving after the screen is gone is dropped.
        if (!isViewValid()) {
            return;
        }
        sendButton.setEnabled(true);
        // Only code 1034 counts as success; any other message is shown as an unknown failure.
        if (msg.what == 1034) {
            // Stamped with the time the reply arrives, not the time of the tap.
            appData.setLastFeedbackTime(System.currentTimeMillis(), this);
            ViewUtils.showToast(this, R.string.ss_send_success);
            finish();
        } else {
            ViewUtils.showToast(this, R.string.ss_send_fail_unknown);
        }
    }
}
