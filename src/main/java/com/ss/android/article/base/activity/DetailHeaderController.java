/*
 * Fills the article detail page's action bar and ad area. The constructor looks up every view once
 * from the main view and the ad view. bindArticle shows the digg and bury state from an Article,
 * and bindInfo turns an ArticleInfo into an ArticleListSession that bindDetailModel renders as
 * related-news rows, tag chips, action text and two kinds of ad. Row and tag views are kept and
 * reused across binds: each row stores its holder in the view tag, and each chip stores its search
 * keyword there. applyNightMode swaps resources only when the mode flag flips, but it re-themes
 * the reused rows and tags on every call. Clicks come back through small listener classes that
 * hold this controller; they open the search page, another detail page, the reader list or an ad,
 * and log events.
 */
package com.ss.android.article.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleInfo;
import com.ss.android.article.base.app.ArticleListSession;
import com.ss.android.article.base.app.DetailAd;
import com.ss.android.article.base.app.KeyValuePair;
import com.ss.android.article.base.app.RelatedArticle;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.common.ui.view.WrapLineFlowLayout;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.newmedia.ad.AdModel;
import com.ss.android.newmedia.data.AdItem;
import com.ss.android.sdk.app.ImageViewHolder;

import java.util.LinkedList;

class DetailHeaderController
{
    final Context context;
    final ArticleAppData appData;
    final LayoutInflater inflater;
    /**
     * The main view holds the digg and bury, action, report, share and tag views; the ad view
     * below holds the ads, related news and sofa hint.
     */
    final View mainView;
    final View adView;
    final AvatarImageLoader imageLoader;

    ColorFilter colorFilter;
  
    View diggBuryLayout;
    View diggView;
    View buryView;
    TextView diggText;
    TextView buryText;
  
    TextView actionDesc;
    View reportView;
    View shareView;
    View shareIconView;
    View tagLayout;
    WrapLineFlowLayout tagContainer;
    ImageView tagIcon;
  
    private View diggBuryDivider;
  
    public View adLayout;
    public View adBannerLayout;
    private ImageView adBannerImage;
    private TextView adBannerTitle;
    private TextView adBannerDesc;
    private TextView adBannerLabel;
    public View adTextLinkLayout;
    private TextView adTextLinkLabel;
    private TextView adTextLinkTitle;

    ViewGroup relatedNewsLayout;
    LinearLayout relatedNewsContainer;
    /**
     * Wraps the related section's header text and icon so applyNightMode can recolor them.
     */
    ImageViewHolder relatedSection;
  
    View sofaLayout;
    TextView sofaText;
    ImageView sofaImage;
  
    String userCountText;
    /**
     * Night and day title colors are chosen per row in applyRelatedItemTheme.
     */
    ColorStateList nightTitleColor;
    ColorStateList dayTitleColor;
    /**
     * Fixed at construction and applied only when a row is first inflated, so a font setting
     * changed later does not resize rows that already exist.
     */
    final int titleTextSize;
    // Related title text sizes, indexed by the font size setting
    static final int[] textSizes = new int[] { 14, 13, 16, 18 };

    /**
     * The session last bound, or null before any bind or after bindInfo(null). Its fields are
     * reused as follows: items holds related news, nextCursor the action text, footer the image
     * ad, header the text ad and pendingItems the tags. isAdReady, the ad listeners and
     * bindArticle's id check all read it.
     */
    ArticleListSession detailModel;

    /**
     * The detail ad whose impression the activity reports once the ad is on screen.
     */
    DetailAd ad;
  
