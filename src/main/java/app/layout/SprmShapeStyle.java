/*
 * Chooses settings by the layout context's root level from a shared table with one entry, level 1,
 * whose three parts are null.
 */
package app.layout;

/** Holds the style settings for shape style sprms. */
public final class SprmShapeStyle extends FrameCallback {
    public static StyleTable sprmTable;

    static {
        sprmTable = new StyleTable();
        sprmTable.setStyle(1, new StyleRecord(null, null, null));
    }

    public SprmShapeStyle(LayoutContext2 layoutContext) {
        super(layoutContext);
        this.settings = sprmTable.getStyle(layoutContext.root.level);
    }
}
