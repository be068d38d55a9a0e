package animation;

import android.view.animation.Interpolator;

/**
 * Maps input in [0, 1] onto a curve drawn through evenly spaced sample values, joining neighbours
 * with straight lines.
 */
abstract class PiecewiseInterpolator implements Interpolator {
    private final float step;
    private final float[] values;

    public PiecewiseInterpolator(float[] values) {
        this.values = values;
        // Gap between samples in input units; with 5 values it is 0.25. Needs at least two values.
        this.step = 1.0F / (values.length - 1);
    }

    @Override
    public float getInterpolation(float input) {
        // Inputs at or beyond the ends are pinned to exactly 0 or 1, whatever the first and last
        // samples hold.
        if (input >= 1.0F) {
            return 1.0F;
        }
        if (input <= 0.0F) {
            return 0.0F;
        }
        // Segment index, capped at length - 2 so that segment + 1 stays in bounds. With 5 values
        // and input 0.6, 0.6 * 4 = 2.4 gives segment 2.
        int segment = Math.min((int) (input * (values.length - 1)), values.length - 2);
        float start = values[segment];
        // Interpolates inside the segment. For input 0.6 and step 0.25 the fraction is (0.6 - 0.5) /
        // 0.25 = 0.4, so the result is values[2] + 0.4 * (values[3] - values[2]).
        return start + (((input - (segment * step)) / step) * (values[segment + 1] - start));
    }
}