    /**
     * The views must exist in the given layouts: relatedNewsLayout and sofaLayout are dereferenced
     * here, and the others in the bind and theme methods.
     */
    public DetailHeaderController(Context context, ArticleAppData appData, LayoutInflater inflater, View mainView, View adView, AvatarImageLoader imageLoader)
    {
        this.context = context;
        this.appData = appData;
        this.inflater = inflater;
        this.mainView = mainView;
        this.adView = adView;
        this.imageLoader = imageLoader;
        this.colorFilter = ArticleAppData.getDimColorFilter();

        this.diggBuryLayout = mainView.findViewById(R.id.digg_bury_layout);
        this.diggView = mainView.findViewById(R.id.detail_digg);
        this.buryView = mainView.findViewById(R.id.detail_bury);
        this.diggText = ((TextView)mainView.findViewById(R.id.detail_digg_text));
        this.buryText = ((TextView)mainView.findViewById(R.id.detail_bury_text));
        this.actionDesc = ((TextView)mainView.findViewById(R.id.action_desc));
        this.reportView = mainView.findViewById(R.id.detail_report);
        this.shareView = mainView.findViewById(R.id.detail_share);
        this.shareIconView = mainView.findViewById(R.id.detail_share_icon);
        this.tagLayout = mainView.findViewById(R.id.tag_layout);
        this.tagContainer = ((WrapLineFlowLayout)mainView.findViewById(R.id.tag_container));
        this.tagIcon = ((ImageView)mainView.findViewById(R.id.tag_icon));
        this.diggBuryDivider = mainView.findViewById(R.id.digg_bury_layout_divider);
      
        this.adLayout = adView.findViewById(R.id.ad_layout);
        this.adBannerLayout = adView.findViewById(R.id.ad_banner_layout);
        this.adBannerImage = ((ImageView)adView.findViewById(R.id.ad_banner_image));
        this.adBannerTitle = ((TextView)adView.findViewById(R.id.ad_banner_title));
        this.adBannerDesc = ((TextView)adView.findViewById(R.id.ad_banner_desc));
        this.adBannerLabel = ((TextView)adView.findViewById(R.id.ad_banner_label));

        this.adTextLinkLayout = adView.findViewById(R.id.ad_textlink_layout);
        this.adTextLinkLabel = ((TextView)adView.findViewById(R.id.ad_textlink_label));
        this.adTextLinkTitle = ((TextView)adView.findViewById(R.id.ad_textlink_title));
      
        this.relatedNewsLayout  = ((ViewGroup)adView.findViewById(R.id.related_news_layout));
        this.relatedNewsContainer = ((LinearLayout)adView.findViewById(R.id.related_news));
        // A plain holder reused to keep the section header's text and icon views together.
        this.relatedSection = new ImageViewHolder();
        this.relatedSection.textView = ((TextView)this.relatedNewsLayout.findViewById(R.id.related_section_text));
        this.relatedSection.iconView = ((ImageView)this.relatedNewsLayout.findViewById(R.id.related_section_avatar));
      
        this.sofaLayout = adView.findViewById(R.id.sofa_layout);
        this.sofaText = ((TextView)this.sofaLayout.findViewById(R.id.sofa_text));
        this.sofaImage = ((ImageView)this.sofaLayout.findViewById(R.id.sofa_image));

        this.userCountText = context.getString(R.string.detail_user_count);
        this.nightTitleColor = context.getResources().getColorStateList(R.color.related_news_title_night);
        this.dayTitleColor = context.getResources().getColorStateList(R.color.related_news_title);
        // Any setting outside 0..3 falls back to index 0. For example, 5 gives 14 and 2 gives 16.
        int textSize = this.appData.getFontSize();
        if ((textSize < 0) || (textSize > 3))
            textSize = 0;
        this.titleTextSize = textSizes[textSize];
    }

    /**
     * A pool of tag TextViews taken out of tagContainer and reused before any new chip is
     * inflated.
     */
    LinkedList recycledTags = new LinkedList();
    /**
     * The theme currently applied to the views. It starts false, so the layouts' own resources
     * count as the day theme, and the first night switch applies every night resource.
     */
    boolean nightMode = false;
  
    /**
     * One instance is shared by every related row inflated in bindDetailModel.
     */
    final View.OnClickListener relatedClickListener = new RelatedNewsClickListener(this);
  
