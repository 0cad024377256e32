/*
 * Routes a deep-link url to an activity. The url arrives in one of two ways: in the "open_url"
 * extra with an action starting "com.ss.android.sdk.", as openSchemeUrl sends it, or as intent
 * data. onCreate finishes this activity, stores the uri with its host and path, and then
 * routeOrFinish tries the built-in hosts before falling back to the subclass's routeToTarget. A
 * data intent not yet marked "is_from_self" is first relaunched in a new task with that flag, and
 * only the relaunched instance does the routing.
 */
package com.ss.android.newmedia.data;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ss.android.common.app.BaseActivity;
import com.ss.android.common.util.IntentUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.feedback.FeedbackActivity;
import com.ss.android.sdk.AppInfo;
import com.ss.android.sdk.activity.AccountActivity;
import com.ss.android.sdk.activity.BrowserActivity;
import com.ss.android.sdk.activity.LoginActivity;
import com.ss.android.sdk.app.SessionManager;

import java.net.URLDecoder;

public abstract class UrlRouteActivity extends BaseActivity {
	protected SessionManager account;
	protected boolean fromSelf = false;
	private BaseAppData appConfig;
	protected boolean fromNotification = false;
	protected String notificationSource = null;
	private String openUrl;
	protected Uri uri;
	protected String host;
	protected String path;

	// Replaces the "sslocal"/"localsdk" scheme with this app's own scheme.
	public static String rewriteLocalScheme(String url) {
		if (StringUtils.isEmpty(url)) {
			return url;
		}
		try {
			String scheme = Uri.parse(url).getScheme();
			String encryptStr = "snssdk" + AppInfo.getAppId();
            if ("sslocal".equals(scheme) || "localsdk".equals(scheme)) {
            	return url.replace(scheme, encryptStr);
            }
            return url;
        } catch (Exception e) {
        }
        return url;
	}
	
	/**
	 * Tries handlers in order and returns true as soon as one starts. An "sslocal" url or one in
	 * this app's own scheme reuses the caller's intent with the action prefix that onCreate
	 * recognizes. Any other scheme first tries the action "com.ss.android.sdk." plus the scheme,
	 * then a plain intent with the url as data, each only if IntentUtils finds a handler.
	 */
	public static boolean openSchemeUrl(Context context, Intent intent, String url, String packageName) {
		boolean handled = false;
		if (!StringUtils.isEmpty(url)) {
			String scheme = Uri.parse(url).getScheme();
			boolean isSslocal = "sslocal".equals(scheme);
			String encryptStr = "snssdk" + AppInfo.getAppId();
			if (!StringUtils.isEmpty(encryptStr) && encryptStr.equals(scheme)) {
				isSslocal = true;
			}
			if (isSslocal) {
				intent.putExtra("open_url", url);
				intent.setAction("com.ss.android.sdk.");
				// is_from_self tells the receiver not to add FLAG_ACTIVITY_NEW_TASK when it starts
				// its target.
				intent.putExtra("is_from_self", true);
				context.startActivity(intent);
				handled = true;
			} else {
				intent = new Intent("com.ss.android.sdk." + scheme);
				if (IntentUtils.isIntentAvailable(context, intent)) {
					intent.putExtra("open_url", url);
					context.startActivity(intent);
					handled = true;
				} else {
					intent = new Intent();
					intent.setData(Uri.parse(url));
					if (IntentUtils.isIntentAvailable(context, intent)) {
						intent.putExtra("open_url", url);
						context.startActivity(intent);
						handled = true;
					}
				}
			}
		}
		// Fall back to launching the installed app by its package name.
		if ((!handled) && !StringUtils.isEmpty(packageName)) {
			if (IntentUtils.isInstalled(context, packageName)) {
				context.startActivity(IntentUtils.getLaunchIntent(context, packageName));
				handled = true;
			}
		}
		return handled;
	}

	private void parseIntentUrl() {
		Intent intent = getIntent();
		if (intent != null) {
			openUrl = intent.getStringExtra("open_url");
			if (!StringUtils.isEmpty(openUrl)) {
				uri = Uri.parse(openUrl);
				parseUri();
			}
		}
	}
	
	public static String getAppScheme() {
		return "snssdk" + AppInfo.getAppId();
	}

	private void parseUri() {
		host = uri.getHost();
		path = uri.getPath();
	}

	private void routeOrFinish() {
		if (!startTargetActivity()) {
			routeToTarget();
		}
	}

