/*
 * Decides which items of a newly loaded page are new to a list, with indexOf matching items by id
 * or by equals.
 */
package com.ss.android.newmedia;

import com.ss.android.sdk.ContentItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Merging a page of items that came in with the items a list already holds.
 */
public class ListMergeUtils {

    /**
     * The incoming items that the list does not hold yet, in their order. Items (ContentItem) are
     * the same by their item id, or by their group id with byGroupId; other objects by equals.
     * With replaceExisting, an incoming item that the list holds takes the held one's place.
     */
    public static List merge(List current, List incoming, boolean byGroupId, boolean replaceExisting) {
        List result = new ArrayList();
        if (incoming == null) {
            return result;
        }
        for (Object item : incoming) {
            int index = indexOf(current, item, byGroupId);
            // Each item is also checked against result, so duplicates within incoming are dropped
            // too.
            if (index < 0 && indexOf(result, item, byGroupId) < 0) {
                result.add(item);
            } else if (index >= 0 && replaceExisting) {
                // Replacing changes current in place and adds nothing to result; for example,
                // current [id 1, id 2] and incoming [id 2, id 3] give [id 3], and with
                // replaceExisting current's id 2 becomes the incoming object.
                current.set(index, item);
            }
        }
        return result;
    }

    static int indexOf(List list, Object item, boolean byGroupId) {
        if (list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            Object other = list.get(i);
            // Id matching needs both sides to be ContentItem; a ContentItem paired with any other
            // type falls through to equals.
            if (other instanceof ContentItem && item instanceof ContentItem) {
                ContentItem a = (ContentItem) other;
                ContentItem b = (ContentItem) item;
                if (byGroupId ? a.groupId == b.groupId : a.itemId == b.itemId) {
                    return i;
                }
            } else if (other != null && other.equals(item)) {
                return i;
            }
        }
        return -1;
    }
}
