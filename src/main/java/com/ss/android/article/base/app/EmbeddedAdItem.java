/*
 * Ad model parsed from JSON, holding a label, title, description, image and web link, and able to
 * act on a click. handleClick first asks BaseAppData.canPublish, and when that returns true it
 * only logs an open event. Otherwise the where argument picks the path. Value 1 logs a click and
 * may open the web URL; value 2 logs a click and may start an app download. Either path may show a
 * download dialog instead.
 */
package com.ss.android.article.base.app;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.common.event.EventLogger;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.AppRouter;
import com.ss.android.newmedia.BaseAppData;
import com.ss.android.newmedia.ad.AdModel;
import com.ss.android.newmedia.data.AdItem;
import com.ss.android.newmedia.data.ImageInfo;
import com.ss.android.sdk.activity.BrowserActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class EmbeddedAdItem extends AdModel {

	public static final String LABEL = "label";
	public static final String CATEGORY = "embeded_ad";
	public String label;
	public String description;
	public String title;
	public int adType=0;
	public ImageInfo imageInfo;
	
	public EmbeddedAdItem(int adType) {
		this.adType = adType;
	}

	/**
	 * Types 1 and 2 are clickable; any other value is not.
	 */
	public static boolean isClickableType(int type) {
		return type == 2 || type == 1;
	}
	

	final void openInBrowser(Context context) {
    	if(StringUtils.isEmpty(webUrl)) {
			return;
		}
    	
    	if (webUrl.startsWith("http://") || webUrl.startsWith("https://")) {
	    	Intent intent = new Intent(context, BrowserActivity.class);
	    	intent.setData(Uri.parse(webUrl));
	    	
	    	if(!StringUtils.isEmpty(webTitle)) {
	    		intent.putExtra("title", webTitle);
	    	}
	    	
	    	context.startActivity(intent);
    	}
	}

	public void handleClick(Context ctx, boolean fallbackOnEmptyUrl, int where){
		if(ctx == null)
	    	return;
		boolean handled = BaseAppData.getInstance().canPublish(ctx,openUrl,packageName,id);
		if(handled){
			EventLogger.onEvent(ctx, CATEGORY, "open", id, 0);
		}else{
	    	boolean doDownload = false;
	    	switch(where){
	    		case 1:
	    			EventLogger.onEvent(ctx, CATEGORY, "click", id, 1);
		    		// Worked example: with fallbackOnEmptyUrl true and an empty alertText,
		    		// doDownload is false and the browser opens. With any alert text, or with
		    		// fallbackOnEmptyUrl false, the download dialog is shown instead.
		    		doDownload = !fallbackOnEmptyUrl || !StringUtils.isEmpty(alertText);
	    			if( !doDownload ){
	    				openInBrowser(ctx);
	    				EventLogger.onEvent(ctx, CATEGORY, "feeds_detail", id, 0);
	    			}
	    			break;
	    		case 2:
	    			EventLogger.onEvent(ctx, CATEGORY, "click", id, 2);
		    		doDownload = !fallbackOnEmptyUrl || !StringUtils.isEmpty(alertText);
	    			if( !doDownload ){
	    				AppRouter.downloadApp(downloadUrl, appName, ctx, true);
	    				EventLogger.onEvent(ctx, CATEGORY, "feeds_download", id, 0);
	    			}
	    			break;
	    		// Any other where value logs nothing and shows no dialog.
	    		default:
	    			doDownload = false;
	    			break;
	    	}
	    	if(doDownload){
	    		AdItem.showDownloadDialog(ctx, alertText, appName, "", webUrl, new DownloadActionCallback(this, ctx, CATEGORY, id));
	    	}
    	}
	}

	@Override
	public void parseFromJson(JSONObject data) {
		super.parseFromJson(data);

		label = data.optString(LABEL);
		description = data.optString("description");
		title = data.optString("title");

		try {
			// Whether adType is 2 is passed as the second argument of ImageInfo.fromJson. On a
			// JSONException, imageInfo keeps its previous value, which is null for a fresh item.
			imageInfo = ImageInfo.fromJson(data.optJSONObject("image"),adType == 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		webUrl = data.optString("web_url");
		webTitle = data.optString("web_title");

	}

	@Override
	public boolean isValid() {

		// Always valid, unlike TitledAdItem, which checks its type.
		return true;
	}
}