    /**
     * Stores the article for refreshDiggBury and for the readers listener. When the bound
     * session's id differs from the article's item id (for example, session 100 and article 200),
     * the related, sofa and tag sections are hidden until matching info is bound.
     */
    public void bindArticle(Article article)
    {
        this.articleItem = article;
        if ((this.detailModel == null) || (article == null) || (this.detailModel.id != article.itemId))
        {
            this.relatedNewsLayout.setVisibility(View.GONE);
            this.sofaLayout.setVisibility(View.GONE);
            this.tagLayout.setVisibility(View.GONE);
        }
        if (article == null)
        {
            // A null article hides the digg and bury bar and skips refreshDiggBury.
            this.diggBuryLayout.setVisibility(View.GONE);
            return;
        }
        this.diggBuryLayout.setVisibility(View.VISIBLE);
        refreshDiggBury();
    }
  
    /**
     * Binds what the article information says to the page: its related news and its ads.
     */
    public void bindInfo(ArticleInfo info)
    {
        ArticleListSession session = null;
        // The ad is reset on every call, so null info also clears the ad pending its impression.
        ad = null;
        if (info != null)
        {
            // Maps the info's related news, action text, image ad and text ad onto the session
            // fields that bindDetailModel reads.
            session = new ArticleListSession(info.groupId);
            session.items.addAll(info.relatedNews);
            session.nextCursor = info.actionDesc;
            session.footer = info.imageAd;
            session.header = info.textAd;
            ad = info.ad;
        }
        bindDetailModel(session);
    }