	/**
	 * Notification extras are copied only for intents that came from a notification. An exception
	 * from startActivity gives false, which sends routeOrFinish to routeToTarget.
	 */
	private boolean startTargetActivity() {
		boolean handled = false;
		Intent intent = resolveTargetIntent();
		if (intent != null) {
			if (fromNotification) {
				intent.putExtra("from_notification", true);
				if (!StringUtils.isEmpty(notificationSource)) {
					intent.putExtra("notification_source", notificationSource);
				}
			}
			try {
				if (!fromSelf) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				startActivity(intent);
				handled = true;
			} catch (Exception e) {
			}
		}
		return handled;
	}
	
	/**
	 * An empty host launches the app's own launcher intent. The host values are distinct, so at
	 * most one of these ifs applies. An unknown host leaves the result null, and routing falls to
	 * the subclass.
	 */
	private Intent resolveTargetIntent() {
		Intent targetIntent = null;
		if (StringUtils.isEmpty(host)) {
			targetIntent = IntentUtils.getLaunchIntent(this, getPackageName());
		} else {
			if ("profile".equals(host)) {
				targetIntent = buildProfileIntent();
			}
			if ("profile_manager".equals(host)) {
				targetIntent = buildAccountIntent(targetIntent);
			}
			if ("feedback".equals(host)) {
				targetIntent = new Intent(this, FeedbackActivity.class);
				targetIntent.putExtra("key_appkey", appConfig.getAppContext().getAppKey());
			}
			if ("webview".equals(host)) {
				targetIntent = buildBrowserIntent();
			}
		}
		return targetIntent;
	}
	
	/**
	 * Builds an intent only for a positive uid that is not the logged-in user's own id; a missing
	 * uid reads as -1. The path picks the last argument: empty or "/activity" gives 0, "/repin" 2,
	 * "/comments" 3, and any other path gives null.
	 */
	private Intent buildProfileIntent() {
		Intent intent = null;
		long userId = getLongParam("uid");
		if (userId > 0 && (!account.isLogin() || userId != account.getUserId())) {
			if ("/activity".equals(path) || StringUtils.isEmpty(path)) {
				intent = appConfig.buildIntentForItem(this, userId, "", "", 0);
			}
			if ("/repin".equals(path)) {
				intent = appConfig.buildIntentForItem(this, userId, "", "", 2);
			}
			if ("/comments".equals(path)) {
				intent = appConfig.buildIntentForItem(this, userId, "", "", 3);
			}
		}
		return intent;
	}
	
	protected Intent buildAccountIntent(Intent activity) {
		if (account.isLogin()) {
			activity = new Intent(this, AccountActivity.class);
		} else {
			activity = new Intent(this, LoginActivity.class);
		}
		return activity;
	}
	
	protected abstract void routeToTarget();
	
	/**
	 * Returns -1 when the parameter is absent or not a number, because Long.valueOf throws in both
	 * cases and the exception is swallowed.
	 */
	protected long getLongParam(String name) {
		long value = -1;
		try {
			value = Long.valueOf(uri.getQueryParameter(name));
		} catch (Exception e) {
		}
		return value;
	}

	protected String getStringParam(String name) {
		String value = "";
		try {
			value = uri.getQueryParameter(name);
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * The "url" parameter is decoded as UTF-8. Any failure while decoding or parsing returns null,
	 * so routing falls to routeToTarget.
	 */
	protected Intent buildBrowserIntent() {
		try {
			Intent intent = new Intent(this, BrowserActivity.class);
			intent.setData(Uri.parse(URLDecoder.decode(getStringParam("url"), "UTF-8")));
			intent.putExtra("swipe_mode", 2);
			intent.putExtra("show_toolbar", true);
			return intent;
		} catch (Exception e) {
		}
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		account = SessionManager.getInstance();
        appConfig = BaseAppData.getInstance();
		Intent intent = getIntent();
		String action = null;
		if (intent != null) {
			action = intent.getAction();
			fromSelf = intent.getBooleanExtra("is_from_self", false);
		}
		// Both branches call finish() before routing. finish does not stop this method, and the
		// activities started afterwards still launch.
		if ((!StringUtils.isEmpty(action)) && (action.indexOf("com.ss.android.sdk.") == 0)) {
			if (!isFinishing()) {
				finish();
			}
			parseIntentUrl();
			routeOrFinish();
		} else {
			if (!isFinishing()) {
				finish();
			}
			uri = intent.getData();
			if (uri != null) {
				// Relaunch in a new task first; the relaunched instance does the routing.
				if (!fromSelf) {
					intent.putExtra("is_from_self", true);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				} else {
					fromNotification = intent.getBooleanExtra("from_notification", false);
					if (fromNotification) {
						notificationSource = getStringParam("source");
					}
					openUrl = uri.toString();
					parseUri();
					routeOrFinish();
				}
			}
		}
	}
}
