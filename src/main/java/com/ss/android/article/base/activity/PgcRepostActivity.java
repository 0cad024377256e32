/*
 * Lets the user edit and post a repost of a media account to one social platform. initPage parses
 * the extras and finishes when there is neither a media id nor text, then sets up the title and a
 * 120-character editor. Posting checks the network and the platform binding; when unbound it opens
 * authorization and stops, and the outcome of that screen is handled in onActivityResult and then
 * onResume. The posting task reports back through shareHandler, whose messages arrive in
 * handleMessage.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.DetailMoreDialog;
import com.ss.android.article.base.app.PgcRepostTask;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.sdk.activity.AuthorizeActivity;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.app.SessionManager;

public class PgcRepostActivity extends BaseTitleActivity implements MessageHandler {

    /**
     * Index into the dialog's label array and source of the platform key; defaults to 4.
     */
    private int actionId;
    private long mediaId;
    private String repostContent;
    private TextView shareButton;
    private EditText contentEdit;
    private TextView bottomHint;
    TextView limitText;
    private View inputLayout;
    private UiHandler shareHandler = new UiHandler(this);
    private ProgressBar progressBar;
    /**
     * Platform key for the binding checks; stays empty for action ids outside 4 to 8.
     */
    private String platform = "";
    private SessionManager loginManager;
    /**从外部绑定返回的错误标识 */
    private boolean repeatBindError = false;

    /**
     * 配置限制输入字数
     */
    private final static int canInputLimitCount = 120;

    public static void start(Context context, int actionId, long mediaId, String content) {
        Intent intent = new Intent(context, PgcRepostActivity.class);
        intent.putExtra("action_id", actionId);
        intent.putExtra("media_id", mediaId);
        intent.putExtra("repost_content", content);
        context.startActivity(intent);
    }

    /**
     * Accepts the extras when a positive media id or non-empty text is present, and maps actionId
     * to the platform key, e.g. 6 to qq_weibo. Also fetches the session manager that sendRepost
     * and onResume use.
     */
    private boolean parseIntent() {
        boolean ret = false;
        Intent intent = getIntent();
        if (intent != null) {
            actionId = intent.getIntExtra("action_id", 4);
            loginManager = SessionManager.getInstance();
            mediaId = intent.getLongExtra("media_id", 0);
            repostContent = intent.getStringExtra("repost_content");
            if (mediaId > 0 || !StringUtils.isEmpty(repostContent)) {
                ret = true;
                switch (actionId) {
                    case 4:
                        platform = "sina_weibo";
                        break;
                    case 5:
                        platform = "qzone_sns";
                        break;
                    case 6:
                        platform = "qq_weibo";
                        break;
                    case 7:
                        platform = "renren_sns";
                        break;
                    case 8:
                        platform = "kaixin_sns";
                        break;
                    default:
                        break;
                }
            }
        }
        return ret;
    }

    private void initTitle() {
        shareButton = (TextView) findViewById(R.id.ss_share_btn);
        // actionId is used as an array index, so it must lie within the label array's range.
        int titleStrId = DetailMoreDialog.actionLabels[actionId];
        String title = getString(titleStrId);
        titleView.setText(String.format(getString(R.string.repost_activity_title), title));
    }

    private void initInputViews() {
        inputLayout = findViewById(R.id.input_layout);
        bottomHint = (TextView) findViewById(R.id.comment_bottom_hint);
        contentEdit = (EditText) findViewById(R.id.ss_share_text);
        limitText = (TextView) findViewById(R.id.ss_limit_text);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        contentEdit.addTextChangedListener(textWatcher);
        // Caps the raw text at 120 characters; the counter in textWatcher works on trimmed text.
        contentEdit.setFilters(new InputFilter[] {
            new InputFilter.LengthFilter(canInputLimitCount)
        });
        limitText.setText(String.valueOf(canInputLimitCount));
        contentEdit.requestFocus();
        shareButton.setOnClickListener(clickListener);
        // Prefills the suggested text and places the cursor at its end.
        contentEdit.setText(repostContent);
        contentEdit.setSelection(contentEdit.getText().toString().length());

    }

    /**
     * Posts the trimmed text. Without network only a toast is shown. If the user is not logged in
     * or the platform is not bound, authorization opens with request 10005 and nothing is posted;
     * otherwise the spinner shows and the task starts.
     */
    final void sendRepost() {
        if (!NetworkUtils.isNetworkAvailable(PgcRepostActivity.this)) {
            ViewUtils.showToastWithGravity(PgcRepostActivity.this, R.string.ss_comment_error_no_network, Gravity.CENTER);
        } else {
            if ((!loginManager.isLogin()) || (!loginManager.isPlatformBound(platform))) {
                ViewUtils.showToastWithGravity(PgcRepostActivity.this, R.string.ss_error_not_login, Gravity.CENTER);
                Intent intent = new Intent(this, AuthorizeActivity.class);
                intent.putExtra("platform", platform);
                startActivityForResult(intent, 10005);
                return;
            }
            progressBar.setVisibility(View.VISIBLE);
            PgcRepostTask repostTask = new PgcRepostTask(PgcRepostActivity.this, shareHandler,
                    mediaId, contentEdit.getText().toString().trim());
            repostTask.send();
        }
    }

    @Override
    protected void initPage() {
        super.initPage();
        if (!parseIntent()) {
            finish();
            return;
        }

        initTitle();
        initInputViews();
    }

    private final TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable arg0) {
            // Counts the characters left of the trimmed text. At 119 one is left and sharing stays
            // enabled; at 120 the count is 0, the counter turns to the alarm color and the button
            // is disabled.
            String content = contentEdit.getText().toString().trim();
            int strLimitCount = (canInputLimitCount - content.length());
            if(strLimitCount > 0 ){
                limitText.setTextColor(getResources().getColor(R.color.comment_dlg_text_hint));
                shareButton.setEnabled(true);
            } else {
                limitText.setTextColor(getResources().getColor(R.color.comment_dlg_text_alarm));
                shareButton.setEnabled(false);
            }
            limitText.setText(String.valueOf(strLimitCount));
        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        }
    };

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the activity became inactive are dropped.
        if (!isActive()) { return; }
        switch (msg.what) {
            // 10 means the post succeeded and the screen closes; 11 means it failed and the screen
            // stays open for another try.
            case 10:
                progressBar.setVisibility(View.GONE);
                ViewUtils.showToastWithGravity(PgcRepostActivity.this, R.string.ss_post_ok, Gravity.CENTER);
                PgcRepostActivity.this.finish();
                break;
            case 11:
                progressBar.setVisibility(View.GONE);
                ViewUtils.showToastWithGravity(PgcRepostActivity.this, R.string.ss_post_fail, Gravity.CENTER);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.repost_activity;
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.comment_dlg_bg;
    }

    @Override
    protected int getNightBackgroundColor() {
        return R.color.comment_dlg_bg_night;
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        backButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        int leftColor = 0;
        int rightColor = 0;
        Resources resource = getResources();
        int colorHint = R.color.comment_dlg_bottom_hint;
        if (nightMode) {
            colorHint = R.color.comment_dlg_bottom_hint_night;
            ViewUtils.setBackgroundResource(inputLayout, R.drawable.ss_textfield_bg_night);
            leftColor = resource.getColor(R.color.comment_dlg_text_night);
            rightColor = resource.getColor(R.color.comment_dlg_text_hint_night);
            contentEdit.setTextColor(leftColor);
            contentEdit.setHintTextColor(rightColor);
        } else {
            colorHint = R.color.comment_dlg_bottom_hint;
            ViewUtils.setBackgroundResource(inputLayout, R.drawable.ss_textfield_bg);
            leftColor = resource.getColor(R.color.comment_dlg_text);
            rightColor = resource.getColor(R.color.comment_dlg_text_hint);
            contentEdit.setTextColor(leftColor);
            contentEdit.setHintTextColor(rightColor);
        }
        // colorHint holds a resource id until here and the resolved color from here on.
        colorHint = resource.getColor(colorHint);
        bottomHint.setTextColor(colorHint);
        limitText.setTextColor(colorHint);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 10005) {
            // Only a cancelled authorization that returns data can raise the repeat-bind flag;
            // other results leave it unchanged.
            if (resultCode == Activity.RESULT_CANCELED && data != null) {
                repeatBindError = data.getBooleanExtra("repeat_bind_error", false);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Acts on the flag once: if the platform is still unbound, the repeat-bind handling runs,
        // and the flag is cleared either way.
        if (repeatBindError && !loginManager.isPlatformBound(platform)) {
            SessionManager.handleRepeatBind(this, true, true);
        }
        repeatBindError = false;
    }

    /**
     * Submit handler for the share button, attached in initInputViews.
     */
    private final OnClickListener clickListener = new RepostSubmitClickListener(this);

}
