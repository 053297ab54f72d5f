/*
 * Holds one public array of doubles that callers fill and read directly.
 */
package font.opentype.layout;

public class CoordinateBuffer {
    public double[] values;

}
