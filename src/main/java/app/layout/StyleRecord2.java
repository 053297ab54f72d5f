package app.layout;

/**
 * The column properties of a section that ColumnStyleWriter reads before writing style:columns:
 * count, common gap, even spacing, separator line, the individual columns, and how many of
 * the properties were set.
 */
public final class StyleRecord2 {
    /** Columns evenly spaced (key 2360): the common gap is written. */
    public boolean enabled;
    /** Column count (key 2350). */
    public int length;
    /** A separator line between the columns (key 2060). */
    public boolean visible;
    /** The common gap as an ODF length (key 2370). */
    public String name;
    /** The individual column widths and spacings (key 2380). */
    public GlyphRunList value;
    public Revision format;
    public String label;
    /** How many properties were read. */
    public int index;
}
