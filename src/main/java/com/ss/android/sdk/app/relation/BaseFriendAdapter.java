/*
 * Base for friend list adapters: it builds the avatar image pipeline and the exposure helper, and
 * receives follow and invite task results through a UiHandler bound to itself. A result message
 * carries the FriendUser or InviteInfo in obj, and what equals 1005 on the success path. A follow
 * success updates the shared following store and gives profile listeners the new count; a failure
 * shows a toast at toastAnchor. Lifecycle calls pause, resume and stop the avatar loader; onStop
 * also releases the exposure helper and clears the image cache.
 */
package com.ss.android.sdk.app.relation;

import android.content.Context;
import android.content.res.Resources;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ss.android.common.image.ImageLoaderHost;
import com.ss.android.common.lifecycle.LifecycleListener;
import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.ImageCache;
import com.ss.android.common.util.MessageHandler;
import com.ss.android.common.util.UiHandler;
import com.ss.android.newmedia.AvatarImageLoader;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ImageFetcher;
import com.ss.android.newmedia.R;
import com.ss.android.newmedia.app.ListExposureHelper;
import com.ss.android.sdk.activity.social.CountListener;
import com.ss.android.sdk.app.FriendStore;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.model.FriendUser;
import com.ss.android.sdk.model.InviteInfo;

/**
 * Base list adapter for friend rows; it handles the results of follow and invite tasks on the UI
 * thread.
 */
public abstract class BaseFriendAdapter extends BaseAdapter implements AbsListView.RecyclerListener, LifecycleListener, MessageHandler {
	/**
	 * Tasks post their results here, and they reach handleMessage on the UI thread.
	 */
	public UiHandler handler;
	protected boolean active = true;
	protected ImageCache imageCache;
	protected ImageFetcher imageFetcher;
	protected AvatarImageLoader avatarLoader;
	public ListExposureHelper userCache;
	protected LayoutInflater inflater;
	private ImageLoaderHost listener;
	private Context context;
	/**
	 * Set by the owning screen; while it is null, failure toasts are skipped.
	 */
	public View toastAnchor;

	public BaseFriendAdapter(Context context, ImageLoaderHost listener) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		imageCache = new ImageCache();

		Resources res = context.getResources();
		// The avatar size dimension, passed to the loader along with the corner dimension below.
		int imageRadius = res.getDimensionPixelSize(R.dimen.social_list_avatar_size);
		int cornerRadius = res.getDimensionPixelSize(R.dimen.social_list_avatar_corner);
		imageFetcher = new ImageFetcher(this.context);
		// The avatar loader shares this adapter's image cache and fetcher, so onStop clears both.
		avatarLoader = new AvatarImageLoader(R.drawable.default_round_head, imageCache, imageFetcher, imageRadius, false, cornerRadius, true);
		userCache = new ListExposureHelper(context);
		handler = new UiHandler(this);
		this.listener = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		// Drops results that arrive after the host view is gone.
		if (listener.isViewValid()) {
			int what = msg.what;

			if (msg.obj instanceof FriendUser) {
				FriendUser friend = (FriendUser)msg.obj;
				// On success the local following store is updated from the server's is_following
				// flag, and every profile listener gets the new count.
				if (what == 1005) {
					BaseAppData appData = BaseAppData.getInstance();
					FriendStore friendStore = appData.getFollowingsRelation(context);
					if (friend.isFollowing) {
						friendStore.addFollowing(friend);
					} else {
						friendStore.removeFollowing(friend);
					}
					// Null entries in the listener list are skipped, and each listener gets the
					// count after this change.
					for (CountListener listener: (Iterable<CountListener>) appData.getProfileListeners()) {
						if (listener != null) {
							listener.onCount(friendStore.getFollowingCount());
						}
					}
				} else {
					// A follow failure with arg1 105 ends the session before the failure toast is
					// shown.
					if (msg.arg1 == 105) {
						// session expired
						SessionManager.getInstance().invalidateSession();
					}
					if (toastAnchor != null) {
						userCache.showToast(toastAnchor, 0, context.getString(R.string.social_toast_fail_action));
					}
				}
			}

			// Invite failures only show a toast; a successful invite needs no extra work because
			// InviteInfo is already updated.
			if (msg.obj instanceof InviteInfo) {
				// Any what other than 1005 counts as a failed invite.
				if (what != 1005) {
					if (toastAnchor != null) {
						userCache.showToast(toastAnchor, 0, context.getString(R.string.social_toast_fail_invite));
					}
				}
			}
			// Redraws the rows so loading and follow state changes show up.
			notifyDataSetChanged();
		}
	}

	public void logEvent(String tag) {
		// Every event from these lists goes under the fixed key "friends", with the given tag.
		EventLogger.onEvent(context, "friends", tag);
	}

	@Override
	public void onCreate() {

	}

	@Override
	public void onPause() {
		// The loader stays paused while the screen is hidden, until onResume restarts it.
		avatarLoader.pause();
		active = true;
	}

	@Override
	public void onResume() {
		avatarLoader.resume();
	}

	@Override
	public void onStop() {
		// Release order: mark inactive, stop loading, then free the exposure helper and the image
		// cache.
		active = false;
		if (avatarLoader != null) {
			avatarLoader.stop();
		}

		if (userCache != null) {
			userCache.release();
		}

		if (imageCache != null) {
			imageCache.clear();
		}
	}

	@Override
	public long getItemId(int position) {
		return -1;
	}

	@Override
	public void onMovedToScrapHeap(View view) {
		// Clears recycled avatars so a reused row does not show the old image or keep its tag.
		if (view != null) {
			Object tag = view.getTag();
			// Only rows whose tag is a FriendViewHolder are touched; views with other tags are
			// left alone.
			if (tag != null && tag instanceof FriendViewHolder) {
				ImageView avatarView = ((FriendViewHolder) view.getTag()).avatar;

				if (avatarView != null) {
					avatarView.setTag(null);
					avatarView.setImageDrawable(null);
				}
			}
		}
	}
}
