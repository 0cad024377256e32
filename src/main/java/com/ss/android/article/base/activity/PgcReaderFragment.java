/*
 * Shows two tabs of users who acted on the current feed item: repin (action 0) and digg (action
 * 1). Each tab has a count and a child list fragment in its own container. onActivityCreated
 * builds one ActionUserListLoader per action, looks up the views, fills the counts from the
 * current item and opens the tab named by the reader_type argument; after that, the tab click
 * listeners call showRepinTab or showDiggTab. The loaded flags make each child fragment get
 * attached at most once per instance, and onResume re-applies night mode and refreshes both
 * loaders.
 */
package com.ss.android.article.base.activity;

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
import com.ss.android.article.base.activity.profile.FriendListBaseFragment;
import com.ss.android.article.base.activity.profile.SocialActionListFragment;
import com.ss.android.article.base.app.ActionUserListLoader;
import com.ss.android.article.base.app.Article;
import com.ss.android.common.app.BaseFragment;
import com.ss.android.sdk.app.BaseListManager;
import com.ss.android.sdk.app.ListLoadListener;
import com.ss.android.sdk.app.SessionManager;

public class PgcReaderFragment extends BaseFragment {
    private Context context;
    protected SessionManager userManager;
    protected ArticleAppData appData;
    
    /**
     * Set once the repin child fragment has been attached or recovered; it decides between
     * first-time setup and a plain tab switch in showRepinTab.
     */
    private boolean repinLoaded = false;
    /**
     * Same role as repinLoaded, for the digg tab and showDiggTab.
     */
    private boolean diggLoaded = false;
    
    // list managers
    private BaseListManager repinLoader;
    private BaseListManager diggLoader;
    
    // night mode
    private boolean nightMode = false;
    
    private Article profile;
    
    /**
     * Child list fragment in the repin container; it is non-null once repinLoaded is true.
     */
    private FriendListBaseFragment repinFragment;
    private FriendListBaseFragment diggFragment;
    
    // views
    private View rootView;
    private TextView repinCountView;
    private TextView diggCountView;
    private TextView repinTextView;
    private TextView diggTextView;
    private View repinTabView;
    private View diggTabView;
    private View repinFragmentView;
    private View diggFragmentView;
    private View repinDiggDivider;
    private View tabLayoutDivider;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        userManager = SessionManager.getInstance();
        appData = ArticleAppData.getInstance2();
        
        // getCurrentFeedItem() may return null here, as with profile below.
        Article currentItem = ArticleAppData.getInstance2().getCurrentFeedItem();
        // Without a current item, both loaders are built for group id 0.
        long groupId = currentItem != null ? currentItem.groupId : 0L;
        // The third argument selects the action type, 0 for repin and 1 for digg, matching the
        // action argument given to the child fragments.
        repinLoader = new ActionUserListLoader(context, "http://api.example/2/data/action_users/", 
                0, groupId);
        diggLoader = new ActionUserListLoader(context, "http://api.example/2/data/action_users/", 
                1, groupId);
        // The listener fields are set by field initializers during construction, so they are
        // already non-null here.
        repinLoader.addListener(repinListener);
        diggLoader.addListener(diggListener);
        
        // rootView is assigned in onCreateView, which Android calls before onActivityCreated.
        repinCountView = (TextView) rootView.findViewById(R.id.tab_repin_count);
        diggCountView = (TextView) rootView.findViewById(R.id.tab_digg_count);
        repinTextView = (TextView) rootView.findViewById(R.id.tab_repin_text);
        diggTextView = (TextView) rootView.findViewById(R.id.tab_digg_text);
        repinTabView = rootView.findViewById(R.id.tab_repin_layout);
        diggTabView = rootView.findViewById(R.id.tab_digg_layout);
        repinFragmentView = rootView.findViewById(R.id.pgc_reader_fragment_repin);
        diggFragmentView = rootView.findViewById(R.id.pgc_reader_fragment_digg);
        repinDiggDivider = rootView.findViewById(R.id.repin_digg_divider);
        tabLayoutDivider = rootView.findViewById(R.id.tab_layout_divider);
        
        int page = 0;
        Bundle intentParams = PgcReaderFragment.this.getArguments();
        if (intentParams != null) {
            // 0 opens the repin tab and 1 the digg tab. Any other value leaves both tabs
            // unselected and both containers at their layout visibility.
            page = intentParams.getInt("reader_type", 0);
        }
        
        
        profile = appData.getCurrentFeedItem();
        // -1 marks an unknown count, so without a current item the count views keep their layout
        // text.
        int repinCount = -1;
        int diggCount = -1;
        if (profile != null) {
            repinCount = profile.repinCount;
            diggCount = profile.diggCount;
        }
        
        if (repinCount >= 0) {
            repinCountView.setText(String.valueOf(repinCount));
        }
        if (diggCount >= 0) {
            diggCountView.setText(String.valueOf(diggCount));
        }
        
        switch (page) {
        case 0:
            showRepinTab();
            break;
        case 1:
            showDiggTab();
            break;
        }
        
