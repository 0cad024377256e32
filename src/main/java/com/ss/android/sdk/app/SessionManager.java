/*
 * Keeps one process-wide session backed by SessionData, which it loads at creation and saves after
 * every change. Sign-in arrives through onLogin. Refreshes and sign-out run on a SessionThread,
 * whose answer comes back on the UI handler to handleMessage. Every change ends in notifyListeners
 * calling onAccountChanged on each registered ListCallback. The session key also lives as a
 * "sessionid" cookie in the default CookieManager, restored at creation and wiped with all other
 * cookies at sign-out.
 */
package com.ss.android.sdk.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ObserverList;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.ShareEntry;
import com.ss.android.sdk.activity.AuthorizeActivity;

/**
 * The signed-in user: who it is, which platforms are bound, and the session key the server knows
 * it by. Sign-in (AuthorizeActivity), user refreshes and sign-out go through here, and every
 * change is told to the registered ListCallbacks. The server session travels as the cookie it
 * sets at sign-in, which the process-wide cookie store sends back with later requests.
 */
public class SessionManager extends UserSession implements MessageHandler
{

    /**
     * The platforms a user can sign in with, and (index for index) the string naming each.
     */
    public static final String[] platformKeys = new String[] {
        "sina_weibo", "qq_weibo", "renren_sns", "kaixin_sns", "qzone_sns"
    };
    /**
     * Index i here names platformKeys[i], so both arrays must keep the same order and length.
     */
    public static final int[] platformNames = new int[] {
        R.string.ss_pname_weibo, R.string.ss_pname_tencent, R.string.ss_pname_renren, R.string.ss_pname_kaixin, R.string.ss_pname_qzone
    };
    static final String USER_INFO_URL = "http://auth.example/2/user/info/";
    static final String LOGOUT_URL = "http://auth.example/2/user/logout/";
    /**
     * The codes SessionThread posts back and handleMessage switches on.
     */
    static final int MSG_USER_INFO_OK = 1001;
    static final int MSG_USER_INFO_ERROR = 1002;
    static final int MSG_LOGOUT_DONE = 1003;

    private static SessionManager sInstance;

    /**
     * Passes no context, so if the instance is first created through this call, BaseAppData's app
     * context must already exist.
     */
    public static SessionManager getInstance()
    {
        return getInstance(null);
    }

    public static synchronized SessionManager getInstance(Context context)
    {
        if(sInstance == null)
        {
            if(context == null)
                context = BaseAppData.getInstance().getAppContext().getContext();
            // The application context is kept instead of the caller's, so the singleton never
            // holds an Activity.
            sInstance = new SessionManager(context.getApplicationContext());
        }
        return sInstance;
    }

    private SessionManager(Context context)
    {
        appContext = context;
        data = SessionData.getInstance();
        // The saved session is loaded first, so isLogin answers correctly as soon as the instance
        // exists.
        data.load(context);
        listeners = new ObserverList();
        handler = new UiHandler(this);
        // A CookieManager is installed only when no handler is set. It keeps the cookie the server
        // sets at sign-in, and restoreSessionCookie, which runs next, works only on a
        // CookieManager.
        if(CookieHandler.getDefault() == null)
            CookieHandler.setDefault(new CookieManager());
        restoreSessionCookie();
    }

    /**
     * A session saved by an earlier run goes back into the cookie store as the cookie the server
     * set at sign-in, so that the server knows it again.
     */
    private void restoreSessionCookie()
    {
        // Skipped when there is no saved key or when another kind of cookie handler is installed.
        if(StringUtils.isEmpty(data.sessionKey) || !(CookieHandler.getDefault() instanceof CookieManager))
            return;
        try
        {
            HttpCookie cookie = new HttpCookie("sessionid", data.sessionKey);
            cookie.setPath("/");
            // The cookie is added for the user-info URL after NetworkUtils.redirect, with path "/"
            // so it goes to every path there. Any failure is swallowed and leaves the store
            // without the cookie.
            cookie.setVersion(0);
            ((CookieManager)CookieHandler.getDefault()).getCookieStore().add(new URI(NetworkUtils.redirect(USER_INFO_URL)), cookie);
        }
        catch(Exception e)
        {
        }
    }

    /**
     * Called once the app data is up: a signed-in user is refreshed from the server.
     */
    public void start()
    {
        // Forced, so a stored user is checked against the server once at every start.
        if(isLogin())
            refreshUserInfo(true);
    }

    public static void onActivityResumed(Activity activity)
    {
        // Only makes sure the instance exists, created from the resumed Activity's application
        // context.
        getInstance(activity);
    }

