/*
 * Background task that makes sure the city table has rows and then starts a city list fetch. When
 * the database returns no cities, it seeds the table from the city_list string array resource,
 * building a CityItem from the first two comma-separated fields of each entry.
 * CityListLoader.fetchCityList then runs with the application context, whether or not seeding
 * happened.
 */
package com.ss.android.article.base.activity;

import android.content.Context;
import android.os.AsyncTask;

import com.ss.android.article.base.R;
import com.ss.android.article.base.app.CityItem;
import com.ss.android.article.base.db.DBHelper;
import com.ss.android.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class CityLoadTask extends AsyncTask {

    private Context appContext;
    public CityLoadTask(Context context)
    {
        //注意使用ApplicationContext
        appContext = context.getApplicationContext();
    }

    /**
     * Always returns 0. An empty or missing resource array returns early, which skips both the
     * insert and the fetch.
     */
    protected Integer loadCityList(Integer... params) {
        DBHelper dbHelper = DBHelper.getInstance(appContext);
        List<CityItem> list = dbHelper.getCityList();
        if(list == null || list.size() <= 0)
        {
            String[] cityList = appContext.getResources().getStringArray(R.array.city_list);
            List<CityItem> citys = new ArrayList<CityItem>();
            if(cityList == null || cityList.length <= 0)
            {
                return 0;
            }
            for(int i = 0; i < cityList.length; i++)
            {
                String cityText = cityList[i];
                if(!StringUtils.isEmpty(cityText))
                {
                    //逗号分隔，至少2个元素
                    String[] cityInfo = cityText.split(",");
                    // Empty entries and entries with fewer than two fields are skipped, and fields
                    // after the second are dropped, so "a,b,c" becomes CityItem("a", "b").
                    if(cityInfo != null && cityInfo.length >= 2)
                    {
                        citys.add(new CityItem(cityInfo[0], cityInfo[1]));
                    }
                }
            }
            dbHelper.insertCities(citys);
        }
        CityListLoader.fetchCityList(appContext);
        return 0;
    }

    /**
     * Passes the raw parameters on as Integer[]; loadCityList does not read them.
     */
    @Override
    protected Object doInBackground(Object[] params) {
        return loadCityList((Integer[]) params);
    }

}
