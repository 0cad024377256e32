/*
 * Every request ends in the private execute pair or in getStatusCode, which connect through open,
 * and open passes each URL through redirect first. executeGet and executePost only choose the
 * body: null means GET, and any string, even an empty one, means POST. The answer is read in 8 KB
 * chunks, under an optional byte cap, into a buffer or a file stream; any failure of a request
 * leaves as an UncheckedIOException, which getErrorStatus takes apart. The connection helpers read
 * ConnectivityManager's active network on each call, with no caching.
 */
package com.ss.android.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * The app's HTTP client (java.net.HttpURLConnection) and its view of the device's connection.
 *
 * A request whose host ends with ".example" goes to the base URL in the system property
 * "ss.api.base" instead when that property is set, keeping its path and query; the host it named
 * goes along as X-Forwarded-Host.
 *
 * A failed request throws an {@link UncheckedIOException} wrapping the IOException; an answer
 * whose status is not 2xx wraps an {@link HttpStatusException} that carries the status.
 */
public class NetworkUtils {

    /**
     * Applied to connecting and to each read, so a slow but steady answer can take longer than
     * this in all.
     */
    private static final int TIMEOUT_MILLIS = 15000;

    /** The status of an HTTP answer that was not 2xx. */
    public static class HttpStatusException extends IOException {
        public final int statusCode;

        public HttpStatusException(int statusCode, String url) {
            super("status " + statusCode + " for " + url);
            this.statusCode = statusCode;
        }
    }

    /** GET; returns the body, read up to maxLength bytes (no limit when maxLength <= 0). */
    public static String executeGet(int maxLength, String url) {
        return execute(maxLength, url, null);
    }

    public static String httpGet(int maxLength, String url) {
        return executeGet(maxLength, url);
    }

    /** POST of the pairs as a form; returns the body as executeGet does. */
    public static String executePost(int maxLength, String url, List<? extends NameValuePair> params) {
        // Pairs are added in list order; a null list adds none.
        UrlBuilder body = new UrlBuilder();
        if (params != null) {
            for (NameValuePair pair : params) {
                body.addParam(pair.getName(), pair.getValue());
            }
        }
        return executePost(maxLength, url, body.build());
    }

    /** POST of a form body that is already encoded (name=value&...). */
    public static String executePost(int maxLength, String url, String formBody) {
        // A null body becomes an empty string so the request stays a POST; null would turn it into
        // a GET.
        return execute(maxLength, url, formBody == null ? "" : formBody);
    }

    public static String httpPost(int maxLength, String url, List<? extends NameValuePair> params) {
        return executePost(maxLength, url, params);
    }

