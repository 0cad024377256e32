/*
 * Full-screen dialog that shows share and other actions as icon grids spread over the pages of a
 * ViewPager. onCreate binds the views, works out how many columns and rows fit from the screen
 * width and dimension resources, themes for night mode, then builds the pages. Items come from
 * fixed parallel arrays indexed by action id, and isItemVisible filters them using the constructor
 * flags, installed clients, login state and favorite support. Each page gets its own adapter and
 * click listener. A tap reports the action id to the supplied DetailMoreActionListener, and the
 * page listener keeps the square indicator in step with the current page.
 */
package com.ss.android.article.base.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.activity.SquareIndicator;
import com.ss.android.common.util.DisplayUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.app.MzFavorHelper;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.share.TencentShareHelper;

import java.util.ArrayList;
import java.util.List;

public class DetailMoreDialog extends Dialog {

  /**
   * Labels indexed by action id, parallel to popoverIcons and popoverIconsNight; all three hold 18
   * entries, matching the count in buildItems.
   */
  public static int[] actionLabels = new int[] { R.string.action_forward,
        R.string.action_weixin_share, R.string.action_weixin_timeline, R.string.action_qq_share,
        R.string.action_weibo_share, R.string.action_qzone_share, R.string.action_tecent_share,
        R.string.action_renren_share, R.string.action_kaixin_share, R.string.action_message_share,
        R.string.action_mail_share, R.string.action_twitter_share, R.string.action_facebook_share,
        R.string.action_system_share, R.string.action_html_share, R.string.action_report,
        R.string.action_night_mode, R.string.action_mz_favor, };

	/**
	 * Day icons by action id; isItemVisible bounds every index by this array's length.
	 */
	public static final int[] popoverIcons = new int[] {
		R.drawable.repost_popover,
        R.drawable.weixin_popover,
        R.drawable.weixinpengyou_popover,
        R.drawable.qq_popover,
        R.drawable.weibo_popover,
        R.drawable.qzone_popover,
        R.drawable.tencent_popover,
        R.drawable.renren_popover,
        R.drawable.kaixin_popover,
        R.drawable.message_popover,
        R.drawable.mail_popover,
        R.drawable.twitter_popover,
        R.drawable.facebook_popover,
        R.drawable.url_popover,
        R.drawable.text_popover,
        R.drawable.report_popover,
        R.drawable.daymode_popover,
        R.drawable.ic_action_mz_favor,
    };

	/**
	 * Night icons by action id, chosen in getIconRes when night mode is on.
	 */
	public static final int[] popoverIconsNight = new int[] {
		R.drawable.repost_popover_night,
        R.drawable.weixin_popover_night,
        R.drawable.weixinpengyou_popover_night,
        R.drawable.qq_popover_night,
        R.drawable.weibo_popover_night,
        R.drawable.qzone_popover_night,
        R.drawable.tencent_popover_night,
        R.drawable.renren_popover_night,
        R.drawable.kaixin_popover_night,
        R.drawable.message_popover_night,
        R.drawable.mail_popover_night,
        R.drawable.twitter_popover_night,
        R.drawable.facebook_popover_night,
        R.drawable.url_popover_night,
        R.drawable.text_popover_night,
        R.drawable.report_popover, // 没有夜间模式
        R.drawable.daymode_popover_night,
        R.drawable.ic_action_mz_favor,
    };

    public DetailMoreDialog(Context context, boolean showForward, boolean showHtmlShare,
            boolean showReport, DetailMoreActionListener actionListener) {
        super(context, R.style.detail_more_dlg);

        this.showForward = showForward;
        this.showHtmlShare = showHtmlShare;
        this.showReport = showReport;
        // Client availability is read once here, so installing a client while the dialog exists
        // has no effect until a new dialog is built.
        this.hasQqClient = TencentShareHelper.isQqAvailable(context);
        this.hasQzoneClient = TencentShareHelper.isQzoneAvailable(context);

        this.context = context;
        this.actionListener = actionListener;
    }

