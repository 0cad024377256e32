/*
 * Loads a group's user list page by page and keeps the users in one growing list. startLoad bumps
 * requestId and starts a UserListFetchThread at the current offset. On that thread, doFetch calls
 * requestUsers and posts message 10 or 11 with the result. handleMessage hands the result to
 * onFetchResult, which ignores replies to other request ids, appends users not already held, and
 * updates offset, hasMore and total. Listeners are notified when a load starts and again when its
 * result arrives.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Message;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ObserverList;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.sdk.model.FriendUser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListManager
    implements MessageHandler
{

    public UserListManager(Context context, long groupId)
    {
        offset = 0;
        lastTime = 0L;
        handler = new UiHandler(this);
        users = new ArrayList();
        // The parameter is replaced by its application context before being stored, so appContext
        // holds the application context rather than the one passed in.
        context = context.getApplicationContext();
        appContext = context;
        this.groupId = groupId;
        listeners = new ObserverList();
    }

    private FriendUser parseUser(JSONObject json)
    {
        long userId = json.optLong("user_id");
        FriendUser user;
        // Entries without a positive user_id give null, and requestUsers drops them.
        if(userId <= 0L)
        {
            user = null;
        } else
        {
            user = new FriendUser(userId);
            user.setScreenName(json.optString("screen_name"));
            user.avatarUrl = json.optString("avatar_url");
            user.description = json.optString("description");
            user.verified = BaseWorker.optBoolean(json, "user_verified", false);
        }
        return user;
    }

    public List getUsers()
    {
        // Returns a new list, so changes to it leave the held list as it is.
        return new ArrayList(users);
    }

    public void addListener(OnUserListResultListener listener)
    {
        listeners.add(listener);
    }

    void doFetch(int requestId, int offset)
    {
        // The result starts with error 18, which is kept when the reply is empty.
        UserListFetchResult result = new UserListFetchResult(requestId, offset);
        boolean success;
        try
        {
            success = requestUsers(result);
        }
        catch(Throwable throwable)
        {
            // A thrown error, such as unparseable JSON, replaces the code.
            result.errorCode = AppRouter.getErrorCode(appContext, throwable);
            success = false;
        }
        byte what;
        if(success)
            what = 10;
        else
            what = 11;
        android.os.Message message = handler.obtainMessage(what);
        message.obj = result;
        // arg1 repeats requestId so that handleMessage can pass it on for matching.
        message.arg1 = requestId;
        handler.sendMessage(message);
    }

    /**
     * Returns the new users whose userId is not already in the existing list. If either list is
     * null or empty, newUsers is returned as it is.
     */
    protected List filterDuplicates(List existing, List newUsers)
    {
        if(existing != null && !existing.isEmpty() && newUsers != null && !newUsers.isEmpty())
        {
            // For example, holding ids 1 and 2, a page of 2 and 3 yields only 3. Duplicates within
            // the new page itself are all kept.
            Set existingIds = new HashSet();
            for(Iterator iterator = existing.iterator(); iterator.hasNext();)
            {
                FriendUser user = (FriendUser)iterator.next();
                existingIds.add(user.userId);
            }

            ArrayList unique = new ArrayList();
            for(Iterator iterator = newUsers.iterator(); iterator.hasNext();)
            {
                FriendUser user = (FriendUser)iterator.next();
                if(!existingIds.contains(user.userId))
                    unique.add(user);
            }

            newUsers = unique;
        }
        return newUsers;
    }

    public boolean hasMore()
    {
        return hasMore;
    }

    @Override
    public void handleMessage(Message message)
    {
        int replyId = message.arg1;
        boolean success;
        switch(message.what)
        {
        default:
            return;

        case 10: // '\n'
            success = true;
            break;

        case 11: // '\013'
            success = false;
            break;
        }
        // Messages without a fetch result object are ignored.
        if(message.obj instanceof UserListFetchResult)
            onFetchResult(replyId, success, (UserListFetchResult)message.obj);
    }

    public boolean isLoading()
    {
        return loading;
    }

    protected void notifyListeners(boolean hasNewData, int errorCode)
    {
        if(listeners.isEmpty())
            return;
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext())
        {
            OnUserListResultListener listener = (OnUserListResultListener)iterator.next();
            if(listener != null)
                listener.onResult(loading, hasNewData, errorCode);
        }
    }

    protected void onFetchResult(int replyId, boolean success, UserListFetchResult result)
    {
        // Only the reply to the latest requestId is handled; any other reply changes nothing.
        if(replyId == requestId)
        {
            loading = false;
            if(success)
            {
                // offset advances by the page size of 20 even when the page was short or held
                // duplicates.
                offset = offset + 20;
                List fetched = result.users;
                boolean hasNewData;
                if(result.users != null && !result.users.isEmpty())
                {
                    List newUsers = filterDuplicates(users, fetched);
                    users.addAll(newUsers);
                    hasNewData = true;
                    hasMore = result.hasMore;
                    // A positive server total replaces the held one, and total is then raised to
                    // at least the held count. For example, with total 10, a server total of 0 and
                    // 25 users held, total becomes 25.
                    if(result.total > 0 && result.total != total)
                        total = result.total;
                    if(total < users.size())
                        total = users.size();
                } else
                {
                    // An empty page ends paging and lowers total to the held count if total was
                    // higher.
                    hasMore = false;
                    if(total > users.size())
                        total = users.size();
                    hasNewData = false;
                }
                // hasNewData is true for any non-empty page, even when every user in it was a
                // duplicate.
                notifyListeners(hasNewData, 0);
            } else
            {
                int errorCode = result.errorCode;
                // An error code of zero or below is reported as 18.
                notifyListeners(false, errorCode <= 0 ? 18 : errorCode);
            }
        }
    }

    public void startLoad()
    {
        // Only one load runs at a time; a call made during a load does nothing.
        if(loading)
            return;
        loading = true;
        requestId = 1 + requestId;
        int loadId = requestId;
        int loadOffset = offset;
        (new UserListFetchThread(this, "ListManager-Thread", loadId, loadOffset)).start();
        // Right after the thread starts, listeners get loading true, no new data and code 0.
        notifyListeners(false, 0);
    }

    protected boolean requestUsers(UserListFetchResult result)
        throws JSONException
    {
        boolean success = false;
        StringBuilder url = new StringBuilder("http://api.example/2/data/favorite_users/");
        // When there is no network, the fetch fails at once with code 12 and no request is made.
        if(NetworkUtils.getNetworkType(appContext) == NetworkType.NONE)
        {
            result.errorCode = 12;
        } else
        {
            url.append("?count=").append(20);
            url.append("&offset=").append(result.offset);
            url.append("&group_id=").append(groupId);
            String response = NetworkUtils.executeGet(0x7d000, url.toString());
            // An empty reply returns false with the default 18.
            if(!StringUtils.isEmpty(response))
            {
                JSONObject json = new JSONObject(response);
                // getString throws when message is absent, and doFetch turns the exception into an
                // error code.
                if(!"success".equals(json.getString("message")))
                {
                    result.errorCode = 17;
                    AppLogger.error("UserListManager", (new StringBuilder()).append("get user list failed: ").append(response).toString());
                } else
                {
                    JSONArray data = json.getJSONArray("data");
                    ArrayList fetched = new ArrayList();
                    int count = data.length();
                    for(int j = 0; j < count; j++)
                    {
                        FriendUser user = parseUser(data.getJSONObject(j));
                        if(user != null)
                            fetched.add(user);
                    }

                    result.users = fetched;
                    result.total = json.optInt("total_cnt");
                    // optHasMore is given true as its fallback, but an empty parsed page forces
                    // hasMore to false.
                    result.hasMore = BaseWorker.optHasMore(json, true);
                    if(fetched.isEmpty())
                        result.hasMore = false;
                    success = true;
                }
            }
        }
        return success;
    }

    protected final List users;
    protected boolean hasMore;
    protected final Context appContext;
    protected final long groupId;
    /**
     * Start of the next page; it advances by 20 after each successful page.
     */
    protected int offset;
    /**
     * Bumped for each load and matched against the id carried by each reply.
     */
    protected int requestId;
    protected UiHandler handler;
    protected long lastTime;
    protected final ObserverList listeners;
    protected boolean loading;
    /**
     * The total reported by the server, kept at no less than the held count after a non-empty
     * page.
     */
    protected int total;
}
