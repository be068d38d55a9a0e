/*
 * Writes a float as fixed-point decimal text into a char array, right to left, ending just before
 * endIndex. It scales the value by a power of ten, rounds it, peels digits off the low end, and
 * puts the separator after the fraction digits. It then adds a leading zero and a minus sign when
 * needed.
 */
package app.format;

public class DecimalFormatter {
    /**
     * Scale factors indexed by precision, so usable precision runs from 0 to 6.
     */
    public static final int[] POWERS_OF_TEN = new int[]{1, 10, 100, 1000, 10000, 100000, 1000000};

    // Writes the value right-aligned so that it ends just before endIndex; returns the number of chars written.
    public static int formatDecimal(char[] text, float value, int endIndex, int precision, char separator) {
        // A precision of 7 or more writes a lone '.' and returns 1.
        if (precision >= POWERS_OF_TEN.length) {
            text[endIndex - 1] = '.';
            return 1;
        } else {
            int count = 0;
            // Negative zero compares equal here too, so it is written as "0" at any precision.
            if (value == 0.0F) {
                text[endIndex - 1] = '0';
                return 1;
            } else {
                boolean negative = false;
                if (value < 0.0F) {
                    negative = true;
                    value = -value;
                }

                if (precision > POWERS_OF_TEN.length) {
                    precision = POWERS_OF_TEN.length - 1;
                }

                // Example: 3.14159 at precision 2 scales to 314, which is written as 4, 1,
                // separator, 3, giving "3.14".
                long scaled = Math.round((double) value * POWERS_OF_TEN[precision]);
                int position = endIndex - 1;

                do {
                    int digit = (int)(scaled % 10L);
                    scaled /= 10L;
                    text[position--] = (char)(digit + 48);
                    ++count;
                    if (count == precision) {
                        text[position--] = separator;
                        ++count;
                    }
                } while(scaled != 0L || count < precision + 1);

                // A separator in the leftmost place means there is no integer digit, so a '0' goes
                // before it and 0.05 reads "0.05".
                if (text[position + 1] == separator) {
                    text[position--] = '0';
                    ++count;
                }

                if (negative) {
                    text[position--] = '-';
                    ++count;
                }

                return count;
            }
        }
    }
}
