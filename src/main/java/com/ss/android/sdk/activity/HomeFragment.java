package com.ss.android.sdk.activity;

import android.support.v4.app.Fragment;

/**
 * The home page of an app that gives no home page of its own: an empty page.
 */
public class HomeFragment extends Fragment
{
}
