/*
 * Close button handler for the login banner that hides it and logs the close event.
 */
package com.ss.android.article.base.activity;

import android.view.View;

class LoginBannerCloseListener implements View.OnClickListener {
    final FavoriteActivity owner;

    LoginBannerCloseListener(FavoriteActivity owner) {
        this.owner = owner;
    }
    
    public void onClick(View v) {
        owner.hideLoginBanner();
        owner.logEvent("login_tip_banner_close");
    }
}
