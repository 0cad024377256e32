/*
 * Shows and edits the app's user settings on one screen, reading current values from the shared
 * ArticleAppData instance and writing changes back to it. initViews binds every row, fills the
 * toggles and choice labels from stored values, and attaches a handler object built around this
 * activity to each row or checkbox. The show*Dialog methods open single-choice lists, and the
 * matching set* methods store the chosen value, log an event and refresh the label. Any change
 * raises settingsChanged, and onPause turns that flag into one save. The activity also listens for
 * settings, cache-size and update-state callbacks and unregisters from ArticleAppData in
 * onDestroy.
 */
package com.ss.android.article.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.ShareAction;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.state.NetworkState;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.CacheSizeListener;
import com.ss.android.newmedia.SettingsListener;
import com.ss.android.newmedia.ad.AdItem;
import com.ss.android.newmedia.ad.AdManager;
import com.ss.android.sdk.activity.BaseTitleActivity;
import com.ss.android.sdk.activity.SplashAdActivity;
import com.ss.android.sdk.app.ActivityEventListener;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.app.UpdateManager;

/**
 * Besides being the settings screen, this class receives callbacks as a CacheSizeListener, a
 * SettingsListener and an ActivityEventListener. The last is why it is passed three times to
 * UpdateManager in initViews.
 */
