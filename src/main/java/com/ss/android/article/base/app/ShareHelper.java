/*
 * Shares one pending ImageInfoItem to Weixin, QQ or Qzone, the system share chooser, a short-text
 * route, a default share or the clipboard, and also handles digg, bury, item and repost clicks
 * from a list. onRepostClick stores the item in the shared content field and opens a
 * ShareActionPanel, whose action ids come back through onActionClick to the matching method. The
 * QQ, system-share and clipboard methods, and shareToWeixin once the Weixin API exists, read
 * content and set it to null before working, so a stored item is sent through them at most once.
 * shareDefault, shareShortText and repost read content without clearing it. The Weixin API is
 * built lazily, and only on the first call, by ensureWeixinApi, which must run before
 * shareToWeixin can send anything.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;

import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.EssayImageDetailActivity;
import com.ss.android.article.base.activity.RepostActivity;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

public class ShareHelper implements DetailMoreActionListener, ItemActionListener {
    /**
     * Cast to Activity in shareToQq and onItemClick, so those paths need an Activity here.
     */
    Context context;
    /**
     * Item waiting for a share action: set by onRepostClick and taken, then nulled, by most share
     * methods.
     */
    ImageInfoItem content;
    final com.ss.android.sdk.app.EssayActionDispatcher dispatcher;
    private com.ss.android.sdk.app.EssayDataManager essayApi;
    com.ss.android.common.image.ImageLoaderHost imageHelper;
    /**
     * Set on the first ensureWeixinApi call, so registration is attempted only once even when it
     * fails.
     */
    private boolean isWeixinRegistered = false;
    /**
     * Gates onItemClick; when false, item clicks never open the detail screen.
     */
    private final boolean mEnableDetail;
    /**
     * Handed to settings as the current category type when the detail screen is opened.
     */
    private com.ss.android.sdk.ListType mSource;
    private int mSourceType;
    /**
     * Routes action-menu selections back into this helper through ShareMenuListener.
     */
    com.ss.android.common.menu.ActionMenuListener shareListener = new ShareMenuListener(this);
    com.ss.android.article.base.ArticleAppData settings;
    /**
     * Stays null until ensureWeixinApi registers successfully; while it is null, shareToWeixin
     * sends nothing.
     */
    IWXAPI wxApi;

    public ShareHelper(Context context, com.ss.android.common.image.ImageLoaderHost imageLoaderHost, int alertDialogType, com.ss.android.sdk.ListType listType, boolean enableDetail) {
        this.context = context;
        this.imageHelper = imageLoaderHost;
        this.settings = com.ss.android.article.base.ArticleAppData.getInstance2();
        this.essayApi = com.ss.android.sdk.app.EssayDataManager.getInstance();
        this.mSourceType = alertDialogType;
        // The dispatcher shares this helper's image loader and settings and carries out digg, bury
        // and menu actions.
        this.dispatcher = new com.ss.android.sdk.app.EssayActionDispatcher(context, imageLoaderHost, this.settings, true);
        this.mSource = listType;
        this.mEnableDetail = enableDetail;
    }

    /**
     * Passes the panel action id (4, 6 or 7) straight to RepostActivity; does nothing without a
     * pending item and leaves content in place.
     */
    private void repost(int action) {
        if (this.content != null) {
            RepostActivity.repost(this.context, action, this.content);
        }
    }

    /**
     * Asks the user to choose between Weixin chat and moments; the chosen item's index becomes the
     * Weixin scene.
     */
    final void showShareDialog() {
        AlertDialog.Builder createDialogBuilder = this.settings.createDialogBuilder(this.context);
        String weixinText = this.context.getString(R.string.quickaction_share_weixin);
        String momentsText = this.context.getString(R.string.quickaction_share_pengyou);
        String cancelText = this.context.getString(R.string.quickaction_share_cancel);
        // Order matters: index 0 is chat and index 1 is moments, matching the scene values
        // shareToWeixin expects.
        createDialogBuilder.setItems(new CharSequence[]{weixinText, momentsText}, new ShareDialogListener(this));
        // The null listener means the cancel button only dismisses the dialog.
        createDialogBuilder.setNegativeButton(cancelText, null);
        createDialogBuilder.show();
    }

    private void shareDefault() {
        // Uses the app name as subject; with no pending item, buildShareText yields null and that
        // null text is passed on.
        com.ss.android.newmedia.AppRouter.shareWithSubject(this.context, this.context.getString(R.string.app_name), buildShareText(), null);
    }

    /**
     * Fills the detail_share pattern with three values. Example: content "hello", no large image,
     * gives the arguments "hello", "" and the URL tagged "android_share".
     */
    private String buildShareText() {
        String result;
        if (this.content != null) {
            String text = this.content.content;
            // A null body becomes an empty string so the pattern never receives null for the text.
            if (text == null) {
                text = "";
            }
            String photoTip = "";
            // The photo tip is added only when both largeUrl and largeUrlList are non-empty.
            if (!com.ss.android.common.util.StringUtils.isEmpty(this.content.largeUrl) && !com.ss.android.common.util.StringUtils.isEmpty(this.content.largeUrlList)) {
                photoTip = this.context.getString(R.string.share_photo_tip);
            }
            String shareUrl = this.content.getShareUrl("android_share");
            Context ctx = this.context;
            Object[] objArr = new Object[3];
            objArr[0] = text;
            objArr[1] = photoTip;
            objArr[2] = shareUrl;
            result = String.format(ctx.getString(R.string.detail_share), objArr);
        } else {
            result = null;
        }
        return result;
    }

    private void shareShortText() {
        if (this.content != null) {
            com.ss.android.newmedia.AppRouter.sendShortText(this.context, buildShareText());
        }
    }

    /**
     * Nulls the field before dispatching, so a second call with nothing stored does nothing.
     */
    void clearContent() {
        ImageInfoItem essay = this.content;
        this.content = null;
        if (essay != null) {
            this.dispatcher.onMenuAction(essay);
        }
    }

    /**
     * Returns true only when a registered API exists. The first call reads the app id from
     * settings; if the id is empty or registerApp fails, wxApi stays null and the flag blocks
     * retries, so every later call returns false.
     */
    boolean ensureWeixinApi() {
        if (this.wxApi == null) {
            if (this.isWeixinRegistered) {
                return false;
            }
            this.isWeixinRegistered = true;
            String appName = this.settings.getWeixinAppId();
            if (!com.ss.android.common.util.StringUtils.isEmpty(appName)) {
                this.wxApi = WXAPIFactory.createWXAPI(this.context, appName, true);
                if (!this.wxApi.registerApp(appName)) {
                    this.wxApi = null;
                }
            }
            if (this.wxApi == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Scene 0 is a chat share: URL tagged "weixin", app name as title, item text as description.
     * Any other scene uses the "weixin_moments" URL and the text as both title and description.
     * Without a wxApi the method returns early and the pending item is kept.
     */
    void shareToWeixin(int scene) {
        Drawable drawable;
        if (this.wxApi != null) {
            ImageInfoItem essay = this.content;
            this.content = null;
            if (essay != null) {
                logEvent("share_weixin");
                String shareUrl = scene == 0 ? essay.getShareUrl("weixin") : essay.getShareUrl("weixin_moments");
                String text = essay.content;
                if (text == null) {
                    // A missing body becomes a single space, which is then used as the description
                    // and, for moments, also as the title.
                    text = " ";
                }
                WXWebpageObject wXWebpageObject = new WXWebpageObject();
                wXWebpageObject.webpageUrl = shareUrl;
                WXMediaMessage wXMediaMessage = new WXMediaMessage();
                boolean hasThumb = false;
                // A null key means no cached copy of the large image is looked up, and the app
                // icon is used.
                String imageKey = com.ss.android.common.util.UrlKeyUtils.getKey(essay.largeUrl);
                if (imageKey != null) {
                    String imagePath = new com.ss.android.article.base.ShareAction(this.context).getImagePath(imageKey);
                    try {
                        // The cached image is decoded within 150 by 150 and compressed as JPEG at
                        // quality 85 to keep the thumbnail small.
                        Bitmap bitmap = com.ss.android.common.util.BitmapUtils.decodeScaled(imagePath, 150, 150);
                        if (bitmap != null) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
                            byte[] byteArray = byteArrayOutputStream.toByteArray();
                            if (byteArray != null) {
                                wXMediaMessage.thumbData = byteArray;
                                hasThumb = true;
                            }
                            byteArrayOutputStream.close();
                            bitmap.recycle();
                        }
                    } catch (Throwable th) {
                        // Any Throwable, including out-of-memory errors from decoding, only gets
                        // logged; hasThumb stays false so the icon fallback runs.
                        com.ss.android.common.util.Logger.d("EssayHelper", "get thumbData for weixin exception: " + th);
                    }
                }
                // fall back to the app icon as thumbnail
                if (!hasThumb && (drawable = this.context.getResources().getDrawable(R.drawable.icon)) != null && (drawable instanceof BitmapDrawable)) {
                    Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                    ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
                    // The icon fallback is encoded as PNG at quality 100, unlike the JPEG used for
                    // the item's image.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream2);
                    byte[] byteArray2 = byteArrayOutputStream2.toByteArray();
                    try {
                        byteArrayOutputStream2.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    wXMediaMessage.thumbData = byteArray2;
                }
                wXMediaMessage.mediaObject = wXWebpageObject;
                if (scene == 0) {
                    wXMediaMessage.title = this.context.getString(R.string.app_name);
                    wXMediaMessage.description = text;
                } else {
                    wXMediaMessage.title = text;
                    wXMediaMessage.description = text;
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.scene = scene;
                // The current time in milliseconds, as a string, labels this request.
                req.transaction = String.valueOf(System.currentTimeMillis());
                req.message = wXMediaMessage;
                this.wxApi.sendReq(req);
            }
        }
    }

    /**
     * Every share event goes under the fixed category "xiangping"; only the label changes per
     * channel.
     */
    protected void logEvent(String event) {
        com.ss.android.common.event.EventLogger.onEvent(this.context, "xiangping", event);
    }

    /**
     * Logs "more_qzone" or "more_qq", then sends the "mobile_qq" URL with the app name as both
     * title and app name, plus appInfo formed from the app name and the QQShareHelper suffix.
     */
    void shareToQq(boolean toQzone) {
        String shareImagePath;
        String shareImageUrl;
        ImageInfoItem essay = this.content;
        this.content = null;
        if (essay != null) {
            if (toQzone) {
                logEvent("more_qzone");
            } else {
                logEvent("more_qq");
            }
            String shareUrl = essay.getShareUrl("mobile_qq");
            String title = this.context.getString(R.string.app_name);
            String text = essay.content;
            String appName = this.context.getString(R.string.app_name);
            String appInfo = appName + com.ss.android.sdk.share.QQShareHelper.getShareSuffix();
            String imageUrl = null;
            String imagePath = null;
            try {
                boolean useImage = true;
                com.ss.android.article.base.ShareAction shareAction = new com.ss.android.article.base.ShareAction(this.context);
                // A thumb flag of zero or less turns off the image, so only the link and text are
                // shared.
                if (this.settings.getQQShareThumbFlag() <= 0) {
                    useImage = false;
                }
                // The cached image is looked up only when external storage reports "mounted".
                if (useImage && Environment.getExternalStorageState().equals("mounted")) {
                    imageUrl = essay.largeUrl;
                    if (imageUrl != null) {
                        imagePath = shareAction.getImagePath(com.ss.android.common.util.UrlKeyUtils.getKey(imageUrl));
                    } else {
                        imagePath = null;
                    }
                }
            } catch (Exception e) {
                // share without an image
            }
            // The image URL is passed only when a local path was found. Example: flag 1, storage
            // mounted, largeUrl set, but no cached file means both image values go out as null.
            if (imagePath != null) {
                shareImageUrl = imageUrl;
                shareImagePath = imagePath;
            } else {
                shareImagePath = imagePath;
                shareImageUrl = null;
            }
            if (toQzone) {
                com.ss.android.sdk.share.QQShareHelper.shareToQzone((Activity) this.context, shareUrl, title, text, shareImageUrl, shareImagePath, appName, appInfo);
            } else {
                com.ss.android.sdk.share.QQShareHelper.shareToQQ((Activity) this.context, shareUrl, title, text, shareImageUrl, shareImagePath, appName, appInfo);
            }
        }
    }

    @Override
    public void onActionClick(int action, View view) {
        switch (action) {
            case 1:
                shareToWeixin(0);
                break;
            case 2:
                shareToWeixin(1);
                break;
            case 3:
                shareToQq(false);
                break;
            case 4:
            // Ids 4, 6 and 7 all repost, and RepostActivity receives the id itself to tell them
            // apart.
            case 6:
            case 7:
                repost(action);
                break;
            case 5:
                shareToQq(true);
                break;
            case 9:
                shareShortText();
                break;
            case 10:
                shareDefault();
                break;
            case 13:
                shareBySystem();
                break;
            case 14:
                copyToClipboard();
                break;
        }
    }

    @Override
    public void onDiggClick(ImageInfoItem essay) {
        // Skips items the user has already dug or buried, so one user never votes twice.
        if (essay != null && !essay.userDigg && !essay.userBury) {
            this.dispatcher.digg(essay);
        }
    }

    void copyToClipboard() {
        ImageInfoItem essay = this.content;
        this.content = null;
        if (essay != null) {
            logEvent("copy_share");
            String clipTitle = this.context.getString(R.string.clip_title);
            String copyUrl = essay.getShareUrl("copy");
            String photoTip = "";
            if (!com.ss.android.common.util.StringUtils.isEmpty(essay.largeUrl) && !com.ss.android.common.util.StringUtils.isEmpty(essay.largeUrlList)) {
                photoTip = this.context.getString(R.string.share_photo_tip);
            }
            com.ss.android.common.util.ClipboardUtils.copy(this.context, clipTitle, String.format(this.context.getString(R.string.quickaction_copy_pattern), essay.content, photoTip, copyUrl));
            com.ss.android.common.util.ViewUtils.showToast(this.context, R.string.toast_copy);
        }
    }

    @Override
    public void onBuryClick(ImageInfoItem essay) {
        // Bury depends only on the settings flag, not on the user's earlier digg or bury state.
        if (essay != null && this.settings.isShareWhenDiggBury()) {
            this.dispatcher.bury(essay);
        }
    }

    /**
     * Clears the pending item first, so an item with empty text is dropped without sharing
     * anything.
     */
    void shareBySystem() {
        ImageInfoItem essay = this.content;
        this.content = null;
        if (essay != null && !com.ss.android.common.util.StringUtils.isEmpty(essay.content)) {
            logEvent("system_share");
            Intent intent = new Intent("android.intent.action.SEND");
            // FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity. It is set on
            // both the target and the chooser.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String text = essay.content;
            if (text == null) {
                text = "";
            }
            // Same photo-tip rule as buildShareText: both largeUrl and largeUrlList must be
            // non-empty.
            String photoTip = (com.ss.android.common.util.StringUtils.isEmpty(essay.largeUrl) || com.ss.android.common.util.StringUtils.isEmpty(essay.largeUrlList)) ? "" : this.context.getString(R.string.share_photo_tip);
            String shareUrl = essay.getShareUrl("android_share");
            intent.putExtra("android.intent.extra.TEXT", String.format(this.context.getString(R.string.detail_share), text, photoTip, shareUrl));
            intent.setType("text/plain");
            // The chooser is titled with title_share and, like the target intent, gets
            // FLAG_ACTIVITY_NEW_TASK.
            Intent createChooser = Intent.createChooser(intent, this.context.getResources().getString(R.string.title_share));
            createChooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(createChooser);
        }
    }

    /**
     * Opens the detail screen only when detail is enabled, the item is not in essay mode and a
     * context exists.
     */
    @Override
    public void onItemClick(ImageInfoItem essay) {
        if (this.mEnableDetail && essay != null && !essay.essayMode && this.context != null) {
            boolean checkOnlineConfig = this.settings.isNetworkImageAllowed(this.context);
            // The item and list type are stored in settings and in the essay manager before the
            // activity starts, so the detail screen can read them from there.
            this.settings.setAppActivityId(essay.groupId);
            this.settings.setFeedTask(essay);
            this.settings.setCurrentCategoryType(this.mSource);
            this.essayApi.setCurrentEssay(essay);
            Intent intent = new Intent(this.context, EssayImageDetailActivity.class);
            // Extras tell the detail screen whether network images are allowed by settings, and
            // turn on swipe and animation.
            intent.putExtra("allow_network_image", checkOnlineConfig);
            intent.putExtra("use_swipe", true);
            intent.putExtra("use_anim", true);
            this.context.startActivity(intent);
            ((Activity) this.context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    @Override
    public void onRepostClick(ImageInfoItem essay) {
        // Essay-mode items are ignored; the item must be stored before the panel opens, because
        // later panel actions read it from content.
        if (essay != null && !essay.essayMode) {
            this.content = essay;
            // The ensureWeixinApi result tells the panel whether Weixin sharing is available.
            ShareActionPanel panel = new ShareActionPanel(this.context, ensureWeixinApi(), this);
            // -2 by -2 is WRAP_CONTENT for both width and height.
            panel.getWindow().setLayout(-2, -2);
            panel.show();
        }
    }
}
