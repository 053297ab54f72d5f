package app.layout;

/**
 * The impact of a float box's element, as FloatLayoutBox.getImpact caches it. 1 and 3 anchor to
 * the page's block box, 2 and 4 to the table cell column that holds the element (the inline
 * impacts). 3 and 4 float: text wraps around them. 1 and 2 wrap no text (wrap type none).
 */
public final class FloatImpacts {

    private FloatImpacts() {
    }

    /**
     * The element is a positioned shape (SpannedNode), a frame (LineBox) or a positioned table
     * (TableLayoutNode), the three kinds FloatLayoutBox.create makes boxes for. A table always
     * floats.
     */
    public static int computeFloatImpact(Object element) {
        LayoutPart2 part;
        boolean floats;
        if (element instanceof SpannedNode) {
            SpannedNode span = (SpannedNode) element;
            part = span;
            floats = span.getFontInfo().getProperties().hasCompound();
        } else if (element instanceof TableLayoutNode) {
            part = ((TableLayoutNode) element).getFirst();
            floats = true;
        } else {
            LineBox frame = (LineBox) element;
            part = frame.getFirst();
            floats = ((BoxStyle) frame.style).getFontStyle(true).hasCompound();
        }
        boolean inCell = part != null && part.getBlockChild() != null;
        if (floats) {
            return inCell ? 4 : 3;
        }
        return inCell ? 2 : 1;
    }
}
