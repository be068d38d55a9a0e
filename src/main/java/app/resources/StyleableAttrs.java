/*
 * Pairs a fixed array of attribute resource ids with named index constants that pick entries out
 * of it.
 */
package app.resources;

public final class StyleableAttrs {
    // Indices into attrResIds
    public static final int firstIndex = 0;
    public static final int secondIndex = 1;
    public static final int thirdIndex = 2;
    public static final int fourthIndex = 3;

    /**
     * Entry order must match the index constants above, so firstIndex (0) selects the platform
     * orientation attribute.
     */
    public static final int[] attrResIds = new int[] {
            android.R.attr.orientation,
            2130903455,
            2130903456,
            2130903457
    };
}
