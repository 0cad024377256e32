/*
 * Parses update list items as ArticleUpdate objects and removes the first item whose targetId
 * equals a given id.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.sdk.app.UpdateListManager;
import com.ss.android.sdk.model.BaseFeedItem;

public class ArticleUpdateList extends UpdateListManager
{
    public ArticleUpdateList(Context context)
    {
        super(context);
    }
    
    public ArticleUpdateList(Context con, long userId, int perPageCount)
    {
        super(con, userId, perPageCount);
    }
    
    @Override
    protected BaseFeedItem parseItem(JSONObject itemObject) throws JSONException
    {
        // Routing through parseItem2 lets a subclass change the parsing while keeping the
        // ArticleUpdate return type.
        return parseItem2(itemObject);
    }
    
    protected ArticleUpdate parseItem2(JSONObject itemObject) throws JSONException
    {
        return ArticleUpdate.parse(itemObject);
    }

    public void removeItemByGroupId(long groupId)
    {
        ArticleUpdate item = null;
        
        // Only the first match is removed; every item is cast to ArticleUpdate, so an item of
        // another type would throw.
        for (int i = 0, N = items.size(); i < N; i++) //searching item to remove. 
        {
            if (groupId == ((ArticleUpdate)items.get(i)).targetId)
            {
                item = (ArticleUpdate)items.get(i);
                break;
            }
        }
        
        // When nothing matched, item is null and remove returns false unless the list holds a
        // null, so listeners hear only of a real removal.
        if (items.remove(item))
        {
            notifyListeners(true, 0, 0, null);
        }
    }
}
