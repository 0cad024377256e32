/*
 * A link span that opens only http and https URLs, in BrowserActivity with the URL as the intent
 * data. Clicks on empty URLs or other schemes do nothing.
 */
package com.ss.android.sdk.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.style.URLSpan;
import android.view.View;

import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.activity.BrowserActivity;

public class HttpURLSpan extends URLSpan
{
    public HttpURLSpan(String url)
    {
        super(url);
    }

    public void onClick(View view)
    {
        String url = getURL();
        if(!StringUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://")))
        {
            Context context = view.getContext();
            Intent intent = new Intent(context, com.ss.android.sdk.activity.BrowserActivity.class);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        }
    }
}
