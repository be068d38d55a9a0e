package animation;

import android.view.animation.Interpolator;

/**
 * Maps input in [0, 1] onto a curve drawn through evenly spaced sample values, joining neighbours
 * with straight lines.
 */
abstract class PiecewiseInterpolator implements Interpolator {
    private final float step;
    private final float[] values;

    public PiecewiseInterpolator(float[] fArr) {
        this.values = fArr;
        // Gap between samples in input units; with 5 values it is 0.25. Needs at least two values.
        this.step = 1.0F / (float) (fArr.length - 1);
    }

    @Override
    public float getInterpolation(float f) {
        // Inputs at or beyond the ends are pinned to exactly 0 or 1, whatever the first and last
        // samples hold.
        if (f >= 1.0F) {
            return 1.0F;
        }
        if (f <= 0.0F) {
            return 0.0F;
        }
        float[] fArr = this.values;
        // Segment index, capped at length - 2 so that min + 1 stays in bounds. With 5 values and f
        // = 0.6, 0.6 * 4 = 2.4 gives segment 2.
        int min = Math.min((int) (f * (float) (fArr.length - 1)), fArr.length - 2);
        float f2 = this.step;
        float[] fArr2 = this.values;
        float f3 = fArr2[min];
        // Interpolates inside the segment. For f = 0.6 and step 0.25 the fraction is (0.6 - 0.5) /
        // 0.25 = 0.4, so the result is values[2] + 0.4 * (values[3] - values[2]).
        return f3 + (((f - ((float) min * f2)) / f2) * (fArr2[min + 1] - f3));
    }
}
