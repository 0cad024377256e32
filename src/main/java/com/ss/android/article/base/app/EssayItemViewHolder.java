/*
 * Binds one feed entry, either an ad or an essay/image item, to a list row and routes the row's
 * clicks. Call initViews once on the inflated row to find the views and attach the listener
 * objects, then call bind for each item. bind shows the ad or essay layout, and unbind or release
 * clears the item and images before reuse. The listeners read the holder's package-visible item
 * and collaborator fields at click time, so a click acts on whatever item is currently bound.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImpressionTracker;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.app.ListImageLoader;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.view.ActionAnimView;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class EssayItemViewHolder {

	/**
	 * Text sizes in sp, indexed by the font-size setting 0 to 3; bind uses index 0 for any value
	 * outside that range.
	 */
	static final int[] textSizes = new int[] { 17, 15, 20, 23 };
	/**
	 * initViews reads mode to decide whether the image overlay or the comment count gets a click
	 * listener.
	 */
	public static int MODE_DEFAULT = 0;
	public static int MODE_OVERLAY = 1;

	public View contentLayout;
	public TextView contentText;
	public ImageView contentImage;
	public View imageOverlay;
	public View imageLayout;
	public TextView diggText, buryText, commentText;
	public ImageButton favoriteButton, repostButton;
	public View bottomBar;
	public ActionAnimView diggAnim, buryAnim;
	public View itemLayout;
	public View adLayout;
	public TextView adContent;
	public ImageView adImage, adLargeImage;
	public TextView adButton;
	public View favoriteDelButton;
	public View allLayout;

	public View topGap;

	/**
	 * Stays null until initViews creates it; bindEssay and toggleFavorite check it before use.
	 */
	ActionAnimHolder diggHelper = null;

	public boolean isDisplayed = false;
	public int mode = MODE_DEFAULT;

	/**
	 * Each listener keeps this holder and reads its item when clicked, so one set of listeners
	 * serves every item the row is rebound to.
	 */
	private final View.OnClickListener commentClickListener = new CommentClickListener2(this);
	private final View.OnClickListener favoriteClickListener = new FavoriteClickListener(this);
	private final View.OnClickListener itemClickListener = new ItemClickListener(this);
	private final View.OnClickListener repostClickListener = new RepostClickListener(this);
	private final View.OnClickListener imageOverlayClickListener = new ImageOverlayClickListener(this);
	private final View.OnClickListener adClickListener = new AdClickListener(this);
	private final View.OnClickListener favoriteDeleteClickListener = new FavoriteDeleteClickListener(this);

	final Context context;
	final ArticleAppData settings;
	final ArticleAdapterConfig urlOpener;
	final FavoriteListener favoriteListener;
	final ItemActionListener itemActionListener;
	final ListImageLoader adImageLoader;
	final ListImageLoader imageLoader;
	final int imageWidth;
	final ListType cellType;
	final ImpressionTracker networkState;
	final int essayTypeId;
	final SimpleDateFormat dateFormat;
	final boolean hideBottomBar;

	/**
	 * Delegates to the full constructor with MODE_DEFAULT.
	 */
	public EssayItemViewHolder(Context context, ArticleAdapterConfig urlOpener, FavoriteListener favoriteListener,
			ItemActionListener itemActionListener, ListImageLoader adImageLoader,
			ListImageLoader imageLoader, int imageWidth, ListType cellType, ImpressionTracker networkState, boolean hideBottomBar)
	{
		this(context, urlOpener, favoriteListener, itemActionListener, adImageLoader,
				imageLoader, imageWidth, cellType, networkState, hideBottomBar, MODE_DEFAULT);
	}

	/**
	 * mode is set here because initViews reads it once when attaching listeners; changing it
	 * afterwards does not rewire them.
	 */
	public EssayItemViewHolder(Context context, ArticleAdapterConfig urlOpener, FavoriteListener favoriteListener,
			ItemActionListener itemActionListener, ListImageLoader adImageLoader,
			ListImageLoader imageLoader, int imageWidth, ListType cellType, ImpressionTracker networkState, boolean hideBottomBar, int mode) {
		this.context = context;
		this.settings = ArticleAppData.getInst();
		this.urlOpener = urlOpener;
		this.favoriteListener = favoriteListener;
		this.itemActionListener = itemActionListener;
		this.adImageLoader = adImageLoader;
		this.imageLoader = imageLoader;
		this.imageWidth = imageWidth;
		this.cellType = cellType;
		this.networkState = networkState;
		this.essayTypeId = ListType.ESSAY.getValue();
		this.dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		this.hideBottomBar = hideBottomBar;
		this.mode = mode;
	}


	/**
	 * Logs a show event and sends the ad's track URL on every bind. It then shows a mid-size
	 * thumbnail or a large image, depending on the display type and the image flags from settings,
	 * and sets the button label.
	 */
	private void bindAd(AdItem ad)
	{
		EventLogger.onEventWithValue(this.context, "embeded_ad", "show", ad.articleId, 0);
		AppRouter.sendTrackUrl(ad.trackUrl, this.context);

		adContent.setText(ad.displayInfo);
		adImage.setTag(null);
		adLargeImage.setTag(null);
		boolean[] flags = new boolean[2];
		// getImageFlags fills flags[0], used as permission to show thumbnails, and flags[1], used
		// as permission to show large images.
		settings.getImageFlags(networkState, flags);
		boolean showThumbnail = flags[0], showImage = flags[1];
		if (showThumbnail && ad.displayType == AdItem.DISPLAY_TYPE_MID)
		{
			adImage.setVisibility(View.VISIBLE);
			adLargeImage.setVisibility(View.GONE);
			adImageLoader.displayImage(adImage, ad.displayImage, null);
		}
		else if (showImage && ad.displayType == AdItem.DISPLAY_TYPE_MAX)
		{
			adImage.setVisibility(View.GONE);
			int targetWidth = imageWidth;
			boolean scaleImage = targetWidth> 0 &&
					!StringUtils.isEmpty(ad.displayImage) &&
					ad.displayImageWidth > 0 &&
					ad.displayImageHeight > 0;
			// Keeps the source aspect ratio at the row width, multiplying before the integer
			// division: a 600x400 image at width 720 gives 400*720/600 = 480.
			int targetHeight = scaleImage ? ad.displayImageHeight * targetWidth / ad.displayImageWidth : 0;
			// A height above 2000 or a width below 40 hides the large image instead of scaling it.
			if (targetHeight > 2000 || targetWidth< 40)
				scaleImage = false;
			boolean networkAvailable = networkState.isNetworkAvailable();
			ViewGroup.LayoutParams lp = adLargeImage.getLayoutParams();
			scaleImage = lp != null && scaleImage;
			// The large image also needs an available network and existing layout params;
			// otherwise the view is hidden.
			if (scaleImage && networkAvailable)
			{
				lp.height = targetHeight;
				adLargeImage.setLayoutParams(lp);
				adLargeImage.setVisibility(View.VISIBLE);
				imageLoader.displayImage(adLargeImage, ad.displayImage, null);
			}
			else {
				adLargeImage.setVisibility(View.GONE);
			}
		}
		else {
			adImage.setVisibility(View.GONE);
			adLargeImage.setVisibility(View.GONE);
		}

		// App ads show the launch label when isAppInstalled finds the package or open URL, and the
		// download label otherwise; all other ads show the detail label.
		if (AdItem.TYPE_APP.equals(ad.type))
		{
			if (AppRouter.isAppInstalled(context, ad.packageName, ad.openUrl))
				adButton.setText(R.string.ad_label_launch);
			else
				adButton.setText(R.string.ad_label_download);
		}
		else {
			adButton.setText(R.string.ad_label_detail);
		}
	}

	/**
	 * Renders this.item as an essay: text, favorite state, digg counts, comment count and an image
	 * scaled to the row width.
	 */
	private void bindEssay()
	{
		ImageInfoItem essay = this.item;
		if (StringUtils.isEmpty(essay.content))
			contentText.setVisibility(View.GONE);
		else {
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(essay.content);
		}
		// This only hides the bar and never sets it visible, so a reused row keeps whatever
		// visibility it had.
		if (hideBottomBar)
			bottomBar.setVisibility(View.GONE);

		updateFavoriteState();

		if (diggHelper != null)
			diggHelper.bindItem(essay);
		commentText.setText(String.valueOf(essay.commentCount));

		boolean scaleImage = imageWidth > 0 &&
					!StringUtils.isEmpty(essay.largeUrl) &&
					essay.largeWidth > 0 &&
					essay.largeHeight > 0;
		// scaleImage ends up true only when layout params exist and are resized. Example: width
		// 720 and a 1000x1500 image give a height of 1500*720/1000 = 1080.
		if (scaleImage)
		{
			scaleImage = false;
			ViewGroup.LayoutParams lp = contentImage.getLayoutParams();
			int targetHeight = essay.largeHeight * imageWidth / essay.largeWidth, targetWidth = imageWidth;
			if (lp != null)
			{
				lp.width = targetWidth;
				lp.height = targetHeight;
				contentImage.setLayoutParams(lp);
				scaleImage = true;
			}
		}
		// Flow mode 1 shows images on any network and mode 0 only on Wi-Fi; any other value shows
		// none unless the list is an image list.
		int displayMode = settings.getFlowMode();
		boolean showImage = displayMode == 1 && networkState.isNetworkAvailable() ||
			displayMode == 0 && networkState.isWifi();
		// image lists always show their images
		showImage = cellType == ListType.IMAGE || showImage;
		if (scaleImage && showImage)
		{
			imageLayout.setVisibility(View.VISIBLE);
			imageLoader.displayImage(contentImage, essay.largeUrl, essay.largeUrlList);
		}
		else {
			imageLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Reports the bound item to favoriteListener.onCommentClick; in MODE_DEFAULT the comment count
	 * view triggers it.
	 */
	final void onItemClick()
	{
		if (this.favoriteListener != null)
			this.favoriteListener.onCommentClick(item);
	}

	/**
	 * Flips userRepin first so every later step sees the new state. It then logs an event only
	 * when favoriting, passes action 4 or 5 to diggHelper, shows a toast, adjusts repinCount,
	 * refreshes the button and calls onDiggClick.
	 */
	final void toggleFavorite() {
    	if (item != null)
    	{
			item.userRepin = !item.userRepin;
			if (item.userRepin)
				EventLogger.onEvent(context, "xiangping", String.format("%s_favorite", "list"));
			if (diggHelper != null)
			{
				int action = item.userRepin ? 4 : 5;
				diggHelper.onAction(action, item);
			}
			if (item.userRepin)
				ViewUtils.showToast(context, R.string.toast_favor, Gravity.CENTER);
			else
				ViewUtils.showToast(context, R.string.toast_unfavor, Gravity.CENTER);

			if (item.userRepin)
				item.repinCount++;
			else {
				item.repinCount--;
				// Unfavoriting when the count is already 0 would give -1, so the count is held at
				// 0.
				if (item.repinCount < 0)
					item.repinCount = 0;
			}

			updateFavoriteState();

			if (itemActionListener != null)
				itemActionListener.onDiggClick(item);
    	}
    }

	/**
	 * Requires a non-empty largeUrl. The origin URL and list are used only when both are
	 * non-empty; otherwise the large URL pair goes to showShareDialog.
	 */
	final void openItemUrl() {
       if (item != null && !StringUtils.isEmpty(item.largeUrl) && urlOpener != null)
       {
           String url = item.originUrl, imgList = item.originUrlList;
           if (StringUtils.isEmpty(url) || StringUtils.isEmpty(imgList))
           {
               url = item.largeUrl;
               imgList = item.largeUrlList;
           }
           urlOpener.showShareDialog(url, imgList);
       }
   }

	/**
	 * Acts only when an AdItem is bound, so this does nothing while an essay is bound. App ads go
	 * through handleAdClick with package and download data; other ads open webUrl.
	 */
	final void onAdClick()
    {
       if (item instanceof AdItem)
       {
           AdItem ad = (AdItem)item;
           if (AdItem.TYPE_APP.equals(ad.type))
           {
               com.ss.android.newmedia.data.AdData.handleAdClick(context, ad.openUrl, ad.packageName,
                       ad.downloadUrl, ad.webUrl, ad.articleId, ad.source, true, true, null,
                       null, "download_confirm",
                        ad.source, ad.displayInfo);
           }
           else
               com.ss.android.newmedia.data.AdData.openAd(context, ad.webUrl, ad.source, ad.articleId, true, true);
       }
    }

	/**
	 * Drops the item reference and clears drawables and tags, and asks the loader to clear both
	 * content images, so a recycled row does not keep the previous item's pictures.
	 */
	public void unbind() {
		this.item = null;
		contentImage.setImageDrawable(null);
		contentImage.setTag(null);
		imageLoader.clearImage(contentImage);
		adImage.setTag(null);
		adImage.setImageDrawable(null);
		adLargeImage.setTag(null);
		adLargeImage.setImageBitmap(null);
		imageLoader.clearImage(adLargeImage);
	}

	public void release() {
		unbind();
	}

	/**
	 * Must run once before bind, because bind and its helpers use the views found here; the ad
	 * views are looked up inside adLayout.
	 */
	public void initViews(View v) {
		topGap = v.findViewById(R.id.top_gap);
		allLayout = v.findViewById(R.id.essay_item_all_layout);
		itemLayout = v.findViewById(R.id.essay_item_layout);
		adLayout = v.findViewById(R.id.ad_item_layout);
		contentLayout = v.findViewById(R.id.content_layout);
		contentText = (TextView) v.findViewById(R.id.content);
		contentImage = (ImageView) v.findViewById(R.id.content_image);
		imageOverlay = v.findViewById(R.id.image_overlay);
		imageLayout = v.findViewById(R.id.list_item_image_layout);
		diggText = (TextView) v.findViewById(R.id.digg);
		buryText = (TextView) v.findViewById(R.id.bury);
		commentText = (TextView) v.findViewById(R.id.comment);
		favoriteButton = (ImageButton) v.findViewById(R.id.favorite);
		repostButton = (ImageButton) v.findViewById(R.id.repost);
		diggAnim = (ActionAnimView) v.findViewById(R.id.digg_anim);
		buryAnim = (ActionAnimView) v.findViewById(R.id.bury_anim);

		bottomBar = v.findViewById(R.id.list_item_bottom_bar);

		favoriteDelButton = v.findViewById(R.id.favorite_del_btn);
		favoriteDelButton.setOnClickListener(favoriteDeleteClickListener);

		favoriteButton.setOnClickListener(favoriteClickListener);
		itemLayout.setOnClickListener(itemClickListener);
		repostButton.setOnClickListener(repostClickListener);
		// In overlay mode the comment count gets no listener; in any other mode the overlay gets
		// none.
		if (mode == MODE_OVERLAY)
		{
			imageOverlay.setOnClickListener(imageOverlayClickListener);
		}
		else {
			commentText.setOnClickListener(commentClickListener);
		}

		diggHelper = new ActionAnimHolder(context, ArticleAppData.getInst(), diggText, buryText, diggAnim, buryAnim, itemActionListener);

		// Sets an initial drawable; unbind later replaces it with null.
		contentImage.setImageResource(R.drawable.clip_progress_listpage);

		View adRoot = adLayout;
		adContent = (TextView) adRoot.findViewById(R.id.ad_item_content);
		adImage = (ImageView) adRoot.findViewById(R.id.ad_image);
		adLargeImage = (ImageView) adRoot.findViewById(R.id.ad_large_image);
		adButton = (TextView) adRoot.findViewById(R.id.ad_btn);

		// Both the whole ad layout and its button lead to onAdClick.
		adLayout.setOnClickListener(adClickListener);
		adButton.setOnClickListener(adClickListener);
	}

	/**
	 * Currently bound item, or null after unbind; the listener classes read it at click time.
	 */
	ImageInfoItem item;

	/**
	 * A null item only clears the field and leaves the views unchanged. Example: a font-size
	 * setting of 2 gives text size 20, while 7 falls back to 17.
	 */
	public void bind(ImageInfoItem item, boolean showTopGap, boolean reusing) {
		this.item = item;
		if (this.item != null)
		{
			int fontSize = settings.getFontSize();
			if (fontSize < 0 || fontSize > 3)
				fontSize = 0;
			adContent.setTextSize(textSizes[fontSize]);
			contentText.setTextSize(textSizes[fontSize]);

			topGap.setVisibility(showTopGap ? View.VISIBLE : View.GONE);

			if (item instanceof AdItem)
			{
				itemLayout.setVisibility(View.GONE);
				adLayout.setVisibility(View.VISIBLE);
				bindAd((AdItem)item);
			}
			else {
				adLayout.setVisibility(View.GONE);
				itemLayout.setVisibility(View.VISIBLE);
				bindEssay();
			}
		}
	}

	/**
	 * Same as bind.
	 */
	public void bindEssay(ImageInfoItem item, boolean showTopGap, boolean reusing) {
		bind(item, showTopGap, reusing);
	}

	/**
	 * The favorite button's selected state mirrors userRepin; nothing happens when no item is
	 * bound.
	 */
	public void updateFavoriteState() {
		if (item != null)
		{
			ImageInfoItem essay = item;
			favoriteButton.setSelected(essay.userRepin);
		}
	}

}
