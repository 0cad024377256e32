/*
 * Holds the account fields in one process-wide instance that SessionManager reads directly. load
 * and save copy them to and from the private "ss_session" preferences, apply fills them from a
 * server user object, and clear empties them. The bound platforms are stored as one JSON array
 * string. lastRefreshTime is kept only in memory, so after a restart it is 0 and the first refresh
 * check always passes.
 */
package com.ss.android.sdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.android.common.util.StringUtils;

/**
 * The signed-in account as it is saved between runs: the session key, the user and the bound
 * platforms. BaseAppData loads it at start and saves it with the other settings.
 */
public class SessionData
{

    static final String PREF_NAME = "ss_session";
    /**
     * A resumed screen refreshes the user from the server at most this often.
     */
    static final long REFRESH_INTERVAL = 600000L;

    private static SessionData sInstance;

    public static synchronized SessionData getInstance()
    {
        if(sInstance == null)
            sInstance = new SessionData();
        return sInstance;
    }

    private SessionData()
    {
        platforms = new ArrayList();
    }

    public synchronized void load(Context context)
    {
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, 0);
        // Missing keys give null strings and 0 ids, which isLogin reads as signed out.
        sessionKey = prefs.getString("session_key", null);
        userId = prefs.getLong("user_id", 0L);
        screenName = prefs.getString("screen_name", null);
        avatarUrl = prefs.getString("avatar_url", null);
        description = prefs.getString("description", null);
        pgcId = prefs.getLong("pgc_id", 0L);
        pgcName = prefs.getString("pgc_name", null);
        // Cleared first, so platforms from before never survive a reload; a malformed stored value
        // ends in the empty catch.
        platforms.clear();
        try
        {
            JSONArray array = new JSONArray(prefs.getString("platforms", "[]"));
            for(int i = 0; i < array.length(); i++)
                platforms.add(array.getString(i));
        }
        catch(Exception e)
        {
        }
    }

    public synchronized void save(Context context)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, 0).edit();
        editor.putString("session_key", sessionKey);
        editor.putLong("user_id", userId);
        editor.putString("screen_name", screenName);
        editor.putString("avatar_url", avatarUrl);
        editor.putString("description", description);
        editor.putLong("pgc_id", pgcId);
        editor.putString("pgc_name", pgcName);
        editor.putString("platforms", new JSONArray(platforms).toString());
        // commit writes synchronously, so the values are stored when save returns.
        editor.commit();
    }

    /**
     * Takes the user object the sign-in and user-info APIs answer with.
     */
    synchronized void apply(JSONObject data)
    {
        // The stored key is kept when the answer has no session_key. Every other field is
        // replaced, with optString giving "" and optLong giving 0 for a missing key.
        String key = data.optString("session_key");
        if(!StringUtils.isEmpty(key))
            sessionKey = key;
        // A missing user_id sets userId to 0, which isLogin then treats as signed out.
        userId = data.optLong("user_id");
        screenName = data.optString("screen_name");
        avatarUrl = data.optString("avatar_url");
        description = data.optString("description");
        pgcId = data.optLong("media_id");
        pgcName = data.optString("media_name");
        JSONArray connects = data.optJSONArray("connects");
        platforms.clear();
        if(connects != null)
        {
            for(int i = 0; i < connects.length(); i++)
            {
                JSONObject connect = connects.optJSONObject(i);
                // Entries that are not objects or have no platform name are skipped; for example,
                // connects [{"platform":"a"},{}] gives ["a"].
                if(connect != null && !StringUtils.isEmpty(connect.optString("platform")))
                    platforms.add(connect.optString("platform"));
            }
        }
        // Marks the refresh, so both onResume and SessionManager wait REFRESH_INTERVAL before
        // asking again.
        lastRefreshTime = System.currentTimeMillis();
    }

    synchronized void clear()
    {
        sessionKey = null;
        userId = 0L;
        screenName = null;
        avatarUrl = null;
        description = null;
        pgcId = 0L;
        pgcName = null;
        platforms.clear();
        lastRefreshTime = 0L;
    }

    /**
     * A resumed screen refreshes a signed-in user that has not been refreshed for a while.
     */
    public void onResume(Activity activity)
    {
        // 600000 ms is ten minutes. A screen resumed nine minutes after the last refresh asks for
        // nothing, while one resumed eleven minutes after does.
        if(userId > 0L && System.currentTimeMillis() - lastRefreshTime > REFRESH_INTERVAL)
            SessionManager.getInstance(activity).refreshUserInfo(false);
    }

    String sessionKey;
    long userId;
    String screenName;
    String avatarUrl;
    String description;
    long pgcId;
    String pgcName;
    final List platforms;
    long lastRefreshTime;
}
