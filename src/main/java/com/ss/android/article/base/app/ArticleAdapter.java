/*
 * Turns a list of ArticleItem cells into ListView rows, grouped into calendar-day sections when
 * markers are shown, with a separate row builder for article, ad, recommended-user and app-ad
 * pager cells, chosen by the cell's type. getItemView applies the current network image policy,
 * dispatches on the type, then marks the row as not reused. Each builder takes its view holder
 * from the view's tag, reads font size, night mode and list settings from ArticleAppData, and logs
 * show events only on fresh or forced binds. Several ListImageLoader and AvatarImageLoader
 * instances share one ImageCache; onResume, onPause, onStop and onDestroy start, pause and stop
 * them, and after onDestroy they are null, so every use checks for null. onMovedToScrapHeap cleans
 * rows leaving the screen by cancelling row animators, detaching view trackers, clearing images
 * and cancelling prefetches.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tracking.ad.ViewTracker;
import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.activity.ArticleHostActivity;
import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.image.ImageLoaderHost;
import com.ss.android.common.lifecycle.LifecycleListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.prefetch.PrefetchItem;
import com.ss.android.common.prefetch.PrefetchListener;
import com.ss.android.common.prefetch.Prefetcher;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.ImpressionTracker;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.ObserverList;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.common.ui.view.SectionedListAdapter;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ad.AdEventTracker;
import com.ss.android.newmedia.app.ListExposureHelper;
import com.ss.android.newmedia.app.ListImageLoader;
import com.ss.android.newmedia.app.NetworkPolicy;
import com.ss.android.newmedia.data.ImageInfo;
import com.ss.android.sdk.activity.social.CountListener;
import com.ss.android.sdk.app.ActionManager;
import com.ss.android.sdk.app.FriendStore;
import com.ss.android.sdk.app.RelativeTimeFormatter;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.model.CommentItem;
import com.ss.android.sdk.model.FriendUser;
import com.ss.android.sdk.model.InviteInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The list calls onMovedToScrapHeap through RecyclerListener, the host drives the loaders through
 * the LifecycleListener callbacks, and handleMessage receives results through MessageHandler.
 */
