package com.ss.android.article.base.app;

import com.ss.android.common.util.StringUtils;

/**
 * A item to present a category.
 */
public class CategoryItem {
    /**
     * Only types 1, 3, 4 and 5 pass isValid.
     */
    public final int    type;
    public final String key;
    public       String title;
    public final String schema;
    public final String icon;
    public final int    position;
    public final String extra;
    
    public boolean fixed   = false;
    public boolean enabled = false;
    /**
     * -1 means no index has been assigned yet.
     */
    public int     index   = -1;
    
    public boolean editable = false;
    public boolean hidden   = false;
    
    /**
     * Chosen for offline download.
     */
    public boolean dirty    = false;

    /**
     * Server hints: new since the user last looked, added to the subscription by itself (at
     * autoIndex, -1 for the end), subscribed by default.
     */
    public boolean tipNew = false;
    public boolean autoAdd = false;
    public int autoIndex = -1;
    public boolean defaultAdd = false;
    
    public CategoryItem(final String key, final String title, final String schema,
            final String icon, final int position) {
        // With no type given, type 4 is used, which isValid accepts without extra data.
        this(4, key, title, schema, icon, position);
    }
    
    public CategoryItem(final int type, final String key, final String title,
            final String schema, final String icon, final int position) {
        // Extra stays null here, so a type 5 item built this way is never valid.
        this(type, key, title, schema, icon, position, null);
    }
    
    public CategoryItem(final int type, final String key, final String title,
            final String schema, final String icon, final int position,
            final String extra) {
        this.type = type;
        this.key = key;
        this.title = title;
        this.schema = schema;
        this.icon = icon;
        this.position = position;
        this.extra = extra;
    }
    
    /**
     * The item is valid?
     * 
     * @return {@code true} if the item is valid.
     */
    public boolean isValid() {
        // An item with a null or empty key is always invalid, whatever its type.
        if (StringUtils.isEmpty(key)) {
            return false;
        }
        
        // Only types 1, 3, 4 and 5 are accepted; type 5 also needs extra data
        switch (type) {
        case 1:
        case 3:
        case 4:
            break;

        case 5:
            if (StringUtils.isEmpty(extra)) {
                return false;
            }

            break;

        default:
            return false;
        }

        return true;
    }
}
