/*
 * Builds the rows of a social list from mData, which setData fills with FriendUser entries and,
 * for the recommended-friends list, SectionItem headers; media-account lists hold PgcProfile
 * entries instead. getView picks a header, media-account or user row by the class of the entry,
 * reuses a recycled view only when its tag holder matches, and binds the text, avatar and follow
 * button. Follow buttons are wired to ActionClickListener, which calls back into bindFollowAction
 * and trackEvent and reads mListType and mSectionPosition. Each theme method restyles a row only
 * when its holder's remembered night-mode flag differs from the app's current mode.
 */
package com.ss.android.article.base.app.social;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.PgcProfile;
import com.ss.android.common.image.ImageLoaderHost;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.ViewUtils;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.app.relation.BaseFriendListAdapter;
import com.ss.android.sdk.model.FriendUser;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for friend lists that mixes FriendUser rows with SectionItem header rows in one
 * backing list, mData; a list of subscribed media accounts holds PgcProfile rows instead.
 */
public class FriendListAdapter extends BaseFriendListAdapter {
	private ColorMatrixColorFilter mNightFilter;
    protected BaseAppData mAppData;
    protected SessionManager mSession;
    /**
     * Picks the blue rather than the yellow verified mark in applyUserItemTheme; it is left false
     * in this class, so user rows get the yellow mark.
     */
    private boolean mVerifiedMeansVblue = false;
    /**
     * 0 for the media-account list, 1 followings, 2 followers, 3 recommended friends, 4 to 6 lists
     * with no follow button; set at construction and not changed.
     */
    int mListType;
    private String mPublicText;
    private String mPrivateText;
    private Resources mRes;
    /**
     * Raw list of row objects; getView casts entries by their class, so it must hold only
     * FriendUser, SectionItem or PgcProfile objects.
     */
    protected List mData = new ArrayList();
    protected Context mContext;
    /**
     * Index in mData of the private-contacts header that setData inserts for list type 3, or -1
     * when none has been inserted.
     */
    int mSectionPosition = -1;
    
	public FriendListAdapter(Context context, int type, View toastAnchor, ImageLoaderHost host) {
		super(context, host);
		mListType = type;
        mContext = context;
        mToastAnchor = toastAnchor;
        mSession = SessionManager.getInstance();
        mAppData = BaseAppData.getInstance();
        mPublicText = context.getString(R.string.social_add_item_is_sns);
        mPrivateText = context.getString(R.string.social_add_item_not_sns);
       
        // darkens avatars in night mode
        ColorMatrix cma = new ColorMatrix();
        // Subtracts 100 from each red, green and blue channel and leaves alpha as it is, so a
        // channel of 200 becomes 100 and any channel at or below 100 becomes 0.
        cma.set(new float[]{
                1, 0, 0, 0, -100,
                0, 1, 0, 0, -100,
                0, 0, 1, 0, -100,
                0, 0, 0, 1, 0});
        mNightFilter = new ColorMatrixColorFilter(cma);
        
        mRes = mContext.getResources();
        
        int size = mRes.getDimensionPixelSize(R.dimen.ss_new_avatar_size);
        int radius = mRes.getDimensionPixelSize(R.dimen.ss_new_avatar_radius);
        int defaultBg = R.drawable.use_comment;
        // Avatars load at the avatar dimension size and corner radius, with R.drawable.use_comment
        // passed as the default background.
        mAvatarLoader = new AvatarImageLoader(defaultBg, mImageCache, mImageFetcher, size, false, radius, false);
	}
	
    @Override
    public int getCount() {
        return mData.size();
    }

    /**
     * For a list of subscribed media accounts, which has no list type of its own.
     */
    public FriendListAdapter(Context context, View toastAnchor, ImageLoaderHost host) {
        this(context, 0, toastAnchor, host);
    }

    @Override
    public Object getItem(int position) {
    	// Out-of-range positions and header rows give null, so callers only receive user or
    	// media-account entries.
    	if (position < 0 || position >= mData.size()) {
    		return null;
    	}
    	Object item = mData.get(position);
        return (item instanceof SectionItem) ? null : item;
    }
    
