package app.chart;

/**
 * A border set of a cell format: one line (style and colour) per side, the inner horizontal and
 * vertical lines, the diagonal with its two directions, and a mask of the kinds that are set.
 */
public class BorderSetRecord {
    public SettingsHolder left;
    public SettingsHolder right;
    public SettingsHolder top;
    public SettingsHolder bottom;
    public SettingsHolder diagonal;
    public SettingsHolder horizontal;
    public SettingsHolder vertical;
    public SettingsHolder start;
    public SettingsHolder end;
    public boolean diagonalUp;
    public boolean diagonalDown;
    public boolean outline;
    public boolean cleared;
    public int mask;
    public PaintColor color;

    /** The mask bit of kind n. */
    public static int bit(int n) {
        return 1 << n;
    }

    /** Whether any of the given mask bits is set. */
    public boolean has(int bits) {
        return (this.mask & bits) != 0;
    }
}
