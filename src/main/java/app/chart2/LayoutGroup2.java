/*
 * Lays out three children whose sizes depend on one another: first is arranged with the full size,
 * second with the width first leaves, and third with second's width and first's height. arrange
 * must run before layout, because layout places the children from the widths and heights that
 * arrange computed.
 */
package app.chart2;

import app.registry.ObjectConverter;

public class LayoutGroup2 extends AxisElement {

    public FlowNode anchor;
    public ShapeGroup4 first;
    public ColumnLayout second;
    public LineGroup third;

    public LayoutGroup2(RenderContext4 context, FlowNode anchor) {
        this.anchor = anchor;
        first = new ShapeGroup4(context);
        second = new ColumnLayout(context, anchor);
        third = new LineGroup(context, first);
        addChild(third);
        addChild(first);
        addChild(second);
    }

    @Override
    public void measure(Size2F size) {
    }

    @Override
    public void arrange(Size2F size) {
        first.arrange(size);
        first.layout(size);
        // When isRightToLeft is true, second takes the anchor's width; otherwise it gets what
        // first leaves, so width 500 with first at 120 gives 380.
        Size2F secondSize = isRightToLeft() ? new Size2F(anchor.width, size.height) : new Size2F(size.width - first.width, size.height);
        second.arrange(secondSize);
        second.layout(secondSize);
        Size2F thirdSize = new Size2F(second.width, first.height);
        third.arrange(thirdSize);
        third.layout(thirdSize);
        width = first.width + second.width;
        // The gap is added once to the total height.
        height = first.height + second.height + getGap();
    }

    @Override
    public void layout(Size2F size) {
        // second sits one gap below the top, first starts below second, and third sits right of
        // first, under second.
        second.offsetY = getGap();
        first.offsetY = getGap() + second.height;
        second.offsetX = first.width;
        third.offsetX = second.offsetX;
        third.offsetY = second.offsetY + second.height;
        for (AxisElement child : getChildren())
            if (child == null)
                throw null;
    }

    public final boolean isRightToLeft() {
        // isRightToLeft is true only when the anchor is a LabelPlacer; it also sets the gap to 0
        // instead of 8.
        return ObjectConverter.isInstanceOfType(anchor, LabelPlacer.class);
    }

    public final float getGap() {
        return isRightToLeft() ? 0.0f : 8.0f;
    }

}
