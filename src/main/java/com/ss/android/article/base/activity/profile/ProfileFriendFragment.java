/*
 * Hosts three friend tabs (follows, fans and subscriptions), each with a count label, a tab button
 * and a container. A child list fragment is added to a container on that tab's first visit.
 * onActivityCreated finds the views, reads the user id, start tab and initial counts from the
 * arguments, builds one list manager per tab with a count listener, shows the requested tab and
 * wires the buttons. The count listeners, onResume, onCount and updateCount all write the same
 * count TextViews. Tapping the visible tab again reloads its list, while tapping a hidden tab just
 * shows it.
 */
package com.ss.android.article.base.activity.profile;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ss.android.article.base.ArticleAppData;
import com.ss.android.article.base.R;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.sdk.activity.social.CountListener;
import com.ss.android.sdk.app.BaseListManager;
import com.ss.android.sdk.app.DataChangeListener;
import com.ss.android.sdk.app.ListCallback;
import com.ss.android.sdk.app.PageStateCallback;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.app.relation.RelationCountTask;

public class ProfileFriendFragment extends BaseFragment
	implements CountListener, ListCallback, PageStateCallback
{
	/**
	 * Night-mode value last applied to the views, starting false. applyNightMode compares it with
	 * the app flag so colours are reset only on a change.
	 */
	private boolean nightMode;
	protected ArticleAppData appManager;
	protected SessionManager accountManager;

	private View rootView;
	private View followFanDivider;
	private View subscribeFollowDivider;

	/**
	 * Package-private so that the count listeners in this package can set the text directly.
	 */
	TextView followCountView;
	TextView fanCountView;
	TextView subscribeCountView;

	private TextView followLabelView;
	private TextView fanLabelView;
	private TextView subscribeLabelView;

	private View followTabButton;
	private View fanTabButton;
	private View subscribeTabButton;

	private View followContainer;
	private View fanContainer;
	private View subscribeContainer;

	private View tabDivider;

	/**
	 * Child list fragments, created or found in the child fragment manager on the first visit to
	 * each tab.
	 */
	private FriendListBaseFragment followFragment;
	private FriendListBaseFragment fanFragment;
	private SubscribersFragment subscribeFragment;

	/**
	 * When set, it is detached and cleared in onDestroy.
	 */
	private RelationCountTask followStateObserver;

	private Context context;

	/**
	 * Logs a "profile_nav" event with the tab key. It uses the context saved in onActivityCreated,
	 * so it must not run before that.
	 */
	protected void logNavClick(String tabTitle)
	{
	    EventLogger.logEvent(this.context, "profile_nav",  tabTitle);
	}

	/**
	 * One list manager per tab, built in onActivityCreated for userId; their counts feed the three
	 * labels.
	 */
	BaseListManager followList;
	BaseListManager fanList;
	BaseListManager subscribeList;

	/**
	 * Each listener copies its manager's count into the matching label once a load ends without
	 * error.
	 */
	private DataChangeListener followListener = new FollowCountListener(this);

	private DataChangeListener fanListener = new FanCountListener(this);

	private DataChangeListener subscribeListener = new SubscribeCountListener(this);

	/**
	 * Profile owner from the "user_id" argument, 0 when that is absent. Child fragments receive it
	 * only when it is above 0.
	 */
	private long userId;
	/**
	 * Set on the first visit to each tab. Later taps then reload or reshow the tab instead of
	 * looking the child fragment up again.
	 */
	private boolean followLoaded = false;
	private boolean fanLoaded = false;
	private boolean subscribeLoaded = false;

	/**
	 * Adds f through the child fragment manager so the lists are nested in this fragment. commit
	 * is asynchronous, so f is not yet attached when this returns.
	 */
	private void addFragment(Fragment f, int containerId) {
		FragmentManager manager = getChildFragmentManager();
		FragmentTransaction trans = manager.beginTransaction();
		//增加Fragment
		trans.add(containerId, f);
		trans.commit();
	}

	/**
	 * Callers pass the chosen tab button first; it becomes selected and the other two are cleared.
	 */
	private void selectOnlyTab(View a, View b, View c) {
		a.setSelected(true);
		b.setSelected(false);
		c.setSelected(false);
	}

	/**
	 * Shows container a and sets b and c to GONE, so the hidden containers take no space.
	 */
	private void showOnlyTab(View a, View b, View c) {
		b.setVisibility(View.GONE);
		c.setVisibility(View.GONE);
		a.setVisibility(View.VISIBLE);
	}

	/**
	 * On the first visit it reuses a follow list already held in the container or creates one,
	 * passing userId only when positive. On later visits, a tap on the already visible tab reloads
	 * through initData. Otherwise the container is reshown and the manager's items are pushed into
	 * the adapter.
	 */
	final void showFollowTab() {
		selectOnlyTab(followTabButton, fanTabButton, subscribeTabButton);
		if(!this.followLoaded) {
			followFragment = (FriendListBaseFragment) getChildFragmentManager().findFragmentById(R.id.friend_fragment_follow);
			if(followFragment == null) {
				followFragment = new FollowingsFragment();
				if(this.userId > 0) {
					Bundle data = new Bundle();
					data.putLong("bundle_user_id", userId);
					followFragment.setArguments(data);
				}
				addFragment(followFragment, R.id.friend_fragment_follow);
			}
			followLoaded = true;
			showOnlyTab(followContainer, fanContainer, subscribeContainer);
		} else {
			if(followContainer.getVisibility() == View.VISIBLE) {
				followFragment.initData();
			} else {
				showOnlyTab(followContainer, fanContainer, subscribeContainer);
				// Only the follow tab refreshes its adapter when reshown; the fan and subscribe
				// tabs just toggle visibility.
				followFragment.updateAdapter();
			}
		}
	}

	/**
	 * Same flow as showFollowTab for the fan container, with a FollowersFragment as the child. A
	 * reshow does not touch the adapter.
	 */
	final void showFanTab() {
		selectOnlyTab(fanTabButton, followTabButton, subscribeTabButton);
		if(!fanLoaded) {
			fanFragment = (FriendListBaseFragment) getChildFragmentManager().findFragmentById(R.id.friend_fragment_fan);
			if(fanFragment == null) {
				fanFragment = new FollowersFragment();
				if(this.userId > 0) {
					Bundle data = new Bundle();
					data.putLong("bundle_user_id", userId);
					fanFragment.setArguments(data);
				}
				addFragment(fanFragment, R.id.friend_fragment_fan);
			}
			this.fanLoaded = true;
			showOnlyTab(fanContainer, followContainer, subscribeContainer);
		} else {
			if(fanContainer.getVisibility() == View.VISIBLE) {
				fanFragment.initData();
			} else {
				showOnlyTab(fanContainer, followContainer, subscribeContainer);
			}
		}
	}

	/**
	 * Same flow for the subscribe container. A repeat tap on the visible tab calls refreshFromTop
	 * on the SubscribersFragment instead of initData.
	 */
	final void showSubscribeTab() {
		selectOnlyTab(subscribeTabButton, followTabButton, fanTabButton);
		if(!subscribeLoaded) {
			subscribeFragment = (SubscribersFragment) getChildFragmentManager().findFragmentById(R.id.friend_fragment_subscribe);
			if(subscribeFragment == null) {
				subscribeFragment = new SubscribersFragment();
				if(this.userId > 0) {
					Bundle data = new Bundle();
					data.putLong("bundle_user_id", userId);
					subscribeFragment.setArguments(data);
				}
				addFragment(subscribeFragment, R.id.friend_fragment_subscribe);
			}
			subscribeLoaded = true;
			showOnlyTab(subscribeContainer, fanContainer, followContainer);
		} else {
			if(subscribeContainer.getVisibility() == View.VISIBLE) {
				subscribeFragment.refreshFromTop();
			} else {
				showOnlyTab(subscribeContainer, fanContainer, followContainer);
			}
		}
	}

	/**
	 * Recolours the background, the three counts and the three labels only when the app's night
	 * flag differs from the value last applied. For example, on a first resume in day mode the
	 * flag is false and nightMode is false, so the layout colours stay.
	 */
	private void applyNightMode() {
		Context context = getActivity();
		if (context == null) {
			return;
		}
		if(this.nightMode != appManager.isNightModeToggled()) {
			this.nightMode = appManager.isNightModeToggled();
			Resources res = context.getResources();
			if (this.nightMode) {
				this.rootView.setBackgroundColor(res.getColor(R.color.activity_bg_color_night));
				this.subscribeCountView.setTextColor(res.getColorStateList(R.color.social_profile_middle_name_text_night));
				this.fanCountView.setTextColor(res.getColorStateList(R.color.social_profile_middle_name_text_night));
				this.followCountView.setTextColor(res.getColorStateList(R.color.social_profile_middle_name_text_night));
				this.fanLabelView.setTextColor(res.getColorStateList(R.color.social_profile_middle_name_text_night));
				this.followLabelView.setTextColor(res.getColorStateList(R.color.social_profile_middle_name_text_night));
				this.subscribeLabelView.setTextColor(res.getColorStateList(R.color.social_profile_middle_name_text_night));
			} else {
				this.rootView.setBackgroundColor(res.getColor(R.color.activity_bg_color));
				this.subscribeCountView.setTextColor(res.getColorStateList(R.color.social_profile_middle_name_text));
				this.fanCountView.setTextColor(res.getColorStateList(R.color.social_profile_middle_name_text));
				this.followCountView.setTextColor(res.getColorStateList(R.color.social_profile_middle_name_text));
				this.fanLabelView.setTextColor(res.getColorStateList(R.color.social_profile_middle_name_text));
				this.followLabelView.setTextColor(res.getColorStateList(R.color.social_profile_middle_name_text));
				this.subscribeLabelView.setTextColor(res.getColorStateList(R.color.social_profile_middle_name_text));
			}

			int color = res.getColor(nightMode ? R.color.divider_night : R.color.divider_day);
			// Each divider is coloured only if findViewById found it, whereas the text views above
			// are used without a check.
			if (tabDivider != null) {
				tabDivider.setBackgroundColor(color);
			}
			if (followFanDivider != null) {
				followFanDivider.setBackgroundColor(color);
			}
			if (subscribeFollowDivider != null) {
				subscribeFollowDivider.setBackgroundColor(color);
			}
		}

	}

	/**
	 * Counts from CountListener update only the follow label, and only while the fragment is
	 * active.
	 */
	public void onCount(int count)
	{
		if(isActive())
		{
			followCountView.setText(String.valueOf(count));
		}
	}

	// type: 1 = follow, 2 = fan, 3 = subscribe; negative counts are ignored
	public void updateCount(int type, int count) {
		if (count >= 0) {
			switch (type) {
				case 1:
					followCountView.setText(String.valueOf(count));
					break;
				case 2:
					fanCountView.setText(String.valueOf(count));
					break;
				case 3:
					subscribeCountView.setText(String.valueOf(count));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Replaces all three counts with the profile_no_friends string while the fragment is active;
	 * succ and errorType are not read.
	 */
	public void showEmptyCounts(boolean succ, int errorType) {
		if(isActive()) {
			followCountView.setText(R.string.profile_no_friends);
			fanCountView.setText(R.string.profile_no_friends);
			subscribeCountView.setText(R.string.profile_no_friends);
		}
	}

	/**
	 * Required by PageStateCallback and does nothing here.
	 */
	@Override
	public void onDataRefreshed(int count) {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so rootView is already inflated for the lookups below.
		this.context = getActivity();
		this.accountManager = SessionManager.getInstance();
		this.appManager = ArticleAppData.getInstance2();

		followCountView = (TextView) rootView.findViewById(R.id.profile_drawer_follow);
		fanCountView = (TextView) rootView.findViewById(R.id.profile_drawer_fan);
		subscribeCountView = (TextView) rootView.findViewById(R.id.profile_drawer_subscribe);
		followLabelView = (TextView) rootView.findViewById(R.id.profile_drawer_follow_text);
		fanLabelView = (TextView) rootView.findViewById(R.id.profile_drawer_fan_text);
		subscribeLabelView = (TextView) rootView.findViewById(R.id.profile_drawer_subscribe_text);

		followTabButton = rootView.findViewById(R.id.profile_friend_btn_follow);
		fanTabButton = rootView.findViewById(R.id.profile_friend_btn_fan);
		subscribeTabButton = rootView.findViewById(R.id.profile_friend_btn_subscribe);

		followContainer = rootView.findViewById(R.id.friend_fragment_follow);
		fanContainer = rootView.findViewById(R.id.friend_fragment_fan);
		subscribeContainer = rootView.findViewById(R.id.friend_fragment_subscribe);

		tabDivider = rootView.findViewById(R.id.tab_layout_divider);
		followFanDivider = rootView.findViewById(R.id.follow_fan_divider);
		subscribeFollowDivider =  rootView.findViewById(R.id.subscribe_follow_divider);

		this.accountManager.addListener(this);
		final Bundle b = getArguments();
		// Defaults used when there are no arguments: the follow tab, userId 0, and counts of -1,
		// which leave the label text from the layout untouched.
		int friendType = 1;

		int newFollow = -1;
		int newFans = -1;
		int newSubscribe = -1;
		if(b!= null) {
			friendType = b.getInt("friend_type", 1);
			this.userId = b.getLong("user_id", 0);
			newFollow = b.getInt("follow_number", -1);
			newFans =  b.getInt("fan_number", -1);
			newSubscribe = b.getInt("subscribe_number", -1);
		}
		this.appManager.addProfileListener(this);
		// Each manager is bound to userId, which is 0 when no "user_id" argument was given.
		this.followList = appManager.createFollowingsRelation(context, this.userId);
		this.fanList = appManager.createFollowersRelation(context, this.userId);
		this.subscribeList = appManager.buildPgcLikeFetcher(context, this.userId);

		// Listeners are attached before any tab is shown, so a load started by a child list can
		// update its label.
		followList.addListener(this.followListener);
		fanList.addListener(this.fanListener);
		subscribeList.addListener(this.subscribeListener);

		// Counts passed by the caller are shown at once. A negative value, as with the default -1,
		// keeps the existing text until a load reports.
		if(newFollow >= 0) {
			this.followCountView.setText(String.valueOf(newFollow));
		}
		if(newFans >= 0) {
			this.fanCountView.setText(String.valueOf(newFans));
		}
		if(newSubscribe >= 0) {
			this.subscribeCountView.setText(String.valueOf(newSubscribe));
		}
		// A friend_type other than 1, 2 or 3 shows no tab, and every container stays as the layout
		// set it.
		switch (friendType){
			case 1:
				showFollowTab();
				break;
			case 2:
				showFanTab();
				break;
			case 3:
				showSubscribeTab();
				break;
		}

		// Each button routes to its own show method; the follow and fan handlers also log a
		// navigation event.
		followTabButton.setOnClickListener(new FollowTabClickListener(this));
		fanTabButton.setOnClickListener(new FanTabClickListener(this));
		subscribeTabButton.setOnClickListener(new SubscribeTabClickListener(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// Inflated without a parent, so the container argument is unused and the root's layout
		// params from the XML are not applied.
		this.rootView = inflater.inflate(R.layout.profile_friend_fragment, null, false);
		return this.rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(this.followStateObserver != null) {
			this.followStateObserver.removeListener(this);
			this.followStateObserver = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Colours are rechecked on every resume, so a night-mode change made while paused gets
		// applied.
		applyNightMode();
		// Each manager is resumed, and if idle its current count goes straight to the label. A
		// manager still loading leaves the label for its listener to update when the load
		// finishes.
		if (this.followList != null) {
			followList.resume();
			if (!followList.isLoading()) {
				this.followCountView.setText(String.valueOf(followList.getCount()));
			}
		}
		if (this.fanList != null) {
			fanList.resume();
			if (!fanList.isLoading()) {
				this.fanCountView.setText(String.valueOf(fanList.getCount()));
			}
		}
		if (this.subscribeList != null) {
			subscribeList.resume();
			if (!subscribeList.isLoading()) {
				this.subscribeCountView.setText(String.valueOf(subscribeList.getCount()));
			}
		}
	}
}
