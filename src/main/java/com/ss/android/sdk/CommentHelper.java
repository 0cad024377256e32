/*
 * Gates the base dialog's writeComment. With openOnWrite false it does nothing, and only a direct
 * proceed() shows the dialog. settingKey is only stored here.
 */
package com.ss.android.sdk;

import android.app.Activity;

/**
 * A comment dialog whose writing a subclass may gate behind a setting (settingKey, the app
 * setting that allows interactive comments); openDialog false keeps the dialog from opening by
 * itself, so only proceed() opens it.
 */
public class CommentHelper extends BaseCommentDialog
{

    public CommentHelper(Activity activity, boolean openOnWrite)
    {
        super(activity);
        openDialog = openOnWrite;
        settingKey = "interactive_enabled";
    }

    @Override
    public void writeComment()
    {
        if(openDialog)
            super.writeComment();
    }

    protected final boolean openDialog;
    public final String settingKey;
}
