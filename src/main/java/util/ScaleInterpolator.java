package util;

import android.animation.TimeInterpolator;

/**
 * Spring-like interpolator: overshoots and swings back a few times with shrinking amplitude and
 * ends exactly at 1. The factor is the length of one swing as a fraction of the whole animation;
 * smaller values swing more often.
 */
public class ScaleInterpolator implements TimeInterpolator {

    private final float factor;

    public ScaleInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 0 the sine term is sin(-π/2) = -1, giving 0. At input 1, (1 - input) = 0 gives
        // exactly 1.
        return (float) (1 + (1 - input) * Math.pow(2, -10 * input)
                * Math.sin((input - factor / 4) * (2 * Math.PI) / factor));
    }
}
