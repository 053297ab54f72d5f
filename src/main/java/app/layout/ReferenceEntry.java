package app.layout;

public final class ReferenceEntry {
    public Length node;
    public int level;
    public boolean isSelected;

    /**
     * Pairs a node with its nesting level and a selection flag.
     */
    public ReferenceEntry(final Length node, final int level, final boolean isSelected) {
        this.node = node;
        this.level = level;
        this.isSelected = isSelected;
    }
}