    /**
     * Relies on onCreate having set columnsPerPage and columnCount. Worked example: 10 visible
     * items at 8 per page give 10/8 = 1 page, plus 1 for the remainder of 2, so page 0 holds items
     * 0 to 7 and page 1 holds items 8 and 9.
     */
    private void setupPager() {
        List<DetailMoreItem> itemList = buildItems();
        int itemCount = itemList.size();

        pageCount = itemCount / columnsPerPage;
        if (itemCount % columnsPerPage != 0) {
            pageCount++;
        }

        List<DetailMorePage> pages = new ArrayList<DetailMorePage>();

        for (int i = 0; i < pageCount; i++) {
            int indexStart = i * columnsPerPage;
            int indexEnd = indexStart + columnsPerPage;
            List<DetailMoreItem> items = new ArrayList<DetailMoreItem>();

            // The second bound stops the last page short when it is not full.
            for (int idx = indexStart; idx < indexEnd && idx < itemList.size(); idx++) {
                items.add(itemList.get(idx));
            }

            DetailMoreAdapter adapter = new DetailMoreAdapter(context, items);
            // The click listener holds this page's adapter, so it resolves grid positions within
            // the page, not within the whole list.
            OnItemClickListener itemClickListener = new DetailMoreItemClickListener(this, adapter);
            DetailMorePage page = new DetailMorePage();

            page.adapter = adapter;
            page.itemClickListener = itemClickListener;

            pages.add(page);
        }

        DetailMorePagerAdapter pagerAdapter = new DetailMorePagerAdapter(context, pages,
                columnCount);

        pager.setAdapter(pagerAdapter);
    }

    /**
     * The action id stored on each item is its array index, not its position in the visible list,
     * so hidden entries leave gaps in the ids but not in the grid.
     */
    private List<DetailMoreItem> buildItems() {
        List<DetailMoreItem> result = new ArrayList<DetailMoreItem>();
        int count = 18;

        for (int idx = 0; idx < count; idx++) {
            if (!isItemVisible(idx)) {
                continue;
            }

            DetailMoreItem item = new DetailMoreItem();

            item.actionId = idx;
            item.iconRes = getIconRes(idx);
            item.labelRes = getLabelRes(idx);

            result.add(item);
        }

        return result;
    }

    /**
     * Indices 0, 11, 12 and 16 are always hidden. Indices 14 and 15 depend on the html-share and
     * report flags, and 3 and 5 depend on the two client checks. Index 8 needs an installed client
     * package, or a logged-in session bound to its platform. Index 17 needs favorEnabled. The
     * check reads appSettings, which onCreate assigns before setupPager runs.
     */
    private boolean isItemVisible(int index) {
        return index >= 0 && index < popoverIcons.length
                && (showHtmlShare || index != 14)
                && (showReport || index != 15) &&
                // 去掉强制转发功能
                index != 0
                && (hasQqClient || index != 3)
                && (hasQzoneClient || index != 5) &&
                // 移除twitter，facebook入口
                index != 11
                && index != 12 &&
                index != 16 &&
                // 开心客户端未安装且未绑定开心账号时不显示开心的图标
                (index != 8
                        || AppRouter.isAppInstalled(context, "com.kaixin001.activity", "") || (appSettings
                        .isLogin() && appSettings.isPlatformBound("kaixin_sns"))) &&
                // 不支持收藏时不显示收藏的图标
                (!(index == 17 && !favorEnabled));
    }

    /**
     * Returns 0 for hidden indices; otherwise the night icon replaces the day one when night mode
     * is on.
     */
    protected int getIconRes(int index) {
        int res = 0;

        if (isItemVisible(index)) {
            res = popoverIcons[index];
            if (articleConfig.isNightMode()) {
                res = popoverIconsNight[index];
            }
        }

        return res;
    }

