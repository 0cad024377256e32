package com.ss.android.sdk.app.relation;

import android.os.Message;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.sdk.model.FriendUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Posts a follow or unfollow for one user and reports the result to the UI handler.
 */
public class FollowTask extends BaseWorker {
	private UiHandler handler;
	private FriendUser friend;
	private int action;

	public FollowTask(int action, UiHandler handler, FriendUser friend) {
		this.action = action;
		this.handler = handler;
		this.friend = friend;
	}

	@Override
	public void run() {
		int what = 1006;
		Message msg = handler.obtainMessage(1006);
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("user_id", "" + friend.userId));
			String url = null;
			// Only actions 1 and 2 are mapped; any other value leaves url null, and the request
			// failure is swallowed and reported as 1006.
			switch (action) {
				case 1: {
					// follow
					url = "https://api.example/2/relation/follow/";
					break;
				}
				case 2: {
					// unfollow
					url = "https://api.example/2/relation/unfollow/";
					break;
				}
			}
			String response = NetworkUtils.executePost(4096, url, params);
			if (response != null && response.length() > 0) {
				JSONObject json = new JSONObject(response);
				String result = json.optString("message");
				if ("success".equals(result)) {
					what = 1005;
					JSONObject data = json.optJSONObject("data");
					JSONObject json_user = data.optJSONObject("user");
					// The local flags are taken from the server's reply rather than the requested
					// action, so the adapter stores the true state.
					friend.isFollowing = json_user.optBoolean("is_following");
					friend.isFollowed = json_user.optBoolean("is_followed");
				} else if ("error".equals(result)) {
					if ("session_expired".equals(json.getJSONObject("data").optString("name"))) {
						// 105 signals an expired session to the adapter.
						msg.arg1 = 105;
					}
				}
			}
		} catch (Throwable e) {
		}

		// Cleared on every path, including exceptions, before the message is sent.
		friend.setLoading(false);

		msg.what = what;
		msg.obj = friend;
		handler.sendMessage(msg);
	}
}