public class BaseSettingActivity extends BaseTitleActivity implements
		CacheSizeListener, SettingsListener, ActivityEventListener {

	/**
	 * Maps a dialog position to a stored setting value, and is also used the other way round when
	 * reading a stored value. That works because swapping 0 and 1 undoes itself: stored 1 gives
	 * position fontSizeValues[1] = 0, and choosing position 0 stores fontSizeValues[0] = 1.
	 */
	final static int[] fontSizeValues = { 1, 0, 2, 3 };
	final static int[] refreshListValues = { 1, 0, 2 };
	final static int[] loadImageValues = { 1, 0, 2 };
	/**
	 * Reverses the order, so position 0 stores 2 and position 2 stores 0. Applying it twice gives
	 * back the original value, so the same table converts in both directions.
	 */
	final static int[] listCommentValues = {2, 1, 0};

	protected ArticleAppData articleSettings;
	protected SessionManager userManager;
	Context context;
	ColorFilter nightColorFilter;

	/**
	 * Does nothing when context is null. The "tag" extra is only added when openTag is non-empty,
	 * so readers of the intent must cope with it being absent.
	 */
	public static void open(Context context, String openTag) {
		if (context != null) {
			Intent intent = new Intent(context, BaseSettingActivity.class);
			if (!StringUtils.isEmpty(openTag)) {
				intent.putExtra("tag", openTag);
			}
			context.startActivity(intent);
		}
	}

	private View nightModeRow;
	private TextView nightModeText;
	private View listModeRow;
	private TextView listModeText;
	protected CheckBox closeShakeHandBox;
	private View fontSizeRow;
	private TextView fontSizeText;
	private ImageView fontSizeArrow;
	private View recommendationRow;
	private TextView recommendationText;
	private ImageView recommendationArrow;
	private View updateRow;
	private ImageView updateArrow;
	private TextView updateText;
	private TextView currentVersionText;
	private View useHelpRow;
	private TextView useHelpText;
	private ImageView useHelpArrow;
	private View switchDomainRow;
	private TextView switchDomainText;
	private CheckBox switchDomainBox;

	private TextView copyrightText;
	private TextView releaseInfoText;
	private TextView feedbackButton;

	private View listCommentRow;
	private TextView listCommentText;
	private ImageView listCommentArrow;
	private View refreshListRow;
	private TextView refreshListText;
	private ImageView refreshListArrow;
	private View loadImageRow;
	private TextView loadImageText;
	private ImageView loadImageArrow;
	private View clearRow;
	private TextView clearText;
	private ImageView clearArrow;
	protected TextView cacheSizeText;
	private View notifyRow;
	private TextView notifyText;
	private View interactiveRow;
	private TextView interactiveText;
	private View shareFavorRow;
	private TextView shareFavorText;
	private View shareDiggRow;
	private TextView shareDiggText;

	protected TextView fontSizeValueText;
	protected TextView refreshListValueText;
	protected TextView loadImageValueText;
	protected TextView listCommentValueText;

	/**
	 * Index into fontSizeChoices, not the stored value. initViews converts the stored value into
	 * this index through fontSizeValues, and the other three index fields work the same way.
	 */
	protected int fontSizeIndex = 1;
	protected String[] fontSizeChoices;
	protected String[] listModeChoices;
	protected String[] refreshListChoices;
	protected String[] loadImageChoices;
	protected String[] listCommentChoices;
	protected int refreshListIndex = 1;
	protected int loadImageIndex = 1;
	protected int listCommentIndex = 1;

	protected View versionNewDot;

	protected CheckBox notifyBox;
	protected CheckBox interactiveBox;
	protected CheckBox shareFavorBox;
	protected CheckBox shareDiggBox;
	protected CheckBox nightModeBox;
	protected CheckBox listModeBox;

	protected AlertDialog dialog = null;
	String versionName = "1.0";

	/**
	 * Dirty flag raised by every setter on this screen. saveSettings only writes to storage while
	 * it is true.
	 */
	protected boolean settingsChanged = false;
	/** Set once night mode is switched on this screen. */
	boolean nightModeChanged = false;
	protected boolean startupFlag = false;
	private boolean domainSwitchEnabled = false;
	/**
	 * Read from the "from_notification" extra. onResume uses it only on the first resume to decide
	 * whether to show the splash ad.
	 */
	private boolean fromNotification = false;
	/**
	 * Stays true until the end of the first onResume, so the splash-ad check runs with a true flag
	 * only once per initViews.
	 */
	private boolean firstResume = true;
	UpdateManager updateManager;

	@Override
	protected int getLayoutResId() {

		return R.layout.setting_activity;
	}
	
	@Override
	protected int getBackgroundColor() {
		return R.color.activity_bg_color;
	}
	
	@Override
	protected int getNightBackgroundColor() {
		return R.color.activity_bg_color_night;
	}

	/**
	 * Runs the parent setup first and then binds all rows. Every field that applyTheme touches is
	 * assigned here, so theming depends on this having run.
	 */
	@Override
	protected void initViews() {
		super.initViews();

		context = this;

		articleSettings = ArticleAppData.getInstance2();
		userManager = SessionManager.getInstance();
		nightColorFilter = ArticleAppData.getTintFilter();
		
		// These registrations are undone in onDestroy. Without that removal the shared settings
		// object would keep calling into a destroyed activity.
		articleSettings.addSettingsListener(this);
		// for cachesize update listener
		articleSettings.addCacheSizeListener(this);
		// Called by hand once after registering, so the ShareAction is installed now rather than
		// only when the configuration next changes.
		onConfigChanged();

		this.domainSwitchEnabled = articleSettings.isSwitchDomain();

		updateManager = new UpdateManager(this, this, this);

		Intent intent = getIntent();
		if(intent != null){
			fromNotification = intent.getBooleanExtra("from_notification", false);
		}
		// Reset here so that a fresh setup counts its next resume as the first one.
		firstResume = true;
		
		// display the title
		titleView.setText(R.string.title_setting);
		
		copyrightText = (TextView) findViewById(R.id.copyright);
		
		// 反馈
		feedbackButton = (TextView) titleBar.findViewById(R.id.right_text);
		feedbackButton.setText(R.string.setting_feedback);
		feedbackButton.setVisibility(View.VISIBLE);
		feedbackButton.setOnClickListener(feedbackClickListener);
	
		releaseInfoText = (TextView) findViewById(R.id.release_info);
		// An empty version name falls back to "1.0". The "current version" label built below
		// therefore never shows a blank.
		versionName = articleSettings.getVersionInfo().getVersionName();
		if(StringUtils.isEmpty(versionName)){
			versionName = "1.0";
		}
		releaseInfoText.setText(articleSettings.getVersionText());

		// 清缓存
		clearText = (TextView) findViewById(R.id.clear_text);
		clearArrow = (ImageView) findViewById(R.id.clear_arrow);
		clearRow = findViewById(R.id.clear);
		clearRow.setOnClickListener(new SettingVClickListener(this));
		cacheSizeText = (TextView) findViewById(R.id.cache_size);
		
		//应用推荐
		recommendationRow = findViewById(R.id.recommendation);
		recommendationText = (TextView) findViewById(R.id.recommendation_text);
		recommendationArrow = (ImageView) findViewById(R.id.recommendation_arrow);
		recommendationRow.setOnClickListener(new SettingAccess2300ClickListener(this));
		// Must run before the update row is set up: the check below reads the recommendation row's
		// visibility, which loadRecommendation has just decided.
		loadRecommendation();
		
		// 检查新版
		updateText = (TextView) findViewById(R.id.update_text);
		updateArrow = (ImageView) findViewById(R.id.update_arrow);
		updateRow = findViewById(R.id.update);
		updateRow.setOnClickListener(new SettingItemClickListener(this));
		// When the recommendation row is hidden, the update row becomes the first row of its
		// group. It gets the head background and a 15dp top margin in place of the hidden row's
		// spacing.
		if(recommendationRow.getVisibility() == View.GONE){
			if (articleSettings.isNightModeToggled()) {
				ViewUtils.setViewBackground(updateRow, R.drawable.bg_row_head_night);
	        } else {
	        	ViewUtils.setViewBackground(updateRow, R.drawable.bg_row_head);
	        }
			LinearLayout.LayoutParams updateRowLparam = (LinearLayout.LayoutParams) updateRow.getLayoutParams();
			updateRowLparam.topMargin = (int)ViewUtils.dip2Px(this, 15.0F);
			updateRow.setLayoutParams(updateRowLparam);
		}
		if (!articleSettings.isSupportedModel()) {
			updateRow.setVisibility(View.GONE);
		}
		
		versionNewDot = findViewById(R.id.version_new);
		String current_version = String.format(
				getString(R.string.current_version), versionName);
		currentVersionText = (TextView) findViewById(R.id.current_version);
		currentVersionText.setText(current_version);

		// 使用帮助
		useHelpText = (TextView) findViewById(R.id.use_help_text);
		useHelpArrow = (ImageView) findViewById(R.id.use_help_arrow);
		useHelpRow = findViewById(R.id.use_help);
		useHelpRow.setOnClickListener(new OpenHelpClickListener(this));

		// 列表模式
		listModeRow = findViewById(R.id.setting_list_mode);
		listModeBox = (CheckBox) findViewById(R.id.checkbox_list_mode);
		listModeText = (TextView) findViewById(R.id.list_mode_text);
		listModeBox.setChecked(articleSettings.isListMode());
		listModeBox.setOnCheckedChangeListener(new CheckedIntListener(this));
		
		//夜间模式
		nightModeRow = findViewById(R.id.night_mode);
		nightModeText = (TextView) findViewById(R.id.night_mode_text);
		nightModeBox = (CheckBox) findViewById(R.id.checkbox_night_mode);
		nightModeBox.setChecked(articleSettings.isNightModeToggled());
		nightModeBox.setOnCheckedChangeListener(new NightModeCheckedListener(this));
		
		//禁止摇一摇
		closeShakeHandBox = (CheckBox) findViewById(R.id.checkbox_close_shake_hand);
		closeShakeHandBox.setChecked(articleSettings.isCloseShakeHand());
		closeShakeHandBox.setOnCheckedChangeListener(new CheckedPreferenceListener(this));
		
		// 字体大小
		fontSizeArrow = (ImageView) findViewById(R.id.font_size_arrow);
		fontSizeText = (TextView) findViewById(R.id.font_size_text);
		fontSizeRow = findViewById(R.id.setting_font_size);
		fontSizeValueText = (TextView) findViewById(R.id.font_size);
		fontSizeRow.setOnClickListener(new ClickActionListener(this));
		fontSizeChoices = getResources().getStringArray(R.array.fontsize_choices);
		int font_size = articleSettings.getFontSize();
		// Out-of-range stored values (negatives and above the table length) fall back to stored
		// value 0. Stored 0 maps to position fontSizeValues[0] = 1, the second font choice.
		if (font_size < 0 || font_size > fontSizeValues.length) {
			font_size = 0;
		}
		this.fontSizeIndex = fontSizeValues[font_size];
		updateFontSizeText();

		//列表模式评论
		listCommentArrow = (ImageView) findViewById(R.id.list_comment_arrow);
		listCommentText = (TextView) findViewById(R.id.list_comment_text);
		listCommentRow = findViewById(R.id.setting_list_comment);
		listCommentValueText = (TextView) findViewById(R.id.list_comment_mode);
		listCommentRow.setOnClickListener(new ClickRefreshListener(this));
		// Hides the list-comment row for one distribution channel. Any exception while reading the
		// channel is swallowed, which leaves the row visible.
		try {
			if ("lenovo".equals(articleSettings.getVersionInfo().getChannel())) {
				listCommentRow.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
		int mode = articleSettings.getListCommentMode();
		if (mode < 0 || mode > listCommentValues.length) {
			mode = 0;
		}
		listCommentChoices = getResources().getStringArray(R.array.list_comment_choices);
		// A stored mode of 0 maps to position listCommentValues[0] = 2, the last entry of
		// list_comment_choices.
		this.listCommentIndex = listCommentValues[mode];
		updateListCommentText();

		// 刷新方式 auto/manual
		refreshListText = (TextView) findViewById(R.id.refresh_list_text);
		refreshListArrow = (ImageView) findViewById(R.id.refresh_list_arrow);
		refreshListRow = findViewById(R.id.setting_refresh_list);
		refreshListValueText = (TextView) findViewById(R.id.refresh_list_mode);
		refreshListRow.setOnClickListener(new SettingLClickListener(this));
		refreshListChoices = getResources().getStringArray(R.array.refresh_list_choices);
		int refreshMode = articleSettings.getRefreshListMode();
		if (refreshMode < 0 || refreshMode > refreshListValues.length) {
			refreshMode = 0;
		}
		// A stored mode of 2 maps to position 2 and 0 or 1 swap, following the same self-inverse
		// table rule as the font size.
		refreshListIndex = refreshListValues[refreshMode];
		updateRefreshListText();

		// 加载显示模式
		loadImageText = (TextView) findViewById(R.id.load_image_text);
		loadImageArrow = (ImageView) findViewById(R.id.load_image_arrow);
		loadImageRow = findViewById(R.id.setting_load_image);
		loadImageValueText = (TextView) findViewById(R.id.load_image_mode);
		loadImageRow.setOnClickListener(new SettingKClickListener(this));
		loadImageChoices = getResources().getStringArray(R.array.load_image_choices);
		int flowMode = articleSettings.getFlowMode();
		if (flowMode < 0 || flowMode > loadImageValues.length) {
			flowMode = 0;
		}
		loadImageIndex = loadImageValues[flowMode];
		updateLoadImageText();

		listModeChoices = getResources().getStringArray(R.array.list_mode_choices);

		// 通知
		notifyRow = findViewById(R.id.notify);
		notifyText = (TextView) findViewById(R.id.notify_text);
		notifyBox = (CheckBox) findViewById(R.id.checkbox_notify);
		notifyBox.setChecked(articleSettings.isNotifyEnabled());
		notifyBox.setOnCheckedChangeListener(new SettingAccessCheckListener(this));

		// 互动 interactive
		interactiveRow = findViewById(R.id.interactive);
		interactiveText = (TextView) findViewById(R.id.interactive_text);
		interactiveBox = (CheckBox) findViewById(R.id.checkbox_interactive);
		interactiveBox.setChecked(articleSettings.isInteractiveEnabled());
		interactiveBox.setOnCheckedChangeListener(new SettingOfflineCheckListener(this));

		//收藏后分享
		shareFavorRow = findViewById(R.id.share_when_favor);
		shareFavorText = (TextView) findViewById(R.id.share_when_favor_text);
		shareFavorBox = (CheckBox) findViewById(R.id.checkbox_share_when_favor);
		shareFavorBox.setChecked(articleSettings.isShareWhenFavor());
		shareFavorBox.setOnCheckedChangeListener(new SettingAccess2CheckListener(this));

		//顶踩后分享
		shareDiggRow = findViewById(R.id.share_when_diggbury);
		shareDiggText = (TextView) findViewById(R.id.share_when_diggbury_text);
		shareDiggBox = (CheckBox) findViewById(R.id.checkbox_share_when_diggbury);
		shareDiggBox.setChecked(articleSettings.isShareWhenDiggBury());
		shareDiggBox.setOnCheckedChangeListener(new SettingAccess2800CheckListener(this));
		
		//域名切换
		switchDomainRow = findViewById(R.id.switch_domain);
		switchDomainText = (TextView) findViewById(R.id.switch_domain_text);
		switchDomainBox = (CheckBox) findViewById(R.id.checkbox_switch_domain);
		switchDomainBox.setChecked(articleSettings.isSwitchDomain());
		switchDomainBox.setOnCheckedChangeListener(new SettingAccess3000CheckListener(this));
	}
	
	/**
	 * Picks day or night resources for the feedback button and every row, based on the inherited
	 * nightMode flag. Rows that start a group get head backgrounds, middle rows get center
	 * backgrounds and the last rows get end backgrounds. In night mode the arrows are tinted with
	 * nightColorFilter; in day mode their image resource is set again instead.
	 */
	@Override
	protected void applyTheme() {
		super.applyTheme();
		Resources resource = getResources();
		int textColorRid, feedbackButtonBg;
		if (nightMode) {
			textColorRid = R.color.btn_common_text_night;
			feedbackButtonBg = R.drawable.btn_common_night;
		} else {
			textColorRid = R.color.btn_common_text;
			feedbackButtonBg = R.drawable.btn_common;
		}
		ColorStateList btnTextColor = resource.getColorStateList(textColorRid);
		ViewUtils.setViewBackground(feedbackButton, feedbackButtonBg);
		feedbackButton.setTextColor(btnTextColor);
		ColorFilter cf = null;
		if (nightMode) {
			cf = nightColorFilter;
		}
		if (nightMode) {
			nightModeRow.setBackgroundResource(R.drawable.bg_row_head_night);
			nightModeText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			
			listModeRow.setBackgroundResource(R.drawable.bg_row_head_night);
			listModeText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			
			fontSizeRow.setBackgroundResource(R.drawable.bg_row_center_night);
			fontSizeText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			fontSizeValueText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			fontSizeArrow.setColorFilter(cf);

			listCommentRow.setBackgroundResource(R.drawable.bg_row_center_night);
			listCommentText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			listCommentValueText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			listCommentArrow.setColorFilter(cf);

			refreshListRow.setBackgroundResource(R.drawable.bg_row_center_night);
			refreshListText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			refreshListValueText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			refreshListArrow.setColorFilter(cf);

			loadImageRow.setBackgroundResource(R.drawable.bg_row_center_night);
			loadImageText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			loadImageValueText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			loadImageArrow.setColorFilter(cf);

			clearRow.setBackgroundResource(R.drawable.bg_row_end_night);
			clearText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			cacheSizeText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			clearArrow.setColorFilter(cf);

			notifyRow.setBackgroundResource(R.drawable.bg_row_head_night);
			notifyText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			
			interactiveRow.setBackgroundResource(R.drawable.bg_row_head_night);
			interactiveText.setTextColor(resource.getColor(R.color.setting_item_text_night));

			shareFavorRow.setBackgroundResource(R.drawable.bg_row_center_night);
			shareFavorText.setTextColor(resource.getColor(R.color.setting_item_text_night));

			shareDiggRow.setBackgroundResource(R.drawable.bg_row_end_night);
			shareDiggText.setTextColor(resource.getColor(R.color.setting_item_text_night));

			recommendationRow.setBackgroundResource(R.drawable.bg_row_head_night);
			recommendationText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			recommendationArrow.setColorFilter(cf);
			
			updateRow.setBackgroundResource(R.drawable.bg_row_center_night);
			updateText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			currentVersionText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			updateArrow.setColorFilter(cf);

			switchDomainRow.setBackgroundResource(R.drawable.bg_row_center_night);
			switchDomainText.setTextColor(resource.getColor(R.color.setting_item_text_night));

			useHelpRow.setBackgroundResource(R.drawable.bg_row_end_night);
			useHelpText.setTextColor(resource.getColor(R.color.setting_item_text_night));
			useHelpArrow.setColorFilter(cf);
			copyrightText.setTextColor(resource.getColor(R.color.setting_copyright_night));
			releaseInfoText.setTextColor(resource.getColor(R.color.setting_copyright_night));
		} else {
			nightModeRow.setBackgroundResource(R.drawable.bg_row_head);
			nightModeText.setTextColor(resource.getColor(R.color.setting_item_text));
			
			listModeRow.setBackgroundResource(R.drawable.bg_row_head);
			listModeText.setTextColor(resource.getColor(R.color.setting_item_text));
			
			fontSizeRow.setBackgroundResource(R.drawable.bg_row_center);
			fontSizeText.setTextColor(resource.getColor(R.color.setting_item_text));
			fontSizeValueText.setTextColor(resource.getColor(R.color.setting_item_text));
			fontSizeArrow.setImageResource(R.drawable.arrow_drawer);
			
			listCommentRow.setBackgroundResource(R.drawable.bg_row_center);
			listCommentText.setTextColor(resource.getColor(R.color.setting_item_text));
			listCommentValueText.setTextColor(resource.getColor(R.color.setting_item_text));
			listCommentArrow.setImageResource(R.drawable.arrow_drawer);

			refreshListRow.setBackgroundResource(R.drawable.bg_row_center);
			refreshListText.setTextColor(resource.getColor(R.color.setting_item_text));
			refreshListValueText.setTextColor(resource.getColor(R.color.setting_item_text));
			refreshListArrow.setImageResource(R.drawable.arrow_drawer);
			
			loadImageRow.setBackgroundResource(R.drawable.bg_row_center);
			loadImageText.setTextColor(resource.getColor(R.color.setting_item_text));
			loadImageValueText.setTextColor(resource.getColor(R.color.setting_item_text));
			loadImageArrow.setImageResource(R.drawable.arrow_drawer);

			clearRow.setBackgroundResource(R.drawable.bg_row_end);
			clearText.setTextColor(resource.getColor(R.color.setting_item_text));
			cacheSizeText.setTextColor(resource.getColor(R.color.setting_item_text));
			clearArrow.setImageResource(R.drawable.arrow_drawer);
			
			notifyRow.setBackgroundResource(R.drawable.bg_row_head);
			notifyText.setTextColor(resource.getColor(R.color.setting_item_text));
			
			interactiveRow.setBackgroundResource(R.drawable.bg_row_head);
			interactiveText.setTextColor(resource.getColor(R.color.setting_item_text));

			shareFavorRow.setBackgroundResource(R.drawable.bg_row_center);
			shareFavorText.setTextColor(resource.getColor(R.color.setting_item_text));

			shareDiggRow.setBackgroundResource(R.drawable.bg_row_end);
			shareDiggText.setTextColor(resource.getColor(R.color.setting_item_text));

			recommendationRow.setBackgroundResource(R.drawable.bg_row_head);
			recommendationText.setTextColor(resource.getColor(R.color.setting_item_text));
			recommendationArrow.setImageResource(R.drawable.arrow_drawer);
			
			updateRow.setBackgroundResource(R.drawable.bg_row_center);
			updateText.setTextColor(resource.getColor(R.color.setting_item_text));
			currentVersionText.setTextColor(resource.getColor(R.color.setting_item_text));
			updateArrow.setImageResource(R.drawable.arrow_drawer);

			switchDomainRow.setBackgroundResource(R.drawable.bg_row_center);
			switchDomainText.setTextColor(resource.getColor(R.color.setting_item_text));

			useHelpRow.setBackgroundResource(R.drawable.bg_row_end);
			useHelpText.setTextColor(resource.getColor(R.color.setting_item_text));
			useHelpArrow.setImageResource(R.drawable.arrow_drawer);
			copyrightText.setTextColor(resource.getColor(R.color.setting_copyright));
			releaseInfoText.setTextColor(resource.getColor(R.color.setting_copyright));
		}
	}
	


	/**
	 * Preselects the current position. The list comes from the same string array loaded into
	 * fontSizeChoices, so positions match. A null listener on Cancel only dismisses the dialog,
	 * and the stored value changes only through the item listener.
	 */
	void showFontSizeDialog() {
		int checkedItem = this.fontSizeIndex;
		AlertDialog.Builder builder = articleSettings.createDialogBuilder(this);
		builder.setTitle(R.string.setting_font_size);
		builder.setSingleChoiceItems(R.array.fontsize_choices, checkedItem,
				new SettingDialogItemOneListener(this));
		builder.setCancelable(true);
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	void showListCommentDialog() {
		int checkedItem = this.listCommentIndex;
		AlertDialog.Builder builder = articleSettings.createDialogBuilder(this);
		builder.setTitle(R.string.setting_list_comment);
		builder.setSingleChoiceItems(R.array.list_comment_choices, checkedItem,
				new SettingDialogItemTwoListener(this));
		builder.setCancelable(true);
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	void showRefreshListDialog() {
		int checkedItem = this.refreshListIndex;
		AlertDialog.Builder builder = articleSettings.createDialogBuilder(this);
		builder.setTitle(R.string.setting_refresh_list);
		builder.setSingleChoiceItems(R.array.refresh_list_choices, checkedItem,
				new SettingDialogItemFourListener(this));
		builder.setCancelable(true);
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}
	
	void showLoadImageDialog() {
		int checkedItem = this.loadImageIndex;
		AlertDialog.Builder builder = articleSettings.createDialogBuilder(this);
		builder.setTitle(R.string.setting_load_image);
		builder.setSingleChoiceItems(R.array.load_image_choices, checkedItem,
				new SettingDialogItemThreeListener(this));
		builder.setCancelable(true);
		builder.setNegativeButton(R.string.cancel, null);
		builder.show();
	}

	/**
	 * Indices outside 0..1 are treated as 0 (list mode off). The flag is only raised when the new
	 * mode differs from the stored one, so re-selecting the current mode causes no save.
	 */
	protected void setListMode(int index) {
		if (index < 0 || index > 1)
			index = 0;
		boolean mode = index > 0;
		if (mode != articleSettings.isListMode()) {
			articleSettings.setListMode(mode);
			settingsChanged = true;
		}
	}
	/**
	 * Ignores indices outside the table. For a valid index it logs the event, stores the mapped
	 * value (index 2 stores fontSizeValues[2] = 2) and keeps the index so the label and the next
	 * dialog preselection agree.
	 */
	protected void setFontSize(int index) {
		if (index >= 0 && index < fontSizeValues.length) {

			if (index == 0) {
				logEvent("font_small");
			} else if (index == 1) {
				logEvent("font_middle");
			} else if (index == 2) {
				logEvent("font_big");
			} else if (index == 3) {
				logEvent("font_extra_large");
			}
			settingsChanged = true;

			this.fontSizeIndex = index;
			articleSettings.setFontSize(fontSizeValues[index]);
			updateFontSizeText();
		}
	}
	
	/**
	 * Position 0 logs "list_comment_off" and stores listCommentValues[0] = 2. The stored number is
	 * therefore not the position.
	 */
	void setListComment(int index){
		if (index >= 0 && index < listCommentValues.length) {
			if (index == 0) {
				logEvent("list_comment_off");
			} else if (index == 1) {
				logEvent("list_comment_friend");
			} else if (index == 2) {
				logEvent("list_comment_all");
			} 
			settingsChanged = true;

			this.listCommentIndex = index;
			articleSettings.setCommentMode((listCommentValues[index]));
			updateListCommentText();
		}
	}

	/**
	 * Same pattern as setFontSize: index 0 stores refreshListValues[0] = 1 and index 1 stores 0.
	 */
	void setRefreshList(int index) {
		if (index >= 0 && index < refreshListValues.length) {

			if (index == 0) {
				logEvent("refresh_auto");
			} else if (index == 1) {
				logEvent("refresh_wifi");
			} else if (index == 2) {
				logEvent("refresh_manual");
			}
			settingsChanged = true;

			this.refreshListIndex = index;
			articleSettings.setRefreshMode(refreshListValues[index]);
			updateRefreshListText();
		}
	}

	/**
	 * Index 0 stores loadImageValues[0] = 1 and index 1 stores 0, while the logged event names
	 * follow the position.
	 */
	void setLoadImage(int index) {
		if (index >= 0 && index < loadImageValues.length) {

			if (index == 0) {
				logEvent("bandwidth_big");
			} else if (index == 1) {
				logEvent("bandwidth_normal");
			} else if (index == 2) {
				logEvent("bandwidth_small");
			} 
			settingsChanged = true;

			this.loadImageIndex = index;
			articleSettings.setLoadImage((loadImageValues[index]));
			updateLoadImageText();
		}
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException if fontSizeIndex is past the end of fontSizeChoices.
	 * The setters keep the index inside the value table, which has to be no longer than the choice
	 * array.
	 */
	protected void updateFontSizeText() {
		fontSizeValueText.setText(fontSizeChoices[this.fontSizeIndex]);
	}
	
	void updateListCommentText(){
		listCommentValueText.setText(listCommentChoices[this.listCommentIndex]);
	}

	protected void updateRefreshListText() {
		refreshListValueText
				.setText(refreshListChoices[this.refreshListIndex]);
	}

	protected void updateLoadImageText() {
		loadImageValueText.setText(loadImageChoices[this.loadImageIndex]);
	}

	/**
	 * Until the settings object reports ready, -1 is passed along so the label shows " - " rather
	 * than a stale or zero size.
	 */
	protected void updateCacheSizeText() {
		if (isViewDestroyed())
			return;
		if (cacheSizeText != null) {
			if (articleSettings.isReady()) {
				updateCacheSize(articleSettings.getTotalCounter());
			} else {
				updateCacheSize(-1L);
			}
		}
	}
	
	/**
	 * Formats bytes with 1024-based units: 1572864 becomes "1.50MB", 2048 becomes "2.00KB", 512
	 * becomes "512B", and any negative value becomes " - ". The result is then placed into the
	 * cache_size_fmt template.
	 */
	void updateCacheSize(long cacheSize) {
		String value;
		if (cacheSize < 0) {
			value = " - ";
		} else if (cacheSize >= 1024 * 1024) {
			value = String.format("%.2fMB", (cacheSize / (1024.0f * 1024.0f)));
		} else if (cacheSize >= 1024) {
			value = String.format("%.2fKB", (cacheSize / (1024.0f)));
		} else {
			value = String.format("%dB", cacheSize);
		}
		String cacheFmt = getString(R.string.cache_size_fmt);
		cacheSizeText.setText(String.format(cacheFmt, value));
	}

	/**
	 * Clears the flag before writing, so a change made after this call raises it again and is
	 * saved on the next pause. Pending settings are flushed before the immediate save.
	 */
	protected void saveSettings() {
		if (isViewDestroyed() || !settingsChanged)
			return;
		settingsChanged = false;
		articleSettings.flushPendingSettings();
		articleSettings.saveSettingsNow(BaseSettingActivity.this);
	}

	/**
	 * Only the positive button carries a listener, clearConfirmListener. Cancel or back simply
	 * dismisses the dialog.
	 */
	final void showClearCacheDialog() {
		AlertDialog.Builder builder = articleSettings.createDialogBuilder(this);
		builder.setTitle(R.string.tip);
		builder.setMessage(R.string.hint_confirm_clear);
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.confirm, clearConfirmListener);
		builder.setCancelable(true);
		builder.show();
	}

	final void checkVersion() {
		logEvent("check_version");
		updateManager.checkVersion();
	}

	final void clearCache() {
		logEvent("clear_cache");
		updateManager.clearCache();
	}

	final void showInteractiveDialog() {
		AlertDialog.Builder builder = articleSettings.createDialogBuilder(this);
		builder.setTitle(R.string.tip);
		builder.setMessage(R.string.hint_interactive_setting);
		builder.setNegativeButton(R.string.cancel, new SettingDialogConfirmListener(BaseSettingActivity.this));
		builder.setPositiveButton(R.string.close, new DisableOptionDialogListener(BaseSettingActivity.this));
		builder.setCancelable(true);
		builder.show();
	}
	
	/**
	 * Applies the night mode just switched on this screen at once.
	 */
	void onNightModeToggled() {
		// Reads the stored toggle rather than the checkbox, so the screen follows whatever
		// ArticleAppData now holds before the theme is re-applied.
		nightMode = articleSettings.isNightModeToggled();
		refreshTheme();
	}

	void setDiggShareEnabled(boolean enabled) {
		settingsChanged = true;
		articleSettings.setShareWhenDiggBury(enabled);
		if (enabled) {
			logEvent("digg_share_on");
		} else {
			logEvent("digg_share_off");
		}
	}
	
	/**
	 * Besides storing the switch, this records that the favor-share option has been shown,
	 * whichever way it was set.
	 */
	void setFavShareEnabled(boolean enabled) {
		settingsChanged = true;
		articleSettings.setShareWhenFavor(enabled);
		articleSettings.setShareWhenFavorShowed(true);
		if (enabled) {
			logEvent("fav_share_switcher_on");
		} else {
			logEvent("fav_share_switcher_off");
		}
	}

	void setNotifyEnabled(boolean enabled) {
		articleSettings.setNotifyEnabled(Boolean.valueOf(enabled));
		settingsChanged = true;
		if (enabled) {
			logEvent("notify_on");
		} else {
			logEvent("notify_off");
		}
	}
	
	void setShakeHandEnabled(boolean enabled) {
		settingsChanged = true;
		articleSettings.setSwitchDomain(enabled);
	}
	
	/**
	 * Returns early if the view is destroyed or no AdManager instance is available. Otherwise it
	 * looks up the "setting_app_recommend" item and lets bindRecommendation decide whether the row
	 * is visible.
	 */
	private void loadRecommendation(){
		if (isViewDestroyed()) {
			return;
		}
		AdManager manager = AdManager.getInstance(this);
		if(manager == null){
			return;
		}
		View view = recommendationRow;
		if(view != null){
			AdItem recommend = manager.getAdItem("setting_app_recommend", null);
			bindRecommendation(recommend, view);
		}
	}
	
	/**
	 * Accepts only an item whose key is "setting_app_recommend" and whose type is "own_applist" or
	 * "wap_app". A null item is rejected.
	 */
	private boolean isRecommendable(AdItem ad){
		if(ad == null || !"setting_app_recommend".equals(ad.key)
				|| (!"own_applist".equals(ad.type) && !"wap_app".equals(ad.type))){
			return false;
		}
		return true;
	}
	
	/**
	 * Stores the accepted item as a view tag under R.id.recommendation, which onRecommendClick
	 * reads back. A rejected item hides the row and leaves any older tag in place.
	 */
	private void bindRecommendation(AdItem ad, View view){
		if(!isRecommendable(ad)){
			view.setVisibility(View.GONE);
		}else{
			view.setTag(R.id.recommendation, ad);
			view.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Does nothing unless the tag holds an AdItem. Any exception from opening the item is
	 * swallowed, so a failing click has no visible effect.
	 */
	void onRecommendClick(View view){
		try {
			if(isViewDestroyed()){
				return;
			}
			Object tag = view.getTag(R.id.recommendation);
			if(tag == null || !(tag instanceof AdItem)){
				return;
			}
			logEvent("recommend_button");
			AdItem ad = (AdItem) tag;
			ArticleAppData.openAdItem(this, ad);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Shows the "new version" dot only when a NetworkState instance exists and reports an update;
	 * otherwise the dot is hidden.
	 */
	private void updateUpdateRow(){
		if(isViewDestroyed()){
			return;
		}
		NetworkState networkState = NetworkState.getInstance();
		if(networkState != null && networkState.isUpdateAvailable()){
			versionNewDot.setVisibility(View.VISIBLE);
		} else {
			versionNewDot.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Built during field initialisation, before initViews runs, so the listeners already exist
	 * when initViews attaches them.
	 */
	private View.OnClickListener feedbackClickListener = new FeedbackClickListener(this);
	private DialogInterface.OnClickListener clearConfirmListener = new SettingConfirmClickListener(this);

	/**
	 * When this is the task's only activity, finishing would leave the app, so the package's
	 * launch intent is started instead. Otherwise the slide-out animation plays as the screen
	 * closes.
	 */
	@Override
	public void onBackPressed() {
		if (isFinishing()) {
			return;
		}
		Intent intent = null;
		if(this.isTaskRoot()){
			intent = IntentUtils.getLaunchIntent(this, getPackageName());
		}
		this.finish();
		if(intent != null){
			startActivity(intent);
		}else {
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (articleSettings != null) {
			articleSettings.removeSettingsListener(this);
			articleSettings.removeCacheSizeListener(this);
		}
	}

	/**
	 * Saving here rather than on each change groups several edits into one write.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		saveSettings();
	}
	
	

	/**
	 * Every resume logs "enter" and refreshes the update dot and the cache label, since both can
	 * change while another screen is in front.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		logEvent("enter");
		updateUpdateRow();
		updateCacheSizeText();
		SplashAdActivity.showSplashAdIfNeeded(this,firstResume && this.fromNotification);
		firstResume = false;
	}

	@Override
	public void onUpdateStateChanged() {
		updateUpdateRow();
	}

	/**
	 * The type argument is ignored; any cache-size report replaces the label.
	 */
	@Override
	public void onCacheSizeUpdate(int type, long cacheSize) {
		if (isViewDestroyed()) {
			return;
		}
		if (cacheSizeText != null) {
			updateCacheSize(cacheSize);
		}
	}

	@Override
	public void onNetworkChanged() {
		if(isViewValid()){
			updateUpdateRow();
		}
	}

	/**
	 * Returns early while the view is not valid or before articleSettings is assigned. Otherwise
	 * it installs a new ShareAction built on this activity.
	 */
	@Override
	public void onConfigChanged() {
		if(!isViewValid()||articleSettings==null){
			return;
		}
		ShareAction shareAction = new ShareAction(this);
		articleSettings.setShareAction(shareAction);
	}

	/**
	 * Every event from this screen is logged under the "more_tab" category.
	 */
	protected void logEvent(String event) {
		 EventLogger.onEvent(this, "more_tab", event);
	}
}
