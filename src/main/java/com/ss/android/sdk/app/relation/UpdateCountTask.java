package com.ss.android.sdk.app.relation;

import android.content.Context;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.sdk.app.BasePollManager;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.app.TaskResult;

import org.json.JSONObject;

/**
 * Polls an unread update count, either for all updates (global) or for the user's own updates.
 */
public class UpdateCountTask extends BasePollManager {
	long lastTimestamp = -1;
	final SessionManager session;
	final boolean global;

	public UpdateCountTask(final Context context, boolean all) {
		super(context);
		session = SessionManager.getInstance();
		global = all;
	}

	/**
	 * Drops the known timestamp and forces a fetch; in global mode canPoll then stays false until
	 * a positive timestamp arrives.
	 */
	public void reset() {
		lastTimestamp = -1;
		forceRefresh();
	}

	@Override
	protected void startRequest(TaskResult res) {
		res.param = lastTimestamp;
	}

	protected void handleResponse(final boolean success, final int errorCode,
			Integer newFriends) {
		if (success) {
			currentState = newFriends != null ? newFriends : 0;
		} else if (errorCode == 105) {
			// session expired
			session.invalidateSession();
			currentState = 0;
		}
	}

	@Override
	protected void onResult(final boolean success, final int errorCode, Object result) {
		handleResponse(success, errorCode, (Integer) result);
	}

	protected boolean updateTimestamp(Long newTimestamp) {
		boolean update = true;
		// Always stores the timestamp and always reports a refresh; a null Long throws on
		// unboxing.
		lastTimestamp = newTimestamp;
		return update;
	}

	@Override
	protected boolean isRefreshNeeded(final Object result) {
		return updateTimestamp((Long) result);
	}

	protected void setTimestamp(Long newTimestamp) {
		lastTimestamp = newTimestamp;
	}

	@Override
	protected void applyData(final Object result) {
		setTimestamp((Long) result);
	}

	@Override
	protected boolean canPoll() {
		if (global) {
			// Global mode needs a strictly positive timestamp; per-user mode also accepts 0.
			return session.isLogin() && lastTimestamp > 0;
		}
		return session.isLogin() && lastTimestamp >= 0;
	}

	@Override
	protected boolean fetchInBackground(TaskResult res) {
		if (!session.isLogin())
			return false;

		try {
			long last_timestamp = 0L;
			if (res.param != null)
				last_timestamp = (Long) res.param;

			StringBuilder sb = new StringBuilder();
			if (global) {
				sb.append("https://api.example/10/update/count/");
			} else {
				sb.append("https://api.example/13/update/user/count/");
				// The per-user endpoint counts from now when no timestamp is known, e.g.
				// 1700000000123 ms becomes 1700000000 s.
				if (last_timestamp <= 0) {
					last_timestamp = System.currentTimeMillis() / 1000;
				}
			}

			sb.append("?min_create_time=").append(last_timestamp);
			String response = NetworkUtils.executeGet(-1, sb.toString());
			
			if (StringUtils.isEmpty(response)) {
				return false;
			}

			JSONObject json = new JSONObject(response);
			String r = json.optString("message");

			if ("success".equals(r)) {
				int unreadCount = json.optInt("total_count");
				res.data = unreadCount;
				return true;
			} else if ("error".equals(r)) {
				// getString throws if "name" is missing; the catch then overwrites the error code.
				if ("session_expired".equals(json.getJSONObject("data").getString("name"))) {
					res.errorCode = 105;
				}
			}
		} catch (Throwable t) {
			res.errorCode = AppRouter.getErrorCode(appContext, t);
		}
		return false;
	}
}
