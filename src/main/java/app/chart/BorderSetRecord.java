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
    public Attribute color;

    /** The mask bit of kind n. */
    public static int bit(int n) {
        return 1 << n;
    }

    /** Whether any of the given mask bits is set. */
    public boolean has(int bits) {
        return (this.mask & bits) != 0;
    }

    /** Same flags, mask and colour, and on every side the same line (count and colour). */
    public boolean matches(BorderSetRecord other) {
        if (cleared != other.cleared || mask != other.mask || diagonalUp != other.diagonalUp
                || diagonalDown != other.diagonalDown || outline != other.outline
                || !sameColor(color, other.color)) {
            return false;
        }
        SettingsHolder[] mine = {left, right, top, bottom, diagonal, horizontal, vertical, start, end};
        SettingsHolder[] theirs = {other.left, other.right, other.top, other.bottom, other.diagonal,
            other.horizontal, other.vertical, other.start, other.end};
        for (int i = 0; i < mine.length; i++) {
            if (mine[i] == theirs[i]) {
                continue;
            }
            if (mine[i] == null || theirs[i] == null || mine[i].count != theirs[i].count
                    || !sameColor(mine[i].settings, theirs[i].settings)) {
                return false;
            }
        }
        return true;
    }

    private static boolean sameColor(Attribute a, Attribute b) {
        return a == null ? b == null : b != null && a.isSameAs(b);
    }
}
