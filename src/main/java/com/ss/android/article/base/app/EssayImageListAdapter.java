/*
 * Feeds a sectioned list of essay and image items, with one header per calendar day. onRebuild
 * splits the items into day sections, bindSectionHeader labels each header with its date, weekday
 * and a today or yesterday tag, and getItemView binds rows through EssayItemViewHolder while
 * keeping night-mode colors in step. Binding a row may also start a background stats query for
 * nearby items, whose reply comes back through handleMessage and updates those items. Lifecycle
 * calls pause, resume and stop the two image loaders and switch the active flag that gates stats
 * replies.
 */
package com.ss.android.article.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.common.lifecycle.LifecycleListener;
import com.ss.android.common.ui.view.SectionedListAdapter;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.ImpressionTracker;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AsyncImageLoader;
import com.ss.android.newmedia.app.ImageLoadPolicy;
import com.ss.android.sdk.ContentItem;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.app.StatsQueryThread;
import com.ss.android.sdk.stats.ItemStats;
import com.ss.android.sdk.stats.StatsRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EssayImageListAdapter extends SectionedListAdapter implements AbsListView.RecyclerListener, LifecycleListener, MessageHandler {

    /**
     * Calendar, date and formatter are reused by every header bind, so bindSectionHeader changes
     * them in place instead of allocating per call.
     */
    private final Calendar calendar;

    private final Date date;

    private final SimpleDateFormat dateFormat;

    /**
     * Set by the constructor and onResume, cleared by onPause; while false, handleMessage drops
     * stats replies.
     */
    protected boolean active;

    protected boolean showSections;

    protected List items;

    /**
     * Built with this adapter as its MessageHandler and passed to each StatsQueryThread as the
     * target for its reply.
     */
    UiHandler impressionTracker;

    /**
     * Dim filter put on row images while night mode is on, removed again when it is off.
     */
    ColorFilter nightFilter;

    private ImpressionTracker statsBridge;

    private ListType listType;

    protected ShareAction imageCache;

    protected AsyncImageLoader thumbLoader;

    protected AsyncImageLoader imageLoader;

    /**
     * When true, sections group items by userRepinTime instead of behotTime.
     */
    private boolean useAltTime = false;

    /**
     * Shows the delete button on each row; changed only through setEditMode, which refreshes the
     * list.
     */
    private boolean editMode = false;

    protected ItemActionListener dataSource;

    protected ArticleAdapterConfig adapterCallback;

    protected FavoriteListener essayList;

    protected ArticleAppData appSettings;

    protected LayoutInflater inflater;

    /**
     * Screen width less the item padding; given to the main image loader and to each row holder.
     */
    private int contentWidth;

    protected ImageCache bitmapLoader;

    private String[] weekdayNames;

    public EssayImageListAdapter(Activity activity, ArticleAdapterConfig adapterConfig, FavoriteListener articleList,
            ItemActionListener dataSource, ListType listType, ImpressionTracker statsBridge, boolean useAltTime) {
        super(activity);
        active = true;
        showSections = true;
        calendar = Calendar.getInstance();
        date = new Date();
        dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        items = new ArrayList();
        impressionTracker = new UiHandler(this);
        inflater = LayoutInflater.from(activity);
        imageCache = new ShareAction(context);
        bitmapLoader = new ImageCache();
        adapterCallback = adapterConfig;
        essayList = articleList;
        this.dataSource = dataSource;
        // Night mode is read from this shared settings instance on every row and header bind.
        appSettings = ArticleAppData.getInstance2();
        this.listType = listType;
        this.statsBridge = statsBridge;
        this.useAltTime = useAltTime;
        Resources resources = activity.getResources();
        // An 80 dp edge in pixels; the thumbnail loader receives it and three times it as its size
        // arguments.
        int imageSize = (int) ViewUtils.dipToPx(context, 80F);
        // Both loaders share bitmapLoader and imageCache, so clearing bitmapLoader in onPause
        // affects both of them.
        thumbLoader = new AsyncImageLoader(activity, bitmapLoader, 4, 8, 1, imageCache, imageSize, imageSize * 3);
        contentWidth = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelOffset(R.dimen.essay_image_item_total_padding);
        imageLoader = new AsyncImageLoader(activity, bitmapLoader, 4, 8, 2, imageCache, contentWidth, -1, R.drawable.clip_progress_listpage);
        weekdayNames = activity.getResources().getStringArray(R.array.weekday_names);
        nightFilter = ArticleAppData.getDimColorFilter();
    }

    /**
     * Sets header background, divider and text colors for night or day; called only when the theme
     * recorded on the holder differs from the current one.
     */
    private void applySectionTheme(boolean nightMode, SectionViewHolder sviewholder) {
        Resources resources = context.getResources();
        if (nightMode) {
            ViewUtils.setBackground(sviewholder.background, R.drawable.bg_date_night);
            sviewholder.divider.setBackgroundColor(resources.getColor(R.color.divider_night));
            sviewholder.dayView.setTextColor(resources.getColor(R.color.list_section_text_color_night));
            sviewholder.titleView.setTextColor(resources.getColor(R.color.list_section_text_color_night));
        } else {
            ViewUtils.setBackground(sviewholder.background, R.drawable.bg_date);
            sviewholder.divider.setBackgroundColor(resources.getColor(R.color.divider_day));
            sviewholder.dayView.setTextColor(resources.getColor(R.color.list_section_text_color));
            sviewholder.titleView.setTextColor(resources.getColor(R.color.list_section_text_color));
        }
    }

    /**
     * flag true selects the night resources for every row view; getItemView calls this only when
     * the holder's last applied theme differs.
     */
    private void applyItemTheme(boolean flag, EssayItemViewHolder eholder) {
        Resources resources = context.getResources();
        eholder.contentText.setTextColor(resources.getColor(flag ? R.color.list_item_essay_content_night : R.color.list_item_essay_content));
        eholder.adContent.setTextColor(resources.getColor(flag ? R.color.list_item_essay_content_night : R.color.list_item_essay_content));
        eholder.repostButton.setImageDrawable(resources.getDrawable(flag ? R.drawable.essay_image_list_repost_btn_night : R.drawable.essay_image_list_repost_btn));
        ViewUtils.setBackground(eholder.repostButton, flag ? R.drawable.essay_image_list_btn_night : R.drawable.essay_image_list_btn);
        ViewUtils.setBackground(eholder.allLayout, flag ? R.drawable.essaybg_listpage_normal_night : R.drawable.essaybg_listpage_normal);
        ViewUtils.setBackground(eholder.diggText, flag ? R.drawable.essay_image_list_btn_night : R.drawable.essay_image_list_btn);
        ViewUtils.setBackground(eholder.buryText, flag ? R.drawable.essay_image_list_btn_night : R.drawable.essay_image_list_btn);
        ViewUtils.setBackground(eholder.favoriteButton, flag ? R.drawable.essay_image_list_btn_night : R.drawable.essay_image_list_btn);
        ViewUtils.setBackground(eholder.commentText, flag ? R.drawable.essay_image_list_comment_btn_night : R.drawable.essay_image_list_comment_btn);
        ViewUtils.setBackground(eholder.contentImage, flag ? R.drawable.image_holder_listpage_night : R.drawable.image_holder_listpage);
        ViewUtils.setBackground(eholder.adButton, flag ? R.drawable.essay_image_list_btn_night : R.drawable.essay_image_list_btn);
        eholder.diggText.setTextColor(resources.getColorStateList(flag ? R.color.essay_image_list_diggbury_night : R.color.essay_image_list_diggbury));
        eholder.buryText.setTextColor(resources.getColorStateList(flag ? R.color.essay_image_list_diggbury_night : R.color.essay_image_list_diggbury));
        eholder.diggText.setCompoundDrawablesWithIntrinsicBounds(flag ? R.drawable.essay_image_list_digg_icon_night : R.drawable.essay_image_list_digg_icon, 0, 0, 0);
        eholder.buryText.setCompoundDrawablesWithIntrinsicBounds(flag ? R.drawable.essay_image_list_bury_icon_night : R.drawable.essay_image_list_bury_icon, 0, 0, 0);
        eholder.diggAnim.setTextColor(resources.getColor(flag ? R.color.anim_increase_text_night : R.color.anim_increase_text));
        eholder.buryAnim.setTextColor(resources.getColor(flag ? R.color.anim_increase_text_night : R.color.anim_increase_text));
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    @Override
    protected View getItemView(int index, View view, ViewGroup parent, boolean flag, boolean flag1) {
        // Each data row is cast to ImageInfoItem, so the list must hold only that type.
        ImageInfoItem item = (ImageInfoItem) items.get(index);
        EssayItemViewHolder eholder = null;
        View resultView = view;
        // A recycled view is reused only if its tag is a row holder; any other tag forces a fresh
        // inflate and a new holder.
        if (resultView != null) {
            Object tag = resultView.getTag();
            if (!(tag instanceof EssayItemViewHolder)) {
                eholder = null;
                resultView = null;
            } else {
                eholder = (EssayItemViewHolder) tag;
            }
        }
        if (resultView == null) {
            resultView = inflater.inflate(R.layout.essay_image_list_item, parent, false);
            eholder = new EssayItemViewHolder(context, adapterCallback, essayList, dataSource, thumbLoader, imageLoader,
                    contentWidth, listType, statsBridge, useAltTime);
            eholder.initViews(resultView);
            resultView.setTag(eholder);
        }
        if (editMode) {
            eholder.favoriteDelButton.setVisibility(View.VISIBLE);
        } else {
            eholder.favoriteDelButton.setVisibility(View.GONE);
        }
        eholder.bind(item, flag, flag1);
        // isDisplayed stores the night state last applied to this holder, so colors and image
        // filters are redone only after a theme switch, not on every bind.
        if (eholder.isDisplayed != appSettings.isNightModeToggled()) {
            eholder.isDisplayed = appSettings.isNightModeToggled();
            applyItemTheme(appSettings.isNightModeToggled(), eholder);
            if (appSettings.isNightModeToggled()) {
                eholder.contentImage.setColorFilter(nightFilter);
                eholder.adImage.setColorFilter(nightFilter);
                eholder.adLargeImage.setColorFilter(nightFilter);
            } else {
                eholder.contentImage.setColorFilter(null);
                eholder.adImage.setColorFilter(null);
                eholder.adLargeImage.setColorFilter(null);
            }
        }
        // Every row bind may start a stats query for the rows around this index.
        findSectionIndex(index);
        return resultView;
    }

    @Override
    protected View createView(Context context1, ViewGroup viewgroup) {
        View view = inflater.inflate(R.layout.list_item_section, viewgroup, false);
        SectionViewHolder sviewholder = new SectionViewHolder();
        sviewholder.titleView = (TextView) view.findViewById(R.id.section_text);
        sviewholder.dayView = (TextView) view.findViewById(R.id.section_day);
        sviewholder.background = view.findViewById(R.id.section_bg);
        sviewholder.divider = view.findViewById(R.id.section_divider);
        view.setTag(sviewholder);
        return view;
    }

    @Override
    public Object getItemAt(int i) {
        // Out-of-range indexes give null instead of throwing.
        return i >= 0 && i < items.size() ? items.get(i) : null;
    }

    /**
     * The list position of a data index, the day headers before it counted; -1 when none.
     */
    public int getListPosition(int index) {
        return index < 0 || index >= items.size() ? -1 : getFlatPositionOf(index);
    }

    @Override
    public void handleMessage(Message message) {
        // Replies arriving after onPause are ignored until onResume sets active again.
        if (!active) {
            return;
        }
        boolean flag;
        // 1013 applies the returned stats; 1014 only clears the in-flight marks on the queried
        // items; any other code is ignored.
        switch (message.what) {
        case 1013:
            flag = true;
            break;
        case 1014:
            flag = false;
            break;
        default:
            return;
        }
        if (message.obj instanceof StatsRequest)
            applyDiggUpdate(flag, (StatsRequest) message.obj);
    }

    /**
     * Copies the given list into the adapter's own list; null leaves it empty. It does not notify
     * the list view itself.
     */
    public void setItems(List list) {
        items.clear();
        if (list != null)
            items.addAll(list);
    }

    public void setEditMode(boolean flag) {
        // Refreshes only on a real change, so repeated calls with the same value do nothing.
        if (flag != editMode) {
            editMode = flag;
            notifyDataSetChanged();
        }
    }

    /**
     * sectionData is the first item's time in seconds, as onRebuild stores it, so it is scaled to
     * milliseconds here.
     */
    protected void bindSectionHeader(boolean pinnedHeader, int sectionIndex, View view, Long sectionData) {
        SectionViewHolder sviewholder = (SectionViewHolder) view.getTag();
        long time = sectionData * 1000L;
        calendar.setTimeInMillis(time);
        date.setTime(time);
        StringBuilder stringbuilder = new StringBuilder();
        // The title starts with the date in year.month.day form.
        stringbuilder.append(dateFormat.format(date));
        // DAY_OF_WEEK is 1 for Sunday, so weekday is 0 for Sunday; the name is added only when the
        // array has that index.
        int weekday = -1 + calendar.get(Calendar.DAY_OF_WEEK);
        if (weekdayNames != null && weekday >= 0 && weekday < weekdayNames.length) {
            stringbuilder.append("\u3000");
            stringbuilder.append(weekdayNames[weekday]);
        }
        sviewholder.titleView.setText(stringbuilder.toString());
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int dayLabel = 0;
        long now = System.currentTimeMillis();
        long age = now - time;

        // Day labels are only tried for times from one day in the future to three days in the past
        // (259200000 ms). Over one day old, "day before" or "yesterday" can match, checked against
        // the calendar days of now minus two days and minus one day; otherwise the time is compared
        // with today and then yesterday by year and day-of-year.
        if (age < 259200000L && age > -86400000L)
            if (age > 86400000L) {
            // Example: with now on Wednesday at 10:00, a Monday 20:00 header is 38 h old and now
            // minus 48 h falls on Monday, giving day_before; a Tuesday 09:00 header (25 h) fails
            // that test but matches now minus 24 h, giving day_yesterday.
            calendar.setTimeInMillis(now - 172800000L);
            int dayBeforeYear = calendar.get(Calendar.YEAR);
            int dayBefore = calendar.get(Calendar.DAY_OF_YEAR);

            if (year == dayBeforeYear && day == dayBefore)
                    dayLabel = R.string.day_before;
            calendar.setTimeInMillis(now - 86400000L);
            if (year == calendar.get(Calendar.YEAR) && day == calendar.get(Calendar.DAY_OF_YEAR))
                    dayLabel = R.string.day_yesterday;
            } else {
            // Within one day either way: the same calendar day as now is today, otherwise the day
            // of now minus 24 hours is yesterday; a time up to a day ahead that falls on
            // tomorrow's date gets no label.
            calendar.setTimeInMillis(now);
            int todayYear = calendar.get(Calendar.YEAR);
            int today = calendar.get(Calendar.DAY_OF_YEAR);

            if (year == todayYear && day == today) {
                dayLabel = R.string.day_today;
            } else {
                calendar.setTimeInMillis(now - 86400000L);
                int yesterdayYear = calendar.get(Calendar.YEAR);
                int yesterday = calendar.get(Calendar.DAY_OF_YEAR);
                if (year == yesterdayYear && day == yesterday)
                    dayLabel = R.string.day_yesterday;
                }
            }
        // Resource ids are positive, so zero means no label, and the text is cleared so a recycled
        // header keeps no old label.
        if (dayLabel > 0)
            sviewholder.dayView.setText(dayLabel);
        else
            sviewholder.dayView.setText("");
        // themeNight starts false, so a new header in day mode keeps its inflated look and is
        // themed only once night mode has been on.
        if (sviewholder.themeNight != appSettings.isNightModeToggled()) {
            sviewholder.themeNight = appSettings.isNightModeToggled();
            applySectionTheme(appSettings.isNightModeToggled(), sviewholder);
        }
    }

    @Override
    protected void bindSectionHeader(boolean pinnedHeader, int sectionIndex, View view, Object sectionData) {
        // Entry point from the base adapter; onRebuild adds only Long section data, so the cast
        // holds.
        bindSectionHeader(pinnedHeader, sectionIndex, view, (Long) sectionData);
    }

    /**
     * Clears the in-flight stamp that findSectionIndex set on items with this request's time; on
     * success it then copies each returned stat onto its item.
     */
    void applyDiggUpdate(boolean flag, StatsRequest request) {
        for (ContentItem item : (List<ContentItem>) request.items) {
            if (item.statsRequestTime == request.requestTime)
                item.statsRequestTime = 0L;
        }
        if (flag) {
            long l = request.requestTime;
            Map statMap = request.statsMap;
            if (!statMap.isEmpty()) {
                for (ItemStats e : (Collection<ItemStats>) statMap.values()) {
                    ContentItem item = e.item;
                    // Stats are applied only when the item still carries the id they were fetched
                    // for.
                    if (item != null && item.itemId == e.itemId) {
                        // statsUpdateTime only moves forward: an older request never lowers it.
                        if (item.statsUpdateTime < l)
                            item.statsUpdateTime = l;
                        item.updateStats(e);
                    }
                }
            }
        }
    }

    /**
     * Runs on every row bind; it queries only when the network is available and enough nearby rows
     * need fresh stats.
     */
    void findSectionIndex(int index) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        int divisor = 5;

        long currentTime = System.currentTimeMillis();
        List<ImageInfoItem> stateCache = new ArrayList();
        ImageInfoItem item;
        boolean containing = false;
        // The window runs from index minus 5 to index plus 4, clipped to the list: for index 2 in
        // 20 items, rows 0 through 6.
        int startIndex = Math.max(index - divisor, 0);
        int endIndex = Math.min(index + divisor, items.size());
        for (int i = startIndex; i < endIndex; i++) {
            item = (ImageInfoItem) items.get(i);
            // Filter items into applicable items
            if (item.needsStatsRefresh(currentTime) && !item.essayMode) {
                if (i == index) {
                    containing = true;
                }
                stateCache.add(item);
            }
        }
        // A query starts when the bound row itself needs stats or more than five rows in the
        // window do; otherwise those rows wait for a later bind.
        if (containing || stateCache.size() > divisor) {
            // Stamping each chosen item with the request time marks it in flight; applyDiggUpdate
            // clears exactly those stamps when a reply with this time arrives.
            for (Iterator iterator = stateCache.iterator(); iterator.hasNext(); ((ImageInfoItem) iterator
                    .next()).statsRequestTime = currentTime)
                ;
            StatsRequest statusRequest = new StatsRequest(0, currentTime, stateCache);
            String statusUrl = "http://api.example/2/essay/get_stats/";
            // Image lists use the image stats endpoint, every other list type the essay one.
            if (listType == ListType.IMAGE)
                statusUrl = "http://api.example/2/image/get_stats/";
            StatsQueryThread statusWorker = new StatsQueryThread(context, this.impressionTracker, statusUrl, statusRequest);
            statusWorker.startQuery();
        }
        return;
    }

    @Override
    protected void onRebuild() {
        // With no items, no sections are added.
        if (items == null || items.size() == 0)
            return;
        long startTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        long sectionTime = -1L;
        int sectionStart = -1;
        int indexTracker = 0;
        // Year and day start at zero, which no real DAY_OF_YEAR matches, so the first item always
        // opens a section.
        int ysec = 0;
        int dsec = 0;
        ImageInfoItem item;
        for (Iterator iterator = items.iterator(); iterator.hasNext(); ++indexTracker) {
            item = (ImageInfoItem) iterator.next();
            long itemTime;
            if (useAltTime)
                itemTime = item.userRepinTime;
            else
                itemTime = item.behotTime;
            // Item times are seconds; a new section opens wherever the local calendar day differs
            // from the previous item's, so days A, A, B, A give sections of 2, 1 and 1 items.
            calendar.setTimeInMillis(itemTime * 1000L);
            int year = calendar.get(Calendar.YEAR);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            if (ysec != year || dsec != day) {
                // Closes the previous section with its length and its first item's time, the value
                // bindSectionHeader later shows.
                if (sectionStart >= 0)
                    this.addSection(indexTracker - sectionStart, Long.valueOf(sectionTime));
                sectionStart = indexTracker;
                sectionTime = itemTime;
                dsec = day;
                ysec = year;
            }
        }

        // The last open section is never closed inside the loop, so it is added here.
        if (sectionStart >= 0)
            addSection(indexTracker - sectionStart, Long.valueOf(sectionTime));
        long endTime = System.currentTimeMillis();
        AppLogger.debug("EssayImageListAdapter", (new StringBuilder()).append("gen section ").append(items.size()).append(" in ").append(endTime - startTime)
                .append(" ms").toString());
    }

    @Override
    public void onResume() {
        active = true;
        imageLoader.resume();
        thumbLoader.resume();
        // Off Wi-Fi, non-image lists follow the flow mode: 0 Wi-Fi only, 1 always, 2 never; other
        // values keep the current policy. Image lists and Wi-Fi connections always load. Only
        // imageLoader's policy is changed here, never thumbLoader's.
        if (listType != ListType.IMAGE && !NetworkUtils.isWifi(context)) {

            switch (appSettings.getFlowMode()) {
            case 0:
                imageLoader.setLoadPolicy(ImageLoadPolicy.WIFI_ONLY);
                break;
            case 1:
                imageLoader.setLoadPolicy(ImageLoadPolicy.ALWAYS);
                break;
            case 2:
                imageLoader.setLoadPolicy(ImageLoadPolicy.NEVER);
                break;
            default:
                break;
            }

        } else {
            imageLoader.setLoadPolicy(ImageLoadPolicy.ALWAYS);
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        // Only the loaders are stopped; the active flag stays as onPause left it.
        imageLoader.stop();
        thumbLoader.stop();
    }

    @Override
    public void onPause() {
        // From here stats replies are dropped until onResume; the shared bitmap cache is also
        // emptied.
        active = false;
        imageLoader.pause();
        thumbLoader.pause();
        if (bitmapLoader != null)
            bitmapLoader.clear();
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        // Unbinds row holders as their views are recycled; section headers and untagged views are
        // left alone.
        if (view != null) {
            Object tag = view.getTag();
            if (tag == null || !(tag instanceof EssayItemViewHolder))
                return;
            EssayItemViewHolder eholder = (EssayItemViewHolder) view.getTag();
            eholder.unbind();
        }
    }

}
