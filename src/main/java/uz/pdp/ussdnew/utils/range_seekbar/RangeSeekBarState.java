/*
 * Mutable holder of a value, its indicator text and the isMin and isMax flags; toString leaves out
 * value.
 */
package uz.pdp.ussdnew.utils.range_seekbar;

public class RangeSeekBarState {

    public float value;
    public String indicatorText;
    public boolean isMin;
    public boolean isMax;

    @Override
    public String toString() {
        return "indicatorText: " + indicatorText + " ,isMin: " + isMin + " ,isMax: " + isMax;
    }
}
