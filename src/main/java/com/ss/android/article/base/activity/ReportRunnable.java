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
     * Opens the report text dialog for the given content and report type, with the fixed tag
     * "report".
     */
    @Override
    public void run() {
        activity.showReportInputDialog(url, "report", title);
    }

}
