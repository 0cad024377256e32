/*
 * Loads one user's profile off the main thread for the profile drawer. doInBackground casts its
 * arguments to Long[] and has the fragment load the profile for the first id. onPostExecute stores
 * a non-null result in the fragment's followCounts. An empty argument array, or any Throwable
 * while loading, yields null, which leaves followCounts unchanged.
 */
package com.ss.android.article.base.activity.profile;

import android.os.AsyncTask;

class LoadProfileTask extends AsyncTask
{

    LoadProfileTask(ProfileDrawerFragment profiledrawerfragment)
    {
        super();
        fragment = profiledrawerfragment;
    }

    protected UserProfileItem loadProfileInBackground(Long ids[])
    {
        if (ids.length != 0)
        {
            try
            {
                return fragment.loadUserProfile(ids[0].longValue());
            }
            catch (Throwable throwable)
            {
                return null;
            }
        } else
        {
            return null;
        }
    }

    protected void onProfileLoaded(UserProfileItem userprofileitem)
    {
        super.onPostExecute(userprofileitem);
        if (userprofileitem != null)
        {
            fragment.followCounts = userprofileitem;
        }
    }

    protected Object doInBackground(Object params[])
    {
        return loadProfileInBackground((Long[])params);
    }

    protected void onPostExecute(Object result)
    {
        onProfileLoaded((UserProfileItem)result);
    }

    final ProfileDrawerFragment fragment;
}
