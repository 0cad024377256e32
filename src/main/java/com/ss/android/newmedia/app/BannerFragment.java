package com.ss.android.newmedia.app;

import android.support.v4.app.Fragment;

import com.ss.android.newmedia.activity.BannerListener;

/**
 * A banner listener that lives as a fragment of the app recommendation page, so it can reach the
 * page (getActivity) to open what a banner links to.
 */
public abstract class BannerFragment extends Fragment implements BannerListener {
}
