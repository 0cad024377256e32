/*
 * Forwards a tap on the send button to ShareDialog.send(), which checks the targets and the
 * network before posting.
 */
package com.ss.android.sdk;

import android.view.View;

/**
 * The repost dialog's send button.
 */
class ShareSendClickListener implements View.OnClickListener
{

    ShareSendClickListener(ShareDialog sharedialog)
    {
        dialog = sharedialog;
    }

    public void onClick(View view)
    {
        dialog.send();
    }

    final ShareDialog dialog;
}
