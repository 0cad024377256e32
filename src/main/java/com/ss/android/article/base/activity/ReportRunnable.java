package com.ss.android.article.base.activity;

final class ReportRunnable implements Runnable {

    final DetailActivity activity;

    final String url;

    final String title;

    ReportRunnable(DetailActivity actvity, String url,String title) {
        this.activity = actvity;
        this.url = url;
        this.title=title;
    }

    /**
     * Opens the report page with the given url and title, using the fixed tag "report".
     */
    @Override
    public void run() {
        activity.openWebPage(url, "report", title);
    }

}
