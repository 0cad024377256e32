package com.ss.android.sdk.app.relation;

import android.content.Context;

import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.sdk.app.BasePollManager;
import com.ss.android.sdk.app.ListCallback;
import com.ss.android.sdk.app.SessionManager;
import com.ss.android.sdk.app.TaskResult;

import org.json.JSONObject;

/**
 * Polls the new-friends count for the logged-in user, and listens to session changes to restart or
 * reset polling.
 */
public class RelationCountTask extends BasePollManager implements ListCallback {
	/**
	 * -1 means no timestamp is known yet; canPoll stays false until a non-negative value is
	 * stored.
	 */
	long lastTimestamp = -1;
	SessionManager session;

	public RelationCountTask(Context context) {
		super(context);
		session = SessionManager.getInstance();
		session.addListener(this);
	}

	@Override
	protected void startRequest(TaskResult res) {
		// Hands the last known timestamp to the background fetch, which sends 0 when it is null.
		res.param  = lastTimestamp;
	}

	@Override
	public void onSessionChanged(boolean autoLogin, int login) {
		if (session.isLogin()) {
			scheduleRefresh();
		} else {
			forceRefresh();
		}
	}

	protected void handleResponse(final boolean success, final int errorCode,
			Integer newFriends) {
		if (success) {
			currentState = newFriends != null ? newFriends : 0;
		} else if (errorCode == 105) {
			// session expired
			currentState = 0;
		}
	}

	@Override
	protected void onResult(final boolean success, final int errorCode, Object result) {
		handleResponse(success, errorCode, (Integer) result);
	}

	protected boolean updateTimestamp(Long newTimestamp) {
		boolean update = true;
		// Compares a boxed Long with a long, so the Long is unboxed; a null Long here throws
		// NullPointerException.
		if (newTimestamp == lastTimestamp) {
			update = false;
		} else {
			lastTimestamp = newTimestamp;
		}
		return update;
	}

	@Override
	protected boolean isRefreshNeeded(final Object result) {
		return updateTimestamp((Long) result);
	}

	protected void setTimestamp(Long newTimestamp) {
	}

	@Override
	protected void applyData(final Object result) {
		setTimestamp((Long) result);
	}

	@Override
	protected boolean canPoll() {
		// Requires both a login and a timestamp of at least 0, so the initial -1 blocks polling.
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

			StringBuilder sb = new StringBuilder("https://api.example/2/relation/counts/");
			sb.append("?last_timestamp=").append(last_timestamp);

			String response = NetworkUtils.executeGet(-1, sb.toString());
			int newFriends = 0;
			// An empty or null body still counts as success, with zero new friends.
			if (response != null && response.length() > 0) {
				JSONObject json = new JSONObject(response);
				if ("success".equals(json.optString("message"))) {
					JSONObject data = json.optJSONObject("data");
					// Throws NullPointerException if "data" is missing, which the catch turns into
					// an error code.
					newFriends = data.optInt("new_friends");
				}
			}
			res.data = newFriends;
			return true;

		} catch (Throwable t) {
			res.errorCode = AppRouter.getErrorCode(appContext, t);
		}
		return false;
	}
}
