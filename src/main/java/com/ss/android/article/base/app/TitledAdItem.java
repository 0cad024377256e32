/*
 * Ad model carrying a type, a label and a title read from JSON.
 */
package com.ss.android.article.base.app;

import org.json.JSONObject;

public class TitledAdItem extends com.ss.android.newmedia.ad.AdModel {
   public String label;
   public String title;
   public int type;

   public TitledAdItem(int type) {
      this.type = type;
   }

   @Override
   public void parseFromJson(JSONObject jsonObject) {
      // A null object skips the parent's parsing as well, leaving every field as it was.
      if(jsonObject != null) {
         super.parseFromJson(jsonObject);
         this.label = jsonObject.optString("label");
         this.title = jsonObject.optString("title");
      }
   }

   @Override
   public boolean isValid() {
      // Only types 0 and 1 defer to the parent's check; any other type, for example 2, is invalid.
      return this.type != 0 && this.type != 1?false:super.isValid();
   }
}
