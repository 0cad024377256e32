/*
 * Builds the city list for the picker and refreshes the stored list from the network. run reads
 * cities from the database, puts the located city first when it is in that list, and posts the
 * list to the UiHandler. It may post again after a lookup by coordinates, then calls
 * fetchCityList. fetchCityList runs at most once per six hours, tracked by a static timestamp
 * mirrored in misc_config preferences. It downloads provinces with their cities and replaces the
 * database rows when at least one city was parsed.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.os.Message;

import com.ss.android.article.base.app.CityItem;
import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.BaseWorker;
import com.ss.android.common.location.LocationHelper;
import com.ss.android.common.util.AppLogger;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.StringUtils;
import com.ss.android.common.util.UiHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityListLoader extends BaseWorker {
	private UiHandler handler;
	private Context appContext;
	/**
	 * -1 means not yet read from preferences; afterwards it holds the last fetch time in
	 * milliseconds.
	 */
	private static long lastFetchTime = -1;

	public CityListLoader(final Context context, final UiHandler handler) {
		this.handler = handler;
		appContext = context.getApplicationContext();
	}

	/**
	 * Static and synchronized, so loaders running at once share one timestamp and never fetch in
	 * parallel.
	 */
	public static synchronized void fetchCityList(final Context context) {
		if (!NetworkUtils.isNetworkAvailable(context))
			return;
		final long now = System.currentTimeMillis();
		if (lastFetchTime < 0) {
			// String literals are interned, so every block that locks on "misc_config" shares one
			// lock.
			synchronized ("misc_config") {
				SharedPreferences sp = context.getSharedPreferences("misc_config", Context.MODE_PRIVATE);
				lastFetchTime = sp.getLong("article_fetch_city_time", 0);
				// A negative stored time becomes 0, and a time in the future is cut to now, so a
				// bad value cannot hold the window shut for more than six hours.
				if (lastFetchTime < 0)
					lastFetchTime = 0;
				else if (lastFetchTime > now)
					lastFetchTime = now;
			}
		}
		// 6 * 60 * 60 * 1000 = 21,600,000 ms. A fetch at 10:00 followed by a call at 15:00 gives 5
		// hours, so the call returns.
		if (now - lastFetchTime < 6 * 60 * 60 * 1000) // 6个小时
			return;

		try {
			final String urlStr = "http://api.example/2/article/city/";
			final String res = NetworkUtils.executeGet(200 * 1024, urlStr);
			// parse result
			if (!StringUtils.isEmpty(res)) {
				final JSONObject json = new JSONObject(res);
				if ("success".equals(json.optString("message"))) {
					final JSONArray data = json.optJSONArray("data");
					// A missing "data" array throws here; the catch below swallows it, and the
					// timestamp is not updated.
					final int len = data.length();
					final List<CityItem> cities = new ArrayList<CityItem>();
					for (int i = 0; i < len; i++) {
						final JSONObject provinceJson = data.optJSONObject(i);
						if (null != provinceJson) {
							final String province = provinceJson.optString("name");
							if (!StringUtils.isEmpty(province)) {
								final JSONArray items = provinceJson.optJSONArray("cities");
								if (null != items) {
									final int cityCount = items.length();
									for (int j = 0; j < cityCount; j++) {
										final String city = items.optString(j);
										if (!StringUtils.isEmpty(city)) {
											// Each city keeps the name of its province as the
											// second argument.
											cities.add(new CityItem(city, province));
										}
									}
								}
							}
						}
					}
					// An empty parse keeps the old rows, but the time is still stamped below, so
					// the next try waits six hours.
					if (cities.size() > 0) {
						final DBHelper dbHelper = DBHelper.getInstance(context);
						dbHelper.clearCities();
						dbHelper.insertCities(cities);
					}
					lastFetchTime = System.currentTimeMillis();
					synchronized ("misc_config") {
						SharedPreferences.Editor editor = context.getSharedPreferences("misc_config", Context.MODE_PRIVATE).edit();
						editor.putLong("article_fetch_city_time", lastFetchTime);
						editor.commit();
					}
				}
			}
		} catch (Throwable t) {
			AppLogger.debug("GetCityListThread", "get city list from net error:" + t);
		}
	}

	/**
	 * Returns false for a null or empty list or an empty title; otherwise compares titles exactly.
	 */
	private boolean containsCity(final String cityTitle, final List<CityItem> cities) {
		if (null == cities || cities.size() == 0|| StringUtils.isEmpty(cityTitle)) {
			return false;
		}
		boolean found = false;
		for (int size = cities.size(), i = 0; i < size; i++) {
			if (cityTitle.equals(cities.get(i).title)) {
				found = true;
				break;
			}
		}
		return found;
	}

	@Override
	public void run() {
		final List<CityItem> cities = DBHelper.getInstance(appContext).getCityList();
		boolean foundCurrent = false;

		final Address address = LocationHelper.getInstance(appContext).getAddress();
		if (null != address) {
			final String locality = address.getLocality();
			if (!StringUtils.isEmpty(locality)) {
				// the current city is only shown on top when it is a listed city
				if (containsCity(locality, cities)) {
					cities.add(0, new CityItem(locality, ""));
					foundCurrent = true;
				}
				// foundCurrent becomes true for any non-empty locality, listed or not, so the
				// coordinate lookup below runs only when there is no locality.
				foundCurrent = true;
			}
		}
		// The first post goes out before the slower lookup, so the list shows without waiting for
		// it.
		Message msg = handler.obtainMessage();
		msg.obj = cities;
		handler.sendMessage(msg);
		if (!foundCurrent && null != address) {
			try {
				// Lookup by latitude and longitude; the list is posted a second time only if the
				// city it finds is listed and was put on top.
				final String city = LocationHelper.queryCityName(address.getLatitude(), address.getLongitude());
				if (!StringUtils.isEmpty(city) && containsCity(city, cities)) {
					cities.add(0, new CityItem(city, ""));
					foundCurrent = true;
				}
				if (foundCurrent) {
					msg = handler.obtainMessage();
					msg.obj = cities;
					handler.sendMessage(msg);
				}
			} catch (Throwable t) {
				AppLogger.debug("CityListFragment", "get location from baidu/google error:" + t);
			}
		}
		// The fetch runs last, so rows it refreshes are shown only by a later loader run.
		fetchCityList(appContext);
	}

}
