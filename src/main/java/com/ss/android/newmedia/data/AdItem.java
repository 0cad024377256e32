/*
 * Parses ad entries from JSON and handles clicks on them. fromJson builds an entry only for the
 * "app" or "web" types. The static helpers send an ad click to an installed app, to a download
 * (either directly or after a confirmation dialog), or to a web page, and log events through
 * EventLogger. handleClick is the instance path: web entries open the in-app browser, while app
 * entries show a dialog whose buttons are this package's listener classes, each holding this item.
 * showDownloadDialog reports the user's choice through a DownloadTipListener such as
 * DownloadTipCallback.
 */
package com.ss.android.newmedia.data;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.R;
import com.ss.android.sdk.activity.BrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AdItem {
	/**
	 * Ad kind: handleClick treats every value other than "web" as an app.
	 */
	public final String type;
	public String displayInfo;
    public String appName;
    public String packageName;
    public String webUrl;
    public String openUrl;
    public String downloadUrl;
    public long displayDuration;
	/**
	 * The dialog listeners log only when this is above 0, so the 0 that optLong returns for a
	 * missing "id" suppresses their events.
	 */
	public long id;
	public String trackUrl;
	
	public AdItem(final String type) {
		this.type = type;
	}
	
	public static CacheEntry fromJson(JSONObject jsonObject) throws JSONException {
		// getString throws JSONException when "type" or "display_info" is missing. Every other
		// field uses an opt call, so an absent value becomes "" or 0 instead of failing.
		final String type = jsonObject.getString("type");
		
		CacheEntry item = null;
		if ("app".equals(type) || "web".equals(type)) {
			item = new CacheEntry(type);
			item.displayInfo = jsonObject.getString("display_info");
			item.openUrl = jsonObject.optString("open_url");
			item.downloadUrl = jsonObject.optString("download_url");
			item.webUrl = jsonObject.optString("web_url");
			
            item.appName = jsonObject.optString("app_name");
            item.packageName = jsonObject.optString("package_name");
            
            item.displayDuration = jsonObject.optLong("display_duration");
            
			item.id = jsonObject.optLong("id");
			item.trackUrl = jsonObject.optString("track_url");
		}
		
		// Null for any other type, so callers must check the result.
		return item;
	}

	public static void openAd(final Context context, String openUrl, String title, long adId, boolean useAnim, boolean useSwipe)
  {
    openAdWithLabels(context, openUrl, title, adId, useAnim, useSwipe, null, null);
  }

  public static void openAdWithTag(final Context context, String openUrl, String title, long adId, boolean useAnim, boolean useSwipe, String str)
  {
    openAdWithLabels(context, openUrl, title, adId, useAnim, useSwipe, str, null);
  }
  
  /**
   * A url that is not http or https, such as a market: or custom-scheme link, goes to an
   * ACTION_VIEW intent. An http(s) url opens in BrowserActivity with the animation and swipe
   * extras. Launch failures are swallowed, and the event is logged whenever context is non-null,
   * even if openUrl is empty or the launch threw. An empty tag falls back to "embeded_ad" and an
   * empty label to "click".
   */
  public static void openAdWithLabels(Context context, String openUrl, String title, long adId, boolean useAnim, boolean useSwipe, String tag, String label)
  {
    if (context != null) {
      if (!StringUtils.isEmpty(openUrl)) {
        try {
          if ((!openUrl.startsWith("http://")) && (!openUrl.startsWith("https://"))) {
            Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(openUrl));
            context.startActivity(viewIntent);
          } else {
            Intent browserIntent = new Intent(context, BrowserActivity.class);
            browserIntent.putExtra("use_anim", useAnim);
            browserIntent.putExtra("use_swipe", useSwipe);
            if (!StringUtils.isEmpty(title)) {
              browserIntent.putExtra("title", title);
            }
            browserIntent.setData(Uri.parse(openUrl));
            context.startActivity(browserIntent);
            if ((context instanceof Activity)) {
              if ((useAnim) || (useSwipe)) {
                ((Activity)context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
              }
            }
          }
        } catch (Exception e) {
        }
      }
      EventLogger.onEvent(context, StringUtils.isEmpty(tag) ? "embeded_ad" : tag, StringUtils.isEmpty(label) ? "click" : label, adId, 0L);
    }
  }
  
  public static void showDownloadDialog(Context context, String message, String appName, String downloadUrl, String detail, DownloadTipListener listener)
  {
    // A caller-supplied message wins. Otherwise the message is formatted from the app name (or a
    // generic resource string when the name is empty) and the download url.
    if (StringUtils.isEmpty(message))
    {
      if (StringUtils.isEmpty(appName)) {
        appName = context.getString(R.string.adsappitem_download_this_app);
      }
      message = String.format(context.getString(R.string.adsappitem_download_info), new Object[] { appName, downloadUrl });
    }
    AlertDialog.Builder builder = BaseAppData.getInstance().createDialogBuilder(context);
    builder.setTitle(R.string.tip).setMessage(message);
    builder.setPositiveButton(R.string.label_ok, new DownloadConfirmClickListener(listener));
    builder.setOnCancelListener(new DownloadDialogCancelListener(listener));
    // Without detail text the second button cancels; with it, the button shows the detail label.
    // Each choice passes the same listener to a different click class.
    if (StringUtils.isEmpty(detail)) {
      builder.setNegativeButton(R.string.label_cancel, new DownloadCancelClickListener(listener));
    } else {
      builder.setNegativeButton(R.string.label_detail, new DownloadDetailClickListener(listener));
    }
    builder.show();
  }
  
  public static void handleAdClick(Context context, String openUrl, String packageName, String downloadUrl, String webUrl, 
                                   long adId, String appName, boolean useAnim, boolean useSwipe, String tag, 
                                   String openLabel, String downloadLabel, String dialogAppName, String dialogDownloadUrl)
  {
      handleAdClickWithFallback(context, openUrl, packageName, downloadUrl, webUrl, adId, appName, useAnim, useSwipe, tag, openLabel, downloadLabel, dialogAppName, dialogDownloadUrl, null, false);
  }

  /**
   * Always logs "click" first. If canPublish accepts the ad, only the open label is logged and no
   * other branch runs. Otherwise a non-empty downloadUrl takes priority over webUrl. The web
   * fallback goes through openAdWithTag, which logs its own "click" under the same category, so
   * that path records two click events.
   */
  public static void handleAdClickWithFallback(Context context, String openUrl, String packageName, String downloadUrl, String webUrl, 
                                   long adId, String appName, boolean useAnim, boolean useSwipe, String tag, 
                                   String openLabel, String downloadLabel, String dialogAppName, String dialogDownloadUrl, String dialogMessage, boolean directWithoutMessage)
  {
      Context ctx = context;
      if (ctx != null) {
          String category = tag;
          if (StringUtils.isEmpty(tag))
              category = "embeded_ad";
          String openEventLabel = openLabel;
          if (StringUtils.isEmpty(openLabel))
              openEventLabel = "open";
          EventLogger.onEvent(context, category, "click", adId, 0L);
          if (BaseAppData.getInstance().canPublish(context, openUrl, packageName, adId)) {
              EventLogger.onEvent(context, category, openEventLabel, adId, 0L);
          } else if (!StringUtils.isEmpty(downloadUrl)) {
              // Download directly when there is nothing to show in a confirmation dialog.
              if (directWithoutMessage && StringUtils.isEmpty(dialogMessage) || StringUtils.isEmpty(dialogAppName) && StringUtils.isEmpty(dialogDownloadUrl)) {
                  AppRouter.startDownload(downloadUrl, appName, ctx, true);
                  EventLogger.onEvent(ctx, category, downloadLabel, adId, 0L);
              } else {
                  // detail is null here, so the dialog always gets the cancel button. The callback
                  // starts the download and logs downloadLabel only on confirm.
                  showDownloadDialog(ctx, dialogMessage, dialogAppName, dialogDownloadUrl, null, new DownloadTipCallback(downloadUrl, appName, ctx, category, downloadLabel, adId));
              }
          } else if (!StringUtils.isEmpty(webUrl)) {
              openAdWithTag(ctx, webUrl, appName, adId, useAnim, useSwipe, category);
          }
      }
  }

  
  /**
   * Returns false only for a null context. True does not mean anything was launched, because empty
   * urls and swallowed exceptions still return true.
   */
  public boolean handleClick(Context context)
  {
    boolean hasButton = false;
    boolean handled = true;
    if (context == null) {
      handled = false;
    }
    else if ("web".equals(type)) {
      try {
        if (!StringUtils.isEmpty(webUrl)) {
          Intent browserIntent = new Intent(context, BrowserActivity.class);
          browserIntent.setData(Uri.parse(webUrl));
          context.startActivity(browserIntent);
        }
      }
      catch (Exception e) {
      }
    }
    else {
      // The web and download buttons are added only for non-empty urls, so the preview and install
      // listeners never receive an empty url from here.
      AlertDialog.Builder builder = BaseAppData.getInstance().createDialogBuilder(context);
      builder.setMessage(String.format(context.getString(R.string.adsapp_tip_app), appName));
      
      if (!StringUtils.isEmpty(webUrl)) {
        builder.setNeutralButton(R.string.adsapp_button_web, new PreviewWebClickListener(this, context));
        hasButton = true;
      }
      if (!StringUtils.isEmpty(downloadUrl)) {
        builder.setPositiveButton(R.string.adsapp_button_download, new InstallClickListener(this, context));
        hasButton = true;
      }
      // Cancel and show happen only if some other button exists. With neither url set, openUrl is
      // opened directly with the same http(s)-versus-ACTION_VIEW split as openAdWithLabels, but
      // without the animation extras.
      if (hasButton) {
        builder.setNegativeButton(R.string.adsapp_button_cancel, new CancelClickListener(this, context));
        builder.show();
      }
      else {
        try {
          if (!StringUtils.isEmpty(openUrl)) {
            if ((!openUrl.startsWith("http://")) && (!openUrl.startsWith("https://"))) {
              Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(openUrl));
              context.startActivity(viewIntent);
            }
            else {
              Intent browserIntent = new Intent(context, BrowserActivity.class);
              browserIntent.setData(Uri.parse(openUrl));
              context.startActivity(browserIntent);
            }
          }
        }
        catch (Exception e) {
        }
      }
    }
    return handled;
  }
}
