/*
 * Collects name=value pairs, each URL-encoded as UTF-8, in a StringBuilder. They are joined to the
 * base only in build, so build can be called again after more params are added.
 */
package com.ss.android.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds a URL from a base and encoded parameters; without a base, build() gives the
 * parameters alone (name=value&...), as a form body.
 */
public class UrlBuilder {

    private final String base;
    private final StringBuilder params = new StringBuilder();

    public UrlBuilder() {
        this(null);
    }

    public UrlBuilder(String base) {
        this.base = base;
    }

    public void addParam(String name, String value) {
        if (params.length() > 0) {
            params.append('&');
        }
        try {
            params.append(URLEncoder.encode(name, "UTF-8")).append('=');
            // A null value is sent as an empty value, e.g. "q=". A null name throws from
            // URLEncoder.
            params.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this only wraps a checked exception that cannot occur.
            throw new IllegalStateException(e);
        }
    }

    public void addParam(String name, long value) {
        addParam(name, String.valueOf(value));
    }

    public String build() {
        if (StringUtils.isEmpty(base)) {
            return params.toString();
        }
        if (params.length() == 0) {
            return base;
        }
        // Uses & when the base already has a query, e.g. base "a?x=1" with param y=2 gives
        // "a?x=1&y=2". Otherwise it uses ?.
        return base + (base.indexOf('?') < 0 ? "?" : "&") + params;
    }
}
