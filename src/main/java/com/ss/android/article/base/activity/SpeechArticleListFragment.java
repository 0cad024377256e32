/*
 * Runs a pull-to-refresh article list with a per-row action popup (favourite, dislike, read
 * aloud), a timed notice bar with an undo link, and a text-to-speech player that reads each
 * article's title and abstract in turn. A row's popup stores the row in pendingItem and
 * clickedPosition, and the favourite, dislike and speak handlers read those fields. Reading starts
 * with initTts, continues in onInit and onTabShown, and then goes through speakCurrent. Each
 * finished utterance reaches the main-looper handler as MSG_SPEECH_EVENT, which 1500 ms later
 * posts MSG_HIDE_NOTIFY to advance with playNext. The items list and currentIndex are shared by
 * the list, the adapter and the player, and currentIndex also serves as the utterance id.
 */
package com.ss.android.article.base.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.article.base.app.ArticleActionHandler;
import com.ss.android.article.base.app.ArticleAdapter;
import com.ss.android.article.base.app.ActionCallback;
import com.ss.android.article.base.app.Article;
import com.ss.android.article.base.app.ArticleItem;
import com.ss.android.article.base.app.FeedAdInfo;
import com.ss.android.article.base.app.ListState;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.ImpressionTracker;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.PackageUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AdTracker;
import com.ss.android.newmedia.ad.AdEventTask;
import com.ss.android.newmedia.app.ListExposureHelper;
import com.ss.android.newmedia.data.AdItem;
import com.ss.android.sdk.ShareDialog;
import com.ss.android.sdk.activity.BrowserActivity;
import com.ss.android.sdk.app.BookmarkManager;
import com.ss.android.sdk.app.SessionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Abstract base that subclasses complete with a layout id, row binding, event logging and a
 * player-state hook. The class is its own audio-focus listener, engine init listener, speech-done
 * handler, row action callback and message handler, so all those callbacks reach the same instance
 * and share its fields.
 */
public abstract class SpeechArticleListFragment extends BaseFragment implements AudioManager.OnAudioFocusChangeListener, TextToSpeech.OnInitListener, SpeechDoneHandler, ActionCallback, MessageHandler
{
	private static final String TAG = "ArticleListFragment";
    
    /**
     * When handled while the player dialog is showing, this advances to the next article. Every
     * manual navigation removes it first, so a stale auto-advance cannot skip an extra article.
     */
    protected static final int MSG_HIDE_NOTIFY = 102;
    /**
     * Carries a finished utterance id from the engine callback to the main looper, where
     * handleMessage compares it with currentIndex.
     */
    protected static final int MSG_SPEECH_EVENT = 103;
	/**
	 * Delay in milliseconds between the end of one article and the start of the next.
	 */
	protected static final int TTS_REPORT_SUCCESS_INTERVAL = 1500;
	
	protected Context context;
	
	private final int sectionLimit = 200;
	protected int sectionHeight;
	protected ArticleAppData appConfig;
	protected boolean nightMode;
	
	protected PullToRefreshListView pullListView;
	protected ListView listView;
	protected ArticleAdapter adapter;
	
	protected ListFooter footerHolder;
	protected TextView footLoadingText;
	protected TextView footMoreText;
	protected Animation dislikeAnim;
	
	protected View notifyView;
	protected TextView notifyText;
	protected View notifyCancelLayout;
	protected View notifyDivider;
	protected TextView notifyCancelText;
	
	protected WindowManager windowManager;
	/**
	 * Held weakly; onInit, initTts and onDestroy each dismiss the dialog if it is still reachable
	 * and then clear the reference.
	 */
	protected WeakReference initDialog;
	
	protected Dialog playerDialog;
	private View preButton;
	private View nextButton;
	View playButton;
	private TextView playText;
	private AudioManager audioManager;
	/**
	 * Null until initTts runs, and set back to null when isLoading shuts the engine down, so each
	 * use checks it first.
	 */
	protected TextToSpeech tts;
	String speechText;
	/**
	 * True only after onInit succeeded and the engine reported Chinese as available; onSpeakClick
	 * rebuilds the player only while it is set.
	 */
	protected boolean ttsReady;
	/**
	 * Set when engine init failed. initTts checks it right after building the engine, so a failure
	 * reported during construction still brings up the install or settings prompt.
	 */
	protected boolean ttsInitPending;
	/**
	 * Whether a completion listener is already registered on the current engine; it is reset when
	 * the engine is shut down, so a new engine gets its own listener.
	 */
	protected boolean speakStarted;
	protected boolean pendingFlag;
	protected int lastPosition;
	/**
	 * Index into items of the article being read. It doubles as the utterance id, so a done
	 * callback for any other index is ignored.
	 */
	protected int currentIndex;
	protected String restTip;
	protected AdItem pendingTip;
	/**
	 * Backing list handed to the adapter through setItems; removals and re-insertions edit it
	 * first and then push it to the adapter.
	 */
	protected final List<ArticleItem> items = new ArrayList<ArticleItem>();
	protected final com.ss.android.article.base.app.ListState cacheHolder = new com.ss.android.article.base.app.ListState();
	
	protected ShareDialog adController;
	protected SessionManager userSession;
	protected ArticleActionHandler feedbackManager;
	protected BookmarkManager bookmarkManager;
	
	protected ImpressionTracker netStateMonitor;
	protected boolean hasInit = false;
	protected boolean hasLoaded = false;
	/**
	 * Row chosen in the action popup; favourite, dislike and speak act on it, and toggleDislike
	 * clears it when done.
	 */
	protected ArticleItem pendingItem = null;
	/**
	 * Last disliked row, kept so the cancel link in the dislike notice can put it back;
	 * moveHeldItem consumes it.
	 */
	protected ArticleItem dislikedItem = null;
    /**
     * Adapter position of the row whose popup was opened; onSpeakClick starts reading from it.
     */
    protected int clickedPosition = 0;
    protected WeakReference dislikeWindow;
	/**
	 * True between a focus request in getCategory and abandonFocus; a focus gain is acted on only
	 * while it is set.
	 */
	private boolean focusRequested;
	protected ListExposureHelper exposureHelper;
	
	protected UiHandler handler;
	
