/*
 * Callback interface for range changes and for thumb press and release on a RangeSeekBar;
 * isMinThumb tells which thumb.
 */
package uz.pdp.ussdnew.utils.range_seekbar;

public interface RangeSeekBarListener {

    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onThumbPressed(RangeSeekBar view, boolean isMinThumb);

    void onThumbReleased(RangeSeekBar view, boolean isMinThumb);
}