    @Override
    public boolean isLogin()
    {
        // Needs both a positive user id and a non-empty key; either one alone counts as signed
        // out.
        return data.userId > 0L && !StringUtils.isEmpty(data.sessionKey);
    }

    @Override
    public long getUserId()
    {
        // Returns 0 when signed out, even if a user id is still stored.
        return isLogin() ? data.userId : 0L;
    }

    public String getUserName()
    {
        return data.screenName;
    }

    public String getScreenName()
    {
        return data.screenName;
    }

    public String getAvatarUrl()
    {
        return data.avatarUrl;
    }

    public String getDescription()
    {
        return data.description;
    }

    public long getPgcId()
    {
        return data.pgcId;
    }

    public String getPgcName()
    {
        return data.pgcName;
    }

    public boolean isPlatformBound(String platform)
    {
        // False when signed out, even if a platform list is still stored.
        return isLogin() && data.platforms.contains(platform);
    }

    @Override
    public List getBoundPlatforms()
    {
        // Returns a fresh list on each call, so callers may change it without touching the
        // session.
        return isLogin() ? new ArrayList(data.platforms) : new ArrayList();
    }

    public List getShareTargets()
    {
        return getBoundPlatforms();
    }

    /**
     * The session key for an action that needs a signed-in user, or null when there is none.
     */
    public static String getSessionKey(int actionType)
    {
        SessionManager session = getInstance();
        // Returns null whenever isLogin is false.
        return session.isLogin() ? session.data.sessionKey : null;
    }

    /**
     * The item action names the server takes, by the action codes the screens use.
     */
    public static String getActionName(int actionType)
    {
        // Example: 4 gives "repin"; codes not listed, such as 6 to 8, give null.
        switch(actionType)
        {
        case 1:
            return "digg";
        case 2:
            return "bury";
        case 3:
            return "share";
        case 4:
            return "repin";
        case 5:
            return "unrepin";
        case 9:
            return "dislike";
        case 10:
            return "undislike";
        default:
            return null;
        }
    }

    /**
     * Fills a platform's share template (from a JSON object of templates by platform) with the
     * params; "{title:50}" takes at most 50 characters of the title. Without a template the text is
     * the title and the share url.
     */
    public static String buildShareText(String platform, String templates, Map params)
    {
        String template = null;
        try
        {
            // A missing or malformed templates string, or no entry for the platform, leaves
            // template null, and the default below applies.
            if(!StringUtils.isEmpty(templates))
                template = new JSONObject(templates).optString(platform, null);
        }
        catch(Exception e)
        {
        }
        if(StringUtils.isEmpty(template))
            template = "{title} {share_url}";
        // Matches {name} or {name:limit}, where the name is word characters and the limit is
        // digits.
        Matcher matcher = Pattern.compile("\\{(\\w+)(?::(\\d+))?\\}").matcher(template);
        StringBuffer sb = new StringBuffer();
        while(matcher.find())
        {
            // A key missing from params, or null params, fills the placeholder with an empty
            // string.
            Object value = params != null ? params.get(matcher.group(1)) : null;
            String replacement = value != null ? value.toString() : "";
            // Example: "{title:5} {share_url}" with title "Hello world" and share_url "u" gives
            // "Hello u", because 11 > 5 cuts the title to "Hello".
            if(matcher.group(2) != null && replacement.length() > Integer.parseInt(matcher.group(2)))
                replacement = replacement.substring(0, Integer.parseInt(matcher.group(2)));
            // quoteReplacement stops a $ or \ in a value from being read as a group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(replacement));
        }
        // Copies over the text after the last placeholder.
        matcher.appendTail(sb);
        return sb.toString();
    }

    /**
     * The sign-in screen for a platform the server suggested after a sign-in (1 for the first of
     * platformKeys), or null when there is none to bind.
     */
    public Intent getSsoAuthIntent(Activity activity, int ssoType)
    {
        // ssoType counts from 1, so 2 means platformKeys[1]. 0, anything above 5, or a platform
        // already bound gives null.
        if(ssoType < 1 || ssoType > platformKeys.length || isPlatformBound(platformKeys[ssoType - 1]))
            return null;
        Intent intent = new Intent(activity, AuthorizeActivity.class);
        intent.putExtra("platform", platformKeys[ssoType - 1]);
        return intent;
    }