	public SpeechArticleListFragment()
	{
		// Bound to the main looper so messages posted from the engine's callback thread are
		// handled on the UI thread.
		handler = new UiHandler(Looper.getMainLooper(), this);
	}
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
	{
        super.onActivityCreated(savedInstanceState);
        
        // Per-view state is reset here because the fragment can get a new activity and views after
        // its old ones were destroyed.
        hasInit = false;
        hasLoaded = false;
        
        // Starting from day mode means the first onResume applies the night theme if the setting
        // is on.
        nightMode = false;
        
        ttsReady = false;
        ttsInitPending = false;
        
        speakStarted = false;
        pendingFlag = false;
        lastPosition = -2;
        currentIndex = 0;
        focusRequested = false;
        
        context = getActivity();
        sectionHeight = context.getResources().getDimensionPixelSize(R.dimen.section_height);
        appConfig = ArticleAppData.getInstance2();
        
        items.clear();
        cacheHolder.clear();
        
        windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        feedbackManager = new com.ss.android.article.base.app.ArticleActionHandler(context, appConfig, null, null);
        bookmarkManager = new BookmarkManager(context, this, appConfig, false);
        netStateMonitor = new ImpressionTracker(getActivity());
		userSession = SessionManager.getInstance();
        // If the lookup throws, audioManager stays null, getCategory and abandonFocus do nothing,
        // and speech still plays without focus handling.
        try
        {
        	audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e)
        {
        }
    }

	@Override
	public void onDestroy() {
		
        if (exposureHelper != null) {
            exposureHelper.release();
        }
		
		if (netStateMonitor != null)
		{
			netStateMonitor.release();
		}
		
		// The init dialog may already have been collected, so the weak reference is checked before
		// dismissing.
		if (initDialog != null)
		{
			Dialog dialog = (Dialog) initDialog.get();
			if (dialog != null)
				dialog.dismiss();
			initDialog = null;
		}
		if (playerDialog != null)
		{
			playerDialog.dismiss();
			playerDialog = null;
		}
		adController = null;
		bookmarkManager = null;
		// Stops speech and releases the engine; the tts field itself keeps the shut-down instance.
		if (tts != null)
		{
			tts.stop();
			tts.shutdown();
		}
		abandonFocus();
		super.onDestroy();
	}
	
	@Override
	public void onResume() 
	{
		if (netStateMonitor != null)
		{
			netStateMonitor.resume();
		}
		super.onResume();
		// Checked on every resume because the setting can change while another screen is in front;
		// onNightModeChanged applies colours only when the value differs from nightMode.
		onNightModeChanged();
	}
	
    /**
     * Creates the exposure helper lazily on first use and returns without checking anything when
     * the fragment has no activity.
     */
    protected void showExposure(int firstVisiblePos, int rangeSize) {
        if (exposureHelper == null) {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            exposureHelper = new ListExposureHelper(activity);
        }
        
        if (listView != null) {
            exposureHelper.checkVisibleItems(listView, firstVisiblePos, rangeSize);
        }
    }

