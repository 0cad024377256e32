/*
 * Holds one article's list and detail fields and fills them from a feed json object. parseFromJson
 * reads the scalar fields, then resets and re-reads the image list, top comment, large image and
 * middle image. Each raw json string is kept only when its object was actually read, so a
 * non-empty json string always goes with a non-null parsed field. The flag helpers and
 * shouldPreload interpret stored numbers, and getShareUrl tags the inherited share url for a
 * platform. The gallery and thumbnail parsers are called separately, once detail json is at hand.
 */
package com.ss.android.article.base.app;

import com.ss.android.common.util.NetworkType;
import com.ss.android.common.util.StringUtils;
import com.ss.android.newmedia.data.ImageInfo;
import com.ss.android.sdk.ListType;
import com.ss.android.sdk.ShareEntry;
import com.ss.android.sdk.model.CommentItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news article: its list entry as the feed answer and the new_article table hold it (counts,
 * the user's own digg, bury, repin and dislike, images, top comment, web article urls), and, once
 * the detail is loaded, its content and the new_detail cache fields. The id (groupId, itemId) is
 * the group id, which is also the item_id key of the database.
 */
public class Article extends ShareEntry {
    /**
     * group_flags bits: the article is first published here; a web article takes the display
     * parameters (font size, night mode) appended to its url.
     */
    public static final int FLAG_FIRST_PUBLISHED = 0x1;
    /**
     * Both flags are single bits, so a group_flags value of 3 means first published and takes the
     * transform params.
     */
    public static final int FLAG_TRANSFORM_PARAMS = 0x2;

    public String source;
    public String title;
    public String url;
    public String city;
    public String keywords;
    public long publishTime;
    public int hot;
    public int tip;
    public boolean hasImage;
    public boolean hasVideo;
    public String abstractText;

    /**
     * Each parsed field sits next to the json it came from; parseFromJson writes the two together,
     * and the string stays empty whenever the parsed field is null.
     */
    public String imageListJson;
    public List<ImageInfo> imageList;
    public String commentJson;
    public CommentItem comment;
    public String largeImageJson;
    public ImageInfo largeImage;
    public String middleImageJson;
    public ImageInfo middleImage;

    public int groupType;
    public String subjectLabel;
    public long itemVersion;
    public long subjectGroupId;
    public int articleType;
    public int articleSubType;
    public String articleUrl;
    public String articleAltUrl;
    public String displayUrl;
    public String displayTitle;
    public int preloadWeb;
    public int natantLevel;
    public int groupFlags;
    public long readTimestamp;
    public boolean isRead;
    public long webTypeLoadTime;
    public boolean userDislike;
    public boolean deleted;

    /**
     * The cell the list shows for an ad placed with this article, and the keyword hits the search
     * marks in the title and the abstract (pairs of start and end offsets).
     */
    public long adId;
    public String adLabel;
    public String adTrackUrl;
    public int[] digIds;
    public int[] buryIds;

    /**
     * Detail: the content, its cache token, when it was fetched and how long it stays fresh, and the
     * images of its gallery and their thumbnails.
     */
    public String content;
    public String cacheToken;
    public long detailTimestamp;
    public long expireSeconds;
    public boolean detailLoaded;
    public List galleryImages;
    public List thumbImages;

    /**
     * Whether a list row shows the article now, and in how many rows.
     */
    public boolean displayed;
    public int displayCount;

    /**
     * A media (pgc) list shows the article's read count and hot comment count.
     */
    public int pgcCount;
    public int hotCommentCount;

    public Article(long groupId) {
        super(ListType.ARTICLE, groupId);
    }

    /**
     * The share url tagged with the platform it is shared to.
     */
    public String getShareUrl(String platform) {
        return withPlatform(shareUrl, platform);
    }

    static String withPlatform(String shareUrl, String platform) {
        if (StringUtils.isEmpty(shareUrl) || StringUtils.isEmpty(platform)) {
            return shareUrl;
        }
        return shareUrl + (shareUrl.indexOf('?') < 0 ? "?" : "&") + "utm_source=" + platform;
    }

    /**
     * A web article (article_type 1) shows its article_url in the WebView instead of content.
     */
    public boolean isWebArticle() {
        return articleType == 1;
    }

    /**
     * Whether a web article's page is loaded ahead on this network: preload_web 1 on wifi, 2 also
     * on fast mobile networks, 3 on any network, 0 never.
     */
    public boolean shouldPreload(NetworkType type) {
        // MOBILE_3G is the only mobile type counted as fast here, and any preload value outside 1
        // to 3 gives false.
        switch (preloadWeb) {
            case 1:
                return type == NetworkType.WIFI;
            case 2:
                return type == NetworkType.WIFI || type == NetworkType.MOBILE_3G;
            case 3:
                return type != NetworkType.NONE;
            default:
                return false;
        }
    }

    public boolean isFirstPublished() {
        // Testing > 0 works because the masks are positive single bits; all other bits of
        // group_flags are ignored.
        return (groupFlags & FLAG_FIRST_PUBLISHED) > 0;
    }

    public boolean useTransformParams() {
        return (groupFlags & FLAG_TRANSFORM_PARAMS) > 0;
    }

    /**
     * Only articles whose content comes from the detail api and is not stored yet are worth
     * fetching ahead.
     */
    public boolean isImpressionable() {
        return !isWebArticle() && !detailLoaded;
    }

    /**
     * True when this copy is newer than the stored item version.
     */
    public boolean isNewVersion(long storedVersion) {
        // An equal version does not count as new.
        return itemVersion > storedVersion;
    }

    /**
     * Reads one feed entry; the json keys are the new_article column names, with the lists and
     * objects given as json. An image that does not parse is left out.
     */
    @Override
    public void parseFromJson(JSONObject obj) {
        // The base class reads its own fields first. banComment is not declared in this class but
        // is set from ban_comment below.
        super.parseFromJson(obj);
        source = obj.optString("source");
        title = obj.optString("title");
        url = obj.optString("url");
        city = obj.optString("city");
        keywords = obj.optString("keywords");
        publishTime = obj.optLong("publish_time");
        hot = obj.optInt("hot");
        tip = obj.optInt("tip");
        // Flags sent as ints become true only when positive; a missing key reads as 0 and so as
        // false.
        hasImage = obj.optInt("has_image") > 0;
        hasVideo = obj.optInt("has_video") > 0;
        abstractText = obj.optString("abstract");
        groupType = obj.optInt("group_type");
        subjectLabel = obj.optString("subject_label");
        itemVersion = obj.optLong("item_version");
        subjectGroupId = obj.optLong("subject_group_id");
        articleType = obj.optInt("article_type");
        articleSubType = obj.optInt("article_sub_type");
        articleUrl = obj.optString("article_url");
        articleAltUrl = obj.optString("article_alt_url");
        displayUrl = obj.optString("display_url");
        displayTitle = obj.optString("display_title");
        preloadWeb = obj.optInt("preload_web");
        banComment = obj.optInt("ban_comment") > 0;
        natantLevel = obj.optInt("natant_level");
        groupFlags = obj.optInt("group_flags");
        // delete is read as a json boolean, unlike the int flags above, and defaults to false.
        deleted = obj.optBoolean("delete", false);
        pgcCount = obj.optInt("go_detail_count");
        hotCommentCount = obj.optInt("hot_comment_count");
        adId = obj.optLong("ad_id");
        adLabel = obj.optString("ad_label");
        adTrackUrl = obj.optString("ad_track_url");
        // A missing or empty marks array leaves digIds or buryIds null rather than empty.
        digIds = parseMarks(obj.optJSONArray("title_marks"));
        buryIds = parseMarks(obj.optJSONArray("abstract_marks"));

        // These fields are reset before parsing, so a reused object cannot keep the previous
        // entry's images or comment.
        imageListJson = "";
        imageList = null;
        JSONArray images = obj.optJSONArray("image_list");
        try {
            if (images != null) {
                parseImageList(images);
            }
        } catch (JSONException e) {
            // A malformed entry in image_list leaves no list at all, rather than the images read
            // before it.
            imageList = null;
        }
        commentJson = "";
        comment = null;
        JSONObject commentObj = obj.optJSONObject("comment");
        if (commentObj != null) {
            // parseComment leaves comment null when the id is not positive or the text is empty,
            // and then no comment json is kept.
            parseComment(commentObj);
            if (comment != null) {
                commentJson = commentObj.toString();
            }
        }
        largeImageJson = "";
        largeImage = null;
        middleImageJson = "";
        middleImage = null;
        // The large and middle images share one try block, so a failure while reading the large
        // one also skips the middle one.
        try {
            JSONArray large = obj.optJSONArray("large_image_list");
            if (large != null && large.length() > 0) {
                // Only the first entry of large_image_list is parsed, but the whole array's json
                // is kept.
                largeImage = ImageInfo.fromJson(large.getJSONObject(0), true);
                if (largeImage != null) {
                    largeImageJson = large.toString();
                }
            }
            JSONObject middle = obj.optJSONObject("middle_image");
            if (middle != null) {
                middleImage = ImageInfo.fromJson(middle, false);
                if (middleImage != null) {
                    middleImageJson = middle.toString();
                }
            }
        } catch (JSONException e) {
            // The image stays unset.
        }
    }

    private static int[] parseMarks(JSONArray array) {
        // No hits is marked by null, not by an empty array; entries that are not numbers read as
        // 0.
        if (array == null || array.length() == 0) {
            return null;
        }
        int[] marks = new int[array.length()];
        for (int i = 0; i < marks.length; i++) {
            marks[i] = array.optInt(i);
        }
        return marks;
    }

    /**
     * Entries that ImageInfo.fromJson turns into null are skipped, so the list can be shorter than
     * the array; an entry that is not an object throws.
     */
    private static List<ImageInfo> parseImages(JSONArray array, boolean large) throws JSONException {
        List<ImageInfo> list = new ArrayList<ImageInfo>();
        for (int i = 0; i < array.length(); i++) {
            ImageInfo image = ImageInfo.fromJson(array.getJSONObject(i), large);
            if (image != null) {
                list.add(image);
            }
        }
        return list;
    }

    /**
     * The list thumbnails; the json is kept only when at least one image was read.
     */
    public void parseImageList(JSONArray array) throws JSONException {
        List<ImageInfo> list = parseImages(array, false);
        // If no image could be read, imageList and imageListJson keep whatever values they had.
        if (!list.isEmpty()) {
            imageList = list;
            imageListJson = array.toString();
        }
    }

    /**
     * The top comment that the list shows under the article.
     */
    public void parseComment(JSONObject obj) {
        // A comment needs a positive id and non-empty text; otherwise comment is left as it was.
        if (obj.optLong("comment_id") <= 0L || StringUtils.isEmpty(obj.optString("text"))) {
            return;
        }
        CommentItem item = new CommentItem();
        item.commentId = obj.optLong("comment_id");
        item.content = obj.optString("text");
        item.userName = obj.optString("user_name");
        item.isVerified = obj.optBoolean("user_verified", false);
        comment = item;
    }

    /**
     * The article's images at full size, as the gallery shows them.
     */
    public void parseImageDetail(JSONArray array) throws JSONException {
        // Unlike parseImageList, this assigns the list even when it is empty and keeps no json
        // copy.
        galleryImages = parseImages(array, true);
    }

    /**
     * Small versions of the gallery images.
     */
    public void parseThumbImage(JSONArray array) throws JSONException {
        thumbImages = parseImages(array, false);
    }
}
