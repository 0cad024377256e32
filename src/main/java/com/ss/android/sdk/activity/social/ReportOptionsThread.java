/*
 * Worker thread that turns the report-options JSON array into a ReportResult. Objects with empty
 * text or a negative type are dropped and the rest are kept in order. The result is posted as
 * message 1000. Any parse error, including null input or an element that is not an object, posts
 * 1001 with no payload.
 */
package com.ss.android.sdk.activity.social;

import android.os.Message;

import com.ss.android.common.util.UiHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ReportOptionsThread extends Thread
{

  private String json;
  private UiHandler handler;

  public ReportOptionsThread(UiHandler uihandler, String json)
  {
    handler = uihandler;
    this.json = json;
  }

  @Override
  public void run()
  {
    try
    {
      JSONArray jsonarray = new JSONArray(json);
      int count = jsonarray.length();
      Object obj = new ArrayList();
      int j = 0;
      while(j < count) 
      {
        JSONObject jsonobject = jsonarray.getJSONObject(j);
        ReportOption reportoption = new ReportOption();
        reportoption.text = jsonobject.optString("text");
        // A missing "type" reads as 0 and still passes isValid; for
        // [{"text":"Ads"},{"text":"","type":1}] only the first is kept.
        reportoption.type = jsonobject.optInt("type");
        if(reportoption.isValid())
            ((List) (obj)).add(reportoption);
        j++;
      }
      ReportResult reportresult = new ReportResult();
      reportresult.options = ((List) (obj));
      obj = handler.obtainMessage(1000);
      ((Message) (obj)).obj = reportresult;
      handler.sendMessage(((Message) (obj)));
    }
    catch(Exception exception)
    {
      Message message = handler.obtainMessage(1001);
      handler.sendMessage(message);
    }
  }
}
