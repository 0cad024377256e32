package com.ss.android.common.lifecycle;

/**
 * The name CommentAdapter follows its screen's life under; the same as {@link LifecycleListener}.
 */
public interface LifeCycleMonitor extends LifecycleListener {
}
