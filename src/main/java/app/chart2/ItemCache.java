package app.chart2;

import app.collections2.ResizableArray;

public class ItemCache extends GeometryBase {

    public final ResizableArray<FormatProvider> items = new ResizableArray<FormatProvider>();

    /** The same effects, under the name the timing reader and writer use. */
    public final ResizableArray<FormatProvider> effects = items;

    /** Seconds to advance after, or Integer.MIN_VALUE for "indefinite". */
    public int advanceAfter;

    /** The effect that animates the shape's background (writes animBg). */
    public FormatProvider owner;

    /** The shape the build group animates. */
    public StyledShape handler;

    public boolean reverse;

    public ItemCache() {
        // Starts as "indefinite".
        advanceAfter = Integer.MIN_VALUE;
    }
}
