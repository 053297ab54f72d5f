package app.layout;

/**
 * The margin edges of one open HTML box, as the importer collapses vertical margins. Each edge
 * holds its amount and its collapse level (2 stops the walk up the open boxes, 1 joins the run
 * of the box around it, 0 closes the run). topMode and bottomMode give the level the first and
 * last child's edges take; a box that does not collapse through (a table) resets both for its
 * children.
 */
public final class BoxMargins {
    public static final ReferenceEntry DEFAULT_EDGE = new ReferenceEntry(LookupTable.DEFAULT, 1, true);

    public ReferenceEntry left;
    public ReferenceEntry right;
    public ReferenceEntry top;
    public ReferenceEntry bottom;
    public int topMode;
    public int bottomMode;
    public boolean bottomCollapses;
    public boolean collapsible;
    public boolean collapsesThrough;
    public boolean resetsTop;
    public boolean keepsBottom;
    public boolean propagatesMargin;

    public BoxMargins(ReferenceEntry left, ReferenceEntry right, ReferenceEntry top, ReferenceEntry bottom, int topMode,
            int bottomMode, boolean bottomCollapses, boolean collapsible, boolean collapsesThrough) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
        this.topMode = topMode;
        this.bottomMode = bottomMode;
        this.bottomCollapses = bottomCollapses;
        this.collapsible = collapsible;
        this.collapsesThrough = collapsesThrough;
        this.resetsTop = !collapsesThrough;
        this.keepsBottom = !collapsesThrough;
    }
}
