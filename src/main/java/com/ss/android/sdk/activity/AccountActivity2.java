/*
 * Keeps all of AccountActivity and only swaps the layout it inflates for ss_account_fragment2.
 */
package com.ss.android.sdk.activity;

import com.ss.android.newmedia.R;

/**
 * The account screen in the layout of the profile pages.
 */
public class AccountActivity2 extends AccountActivity
{

    @Override
    protected int getLayoutResId()
    {
        return R.layout.ss_account_fragment2;
    }
}
