package com.ss.android.article.base.app;

import java.util.ArrayList;
import java.util.List;

/**
 * A category list request; seq is fixed, the user's city is filled in by the caller, the
 * categories and the error code by the load.
 */
class LoadRequest {
    public final int seq;
    public final List categories = new ArrayList();
    public int errorCode;
    public String userCity;

    public LoadRequest(int seq) {
        this.seq = seq;
    }
}
