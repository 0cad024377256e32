package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * In-memory category data; lastUpdateTime of 0 means never updated.
 */
class CategoryState {
    public boolean loaded = false;
    public long lastUpdateTime = 0;
    public List categories = new ArrayList();
    public List subscribed = new ArrayList();
    public List tips = new ArrayList();
    public Set ids = new HashSet();
}
