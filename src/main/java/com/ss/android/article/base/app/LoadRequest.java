package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.List;

/**
 * A load request; id is fixed, while the offset and category are filled in by the caller.
 */
class LoadRequest {
    public final int id;
    public final List items = new ArrayList();
    public int offset;
    public String category;

    public LoadRequest(int id) {
        this.id = id;
    }
}