    /**
     * Tells the user that the platform account is bound to another user already.
     */
    public static void handleRepeatBind(final Activity activity, boolean cancelable, final boolean closeActivity)
    {
        AlertDialog.Builder builder = BaseAppData.getInstance().createDialogBuilder(activity);
        builder.setMessage(R.string.ss_states_fail_bind_account);
        builder.setCancelable(cancelable);
        // closeActivity decides whether confirming also finishes the Activity; cancelable only
        // sets whether the dialog can be dismissed without confirming.
        builder.setPositiveButton(R.string.confirm, new RepeatBindClickListener(activity, closeActivity));
        builder.show();
    }

    public void addListener(ListCallback listcallback)
    {
        listeners.add(listcallback);
    }

    public void addSessionListener(SessionListener sessionlistener)
    {
        // Goes into the same list as addListener, since a SessionListener is a ListCallback, so
        // removeListener undoes either.
        listeners.add(sessionlistener);
    }

    public void removeListener(ListCallback listcallback)
    {
        listeners.remove(listcallback);
    }

    /**
     * Remembers the item a screen opens next, for the screens that act on "the current item".
     */
    public void setCurrentItem(ShareEntry shareentry)
    {
        // Kept until replaced; nothing here clears it, not even sign-out.
        currentItem = shareentry;
    }

    public ShareEntry getCurrentItem()
    {
        return currentItem;
    }

    /**
     * Signs the user in with the user object the sign-in API answered; platform is the index of
     * the platform used in platformKeys.
     */
    public void onLogin(JSONObject user, int platform)
    {
        // Applied, saved and then announced, in that order, so listeners already see the new user.
        // A user object without session_key keeps the stored key.
        data.apply(user);
        data.save(appContext);
        notifyListeners(true, platform);
    }

    /**
     * Asks the server for the user again when signed in and not refreshed lately (or when forced).
     */
    public void refreshUserInfo(boolean force)
    {
        // Only one user-info request runs at a time; refreshing is cleared only when handleMessage
        // gets its answer.
        if(!isLogin() || refreshing)
            return;
        // Example: refreshed 4 minutes ago and not forced gives 240000 < 600000, so nothing is
        // sent.
        if(!force && System.currentTimeMillis() - data.lastRefreshTime < SessionData.REFRESH_INTERVAL)
            return;
        refreshing = true;
        new SessionThread(handler, USER_INFO_URL, false).start();
    }

    /**
     * Signs out on the server, then locally whatever the server answered.
     */
    public void logout()
    {
        // Sent even when signed out. SessionThread always answers MSG_LOGOUT_DONE, so the local
        // sign-out follows even when the post fails.
        new SessionThread(handler, LOGOUT_URL, true).start();
    }

    /**
     * The server no longer knows the session: the user is signed out locally.
     */
    public void invalidateSession()
    {
        // Returns when already signed out, so a second sign-out tells listeners nothing.
        if(!isLogin())
            return;
        data.clear();
        data.save(appContext);
        CookieHandler cookies = CookieHandler.getDefault();
        // Removes every cookie in the store, not only the session cookie.
        if(cookies instanceof CookieManager)
            ((CookieManager)cookies).getCookieStore().removeAll();
        notifyListeners(false, 0);
    }

    public void clearSession()
    {
        invalidateSession();
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case MSG_USER_INFO_OK:
            refreshing = false;
            // Checked again because a sign-out may have finished while the request ran; applying
            // the answer then would sign the user back in.
            if(isLogin())
            {
                data.apply((JSONObject)message.obj);
                data.save(appContext);
                notifyListeners(true, 0);
            }
            break;

        case MSG_USER_INFO_ERROR:
            refreshing = false;
            // 105 is what SessionThread sets when the server names the session expired. Any other
            // failure keeps the user signed in.
            if(message.arg1 == 105)
                invalidateSession();
            break;

        case MSG_LOGOUT_DONE:
            // Leaves refreshing alone; a user-info request still running is dropped by the isLogin
            // check when it answers.
            invalidateSession();
            break;
        }
    }

    void notifyListeners(boolean login, int platform)
    {
        for(Iterator iterator = listeners.iterator(); iterator.hasNext();)
        {
            ListCallback listcallback = (ListCallback)iterator.next();
            // Null entries are skipped. Each listener gets onAccountChanged and, through it, the
            // rest of the ListCallback chain.
            if(listcallback != null)
                listcallback.onAccountChanged(login, platform);
        }
    }

    final Context appContext;
    final SessionData data;
    final ObserverList listeners;
    final UiHandler handler;
    /**
     * True from the moment a user-info request is sent until its answer is handled.
     */
    boolean refreshing;
    ShareEntry currentItem;
}
