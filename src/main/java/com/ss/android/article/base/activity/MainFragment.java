package com.ss.android.article.base.activity;

import android.support.v4.app.Fragment;

/**
 * The home fragment that ArticleAppData hands out; this app's home is MainActivity's feed, so the
 * fragment has nothing of its own.
 */
public class MainFragment extends Fragment {
}