        repinTabView.setOnClickListener(new ReaderRepinTabClickListener(this));
        diggTabView.setOnClickListener(new ReaderDiggTabClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.pgc_reader_fragment, null, false);
        return rootView;
    }
    
    /**
     * Adds the fragment to the container with the given id through the child fragment manager, so
     * it belongs to and is restored with this fragment.
     */
    private void addFragment(Fragment fragment, int layoutId) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(layoutId, fragment);
        fragmentTransaction.commit();
    }
    
    private void showOnlyView(View v1, View v2) {
        v1.setVisibility(View.VISIBLE);
        v2.setVisibility(View.GONE);
    }
    
    /**
     * Selects the repin tab and shows its list. On the first call it reuses a repin fragment that
     * the child manager restored into the container, or else creates a SocialActionListFragment
     * with action 0 and adds it. A later tap while the repin list is visible calls initData. A tap
     * while the digg list is showing swaps the containers and calls updateAdapter.
     */
    final void showRepinTab() {
        setTabSelected(repinTabView, diggTabView);
        if (!repinLoaded) {
            // Checking the container first avoids adding a second fragment on top of one the child
            // manager recreated from saved state.
            Fragment restored = getChildFragmentManager().findFragmentById(R.id.pgc_reader_fragment_repin);
            if (restored instanceof FriendListBaseFragment) {
                repinFragment = (FriendListBaseFragment) restored;
            } else {
                repinFragment = new SocialActionListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("action", 0);
                repinFragment.setArguments(bundle);
                addFragment(repinFragment, R.id.pgc_reader_fragment_repin);
            }
            repinLoaded = true;
            showOnlyView(repinFragmentView, diggFragmentView);
        } else if (repinFragmentView.getVisibility() == View.VISIBLE) {
            repinFragment.initData();
        } else {
            showOnlyView(repinFragmentView, diggFragmentView);
            repinFragment.updateAdapter();
        }
    }

    private void setTabSelected(View view1, View view2) {
        view1.setSelected(true);
        view2.setSelected(false);
    }
    
    private ListLoadListener repinListener = new ReaderRepinActionListener(this);

    private ListLoadListener diggListener = new ReaderDiggActionListener(this);

    /**
     * Mirrors showRepinTab for the digg container, using action 1 and showing the digg container
     * instead of the repin one.
     */
    final void showDiggTab() {
        setTabSelected(diggTabView, repinTabView);
        if (!diggLoaded) {
            Fragment restored = getChildFragmentManager().findFragmentById(R.id.pgc_reader_fragment_digg);
            if (restored instanceof FriendListBaseFragment) {
                diggFragment = (FriendListBaseFragment) restored;
            } else {
                diggFragment = new SocialActionListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("action", 1);
                diggFragment.setArguments(bundle);
                addFragment(diggFragment, R.id.pgc_reader_fragment_digg);
            }
            diggLoaded = true;
            showOnlyView(diggFragmentView, repinFragmentView);
        } else if (diggFragmentView.getVisibility() == View.VISIBLE) {
            diggFragment.initData();
        } else {
            showOnlyView(diggFragmentView, repinFragmentView);
            diggFragment.updateAdapter();
        }
    }

    /**
     * Recolors the background, tab texts and dividers only when the app's night mode setting
     * differs from the last one applied. nightMode starts false, so in day mode the first call
     * returns early and the layout's own colors stay; the first call with night mode on switches
     * to the night palette.
     */
    private void applyNightMode() {
        final Context activity = getActivity();
        // When detached from an activity there are no resources to read, so nothing changes.
        if (activity == null) {
            return;
        }

        if (nightMode == appData.isNightModeToggled()) {
            return;
        }

        nightMode = appData.isNightModeToggled();

        Resources res = activity.getResources();

        int colorId = 0;
        if (nightMode) {
            rootView.setBackgroundColor(res.getColor(R.color.activity_bg_color_night));

            colorId = R.color.social_profile_middle_name_text_night;
            diggCountView.setTextColor(res.getColorStateList(colorId));
            repinCountView.setTextColor(res.getColorStateList(colorId));
            diggTextView.setTextColor(res.getColorStateList(colorId));
            repinTextView.setTextColor(res.getColorStateList(colorId));
        } else {
            rootView.setBackgroundColor(res.getColor(R.color.activity_bg_color));
            colorId = R.color.social_profile_middle_name_text;
            diggCountView.setTextColor(res.getColorStateList(colorId));
            repinCountView.setTextColor(res.getColorStateList(colorId));
            diggTextView.setTextColor(res.getColorStateList(colorId));
            repinTextView.setTextColor(res.getColorStateList(colorId));
        }

        // Both dividers take the same color in either mode.
        colorId = nightMode ? R.color.divider_night : R.color.divider_day;
        repinDiggDivider.setBackgroundColor(res.getColor(colorId));
        tabLayoutDivider.setBackgroundColor(res.getColor(colorId));
    }

    @Override
    public void onResume() {
        super.onResume();
        applyNightMode();
        // The loaders exist only after onActivityCreated, which precedes onResume in the fragment
        // lifecycle; this check covers a resume without them.
        if (repinLoader != null && diggLoader != null) {
            repinLoader.refresh();
            diggLoader.refresh();
        }
    }
}
