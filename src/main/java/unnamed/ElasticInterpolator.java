/*
 * An easing curve that overshoots and settles with a decaying sine: 2^(-10t) * sin((t - p/4) * 2π
 * / p) + 1. With the default p = 0.4, an input of 0 gives 2^0 * sin(-π/2) + 1 = 0.
 */
package unnamed;

import android.view.animation.Interpolator;

public class ElasticInterpolator implements Interpolator {
    private final float period;

    public ElasticInterpolator() {
        period = 0.4f;
    }

    public ElasticInterpolator(float period) {
        this.period = period;
    }

    @Override
    public float getInterpolation(float input) {
        // At input 1 the sine term is sin(0.9 * 5π) = 1, so the result is 1 + 2^-10, about 1.001,
        // just above 1.
        return (float) (Math.pow(2, -10 * input)
                * Math.sin((input - period / 4) * (2 * Math.PI) / period) + 1);
    }
}
