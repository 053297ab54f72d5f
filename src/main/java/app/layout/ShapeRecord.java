/*
 * Subclass of ChartStyle that only passes the layout context on.
 */
package app.layout;

public final class ShapeRecord extends ChartStyle {
    public ShapeRecord(LayoutContext2 layoutContext) {
        super(layoutContext);
    }
}
