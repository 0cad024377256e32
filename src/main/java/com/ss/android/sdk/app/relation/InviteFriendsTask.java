package com.ss.android.sdk.app.relation;

import android.os.Message;

import com.ss.android.common.BaseWorker;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;
import com.ss.android.sdk.model.InviteInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class InviteFriendsTask extends BaseWorker {
	private UiHandler handler;
	private InviteInfo inviteInfo;

	public InviteFriendsTask(InviteInfo inviteInfo, UiHandler handler) {
		this.inviteInfo = inviteInfo;
		this.handler = handler;
	}

	@Override
	public void run() {
		// 1006 is the failure code; it is sent unless the server answers "success", which turns it
		// into 1005.
		int what = 1006;
		Message msg = handler.obtainMessage();
		try {
			List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
			params.add(new BasicNameValuePair("uid", "" + inviteInfo.uid));
			params.add(new BasicNameValuePair("platform", inviteInfo.platform));
			params.add(new BasicNameValuePair("name", inviteInfo.name));

			String response = NetworkUtils.executePost(4096,
					"https://api.example/2/relation/invite/", params);

			if (!StringUtils.isEmpty(response)) {
				JSONObject json = new JSONObject(response);
				String result = json.optString("message");
				if ("success".equals(result)) {
					what = 1005;
					inviteInfo.invited = true;
					inviteInfo.inviteFailed = false;
				} else if ("error".equals(result)) {
					if ("session_expired".equals(json.getJSONObject("data").optString("name"))) {
						// 105 marks an expired session; the adapter invalidates the session when
						// it sees this code.
						msg.arg1 = 105;
					}
					inviteInfo.inviteFailed = true;
				}
			} else {
				inviteInfo.inviteFailed = true;
			}
		} catch (Throwable e) {
		}

		// Runs even after an exception, so the UI always gets the item back with loading cleared.
		inviteInfo.inviting = false;

		msg.obj = inviteInfo;
		msg.what = what;
		handler.sendMessage(msg);
	}
}
