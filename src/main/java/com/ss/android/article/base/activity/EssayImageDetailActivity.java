/*
 * Shows one image essay as a list header above the comment list that ArticleCommentActivity
 * provides. init takes the essay, its list type and its id from the shared ArticleAppData and
 * clears each value right after reading it. If an essay was handed over it is bound at once;
 * otherwise a LoadEssayTask is started with the id and list type, and loadLocalEssay offers a
 * database lookup. The image loader, ShareHelper and EssayItemViewHolder are built over the
 * inflated header. The header is handed to the list through addListHeader, and the header's empty
 * view is handed to the comment bar through createCommentBar. Theme changes and onDestroy work on
 * the same holder and helpers.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.article.base.app.ArticleAdapterConfig;
import com.ss.android.article.base.app.CommentWriteBar;
import com.ss.android.article.base.app.EssayItemViewHolder;
import com.ss.android.article.base.app.ImageInfoItem;
import com.ss.android.article.base.app.ShareHelper;
import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.ImpressionTracker;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.app.ShareDialog;
import com.ss.android.newmedia.app.ShareDialogLoader;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.activity.CommentBar;

public class EssayImageDetailActivity extends ArticleCommentActivity implements ArticleAdapterConfig {

    /**
     * Set to the activity itself as the first step of init, because every helper built later in
     * init takes it.
     */
    Context context;

    private ArticleAppData articleConfig;

    private com.ss.android.newmedia.app.ListImageLoader imageLoader;
    private ImageCache taskHelper;

    private ShareAction dialogHelper;

    private ImpressionTracker lifecycleHelper;

    EssayItemViewHolder essayListAdapter = null;
    private ShareHelper essayLoader;

    private ColorFilter nightColorFilter;

    private ListType currentUser;

    private com.ss.android.newmedia.app.ShareDialog shareDialog;

    /**
     * Stays 0 unless init reads an id from the shared app data; the shared value is reset to 0
     * right after it is read.
     */
    private long essayId =0;
    ImageInfoItem essay;

    private int itemWidth;
    private View headerView;

    private ImageView sofaImageView;

    private DBHelper localEssayStore;

    @Override
    protected void init() {

        context = this;
        articleConfig = ArticleAppData.getInstance();
        localEssayStore = DBHelper.getInstance(context);

        nightColorFilter = ArticleAppData.getDimColorFilter();

        taskHelper = new ImageCache();
        dialogHelper = new ShareAction(context);
        lifecycleHelper = new ImpressionTracker(context);


        // Each handed-over value is read and then cleared on the shared data, so a later launch of
        // this screen cannot pick up a stale essay, list type or id.
        essay = articleConfig.getFeedTask();
        articleConfig.setFeedTask(null);

        currentUser = articleConfig.getCurrentCategoryType();
        articleConfig.setCurrentCategoryType(null);

        essayId = articleConfig.getAppActivityId();
        articleConfig.setAppActivityId(0);

        listView = (ListView) findViewById(R.id.ss_list);

        Resources resource = getResources();
        // Width available to an item: screen width minus the total item padding. For example, 1080
        // px with 48 px padding gives 1032, which goes to both the image loader and the view
        // holder.
        itemWidth = resource.getDisplayMetrics().widthPixels - resource.getDimensionPixelOffset(R.dimen.essay_image_item_total_padding);

        // Inflated against listView with attachToRoot false, so it gets list layout params but is
        // only attached when addListHeader adds it.
        headerView = LayoutInflater.from(context).inflate(R.layout.essay_image_detail_header, listView, false);

        // The empty view lives inside the header; createCommentBar hands it to the
        // CommentWriteBar.
        emptyView = headerView.findViewById(R.id.empty_view);
        View sofaView = emptyView.findViewById(R.id.sofa_layout);

        sofaText = (TextView) sofaView.findViewById(R.id.sofa_text);
        sofaImageView = (ImageView) sofaView.findViewById(R.id.sofa_image);

        imageLoader = new com.ss.android.newmedia.app.ListImageLoader(context, taskHelper,4,8,2,dialogHelper
                ,itemWidth,-1,R.drawable.clip_progress_listpage);
        essayLoader = new ShareHelper(context,this,0,currentUser,false);
        // Casting context to ArticleAdapterConfig holds because this activity implements that
        // interface.
        essayListAdapter = new EssayItemViewHolder(context, (ArticleAdapterConfig)context, null, essayLoader, null, imageLoader, itemWidth, currentUser,lifecycleHelper,false, EssayItemViewHolder.MODE_OVERLAY);


        // Must run before bind and before the theme block below, since both use the holder's
        // views.
        essayListAdapter.initViews(headerView);


        // With no handed-over essay, the holder stays unbound until the background task delivers
        // one.
        if(null == essay){
            // no essay was handed over, load it in the background
            new LoadEssayTask(this).execute(essayId,currentUser);

        }else{
            essayListAdapter.bind(essay, false, false);
        }


        // isDisplayed is used as the holder's current night flag. Theme and color filters are
        // applied only when it differs from the app's night mode. For example, holder false and
        // night mode true applies night colors and puts the dim filter on all three images.
        if (essayListAdapter.isDisplayed != articleConfig.isNightModeToggled()) {
            essayListAdapter.isDisplayed = articleConfig.isNightModeToggled();
            applyItemTheme(articleConfig.isNightModeToggled(), essayListAdapter);

            if (articleConfig.isNightModeToggled()) {
                essayListAdapter.contentImage.setColorFilter(nightColorFilter);
                essayListAdapter.adImage.setColorFilter(nightColorFilter);
                essayListAdapter.adLargeImage.setColorFilter(nightColorFilter);
            } else {
                essayListAdapter.contentImage.setColorFilter(null);
                essayListAdapter.adImage.setColorFilter(null);
                essayListAdapter.adLargeImage.setColorFilter(null);
            }
        }
        super.init();


        titleText.setText(resource.getString(R.string.essayiamge_title));

        // The sofa text and image get the same click handling.
        setSofaClickListener(sofaText);
        setSofaClickListener(sofaImageView);

    }

    /**
     * Returns the essay stored for this id and list type. Any exception from the store is logged
     * and turned into null, so callers must handle null.
     */
    ImageInfoItem loadLocalEssay(long essayId, ListType listType){
        try{
            return  localEssayStore.getEssay(essayId, listType);
        }catch(Exception e){
            AppLogger.d("EssayImageDetailActivity", "get local essay exception: "+e);
            return  null;
        }
    }

    @Override
    protected int getLayout(){
        return R.layout.essayimage_detail_activity;
    }


    /**
     * Switches text colors, the repost icon and the backgrounds of the holder's views between
     * night and day resources. Image color filters are not touched here; init sets them
     * separately.
     */
    private void applyItemTheme(boolean isUseNightTheme,EssayItemViewHolder listAdapter){
        Resources resources = context.getResources();

        if (isUseNightTheme) {

            listAdapter.contentText.setTextColor(resources.getColor(R.color.list_item_essay_content_night));
            listAdapter.adContent.setTextColor(resources.getColor(R.color.list_item_essay_content_night));

            listAdapter.repostButton.setImageDrawable(resources.getDrawable(R.drawable.essay_image_list_repost_btn_night));
            ViewUtils.setBackgroundResource(listAdapter.repostButton, R.drawable.essay_image_list_btn_night);

            ViewUtils.setBackgroundResource(listAdapter.allLayout, R.drawable.essaybg_listpage_normal_night);
            ViewUtils.setBackgroundResource(listAdapter.diggText, R.drawable.essay_image_list_btn_night);
            ViewUtils.setBackgroundResource(listAdapter.buryText, R.drawable.essay_image_list_btn_night);
            ViewUtils.setBackgroundResource(listAdapter.favoriteButton, R.drawable.essay_image_list_btn_night);
            ViewUtils.setBackgroundResource(listAdapter.commentText, R.drawable.essay_image_list_comment_btn_night);
            ViewUtils.setBackgroundResource(listAdapter.contentImage, R.drawable.image_holder_listpage_night);
            ViewUtils.setBackgroundResource(listAdapter.adButton, R.drawable.essay_image_list_btn_night);
        } else {

            listAdapter.contentText.setTextColor(resources.getColor(R.color.list_item_essay_content));
            listAdapter.adContent.setTextColor(resources.getColor(R.color.list_item_essay_content));

            listAdapter.repostButton.setImageDrawable(resources.getDrawable(R.drawable.essay_image_list_repost_btn));
            ViewUtils.setBackgroundResource(listAdapter.repostButton, R.drawable.essay_image_list_btn);

            ViewUtils.setBackgroundResource(listAdapter.allLayout, R.drawable.essaybg_listpage_normal);
            ViewUtils.setBackgroundResource(listAdapter.diggText, R.drawable.essay_image_list_btn);
            ViewUtils.setBackgroundResource(listAdapter.buryText, R.drawable.essay_image_list_btn);
            ViewUtils.setBackgroundResource(listAdapter.favoriteButton, R.drawable.essay_image_list_btn);
            ViewUtils.setBackgroundResource(listAdapter.commentText, R.drawable.essay_image_list_comment_btn);
            ViewUtils.setBackgroundResource(listAdapter.contentImage, R.drawable.image_holder_listpage);
            ViewUtils.setBackgroundResource(listAdapter.adButton, R.drawable.essay_image_list_btn);
        }

    }

    @Override
    public void showShareDialog(String title, String url) {
        // The dialog opens only for a non-empty title, a live activity, and a dialog that is not
        // already showing. It is built once, on first use, and then reused with new content.
        if (!StringUtils.isEmpty(title) && !isActivityDestroyed() && (shareDialog == null || !shareDialog.isShowing())) {
            if (null == shareDialog) {
                shareDialog = new ShareDialog(context,dialogHelper);
                shareDialog.setLoader(new ShareDialogLoader(context, taskHelper, dialogHelper, shareDialog, shareDialog));
            }
            shareDialog.setContent(title, url);
            shareDialog.show();
            shareDialog.onShown();
        }
    }

    @Override
    protected void refreshTheme() {
        super.refreshTheme();
        // Re-applies only the item colors and backgrounds; the image color filters set in init are
        // left as they are.
        applyItemTheme(articleConfig.isNightModeToggled(), essayListAdapter);
        rootView.setBackgroundResource(articleConfig.isNightModeToggled()?R.color.activity_bg_color_night:R.color.activity_bg_color);
    }

    @Override
    protected CommentBar createCommentBar() {
        return new CommentWriteBar(true, emptyView);
    }

    @Override
    public void addListHeader() {
        listView.addHeaderView(headerView);
    }

    /**
     * Each helper is released once and nulled, so a later onResume skips the impression tracker.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (taskHelper != null) {
            taskHelper.clear();
            taskHelper = null;
        }
        if (imageLoader != null) {
            imageLoader.destroy();
            imageLoader = null;
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.destroy();
            lifecycleHelper = null;
        }

        if (essayListAdapter != null) {
            essayListAdapter.release();
            essayListAdapter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.resume();
        }
    }



}
