/*
 * Mutable holder for category data in memory. Each collection starts empty rather than null, and
 * hasSubscribeList starts false.
 */
package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * In-memory category data; subscribeTime of 0 means never updated.
 */
class CategoryState {
    public boolean hasSubscribeList = false;
    public long subscribeTime = 0;
    public List categoryList = new ArrayList();
    public List subscribeList = new ArrayList();
    public List tipNewList = new ArrayList();
    public Set downloadList = new HashSet();
}
