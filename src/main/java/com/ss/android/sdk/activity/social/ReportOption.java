/*
 * One parsed report choice; isValid rejects empty text or a negative type.
 */
package com.ss.android.sdk.activity.social;

import com.ss.android.common.util.StringUtils;

public class ReportOption
{

    public int type;
    public String text;

    public ReportOption()
    {
    }

    public boolean isValid()
    {
        return !StringUtils.isEmpty(text) && type >= 0;
    }
}
