/*
 * Maps a server-given handler id to an OpenUrlHandler; only id 1 yields one, which sends the link
 * to whatever browsable activity answers a VIEW intent.
 */
package com.ss.android.newmedia.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.common.util.IntentUtils;

/**
 * The handlers that the server's "open_src_with_browser_list" names by id: 1 opens the link in the
 * device's web browser. Other ids have no handler.
 */
public class OpenUrlHandlerFactory {

    public static OpenUrlHandler create(int id) {
        // Every other id, including 0 and negatives, gives null, so callers must check before use.
        return id == 1 ? new SystemBrowserHandler() : null;
    }

    static class SystemBrowserHandler implements OpenUrlHandler {

        @Override
        public boolean handle(Context context, String url) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // Checking first avoids the exception startActivity throws when nothing can handle the
            // intent; false lets the caller fall back to its own browser.
            if (!IntentUtils.isIntentAvailable(context, intent)) {
                return false;
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public String getEventLabel() {
            return "open_src_with_browser";
        }
    }
}