    /**
     * Returns 0 for hidden indices; index 16 switches to the day-mode label in night mode.
     */
    protected int getLabelRes(int index) {
        int res = 0;

        if (isItemVisible(index)) {
            res = actionLabels[index];
            if (index == 16
                    && ArticleAppData.getInstance2().isNightMode()) {
                res = R.string.action_day_mode;
            }
        }

        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_more_dialog);
        // Stretches the window over the whole screen, so taps on the empty overlay around the
        // panel reach the dismiss listener.
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Both must be set before setupPager, since isItemVisible and getIconRes read them.
        articleConfig = ArticleAppData.getInstance2();
        appSettings = com.ss.android.sdk.app.SessionManager.getInstance();

        overlay = findViewById(R.id.empty_overlay);
        pager = (ViewPager) findViewById(R.id.view_pager);
        indicator = (SquareIndicator) findViewById(R.id.indicator);
        cancelButton = (TextView) findViewById(R.id.cancel_btn);

        pager.setOnPageChangeListener(pageListener);

        overlay.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);

        // set background and compute rows and columns.
        View bgView = findViewById(R.id.detail_bg);
        Resources res = context.getResources();
        Window window = getWindow();
        // Worked example: 1080 px of width after padding, with a 100 px item and 20 px spacing,
        // gives 1080/120 = 9 columns. A 300 px valid height with 20 px vertical spacing gives
        // 300/120 = 2 rows, so 18 items fit on a page. Integer division drops partial cells.
        int screenWidth = DisplayUtils.getScreenWidth(window.getWindowManager().getDefaultDisplay())
                - res.getDimensionPixelSize(R.dimen.detail_more_dlg_horizontal_padding);
        int validHeight = res.getDimensionPixelSize(R.dimen.detail_more_dlg_valid_height);
        int itemSize = res.getDimensionPixelSize(R.dimen.detail_more_dlg_item_size);
        int horizontalSpace = res.getDimensionPixelSize(R.dimen.detail_more_dlg_horizontal_space);
        int verticalSpace = res.getDimensionPixelOffset(R.dimen.detail_more_dlg_vertical_space);
        int columns = screenWidth / (itemSize + horizontalSpace);
        int rows = validHeight / (itemSize + verticalSpace);

        // columnsPerPage therefore holds items per page, rows times columns, while columnCount is
        // the grid width passed to the pager adapter.
        columnsPerPage = rows * columns;
        columnCount = columns;

        if (articleConfig.isNightMode()) {
            ViewUtils.setBackgroundColor(bgView, res, R.color.detail_more_bg_night);
            ViewUtils.setBackgroundResource(cancelButton, R.drawable.detail_more_cancel_btn_night);
            cancelButton.setTextColor(res.getColor(R.color.detail_more_cancel_btn_text_night));
        } else {
            ViewUtils.setBackgroundColor(bgView, res, R.color.detail_more_bg);
            ViewUtils.setBackgroundResource(cancelButton, R.drawable.detail_more_cancel_btn);
            cancelButton.setTextColor(res.getColor(R.color.detail_more_cancel_btn_text));
        }

        // The pages must exist before the indicator is sized, since setupPager computes pageCount;
        // the indicator starts on page 0.
        setupPager();
        indicator.setPages(pageCount, 0);
    }

    /**
     * Both listeners are built during field initialization, bound to this dialog, before onCreate
     * runs.
     */
    private final ViewPager.SimpleOnPageChangeListener pageListener = new DetailMorePageListener(
            this);

    private final View.OnClickListener clickListener = new DetailMoreDismissListener(this);

    private ViewPager pager;
    /**
     * Package-visible so the page listener can move it.
     */
    SquareIndicator indicator;

    private View overlay;
    private TextView cancelButton;

    final boolean showForward;
    final boolean showHtmlShare;
    final boolean showReport;
    final boolean hasQqClient;
    final boolean hasQzoneClient;

    /**
     * Written by setupPager and read by the page listener on every page change.
     */
    int pageCount;
    int columnsPerPage;
    private int columnCount;

    /**
     * context
     */
    Context context;
    /**
     * Read by the item click listener to report taps.
     */
    DetailMoreActionListener actionListener;

    /** 用户配置 */
    private ArticleAppData articleConfig;
    private com.ss.android.sdk.app.SessionManager appSettings;

    // 是否支持收藏
    final static boolean favorEnabled = MzFavorHelper.isSupported();
}
