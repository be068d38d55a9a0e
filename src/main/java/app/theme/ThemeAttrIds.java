package app.theme;

import uz.pdp.ussdnew.R;

/**
 * Styleable attribute arrays that views read by index.
 */
public class ThemeAttrIds {

    /**
     * The attributes of RangeSeekBar from res/values/attrs.xml, in the index order ThumbController
     * reads them.
     */
    public static final int[] rangeSeekBarAttrs = R.styleable.RangeSeekBar;
}
