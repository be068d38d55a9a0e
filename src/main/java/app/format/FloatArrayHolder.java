/*
 * Wraps one public, reassignable float array that starts empty.
 */
package app.format;

public class FloatArrayHolder {
    public float[] values = new float[0];
}
