/*
 * Loads pages of users who performed an action, favorite or digg, on one group from a JSON
 * endpoint and turns each entry into a FriendUser. loadListFromNetwork builds the request URL from
 * the base URL, a count, either a cursor or an offset, and appendParams. It parses each data entry
 * with parseUser and fills the ListLoadResult. mergeWithCache sends results through a static cache
 * shared by every instance and reuses the cached object for an id when one is present.
 * excludeExisting drops new users whose id already appears in the old list.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ObjectCache;
import com.ss.android.common.util.StringUtils;
import com.ss.android.sdk.app.ListLoadResult;
import com.ss.android.sdk.model.FriendUser;

public class ActionUserListLoader extends
		com.ss.android.sdk.app.UserListManager2 {
	/**
	 * Same URL handed to the superclass, kept here because loadListFromNetwork builds its request
	 * string from it.
	 */
	private String baseUrl2;

	/**
	 * Static, so one cache keyed by user id serves every loader instance, whatever action or group
	 * it was built for.
	 */
	protected static final ObjectCache userCache = new ObjectCache();

	private int actionType = 0;
	private long groupId = 0;

	public ActionUserListLoader(Context context, String url,
			int actionType, long groupId) {
		super(context, url, "users", true);
		this.actionType = actionType;
		this.baseUrl2 = url;
		this.groupId = groupId;
	}

	/**
	 * getLong throws JSONException when user_id is missing, while optString and optBoolean fall
	 * back to empty or false. A zero or negative id gives null, which loadListFromNetwork skips.
	 */
	protected FriendUser parseUser(JSONObject object) throws JSONException {
		long userId = object.getLong("user_id");
		if (userId <= 0)
			return null;

		FriendUser user = new FriendUser(userId);
		user.description = object.optString("description");
		user.setScreenName(object.optString("screen_name"));
		user.avatarUrl = object.optString("avatar_url");
		user.verified = object.optBoolean("user_verified");

		return user;
	}

	@Override
	protected List mergeWithCache(List items) {
		List<FriendUser> mergedItems = new ArrayList<FriendUser>();
		if (items != null && !items.isEmpty()) {
			for (FriendUser user : (List<FriendUser>) items) {
				FriendUser cacheItem = (FriendUser) userCache.get(user.userId);
				if (cacheItem == null) {
					userCache.put(user.userId, user);
					mergedItems.add(user);
				} else {
					cacheItem.setScreenName(user.screenName);
					cacheItem.avatarUrl = user.avatarUrl;
					cacheItem.description = user.description;
					cacheItem.verified = user.verified;

					mergedItems.add(cacheItem);
				}
			}
		}
		return mergedItems;
	}

	@Override
	protected List excludeExisting(List safeOldItems, List safeNewItems) {
		if (safeOldItems != null && !safeOldItems.isEmpty() &&
				safeNewItems != null && !safeNewItems.isEmpty()) {
			Set<Long> userIdSet = new HashSet<Long>();
			for (FriendUser user : (List<FriendUser>) safeOldItems)
				userIdSet.add(user.userId);
			List<FriendUser> filteredItems = new ArrayList<FriendUser>();
			for (FriendUser user : (List<FriendUser>) safeNewItems) {
				if (!userIdSet.contains(user.userId))
					filteredItems.add(user);
			}
			return filteredItems;
		} else {
			return safeNewItems;
		}
	}

	@Override
	protected void appendParams(StringBuilder sb) {
		String action;
		// Any actionType other than 1 maps to favorite. For actionType 1 and groupId 42 this
		// appends "&action=digg&group_id=42".
		switch (actionType) {
			case 0:
				action = "favorite";
				break;
			case 1:
				action = "digg";
				break;
			default:
				action = "favorite";
				break;
		}

		sb.append("&action=").append(action);
		sb.append("&group_id=").append(groupId);
	}

	@Override
	protected boolean loadListFromNetwork(boolean fromCursor,
			String cursor, int offset, ListLoadResult outLoadResult)
			throws JSONException {
		StringBuilder sb = new StringBuilder(baseUrl2);

		NetworkType networkStatus = NetworkUtils.getNetworkType(context);
		if (networkStatus == NetworkType.NONE) {
			// No network: the method fails at once with error code 12 and makes no request.
			outLoadResult.errorCode = 12;
			return false;
		}

		int retryCount = getLoadCount(true, networkStatus);

		int count;
		// A load count of zero or below falls back to 20, giving for example "?count=20".
		if (retryCount <= 0) {
			//default load count
			count = 20;
		} else {
			count = retryCount;
		}
		sb.append("?count=").append(count);

		// Cursor mode with an empty cursor appends neither cache_token nor offset. Offset mode
		// always appends the offset, even 0.
		if (fromCursor) {
			if (!StringUtils.isEmpty(cursor))
				sb.append("&cache_token=").append(Uri.encode(cursor));
		} else
			sb.append("&offset=").append(offset);

		appendParams(sb);

		String response = NetworkUtils.executeGet(204800, sb.toString());
		if (StringUtils.isEmpty(response))
			return false;

		JSONObject jsonObject = new JSONObject(response);
		// getString, getBoolean and getJSONArray throw JSONException when their key is absent, so
		// a response missing message, has_more or data ends in an exception rather than a false
		// return, before message is checked.
		String message = jsonObject.getString("message");
		outLoadResult.hasMore = jsonObject.getBoolean("has_more");
		outLoadResult.totalCount = jsonObject.optInt("total_cnt");
		JSONArray items = jsonObject.getJSONArray("data");
		// Only an exact "success" message fills items. Any other message is logged with the whole
		// response and returns false, leaving items untouched.
		if ("success".equals(message)) {
			List<FriendUser> newList = new ArrayList<FriendUser>();
			int len = items.length();
			for (int i = 0; i < len; ++i) {
				FriendUser user = parseUser(items.getJSONObject(i));
				if (user != null) {
					newList.add(user);
				}
			}

			outLoadResult.items = newList;
			return true;
		} else {
			AppLogger.warn("ActionUserListManager",
					"get user list failed: " + response);
			return false;
		}
	}

	@Override
	protected Object parseItem(JSONObject object) throws JSONException {
		return parseUser(object);
	}
}
