package app.chart2;

/**
 * Switches of the binary presentation format's down-rev (modern xml) blob, property 937 of a
 * shape's tertiary options: whether the writer packs one for shapes that carry down-rev data, and
 * whether the loader parses and counts the blobs it meets. Both are off unless set.
 */
public final class CellSpan {
    /** Read by ShapeSerializer.serialize: pack the down-rev blob of shapes that have down-rev data. */
    public static boolean enabled;
    /** Read by ShapeLoader: parse and count the down-rev blobs while loading. */
    public static boolean logEnabled;

    private CellSpan() {
    }
}
