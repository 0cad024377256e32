/*
 * Runs a one-shot sign-in for one platform: init checks the platform and the network, shows the
 * progress view and starts AuthorizeThread, whose single message comes back through a UiHandler to
 * handleMessage. handleMessage stores the user, sets the result and always finishes, so every
 * started request ends the screen. platformIndex, found in init, is what SessionManager.onLogin is
 * told.
 */
package com.ss.android.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.app.SessionManager;

/**
 * Signs in (or, when signed in already, binds) with the platform in the "platform" extra. It asks
 * the news server's authorize path directly, with no platform app or page in between; on success
 * the answered user goes to SessionManager and the screen closes with RESULT_OK (and the server's
 * "auth_ext_value"). A platform account that belongs to another user closes it with
 * RESULT_CANCELED and "repeat_bind_error".
 */
public class AuthorizeActivity extends BaseTitleActivity implements MessageHandler
{

    static final String AUTH_URL = "http://auth.example/2/auth/login/";
    static final int MSG_AUTH_OK = 1;
    static final int MSG_AUTH_ERROR = 2;

    @Override
    protected void init()
    {
        super.init();
        titleView.setText(R.string.ss_authorize_title);
        platform = getIntent().getStringExtra("platform");
        // Stays -1 when no key matches, including a null platform, because equals never matches
        // null; the loop does not break, so a key listed twice resolves to its last index.
        platformIndex = -1;
        for(int i = 0; i < SessionManager.platformKeys.length; i++)
        {
            if(SessionManager.platformKeys[i].equals(platform))
                platformIndex = i;
        }
        if(platformIndex < 0)
        {
            // Closing here means BaseTitleActivity skips its theme step, since it checks
            // isFinishing after init.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        if(!NetworkUtils.isNetworkAvailable(this))
        {
            ViewUtils.showToast(this, R.string.ss_error_no_connections);
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }
        progressView = findViewById(R.id.ss_progress);
        if(progressView != null)
            progressView.setVisibility(View.VISIBLE);
        // The query starts with the platform, as in ?platform=<key>, and the shared request
        // parameters are added after it.
        StringBuilder url = new StringBuilder(AUTH_URL);
        url.append("?platform=").append(platform);
        NetworkUtils.appendCommonParams(url);
        new AuthorizeThread(new UiHandler(this), url.toString()).start();
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.ss_authorize_activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        // A reply that arrives after the screen started closing is dropped, so no session change
        // or result is made then.
        if(isFinishing())
            return;
        Intent intent = new Intent();
        if(message.what == MSG_AUTH_OK)
        {
            JSONObject user = (JSONObject)message.obj;
            SessionManager.getInstance(this).onLogin(user, platformIndex);
            // optInt gives 0 when the server sends no auth_ext_value.
            intent.putExtra("auth_ext_value", user.optInt("auth_ext_value"));
            setResult(Activity.RESULT_OK, intent);
        } else
        {
            String error = (String)message.obj;
            if("repeat_bind".equals(error))
                intent.putExtra("repeat_bind_error", true);
            else
                ViewUtils.showToast(this, StringUtils.isEmpty(error) ? R.string.ss_error_network_error : R.string.ss_error_unknown);
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    String platform;
    int platformIndex;
    View progressView;
}
