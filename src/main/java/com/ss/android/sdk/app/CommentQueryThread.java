/*
 * Runs one CommentQuery on a worker thread. fetchComments builds the GET request from the query's
 * article, section, paging and stick comment, then parses the answer into the query's own fields
 * and sections. run posts that same query to the handler, so the result is read on the handler's
 * thread. The query is both input and output, so it should not be read until the message arrives.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.sdk.model.CommentItem;
import com.ss.android.sdk.model.CommentQuery;

/**
 * Loads the comments a CommentQuery asks for and sends the query back to the handler: message 1003
 * when it worked, 1004 (with query.errorCode set) when not.
 */
public class CommentQueryThread extends BaseWorker
{

    static final String COMMENTS_URL = "http://api.example/2/data/get_comments/";

    public CommentQueryThread(Context context, Handler handler1, CommentQuery commentquery)
    {
        super("CommentQueryThread");
        appContext = context.getApplicationContext();
        handler = handler1;
        query = commentquery;
    }

    public void run()
    {
        boolean success = fetchComments(appContext, query);
        Message message = handler.obtainMessage(success ? 1003 : 1004, query);
        handler.sendMessage(message);
    }

    /**
     * Fills the query's sections (all of them for sectionType -2, else the one asked for: 3 top, 1
     * hot, 2 recent) from the comment API; false with query.errorCode set when that failed.
     */
    public static boolean fetchComments(Context context, CommentQuery commentquery)
    {
        // Offline fails at once with code 12 and sends no request.
        if(!NetworkUtils.isNetworkAvailable(context))
        {
            commentquery.errorCode = 12;
            return false;
        }
        String section;
        switch(commentquery.sectionType)
        {
        case 3:
            section = "top";
            break;
        case 1:
            section = "hot";
            break;
        case 2:
            section = "recent";
            break;
        // Any other sectionType, e.g. -2, asks for every section.
        default:
            section = "all";
            break;
        }
        try
        {
            StringBuilder url = new StringBuilder(COMMENTS_URL);
            url.append("?group_id=").append(commentquery.article.groupId);
            url.append("&item_id=").append(commentquery.article.itemId);
            url.append("&section=").append(section);
            url.append("&offset=").append(commentquery.offset);
            url.append("&count=").append(commentquery.count);
            // Only a positive id is sent, so 0 means no comment to stick.
            if(commentquery.stickCommentId > 0L)
                url.append("&stick_comment_id=").append(commentquery.stickCommentId);
            String response = NetworkUtils.executeGet(204800, url.toString());
            // An empty or missing body fails with code 18.
            if(StringUtils.isEmpty(response))
            {
                commentquery.errorCode = 18;
                return false;
            }
            JSONObject json = new JSONObject(response);
            JSONObject data = json.optJSONObject("data");
            // A body that parses but is not reported as success, or has no data object, fails with
            // code 17; unparsable JSON throws and lands in the catch.
            if(!isApiSuccess(json) || data == null)
            {
                commentquery.errorCode = 17;
                return false;
            }
            // A missing total_number leaves -1, the same unknown count CommentData starts with.
            commentquery.totalCount = data.optInt("total_number", -1);
            commentquery.banComment = data.optBoolean("ban_comment");
            commentquery.foldComments = data.optBoolean("fold_comments");
            // All three sections are parsed whatever was asked for; one absent from the answer
            // becomes null, replacing what the query held.
            commentquery.topSection = parseSection(data.optJSONObject("top"), commentquery);
            commentquery.hotSection = parseSection(data.optJSONObject("hot"), commentquery);
            commentquery.recentSection = parseSection(data.optJSONObject("recent"), commentquery);
            return true;
        }
        catch(Throwable throwable)
        {
            // Any exception, from the network or from parsing, is turned into a code by AppRouter
            // and reported as failure.
            commentquery.errorCode = AppRouter.getErrorCode(context, throwable);
            return false;
        }
    }

    /**
     * One section of the answer; fetchedCount counts the comments the query got.
     */
    static CommentSection parseSection(JSONObject json, CommentQuery commentquery)
    {
        // A missing section object gives null rather than an empty section, so "not returned"
        // differs from "no comments".
        if(json == null)
            return null;
        CommentSection section = new CommentSection();
        // optBoolean gives false when has_more is absent, unlike the true a new CommentSection
        // starts with.
        section.hasMore = json.optBoolean("has_more");
        JSONArray comments = json.optJSONArray("comments");
        for(int i = 0; comments != null && i < comments.length(); i++)
        {
            JSONObject object = comments.optJSONObject(i);
            if(object == null)
                continue;
            CommentItem comment = CommentItem.fromJson(object);
            comment.groupId = commentquery.article.groupId;
            comment.itemKey = commentquery.article.getItemKey();
            section.comments.add(comment);
        }
        // The next page starts after what was parsed here, e.g. 20 comments give offset 20.
        section.offset = section.comments.size();
        // Added to and never reset here, so top 2, hot 5 and recent 20 raise fetchedCount by 27.
        commentquery.fetchedCount += section.comments.size();
        return section;
    }

    private final Context appContext;
    private final Handler handler;
    private final CommentQuery query;
}
