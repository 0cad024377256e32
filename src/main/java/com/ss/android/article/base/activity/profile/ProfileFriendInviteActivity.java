/*
 * Invite-friends screen with WeChat, SMS and mail rows above a RecommendedFragment. loadContent
 * calls initData first (strings, app data, WeChat API, notification flag), then the base loader,
 * then initInviteViews and the fragment. The WeChat row is hidden when no API object is available.
 * The row click listeners receive this activity, and shareToWeixin, shareByMail and logEvent are
 * its non-private entry points. onResume reapplies day or night resources only when the mode has
 * changed, then requests a splash on the first resume after a launch from a notification.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.FileUtils;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.SplashAdActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ProfileFriendInviteActivity extends BaseTitleActivity{
    private ArticleAppData appConfig;
    private IWXAPI weixinApi;
    /**
     * Used as the mail body in shareByMail.
     */
    String inviteContent;
    private String weixinShareText;
    private String mailSubject;

    /**
     * Mode last applied by applyListTheme. Because it starts false, a first resume in day mode
     * changes nothing and the layout's own resources stay.
     */
    private boolean nightMode = false;
    
    private boolean fromNotification = false;
    /**
     * Set true again by initData and cleared after the first onResume, so the splash request can
     * be true only once per load.
     */
    private boolean notifyPending = true;
    
    private View weixinLayout;
    private View messageLayout;
    private View mailLayout;
    
    private ImageView weixinIcon;
    private ImageView messageIcon;
    private ImageView mailIcon;
    
    private TextView weixinText;
    private TextView messageText;
    private TextView mailText;
 
    private ImageView weixinArrow;
    private ImageView messageArrow;
    private ImageView mailArrow;
    
    private TextView sectionView;
    
    private View weixinDivider;
    private View mailDivider;
    private View messageDivider;
    
    /**
     * Logs the tag under the "add_friends" event category.
     */
    void logEvent(String tag) {
        EventLogger.onEvent(this, "add_friends", tag);
    }
    
    /**
     * Runs only when the app's night-mode flag differs from nightMode. It then records the new
     * mode and sets the arrows, row backgrounds, text colors, dividers, section header and icons
     * to the matching variants.
     */
    private void applyListTheme() {
        if (nightMode != appConfig.isNightModeToggled()) {
            nightMode = appConfig.isNightModeToggled();
            Resources resources = getResources();
            int arrowResId;
            if (nightMode) {
                arrowResId = R.drawable.arrow_listpage_night;
            } else {
                arrowResId = R.drawable.arrow_listpage;
            }
            weixinArrow.setImageResource(arrowResId);
            messageArrow.setImageResource(arrowResId);
            mailArrow.setImageResource(arrowResId);
            
            int backgroundResId;
            if (nightMode) {
                backgroundResId = R.drawable.newsbg_listpage_night;
            } else {
                backgroundResId = R.drawable.newsbg_listpage;
            }
            ViewUtils.setBackgroundResource(weixinLayout, backgroundResId);
            ViewUtils.setBackgroundResource(messageLayout, backgroundResId);
            ViewUtils.setBackgroundResource(mailLayout, backgroundResId);
            
            int textColor;
            if (nightMode) {
                textColor = resources.getColor(R.color.profile_friend_invite_name_night);
            } else {
                textColor = resources.getColor(R.color.profile_friend_invite_name);
            }
            weixinText.setTextColor(textColor);
            messageText.setTextColor(textColor);
            mailText.setTextColor(textColor);
            
            int dividerColor;
            if (nightMode) {
                dividerColor = resources.getColor(R.color.divider_night);
            } else {
                dividerColor = resources.getColor(R.color.divider_day);
            }
            weixinDivider.setBackgroundColor(dividerColor);
            mailDivider.setBackgroundColor(dividerColor);
            messageDivider.setBackgroundColor(dividerColor);
            
            int sectionColor;
            if (nightMode) {
                sectionColor = R.color.profile_friend_adapter_section_text_night;
            } else {
                sectionColor = R.color.profile_friend_adapter_section_text;
            }
            sectionView.setTextColor(resources.getColor(sectionColor));
            int sectionColorId;
            if (nightMode) {
                sectionColorId = R.drawable.profile_friend_section_bg_night;
            } else {
                sectionColorId = R.drawable.profile_friend_section_bg;
            }
            ViewUtils.setBackgroundResource(sectionView, sectionColorId);
            
            if (nightMode) {
                weixinIcon.setImageResource(R.drawable.noticeable_weixin_night);
                messageIcon.setImageResource(R.drawable.noticeable_message_night);
                mailIcon.setImageResource(R.drawable.noticeable_mail_night);
            } else {
                weixinIcon.setImageResource(R.drawable.noticeable_weixin);
                messageIcon.setImageResource(R.drawable.noticeable_message);
                mailIcon.setImageResource(R.drawable.noticeable_mail);
            }
        }
    }
    
    /**
     * Must run after super.loadContent so titleView and the content layout exist, and after
     * initData because weixinApi decides whether the WeChat row is visible.
     */
    private void initInviteViews() {
        titleView.setText(getString(R.string.profile_friend_title_invite));
        
        weixinLayout = findViewById(R.id.profile_invite_weixin);
        weixinLayout.setOnClickListener(new InviteWeixinClickListener(this));
        if (weixinApi == null) {
            weixinLayout.setVisibility(View.GONE);
        } else {
            weixinLayout.setVisibility(View.VISIBLE);
        }
        
        messageLayout = findViewById(R.id.profile_invite_message);
        messageLayout.setOnClickListener(new InviteSmsClickListener(this));
        
        mailLayout = findViewById(R.id.profile_invite_mail);
        mailLayout.setOnClickListener(new InviteMoreClickListener(this));
        
        weixinIcon = (ImageView) findViewById(R.id.profile_friend_weixin_icon);
        messageIcon = (ImageView) findViewById(R.id.profile_friend_message_icon);
        mailIcon = (ImageView) findViewById(R.id.profile_friend_mail_icon);
        
        weixinText = (TextView) findViewById(R.id.profile_friend_weixin_text);
        messageText = (TextView) findViewById(R.id.profile_friend_message_text);
        mailText = (TextView) findViewById(R.id.profile_friend_mail_text);
        
        weixinArrow = (ImageView) findViewById(R.id.profile_friend_weixin_arrow);
        messageArrow = (ImageView) findViewById(R.id.profile_friend_message_arrow);
        mailArrow = (ImageView) findViewById(R.id.profile_friend_mail_arrow);
        
        weixinDivider = findViewById(R.id.profile_friend_weixin_divider);
        mailDivider = findViewById(R.id.profile_friend_mail_divider);
        messageDivider = findViewById(R.id.profile_friend_message_divider);
        
        sectionView = (TextView) findViewById(R.id.profile_invite_section);
    }

    /**
     * Copies the splash.jpg asset into a tmp folder under the external storage cache path and
     * builds a file Uri for it, then sends mail with the subject, invite body and that Uri. If the
     * asset cannot be opened, the copy is skipped but the Uri is still built. If building it
     * throws, uri stays null and is passed as is.
     */
    final void shareByMail() {
        Uri uri = null;
        InputStream in = null;
        try{
            in = getAssets().open("splash.jpg");
        }catch(IOException e){
            e.printStackTrace();
        }
        try{
            String tmpPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + getPackageName() + "/cache/tmp";
            if(in != null){
                FileUtils.saveToFile(in, tmpPath, "splash.jpg");
            }
            File imageFile = new File(tmpPath + "/splash.jpg");
            uri = Uri.fromFile(imageFile);
        }catch(Exception e){
            AppLogger.debug("email share error", e.toString() + "");
        }
        
        AppRouter.sendMail(this, mailSubject, inviteContent, uri);
        logEvent("invite_mail");
    }
    
    /**
     * Runs before super.loadContent so the strings, app data and WeChat API are ready for
     * initInviteViews and the share methods.
     */
    private void initData() {
        appConfig = ArticleAppData.getInstance2();
        inviteContent = getString(R.string.profile_invite_content);
        weixinShareText = getString(R.string.profile_invite_weixin);
        mailSubject = getString(R.string.profile_invite_subject);
        weixinApi = appConfig.getWechatApi(this);
        
        Intent intent = getIntent();
        if (null != intent) {
            fromNotification = intent.getBooleanExtra("from_notification", false);
        }
        
        notifyPending = true;
    }

    /**
     * Sends a webpage message whose description is the invite share text. The current time in
     * milliseconds serves as the request's transaction id. Without a WeChat API object it does
     * nothing.
     */
    final void shareToWeixin() {
        if (weixinApi != null) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://m.news.example/article/__all__/";
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = webpage;
            msg.description = weixinShareText;
            
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            
            weixinApi.sendReq(req);
        }
    }
    
    /**
     * A new fragment is built every time but added only when none tagged "invite_fragment" exists,
     * so a restored one is kept.
     */
    private void addInviteFragment() {
        RecommendedFragment recommendedFragment = new RecommendedFragment();
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag("invite_fragment") == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.fragment_invite, recommendedFragment, "invite_fragment");
            ft.commit();
        }
    }

    @Override
    protected void loadContent() {
        initData();
        super.loadContent();
        
        initInviteViews();
        
        addInviteFragment();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.profile_friend_invite_activity;
    }

    @Override
    protected int getContentBgColor() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getContentBgColorNight() {
        return R.color.activity_bg_color_night;
    }

    @Override
    public void onBackPressed() {
        if (!isFinishing()) {
            Intent upIntent = null;
            if (isTaskRoot()) {
                upIntent = IntentUtils.getLaunchIntentForPackage(this, getPackageName());
            }
             
            this.finish();
            if (upIntent != null) {
                startActivity(upIntent);
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        
        applyListTheme();

        // Passes true only on the first resume after initData, and only when opened from a
        // notification.
        SplashAdActivity.showSplashIfNeeded(this, fromNotification && notifyPending);
        notifyPending = false;
    }
}
