/*
 * Builds an actions panel on top of DetailMoreDialog. It passes the delete flag and listener
 * through, then installs its own list of action label resources: forwarding, several messaging and
 * social sharing targets, message, mail, system share, copy, report, night mode and a favorite
 * entry.
 */
package com.ss.android.article.base.app;

import android.content.Context;

import com.ss.android.article.base.R;

public class ShareActionPanel extends DetailMoreDialog {

    public ShareActionPanel(Context context, boolean includeDeleteFlag,
            DetailMoreActionListener listener) {
        super(context, includeDeleteFlag, true, false, listener);
        // Assigned after the super call, so anything the superclass constructor did with
        // actionLabels used the earlier value.
        actionLabels = new int[] {
                R.string.action_forward,
                R.string.action_weixin_share,
                R.string.action_weixin_timeline,
                R.string.action_qq_share,
                R.string.action_weibo_share,
                R.string.action_qzone_share,
                R.string.action_tecent_share,
                R.string.action_renren_share,
                R.string.action_kaixin_share,
                R.string.action_message_share,
                R.string.action_mail_share,
                R.string.action_twitter_share,
                R.string.action_facebook_share,
                R.string.action_system_share,
                R.string.action_copy,
                R.string.action_report,
                R.string.action_night_mode,
                R.string.action_mz_favor,
      };
    }
}
