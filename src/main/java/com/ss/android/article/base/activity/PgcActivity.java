/*
 * Shows a media account's profile page: an article list fragment and a more button that opens an
 * owner menu or a share dialog. initPage runs initMenu, which reads the media id and self flag and
 * builds the popup menu, and then initData, which picks the stats tag and starts a profile load
 * task. shareInfo starts null, and showActionMenu does nothing until it holds a share URL. Share
 * actions go through onActionClick, which builds text with buildShareContent and hands off to
 * WeChat, QQ, SMS, email, the system chooser or the repost screen. Event logging uses statsPage as
 * its tag.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.article.base.app.DetailMoreActionListener;
import com.ss.android.article.base.app.DetailMoreDialog;
import com.ss.android.article.base.app.PgcProfile;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.BitmapUtils;
import com.ss.android.common.util.ImageUrlUtils;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.MessageShareUtils;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.BrowserActivity;
import com.ss.android.sdk.share.QqShareUtils;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class PgcActivity extends BaseTitleActivity implements DetailMoreActionListener {
    /**
     * Upper bound applied to share text for actions 4 and 6.
     */
    private final static int MAX_WEIBO_SHARE_LENGTH = 140;

    private IWXAPI wxApi;
    /**
     * Records that WeChat registration was attempted, so a failed attempt is not repeated; see
     * initWxApi.
     */
    private boolean wxRegistered = false;
    private ArticleAppData baseConfig;
    PgcArticleFragment articleFragment = null;
    private String friendTipType;
    private long mediaId = 0;
    boolean isSelf = false;
    /**
     * Event tag; initData switches it to "pgc_profile" when another account is shown.
     */
    private String statsPage = "my_pgc_profile";

    /**
     * Null until set from outside these methods; the share paths read its name, description, URL
     * or avatar.
     */
    PgcProfile shareInfo;
    PopupMenu popupMenu;

    /**
     * Fills the format with name, description and share URL. For actions 4 and 6, text over 140
     * characters is cut by shortening the description to one less than the room the rest leaves.
     * For example, 60 characters without the description leave 80, so 79 description characters
     * and 139 in total. If the rest alone reaches 140, that text is cut to 139 characters.
     */
    private String buildShareContent(int actionId) {
        //fmt参数：传媒名称 分享内容 原文url
        String fmt = isSelf ? getString(R.string.pgc_share_my_content_fmt) :
            getString(R.string.pgc_share_other_content_fmt);

        String weiboContent = String.format(fmt,shareInfo.getName(), shareInfo.getDescription(), shareInfo
                        .getShareUrl());
        switch (actionId){
            case 4:
            case 6:
                if(weiboContent.length() > MAX_WEIBO_SHARE_LENGTH){
                    String titleFmt = String.format(fmt,shareInfo.getName(),
                            "", shareInfo.getShareUrl());
                    int weiboLength = MAX_WEIBO_SHARE_LENGTH - titleFmt.length();
                    if(weiboLength> 0 ){
                        weiboContent = String.format(fmt, shareInfo.getName(),
                                shareInfo.getDescription().substring(0,(weiboLength - 1)) , shareInfo.getShareUrl());
                    } else {
                        weiboContent = titleFmt.substring(0, MAX_WEIBO_SHARE_LENGTH - 1);
                    }
                }
                break;
            default:
                break;
        }
        return weiboContent;
    }

    /** The detail page's name for start. */
    public static void open(Context context, long mediaId, boolean isSelf) {
        start(context, mediaId, isSelf);
    }

    /**
     * Extras are read back in initMenu; a missing media id becomes 0.
     */
    public static void start(Context context, long mediaId, boolean isSelf) {
        Intent intent = new Intent(context, PgcActivity.class);
        intent.putExtra("mediaid", mediaId);
        intent.putExtra("isself", isSelf);
        context.startActivity(intent);
    }

    /**
     * Sends a web page link to WeChat; the scene comes from the caller, 0 for action 1 and 1 for
     * action 2. The thumbnail is the avatar decoded at 150 by 150 and compressed as JPEG at
     * quality 85; if that throws or yields nothing, the app icon is used as PNG.
     */
    private void shareToWeixin(int shareToFriend) {
        if (!initWxApi()) {
            ViewUtils.showToast(PgcActivity.this, R.string.toast_weixin_not_install);
        } else {
            WXMediaMessage msg = new WXMediaMessage();

            WXWebpageObject webPage = new WXWebpageObject();
            webPage.webpageUrl = shareInfo.getShareUrl();
            msg.mediaObject = webPage;
            boolean thumbSet = false;
            String imageUrl = ImageUrlUtils.getImageUrl(shareInfo.getAvatarInfo());
            if (imageUrl != null) {
                String imagePath = new ShareAction(this).getImagePath(imageUrl);
                try {
                    Bitmap bmp = BitmapUtils.decodeBitmap(imagePath, 150, 150);
                    if (bmp != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.JPEG, 85, baos);
                        byte[] thumbData = baos.toByteArray();
                        if (thumbData != null) {
                            msg.thumbData = thumbData;
                            thumbSet = true;
                        }
                        baos.close();
                        bmp.recycle();
                    }
                } catch (Throwable e) {
                    // Any error while building the avatar thumbnail is only logged, and the icon
                    // fallback below takes over.
                    AppLogger.d("Pgc Activity", "get thumbData for weixin exception: "+e);
                }
            }
            // The icon is used only when it is a bitmap drawable; otherwise the message goes
            // without a thumbnail.
            if (!thumbSet) {
                Drawable drawable = getResources().getDrawable(R.drawable.icon);
                if (drawable instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] thumbData = baos.toByteArray();
                    try {
                        baos.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    msg.thumbData = thumbData;
                }
            }
            msg.title = getAppName();
            msg.description = buildShareContent(1);
            baseConfig.setAdAreaListener((AdAreaListener) null);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A millisecond timestamp serves as the request's transaction id.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.scene = shareToFriend;
            req.message = msg;
            wxApi.sendReq(req);
        }
    }

    /**
     * Must run before initData, which uses the isSelf, popupMenu and articleFragment values set
     * here.
     */
    private void initMenu() {
        Intent intent = getIntent();
        if (intent != null) {
            mediaId = intent.getLongExtra("mediaid", 0);
            isSelf = intent.getBooleanExtra("isself", false);
        }
        showArticleFragment();
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightButton.setVisibility(View.VISIBLE);
        popupMenu = new PopupMenu(this, rightButton);
        popupMenu.getMenuInflater().inflate(R.menu.pgc, popupMenu.getMenu());
        MyMenuItemClickListener listener = new MyMenuItemClickListener();
        popupMenu.setOnMenuItemClickListener(listener);
        ViewUtils.setBackgroundResource(rightButton, R.drawable.more_pgc_comment);
        rightButton.setOnClickListener(new PgcActivityActionClickListener(this));
    }

    /**
     * Does nothing until shareInfo has a share URL. The owner gets the popup menu and anyone else
     * the share dialog.
     */
    void showActionMenu() {
        if (shareInfo != null && !StringUtils.isEmpty(shareInfo.getShareUrl())) {
            if (isSelf) {
                reportEvent(statsPage, "profile");
                popupMenu.show();
            } else {
                showShareDialog();
            }
        }
    }

    /**
     * Other accounts lose the statistics item and get the other stats tag; the fragment receives
     * the tag before the profile load starts.
     */
    private void initData() {
        baseConfig = ArticleAppData.getInstance();
        if(!isSelf){
            popupMenu.getMenu().removeItem(R.id.menu_statistics);
            statsPage = "pgc_profile";
        }
        friendTipType = isSelf ? "invite_friend" : "recommend_friend";

        articleFragment.setCategory(statsPage);

        PgcProfileLoadTask task = new PgcProfileLoadTask(this);
        task.execute(Long.valueOf(mediaId));
    }


    /**
     * The fragment is created and placed only when none is held yet; show and commit run in both
     * cases.
     */
    private void showArticleFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (articleFragment == null) {
            articleFragment = new PgcArticleFragment();
            ft.replace(R.id.pgc_article_layout, articleFragment);
        }
        ft.show(articleFragment);
        ft.commit();
    }

    private String getAppName() {
        return getString(R.string.app_name);
    }

    private void shareToQq() {
        if (!QqShareUtils.isInstalled(this)) {
            ViewUtils.showToast(PgcActivity.this, R.string.toast_qq_not_install);
        } else {
            String targetUrl = shareInfo.getShareUrl();
            String title = getAppName();
            String content = buildShareContent(3);
            // No image is passed to QQ, and the text from buildShareContent(3) is not
            // length-limited.
            String imageUrl = null;
            String site = getString(R.string.app_name);
            String fromUrl = site + QqShareUtils.getSourceSuffix();
            QqShareUtils.share(this, targetUrl, title, content, imageUrl, null, site, fromUrl);
        }
    }

    @Override
    protected void initPage() {
        super.initPage();
        initMenu();
        initData();
        reportEvent(statsPage,"enter");
    }

    @Override
    public void onActionClick(int actionId, View view) {
        String weiboContent = buildShareContent(actionId);
        switch (actionId) {
            case 4:
            case 5:
            case 6:
            case 7:
                if (shareInfo != null) {
                    PgcRepostActivity.start(PgcActivity.this,
                            actionId, shareInfo.getMediaId(), weiboContent);
                }
                break;
            case 1:
                shareToWeixin(0);
                break;
            case 2:
                shareToWeixin(1);
                break;
            case 3:
                shareToQq();
                break;
            case 13:
                shareToSystem();
                break;
            case 9:
                MessageShareUtils.sendSms(PgcActivity.this, weiboContent);
                break;
            case 10:
                MessageShareUtils.sendEmail(PgcActivity.this, getAppName(), weiboContent, null);
                break;
            default:
                break;
        }
    }

    protected void reportEvent(String tag, String label) {
        EventLogger.onEvent(PgcActivity.this,tag,label);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pgc_activity;
    }

    @Override
    protected int getBackgroundColor() {
        return R.color.activity_bg_color;
    }

    @Override
    protected int getNightBackgroundColor() {
        return R.color.activity_bg_color_night;
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        if (nightMode) {
            ViewUtils.setBackgroundResource(rightButton, R.drawable.more_pgc_comment_night);
        } else {
            ViewUtils.setBackgroundResource(rightButton, R.drawable.more_pgc_comment);
        }
    }

    /**
     * Registers with WeChat at most once. Later calls return true if an API is held and false
     * otherwise, since wxRegistered blocks another attempt; an empty app id or a failed
     * registerApp leaves wxApi null.
     */
    boolean initWxApi() {
        if (wxApi == null) {
            if (wxRegistered) {
                return false;
            }
            wxRegistered = true;
            String appId = baseConfig.getWeixinAppId();
            if (!StringUtils.isEmpty(appId)) {
                wxApi = WXAPIFactory.createWXAPI(this, appId, true);
                boolean ret = wxApi.registerApp(appId);
                if (!ret) {
                    wxApi = null;
                }
            }
            if (wxApi == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Citation opens the reader list with type 1, collection with type 0, and statistics opens the
     * browser; other items are not consumed.
     */
    class MyMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.menu_citation) {
                PgcReaderActivity.start(PgcActivity.this, 1);
                reportEvent(statsPage,"from_download");
                return true;
            } else if (itemId == R.id.menu_collection) {
                PgcReaderActivity.start(PgcActivity.this, 0);
                reportEvent(statsPage,"from_like");
                return true;
            } else if (itemId == R.id.menu_statistics) {
                openStatistics();
                return true;
            }
            return false;
        }
    }

    /**
     * Opens the statistics page in the in-app browser, appending the common network parameters to
     * a fixed redirect URL, and logs view_admin.
     */
    void openStatistics() {
        Intent intent = new Intent(PgcActivity.this, BrowserActivity.class);
        StringBuilder url = new StringBuilder();
        url.append("http://auth.example/2/auth/redirect/?");
        url.append("next=http://portal.example/");
        NetworkUtils.appendCommonParams(url);
        intent.setData(Uri.parse(url.toString()));
        intent.putExtra("title", getString(R.string.pgc_menu_statistics));
        intent.putExtra("swipe_mode", 2);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        reportEvent(statsPage, "view_admin");
    }

    /**
     * 系统分享
     */
    protected void shareToSystem() {
        // Offers the share text through the system chooser; NEW_TASK is set on both the inner
        // intent and the chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_TEXT,
                buildShareContent(13));
        intent.putExtra(Intent.EXTRA_SUBJECT, getAppName());
        intent.setType("text/plain");
        Intent i = Intent.createChooser(intent,
                getResources().getString(R.string.action_system_share));
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
    }

    /**
     * The WeChat option in the dialog is enabled only if initWxApi succeeds; -2 is WRAP_CONTENT
     * for width and height.
     */
    void showShareDialog() {
        boolean weixinEnable = initWxApi();
        DetailMoreDialog dialog = new DetailMoreDialog(PgcActivity.this, weixinEnable,
                false, false, this);
        dialog.getWindow().setLayout(-2,-2);
        dialog.show();
        reportEvent(statsPage,friendTipType);
    }

    @Override
    public void onBackPressed() {
        // At the task root, the app's launch intent is started after finishing, so Back leads into
        // the app rather than out of it; otherwise the reverse slide plays.
        if (!isFinishing()) {
            Intent homeIntent = null;
            if(isTaskRoot()){
                homeIntent = IntentUtils.getLaunchIntent(this, getPackageName());
            }
            finish();
            if (homeIntent != null) {
                startActivity(homeIntent);
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }
}