	public void onNightModeChanged()
	{
		if (hasLoadedCheck())
		{
			Activity activity = getActivity();
			if (activity == null)
				return;
			
			boolean isNightMode = appConfig.isNightModeToggled();
			if (nightMode != isNightMode)
			{
				nightMode = isNightMode;
				applyNightTheme(activity.getResources(), nightMode);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (!hasLoadedCheck())
			return;
		
		// The bookmark manager consumes its own request codes; any other code goes to the default
		// handling.
		if (bookmarkManager.handleActivityResult(requestCode))
		{
			return;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void dismissPlayer()
	{
		if (playerDialog != null && playerDialog.isShowing())
		{
			playerDialog.dismiss();
		}
	}
	
	/**
	 * Closes a row's action popup (favourite, dislike, read aloud) if it is showing.
	 */
	void dismissDislikeWindow()
	{
		PopupWindow window = (dislikeWindow != null) ? (PopupWindow)dislikeWindow.get() : null;
		if (window != null && window.isShowing())
			window.dismiss();
		dislikeWindow = null;
	}
	
	/**
	 * Whether the fragment's views are still there to be used.
	 */
	protected boolean hasLoadedCheck()
	{
		return isViewValid();
	}
	
	/**
	 * Loads the next page of the list, which the footer's "more" asks for; the lists that page
	 * override it.
	 */
	protected void loadMore()
	{
	}
	
	/**
	 * Flips the favourite flag of pendingItem's article, keeps repinCount in step, shows a toast
	 * and reports action 4 (favourite) or 5 (unfavourite) with pendingItem.adId. pendingItem is
	 * not cleared here.
	 */
	protected void toggleFavor()
	{
		if (pendingItem != null)
		{
			Article article = pendingItem.article;
			if (article != null)
			{
				long categoryId = pendingItem.adId;
				article.userRepin = !article.userRepin;
				if (article.userRepin)
				{
					onEventWithFlag("favorite_menu", false);
				}
				else
				{
					onEventWithFlag("unfavorite_menu", false);
				}
				
				int actionId;
				if (article.userRepin)
				{
					article.repinCount++;
					actionId = 4;
					// These calls show a short notice for the favourite change.
					ViewUtils.showToast(context, R.string.toast_favor);
				}
				else
				{
					article.repinCount--;
					// A count already at 0 would drop to -1, so it is reset to 0.
					if (article.repinCount < 0)
					{
						article.repinCount = 0;
					}
					actionId = 5;
					ViewUtils.showToast(context, R.string.toast_unfavor);
				}
				
				appConfig.setFavorTime(System.currentTimeMillis());
				
				List shares = userSession.getShareTargets();
				// With sharing on favourite enabled and at least one share target, the action is
				// sent with those targets and the bookmark call is skipped; otherwise the plain
				// action is sent and the bookmark manager records the favourite.
				if (article.userRepin)
				{
					if (appConfig.isShareWhenFavor() && !shares.isEmpty())
					{
						feedbackManager.sendItemAction(actionId, article, categoryId, shares);
					}
					else
					{
						feedbackManager.sendItemAction(actionId, article, categoryId);
						bookmarkManager.onFavor(article, categoryId);
					}
				}
				else
				{
					feedbackManager.sendItemAction(actionId, article, categoryId);
				}
				
				if (adapter != null)
					adapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Flips the dislike flag of pendingItem's article and reports action 9 or 10. A new dislike
	 * shows the undo notice and removes the row, with an animation when it is on screen and at
	 * once otherwise. An undislike only redraws the list. pendingItem is cleared at the end.
	 */
	protected void toggleDislike()
	{
		if (pendingItem != null)
		{
			Article article = pendingItem.article;
			if (article != null)
			{
				long categoryId = pendingItem.adId;
				article.userDislike = !article.userDislike;
				if (article.userDislike)
				{
					onEventWithFlag("dislike_menu", false);
				}
				else
				{
					onEventWithFlag("undislike_menu", false);
				}
				
				int actionId = article.userDislike ? 9 : 10;
				feedbackManager.sendItemAction(actionId, article, categoryId);
				
				boolean updateList = false;
				if (article.userDislike)
				{
					showDislikeNotify(pendingItem);
					
					// Maps the data index to a list position and then to a child index among the
					// laid-out views. Example: list position 12, first visible 10 and one header
					// view give child 12 - 10 + 1 = 3.
					int position = adapter.indexOfItem(pendingItem);
					if (position >= 0)
						position = adapter.getListPosition(position);
					int firstVisible = listView.getFirstVisiblePosition();
					int lastVisible = listView.getLastVisiblePosition();
					if (position >= 0 && (position >= firstVisible) && (position <= lastVisible))
					{
						position = position - firstVisible + listView.getHeaderViewsCount();
						// Guards against a child index outside the views currently laid out.
						if (position >= 0 && position < listView.getChildCount())
						{
							View itemView = listView.getChildAt(position);
							updateList = true;
							
							// Collapses the row from its height to 1 px over 200 ms. The listeners
							// get the fragment and the view, and the adapter is given the animator
							// for that view.
							ValueAnimator animator = ValueAnimator.ofInt(itemView.getHeight(), 1).setDuration(200L);
							animator.addUpdateListener(new CollapseUpdateListener(this, itemView));
							animator.addListener(new CollapseEndListener(this, itemView));
							animator.start();
							adapter.bindAnimator(itemView, animator);
						}
					}
					
					// item is not on screen, so drop it without animating
					if (!updateList)
					{
						items.remove(pendingItem);
						refreshAfterChange();
						updateList = true;
					}
				}
				
				// Only the undislike path reaches this with updateList false, because the dislike
				// path always sets it.
				if (!updateList && adapter != null)
				{
					adapter.notifyDataSetChanged();
				}
				
				pendingItem = null;
			}
		}
	}
	
	/**
	 * Returns the tag last set by showNotifyView (0 plain, 1 tip, 2 dislike), or 0 when the notice
	 * view is missing or its tag is not an Integer.
	 */
	protected int getCurrentTag()
	{
		int tag = 0;
		if (notifyView != null)
		{
			Object tagValue = notifyView.getTag();
			if (tagValue instanceof Integer)
				tag = (Integer)tagValue;
		}
		
		return tag;
	}

	/**
	 * Plain notice from a string resource with tag 0; with auto it is scheduled to end after 1500
	 * ms.
	 */
	protected void showNotifyResId(int resId, boolean auto)
	{
		showNotifyView(0, null, resId, auto, 1500, false, 0);
	}
	
	protected void showNotifyTip(int resId)
	{
		showNotifyResId(resId, true);
	}
	
	protected void showNotifyText(String text, boolean auto)
	{
		showNotifyView(0, text, 0, auto, 1500, false, 0);
	}
	
	protected void showNotifyMessage(String text)
	{
		showNotifyText(text, true);
	}
	
	/**
	 * Remembers the item for undo and shows a 5-second notice with tag 2 and a cancel-dislike
	 * link; the message differs when a user is logged in.
	 */
	protected void showDislikeNotify(ArticleItem item)
	{
		if (hasLoadedCheck() && item != null)
		{
			dislikedItem = item;
			int resId = R.string.toast_dislike_success_anonymous;
			if (userSession != null && userSession.isLogin())
			{
				resId = R.string.toast_dislike_success;
			}
			showNotifyView(2, null, resId, true, 5000, true, R.string.label_cancel_dislike);
		}
	}
	
	/**
	 * Shows the notice only when there is text or a positive resource id, and text wins over
	 * resId. The tag tells the click and cancel handlers which kind of notice is up. Any delayed
	 * run of hideNotifyTask is removed first, so an older notice's timer cannot end this one
	 * early; with auto the task is posted again after time milliseconds.
	 */
	protected void showNotifyView(int tag, String text, int resId, boolean auto, long time, boolean showCancel, int resIdCancel)
	{
		if (hasLoadedCheck() && notifyView != null && ((text != null) || (resId > 0)))
		{
			notifyView.setTag(tag);
			notifyView.removeCallbacks(hideNotifyTask);
			if (text != null)
				notifyText.setText(text);
			else
				notifyText.setText(resId);
			notifyCancelLayout.setVisibility(showCancel ? View.VISIBLE : View.GONE);
			if (showCancel)
			{
				// A resIdCancel of 0 falls back to the generic close label.
				final int labelResId = (resIdCancel == 0) ? R.string.label_cancel_close : resIdCancel;
				notifyCancelText.setText(labelResId);
			}
			notifyView.setVisibility(View.VISIBLE);
			if (auto)
			{
				notifyView.postDelayed(hideNotifyTask, time);
			}
		}
	}
	
	/**
	 * Hides the notice and drops its pending timer.
	 */
	protected void hideNotifyView(int tag)
	{
		if (hasLoadedCheck() && (notifyView != null))
		{
			notifyView.setVisibility(View.GONE);
			notifyView.removeCallbacks(hideNotifyTask);
		}

	}
	
	protected void hideNotify()
	{
		hideNotifyView(0);
	}
	
	protected abstract int getLayoutId();
	
	protected abstract void onPlayerStateChanged();
	
	/**
	 * Updates the player's previous and next buttons. If the player is showing with an unselected
	 * play button and a silent engine, it moves on to the next article so reading goes on after
	 * the list changed. It then reloads all items and always returns -1, since no preferred row is
	 * passed.
	 */
	protected final int refreshAfterChange()
	{
		updatePlayerButtons();
		if (playerDialog != null && playerDialog.isShowing() && (playButton != null) && (tts != null) && (!playButton.isSelected()) && (!tts.isSpeaking()))
		{
			playNext(false);
		}
		
		return refreshItems(-1, true);
	}
	
	/**
	 * Drops deleted articles, and disliked ones when isSpeakable returns true, then pushes the
	 * list to the adapter and calls onPlayerStateChanged. Returns preferedPos, moved to the
	 * preferred item's new index if removals shifted it. Example: with items A, B, C, preferedPos
	 * 2 and B disliked, B is removed and 1 is returned. If the preferred item itself was removed,
	 * the original index comes back.
	 */
	protected final int refreshItems(int preferedPos, boolean forceReload)
	{
		int position = preferedPos;
		if (items != null)
		{
			// On a light refresh the visible children are tagged as reused before the adapter is
			// notified.
			if (!forceReload)
				markReusedViews();
			
			ArticleItem preferedItem = null;
			if ((position >= 0) && (position < items.size()))
			{
				preferedItem = items.get(position);
			}
			
			boolean speakable = isSpeakable();
			boolean removed = false;
			boolean needReload = forceReload;
			for (Iterator<ArticleItem> iterator = items.iterator(); iterator.hasNext();)
			{
				ArticleItem item = iterator.next();
				if ((item != null) && item.isArticle())
				{
					Article article = item.article;
					if (article != null && (article.deleted || (speakable && article.userDislike)))
					{
						iterator.remove();
						removed = true;
					}
				}
			}
			
			// Any removal forces a full setItems instead of a plain change notice.
			if (removed)
			{
				needReload = true;
				if (preferedItem != null)
				{
					int index = items.indexOf(preferedItem);
					if (index >= 0)
						position = index;
				}
			}
			
			if (adapter != null)
			{
				if (needReload)
					adapter.setItems(items);
				else
					adapter.notifyDataSetChanged();
			}
			
			onPlayerStateChanged();
		}
		
		return position;
	}
	
	protected final int reloadItems(int preferedPos)
	{
		return refreshItems(preferedPos, true);
	}
	
	/**
	 * Posted with a delay on the notice view by showNotifyView, and removed whenever a notice is
	 * shown or hidden.
	 */
	protected Runnable hideNotifyTask = new PlayerTickTask(this);
	
	protected void reportEvent(String event)
	{
		onEventWithFlag(event, true);
	}
	
	/**
	 * Handles a tap on the notice text by its tag, and only tag 1, the tip, does anything. It
	 * tries the tip's open and web URLs first, falls back to the tip's own click handling, logs
	 * the click, and clears pendingTip in every tag-1 case.
	 */
	protected void handleNotifyAction(int tag)
	{
		if (hasLoadedCheck())
		{
			Activity activity = getActivity();
	
			switch (tag)
			{
			case 1:
				{
					if (activity != null && pendingTip != null)
					{
						if (AdsAppActivity.start(activity, pendingTip.openUrl, pendingTip.webUrl))
						{
						}
						else if (pendingTip.handleClick(activity))
						{
						}
						
						EventLogger.onEventWithValue(activity, "notify", "tips_click", pendingTip.id, 0);
					}
					pendingTip = null;
				}
				break;
			}
		}
	}

    /**
     * A cancel tap on the dislike notice (tag 2) puts the disliked row back.
     */
    protected void handleNotifyCancel(int viewTag) {
        if (hasLoadedCheck()) {
            switch (viewTag) {
            case 2:
                moveHeldItem();
                break;
            }
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The subclass layout must provide notify_view with its text, cancel layout and cancel
		// views, and a pull-to-refresh list with id listview. These are used without null checks,
		// while the divider is checked before use in applyNightTheme.
		View view = inflater.inflate(getLayoutId(), container, false);
		notifyView = view.findViewById(R.id.notify_view);
		notifyText = (TextView)notifyView.findViewById(R.id.notify_view_text);
		notifyCancelLayout = notifyView.findViewById(R.id.notify_view_cancel_layout);
		notifyDivider = notifyView.findViewById(R.id.notify_view_divider);
		notifyCancelText = (TextView)notifyView.findViewById(R.id.notify_view_cancel);
		notifyCancelText.setOnClickListener(new NotifyCancelClickListener(this));
		notifyText.setOnClickListener(new NotifyTextClickListener(this));
		
		pullListView = (PullToRefreshListView)view.findViewById(R.id.listview);
		// Lets the list scroll while a refresh is running.
		pullListView.setScrollingWhileRefreshingEnabled(true);
		listView = pullListView.getRefreshableView();
		
		View footerView = inflater.inflate(R.layout.list_footer, listView, false);
		footLoadingText = (TextView)footerView.findViewById(R.id.ss_text);
		footMoreText = (TextView)footerView.findViewById(R.id.ss_more);
		View footerContent = footerView.findViewById(R.id.ss_footer_content);
		footerHolder = new ListFooter(this, footerContent);
		// The footer is added with no data and as not selectable, then reset to its starting
		// state.
		listView.addFooterView(footerView, null, false);
		footerHolder.reset();
		return view;
	}
	
	/**
	 * Switches the notice, footer and pull-header colours between day and night resources.
	 */
	protected void applyNightTheme(final Resources res, final boolean nightMode)
	{
		ViewUtils.setBackgroundResource(notifyView, nightMode ? R.drawable.bg_notify_night : R.drawable.bg_notify);
		if (notifyDivider != null)
			ViewUtils.setBackgroundResource(notifyDivider, nightMode ? R.color.notify_view_divider_night : R.color.notify_view_divider);
		notifyText.setTextColor(res.getColor(nightMode ? R.color.list_notify_text_night : R.color.list_notify_text));
		notifyCancelText.setTextColor(res.getColor(nightMode ? R.color.list_notify_text_night : R.color.list_notify_text));
		footLoadingText.setTextColor(res.getColor(nightMode ? R.color.list_foot_loading_night : R.color.list_foot_loading));
		pullListView.getLoadingLayoutProxy().setTextColor(res.getColor(nightMode ? R.color.pull_list_head_text_night : R.color.pull_list_head_text));
	}
	
	/**
	 * Engine init callback. On success it sets the language and, if Chinese is available, marks
	 * the engine ready and opens the player. On failure it sets ttsInitPending, which initTts
	 * turns into the install or settings prompt when this ran before the constructor returned. A
	 * later failure is seen by onSpeakClick, since ttsReady stays false.
	 */
	@Override
	public void onInit(int status)
	{
		ttsReady = false;
		ttsInitPending = false;
		if (hasLoadedCheck())
		{
			if (initDialog != null && initDialog.get() != null)
			{
				((Dialog)initDialog.get()).dismiss();
				initDialog = null;
			}
			if (status == TextToSpeech.SUCCESS)
			{
				if (tts != null)
					tts.setLanguage(Locale.CHINA);

				if (onPullRefresh())
				{
					ttsReady = true;
					onTabShown();
				}
			}
			else
			{
				ttsInitPending = true;
			}
		}
	}

	/**
	 * Runs on the main looper and ignores messages once the view is gone.
	 */
	@Override
	public void handleMessage(Message msg)
	{	
		if (!hasLoadedCheck())
			return;
		
		switch (msg.what)
		{
		case MSG_HIDE_NOTIFY:
			{
				if (playerDialog != null && playerDialog.isShowing())
					playNext(false);
			}
			break;
		case MSG_SPEECH_EVENT:
			{
				if (msg.obj instanceof String)
				{
					String msgId = (String)msg.obj;
					// Only a done event whose id equals currentIndex, while the player is showing
					// and the play button is not selected, schedules the next article. Example:
					// reading index 3 sends id "3", so a late "2" is dropped. Any pending advance
					// is replaced, so only one is ever queued.
					if (playerDialog != null && playerDialog.isShowing() && 
							playButton != null && !playButton.isSelected() && (handler != null) &&
							(String.valueOf(currentIndex).equals(msgId)))
					{
						abandonFocus();
						handler.removeMessages(MSG_HIDE_NOTIFY);
						handler.sendEmptyMessageDelayed(MSG_HIDE_NOTIFY, TTS_REPORT_SUCCESS_INTERVAL);
					}
				}
			}
			break;
		}
	}

	@Override
	public void onSpeechDone(final String utteranceId)
	{
		// The engine may call this from its own thread; the message moves the work onto the main
		// looper.
		final Message msg = handler.obtainMessage(MSG_SPEECH_EVENT);
		msg.obj = utteranceId;
		handler.sendMessage(msg);
	}
	
	/**
	 * Stores ad as the pending tip and replaces any shown notice. With allowRest a 4-second rest
	 * notice with tag 0 is shown. Otherwise, if the ad has display text, a tag-1 notice is shown
	 * for displayDuration seconds, and its showing is logged and tracked.
	 */
	protected void showTips(AdItem ad, boolean allowRest)
	{
		if (!hasLoadedCheck())
			return;
		
		this.pendingTip = ad;
		if (notifyView != null)
		{
			notifyView.setVisibility(View.GONE);
			notifyView.removeCallbacks(hideNotifyTask);
		}
		
		// The rest text is loaded once and reused.
		if (StringUtils.isEmpty(restTip))
			restTip = getString(R.string.ss_have_a_rest);
		if (allowRest)
		{
			showNotifyView(0, restTip, 0, true, 4000, false, 0);
		}
		else
		{
			Activity activity = getActivity();
			if (activity != null && pendingTip != null && !StringUtils.isEmpty(ad.displayInfo))
			{
				// displayDuration (seconds) is turned into milliseconds, so 3 gives a delay of 3000 ms.
				showNotifyView(1, ad.displayInfo, 0, true, ad.displayDuration * 1000L, false, 0);
				EventLogger.onEventWithValue(activity, "notify", "tips_show", pendingTip.id, 0);
				AdTracker.trackShow(pendingTip.trackUrl, getActivity());
			}
		}
	}
	
	/**
	 * Opens the row action popup for articles with groupId > 0 next to the tapped view. The row
	 * and its adapter position are stored for the popup's handlers, and the popup is kept weakly
	 * so dismissDislikeWindow can close it.
	 */
	@Override
	public void onDiggClick(int position, View view)
	{
		onEventWithFlag("action_button", false);
		if (adapter != null)
		{
			Object dataInfo = adapter.getDataAt(position);
			ArticleItem item = (dataInfo instanceof ArticleItem) ? (ArticleItem)dataInfo : null;
			Article article = (item != null) ? item.article : null;
			if (article != null && (article.groupId > 0))
			{
				final Activity activity = getActivity();
				if (activity != null)
				{
					LayoutInflater inflater = LayoutInflater.from(activity);
					View dropView;
					
					if (appConfig.isNightModeToggled())
					{
						dropView = inflater.inflate(R.layout.dislike_dialog_night, null);
					}
					else
					{
						dropView = inflater.inflate(R.layout.dislike_dialog, null);
					}
					// Focusable popup sized to its content, given an empty bitmap drawable as
					// background.
					final PopupWindow dropdown = new PopupWindow(dropView, 
							LayoutParams.WRAP_CONTENT, 
							LayoutParams.WRAP_CONTENT, 
							true);
					dropdown.setBackgroundDrawable(new BitmapDrawable(activity.getResources()));
					final TextView favorDivider = (TextView)dropView.findViewById(R.id.favor);
					final TextView dislikeDivider = (TextView)dropView.findViewById(R.id.dislike);
					final View favorView = dropView.findViewById(R.id.favor_layout);
					final View dislikeView = dropView.findViewById(R.id.dislike_layout);
					final View playView = dropView.findViewById(R.id.speech_layout);
					final View dislikeLine = dropView.findViewById(R.id.dislike_line);
					final View closeView = dropView.findViewById(R.id.close_btn);
					
					favorView.setOnClickListener(favorClickListener);
					dislikeView.setOnClickListener(dislikeClickListener);
					playView.setOnClickListener(speechClickListener);
					closeView.setOnClickListener(closeClickListener);
					
					// favor
					favorView.setSelected(article.userRepin);
					favorDivider.setSelected(article.userRepin);
					
					// dislike
					dislikeView.setSelected(article.userDislike);
					dislikeDivider.setSelected(article.userDislike);

					if (article.userRepin)
						favorDivider.setText(R.string.dislike_dlg_lable_unfavor);
					else
						favorDivider.setText(R.string.dislike_dlg_lable_favor);
					
					if (article.userDislike)
						dislikeDivider.setText(R.string.dislike_dlg_lable_undislike);
					else
						dislikeDivider.setText(R.string.dislike_dlg_lable_dislike);

					pendingItem = item;
					clickedPosition = position;
	                dislikeWindow = new WeakReference<PopupWindow>(dropdown);
					// Measured before showing so its width is known for placement.
					dropView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
					int width = dropView.getMeasuredWidth();
					
			        int location[] = new int[2];
			        view.getLocationOnScreen( location );
			        // Places the popup's right edge 26 dp right of the anchor's left edge and
			        // clamps both coordinates at 0. Example: anchor x 600, popup width 500, 26 dp
			        // = 52 px at density 2, so posX = 152.
			        int posX = location[0] - width + (int) ViewUtils.dip2px(activity, 26);
					int posY = location[1];
					if (posX < 0)
						posX = 0;
			        if(posY < 0)
			            posY = 0;
					
					// The slide-in animation is loaded once and reused.
					if (dislikeAnim == null)
						dislikeAnim = AnimationUtils.loadAnimation(activity, R.anim.dislike_pop_slide_in);
					
					dropdown.showAtLocation(view, Gravity.NO_GRAVITY, posX, posY);
					if (dislikeAnim != null)
					dropView.startAnimation(dislikeAnim);
				}
			}
		}
	}
	
	@Override
	public void onBuryClick(int position, View view)
	{
		// onBuryClick and onItemAction share handleItemClick and differ only in the debuggable
		// flag passed on to bindArticleItem.
		handleItemClick(position, view, true);
	}
	
    @Override
    public void onItemAction(int position, View view)
	{
		handleItemClick(position, view, false);
	}
	
	/**
	 * Reports an embedded ad click first, then routes the row. Type 1 rows open as feed ads, and
	 * web articles open in the in-app browser and return. Other articles, and web articles whose
	 * browser launch threw, go to bindArticleItem.
	 */
	protected void handleItemClick(int position, View view, boolean debuggable)
	{
		reportAdClick(position, debuggable);
		Object dataInfo = adapter.getDataAt(position);
		if (dataInfo != null)
		{
			ArticleItem item = (dataInfo instanceof ArticleItem) ? (ArticleItem)dataInfo : null;
			if (item != null)
			{
				if (item.type == 1)
				{
					FeedAdInfo adInfo = item.user;
					openAdItem(context, adInfo);
				}
				else if (item.isArticle())
				{
					Article article = item.article;
					// web articles open in the in-app browser; on failure fall back to the normal handling
					if ((article != null) && article.isWebArticle())
					{
						try
						{
							Intent intent = new Intent(context, BrowserActivity.class);
							intent.putExtra("use_swipe", true);
							intent.putExtra("use_anim", true);
							intent.putExtra("show_toolbar", true);
							intent.setData(Uri.parse(article.url));
							if (!StringUtils.isEmpty(article.title))
							{
								intent.putExtra("title", article.title);
							}
							startActivity(intent);
							// The slide transition can only be applied when the stored context is
							// an activity.
							if (context instanceof Activity)
								((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
							return;
						} catch (Exception e)
						{
							AppLogger.warn(TAG, "open article for natant_level=4 exception: " + e);
						}
					}
					
					bindArticleItem(position, item, view, debuggable);
				}
			}
		}
	}
	
    /**
     * App-type ads go through the click handler with a download confirmation; others open their
     * web URL. A null ad is ignored.
     */
    protected void openAdItem(Context context, FeedAdInfo ad) {

        if (ad != null) {
            if (FeedAdInfo.appType.equals(ad.type)) {
                AdItem.handleAdClickWithFallback(context, ad.openUrl,
                        ad.packageName, ad.downloadUrl, ad.webUrl, ad.id, ad.title,
                        true, true, null, null, "download_confirm",
                        ad.source, ad.displayInfo,ad.alertText,true);

            } else {
                AdItem.openAd(context, ad.webUrl, ad.title, ad.id, true, true);
            }
        }
    }
	
	/**
	 * Shared by every popup; each handler is given this fragment.
	 */
	protected View.OnClickListener favorClickListener = new FavorClickListener(this);
	protected View.OnClickListener dislikeClickListener = new DislikeClickListener(this);
	protected View.OnClickListener speechClickListener = new SpeechClickListener(this);
	protected View.OnClickListener closeClickListener = new CloseClickListener(this);
	protected AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);
	
	void reportSpeech(String tag)
	{
		FragmentActivity activity = getActivity();
		if (activity != null)
			EventLogger.onEvent(activity, "news_reading", tag);
	}
	
	private void reportAdClick(int position, boolean debuggable)
	{
		// Only an article row with groupId > 0 and adId > 0 counts as an embedded ad click; it is
		// logged and also sent through AdEventTask with both ids.
		if (getActivity() != null)
		{
			Object dataInfo = adapter.getDataAt(position);
			ArticleItem articleInfo = (dataInfo instanceof ArticleItem) ? (ArticleItem)dataInfo : null;
			if (articleInfo != null)
			{
				Article ad = articleInfo.article;
				if ((ad != null) && (articleInfo.isArticle()) && (ad.groupId > 0) && (articleInfo.adId > 0))
				{
					EventLogger.onEventWithValue(context, "embeded_ad", "click", articleInfo.adId, 0);
					new AdEventTask(context, articleInfo.adId, ad.groupId, "click").send();
				}
			}
		}
	}
	
	protected abstract void bindArticleItem(int position, ArticleItem item, View view, boolean debuggable);
	
	protected boolean isSpeakable()
	{
		return true;
	}
	
	/**
	 * Reads the article at currentIndex. Returns false when the index is out of range, when the
	 * row is not an article with groupId > 0 (it then moves on to the next), or when the engine is
	 * unusable. Otherwise it requests focus, logs when direct is true, and speaks with the index
	 * as utterance id, flushing anything queued. It then clears the play button's selected state.
	 */
	boolean speakCurrent(boolean direct)
	{
		if ((currentIndex < 0) || (currentIndex >= items.size()))
			return false;
		
		ArticleItem item = items.get(currentIndex);
		Article article = (item != null) ? item.article : null;
		
		if ((article == null) || (article.groupId <= 0))
		{
			playNext(false);
			return false;
		}
		
		// The title and abstract are joined with an ideographic full stop, and the speak call
		// below adds another one at the front. String concatenation never gives null, so the null
		// check that follows never fires.
		speechText = article.title + "\u3002" + article.abstractText;
		if (speechText == null)
		{
			speechText = "";
		}
		
		// The engine check may dismiss the player and show the prompt, so it runs before focus is
		// requested.
		if (!onPullRefresh())
			return false;
		
		getCategory();

		if (direct)
			reportSpeech("read_success");

		HashMap<String, String> map = new HashMap<String, String>();
		map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(currentIndex));
		tts.speak("\u3002" + speechText, TextToSpeech.QUEUE_FLUSH, map);
		refresh(false);
		// Registers a listener once per engine: a completion listener below API 15, a progress
		// listener from API 15.
		if (!speakStarted)
		{
			speakStarted = true;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
				new TtsCompletedListener(this, tts, this).registerListener();
			else
				new TtsProgressListener(tts, this).registerListener();
		}
		return true;
	}
	
	@Override
    public void onAudioFocusChange(int focusChange)
	{
		// Full loss closes the player. Transient loss while speaking stops speech through
		// togglePlayback, which returns true for refresh. A gain while silent and focus is still
		// requested runs togglePlayback again and sets the button from its result.
		switch (focusChange)
		{
		case AudioManager.AUDIOFOCUS_LOSS:
			dismissPlayer();
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			if (tts != null && tts.isSpeaking())
			{
				refresh(togglePlayback());
			}
			break;
		case AudioManager.AUDIOFOCUS_GAIN:
			if (tts != null && !tts.isSpeaking() && focusRequested)
			{
				refresh(togglePlayback());
			}
			break;
		}
	}

	// requests audio focus for speech playback
	private void getCategory()
	{
		// Requests full focus on the music stream, with focus changes reported back to
		// onAudioFocusChange.
		if (audioManager != null)
		{
			focusRequested = true;
			audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
		}
	}
	
	void abandonFocus()
	{
		if (audioManager != null)
		{
			// Clearing focusRequested makes later gain events be ignored.
			focusRequested = false;
			audioManager.abandonAudioFocus(this);
		}
	}
	
	// checks that the engine exists and supports Chinese
	private boolean onPullRefresh()
	{
		// isLanguageAvailable gives a negative code when language data is missing or the language
		// is unsupported; both count as unusable and lead to isLoading.
		boolean available = true;
		if (tts == null)
		{
			ttsReady = false;
			available = false;
		}
		else if (tts.isLanguageAvailable(Locale.CHINA) < 0)
		{
			available = false;
			ttsReady = false;
			isLoading();
		}
		
		return available;
	}
	
	// releases the engine and offers to install or configure one
	private void isLoading()
	{
		// Tears down the player and the engine, resets speakStarted and drops focus. It then
		// offers an engine download when none of the three listed engine packages is installed,
		// and otherwise shows a language help and settings dialog.
		if ((playerDialog != null) && (playerDialog.isShowing()))
			playerDialog.dismiss();
		if (tts != null)
		{
			tts.shutdown();
			tts = null;
			speakStarted = false;
		}
		abandonFocus();
		final FragmentActivity activity = getActivity();

		if (activity != null)
		{
			if ((!PackageUtils.isAppInstalled(getActivity(), "com.iflytek.tts")) 
					&& (!PackageUtils.isAppInstalled(getActivity(), "com.iflytek.speechcloud"))
					&& (!PackageUtils.isAppInstalled(getActivity(), "com.iflytek.cmcc")))
			{
				AlertDialog.Builder builder = appConfig.createDialogBuilder(activity);
				builder.setTitle(R.string.tip);
				builder.setMessage(R.string.tts_engine_not_installed_4);
				builder.setNegativeButton(R.string.tts_label_not_download, new TtsSettingClickListener(this, activity));
				builder.setPositiveButton(R.string.tts_label_download, new TtsDownloadClickListener(this));
				builder.show();
			}
			else
			{
				AlertDialog.Builder builder = appConfig.createDialogBuilder(activity);
				builder.setTitle(R.string.tip);
				builder.setMessage(R.string.tts_language_is_incorrect);
				builder.setNegativeButton(R.string.tts_label_help, new HelpClickListener(this));
				builder.setPositiveButton(R.string.tts_label_setting, new TtsSettingClickListener(this, activity));
				builder.show();
			}
		}
	}
	
	void scrollToCurrent()
	{
		// Marks currentIndex as the speaking row in the adapter and scrolls its list position,
		// shifted by the header count, to sectionHeight pixels below the top. Positions past the
		// list's end are skipped.
		int currentPos = adapter.getListPosition(currentIndex);
		adapter.setSpeakingIndex(currentIndex);
		if (currentPos >= 0)
		{
			currentPos += listView.getHeaderViewsCount();
			if (currentPos < listView.getCount())
				listView.setSelectionFromTop(currentPos, sectionHeight);
		}
	}
	
	private void stopPlayback(Article article)
	{
		// Scrolls to the row the caller already chose, stops speech, cancels a pending advance and
		// reads that row. The button is set to selected first, and speakCurrent clears it on
		// success.
		scrollToCurrent();
		tts.stop();
		abandonFocus();
		refresh(true);
		if (handler != null)
		{
			handler.removeMessages(MSG_HIDE_NOTIFY);
		}
		speakCurrent(false);
	}
	
	public boolean togglePlayback()
	{
		// Stops and releases focus when speaking or when the button is not selected, returning
		// true. Otherwise it resumes the current article if the engine is usable and returns
		// false. The result is used as refresh's argument, and playButton must exist whenever tts
		// does.
		if (tts != null)
		{
			if (tts.isSpeaking() || (!playButton.isSelected()))
			{
				tts.stop();
				abandonFocus();
				return true;
			}
			else
			{
				if (onPullRefresh())
					speakCurrent(false);
			}
		}

		return false;
	}
	
	private void initTts()
	{
		// Shows a cancellable init dialog, then builds the engine. From API 14 an installed engine
		// package is preferred, checked in a fixed order, and the second one also needs API 15.
		// Otherwise the default engine is used. A construction exception clears the engine, closes
		// the dialog and shows a failure toast; onInit continues the flow.
		Dialog dialog = new TtsInitDialog(context);
		initDialog = new WeakReference(dialog);
		dialog.setContentView(R.layout.tts_init_dlg);
		dialog.setCancelable(true);
		dialog.show();
		
		try
		{
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
			{
				FragmentActivity activity = getActivity();

				if (activity != null)
				{
					if (PackageUtils.isAppInstalled(activity, "com.iflytek.cmcc"))
					{
						tts = new CompatTextToSpeech(activity, this, "com.iflytek.cmcc");
					}	
					else if (PackageUtils.isAppInstalled(activity, "com.iflytek.tts") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
					{
						tts = new CompatTextToSpeech(getActivity(), this, "com.iflytek.tts");
					}	
					else if (PackageUtils.isAppInstalled(activity, "com.iflytek.speechcloud"))
						tts = new CompatTextToSpeech(getActivity(), this, "com.iflytek.speechcloud");
				}
			}
			if (tts == null)
				tts = new TextToSpeech(getActivity(), this);
		}
		catch (Exception e)
		{
			AppLogger.debug(TAG, "init tts failed error:" + e);
			tts = null;
			dialog.dismiss();
			initDialog = null;
			ViewUtils.showToast(context, R.string.tts_init_fail);
			
			return;
		}
		
		// onInit may already have reported a failure while the constructor was running.
		if (ttsInitPending)
		{
			ttsInitPending = false;
			isLoading();
		}
	}
	
	protected void onEventWithFlag(String event, boolean log)
	{
		// The log flag is ignored; every call goes to onEvent.
		onEvent(event);
	}
	
	protected abstract void onEvent(String event);
	
	// builds and shows the speech player dialog
	private void onTabShown()
	{
		// Builds the player dialog in the day or night layout, wires its buttons, and shows it.
		final FragmentActivity activity = getActivity();
		if (activity == null)
			return;
		
		// The old dialog reference is dropped here without being dismissed.
		if (playerDialog != null)
			playerDialog = null;
		
		playerDialog = new Dialog(activity, R.style.speech_player_controller_dialog);
		int dlgResId = R.layout.player_controller_dlg;
		
		if (ArticleAppData.getInstance2().isNightModeToggled())
			dlgResId = R.layout.player_controller_dlg_night;
	
		
		View view = LinearLayout.inflate(activity, dlgResId, null);		
		playerDialog.setContentView(view);
		
		// Copies the activity window's width and height into the dialog's layout parameters.
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		WindowManager.LayoutParams dlp = playerDialog.getWindow().getAttributes();
		dlp.width = lp.width;
		dlp.height = lp.height;
		
		view.findViewById(R.id.close_btn).setOnClickListener(new PlayerCloseClickListener(this));
		view.findViewById(R.id.setting_btn).setOnClickListener(new SettingsClickListener(this));

		preButton = view.findViewById(R.id.pre_btn);
		preButton.setOnClickListener(new PlayerControlClickListener(this));
		nextButton = view.findViewById(R.id.next_btn);
		nextButton.setOnClickListener(new ShowControlsClickListener(this));
		playText = (TextView)view.findViewById(R.id.play_text);
		playButton = view.findViewById(R.id.play_btn);
		playButton.setOnClickListener(new PlayPauseClickListener(this));
		
		playerDialog.setOnShowListener(new PlayerShowListener(this));
		
		playerDialog.setOnDismissListener(new PlayerDismissListener(this));
		
		playerDialog.show();
	}
	
	/**
	 * Example: with five items, index 0 disables previous and index 4 disables next; with an empty
	 * list next is disabled, since 0 >= -1.
	 */
	protected void updatePlayerButtons()
	{
		if (playerDialog != null && playerDialog.isShowing())
		{
			if (preButton != null)
			{
				if (currentIndex <= 0)
					preButton.setEnabled(false);
				else
					preButton.setEnabled(true);
			}

			if (nextButton != null)
			{
				if (currentIndex >= items.size() - 1)
					nextButton.setEnabled(false);
				else
					nextButton.setEnabled(true); 
			}
		}
	}
	
	void refresh(boolean toPause)
	{
		// A selected button marks reading as stopped, and togglePlayback resumes only from that
		// state.
		playButton.setSelected(toPause);
		if (toPause)
		{
			playText.setText(R.string.tts_playing_btn);
		}
		else
		{
			playText.setText(R.string.tts_pause_btn);
		}
	}
	
	protected void markReusedViews()
	{
		// Tags each visible child with item_reuse_tag before a light refresh.
		if (listView != null)
		{
			int count = listView.getChildCount();
			for (int i=0; i<count; i++)
			{
				listView.getChildAt(i).setTag(R.id.item_reuse_tag, true);
			}
		}
	}

	public void onSettingsClick()
	{
		Activity activity = getActivity();
		if (activity != null)
		{
			openTtsSettings(activity);
		}
	}
	
	protected void onSpeakClick()
	{
		// Starts reading from the row chosen in the popup. Without an engine one is created, and
		// the player opens from onInit. With a ready engine, current speech and any pending
		// advance are stopped and the player is rebuilt. An engine that exists but is not ready
		// leads to the install or settings prompt.
		if (pendingItem != null)
		{
			reportSpeech("click_button");
			currentIndex = clickedPosition;
			if (tts == null)
			{
				initTts();
			}
			else
			{
				if (ttsReady && tts != null)
				{
					tts.stop();
					abandonFocus();
					if (handler != null)
					{
						handler.removeMessages(MSG_HIDE_NOTIFY);
					}
					onTabShown();
				}
				else
				{
					isLoading();
				}
			}
		}
	}

	void openTtsSettings(Context context)
	{
		try
		{
			Intent intent = new Intent();
			// NEW_TASK lets a non-activity context start the settings screen; any failure, such as
			// no matching screen, is swallowed.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("com.android.settings.TTS_SETTINGS");
			context.startActivity(intent);
		}
		catch (Throwable throwable) { }
	}

	public void speakPrevious()
	{
		// Walks backward from currentIndex through the adapter's data to the nearest article with
		// groupId > 0 and reads it. If none is found, speech stops, focus is released and
		// currentIndex returns to 0.
		if (handler != null)
		{
			handler.removeMessages(MSG_HIDE_NOTIFY);
		}
		if (!onPullRefresh())
			return;
		reportSpeech("previous");
		Article article = null;
		for (int i = currentIndex - 1; i >= 0; i--)
		{
			Object dataInfo = adapter.getDataAt(i);
			ArticleItem item = (dataInfo instanceof ArticleItem) ? (ArticleItem) dataInfo : null;
			article = (item != null) ? item.article : null;
			if (article != null && article.groupId > 0)
			{
				currentIndex = i;
				break;
			}
			else
				article = null;
		}
		if (article == null)
		{
			refresh(true);
			if (tts != null) {
				tts.stop();
			}
			abandonFocus();
			currentIndex = 0;
		}
		else
		{
			stopPlayback(article);
		}
		updatePlayerButtons();
	}

	public void playNext(boolean report)
	{
		// Walks forward to the next article with groupId > 0, bounded by items.size(), and reads
		// it; report logs a user-driven skip. At the end of the list speech stops and currentIndex
		// stays where it was.
		if (handler != null)
		{
			handler.removeMessages(MSG_HIDE_NOTIFY);
		}
		if (!onPullRefresh())
			return;
		
		if (report)
			reportSpeech("next");
		int len = items.size();
		Article article = null;
		for (int i = currentIndex + 1; i < len; i++)
		{
			Object dataInfo = adapter.getDataAt(i);
			ArticleItem item = (dataInfo instanceof ArticleItem) ? (ArticleItem)dataInfo : null;
			article = (item != null) ? item.article : null;
			if (article != null && article.groupId > 0)
			{
				currentIndex = i;
				break;
			}
			else
				article = null;
		}
		if (article == null)
		{
			refresh(true);
			if (tts != null) {
				tts.stop();
			}
			abandonFocus();
		}
		else
		{
			stopPlayback(article);
		}
		updatePlayerButtons();
	}
	
	// puts the item back after the user cancelled the dislike
	private void moveHeldItem()
	{
		// Restores the held row only once, because the field is cleared first. A row whose dislike
		// was already undone, or one already present before the insertion point by identity or
		// groupId, is not added again. Otherwise the dislike flag is cleared, action 10 is
		// reported and the list refreshed.
		ArticleItem item = dislikedItem;
		dislikedItem = null;
		if (item != null && items != null && adapter != null)
		{
			Article article = item.article;
			if (article == null || !article.userDislike)
				return;
			
			int position = 0;
			// The list is taken as sorted by descending behotTime, so the first
			// item with a smaller key marks where the restored item belongs. Example: keys 9, 7, 4
			// and a restored key of 5 give position 2.
			for (ArticleItem current : items)
			{
				if (current.behotTime < item.behotTime)
					break;
				
				if (current == item || (current.article != null && item.article != null && 
						current.article.groupId == item.article.groupId))
					return;
				position++;
			}
			
			if (position <= items.size())
			{
				article.userDislike = false;
				feedbackManager.sendItemAction(10, article, item.adId);
				items.add(position, item);
				refreshAfterChange();
			}
		}
	}
	
	void refreshIfVisible()
	{
		// Refreshes the list only while the view exists.
		if (hasLoadedCheck())
		{
			refreshAfterChange();
		}
	}
}
