/*
 * Holds an int value with bounds that default to 0 and 255. Nothing here checks the value against
 * them.
 */
package app.chart;

public class IntRange {
    public int min = 0;
    public int max = 255;
    public int value;

    public IntRange(int value) {
        this.value = value;
    }
}
