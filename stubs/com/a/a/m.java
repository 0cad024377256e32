package com.a.a;

import android.animation.Animator;
import android.animation.ValueAnimator;

/**
 * Stand-in for the value animator of the animation back-port library that the app uses (obfuscated
 * name com.a.a.m), over the framework's own ValueAnimator: a(int...) makes one over int values,
 * a(long) sets its duration, a(listener) adds an update or end listener, a() starts it.
 */
public class m extends ValueAnimator {

    public static m a(int... values) {
        m animator = new m();
        animator.setIntValues(values);
        return animator;
    }

    public m a(long duration) {
        setDuration(duration);
        return this;
    }

    public void a(ValueAnimator.AnimatorUpdateListener listener) {
        addUpdateListener(listener);
    }

    public void a(Animator.AnimatorListener listener) {
        addListener(listener);
    }

    public void a() {
        start();
    }
}
