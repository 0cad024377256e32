/*
 * Holds three menu resource IDs as consecutive compile-time int constants.
 */
package com.ss.android.article.base;

public final class R$menu
{
    public static final int browser_more = 2131689472;
    public static final int detail_tool = 2131689473;
    public static final int pgc = 2131689474;
}
