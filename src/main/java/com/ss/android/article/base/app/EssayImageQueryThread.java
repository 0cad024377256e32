/*
 * Loads lists of essay and image items for a feed request, first from the local database and
 * otherwise from the server, and writes fetched items back to the database. run executes queryList
 * on the worker thread. queryList fills the shared FeedRequest2 with items, paging state or an
 * error code. run then posts that same object to the handler with what 10 on success or 11 on
 * failure. fetchEssay separately downloads one item by group id and records it in the database.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.data.AdData;
import com.ss.android.sdk.ListType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EssayImageQueryThread extends BaseWorker {

	private Context context;
	private Handler handler;
	private FeedRequest2 queryParams;

	public EssayImageQueryThread(Context context, Handler handler, FeedRequest2 queryParams) {
		// Keeps the application context so the worker does not hold a reference to a shorter-lived
		// context.
		this.context = context.getApplicationContext();
		this.handler = handler;
		this.queryParams = queryParams;
	}

	/**
	 * Returns null when groupId is not positive, the response is empty, or the API reports
	 * failure; JSON errors propagate to the caller. A parsed item is passed to
	 * notifyCategoryChanged as a one-element list with an empty category.
	 */
	public static ImageInfoItem fetchEssay(Context context, long groupId, ListType listType) throws JSONException {
		ImageInfoItem result = null;
		if (groupId > 0)
		{
			UrlBuilder builder = new UrlBuilder("http://sub.news.example/2/all/detail/");
			builder.addParam("group_id", groupId);
			String json = NetworkUtils.executeGet(-1, builder.build());
			if (!StringUtils.isEmpty(json))
			{
				JSONObject jobj = new JSONObject(json);
				if (isApiSuccess(jobj))
				{
					jobj = jobj.getJSONObject("data");
					ImageInfoItem item = new ImageInfoItem(groupId, listType);
					item.parseFromJson(jobj);
					DBHelper dbHelper = DBHelper.getInstance(context);
					List<ImageInfoItem> list = new ArrayList<ImageInfoItem>();
					list.add(item);
					dbHelper.notifyCategoryChanged("", list, listType == ListType.IMAGE);
					result = item;
				}
				else {
					AppLogger.log("EssayImageQueryThread", "get essay error: " + jobj);
				}
			}
		}
		return result;
	}

	/**
	 * Returns true once q.items is set, false after setting q.code. pageOffset picks the source: 1
	 * for the category recent list, 2 for favorites, and any other value fails with 18 before any
	 * network call. Every exception, parsing ones included, becomes a code through
	 * AppRouter.getErrorCode.
	 */
	public static boolean queryList(Context context, FeedRequest2 q)
	{
		int pulltype = q.pageOffset;
		String tabType = q.category;
		List<ImageInfoItem> list = null;
		int code;
		// The labeled block lets failing branches break out to the shared q.code assignment below
		// instead of returning early.
		query: {
			try {
				DBHelper dbHelper = DBHelper.getInstance(context);
				// query db first
				if (q.refresh || q.noMore)
				{
					list = dbHelper.queryEssayRecent(tabType, q.itemId, q.count, pulltype == 2, q.sourceType);
					// With refresh set, the cached result is returned even when empty; with only
					// noMore set, an empty cache falls through to the network.
					if (q.refresh || (list != null && !list.isEmpty()))
					{
						q.items = list;
						q.fromCache = true;
						return true;
					}
				}
				// fetch from network
				StringBuilder builder = new StringBuilder();
				if (pulltype == 1)
				{
					builder.append("http://main.news.example/2/all/recent/");
					builder.append("?category=").append(q.category);
					if (q.groupId > 0)
						builder.append("&min_behot_time=").append(q.groupId);
					if (q.itemId > 0)
						builder.append("&max_behot_time=").append(q.itemId);
				}
				else if (pulltype == 2) {
					builder.append("http://sub.news.example/2/data/favorites/");
					builder.append("?order=desc");
					if (q.itemId > 0)
						builder.append("&max_repin_time=").append(q.itemId);
				}
				else {
					code = 18;
					break query;
				}
				if (q.count > 0)
					builder.append("&count=").append(q.count);
				builder.append("&item_type=");
				builder.append(q.sourceType.getValue());
				String url = builder.toString();
				String json = NetworkUtils.executeGet(-1, url);
				if (json != null && json.length() > 0)
				{
					JSONObject obj = new JSONObject(json);
					String message = obj.optString("message");
					if ("success".equals(message))
					{
						JSONArray array = obj.getJSONArray("data");
						int length = array.length();
						list = new ArrayList<ImageInfoItem>();
						for (int i = 0; i < length; i++) {
							JSONObject jobj = array.getJSONObject(i);
							long id;
							// Ads are kept only if isValidAd. Other entries need a positive
							// group_id or they are skipped. A missing group_id makes getLong
							// throw, which aborts the whole list.
							boolean isAd = jobj.optInt("is_ad", 0) > 0;
							if (isAd)
							{
								AdItem adItem = new AdItem();
								adItem.parseFromJson(jobj);
								if (adItem.isValidAd())
									list.add(adItem);
							}
							else if ((id = jobj.getLong("group_id")) > 0)
							{
								ImageInfoItem item = new ImageInfoItem(id, q.sourceType);
								item.parseFromJson(jobj);
								long repinTime = jobj.optLong("user_repin_time");
								boolean userFavor = jobj.optInt("user_repin") > 0;
								// Both user_repin_time > 0 and user_repin > 0 are required before
								// the item is marked favorited with that time.
								if(repinTime > 0 && userFavor)
								{
									item.userRepin = true;
									item.userRepinTime = repinTime;
								}
								list.add(item);
							}
						}
						if (list.size() > 0)
						{
							if (pulltype == 2)
							{
								// The last item's userRepinTime becomes the paging cursor for the next
								// favorites request.
								q.lastTime = list.get(list.size() - 1).userRepinTime;
								// Favorites are inserted by type, while other lists go through
								// notifyCategoryChanged with the image flag taken from sourceType.
								dbHelper.insertListForType(list, q.sourceType);
							}
							else {
								dbHelper.notifyCategoryChanged(tabType, list, q.sourceType == ListType.IMAGE);
							}
						}
						q.hasMore = obj.optBoolean("has_more", false);
						if (pulltype == 2)
						{
							// If the server reports more, one page of q.count rows is read back;
							// otherwise up to 5000 rows, so has_more false returns everything
							// stored up to that limit. This database list replaces the parsed one
							// as the result.
							int queryCount = q.hasMore ? q.count : 5000;
							list = dbHelper.queryEssayRecent(null, q.maxTime, queryCount, true, q.sourceType);
						}
						// notify tip
						try {
							// A malformed tips object is only logged; the list request still
							// succeeds.
							JSONObject tip = obj.optJSONObject("tips");
							if (tip != null) {
								q.cacheEntry = AdData.fromJson(tip);
							}
						} catch (Exception e) {
							String errmsg = "get notify tip error: " + e.toString();
							AppLogger.log("EssayImageQueryThread", errmsg);
						}
						q.items = list;
						return true;
					}
					else {
						// The error name is read from the data object; if that object is missing,
						// the throw is caught below and mapped by getErrorCode instead.
						code = "session_expired".equals(obj.getJSONObject("data").optString("name")) ? 105 : 18;
						String errmsg = "get essay or image list error: " + obj;
						AppLogger.log("EssayImageQueryThread", errmsg);
					}
				}
				else {
					code = 18;
				}
			} catch (Throwable e) {
				code = AppRouter.getErrorCode(context, e);
			}
		}
		q.code = code;
		return false;
	}

	@Override
	public void run() {
		boolean success = queryList(context, queryParams);
		// The handler receives the same FeedRequest2 instance that queryList filled in, so result
		// fields are read from it.
		Message msg = handler.obtainMessage(success ? 10 : 11);
		msg.obj = queryParams;
		handler.sendMessage(msg);
	}

}