public class ArticleAdapter extends SectionedListAdapter implements AbsListView.RecyclerListener,
    LifecycleListener, MessageHandler
{
    private final static String TAG = "ArticleAdapter";
    
    /**
     * Each table is indexed by the font size setting, which every bind clamps to 0..3 first; for
     * example, index 2 gives a title of 21, an abstract of 16 and a comment of 16.
     */
    static final int[] titleTextSizes         = new int[] { 18, 16, 21, 24 };
    static final int[] abstractTextSizes      = new int[] { 14, 12, 16, 18 };
    static final int[] commentTextSizes      = new int[] { 13, 12, 16, 17 };
    
    /**
     * When false, mark icons are hidden, top comments are never shown and onRebuild builds no day
     * sections.
     */
    final boolean showMarkers;
    /**
     * Gates highlightKeywords: when false, titles and abstracts are always set as plain text.
     */
    private final boolean highlightEnabled;
    /**
     * Read only when a row view is first inflated; when false, the thumbnail view is hidden for
     * that view's whole life.
     */
    private final boolean showPopIcon;

    final ActionCallback actionCallback;
    final ImpressionTracker networkMonitor;

    LayoutInflater inflater;
    
    private final Calendar calendar = Calendar.getInstance();
    
    boolean destroyed = false;
    
    // 0 for large image, 1 for list images, 2 for right image
    final boolean[] imageVisibilityFlags = new boolean[3];
    
    /**
     * Holds ArticleItem cells; setItems replaces the whole content, and onRebuild derives the day
     * sections from its order.
     */
    private final List items;
    
    /**
     * While true, every article row shows its bottom layout, which carries the share click
     * listener.
     */
    boolean deleteMode = false;

    final ImageCache imageLoader;
    Prefetcher prefetcher;
    boolean resumed = false;
    /**
     * Every FeedItemHolder created by getArticleItemView is added here and never removed;
     * markArticleRead walks it to restyle rows for an opened article.
     */
    ObserverList holders = new ObserverList();
    /**
     * Keyed by the ad row view; onMovedToScrapHeap detaches the tracker stored for a recycled
     * view.
     */
    private Map viewTrackers = new ConcurrentHashMap();
    boolean pendingUpdate = false;

    /**
     * List position drawn as selected; -1 selects none. Every bind compares it with the row's
     * position, and setSpeakingIndex changes it.
     */
    int selectedPosition = -1;
    protected View anchorView;
    private ImageLoaderHost imageLoaderHost;
    
    /**
     * itemImageWidth and itemImageHeight are computed once in the constructor; resetImageSize
     * applies them to the three thumbnail slots.
     */
    int itemBottomPadding;
    int itemImageWidth;
    int itemImageHeight;
    
    /**
     * Screen width minus the content padding; it is the width for large article images and for
     * large ad images.
     */
    final int contentWidth;
    final int appAdWidth;
    /**
     * Cap for a large article image's height: 200 dp converted to pixels.
     */
    final int maxImageHeight;
    
    ShareAction imageCache;
    final Context ctx;
    /**
     * Holds one collapse animator per row view; onMovedToScrapHeap removes and cancels it.
     */
    private final Map rowAnimators = new HashMap();
    
    ListImageLoader thumbnailLoader;
    ListImageLoader rightImageLoader;
    ListImageLoader largeImageLoader;
    ListImageLoader adImageLoader;
    ListImageLoader adLargeImageLoader;
    ListImageLoader feedImageLoader;
    
    private String category;

    /**
     * Put in front of the comment count on every article row; set from a string resource in the
     * constructor.
     */
    String commentCountPrefix;
    
    /**
     * The comment display mode. notifyDataSetChanged reloads it before every refresh, so a
     * settings change shows on the next redraw.
     */
    int displayMode = 0;
    
    /**
     * These three counts are loaded from settings at construction and on every resume;
     * prefetchArticles picks one by network type and flow mode.
     */
    int preloadCountWifi = 0;
    int preloadCountMobile = 0;
    int preloadCountSlow = 0;
    
    private String[] weekdayNames;
    
    /**
     * Handed to the Prefetcher in the constructor.
     */
    PrefetchListener loadListener = new UserStateCallback(this);

    private String pgcCountPrefix;

    RelativeTimeFormatter timeFormatter;
    ArticleAppData appSettings;
    SessionManager sessionManager;
    boolean showAbstract;
    ActionManager actionManager;

    /**
     * The title and abstract highlight colours: the first is used in day mode, the second in night
     * mode.
     */
    final int highlightColor;
    final int highlightColorNight;
    
    /**
     * Applied as the colour filter to article and ad images in night mode; day mode sets a null
     * filter.
     */
    ColorFilter nightImageFilter;
    ColorFilter nightArrowFilter;
    
    /**
     * When this is 4, article rows show the hot comment count and the pgc count in place of the
     * comment count and the source.
     */
    private int listMode;
    
    /**
     * Only set when the context is an ArticleHostActivity; each bound article is then added to its
     * preload cache.
     */
    WebArticlePreloader impressionListener;

    protected Resources resources;
    protected ListExposureHelper toaster;
    protected AvatarImageLoader userAvatarLoader;
    protected AvatarImageLoader appAdAvatarLoader;
    
    /**
     * Constructed with this adapter as its MessageHandler.
     */
    protected UiHandler viewRecycler = new UiHandler(this);
    
    /**
     * Uses listMode 4, with markers, highlighting and the pop icon all off.
     */
    public ArticleAdapter(Context ctx, ActionCallback actionCallback, ImpressionTracker networkMonitor) {
        this(ctx, actionCallback, networkMonitor, false, false, false, 4);
    }
    
    /**
     * Keeps listMode 0 and turns the pop icon on. The anchor view is where handleMessage shows
     * failure toasts, and handleMessage does nothing unless imageLoaderHost is set and active.
     */
    public ArticleAdapter(Context context, ActionCallback actionCallback, ImpressionTracker networkMonitor,
            boolean showMarkers, View anchor, ImageLoaderHost imageLoaderHost) {
        this(context, actionCallback, networkMonitor, showMarkers, false, true, 0);
        this.anchorView = anchor;
        this.imageLoaderHost = imageLoaderHost;
    }

    /**
     * Same as the full constructor, with listMode 0.
     */
    public ArticleAdapter(Context ctx, ActionCallback actionCallback,
            ImpressionTracker networkMonitor, boolean showMarkers, boolean enableHighlight, boolean showPop) {
        this(ctx, actionCallback, networkMonitor, showMarkers, enableHighlight, showPop, 0);
    }
    
    /**
     * Computes all image sizes from resources and display metrics, creates the image loaders that
     * share one ImageCache, and caches settings such as the abstract mode, comment mode and
     * preload counts.
     */
    public ArticleAdapter(Context ctx, ActionCallback actionCallback,
            ImpressionTracker networkMonitor, boolean showMarkers, boolean enableHighlight, boolean showPop, int listMode) {
        super(ctx);
        this.ctx = ctx;
        
        this.showMarkers = showMarkers;
        this.highlightEnabled = enableHighlight;
        this.showPopIcon = showPop;
        this.actionCallback = actionCallback;
        this.networkMonitor = networkMonitor;
        
        inflater = LayoutInflater.from(ctx);
        items = new ArrayList();
        imageLoader = new ImageCache();
        Resources res = ctx.getResources();
        // Field initializers run right after super(ctx), so loadListener is already set when it is
        // handed to the Prefetcher here.
        prefetcher = new Prefetcher(32, 1, loadListener);
        
        // Calculate image size
        int largeDefaultWidth = res.getDimensionPixelSize(R.dimen.item_image_width);
        int largeDefaultHeight = res.getDimensionPixelSize(R.dimen.item_image_height);
        int bigLargeImageWidth = res.getDimensionPixelSize(R.dimen.item_image_max_width);
        
        int rightDefaultWidth = res.getDimensionPixelSize(R.dimen.right_image_width);
        int rightDefaultHeight = res.getDimensionPixelSize(R.dimen.right_image_height);
        
        DisplayMetrics dm = res.getDisplayMetrics();
        
        int contentTotalPadding = res.getDimensionPixelOffset(R.dimen.item_ad_total_padding);
        int imageTotalPadding = res.getDimensionPixelOffset(R.dimen.item_image_total_padding);
        itemBottomPadding = res.getDimensionPixelOffset(R.dimen.article_list_item_bottom_padding);
        
        // A third of the screen minus image padding, clamped between the default and the maximum
        // width; for example, a 1080 px screen with 60 px of padding gives 340, which a 300 px
        // maximum cuts to 300.
        int maxW = (dm.widthPixels - imageTotalPadding) / 3;
        if (maxW < largeDefaultWidth) {
            maxW = largeDefaultWidth;
        }
        if (maxW > bigLargeImageWidth) {
            maxW = bigLargeImageWidth;
        }
        itemImageWidth = maxW;
        // Keeps the default aspect ratio; for example, with a 100×75 default, a width of 300 gives
        // a height of 225.
        itemImageHeight = maxW * largeDefaultHeight / largeDefaultWidth;
        contentWidth = dm.widthPixels - contentTotalPadding;
        int appADPaddingLeft = res.getDimensionPixelOffset(R.dimen.feed_appad_pager_margin_left);
        int appADPaddingRight = res.getDimensionPixelOffset(R.dimen.feed_appad_pager_margin_right);
        // App-ad pages span the screen minus their left and right margins; getAdImageHeight scales
        // images to this width.
        appAdWidth = dm.widthPixels - appADPaddingLeft - appADPaddingRight;
        
        maxImageHeight = (int) ViewUtils.dipToPx(ctx, 200);
      
        imageCache = new ShareAction(ctx);
        // Each loader gets its own target size: thumbnails use the computed item size, large
        // images use contentWidth by maxImageHeight, and the large ad and feed loaders use a fixed
        // height of 2000.
        thumbnailLoader = new ListImageLoader(ctx, imageLoader, 4*4, 5*4, 2, imageCache,
                itemImageWidth, itemImageHeight);
        largeImageLoader = new ListImageLoader(ctx, imageLoader, 4, 8, 2, imageCache,
                contentWidth, maxImageHeight, R.drawable.clip_progress_listpage);
        rightImageLoader = new ListImageLoader(ctx, imageLoader, 8, 8, 1, imageCache,
                rightDefaultWidth, rightDefaultHeight);
        adImageLoader = new ListImageLoader(ctx, imageLoader, 8, 8, 1, imageCache,
                rightDefaultWidth, 2*rightDefaultHeight);
        adLargeImageLoader = new ListImageLoader(ctx, imageLoader, 4, 4, 2, imageCache,
                contentWidth, 2000, R.drawable.clip_progress_listpage);
        feedImageLoader =  new ListImageLoader(ctx, imageLoader, 4, 8, 2, imageCache,
                appAdWidth, 2000, R.drawable.clip_progress_listpage);
        
        weekdayNames = ctx.getResources().getStringArray(R.array.weekday_names);
        setCommentCountPrefix(ctx.getString(R.string.comment_cnt_prefix));
        pgcCountPrefix = ctx.getString(R.string.pgc_detail_count_prefix);
        
        timeFormatter = new RelativeTimeFormatter(ctx);
        appSettings = ArticleAppData.getInstance2();
        sessionManager = SessionManager.getInstance();
        // Loaded here and again on every resume; rows show their abstract only when this is true
        // or when a search hit falls only in the abstract.
        showAbstract = appSettings.isListMode();
        displayMode = appSettings.getListCommentMode();
        actionManager = new ActionManager(ctx, appSettings, null, null);
        
        highlightColor = res.getColor(R.color.search_keyword_highlight);
        highlightColorNight = res.getColor(R.color.search_keyword_highlight_night);
        
        nightImageFilter = ArticleAppData.getDimColorFilter();
        nightArrowFilter = ArticleAppData.getTintFilter();
        
        this.listMode = listMode;
        // Must run after appSettings is assigned, because it reads the preload counts from it.
        refreshPreloadCounts();
        
        if (ctx instanceof ArticleHostActivity) {
            impressionListener = ((ArticleHostActivity) ctx).getPreloader();
        }
        
        resources = ctx.getResources();
        toaster = new ListExposureHelper(ctx);
        
        // The two avatar loaders share one default drawable but take their sizes and corner radii
        // from separate dimensions.
        int userIconSize = resources.getDimensionPixelSize(R.dimen.feed_user_avatar_size);
        int userIconRadius = resources.getDimensionPixelSize(R.dimen.feed_user_avatar_corner);
        userAvatarLoader = new AvatarImageLoader(R.drawable.feed_user, imageLoader, imageCache,
            userIconSize, false, userIconRadius, false);
        
        userIconSize = resources.getDimensionPixelSize(R.dimen.feed_appad_avatar_size);
        userIconRadius = resources.getDimensionPixelSize(R.dimen.feed_appad_avatar_corner);
        appAdAvatarLoader = new AvatarImageLoader(R.drawable.feed_user, imageLoader, imageCache,
            userIconSize, false, userIconRadius, false);
    }
    
    /**
     * Scales the ad image to appAdWidth while keeping its ratio; for example, an appAdWidth of
     * 1000 with a 600×300 image gives 500. Without imageInfo the result is 0.
     */
    int getAdImageHeight(EmbeddedAdItem embeddedAdItem) {
		int height = 0;
		if (null != embeddedAdItem.imageInfo) {
			height = appAdWidth * embeddedAdItem.imageInfo.height / embeddedAdItem.imageInfo.width;
		}
		return height;
	}
    
    /**
     * Decides which of the large, list and right image areas an article shows, from the images it
     * has, the network state and the flow mode. The flags go into outVisibles in the order large,
     * list, right; the return value is the height the large image view should get.
     */
    private int computeImageLayout(Article article, boolean hasTags, boolean[] outVisibles) {
        
        int flowMode = appSettings.getFlowMode();
        boolean wifi = networkMonitor.isWifi();
        boolean online = networkMonitor.isOnline();
        
        boolean showLargeImage = false;
        boolean showRightImage = false;
        boolean showListImages = false;
        
        int largeImgHeight = 0;
        
        // Calculate large image
        if (article.largeImage != null) {
            // The image is scaled to contentWidth and its height capped; for example, a content
            // width of 1000 and a 640×480 image give 750, which a 600 px cap reduces to 600. A
            // zero height leaves the large image off.
            largeImgHeight = contentWidth * article.largeImage.height / article.largeImage.width;
            if (largeImgHeight > maxImageHeight) {
            	largeImgHeight = maxImageHeight;
            }
            showLargeImage = largeImgHeight > 0;
        }
        
        showListImages = article.imageList != null && !article.imageList.isEmpty();
        showRightImage = article.middleImage != null;
        
		// Calculate image layout
		if (wifi || (online && flowMode == 1) || (hasTags && flowMode != 2)) {
			if (showLargeImage) {
				showRightImage = false;
				showListImages = false;
			} else if (showListImages) {
				showRightImage = false;
			}
		} else if (online) {
			if (showRightImage) {
				showLargeImage = false;
				showListImages = false;
			} else if (showListImages) {
				showLargeImage = false;
				showRightImage = true;
				showListImages = false;
			} else {
				showLargeImage = false;
			}
		} else {
			if (showListImages) {
				showLargeImage = false;
				showRightImage = false;
			} else {
				showLargeImage = false;
			}
		}

		outVisibles[0] = showLargeImage;
		outVisibles[1] = showListImages;
		outVisibles[2] = showRightImage;
		return largeImgHeight;
	}
    
    /**
     * Builds or reuses an article row, then binds text, labels, images, the top comment and the
     * theme. It also logs ad and comment show events and records an impression only when the view
     * is fresh or every show is forced.
     */
    private View getArticleItemView(int position, ArticleItem cell, View convertView, ViewGroup parent) {
        FeedItemHolder holder = null;
        // A new row inflates the layout and wires its holder once. Each holder field is the view
        // found by its id, whatever its name suggests; for example, moreIcon is the large image
        // and closeIcon the right image.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            holder = new FeedItemHolder(this);
            holder.imageContainer = convertView.findViewById(R.id.item_divider);
            holder.itemRoot = convertView.findViewById(R.id.item_layout);
            holder.contentLayout = convertView.findViewById(R.id.article_layout);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.alt_mark);
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.popicon);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.sourceView = (TextView) convertView.findViewById(R.id.comment_count);
            holder.commentView = (TextView) convertView.findViewById(R.id.publish_time);
            holder.dateView = (TextView) convertView.findViewById(R.id.item_source);
            holder.diggView = (TextView) convertView.findViewById(R.id.item_abstract);
            
            holder.actionLayout = convertView.findViewById(R.id.item_image_layout);
            holder.shareIcon = (ImageView) convertView.findViewById(R.id.item_image_0);
            holder.commentIcon = (ImageView) convertView.findViewById(R.id.item_image_1);
            holder.diggIcon = (ImageView) convertView.findViewById(R.id.item_image_2);
            
            // Local layout
            holder.bottomText = (TextView) convertView.findViewById(R.id.list_item_local);
            
            // Delete layout
            holder.bottomLayout = convertView.findViewById(R.id.list_item_favorite_delete);
            
            // Image
            holder.moreIcon = (ImageView) convertView.findViewById(R.id.large_image);
            holder.closeIcon = (ImageView) convertView.findViewById(R.id.right_image);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.ic_video);
            
            holder.tagLayout = convertView.findViewById(R.id.comment_layout);
            holder.tagText = (TextView) convertView.findViewById(R.id.comment_content);
            holder.largeImage = (ImageView) convertView.findViewById(R.id.comment_arrow);
            
            // Click listeners are attached once per view; they belong to the holder, which reads
            // the cell bound last.
            holder.itemRoot.setOnClickListener(holder.onItemClickListener);
            holder.tagLayout.setOnClickListener(holder.onBuryClickListener);
            holder.bottomLayout.setOnClickListener(holder.onShareClickListener);
            holder.thumbnailView.setOnClickListener(holder.onDiggClickListener);
            if (!showPopIcon) {
                holder.thumbnailView.setVisibility(View.GONE);
            }
            
            // Sizes the three list thumbnails to the width and height computed in the constructor.
            resetImageSize(holder.shareIcon);
            resetImageSize(holder.commentIcon);
            resetImageSize(holder.diggIcon);
            
            convertView.setTag(holder);
            holders.add(holder);
        } else {
            // A reused view here always came from this layout, because article cells report data
            // view type 0.
            holder = (FeedItemHolder) convertView.getTag();
        }
        
		// add for background
		boolean night = appSettings.isNightModeToggled();
		int dividerRid = night ? R.color.divider_night : R.color.divider_day;
		holder.imageContainer.setBackgroundColor(ctx.getResources().getColor(dividerRid));

        holder.contentLayout.setSelected(position == selectedPosition);
        
        if (deleteMode) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLayout.setVisibility(View.GONE);
        }

        boolean nightMode = appSettings.isNightModeToggled();
        
        Article article = cell.article;
        // Must be computed before bindCell, which replaces holder.cell; a view counts as reused
        // only when it still shows this same cell and carries the reuse tag.
        boolean reusedView = (holder.cell == cell) && isReusedView(convertView);
        holder.bindCell(cell, position);
        
        // An out-of-range font setting falls back to index 0, so the size tables are never indexed
        // past their four entries.
        int fontIndex = appSettings.getFontSize();
        if (fontIndex < 0 || fontIndex > 3) {
            fontIndex = 0;
        }
        holder.titleView.setTextSize(titleTextSizes[fontIndex]);
        holder.diggView.setTextSize(abstractTextSizes[fontIndex]);
        holder.tagText.setTextSize(commentTextSizes[fontIndex]);
        applyTypeface(holder, article);
        // cell.digIds holds the title hit ranges as start/end pairs; highlightKeywords returns
        // plain text when they are missing or invalid.
        holder.titleView.setText(highlightKeywords(nightMode, article.title, cell.digIds));
        
        // Toggling only the strike-through bit keeps the view's other paint flags as they are.
        int paintFlags = holder.titleView.getPaintFlags();
        if (article.deleted) {
            holder.titleView.setPaintFlags(paintFlags | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.titleView.setPaintFlags(paintFlags & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The subject label is shown highlighted, the ad label or the city plain.
        if (!StringUtils.isEmpty(article.subjectLabel)) {
            // At most one label shows, in this order: subject label, ad label (only when adId >
            // 0), then city.
            holder.bottomText.setVisibility(View.VISIBLE);
            holder.bottomText.setSelected(true);
            holder.bottomText.setText(article.subjectLabel);
        } else if (cell.adId > 0 && !StringUtils.isEmpty(cell.adLabel)) {
            holder.bottomText.setVisibility(View.VISIBLE);
            holder.bottomText.setSelected(false);
            holder.bottomText.setText(cell.adLabel);
        } else if (!StringUtils.isEmpty(article.city)) {
            holder.bottomText.setVisibility(View.VISIBLE);
            holder.bottomText.setSelected(false);
            holder.bottomText.setText(article.city);
        } else {
            holder.bottomText.setVisibility(View.GONE);
        }
        
        // In list mode 4 this text is replaced straight after by the hot comment count.
        holder.sourceView.setText(commentCountPrefix + article.commentCount);
        if (listMode == 4) {
            holder.sourceView.setText(commentCountPrefix + article.hotCommentCount);
        }
        // behotTime is in seconds; the formatter takes milliseconds.
        holder.commentView.setText(timeFormatter.formatTime(cell.behotTime * 1000L));
        String sourceText = article.source;
        if (sourceText == null) {
            sourceText = "";
        }
        if (listMode == 4) {
            sourceText = pgcCountPrefix + String.valueOf(article.pgcCount);
        }
        holder.dateView.setText(sourceText);
        
        // highlight the abstract only when the title has no hit but the abstract has
        boolean highlight = highlightEnabled && ((cell.digIds == null) || (cell.digIds.length == 0))
                && ((cell.buryIds != null) && (cell.buryIds.length > 0));
        
        // The abstract shows when abstracts are on, or when highlighting applies to the abstract;
        // an empty abstract hides the view.
        String articleAbstract = showAbstract || highlight ? article.abstractText : null;
        if (StringUtils.isEmpty(articleAbstract)) {
            holder.diggView.setVisibility(View.GONE);
        } else {
            holder.diggView.setText(highlightKeywords(nightMode, articleAbstract, cell.buryIds));
            holder.diggView.setVisibility(View.VISIBLE);
        }
        
        // Items already read are drawn disabled.
        holder.titleView.setEnabled(article.readTimestamp <= 0);
        holder.diggView.setEnabled(article.readTimestamp <= 0);
        
        // The mark icon is chosen by the article and cell flags.
        updateMarkIcon(holder.avatarView, cell);
   
        // An item with a positive adId is passed as having tags, which lets it show rich images on
        // mobile unless flow mode is 2.
        int largeImgHeight = computeImageLayout(article, cell.adId > 0, imageVisibilityFlags);
        boolean showLargeImage = imageVisibilityFlags[0];
        boolean showListImages = imageVisibilityFlags[1];
        boolean showRightImage = imageVisibilityFlags[2];
       
        // The layout height is set from computeImageLayout so the row keeps its size before the
        // bitmap arrives; the placeholder shows in the meantime.
        if (showLargeImage) {
            ViewGroup.LayoutParams lp = holder.moreIcon.getLayoutParams();
            if (lp != null) {
                lp.height = largeImgHeight;
                holder.moreIcon.setLayoutParams(lp);
            }
            
            holder.moreIcon.setVisibility(View.VISIBLE);
            ImageInfo info = article.largeImage;
            holder.moreIcon.setImageResource(R.drawable.clip_progress_listpage);
            if (largeImageLoader != null) {
                largeImageLoader.load(holder.moreIcon, info, false);
            }
        } else {
            holder.moreIcon.setVisibility(View.GONE);
        }
        
        // Each list image is taken only if the one before it exists; for example, a list of two
        // gives img2 = null, and bindImage hides that slot.
        if (showListImages && article.imageList != null && !article.imageList.isEmpty()) {
            holder.actionLayout.setVisibility(View.VISIBLE);
            int count = article.imageList.size();
            ImageInfo img0 = article.imageList.get(0);
            ImageInfo img1 = img0 != null && count > 1 ? article.imageList.get(1) : null;
            ImageInfo img2 = img1 != null && count > 2 ? article.imageList.get(2) : null;
            bindImage(holder.shareIcon, img0);
            bindImage(holder.commentIcon, img1);
            bindImage(holder.diggIcon, img2);
        } else {
            holder.actionLayout.setVisibility(View.GONE);
        }
        
        // The video overlay is hidden first and shown again below only for a video with a right
        // image.
        holder.deleteIcon.setVisibility(View.GONE);
        
        // With no middle image, the first list image fills the right slot, which the online branch
        // of computeImageLayout relies on.
        ImageInfo rightImage = article.middleImage;
        if (rightImage == null && article.imageList != null && !article.imageList.isEmpty()) {
            rightImage = article.imageList.get(0);
        }
        
        if (showRightImage && rightImage != null) {
            holder.closeIcon.setVisibility(View.VISIBLE);
            if (article.hasVideo) {//如果是视频，展示图片+视频
                holder.deleteIcon.setVisibility(View.VISIBLE);
                if (appSettings.isNightModeToggled()) {
                    holder.deleteIcon.setImageResource(R.drawable.ic_video_night);
                } else {
                    holder.deleteIcon.setImageResource(R.drawable.ic_video);
                }
                
            }
            if (rightImageLoader != null) {
                rightImageLoader.load(holder.closeIcon, rightImage, false);
            }
        } else if (article.hasVideo) {
            holder.closeIcon.setVisibility(View.VISIBLE);
            if (appSettings.isNightModeToggled()) {
                holder.closeIcon.setImageResource(R.drawable.no_video_list_bg_night);
            } else {
                holder.closeIcon.setImageResource(R.drawable.no_video_list_bg);
            }
        } else {
            holder.closeIcon.setVisibility(View.GONE);
        }
        
        // The top comment needs markers on and a comment present. It is then hidden when
        // displayMode is 2, or when displayMode is 1, the user is logged in and the comment is not
        // marked hidden.
        boolean displayTopComment = showMarkers && article.comment != null;
        if (displayTopComment && (displayMode == 2
                || (displayMode == 1
                && sessionManager.isLoggedIn() && !article.comment.hidden))) {
            displayTopComment = false;
        }
        if (displayTopComment) {
            CommentItem item = article.comment;
            holder.tagLayout.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // length records where the user name ends, so the verified badge can take the place of
            // the space added after it.
            int length = 0;
            if (!StringUtils.isEmpty(item.userName)) {
                length = item.userName.length();
                sb.append(item.userName);
                if (item.isVerified) {
                    sb.append(" ");
                }
                sb.append("：");
            }
            if (item.content != null) {
                sb.append(item.content);
            }
            // The ImageSpan covers exactly the added space; for example, the name "Ann" makes "Ann
            // ：…" and the span covers index 3 to 4.
            if (length > 0  && item.isVerified) {
            	SpannableString ss = new SpannableString(sb.toString());
				ss.setSpan(new ImageSpan(ctx, R.drawable.ic_v2,ImageSpan.ALIGN_BASELINE) , length, (length + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tagText.setText(ss);
			} else {
                holder.tagText.setText(sb.toString());
			}
        } else {
            holder.tagLayout.setVisibility(View.GONE);
        }
        
        // The theme is applied only when the holder's recorded mode differs from the current one,
        // which saves resetting every drawable and colour on each bind.
        if (holder.bound != nightMode) {
            holder.bound = nightMode;
            applyArticleTheme(nightMode, holder);
        }
        
        // With this setting on, show events fire on every bind, even when the view is reused.
        boolean forceShow = appSettings.isSendEveryItemShow();
        if (reusedView && !forceShow && AppLogger.isDebug()) {
            AppLogger.debug(TAG, "skip show event for item view: " + position);
        }
        // Ad cells log a show event and send an AdEventTracker event, then open the ad's tracking
        // URL if it has one.
        if (cell.adId > 0 && (!reusedView || forceShow)) {
            EventLogger.logEvent(ctx, "embeded_ad", "show", cell.adId, 0);
            new AdEventTracker(ctx, cell.adId, cell.article.groupId, "show").send();
            if (!StringUtils.isEmpty(cell.adTrackUrl)) {
                AppRouter.openUrl(cell.adTrackUrl, ctx);
            }
        }
        // The event name depends on the category: "__all__" uses its own label, "__favor__",
        // "__pgc__" and "__search__" log nothing, and any other category uses
        // "<category>_comment_show".
        if (displayTopComment && category != null && (!reusedView || forceShow)) {
            long commentId = article.comment != null ? article.comment.commentId : 0L;
            if (category.equals("__all__")) {
                EventLogger.logEvent(ctx, "click_list_comment", "headline_comment_show", 
                        cell.adId, commentId);
            } else if (!category.equals("__favor__") 
            		&& !category.equals("__pgc__")
            		&& !category.equals("__search__")) {
                EventLogger.logEvent(ctx, "click_list_comment", category + "_comment_show", 
                        cell.adId, commentId);
            }
        }
        
        // Impressions are recorded per category and group id, and only when a category has been
        // set.
        if (category != null && (!reusedView || forceShow)) {
            appSettings.recordImpression(category, article.groupId);
        }
        
        // Impressionable articles are queued for prefetch while online; the same group id is
        // cancelled again when the row is recycled.
        if (article.isImpressionable() && networkMonitor.isOnline()) {
            if (prefetcher != null) {
                prefetcher.enqueue(Long.valueOf(article.groupId), article, null, null);
            }
        }
        
        if (impressionListener != null) {
            impressionListener.addToPreloadCache(article);
        }
        
        return convertView;
    }
    
    /**
     * Binds an ad row whose holder is a FriendListHolder. A convertView with any other holder is
     * dropped and a new one inflated.
     */
    private View getAdItemView(int position, FeedAdInfo adInfo, View convertView, ViewGroup parent) {
        FriendListHolder holder = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag instanceof FriendListHolder) {
                holder = (FriendListHolder) tag;
            } else {
                holder = null;
                convertView = null;
            }
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_ad_item, parent, false);

            holder = new FriendListHolder(this);
            holder.newsLayout = convertView.findViewById(R.id.news_layout);
            holder.titleView = (TextView) convertView.findViewById(R.id.item_title);
            holder.sourceView = (TextView) convertView.findViewById(R.id.item_source);
            holder.timeView = (TextView) convertView.findViewById(R.id.publish_time);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.largeImageView = (ImageView) convertView.findViewById(R.id.large_image);
            holder.adInfoView = (TextView) convertView.findViewById(R.id.item_ad_info);
            holder.downloadButton = (TextView) convertView.findViewById(R.id.download_btn);
            holder.bottomGap = convertView.findViewById(R.id.bottom_gap);
            holder.divider = convertView.findViewById(R.id.item_divider);
            holder.downloadButton.setOnClickListener(holder.clickListener);
            holder.newsLayout.setOnClickListener(holder.clickListener);
            convertView.setTag(holder);
        }
        // Only the title follows the font setting on ad rows.
        holder.newsLayout.setSelected(position == selectedPosition);
        int textSize = appSettings.getFontSize();
        if (textSize < 0 || textSize > 3) {
            textSize = 0;
        }
        holder.titleView.setTextSize(titleTextSizes[textSize]);
        
        boolean forceShowEvent = appSettings.isSendEveryItemShow();
        // holder.adInfo still holds the previous ad here, because it is replaced further down. A
        // show event and the tracking URL fire unless the same ad is rebound on a reused view.
        boolean reusedConvertView = (holder.adInfo == adInfo) && isReusedView(convertView);
        if (forceShowEvent || !reusedConvertView) {
            EventLogger.logEvent(ctx, "embeded_ad", "show", adInfo.id, 0);
            AppRouter.openUrl(adInfo.trackUrl, ctx);
        } else if (AppLogger.isDebug()) {
            AppLogger.debug(TAG, "skip show event for ad view: " + position);
        }
        
        // Only app-type ads show the button. A given button text wins; otherwise the label depends
        // on whether AppRouter can open the app.
        if (FeedAdInfo.appType.equals(adInfo.type)) {
            // For app ad, show download button
            holder.downloadButton.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(adInfo.buttonText)) {
                holder.downloadButton.setText(adInfo.buttonText);
            } else {
                boolean canOpen = AppRouter.canOpenApp(ctx, adInfo.packageName, adInfo.openUrl);
                if (canOpen) {
                    holder.downloadButton.setText(R.string.label_click_open);
                } else {
                    holder.downloadButton.setText(R.string.label_click_download);
                }
            }
        } else {
            holder.downloadButton.setVisibility(View.GONE);
        }
        
        holder.adInfo = adInfo;
        holder.position = position;
        holder.timeView.setText(timeFormatter.formatTime(adInfo.behotTime * 1000L));
        
        holder.sourceView.setText(adInfo.source);
        holder.titleView.setText(adInfo.displayInfo);
        
        // The image view tags are cleared before a new load is chosen below.
        holder.imageView.setTag(null);
        holder.largeImageView.setTag(null);
        if (!StringUtils.isEmpty(adInfo.label)) {
            holder.adInfoView.setVisibility(View.VISIBLE);
            holder.adInfoView.setText(adInfo.label);
        } else {
            holder.adInfoView.setVisibility(View.GONE);
        }
        
        // Check display type
        boolean[] socialFlags = new boolean[2];
        appSettings.computeSocialFlags(networkMonitor, socialFlags);
        boolean socialHigh = socialFlags[0];
        boolean socialMid = socialFlags[1];
        if (socialMid && adInfo.displayType == FeedAdInfo.displayTypeMid) {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.largeImageView.setVisibility(View.GONE);
            if (adImageLoader != null) {
                adImageLoader.loadUrl(holder.imageView, adInfo.displayImage, null);
            }
        } else if (socialHigh && adInfo.displayType == FeedAdInfo.displayTypeHigh) {
            holder.imageView.setVisibility(View.GONE);
            
            int imageHeight = 0;
            int imgWidth = adInfo.displayImageWidth;
            int imgHeight = adInfo.displayImageHeight;
            
            // The image height scales to contentWidth; for example, a width of 1000 and a 600×400
            // image give 666. Heights over 3000, content widths under 40 and missing image data
            // all hide the view.
            boolean validImage = contentWidth > 0 && !StringUtils.isEmpty(adInfo.displayImage)
                    && imgWidth > 0 && imgHeight > 0;
            if (validImage) {
                imageHeight = contentWidth * imgHeight / imgWidth;
            }
            if (imageHeight > 3000 || contentWidth < 40) {
                validImage = false;
            }
            
            ViewGroup.LayoutParams lp = holder.largeImageView.getLayoutParams();
            if (lp != null && validImage) {
                lp.height = imageHeight;
                holder.largeImageView.setLayoutParams(lp);
                holder.largeImageView.setVisibility(View.VISIBLE);
                if (adLargeImageLoader != null) {
                    adLargeImageLoader.loadUrl(holder.largeImageView, adInfo.displayImage, null);
                }
            } else {
                holder.largeImageView.setVisibility(View.GONE);
            }
        } else {
            holder.imageView.setVisibility(View.GONE);
            holder.largeImageView.setVisibility(View.GONE);
        }
        
        // As on article rows, the theme is reapplied only when night mode has changed since the
        // last bind.
        if (holder.nightMode != appSettings.isNightModeToggled()) {
            holder.nightMode = appSettings.isNightModeToggled();
            applyAdTheme(appSettings.isNightModeToggled(), holder);
        }

        return convertView;
    }
    
    /**
     * Returns a SpannableString that colours each [start, end) pair in rangeList, or the text
     * itself when highlighting is off or the input is empty, has an odd length or holds an invalid
     * pair.
     */
    private CharSequence highlightKeywords(boolean nightMode, String text, int[] rangeList) {
        // if no hit keyword or not using highlight, return text directly
        if (!highlightEnabled || text == null || text.length() <= 0 || rangeList == null || rangeList.length <= 0 || rangeList.length % 2 != 0) {
            return text;
        }
        
        // check range valid
        final int charLen = text.length();
        // use at most 20 range bounds
        final int rangeLen = rangeList.length > 20 ? 20 : rangeList.length;
        // Pairs must be in order, must not overlap, must be non-empty and must lie inside the
        // text; for example, [0,5,3,8] fails because 3 < 5, and the whole text is then returned
        // plain.
        for (int k = 1, preEnd = 0; k < rangeLen; k += 2) {
            int start = rangeList[k - 1];
            int end = rangeList[k];
            if (start < preEnd || start >= charLen || end <= start || end > charLen) {
                return text;
            }
            preEnd = end;
        }
        
        final int highlight = nightMode ? highlightColorNight : highlightColor;
        SpannableString ss = new SpannableString(text);
        // highlight every range
        for (int k = 1; k < rangeLen; k += 2) {
            ss.setSpan(new ForegroundColorSpan(highlight), rangeList[k - 1], rangeList[k], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
    
    /**
     * Logs under "recommended_friends" with the given label, using the adapter's own context.
     */
    void reportRecommendedFriends(Context context, String label) {
        EventLogger.onEvent(ctx, "recommended_friends", label);
    }

    void onEvent(Context context, String label) {
        reportRecommendedFriends(context, label);
    }

    /**
     * Opens a recommended user's profile.
     */
    void openProfile(long userId, String screenName, String avatarUrl) {
        // Nothing opens when settings return no profile intent.
        Intent intent = appSettings.getProfileIntent(ctx, userId, screenName, avatarUrl, 0);
        if (intent != null) {
            ctx.startActivity(intent);
        }
    }
    
    /**
     * Chooses one mark icon by priority: user repin, then cell flag sixteen, then first published,
     * then flag two, then flag one. A cell matching none clears the image.
     */
    private void updateMarkIcon(ImageView markView, ArticleItem cell) {
        if (cell == null) return;
        if (!showMarkers) {
            // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether or not
            // markers show.
            markView.setVisibility(View.INVISIBLE);
            return;
        }
        
        boolean night = appSettings.isNightModeToggled();
        int resId = 0;
        if (cell.article != null && cell.article.userRepin) {
            resId = night ? R.drawable.ic_mark_favor_night : R.drawable.ic_mark_favor;
        } else if (cell.hasFlagSixteen()) {
            resId = night ? R.drawable.ic_mark_exclusive_night : R.drawable.ic_mark_exclusive;
        } else if (cell.article != null && cell.article.isFirstPublished()) {
            resId = night ? R.drawable.ic_mark_first_night : R.drawable.ic_mark_first;
        } else if (cell.hasFlagTwo()) {
            resId = night ? R.drawable.ic_mark_recommend_night : R.drawable.ic_mark_recommend;
        } else if (cell.hasFlagOne()) {
            resId = night ? R.drawable.ic_mark_hot_night : R.drawable.ic_mark_hot;
        }
        if (resId > 0) {
            markView.setImageResource(resId);
        } else {
            markView.setImageDrawable(null);
        }
    }
    
    /**
     * Ends by refreshing the pager's adapter, so pages already shown rebind in the new theme.
     */
    private void applyAppAdTheme(boolean nightMode, AppAdPagerHolder holder) {
        Resources res = ctx.getResources();
        ViewUtils.setBackgroundResource(holder.container,
            nightMode ? R.drawable.inlistpager_background_night : R.drawable.inlistpager_background);
        int dividerColor = res.getColor(nightMode ? R.color.divider_night : R.color.divider_day);
        holder.dividerView.setBackgroundColor(dividerColor);
        holder.adapter.notifyDataSetChanged();
    }
    
    /**
     * Sets every background, text colour and colour filter of an article row for one mode; the
     * caller runs it only when the mode changes.
     */
    private void applyArticleTheme(boolean nightMode, FeedItemHolder holder) {
        Resources res = ctx.getResources();
        ViewUtils.setBackgroundResource(holder.itemRoot, 
                nightMode ? R.drawable.newsbg_listpage_night : R.drawable.newsbg_listpage);
        ViewUtils.setBackgroundResource(holder.tagLayout,
                nightMode ? R.drawable.commentbg_listpage_night : R.drawable.commentbg_listpage);
        ViewUtils.setBackgroundResource(holder.moreIcon, 
                nightMode ? R.drawable.image_holder_listpage_night : R.drawable.image_holder_listpage);
        int imageBgRid = nightMode ? R.drawable.small_image_holder_listpage_night
                : R.drawable.small_image_holder_listpage;
        ViewUtils.setBackgroundResource(holder.shareIcon, imageBgRid);
        ViewUtils.setBackgroundResource(holder.commentIcon, imageBgRid);
        ViewUtils.setBackgroundResource(holder.diggIcon, imageBgRid);
        ViewUtils.setBackgroundResource(holder.closeIcon, imageBgRid);
        
        ViewUtils.setBackgroundResource(holder.bottomText, 
                nightMode ? R.drawable.list_item_local_bg_night : R.drawable.list_item_local_bg);
        
        holder.thumbnailView.setImageResource(nightMode ? R.drawable.popicon_listpage_night : R.drawable.popicon_listpage);
        
        holder.titleView.setTextColor(
                res.getColorStateList(nightMode ? R.color.item_title_night : R.color.item_title));
        int secondaryText = res.getColor(nightMode ? R.color.item_secondary_text_night : R.color.item_secondary_text);
        holder.dateView.setTextColor(secondaryText);
        holder.sourceView.setTextColor(secondaryText);
        holder.commentView.setTextColor(secondaryText);
        
        holder.diggView.setTextColor(res.getColor(nightMode ? R.color.item_abstract_night : R.color.item_abstract));
        holder.bottomText.setTextColor(res.getColor(nightMode ? R.color.item_local_night : R.color.item_local));

        // The arrow gets the tint filter and the images the dim filter at night; day mode clears
        // both with null.
        ColorFilter tagFilter = nightMode ? nightArrowFilter : null;
        holder.largeImage.setColorFilter(tagFilter);
        // Image filter
        ColorFilter filter = nightMode ? nightImageFilter : null;
        holder.moreIcon.setColorFilter(filter);
        holder.closeIcon.setColorFilter(filter);
        holder.shareIcon.setColorFilter(filter);
        holder.commentIcon.setColorFilter(filter);
        holder.diggIcon.setColorFilter(filter);
    }
    
    /**
     * Themes a day header. bindDateSection calls it only when the holder's recorded mode differs.
     */
    private void applySectionTheme(boolean nightMode, CommentViewHolder holder) {
        Resources res = ctx.getResources();
        if (nightMode) {
            ViewUtils.setBackgroundResource(holder.itemView, R.drawable.bg_date_night);
            holder.divider.setBackgroundColor(res.getColor(R.color.divider_night));
            holder.buryText.setTextColor(res.getColor(R.color.list_section_text_color_night));
            holder.diggText.setTextColor(res.getColor(R.color.list_section_text_color_night));
        } else {
            ViewUtils.setBackgroundResource(holder.itemView, R.drawable.bg_date);
            holder.divider.setBackgroundColor(res.getColor(R.color.divider_day));
            holder.buryText.setTextColor(res.getColor(R.color.list_section_text_color));
            holder.diggText.setTextColor(res.getColor(R.color.list_section_text_color));
        }
    }
    
    /**
     * Themes one recommended-user row; the platform icon's enabled state follows night mode, so
     * its drawable states can switch look.
     */
    private void applyUserTheme(boolean nightMode, FollowHolder holder) {
        Resources res = ctx.getResources();
        holder.descriptionText.setTextColor(
                res.getColor(nightMode ? R.color.feed_user_desc_text_night : R.color.feed_user_desc_text));
        holder.nameText.setTextColor(
                res.getColor(nightMode ? R.color.feed_user_name_text_night : R.color.feed_user_name_text));
        holder.followText.setTextColor(
                res.getColorStateList(nightMode ? R.color.feed_user_action_text_night : R.color.feed_user_action_text));
        int dividerColor = res.getColor(nightMode ? R.color.divider_night : R.color.divider_day);
        holder.divider.setBackgroundColor(dividerColor);
        holder.actionLayout.setBackgroundColor(dividerColor);

        ViewUtils.setBackgroundResource(holder.avatarLayout,
            nightMode ? R.drawable.newsbg_listpage_night : R.drawable.newsbg_listpage);
        holder.avatarView.setImageDrawable(res.getDrawable(
            nightMode ? R.drawable.profile_pgc_vblue_night : R.drawable.profile_pgc_vblue));
        holder.platformIcon.setEnabled(nightMode);
        holder.verifiedIcon.setColorFilter(nightMode ? nightImageFilter : null);
    }
    
    /**
     * Themes the card around the user rows; the user rows themselves get applyUserTheme.
     */
    private void applyUserListTheme(boolean nightMode, CardHolder holder) {
        Resources res = ctx.getResources();
        ViewUtils.setBackgroundResource(holder.root, 
            nightMode ? R.drawable.newsbg_listpage_night : R.drawable.newsbg_listpage);
        holder.subtitleText.setTextColor(res.getColor(nightMode 
            ? R.color.feed_user_hint_text_night : R.color.feed_user_hint_text));
        holder.titleText.setTextColor(res.getColor(
                nightMode ? R.color.feed_user_more_text_night : R.color.feed_user_more_text));
        ViewUtils.setBackgroundResource(holder.titleText, 
                nightMode ? R.drawable.feed_user_more_bg_night : R.drawable.feed_user_more_bg);
        int dividerColor = res.getColor(nightMode ? R.color.divider_night : R.color.divider_day);
        holder.actionView.setBackgroundColor(dividerColor);
    }
    
    /**
     * Themes an ad row for one mode, including its download button and divider; both images get
     * the night filter.
     */
    private void applyAdTheme(boolean nightMode, FriendListHolder holder) {
        Resources res = ctx.getResources();
        if (nightMode) {
            ViewUtils.setBackgroundResource(holder.newsLayout, R.drawable.newsbg_listpage_night);
            ViewUtils.setBackgroundResource(holder.imageView, R.drawable.small_image_holder_listpage_night);
            ViewUtils.setBackgroundResource(holder.largeImageView, R.drawable.image_holder_listpage_night);
            ViewUtils.setBackgroundResource(holder.adInfoView, R.drawable.list_item_local_bg_night);
            holder.titleView.setTextColor(res.getColorStateList(R.color.item_title_night));
            holder.sourceView.setTextColor(res.getColor(R.color.item_secondary_text_night));
            holder.timeView.setTextColor(res.getColor(R.color.item_secondary_text_night));
            holder.adInfoView.setTextColor(res.getColor(R.color.item_local_night));
            ViewUtils.setBackgroundResource(holder.downloadButton, R.drawable.item_ad_download_bg_night);
            holder.downloadButton.setTextColor(res.getColor(R.color.item_ad_download_text_night));
            holder.divider.setBackgroundColor(res.getColor(R.color.divider_night));
        } else {
            ViewUtils.setBackgroundResource(holder.newsLayout, R.drawable.newsbg_listpage);
            ViewUtils.setBackgroundResource(holder.imageView, R.drawable.small_image_holder_listpage);
            ViewUtils.setBackgroundResource(holder.largeImageView, R.drawable.image_holder_listpage);
            ViewUtils.setBackgroundResource(holder.adInfoView, R.drawable.list_item_local_bg);
            holder.titleView.setTextColor(res.getColorStateList(R.color.item_title));
            holder.sourceView.setTextColor(res.getColor(R.color.item_secondary_text));
            holder.timeView.setTextColor(res.getColor(R.color.item_secondary_text));
            holder.adInfoView.setTextColor(res.getColor(R.color.item_local));
            ViewUtils.setBackgroundResource(holder.downloadButton, R.drawable.item_ad_download_bg);
            holder.downloadButton.setTextColor(res.getColor(R.color.item_ad_download_text));
            holder.divider.setBackgroundColor(res.getColor(R.color.divider_day));
        }
        ColorFilter filter = nightMode ? nightImageFilter : null;
        holder.imageView.setColorFilter(filter);
        holder.largeImageView.setColorFilter(filter);
    }
    
    /**
     * Logs a show for the app ad at adPosition when shows are forced, the view was not bound to
     * this cell before, or the call comes from a slide. A slide also logs a "slide" event with the
     * cell's adId.
     */
    void reportAdShow(boolean bound, boolean slide, ArticleItem cell, int position, int adPosition) {
        // Force show event
        boolean forceShowEvent = appSettings.isSendEveryItemShow();
        String openAppUrl = null;
        long eventValue = 0;
        // The id and open URL are read only when adPosition is inside the tags list; otherwise the
        // event carries 0 and a null URL.
        if (cell != null && cell.tags != null && adPosition < cell.tags.size()) {
        	eventValue = ((EmbeddedAdItem)cell.tags.get(adPosition)).id;
        	openAppUrl = ((EmbeddedAdItem)cell.tags.get(adPosition)).openUrl;
        }
        if (forceShowEvent || !bound || slide) {
        	AppLogger.debug(TAG, "adPosition : " + adPosition);
        	EventLogger.logEvent(ctx, "embeded_ad", "show", eventValue, adPosition);
        	AppRouter.openUrl(openAppUrl, ctx);
        } else if (AppLogger.isDebug()) {
            AppLogger.debug(TAG, "skip show event for app ad view: " + position);
        }
        if (slide) {
            EventLogger.logEvent(ctx, "embeded_ad", "slide", eventValue, cell.adId);
        }

    }
    
	/**
	 * Binds an app-ad pager row. The pager adapter is refilled and reset on every bind, so each
	 * bind opens on the cell's initial page.
	 */
	private View getAppAdView(int position, ArticleItem cell,
			View convertView, ViewGroup parent) {
        AppAdPagerHolder holder = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            if (tag instanceof AppAdPagerHolder) {
                holder = (AppAdPagerHolder) tag;
            } else {
                holder = null;
                convertView = null;
            }
        }
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_appad_item_layout, parent, false);
            holder = new AppAdPagerHolder(this, convertView);
            convertView.setTag(holder);
        }
        
        if (cell != null) {
            // Compared before holder.cell is replaced, so it is true only for the same cell on a
            // view that carries the reuse tag.
            boolean reusedView = isReusedView(convertView) && (holder.cell == cell);
            holder.cellPosition = position;
            holder.cell = cell;
            // setData comes before setAdapter, so the pager builds its pages from the new cell.
            holder.adapter.setData(cell);
            holder.updatePagerHeight();
            holder.updatePagerMargins();
            holder.pager.setAdapter(holder.adapter);
            // A displayType outside the tags list starts at page 0; for example, displayType 5
            // with 3 tags gives 0.
            int initPosition = cell.displayType < 0 || cell.displayType >= cell.tags.size() ? 0 : cell.displayType;
            // A reused view remembers the page it starts on; a fresh one uses -1.
            holder.selectedPosition = reusedView ? initPosition : -1;
            holder.pager.setCurrentItem(initPosition, false);
            
            // Passes reusedView as "bound", so a fresh view always logs the show for its first
            // page.
            reportAdShow(reusedView, false, cell, position, initPosition);
            
            // bound is written after the check, so the next bind skips theming unless the mode
            // flips.
            if (holder.bound != appSettings.isNightModeToggled()) {
                applyAppAdTheme(appSettings.isNightModeToggled(), holder);
            }
            holder.bound = appSettings.isNightModeToggled();
        }
        return convertView;
    }

    /**
     * True only when the reuse tag holds the Boolean.TRUE instance itself, since == compares
     * identity; getItemView sets it back to FALSE after every bind.
     */
    static boolean isReusedView(View convertView) {
    	return  convertView != null && convertView.getTag(R.id.item_reuse_tag) == Boolean.TRUE; 
    			
    }
    
    /**
     * Builds a card with one row per recommended user. The rows are created only when the view is
     * inflated, so a view is reused only for the very cell it was built for.
     */
    private View getUserListView(int position, ArticleItem cell,
            View convertView, ViewGroup parent) {
        CardHolder holder = null;
        if (convertView != null) {
            Object tag = convertView.getTag();
            // A view built for another cell is discarded, because its user rows are fixed at
            // inflation.
            if (tag instanceof CardHolder && ((CardHolder) tag).item == cell) {
                holder = (CardHolder) tag;
            } else {
                holder = null;
                convertView = null;
            }
        }
        if (convertView == null) {
            holder = new CardHolder(this);
            holder.item = cell;
            convertView = inflater.inflate(R.layout.list_user_item_layout, parent, false);
            holder.root = convertView.findViewById(R.id.item_layout);
            holder.subtitleText = (TextView) convertView.findViewById(R.id.hint);
            holder.iconView = (ImageView) convertView.findViewById(R.id.alt_mark);
            holder.container = (LinearLayout) convertView.findViewById(R.id.user_layout);
            
            holder.divider = convertView.findViewById(R.id.more_layout);
            holder.actionView = convertView.findViewById(R.id.item_divider);
            holder.titleText = (TextView) convertView.findViewById(R.id.more_text);
            holder.titleText.setOnClickListener(new AddFriendClickListener(this));
            
            // The comments list holds the FriendUser entries; with none the card has no user rows.
            int userCount = holder.item.comments != null ? holder.item.comments.size() : 0;

            // The more layout shows only when the cell's showBury is set.
            holder.divider.setVisibility(holder.item.showBury ? View.VISIBLE : View.GONE);
            
            for (int i = 0; i < userCount; i++) {
                FriendUser friend = holder.item.comments.get(i);
                View userView = inflater.inflate(R.layout.list_user_item, null, false);
                FollowHolder userHolder = new FollowHolder(this);
                userHolder.data = friend;
                userHolder.position = i;
                
                userHolder.avatarLayout = userView.findViewById(R.id.item_layout);
                userHolder.divider = userView.findViewById(R.id.horizontal_divider);
                userHolder.actionLayout = userView.findViewById(R.id.vertical_divider);
                userHolder.verifiedIcon = (ImageView) userView.findViewById(R.id.avatar);
                userHolder.nameText = (TextView) userView.findViewById(R.id.name);
                userHolder.profileLayout = userView.findViewById(R.id.action_layout);
                userHolder.followText = (TextView) userView.findViewById(R.id.action);
                userHolder.progressBar = (ProgressBar) userView.findViewById(R.id.progress);
                userHolder.descriptionText = (TextView) userView.findViewById(R.id.desc);
                userHolder.avatarView = (ImageView) userView.findViewById(R.id.mark_v);
                userHolder.platformIcon = (ImageView) userView.findViewById(R.id.platform);
                userHolder.followLayout = userView.findViewById(R.id.top_padding);
                
                // The last row hides its divider and the first hides its top padding, so the card
                // has no extra line or gap at its ends.
                userHolder.divider.setVisibility(i == userCount - 1 ? View.GONE : View.VISIBLE);
                userHolder.followLayout.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
                userHolder.bind();
                
                // Compares the card holder's recorded mode before it is updated below, so new user
                // rows get the theme whenever the mode differs from it.
                if (holder.selected != appSettings.isNightModeToggled()) {
                    applyUserTheme(appSettings.isNightModeToggled(), userHolder);
                }
                holder.container.addView(userView);
            }
        }
        
        // The card's icon uses the same mark rules as article rows.
        updateMarkIcon(holder.iconView, holder.item);
        if (holder.selected != appSettings.isNightModeToggled()) {
            applyUserListTheme(appSettings.isNightModeToggled(), holder);
        }
        holder.selected = appSettings.isNightModeToggled();
        // The show event fires once per cell; clearing the flag stops it firing again on later
        // binds.
        if (holder.item.pendingShowEvent) {
            reportRecommendedFriends(ctx, "show");
            holder.item.pendingShowEvent = false;
        }
        return convertView;
    }

    /**
     * Copies the three preload counts from settings; called at construction and on resume.
     */
    private void refreshPreloadCounts() {
        preloadCountWifi = appSettings.getPreloadCountWifi();
        preloadCountMobile = appSettings.getPreloadCountMobile();
        preloadCountSlow = appSettings.getPreloadCountSlow();
    }

    // Stop loading images over mobile networks when the flow mode asks for it
    private void applyNetworkImagePolicy() {
        if (networkMonitor != null) {
            NetworkType networkType = networkMonitor.getNetworkType();
            int flowMode = appSettings.getFlowMode();
            NetworkPolicy policy = NetworkPolicy.ALWAYS;
            // Mobile networks with flow mode 2 turn to NEVER; no network, or wifi, keeps ALWAYS.
            // For example, a mobile connection in flow mode 0 still loads images.
            if (networkType != NetworkType.NONE && networkType != NetworkType.WIFI && flowMode == 2) {
                policy = NetworkPolicy.NEVER;
            }
            if (thumbnailLoader != null)
                thumbnailLoader.setNetworkPolicy(policy);
            if (rightImageLoader != null)
                rightImageLoader.setNetworkPolicy(policy);
            if (largeImageLoader != null)
                largeImageLoader.setNetworkPolicy(policy);
            // The avatar loaders take a boolean auto-load flag rather than a policy; they
            // auto-load unless the policy is NEVER.
            if (userAvatarLoader != null)
                userAvatarLoader.setAutoLoad(policy != NetworkPolicy.NEVER);
            if (feedImageLoader != null)
                feedImageLoader.setNetworkPolicy(policy);
            if (appAdAvatarLoader != null)
                appAdAvatarLoader.setAutoLoad(policy != NetworkPolicy.NEVER);
        }
    }

    @Override
    protected int getDataCount() {
        // Counts data cells only; the section headers built in onRebuild come on top of this.
        return items.size();
    }
    
    /**
     * Returns the window y position of the thumbnail view in the first child row that holds a
     * FeedItemHolder, or 0 when there is none.
     */
    public int getAnchorOffset(ViewGroup listView) {
    	int offset = 0;
        if (listView != null) {
        	int count = listView.getChildCount();
	      	  for (int i = 0 ; i < count ; ++i) {
	      		  View itemView = listView.getChildAt(i);
	      		  Object tag = itemView.getTag();
	      		  if (tag instanceof FeedItemHolder) {
	      			 FeedItemHolder holder = (FeedItemHolder)tag;
	      			 int[] pos = new int[2];
	      			 holder.thumbnailView.getLocationInWindow(pos);
	      			 offset = pos[1];
	      			 break;
	      		  }
	      	  }
        }
        
        return offset;
    }

    /**
     * Uses List.indexOf, so the match follows ArticleItem's equals; -1 means the cell is absent.
     */
    public int indexOfItem(ArticleItem cell) {
        return items.indexOf(cell);
    }

    /**
     * The network image policy is reapplied on every bind, so a network or flow-mode change shows
     * on the next drawn row. Cell types other than 0, 1, 2 and 7 return convertView unchanged.
     */
    @Override
    public View getItemView(int position, View convertView, 
    		final ViewGroup parent, boolean calledByGetView, boolean firstCalled) {
    	applyNetworkImagePolicy();
        final ArticleItem item = (ArticleItem) items.get(position);
        switch (item.type) {
            case 0:
                convertView = getArticleItemView(position, item, convertView, parent);
                break;
            case 1:
                convertView = getAdItemView(position, item.user, convertView, parent);
                break;
            case 2:
                convertView = getUserListView(position, item, convertView, parent);
                break;
            case 7:
                convertView = getAppAdView(position, item, convertView, parent);
                break;
        }

        // Setting FALSE after the bind means a view counts as reused on a later bind only if the
        // tag is set to TRUE in between.
        if(convertView != null) {
        	convertView.setTag(R.id.item_reuse_tag, Boolean.FALSE);
        }
        
        return convertView;
    }

    @Override
    protected View createView(Context ctx, ViewGroup parent) {
        View v = inflater.inflate(R.layout.list_item_section, parent, false);
        CommentViewHolder holder = new CommentViewHolder();
        holder.itemView = v.findViewById(R.id.section_bg);
        holder.diggText = (TextView) v.findViewById(R.id.section_text);
        holder.buryText = (TextView) v.findViewById(R.id.section_day);
        holder.divider = v.findViewById(R.id.section_divider);
        v.setTag(holder);
        return v;
    }

    @Override
    public Object getItemAt(int position) {
        // Out-of-range positions return null rather than throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public Object getDataAt(int index) {
        return getItemAt(index);
    }

    /**
     * The data index shown at a list position; -1 for a day header.
     */
    int getDataIndex(int position) {
        return toItemIndex(position);
    }

    /**
     * The list position of a data index, the day headers before it counted; -1 when none.
     */
    public int getListPosition(int index) {
        return index < 0 || index >= items.size() ? -1 : getFlatPositionOf(index);
    }

    public int getViewPosition(int index) {
        return getListPosition(index);
    }

    public int toListPosition(int index) {
        return getListPosition(index);
    }

    /**
     * True for the last position and anything after it; for example, with 10 rows, positions 9 and
     * up. With no rows, every position from -1 up is true.
     */
    public boolean isLastItem(int position) {
        return position >= getCount() - 1;
    }

    /**
     * The cells the list view shows now.
     */
    public List getVisibleItems(ListView listView) {
        List visible = new ArrayList();
        // List positions include header views, so they are subtracted before asking the adapter;
        // anything that is not an ArticleItem, such as a day header, is skipped.
        int headers = listView.getHeaderViewsCount();
        for (int i = listView.getFirstVisiblePosition(); i <= listView.getLastVisiblePosition(); i++) {
            int position = i - headers;
            Object item = position >= 0 && position < getCount() ? getItem(position) : null;
            if (item instanceof ArticleItem) {
                visible.add(item);
            }
        }
        return visible;
    }

    /**
     * Runs only when saving is requested and the opened article matches the id. It marks the
     * article read and switches every holder showing that same article object to normal weight.
     */
    void markArticleRead(long articleId, Article openedArticle, boolean saveFlag) {
        if (saveFlag && openedArticle != null && openedArticle.groupId == articleId) {
            openedArticle.isRead = true;
            for (FeedItemHolder holder : (Iterable<FeedItemHolder>) holders) {
                if (holder != null && holder.cell.article == openedArticle) {
                    applyTypeface(holder, openedArticle);
                }
            }
        }
    }

    /**
     * The intent gets the "use_anim" extra, and the slide transition runs after starting; the
     * context is cast to Activity for that.
     */
    protected void openArticleActivity(long articleId, String category, String extra) {
        Context context = ctx;
        Intent intent = appSettings.buildIntentForItem(context, articleId, category, extra, 0);
        if (intent != null) {
            intent.putExtra("use_anim", true);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Acts only while imageLoaderHost is set and active. A FriendUser message with what 1005
     * updates the followings store and pushes the new friend count to every profile listener. Any
     * other FriendUser message shows a failure toast, and arg1 105 also clears the session. An
     * InviteInfo message toasts only when what is not 1005. Every accepted message ends with a
     * refresh.
     */
    @Override
    public void handleMessage(Message msg) {
        if (imageLoaderHost != null && imageLoaderHost.isActive()) {
            final int what = msg.what;
            if (msg.obj instanceof FriendUser) {
                FriendUser friend = (FriendUser) msg.obj;
                if (what == 1005) {
                    BaseAppData appData = BaseAppData.getInstance();
                    FriendStore fs = appData.getFollowingsRelation(ctx);
                    if (friend.isFollowed) {
                        fs.addFriend(friend);
                    } else {
                        fs.removeFriend(friend);
                    }
                    Iterable<CountListener> listeners = appData.getProfileListeners();
                    for (CountListener lis : listeners) {
                        if (lis != null) {
                            lis.onCount(fs.getFriendCount());
                        }
                    }
                } else {
                    if (msg.arg1 == 105) {
                        SessionManager.getInstance().clearSession();
                    }
                    if (anchorView != null) {
                        toaster.showToast(anchorView, 0, ctx.getString(R.string.social_toast_fail_action));
                    }
                }
            } else if (msg.obj instanceof InviteInfo) {
                if (what != 1005) {
                    if (anchorView != null) {
                        toaster.showToast(anchorView, 0, ctx.getString(R.string.social_toast_fail_invite));
                    }
                }
            }
            notifyDataSetChanged();
        }
    }
    
    /**
     * Call this when an ad view no longer needs tracking; onMovedToScrapHeap detaches the tracker
     * but does not remove it.
     */
    public void removeViewTracker(View adView) {
        this.viewTrackers.remove(adView);
    }
    
    public void addViewTracker(View adView, ViewTracker tracker) {
        this.viewTrackers.put(adView, tracker);
    }

    /**
     * Views without layout params are left as they are.
     */
    void resetImageSize(ImageView iconView) {
        ViewGroup.LayoutParams lp = iconView.getLayoutParams();
        if (lp != null) {
            lp.width = itemImageWidth;
            lp.height = itemImageHeight;
            iconView.setLayoutParams(lp);
        }
    }
    
    /**
     * The old drawable is cleared first so a recycled slot never shows another article's image. A
     * missing image makes the slot INVISIBLE, which keeps the row's spacing.
     */
    void bindImage(ImageView iconView, ImageInfo imgInfo) {
        iconView.setImageDrawable(null);
        if (imgInfo != null && imgInfo.url != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setEnabled(true);
            if (thumbnailLoader != null)
                thumbnailLoader.load(iconView, imgInfo, false);
        } else {
            iconView.setTag(null);
            iconView.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Unread articles use bold in the date, source and comment views; the title's style is left
     * alone.
     */
    void applyTypeface(FeedItemHolder holder, Article article) {
        Typeface face = Typeface.DEFAULT;
        int style = article.isRead ? Typeface.NORMAL : Typeface.BOLD;
        holder.dateView.setTypeface(face, style);
        holder.sourceView.setTypeface(face, style);
        holder.commentView.setTypeface(face, style);
    }
    
    public void setCategory(String category) {
        this.category = category;
    }
    
    /**
     * Copies the entries into the adapter's own list, so later changes to dataList do not reach
     * the adapter.
     */
    public void setItems(List dataList) {
        items.clear();
        items.addAll(dataList);
        this.notifyDataSetChanged();
    }
    
    /**
     * Every row's bottom layout is shown or hidden on the refresh that follows.
     */
    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
        this.notifyDataSetChanged();
    }

    /**
     * The collapse animation a row runs while its item leaves the list.
     */
    public void bindAnimator(View view, Animator animator) {
        // A second animator for the same view replaces the first in the map.
        rowAnimators.put(view, animator);
    }
    
    /**
     * Fills a day header with "year.MM.dd" and the weekday name, then adds a today, yesterday or
     * day-before label when the day is recent. The tag is the first item's behotTime in seconds.
     */
    protected void bindDateSection(boolean dayMode, int sectionIndex, View view, Long tag) {
        final CommentViewHolder holder = (CommentViewHolder) view.getTag();
        // The tag is in seconds; Calendar works in milliseconds.
        final long time = tag * 1000;
        calendar.setTimeInMillis(time);
        StringBuilder sb = new StringBuilder();
        sb.append(calendar.get(Calendar.YEAR)).append(".");
        // Calendar months start at 0, hence the +1; a one-digit month or day gets a leading zero,
        // so 3 becomes 03.
        int value = calendar.get(Calendar.MONTH) + 1;
        if (value < 10) {
            sb.append("0");
        }
        sb.append(value).append(".");
        value = calendar.get(Calendar.DAY_OF_MONTH);
        if (value < 10) {
            sb.append("0");
        }
        sb.append(value);
        
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so weekdayNames is indexed with Sunday at 0;
        // out-of-range indices simply drop the weekday.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekdayNames != null && dayOfWeek >= 0 && dayOfWeek < weekdayNames.length) {
            sb.append("\u3000");
            sb.append(weekdayNames[dayOfWeek]);
        }
        
        // Setting the text only when it changes avoids an extra layout pass on rebinding.
        if (!sb.toString().equals(holder.diggText.getText())) {
            holder.diggText.setText(sb.toString());
        }
        
        // The section's year and day are saved before the shared calendar is moved to other times
        // below.
        int sectionYear = calendar.get(Calendar.YEAR);
        int sectionDay = calendar.get(Calendar.DAY_OF_YEAR);
        
        int resId = 0;
        long now = System.currentTimeMillis();
        long diff = now - time;
        long delta = 259200000L;//72 * 60 * 60 * 1000;
        long dayMillis = 86400000L;//24 * 60 * 60 * 1000;
        // Only headers between one day in the future and three days in the past get a label. Past
        // two days, only the day before yesterday is checked; otherwise today, then yesterday. For
        // example, a header from 10 hours ago on the previous calendar day gets the yesterday
        // label.
        if (diff < delta && diff > -dayMillis) {
            if (diff > 2*dayMillis) {
                calendar.setTimeInMillis(now - 2*dayMillis);
                int year = calendar.get(Calendar.YEAR);
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                if (sectionYear == year && sectionDay == day) {
                    resId = R.string.day_before;
                }
            } else {
                calendar.setTimeInMillis(now);
                int year = calendar.get(Calendar.YEAR);
                int day = calendar.get(Calendar.DAY_OF_YEAR);
                if (sectionYear == year && sectionDay == day) {
                    resId = R.string.day_today;
                } else {
                    calendar.setTimeInMillis(now - dayMillis);
                    year = calendar.get(Calendar.YEAR);
                    day = calendar.get(Calendar.DAY_OF_YEAR);
                    if (sectionYear == year && sectionDay == day) {
                        resId = R.string.day_yesterday;
                    }
                }
            }
        }
        
        // A header with no label gets empty text, so a recycled header doesn't keep an old label.
        if (resId > 0) {
            holder.buryText.setText(resId);
        } else {
            holder.buryText.setText("");
        }
        
        // Theming is skipped unless night mode differs from the mode this header was last themed
        // in.
        boolean nightMode = appSettings.isNightModeToggled();
        if (holder.selected != nightMode) {
            holder.selected = nightMode;
            applySectionTheme(nightMode, holder);
        }
    }
    
    @Override
    protected void bindSectionHeader(boolean dayMode, int sectionIndex, View view, Object tag) {
        bindDateSection(dayMode, sectionIndex, view, (Long) tag);
    }

    /**
     * True when the article's content is non-empty, first from the full database record and
     * otherwise after loadArticleDetail. Any throwable is logged and counts as not found.
     */
    boolean hasArticleDetail(long articleId) {
        boolean valid = false;
        Article article = null;
        try {
            DBHelper db = DBHelper.getInstance(ctx);
            article = db.getFullArticle(articleId);
            if (article != null && !StringUtils.isEmpty(article.content)) {
                valid = true;
            } else {
                article = ArticleListRequest.loadArticleDetail(db, articleId, false, null, false);
            }
        } catch (Throwable t) {
            AppLogger.error(TAG, "get article detail exception: " + t);
        }
        // Checked again after the try block, so an article that loadArticleDetail returned with
        // content also counts.
        if (article != null && !StringUtils.isEmpty(article.content)) {
            valid = true;
        }
        return valid;
    }

    @Override
    protected int getSectionViewTypeCount() {
        return 4;
    }

    /**
     * Refreshes only when the position actually changes.
     */
    public void setSpeakingIndex(int position) {
        if (selectedPosition != position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    public void setCommentCountPrefix(String prefix) {
        commentCountPrefix = prefix;
    }

    @Override
    protected int getDataViewType(int position) {
        // Maps item type 7 to view type 3, so the four handled types use view types 0 to 3.
        final int type = ((ArticleItem) items.get(position)).type;
        return type == 7 ? 3 : type;
    }
    
    @Override
    protected void onRebuild() {

        // Without markers or items, no sections are added.
        if (!showMarkers || items == null || items.size() == 0) return;
        
        final long startTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Starting at year 0 forces the first item to open a section. Only consecutive items on
        // the same calendar day are grouped, so unsorted items repeat days. Each section is keyed
        // by its first item's behotTime in seconds.
        int yearNum = 0;
        int dayNum = 0;
        int index = 0;
        int start = -1;
        long dataSection = -1L;
        for (ArticleItem cell : (List<ArticleItem>) items) {
            final long behotTime = cell.behotTime;
            calendar.setTimeInMillis(behotTime * 1000L);
            int itemYear = calendar.get(Calendar.YEAR);
            int itemDay = calendar.get(Calendar.DAY_OF_YEAR);
            if (yearNum != itemYear || dayNum != itemDay) {
                if (start >= 0) {
                    addSection(index - start, Long.valueOf(dataSection));
                }
                start = index;
                dataSection = behotTime;
                yearNum = itemYear;
                dayNum = itemDay;
            }
            index++;
        }
        // Closes the last run; for example, items on days A, A, B, A give sections of 2, 1 and 1
        // items.
        if (start >= 0) {
            addSection(index - start, Long.valueOf(dataSection));
        }
        
        final long endTime = System.currentTimeMillis();
        AppLogger.info(TAG, "gen section " + items.size() + " in " + (endTime - startTime) + " ms");
    }
    
    @Override
    public void onResume() {
    	refreshPreloadCounts();
        resumed = true;
        showAbstract = appSettings.isListMode();
        if (prefetcher != null) {
            prefetcher.start();
        }
        
        if (thumbnailLoader != null)
            thumbnailLoader.start();
        if (rightImageLoader != null)
            rightImageLoader.start();
        if (largeImageLoader != null)
            largeImageLoader.start();
        if (adImageLoader != null)
            adImageLoader.start();
        if (adLargeImageLoader != null)
            adLargeImageLoader.start();
        if (userAvatarLoader != null)
            userAvatarLoader.start();
        if (feedImageLoader != null)
        	feedImageLoader.start();
        if (appAdAvatarLoader != null)
            appAdAvatarLoader.start();
        /* Load images if needed */
        applyNetworkImagePolicy();
    }

    @Override
    protected boolean isItemEnabled(int position) {
        return true;
    }

    @Override
    public void onStop() {
        resumed = false;
        
        if (userAvatarLoader != null) {
            userAvatarLoader.pause();
        }
        if (feedImageLoader != null) {
        	feedImageLoader.pause();
        }
        if (appAdAvatarLoader != null) {
            appAdAvatarLoader.pause();
        }
    }

    // Queue the articles following the given position for prefetching
    public boolean prefetchArticles(int position) {
        if (destroyed || prefetcher == null) {
            return false;
        }
        // The list position is turned into a data index first; day header positions give -1 and
        // are rejected.
        int index = getDataIndex(position);
        if (index < 0 || index >= items.size()) {
            return false;
        }
        if (networkMonitor == null) {
            return false;
        }
        NetworkType networkType = networkMonitor.getNetworkType();
        if (networkType == null || networkType == NetworkType.NONE) {
            return false;
        }
        // Wifi uses the wifi count; on other networks flow mode 0 uses the mobile count, flow mode
        // 2 the slow count, and any other flow mode keeps the wifi count.
        int count = preloadCountWifi;
        if (networkType != NetworkType.WIFI) {
            int flowMode = appSettings.getFlowMode();
            if (flowMode == 0) {
                count = preloadCountMobile;
            } else if (flowMode == 2) {
                count = preloadCountSlow;
            }
        }
        if (count <= 0) {
            return false;
        }
        // The window starts at the given item and never passes the end; for example, index 10 with
        // count 5 and 12 items covers indices 10 and 11.
        int end = Math.min(items.size(), count + index);
        List list = new ArrayList();
        for (; index < end; index++) {
            ArticleItem cell = (ArticleItem) items.get(index);
            // Only article cells with impressionable articles are queued; if none qualify, nothing
            // is enqueued and false is returned.
            if (cell != null && cell.type == 0 && cell.article != null) {
                Article article = cell.article;
                if (article.isImpressionable()) {
                    list.add(new PrefetchItem(Long.valueOf(article.groupId), article, null, null));
                }
            }
        }
        if (list.isEmpty()) {
            return false;
        }
        prefetcher.enqueueAll(list);
        return true;
    }
    
    @Override
    public void onPause() {
        if (thumbnailLoader != null)
            thumbnailLoader.pause();
        if (rightImageLoader != null)
            rightImageLoader.pause();
        if (largeImageLoader != null)
            largeImageLoader.pause();
        if (adImageLoader != null)
            adImageLoader.pause();
        if (adLargeImageLoader != null)
            adLargeImageLoader.pause();
        if (userAvatarLoader != null) {
            userAvatarLoader.pause();
        }
        if (feedImageLoader != null) {
        	feedImageLoader.pause();
        }
        if (appAdAvatarLoader != null) {
            appAdAvatarLoader.pause();
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        if (imageLoader != null)
            imageLoader.clear();
        if (prefetcher != null)
            prefetcher.stop();
        if (thumbnailLoader != null)
            thumbnailLoader.stop();
        if (rightImageLoader != null)
            rightImageLoader.stop();
        if (largeImageLoader != null)
            largeImageLoader.stop();
        if (adImageLoader != null)
            adImageLoader.stop();
        if (adLargeImageLoader != null)
            adLargeImageLoader.stop();
        if (feedImageLoader != null)
            feedImageLoader.stop();
        if (userAvatarLoader != null)
            userAvatarLoader.stop();
        if (appAdAvatarLoader != null)
            appAdAvatarLoader.stop();
        prefetcher = null;
        thumbnailLoader = null;
        rightImageLoader = null;
        largeImageLoader = null;
        adImageLoader = null;
        adLargeImageLoader = null;
        userAvatarLoader = null;
        feedImageLoader = null;
        appAdAvatarLoader = null;
        if (toaster != null) {
            toaster.dismiss();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        displayMode = appSettings.getListCommentMode();
        super.notifyDataSetChanged();
    }

    @Override
    public void onMovedToScrapHeap(View view) {

        // A row collapsing for its removed item stops collapsing when it is recycled.
        Animator animator = (Animator) rowAnimators.remove(view);
        if (animator != null) {
            animator.cancel();
        }

        // Detach the view tracker
        ViewTracker tracker = (ViewTracker) viewTrackers.get(view);
        if (tracker != null) {
        	tracker.detach();
        }
        
        FeedItemHolder holder;
        FriendListHolder friendHolder;
        AppAdPagerHolder pagerHolder;

        Object tag = view.getTag();
        // Clearing each image view's tag and drawable stops a recycled article row from showing
        // old bitmaps; the large image's pending load is also cancelled.
        if (tag instanceof FeedItemHolder) {
            holder = (FeedItemHolder) tag;
            holder.shareIcon.setTag(null);
            holder.shareIcon.setImageDrawable(null);
                
            holder.commentIcon.setTag(null);
            holder.commentIcon.setImageDrawable(null);
                
            holder.diggIcon.setTag(null);
            holder.diggIcon.setImageDrawable(null);
            
            if (largeImageLoader != null)
                largeImageLoader.cancel(holder.moreIcon);
            holder.moreIcon.setTag(null);
            holder.moreIcon.setImageDrawable(null);
            // Reset right icon
            holder.closeIcon.setTag(null);
            holder.closeIcon.setImageDrawable(null);
           
            // -1 marks the holder as bound to no position until its next bind.
            holder.position = -1;

            ArticleItem cell = holder.cell != null ? holder.cell : null;
            Article article = cell != null ? cell.article : null;
            
            // This matches the enqueue in getArticleItemView, which uses the same group id key.
            if (article != null && article.isImpressionable() && networkMonitor.isOnline()) {
                // 移出Article ListView的范围时，停止所有相关数据的加载
                if (prefetcher != null) {
                    prefetcher.cancel(Long.valueOf(article.groupId), null);
                }
            }
        } else if (tag instanceof FriendListHolder) {
            friendHolder = (FriendListHolder) tag;
            friendHolder.imageView.setTag(null);
            friendHolder.imageView.setImageDrawable(null);
            if (adLargeImageLoader != null) {
                adLargeImageLoader.cancel(friendHolder.largeImageView);
            }
            friendHolder.largeImageView.setTag(null);
            friendHolder.largeImageView.setImageDrawable(null);
        } else if (tag instanceof AppAdPagerHolder) {
            pagerHolder = (AppAdPagerHolder) tag;
            if (pagerHolder.pager != null && pagerHolder.adapter != null) {
                int childCount = pagerHolder.pager.getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        View child = pagerHolder.pager.getChildAt(i);
                        pagerHolder.adapter.recycleItemView(child);
                    }
                }
            }
        } else if (tag instanceof CardHolder) {
        }
    }

}
