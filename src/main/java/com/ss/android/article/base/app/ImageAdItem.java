/*
 * Titled ad of type 1 that also reads a description, an image URL and an image size from JSON.
 */
package com.ss.android.article.base.app;

import org.json.JSONObject;

public class ImageAdItem extends TitledAdItem {

    public String description;
    public String imageUrl;
    public int imageHeight;
    public int imageWidth;

    public ImageAdItem() {
        super(1);
    }

    @Override
    public void parseFromJson(JSONObject json) {
        // A null object leaves every field untouched, including the parent's.
        if (json == null) {
            return;
        }

        super.parseFromJson(json);
        this.description = json.optString("description");
        this.imageUrl = json.optString("image");
        // Missing size keys read as 0 and missing strings as empty text, as optInt and optString
        // do.
        this.imageWidth = json.optInt("image_width");
        this.imageHeight = json.optInt("image_height");
    }
}
