/*
 * Checks that DecimalFormatter.formatDecimal writes a value ending at the given buffer index and
 * returns the character count, keeping small and large values to the requested decimals.
 */
package app.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * DecimalFormatter writes a value's digits right-aligned at the given precision.
 */
public class DecimalFormatterTest {

    private static String format(float value, int precision) {
        char[] text = new char[20];
        int count = DecimalFormatter.formatDecimal(text, value, text.length, precision, '.');
        // The written characters are the last count entries of the buffer.
        return new String(text, text.length - count, count);
    }

    @Test
    public void valuesAreRoundedToThePrecisionWhateverTheirSize() {
        assertEquals("3.14", format(3.14159f, 2));
        assertEquals("3000.000000", format(3000f, 6));
    }
}
