/*
 * Pairs a LookupTable node with an integer level and a selected flag, all held as public fields.
 */
package app.layout;

public final class ReferenceEntry {
    public LookupTable node;
    public int level;
    public boolean isSelected;

    public ReferenceEntry(final LookupTable node, final int level, final boolean isSelected) {
        this.node = node;
        this.level = level;
        this.isSelected = isSelected;
    }
}
