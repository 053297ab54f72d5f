/*
 * Mutable pair of an int index and a boolean enabled flag.
 */
package app.chart2;

public class IndexedFlag {
    public int index;
    public boolean enabled;

    public IndexedFlag(int index, boolean enabled) {
        this.index = index;
        this.enabled = enabled;
    }
}