    /**
     * Hides the related and tag sections first and shows each again only if the session has
     * content. A null session returns before the action-text and ad steps, so those views keep
     * their previous state.
     */
    public void bindDetailModel(ArticleListSession session)
    {
        detailModel = session;
        relatedNewsLayout.setVisibility(View.GONE);
        tagLayout.setVisibility(View.GONE);
        if (session == null)
            return;
        Resources res = context.getResources();
        int relatedItemCount = relatedNewsContainer.getChildCount();
        int sessionItemCount = session.items.size();
        // Loops over whichever count is larger, so surplus rows can be hidden. With 5 rows and 3
        // items, rows 0-2 are rebound and rows 3-4 go GONE. With 2 rows and 4 items, rows 0-1 are
        // reused and 2 new rows are inflated.
        int maxItemCount = relatedItemCount > sessionItemCount ? relatedItemCount : sessionItemCount;
        // If has related item, show related view
        if (sessionItemCount > 0)
        {
            relatedNewsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < maxItemCount; i++){
                if (i < sessionItemCount) {
                    View convertView = null;
                    RelatedNewsViewHolder holder = null;
                    if (i < relatedItemCount)
                    {
                        // A reused row already carries the holder that was set as its tag when it
                        // was inflated.
                        convertView = relatedNewsContainer.getChildAt(i);
                        convertView.setVisibility(View.VISIBLE);
                        holder = (RelatedNewsViewHolder) convertView.getTag();
                    }
                    else
                    {
                        convertView = inflater.inflate(R.layout.related_news_item, relatedNewsContainer, false);
                        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                        relatedNewsContainer.addView(convertView, -1, -2);
                        convertView.setOnClickListener(relatedClickListener);
                        holder = new RelatedNewsViewHolder();
                        holder.titleView = ((TextView)convertView.findViewById(R.id.text));
                        holder.dividerView = convertView.findViewById(R.id.divider);
                        // The text size is set only here, at inflation, and a reused row keeps its
                        // size.
                        holder.titleView.setTextSize(titleTextSize);
                        convertView.setTag(holder);
                    }
                    holder.article = ((RelatedArticle)session.items.get(i));
                    holder.titleView.setText(holder.article.title);
                    // A title is enabled only while the article has never been clicked.
                    // onRelatedClick sets clickTime and disables the title, so a visited title
                    // stays in its disabled state across rebinds.
                    holder.titleView.setEnabled(holder.article.clickTime == 0L);
                    // Changes colors only if this holder's recorded theme differs from the current
                    // mode.
                    applyRelatedItemTheme(res, holder);
                } else {
                    relatedNewsContainer.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
        // Tags come from pendingItems. detailModel is the same object as session at this point.
        int tagCount = detailModel.pendingItems.size();
        // If has tags, show tag view
        if (tagCount > 0)
        {
            tagLayout.setVisibility(View.VISIBLE);
            int childCount = tagContainer.getChildCount();
            // Moves the existing TextView chips into the pool before removeAllViews so they can be
            // reused below. Other kinds of children are simply removed.
            for (int i = 0; i < childCount; i++)
            {
                View child = tagContainer.getChildAt(i);
                if (!(child instanceof TextView))
                    continue;
                recycledTags.add((TextView)child);
            }
            tagContainer.removeAllViews();
            int textColor = res.getColor(nightMode ? R.color.detail_tag_night : R.color.detail_tag);
            for (int i = 0; i < tagCount; i++)
            {
                KeyValuePair item = (KeyValuePair)detailModel.pendingItems.get(i);
                TextView child;
                if (recycledTags.size() > 0)
                {
                    // A pooled chip keeps the click listener it was given when it was inflated.
                    child = (TextView)recycledTags.removeLast();
                } else{
                    child = (TextView)inflater.inflate(R.layout.tag_item, tagContainer, false);
                    // The click listener is set only at inflation and survives reuse from the
                    // pool.
                    child.setOnClickListener(tagClickListener);
                }
                child.setTextColor(textColor);
                child.setText(item.key);
                // The chip shows the key and keeps the value in its tag for onTagClick to use as
                // the search keyword.
                child.setTag(item.value);
                // -2 and -2 make the chip WRAP_CONTENT in both directions inside the flow layout.
                tagContainer.addView(child, -2, -2);
            }
        }

        // Empty or null action text leaves actionDesc as it was; it is not hidden here.
        if (!StringUtils.isEmpty(detailModel.nextCursor))
        {
            showActionText(detailModel.nextCursor);
        }

        // The footer is the image banner. It is hidden when missing or when isValid() is false.
        if ((session.footer == null) || (!session.footer.isValid()))
        {
            adBannerLayout.setVisibility(View.GONE);
        } else {
            adBannerDesc.setText(session.footer.description);
            imageLoader.displayImage(adBannerImage, session.footer.imageUrl);
            adBannerLabel.setText(session.footer.label);
            adBannerTitle.setText(session.footer.title);
            adBannerLayout.setVisibility(View.VISIBLE);
            // A new listener is created on each bind. It reads detailModel.footer when clicked, so
            // it follows the latest session.
            adBannerLayout.setOnClickListener(new AdBannerClickListener(this));
        }
        // The header is the text-link ad. Only its title, not the whole layout, receives clicks.
        if ((session.header == null) || (!session.header.isValid()))
        {
            adTextLinkLayout.setVisibility(View.GONE);
        } else {
            adTextLinkLabel.setText(session.header.label);
            adTextLinkTitle.setText(session.header.title);
            adTextLinkLayout.setVisibility(View.VISIBLE);
            adTextLinkTitle.setOnClickListener(new AdTextLinkClickListener(this));
        }
    }
  
    /**
     * Makes the action text visible and clickable. A click opens the reader list for articleItem.
     */
    public void showActionText(String text)
    {
        actionDesc.setText(text);
        actionDesc.setVisibility(View.VISIBLE);
        actionDesc.setOnClickListener(new ReadersClickListener(this));
    }
  
    /**
     * Logs a "detail" event that uses the tab as its label and the group id as its value, with 0
     * as the extra value.
     */
    void reportRelatedClick(String tab, long groupId)
    {
        EventLogger.onEvent(context, "detail", tab, groupId, 0L);
    }
  
    public void showNoCommentHint(boolean visible)
    {
        sofaLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * True only when a session is bound and at least one of its two ads exists and is valid, which
     * are the same conditions bindDetailModel uses to show an ad layout.
     */
    public boolean isAdReady()
    {
        return (detailModel != null) && (((detailModel.header != null) && (detailModel.header.isValid())) || ((detailModel.footer != null) && (detailModel.footer.isValid())));
    }
  
    /**
     * The large block runs only when the app's night flag differs from the applied mode. The row,
     * tag icon and tag color steps after it run on every call, which covers rows and chips added
     * since the last flip.
     */
    public void applyNightMode()
    {
        Resources res = context.getResources();
        boolean newMode = appData.isNightModeToggled();
        if (nightMode != newMode)
        {
            nightMode = newMode;
            mainView.setBackgroundResource(newMode ? R.color.activity_bg_color_night : R.color.activity_bg_color);
            adView.setBackgroundResource(newMode ? R.color.activity_bg_color_night : R.color.activity_bg_color);
            int id = newMode ? R.drawable.bg_detail_action_night : R.drawable.bg_detail_action;
            diggView.setBackgroundResource(id);
            buryView.setBackgroundResource(id);
            diggText.setCompoundDrawablesWithIntrinsicBounds(newMode ? R.drawable.good_comment_night : R.drawable.good_comment, 0, 0, 0);
            buryText.setCompoundDrawablesWithIntrinsicBounds(newMode ? R.drawable.bad_comment_night : R.drawable.bad_comment, 0, 0, 0);
            ColorStateList textColor = res.getColorStateList(newMode ? R.color.detail_action_count_text_night : R.color.detail_action_count_text);
            diggText.setTextColor(textColor);
            buryText.setTextColor(textColor);

            sofaText.setTextColor(res.getColor(newMode ? R.color.sofa_view_hint_night : R.color.sofa_view_hint));
            ViewUtils.setBackgroundResource(sofaText, newMode ? R.drawable.sofa_layout_text_bg_night : R.drawable.sofa_layout_text_bg);
            Drawable sofaIcon = res.getDrawable(newMode ? R.drawable.soft_details_night : R.drawable.soft_details);
            sofaImage.setImageDrawable(sofaIcon);
            int dividerColor = res.getColor(newMode ? R.color.divider_night : R.color.divider_day);
            diggBuryDivider.setBackgroundColor(dividerColor);
          
            Drawable sectionIcon = res.getDrawable(newMode ? R.drawable.detail_info_section_icon_night : R.drawable.detail_info_section_icon);
            relatedSection.iconView.setImageDrawable(sectionIcon);
            relatedSection.textView.setTextColor(res.getColor(newMode ? R.color.default_text_night : R.color.default_text));
            ViewUtils.setBackgroundResource(adBannerLayout, newMode ? R.drawable.detail_ad_banner_bg_night : R.drawable.detail_ad_banner_bg);
            // Dims the banner image at night and removes the filter by day.
            adBannerImage.setColorFilter(newMode ? ArticleAppData.getDimColorFilter() : null);
            adBannerTitle.setTextColor(res.getColorStateList(newMode ? R.color.detail_ad_banner_title_night : R.color.detail_ad_banner_title));
            adBannerDesc.setTextColor(res.getColorStateList(newMode ? R.color.detail_ad_banner_desc_night : R.color.detail_ad_banner_desc));
            int labelColor = res.getColor(newMode ? R.color.label_text_night : R.color.label_text);
            adBannerLabel.setTextColor(labelColor);
            adTextLinkLabel.setTextColor(labelColor);
            // This is a color resource id, and it is applied as a background resource to both ad
            // labels.
            int labelBgColor = newMode ? R.color.detail_ad_label_bg_night : R.color.detail_ad_label_bg;
            ViewUtils.setBackgroundResource(adBannerLabel, labelBgColor);
            ViewUtils.setBackgroundResource(adTextLinkLabel, labelBgColor);
            adTextLinkTitle.setTextColor(res.getColorStateList(newMode ? R.color.detail_ad_textlink_title_night : R.color.detail_ad_textlink_title));
        }
        // Rows whose holder already matches nightMode are skipped inside applyRelatedItemTheme, so
        // repeated calls cost little.
        int childCount = relatedNewsContainer.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            RelatedNewsViewHolder holder = (RelatedNewsViewHolder)relatedNewsContainer.getChildAt(i).getTag();
            applyRelatedItemTheme(res, holder);
        }
        tagIcon.setImageResource(nightMode ? R.drawable.tag_detail_night : R.drawable.tag_detail);
        int textColor = res.getColor(nightMode ? R.color.detail_tag_night : R.color.detail_tag);
        childCount = tagContainer.getChildCount();
        for (int i = 0; i < childCount; i++)
        {
            View child = tagContainer.getChildAt(i);
            if (!(child instanceof TextView))
                continue;
            ((TextView)child).setTextColor(textColor);
        }
    }
  
    /**
     * New holders start with nightApplied false, matching the initial day mode, so a row inflated
     * by day keeps its layout colors until the first switch to night.
     */
    private void applyRelatedItemTheme(Resources res, RelatedNewsViewHolder holder)
    {
        if (nightMode != holder.nightApplied)
        {
            holder.nightApplied = nightMode;
            holder.titleView.setTextColor(nightMode ? nightTitleColor : dayTitleColor);
            holder.dividerView.setBackgroundResource(nightMode ? R.color.divider_night : R.color.divider_day);
        }
    }

    /**
     * Set by bindArticle. refreshDiggBury and ReadersClickListener read it.
     */
    Article articleItem;
    
    /**
     * The selected state marks the user's own digg or bury. The counts are shown as decimal
     * strings, so a diggCount of 12 reads "12".
     */
    void refreshDiggBury()
    {
        if (articleItem == null)
        {
            return;
        }
        diggText.setSelected(articleItem.userDigg);
        buryText.setSelected(articleItem.userBury);
        diggText.setText(String.valueOf(articleItem.diggCount));
        buryText.setText(String.valueOf(articleItem.buryCount));
    }
    
    /**
     * One instance is shared by every chip inflated in bindDetailModel.
     */
    final View.OnClickListener tagClickListener = new TagClickListener(this);

    void onTagClick(View view)
    {
        // The keyword is the chip's tag. A tag that is not a String, or an empty one, makes the
        // click do nothing.
        Object tagGid = view.getTag();
        String tag = null;
        if ((tagGid instanceof String))
        {
            tag = (String)tagGid;
        }
        if (!StringUtils.isEmpty(tag)) {
            // The event name carries the chip's position, so the third chip logs "click_tag_2".
            reportDetailEvent("click_tag_" + tagContainer.indexOfChild(view));

            Intent intent = new Intent(context, SearchActivity.class);
            intent.putExtra("keyword", tag);
            intent.putExtra("from", "tag");
            context.startActivity(intent);
            // The slide transition needs an Activity; with any other context, the search page
            // starts without it.
            if ((context instanceof Activity))
            {
                ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            }
        }
    }

    /**
     * A null model, or a type other than 1 or 2, does nothing. Type 1 goes through
     * handleAdClickWithFallback with the open, package, download and web data. Type 2 goes through
     * openAdWithTag with the open and web URLs only.
     */
    protected void handleAdClick(Context context, AdModel model)
    {
        if (model == null)
        {
            return;
        }
        if (model.type == 1) {
            AdItem.handleAdClickWithFallback(context, model.openUrl, model.packageName, 
                    model.downloadUrl, model.webUrl, model.id, model.appName, true, true, "detail_ad", 
                    null, "download_confirm", model.logExtra, "", model.downloadExtra, true);
            return;
        }

        if (model.type == 2) {
            AdItem.openAdWithTag(context, model.openUrl, model.webUrl, model.id, true, true, "detail_ad");
        }
    }

    void onRelatedClick(View view)
    {
        // Returns without action for a null view, a tag that is not a holder, a missing article or
        // an item id of 0 or less.
        if (view == null)
            return;
        Object viewTag = view.getTag();
        RelatedNewsViewHolder holder = null;
        if ((viewTag instanceof RelatedNewsViewHolder))
        {
            holder = (RelatedNewsViewHolder)viewTag;
        }
        if ((holder == null) || (holder.article == null) || (holder.article.itemId <= 0L))
            return;
        long groupId = holder.article.itemId;
        // Stamping clickTime makes bindDetailModel keep this title disabled on later binds.
        // Disabling it here updates the row at once.
        holder.article.clickTime = System.currentTimeMillis();
        holder.titleView.setEnabled(false);
        reportRelatedClick("click_related", groupId);
        Intent intent = new Intent(context, DetailActivity.class);
        // Opens DetailActivity for this single item and records the related click as its source.
        intent.putExtra("view_single_id", true);
        intent.putExtra("item_id", groupId);
        intent.putExtra("detail_source", "click_related");
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
  
    /**
     * Logs a "detail" event with the given tag as its label.
     */
    void reportDetailEvent(String tag)
    {
        EventLogger.onEvent(context, "detail", tag);
    }
}
