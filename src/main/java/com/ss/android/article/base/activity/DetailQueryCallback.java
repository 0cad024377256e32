package com.ss.android.article.base.activity;

import com.ss.android.common.loader.LoaderCallback;
import com.ss.android.sdk.app.CommentQueryThread;
import com.ss.android.sdk.model.CommentQuery;

/**
 * Loader callback that fetches an article's comments for a query in the background and hands the
 * filled query to the activity on load.
 */
class DetailQueryCallback implements LoaderCallback<Long, CommentQuery, Void, Void, Boolean> {
    
    final DetailActivity activity;
    
    DetailQueryCallback(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean doInBackground(Long groupId, CommentQuery query, Void param) {
        // Runs off the UI thread.
        return CommentQueryThread.fetchComments(activity.context, query);
    }

    @Override
    public void onLoaded(Long groupId, CommentQuery query, Void param1, Void param2, Boolean success) {
        activity.onCommentLoaded(query, Boolean.TRUE.equals(success));
    }

}
