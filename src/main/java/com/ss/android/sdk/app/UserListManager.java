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

/**
 * Loads pages of 20 favourite users for a group on a background thread and merges them into the
 * users list without duplicates.
 */
public class UserListManager
    implements MessageHandler
{

    public UserListManager(Context context, long l)
    {
        offset = 0;
        lastTime = 0L;
        handler = new UiHandler(this);
        users = new ArrayList();
        context = context.getApplicationContext();
        appContext = context;
        groupId = l;
        listeners = new ObserverList();
    }

    private FriendUser parseUser(JSONObject jsonobject)
    {
        long l = jsonobject.optLong("user_id");
        FriendUser frienduser;
        if(l <= 0L)
        {
            frienduser = null;
        } else
        {
            frienduser = new FriendUser(l);
            frienduser.setScreenName(jsonobject.optString("screen_name"));
            frienduser.avatarUrl = jsonobject.optString("avatar_url");
            frienduser.description = jsonobject.optString("description");
            frienduser.verified = BaseWorker.optBoolean(jsonobject, "user_verified", false);
        }
        return frienduser;
    }

    public List getUsers()
    {
        // Returns a copy, so callers cannot change the internal list.
        return new ArrayList(users);
    }

    public void addListener(OnUserListResultListener onuserlistresultlistener)
    {
        listeners.add(onuserlistresultlistener);
    }

    /**
     * Runs on the fetch thread. An exception becomes an error code, and the request id goes in
     * arg1 so stale replies can be dropped.
     */
    void doFetch(int i, int j)
    {
        UserListFetchResult userlistfetchresult = new UserListFetchResult(i, j);
        boolean flag;
        try
        {
            flag = requestUsers(userlistfetchresult);
        }
        catch(Throwable throwable)
        {
            userlistfetchresult.errorCode = AppRouter.getErrorCode(appContext, throwable);
            flag = false;
        }
        byte byte0;
        if(flag)
            byte0 = 10;
        else
            byte0 = 11;
        android.os.Message message = handler.obtainMessage(byte0);
        message.obj = userlistfetchresult;
        message.arg1 = i;
        handler.sendMessage(message);
    }

    /**
     * Returns the new users whose userId is not already in the existing list. If either list is
     * null or empty, list1 is returned as it is.
     */
    protected List filterDuplicates(List list, List list1)
    {
        if(list != null && !list.isEmpty() && list1 != null && !list1.isEmpty())
        {
            Set hashset = new HashSet();
            for(Iterator iterator = list.iterator(); iterator.hasNext();)
            {
                FriendUser frienduser1 = (FriendUser)iterator.next();
                hashset.add(frienduser1.userId);
            }

            ArrayList arraylist = new ArrayList();
            for(Iterator iterator1 = list1.iterator(); iterator1.hasNext();)
            {
                FriendUser frienduser = (FriendUser)iterator1.next();
                if(!hashset.contains(frienduser.userId))
                    arraylist.add(frienduser);
            }

            list1 = arraylist;
        }
        return list1;
    }

    public boolean hasMore()
    {
        return hasMore;
    }

    @Override
    public void handleMessage(Message message)
    {
        int i = message.arg1;
        boolean flag;
        switch(message.what)
        {
        default:
            return;

        case 10: // '\n'
            flag = true;
            break;

        case 11: // '\013'
            flag = false;
            break;
        }
        if(message.obj instanceof UserListFetchResult)
            onFetchResult(i, flag, (UserListFetchResult)message.obj);
    }

    public boolean isLoading()
    {
        return loading;
    }

    protected void notifyListeners(boolean flag, int i)
    {
        if(listeners.isEmpty())
            return;
        Iterator iterator = listeners.iterator();
        while(iterator.hasNext())
        {
            OnUserListResultListener onuserlistresultlistener = (OnUserListResultListener)iterator.next();
            if(onuserlistresultlistener != null)
                onuserlistresultlistener.onResult(loading, flag, i);
        }
    }

    protected void onFetchResult(int i, boolean flag, UserListFetchResult userlistfetchresult)
    {
        // Only the reply to the latest startLoad is applied.
        if(i == requestId)
        {
            loading = false;
            if(flag)
            {
                // The offset moves forward by one page even when every user in it was a duplicate.
                offset = offset + 20;
                List list = userlistfetchresult.users;
                boolean flag1;
                if(userlistfetchresult.users != null && !userlistfetchresult.users.isEmpty())
                {
                    List list1 = filterDuplicates(users, list);
                    users.addAll(list1);
                    flag1 = true;
                    hasMore = userlistfetchresult.hasMore;
                    if(userlistfetchresult.total > 0 && userlistfetchresult.total != total)
                        total = userlistfetchresult.total;
                    // total is never less than the number of users held. After an empty page it is
                    // capped to that number.
                    if(total < users.size())
                        total = users.size();
                } else
                {
                    hasMore = false;
                    if(total > users.size())
                        total = users.size();
                    flag1 = false;
                }
                notifyListeners(flag1, 0);
            } else
            {
                int j = userlistfetchresult.errorCode;
                // A missing or non-positive error code is reported as 18.
                notifyListeners(false, j <= 0 ? 18 : j);
            }
        }
    }

    public void startLoad()
    {
        // Calls made while a load is running are ignored.
        if(loading)
            return;
        loading = true;
        requestId = 1 + requestId;
        int i = requestId;
        int j = offset;
        (new UserListFetchThread(this, "ListManager-Thread", i, j)).start();
        // Tells listeners that loading has started, with no change and no error.
        notifyListeners(false, 0);
    }

    protected boolean requestUsers(UserListFetchResult userlistfetchresult)
        throws JSONException
    {
        boolean flag = false;
        StringBuilder stringbuilder = new StringBuilder("http://api.example/2/data/favorite_users/");
        if(NetworkUtils.getNetworkType(appContext) == NetworkType.NONE)
        {
            // Code 12 means no network, and no request is made.
            userlistfetchresult.errorCode = 12;
        } else
        {
            stringbuilder.append("?count=").append(20);
            stringbuilder.append("&offset=").append(userlistfetchresult.offset);
            stringbuilder.append("&group_id=").append(groupId);
            // 0x7d000 is 512000, passed as the first argument of executeGet.
            String s = NetworkUtils.executeGet(0x7d000, stringbuilder.toString());
            if(!StringUtils.isEmpty(s))
            {
                JSONObject jsonobject = new JSONObject(s);
                if(!"success".equals(jsonobject.getString("message")))
                {
                    userlistfetchresult.errorCode = 17;
                    AppLogger.error("UserListManager", (new StringBuilder()).append("get user list failed: ").append(s).toString());
                } else
                {
                    JSONArray jsonarray = jsonobject.getJSONArray("data");
                    ArrayList arraylist1 = new ArrayList();
                    int i = jsonarray.length();
                    for(int j = 0; j < i; j++)
                    {
                        FriendUser frienduser = parseUser(jsonarray.getJSONObject(j));
                        // Entries without a positive user_id are skipped.
                        if(frienduser != null)
                            arraylist1.add(frienduser);
                    }

                    userlistfetchresult.users = arraylist1;
                    userlistfetchresult.total = jsonobject.optInt("total_cnt");
                    userlistfetchresult.hasMore = BaseWorker.optHasMore(jsonobject, true);
                    // An empty page forces hasMore to false, so paging stops even if the server
                    // says there is more.
                    if(arraylist1.isEmpty())
                        userlistfetchresult.hasMore = false;
                    flag = true;
                }
            }
        }
        return flag;
    }

    protected final List users;
    protected boolean hasMore;
    protected final Context appContext;
    protected final long groupId;
    protected int offset;
    protected int requestId;
    protected UiHandler handler;
    protected long lastTime;
    protected final ObserverList listeners;
    protected boolean loading;
    protected int total;
}