    @Override
    public int getViewTypeCount() {
    	// list type 3 (recommended friends) has header rows; user rows are type 1 in every list
    	return 2;
    }
    
    @Override
    public int getItemViewType(int position) {
    	// Headers are type 0 and every other row, user or media account, is type 1, so ListView
    	// never offers a header's view for a user row.
    	return mData.get(position) instanceof SectionItem ? 0 : 1;
    }
    
    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes ListView consult isEnabled row by row, which turns off clicks on
        // headers.
        return false;
    }
    
    @Override
    public boolean isEnabled(int position) {
        return !(mData.get(position) instanceof SectionItem);
    }
    
    private View getSectionView(int position, View convertView, ViewGroup parent) {
    	// A recycled view from a non-header row carries a different tag and is dropped, so a
    	// header layout is inflated.
    	if (convertView != null && !(convertView.getTag() instanceof SectionViewHolder)) {
    		convertView = null;
    	}
        
        SectionViewHolder holder = null;
    	
        if (convertView == null) {
        	convertView = mInflater.inflate(R.layout.profile_friend_item_section, null);
        	holder = new SectionViewHolder();
        	holder.titleView = (TextView)convertView.findViewById(R.id.social_add_section_text);
        	convertView.setTag(holder);
        } else {
        	holder = (SectionViewHolder)convertView.getTag();
        }
        
        // A newly inflated holder starts with isNight false, so in day mode nothing is restyled
        // and the layout's own colors stay.
        applySectionTheme(holder);
        holder.titleView.setText(((SectionItem)mData.get(position)).title);
        
    	return convertView;
    }

    private View getProfileView(int position, View convertView) {
        // A recycled view whose tag is not a FriendItemHolder, for example one from a user row, is
        // discarded and a new row is inflated.
        View itemView = convertView != null && !(convertView.getTag() instanceof FriendItemHolder) ? null : convertView;
        FriendItemHolder holder;
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.profile_friend_user_adapter, null);
            holder = new FriendItemHolder(this);
            holder.itemLayout = itemView.findViewById(R.id.item_layout);
            holder.divider = itemView.findViewById(R.id.divider);
            holder.avatarView = (ImageView) itemView.findViewById(R.id.social_adapter_head);
            holder.nameView = (TextView) itemView.findViewById(R.id.social_adapter_name);
            holder.actionLayout = itemView.findViewById(R.id.action_layout);
            holder.lastUpdateView = (TextView) itemView.findViewById(R.id.social_adapter_last_update);
            holder.verifiedMark = (ImageView) itemView.findViewById(R.id.mark_v);
            itemView.setTag(holder);
        } else {
            holder = (FriendItemHolder) itemView.getTag();
        }

        // The cast holds because getView routes only PgcProfile entries here.
        PgcProfile profile = (PgcProfile) mData.get(position);
        mAvatarLoader.bindAvatar(holder.avatarView, profile.getAvatarUrl());
        holder.nameView.setText(profile.getName());
        holder.lastUpdateView.setText(profile.getLastUpdate());
        // The action area is always hidden for media accounts.
        holder.actionLayout.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the mark's space in the layout.
        if (profile.isVerified()) {
            holder.verifiedMark.setVisibility(View.VISIBLE);
        } else {
            holder.verifiedMark.setVisibility(View.INVISIBLE);
        }

        applyProfileItemTheme(holder);
        return itemView;
    }

    private void applyProfileItemTheme(FriendItemHolder holder) {
        // Restyling runs only when the holder's remembered mode differs from the current one, so
        // rebinding a recycled row in an unchanged mode sets no colors.
        if (holder.nightMode != mAppData.isNightModeToggled()) {
            holder.nightMode = mAppData.isNightModeToggled();
            Resources res = mContext.getResources();
            if (holder.nightMode) {
                holder.avatarView.setColorFilter(mNightFilter);
                holder.nameView.setTextColor(res.getColor(R.color.profile_friend_adapter_name_night));
                holder.lastUpdateView.setTextColor(res.getColor(R.color.profile_friend_adapter_update_night));
            } else {
                holder.avatarView.setColorFilter(null);
                holder.nameView.setTextColor(res.getColor(R.color.profile_friend_adapter_name));
                holder.lastUpdateView.setTextColor(res.getColor(R.color.profile_friend_adapter_update));
            }
            int dividerColor = res.getColor(holder.nightMode ? R.color.divider_night : R.color.divider_day);
            holder.divider.setBackgroundColor(dividerColor);
            ViewUtils.setBackgroundResource(holder.itemLayout, holder.nightMode ? R.drawable.newsbg_listpage_night : R.drawable.newsbg_listpage);
            holder.verifiedMark.setImageDrawable(res.getDrawable(holder.nightMode ? R.drawable.profile_follow_vbule_night : R.drawable.profile_follow_vbule));
        }
    }
    
    private void setPlatformIcon(ImageView iconView, String platform) {
        // A missing platform or view leaves the icon as it was.
        if (StringUtils.isEmpty(platform) || iconView == null) {
            return;
        }
        
        int id = 0;
        if (platform.equals("kaixin_sns")) {
            id = R.drawable.platform_approve_kaixin;
        } else if (platform.equals("qzone_sns")) {
            id = R.drawable.platform_approve_qzone;
        } else if (platform.equals("renren_sns")) {
        	id = R.drawable.platform_approve_renren;
        } else if (platform.equals("qq_weibo")) {
            id = R.drawable.platform_approve_qqweibo;
        } else if (platform.equals("sina_weibo")) {
            id = R.drawable.platform_approve_sina;
        } else if (platform.equals("qq_weixin")) {
        	id = R.drawable.platform_approve_qqweibo;
        }
        
        // An unknown platform leaves id at 0 and the icon keeps whatever image it had; getView has
        // already shown or hidden it from the platform string.
        if (id != 0) {
            iconView.setImageDrawable(mContext.getResources().getDrawable(id));
        }
    }
    
    @Override
	public View getView(final int position, View convertView, ViewGroup parent) {
    	View view = null;
    	// SectionItem extends FriendUser, so it must be tested first or headers would be bound as
    	// user rows.
    	if (mData.get(position) instanceof SectionItem) {
    		view = getSectionView(position, convertView, parent);
    	} else if (mData.get(position) instanceof PgcProfile) {
    		view = getProfileView(position, convertView);
    	} else {
	        UserViewHolder holder = null;
	        
	        // A recycled header or media-account view is dropped so that a user row gets its own
	        // layout and holder.
	        if (convertView != null && !(convertView.getTag() instanceof UserViewHolder)) {
	        	convertView = null;
	        }
	        
	        if (convertView == null) {
	            convertView = mInflater.inflate(R.layout.profile_friend_user_adapter, null);
	            // The click listener is attached once here; it later reads holder.item, which is
	            // reassigned on every bind.
	            holder = new UserViewHolder(this, position);
	            holder.container = convertView.findViewById(R.id.item_layout);
	            holder.divider = convertView.findViewById(R.id.divider);
	            holder.avatar = (ImageView)convertView.findViewById(R.id.social_adapter_head);
	            holder.nameView = (TextView)convertView.findViewById(R.id.social_adapter_name);
	            holder.actionLayout = convertView.findViewById(R.id.action_layout);
	            holder.detailView = (TextView)convertView.findViewById(R.id.social_adapter_action);
	            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.social_adapter_progress);
	            holder.actionView = (TextView)convertView.findViewById(R.id.social_adapter_last_update);
	            holder.verifiedMark = (ImageView)convertView.findViewById(R.id.mark_v);
	            holder.newHint = (TextView)convertView.findViewById(R.id.new_hint);
	            holder.platformIcon = (ImageView)convertView.findViewById(R.id.social_platform);
	            holder.initClickListener();
	            convertView.setTag(holder);
	        } else {
	            holder = (UserViewHolder)convertView.getTag();
	        }
	        
	        FriendUser friend = (FriendUser)mData.get(position);
	        holder.item = friend;
	        mAvatarLoader.bindAvatar(holder.avatar, friend.avatarUrl);
	        holder.nameView.setText(friend.name);
	        
	        // List type 0 matches no case, so a user row in a media-account list shows only its
	        // name, avatar, verified mark and follow state.
	        switch (mListType) {
                case 1: // followings
                case 2: // followers
                    holder.actionView.setText(friend.detailText);
                    break;
                case 3: // recommended friends
                    holder.actionView.setText(friend.detailText);
                    // A relation of 1 shows the new-user hint; any other value hides it.
                    holder.newHint.setVisibility(friend.relation == 1 ? View.VISIBLE : View.GONE);
                    holder.platformIcon.setVisibility(StringUtils.isEmpty(friend.platform) ? View.GONE: View.VISIBLE);
                    setPlatformIcon(holder.platformIcon, friend.platform);
                    break;
                case 4:
                case 5:
                case 6: // lists without a follow action
                    // These lists show the user's description instead of detailText and hide the
                    // follow button.
                    holder.actionView.setText(friend.description);
                    holder.actionLayout.setVisibility(View.GONE);
                    break;
            }
	        
	        if (friend.verified) {
	        	holder.verifiedMark.setVisibility(View.VISIBLE);
	        } else {
	        	holder.verifiedMark.setVisibility(View.INVISIBLE);
	        }
	        
	        // Follow state is bound after the per-type text so that the button reflects pending
	        // and login state on every rebind.
	        bindFollowAction(friend, holder);
	        applyUserItemTheme(holder);
	        view = convertView;
    	}
        
    	return view;
    }
    
    /**
     * Called from getView and from ActionClickListener once a click sets pending. A pending
     * request shows only the spinner. Otherwise the button is hidden on the logged-in user's own
     * row, is updated from the follow flags when logged in, and keeps its previous text when
     * logged out.
     */
    void bindFollowAction(FriendUser friend, UserViewHolder holder) {
        if (friend.pending) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.detailView.setVisibility(View.GONE);
        } else {
            holder.progressBar.setVisibility(View.GONE);
            holder.detailView.setVisibility(View.VISIBLE);
            
            if (mSession.isLogin() && mSession.getUserId() == friend.userId) {
                holder.detailView.setVisibility(View.GONE);
            } else {
                if (mSession.isLogin()) {
                    setFollowState(holder.detailView, friend.isFollowing, friend.isFollowedBy);
                }
            }
        }
    }
    
    private void applyUserItemTheme(UserViewHolder holder) {
    	// busy holds this holder's night-mode flag; restyling runs only when it differs from the
    	// app's mode.
    	if(holder.busy != mAppData.isNightModeToggled()){
    		holder.busy = mAppData.isNightModeToggled();
    		Resources res = mContext.getResources();
    		holder.actionView.setTextColor(res.getColor(holder.busy ? R.color.profile_friend_adapter_update_night : R.color.profile_friend_adapter_update));
            holder.avatar.setColorFilter(holder.busy ? mNightFilter : null);
    		holder.nameView.setTextColor(res.getColor(holder.busy ? R.color.profile_friend_adapter_name_night : R.color.profile_friend_adapter_name));
            holder.detailView.setTextColor(res.getColorStateList(holder.busy ? R.color.social_friend_action_text_night : R.color.social_friend_action_text));
            ViewUtils.setBackgroundResource(holder.detailView, holder.busy ? R.drawable.social_friend_action_bg_night : R.drawable.social_friend_action_bg);
            
            int dividerColor = res.getColor(holder.busy ? R.color.divider_night : R.color.divider_day);
            holder.divider.setBackgroundColor(dividerColor);
            ViewUtils.setBackgroundResource(holder.container, holder.busy ? R.drawable.newsbg_listpage_night : R.drawable.newsbg_listpage);
            
            if (mVerifiedMeansVblue) {
            	holder.verifiedMark.setImageDrawable(res.getDrawable(holder.busy ? R.drawable.profile_follow_vbule_night : R.drawable.profile_follow_vbule));
            } else {
            	holder.verifiedMark.setImageDrawable(res.getDrawable(holder.busy ? R.drawable.profile_follow_vyellow_night : R.drawable.profile_follow_vyellow));
            }
            
            holder.newHint.setTextColor(res.getColor(holder.busy ? R.color.social_new_hint_text_night : R.color.social_new_hint_text));
            holder.platformIcon.setEnabled(holder.busy);
    	}
	}

    private void applySectionTheme(SectionViewHolder holder) {
    	if (holder.isNight != mAppData.isNightModeToggled()) {
    		holder.isNight = mAppData.isNightModeToggled();
    		Resources res = mContext.getResources();
    		if (holder.isNight) {
    			holder.titleView.setTextColor(res.getColor(R.color.profile_friend_adapter_section_text_night));
    			ViewUtils.setBackgroundResource(holder.titleView, R.drawable.profile_friend_section_bg_night);
    		} else {
    			holder.titleView.setTextColor(res.getColor(R.color.profile_friend_adapter_section_text));
    			ViewUtils.setBackgroundResource(holder.titleView, R.drawable.profile_friend_section_bg);
    		}
    	}
    }
    
    public int getSectionPosition() {
        return mSectionPosition;
    }
    
    /**
     * Three states: following and followed back shows the mutual label, following only shows the
     * unfollow label, and not following shows the follow label; selected is true only for the
     * follow label.
     */
    public void setFollowState(TextView followView, boolean isFollowing, boolean isFollowedBy) {
        if (isFollowing) {
        	if (isFollowedBy) {
        		followView.setText(R.string.social_profile_action_bothfollow);   
       	 	} else {
       	 		followView.setText(R.string.social_profile_action_unfollow);
       	 	}
            followView.setSelected(false);
        } else {
        	followView.setText(R.string.social_profile_action_follow);
            followView.setSelected(true);
        }
    }
    
    /**
     * Passes label, then tag, to EventLogger.onEvent with this adapter's context;
     * ActionClickListener sends the labels friends and add_friends.
     */
    public void trackEvent(String label, String tag) {
    	EventLogger.onEvent(mContext, label, tag);
    }
    
    /**
     * Replaces every row and always notifies the list; null leaves the list empty.
     */
    public void setData(List data) {
        mData.clear();
        
        if (data != null) {
            mData.addAll(data);
        }
        
        // For recommended friends every entry must be a FriendUser, or the casts fail. Sns flags
        // [true, true, false, false] on users A to D give [public header, A, B, private header, C,
        // D] with mSectionPosition 3; flags [false, true] give [private header, A, B] with
        // mSectionPosition 0.
        if (data != null && mListType == 3) {
            int N = data.size();
            boolean hasSnsSection = false;
            if (N > 0) {
                if (((FriendUser)data.get(0)).isSns) {
                    hasSnsSection = true;
                    SectionItem sectionItem = new SectionItem(this, 0);
                    sectionItem.title = mPublicText;
                    sectionItem.isSns = true;
                    mData.add(0, sectionItem);
                }
            }
            
            // The break gives only the first non-sns user a header; its index moves up by one when
            // the public header is already at 0.
            for (int i = 0; i < N; i++) {
                if (!((FriendUser)data.get(i)).isSns) {
                    SectionItem sectionItem = new SectionItem(this, 0);
                    sectionItem.title = mPrivateText;
                    sectionItem.isSns = false;
                    
                    int index = hasSnsSection ? (i + 1) : i;
                    
                    mSectionPosition = index;
                    mData.add(index, sectionItem);
                    break;
                }
            }
        }
        
        notifyDataSetChanged();
    }
}
