/*
 * Runnable that calls host.dismissDialog() each time it runs.
 */
package com.ss.android.article.base.activity;

class MainRunnable implements Runnable {
    final MainActivity host;
    MainRunnable(MainActivity mainActivity) {host = mainActivity;}

    @Override
    public void run()
    {
        host.dismissDialog();
    }
}
