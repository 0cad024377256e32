/*
 * Polls a server endpoint for app activity counts and keeps the latest result in one
 * ListItemState. As overrides of BasePollManager hooks, startRequest puts the held cursor into the
 * task, fetchInBackground issues the GET and parses the reply into a fresh ListItemState, and
 * onResult applies the outcome. A success replaces the held state, sets currentState from its new
 * count and stores the show-activity flag in ArticleAppData. Failure code 105 resets currentState
 * to 0.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.sdk.app.BasePollManager;
import com.ss.android.sdk.app.TaskResult;

import org.json.JSONObject;

public class ActivityCountLoader extends BasePollManager
{
    /**
     * Replaced as a whole on each successful fetch, so callers that kept an earlier getCountState
     * result hold a stale object.
     */
    private ListItemState countState;
    ArticleAppData articleConfig;
    
    public ActivityCountLoader(Context context) 
    {
        super(context);
        this.articleConfig = ArticleAppData.getInstance2();
        this.countState = new ListItemState(this);
    }
    
    public ListItemState getCountState()
    {
        return countState;
    }

    /**
     * The activity state the drawer and the main screen read (under these names).
     */
    public ListItemState getConfig()
    {
        return getCountState();
    }

    public ListItemState getActivityInfo()
    {
        return getCountState();
    }

    @Override
    protected void startRequest(TaskResult task) 
    {
        // The cursor sent is the held state's timestamp; fetchInBackground reads it back from
        // task.param.
        task.param = this.countState.timestamp;
    }

    protected void setCursor(Long cursor) 
    {
        this.countState.timestamp = cursor;
    }

    protected void handleResult(boolean success, int code, ListItemState result)
    {
        if (success)
        {
            this.countState = result;
            // position carries new_count from the reply and remaining carries show_activity.
            this.currentState = result.position;
            this.articleConfig.setAllowAppActivity(result.remaining);
        }
        else if (code == 105)
        {
            this.currentState = 0;
        }
    }

    @Override
    protected void onResult(boolean success, int code, Object result) 
    {
        handleResult(success, code, (ListItemState)result);
    }

    @Override
    protected boolean isRefreshNeeded(Object cursor) 
    {
        return updateCursor((Long)cursor);
    }

    @Override
    protected void applyData(Object cursor) 
    {
        setCursor((Long)cursor);
    }

    @Override
    protected boolean canPoll() 
    {
        return true;
    }

    @Override
    protected boolean fetchInBackground(TaskResult task) 
    {
        boolean isSuccess = true;
        // A null param sends view_cursor=0.
        long cursor = 0;
        // Holds the response body returned by executeGet, not an address.
        String url = null;
        try 
        {
            if (task.param != null) 
            {
                cursor = ((Long)task.param).longValue();
            }
            StringBuilder buffer = new StringBuilder("http://api.example/service/1/app_activity/");
            buffer.append("?view_cursor=").append(cursor);
            url = NetworkUtils.executeGet(-1, buffer.toString());
            if (StringUtils.isEmpty(url)) 
            {
                isSuccess = false;
            } 
            else 
            {
                JSONObject response = new JSONObject(url);
                String message = response.optString("message");
                JSONObject data = response.optJSONObject("data");
                // Accepted only when message equals "success" and a data object is present; any
                // other reply counts as failure without setting an errorCode.
                if ((!StringUtils.isEmpty(message) && data != null) && "success".equals(message)) 
                {
                    // Missing keys fall back: new_count to 0, show_activity to the stored allow
                    // flag, latest_cursor to the stored view cursor. The timestamp is carried over
                    // from the held state, so the cursor does not advance here.
                    task.data = new ListItemState(this);
                    ((ListItemState)task.data).position = data.optInt("new_count", 0);
                    ((ListItemState)task.data).remaining = data.optInt("show_activity", articleConfig.getAllowAppActivity());
                    ((ListItemState)task.data).lastTime = data.optLong("latest_cursor", articleConfig.getAppActivityViewCursor());
                    ((ListItemState)task.data).timestamp = countState.timestamp;
                }
                else
                {
                    isSuccess = false;
                }
            }
        } 
        catch (Throwable tr) 
        {
            // Any throwable, including a JSON parse error, is mapped to a task error code and
            // reported as failure.
            task.errorCode = AppRouter.resolveErrorCode(appContext, tr);
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Always stores the cursor and reports a refresh as needed.
     */
    protected boolean updateCursor(Long cursor) 
    {
        this.countState.timestamp = cursor;
        return true;
    }

    public void rewindCursor()
    {
        // Moves lastFetchTime back by 1,000,000 so the last fetch looks that much older.
        this.lastFetchTime -= 1000000L;
    }
}
