/*
 * A TitledAdItem whose parser skips a null object, leaving every field as constructed.
 */
package com.ss.android.article.base.app;

import org.json.JSONObject;

public class NonNullJsonItem extends TitledAdItem
{
    public NonNullJsonItem()
    {
        super(0);
    }

    @Override
    public void parseFromJson(JSONObject obj)
    {
        if (obj != null)
            super.parseFromJson(obj);
    }
}