    /**
     * GET of a file (an image) into target, through a temporary file beside it, so target is
     * either whole or untouched.
     */
    public static void downloadFile(int maxLength, String url, File target) {
        // The temp file sits beside the target, under the target's name plus .tmp, so the rename
        // stays within one folder.
        File temp = new File(target.getPath() + ".tmp");
        try {
            File dir = target.getParentFile();
            if (dir != null) {
                dir.mkdirs();
            }
            OutputStream out = new FileOutputStream(temp);
            try {
                execute(maxLength, url, null, out);
            } finally {
                out.close();
            }
            // renameTo reports failure by returning false, so that is turned into an IOException
            // here.
            if (!temp.renameTo(target)) {
                throw new IOException("cannot write " + target);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            // After a rename the temp file is gone and this does nothing; after a failure,
            // including an over-cap answer, it removes the partial file.
            temp.delete();
        }
    }

    /** GET with the given headers (may be null); returns the answer's status, whatever it is. */
    public static int getStatusCode(String url, List<Header> headers) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            if (headers != null) {
                for (Header header : headers) {
                    // Headers go on before getResponseCode, which sends the request; no status
                    // counts as a failure here.
                    conn.setRequestProperty(header.getName(), header.getValue());
                }
            }
            return conn.getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * The HTTP status behind a failure thrown by this class, or -1 when it had none; the failure's
     * message goes into message[0] when an array is given.
     */
    public static int getErrorStatus(Throwable t, String[] message) {
        // Accepts a wrapped or a bare failure. Example: an UncheckedIOException around a 404 gives
        // 404 and the message "status 404 for" plus the URL; a timeout gives -1 with its own
        // message.
        Throwable cause = t instanceof UncheckedIOException ? t.getCause() : t;
        if (message != null && message.length > 0 && cause != null) {
            message[0] = cause.getMessage();
        }
        return cause instanceof HttpStatusException ? ((HttpStatusException) cause).statusCode : -1;
    }

    /** Adds the device parameters that the server reads to a URL's query. */
    public static void appendCommonParams(StringBuilder url) {
        String str = url.toString();
        // Picks the joiner: a URL with no query yet gets ?, a query already ending in ? or & gets
        // nothing, and any other query gets &.
        if (str.indexOf('?') < 0) {
            url.append('?');
        } else if (!str.endsWith("?") && !str.endsWith("&")) {
            url.append('&');
        }
        try {
            url.append("device_platform=android");
            url.append("&os_api=").append(Build.VERSION.SDK_INT);
            // String.valueOf turns a null field into the text null instead of failing;
            // URLEncoder's UnsupportedEncodingException is an IOException, hence the catch.
            url.append("&os_version=").append(URLEncoder.encode(String.valueOf(Build.VERSION.RELEASE), "UTF-8"));
            url.append("&device_type=").append(URLEncoder.encode(String.valueOf(Build.MODEL), "UTF-8"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // An active network may still be connecting; only a connected one counts.
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == NetworkType.WIFI;
    }

    public static boolean isWifiConnected(Context context) {
        return isWifi(context);
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkType.NONE;
        }
        // Any other connected type, not only mobile, goes on to the subtype switch.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.WIFI;
        }
        // The listed subtypes, from UMTS up to LTE, count as fast; every other subtype, including
        // unknown ones, is plain MOBILE.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.MOBILE_3G;
            default:
                return NetworkType.MOBILE;
        }
    }

    /** The connection's name as the server takes it: "wifi", "3g", "mobile", or "" offline. */
    public static String getNetworkAccessType(Context context) {
        switch (getNetworkType(context)) {
            case WIFI:
                return "wifi";
            case MOBILE_3G:
                return "3g";
            case MOBILE:
                return "mobile";
            default:
                return "";
        }
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A context without the service gives null, which the callers read as offline.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** GET when formBody is null, else POST of it; returns the body of a 2xx answer. */
    private static String execute(int maxLength, String url, String formBody) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        execute(maxLength, url, formBody, buffer);
        try {
            // The body is decoded as UTF-8, whatever charset the answer declares.
            return buffer.toString("UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** GET when formBody is null, else POST of it; writes the body of a 2xx answer to out. */
    private static void execute(int maxLength, String url, String formBody, OutputStream out) {
        HttpURLConnection conn = null;
        try {
            conn = open(url);
            if (formBody != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                byte[] bytes = formBody.getBytes("UTF-8");
                // A fixed length sends Content-Length and streams the body without buffering it.
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream body = conn.getOutputStream();
                body.write(bytes);
                body.close();
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                // Thrown before the body is read, so an error page never reaches out.
                throw new HttpStatusException(status, url);
            }
            InputStream in = conn.getInputStream();
            try {
                byte[] chunk = new byte[8192];
                long total = 0;
                int count;
                while ((count = in.read(chunk)) != -1) {
                    total += count;
                    // Counted before writing, so no more than maxLength bytes reach out. Example:
                    // with a cap of 10000 and two 8192-byte chunks, the second brings the total to
                    // 16384, so it throws with 8192 bytes written.
                    if (maxLength > 0 && total > maxLength) {
                        throw new IOException("response over " + maxLength + " bytes: " + url);
                    }
                    out.write(chunk, 0, count);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            // Runs on every path, success or failure.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        String target = redirect(url);
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        // Only a redirected request carries the original host, taken from the URL as given.
        if (!target.equals(url)) {
            conn.setRequestProperty("X-Forwarded-Host", new URL(url).getHost());
        }
        conn.setConnectTimeout(TIMEOUT_MILLIS);
        conn.setReadTimeout(TIMEOUT_MILLIS);
        return conn;
    }

    /** Sends a ".example" host to the base in "ss.api.base" when it is set, path and query kept. */
    public static String redirect(String url) throws IOException {
        // Read on each call, so setting or clearing the property affects the next request.
        String base = System.getProperty("ss.api.base");
        if (StringUtils.isEmpty(base)) {
            // With no base the URL is returned unparsed, so a malformed one fails later at new URL
            // in open rather than here.
            return url;
        }
        URL parsed = new URL(url);
        // A host that is exactly example, with no dot before it, is not sent.
        if (!parsed.getHost().endsWith(".example")) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String file = parsed.getFile();
        // Scheme, host and port are replaced; getFile keeps the path and query but not a fragment.
        // Example: a base ending in / and a URL with path /p and query q=1 give the base without
        // its slash plus /p?q=1, and a URL with no path gives the base plus /.
        return base + (file.startsWith("/") ? file : "/" + file);
    }
}
