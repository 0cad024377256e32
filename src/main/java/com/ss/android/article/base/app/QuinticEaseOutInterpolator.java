/*
 * Eases out as 1 + (t - 1)^5: 0 maps to 0, 0.5 to 0.96875, 1 to 1.
 */
package com.ss.android.article.base.app;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator
{
    @Override
    public float getInterpolation(float input)
    {
        --input;
        return 1.0F + input * (input * input * input * input);
    }
}
