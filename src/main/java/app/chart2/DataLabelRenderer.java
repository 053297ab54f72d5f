/*
 * Lays out the items placed around a chart area and computes the padding for each side of that
 * area. The apply method runs two passes. Each pass clamps the gridlines bounds through
 * slideContext, copies the position and size back out of the single-element holders, and lays out
 * the host's border items within that size. The resolve method turns item extents and edge sizes
 * into per-side padding before clamping the position. Every item reads its layout size from
 * shapeHost.
 */
package app.chart2;

import app.wmf.math.ValueConverter;

import app.drawing3.FloatPoint;
import app.drawing3.FloatSize;
import app.helpers.Calculations;

public class DataLabelRenderer extends BoundsClamper {

    @Override
    public void apply(Size2F clipArea) {
        FloatPoint layoutPosition = new FloatPoint();
        FloatSize layoutSize = new FloatSize();
        // Single-element arrays act as out-parameters, so clampToBounds can replace the position
        // and size.
        FloatPoint[] layoutPositionHolder = new FloatPoint[]{layoutPosition};
        FloatSize[] layoutSizeHolder = new FloatSize[]{layoutSize};
        slideContext.clampToBounds(getBounds().gridlines, layoutPositionHolder, layoutSizeHolder);
        SlidesCalculations.copyPosition(layoutPositionHolder[0], layoutPosition);
        layoutSize.width = layoutSizeHolder[0].width;
        layoutSize.height = layoutSizeHolder[0].height;
        // The size is passed as a copy so the layout cannot change layoutSize. Note the argument
        // order: clip height comes before clip width, matching the parameter order of drawBorders.
        drawBorders(layoutSize.copy(), clipArea.height, clipArea.width);
        layoutPositionHolder[0] = layoutPosition;
        layoutSizeHolder[0] = layoutSize;
        // The second clamp-and-layout pass starts from the position and size left by the first
        // pass.
        slideContext.clampToBounds(getBounds().gridlines, layoutPositionHolder, layoutSizeHolder);
        SlidesCalculations.copyPosition(layoutPositionHolder[0], layoutPosition);
        layoutSize.width = layoutSizeHolder[0].width;
        layoutSize.height = layoutSizeHolder[0].height;
        drawBorders(layoutSize.copy(), clipArea.height, clipArea.width);
    }

    /**
     * For each item that is present, arrangeLayout and then placeLayout run with the same size.
     * Top and right get the inner width by half the layout height. Left and bottom get half the
     * layout width by the inner height. Center gets the full inner area. For example, an inner
     * area of 400×300 inside a 600×500 clip gives top 400×250 and left 300×300.
     */
    public final void drawBorders(FloatSize innerAreaSize, float layoutHeight, float layoutWidth) {
        AxisElement topItem = shapeHost.topItem;
        if(topItem != null) {
            Size2F topLayoutSize = new Size2F(innerAreaSize.width, layoutHeight / 2);
            topItem.arrangeLayout(topLayoutSize);
            topItem.placeLayout(topLayoutSize);
        }

        AxisElement leftItem = shapeHost.leftItem;
        if(leftItem != null) {
            Size2F leftLayoutSize = new Size2F(layoutWidth / 2, innerAreaSize.height);
            leftItem.arrangeLayout(leftLayoutSize);
            leftItem.placeLayout(leftLayoutSize);
        }

        AxisElement rightItem = shapeHost.rightItem;
        if(rightItem != null) {
            Size2F rightLayoutSize = new Size2F(innerAreaSize.width, layoutHeight / 2);
            rightItem.arrangeLayout(rightLayoutSize);
            rightItem.placeLayout(rightLayoutSize);
        }

        AxisElement bottomItem = shapeHost.bottomItem;
        if(bottomItem != null) {
            Size2F bottomLayoutSize = new Size2F(layoutWidth / 2, innerAreaSize.height);
            bottomItem.arrangeLayout(bottomLayoutSize);
            bottomItem.placeLayout(bottomLayoutSize);
        }

        AxisElement centerItem = shapeHost.centerItem;
        if(centerItem != null) {
            Size2F centerLayoutSize = new Size2F(innerAreaSize.width, innerAreaSize.height);
            centerItem.arrangeLayout(centerLayoutSize);
            centerItem.placeLayout(centerLayoutSize);
        }

        AxisElement centerTopItem = shapeHost.centerTopItem;
        if(centerTopItem != null) {
            // This block reads centerItem's width and height, so it needs centerItem to be
            // non-null and must stay after the center block. Each center sub-item gets
            // centerItem's full width and half of its height.
            Size2F centerTopLayoutSize = new Size2F(shapeHost.centerItem.width, shapeHost.centerItem.height / 2);
            centerTopItem.arrangeLayout(centerTopLayoutSize);
            centerTopItem.placeLayout(centerTopLayoutSize);
        }

        AxisElement centerBottomItem = shapeHost.centerBottomItem;
        if(centerBottomItem != null) {
            Size2F centerBottomLayoutSize = new Size2F(shapeHost.centerItem.width, shapeHost.centerItem.height / 2);
            centerBottomItem.arrangeLayout(centerBottomLayoutSize);
            centerBottomItem.placeLayout(centerBottomLayoutSize);
        }
    }

    @Override
    public void resolve(FloatPoint[] topLeft, FloatSize[] clipBounds) {
        // Each side's padding is the larger of the summed item extent and the edge size. For
        // example, an extent of 10 and an edge of 14 on side 3 give a right padding of 14. On
        // sides 1 and 2, when neither the top nor the right item is visible, the padding is just
        // the summed extent.
        float defaultPadding = slideContext.padding;
        // Sides 1 and 2 get extra padding only while the top or right item is visible.
        float leftPadding = ValueConverter.maxFloat(shapeHost.sumItemExtent(1), (shapeHost.topItem != null && shapeHost.topItem.visible == true) || (shapeHost.rightItem != null && shapeHost.rightItem.visible == true) ? shapeHost.getEdgeSize(1) + defaultPadding : 0);
        float topPadding = ValueConverter.maxFloat(shapeHost.sumItemExtent(2), (shapeHost.topItem != null && shapeHost.topItem.visible == true) || (shapeHost.rightItem != null && shapeHost.rightItem.visible == true) ? shapeHost.getEdgeSize(2) + defaultPadding : 0);
        float rightPadding = ValueConverter.maxFloat(shapeHost.sumItemExtent(3), shapeHost.getEdgeSize(3));
        float bottomPadding = ValueConverter.maxFloat(shapeHost.sumItemExtent(0), shapeHost.getEdgeSize(0));
        clampPosition(topLeft, clipBounds, leftPadding, topPadding, rightPadding, bottomPadding);
    }

    public DataLabelRenderer(ContainerLayout clipBounds, ChartLayout4 containerLayoutOverride) {
        super(clipBounds, containerLayoutOverride);
    }
}
