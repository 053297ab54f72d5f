/*
 * Passes the given parts to the builder, then feeds each char of label.text into a
 * FontMetricsCalculator built on the style from build(), and appends that calculator to children.
 */
package app.shape.preset;

public final class ChainedShape extends ShapeGeometryBuilder {
    public ChainedShape(LabelValue label, PathCopyable first, CopyableValue tf, CopyableShape second, ShapeStyle copyFont,  Extent extent) {
        super(label, first, tf, second, copyFont);
        ShapeStyle copyFontMetrics = build();

        FontMetricsCalculator fontMetricsCalculator = new FontMetricsCalculator(copyFontMetrics);
        // An empty label.text still appends the calculator, with no chars fed in.
        for (int i = 0; i < label.text.length(); i++) {
            fontMetricsCalculator.appendChar(label.text.charAt(i));
        }
        children.appendItem(fontMetricsCalculator);
    }

    @Override
    public Extent getExtent() {
        // getChildren() must be non-empty; the extent is always the first child's.
        return getChildren()[0].getExtent();
    }
}
