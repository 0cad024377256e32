package com.ss.android.article.base.activity;

import com.ss.android.common.loader.LoaderCallback;
import com.ss.android.sdk.app.FavorHelper;
import com.ss.android.sdk.model.ItemEntity;

/**
 * Loader callback that checks the article's favorite state in the background and applies it on
 * load.
 */
class DetailQueryCallback implements LoaderCallback<Long, ItemEntity, Void, Void, Boolean> {
    
    final DetailActivity activity;
    
    DetailQueryCallback(final DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean doInBackground(Long session, ItemEntity article, Void param) {
        // Runs off the UI thread, reading the activity's favorStates.
        return FavorHelper.isFavored(activity.favorStates, article);
    }

    @Override
    public void onLoaded(Long session, ItemEntity article, Void param1, Void param2, Boolean favorite) {
        activity.applyFavorState(article, favorite);
    }

}
