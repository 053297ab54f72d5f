/*
 * Builds a seventeen-point outline from three lengths. headOffset and shaftInset are scaled from
 * the width, and headSize from the height. Each length comes from an adjustment entry, picked by
 * the number of entries and their ids 327, 328 and 329, or else from a fixed fraction of the
 * bounds. Secondary lengths are derived from these three. cell.zoom then selects one of two
 * vertically mirrored point layouts, and CellsCalculations.createFromArray turns the points into
 * the returned path.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Builds a 17-point outline from the bounds and up to three adjustment values in
 * this.cell.transformMatrix. Each adjustment value is scaled against 21600.
 */
public class ElementBase extends BaseShape2 {
    @Override
    public Path2 createMatrix(Bounds bounds) {
        float left = bounds.x;
        float top = bounds.y;
        float width = bounds.width;
        float height = bounds.height;
        float headOffset = 0.0F;
        float shaftInset = 0.0F;
        float headSize = 0.0F;
        int value;
        // With exactly three entries the ids are not checked and position decides; zero entries or
        // more than three fall back to all defaults.
        int count = this.cell.transformMatrix.items.size();
        Attribute2 attribute;
        if (count != 1) {
            if (count != 2) {
                if (count != 3) {
                    // Defaults, e.g. for 720 by 432 bounds: headOffset 214.8, shaftInset 288.7,
                    // headSize 124.4.
                    headOffset = width * 0.29833335F;
                    shaftInset = width * 0.40097222F;
                    headSize = height * 0.28800926F;
                } else {
                    value = ((Attribute2)this.cell.transformMatrix.items.get(0)).value;
                    // The first value goes through scaleGroupRatio, while the other two go through
                    // scaleDivideGroup with the dimension before 21600.
                    headOffset = CellsCalculations.scaleGroupRatio(value, 21600.0F, width);
                    value = ((Attribute2)this.cell.transformMatrix.items.get(1)).value;
                    shaftInset = CellsCalculations.scaleDivideGroup(value, width, 21600.0F);
                    attribute = (Attribute2)this.cell.transformMatrix.items.get(2);
                    value = attribute.value;
                    headSize = CellsCalculations.scaleDivideGroup(value, height, 21600.0F);
                }
            } else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2)this.cell.transformMatrix.items.get(1)).id == 328) {
                value = ((Attribute2)this.cell.transformMatrix.items.get(0)).value;
                headOffset = CellsCalculations.scaleGroupRatio(value, 21600.0F, width);
                value = ((Attribute2)this.cell.transformMatrix.items.get(1)).value;
                shaftInset = CellsCalculations.scaleDivideGroup(value, width, 21600.0F);
                headSize = height * 0.28800926F;
            } else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2)this.cell.transformMatrix.items.get(1)).id == 329) {
                value = ((Attribute2)this.cell.transformMatrix.items.get(0)).value;
                headOffset = CellsCalculations.scaleGroupRatio(value, 21600.0F, width);
                shaftInset = width * 0.40097222F;
                attribute = (Attribute2)this.cell.transformMatrix.items.get(1);
                value = attribute.value;
                headSize = CellsCalculations.scaleDivideGroup(value, height, 21600.0F);
            } else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2)this.cell.transformMatrix.items.get(1)).id == 329) {
                headOffset = width * 0.29833335F;
                value = ((Attribute2)this.cell.transformMatrix.items.get(0)).value;
                shaftInset = CellsCalculations.scaleDivideGroup(value, width, 21600.0F);
                attribute = (Attribute2)this.cell.transformMatrix.items.get(1);
                value = attribute.value;
                headSize = CellsCalculations.scaleDivideGroup(value, height, 21600.0F);
            }
        } else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 327) {
            value = ((Attribute2)this.cell.transformMatrix.items.get(0)).value;
            headOffset = CellsCalculations.scaleGroupRatio(value, 21600.0F, width);
            shaftInset = width * 0.40097222F;
            headSize = height * 0.28800926F;
        } else if (((Attribute2)this.cell.transformMatrix.items.get(0)).id == 328) {
            headOffset = width * 0.29833335F;
            attribute = (Attribute2)this.cell.transformMatrix.items.get(0);
            shaftInset = CellsCalculations.scaleDivideGroup(attribute.value, width, 21600.0F);
            headSize = height * 0.28800926F;
        } else {
            headOffset = width * 0.29833335F;
            shaftInset = width * 0.40097222F;
            attribute = (Attribute2)this.cell.transformMatrix.items.get(0);
            headSize = CellsCalculations.scaleDivideGroup(attribute.value, height, 21600.0F);
        }

        // With the 720-wide defaults: shaftWidth 142.6, halfWidth 360, wingInset 235.6, halfShaft
        // 71.3, neck 53.1 and shaftLeft 288.7, which equals shaftInset. shaftInset above half the
        // width makes shaftWidth negative.
        float shaftWidth = width - shaftInset * 2.0F;
        float halfWidth = width / 2.0F;
        float tipOffset = Calculations.quotientDiffProduct(headOffset, 2.0F, width, 2.0F);
        float wingInset = halfWidth - headSize;
        float halfShaft = shaftWidth / 2.0F;
        float neck = headSize - halfShaft;
        float shaftLeft = halfWidth - halfShaft;
        FloatPoint[] points = new FloatPoint[17];
        // Variants 1 and 4 and variants 2 and 3 lay the points out differently; any other variant leaves them unset.
        switch (this.cell.zoom) {
            case 1:
            case 4:
                // Point 1 is the tip at top centre. Points 4 to 15 are measured up from the bottom
                // edge, and points 7 and 12 sit on the right and left edges.
                points[0] = new FloatPoint(left + wingInset, top + tipOffset);
                points[1] = new FloatPoint(halfWidth + left, top);
                points[2] = new FloatPoint(left + width - wingInset, top + tipOffset);
                points[3] = new FloatPoint(left + width - shaftLeft, top + tipOffset);
                points[4] = new FloatPoint(left + width - shaftLeft, top + height - neck - halfShaft * 2.0F);
                points[5] = new FloatPoint(left + width - tipOffset, top + height - neck - halfShaft * 2.0F);
                points[6] = new FloatPoint(left + width - tipOffset, top + height - neck * 2.0F - halfShaft * 2.0F);
                points[7] = new FloatPoint(left + width, top + height - neck - halfShaft);
                points[8] = new FloatPoint(left + width - tipOffset, top + height);
                points[9] = new FloatPoint(left + width - tipOffset, top + height - neck);
                points[10] = new FloatPoint(left + tipOffset, top + height - neck);
                points[11] = new FloatPoint(left + tipOffset, top + height);
                points[12] = new FloatPoint(left, top + height - neck - halfShaft);
                points[13] = new FloatPoint(left + tipOffset, top + height - neck * 2.0F - halfShaft * 2.0F);
                points[14] = new FloatPoint(left + tipOffset, top + height - neck - halfShaft * 2.0F);
                points[15] = new FloatPoint(left + shaftLeft, top + height - neck - halfShaft * 2.0F);
                points[16] = new FloatPoint(left + shaftLeft, top + tipOffset);
                break;
            case 2:
            case 3:
                // Mirror of the other layout with the tip at bottom centre. Since neck plus
                // halfShaft equals headSize, top + headSize here matches height - neck - halfShaft
                // there, and 2 * headSize matches neck * 2 + halfShaft * 2.
                points[0] = new FloatPoint(left + wingInset, top + height - tipOffset);
                points[1] = new FloatPoint(halfWidth + left, top + height);
                points[2] = new FloatPoint(left + width - wingInset, top + height - tipOffset);
                points[3] = new FloatPoint(left + width - shaftLeft, top + height - tipOffset);
                points[4] = new FloatPoint(left + width - shaftLeft, top + neck + shaftWidth);
                points[5] = new FloatPoint(left + width - tipOffset, top + neck + shaftWidth);
                points[6] = new FloatPoint(left + width - tipOffset, top + 2.0F * headSize);
                points[7] = new FloatPoint(left + width, top + headSize);
                points[8] = new FloatPoint(left + width - tipOffset, top);
                points[9] = new FloatPoint(left + width - tipOffset, top + neck);
                points[10] = new FloatPoint(left + tipOffset, top + neck);
                points[11] = new FloatPoint(left + tipOffset, top);
                points[12] = new FloatPoint(left, top + headSize);
                points[13] = new FloatPoint(left + tipOffset, top + 2.0F * headSize);
                points[14] = new FloatPoint(left + tipOffset, top + 2.0F * headSize - neck);
                points[15] = new FloatPoint(left + shaftLeft, top + 2.0F * headSize - neck);
                points[16] = new FloatPoint(left + shaftLeft, top + height - tipOffset);
        }

        // The points are handed over in index order, which fixes the winding of the outline.
        return CellsCalculations.createFromArray(points);
    }

    public ElementBase(AbstractGraphicsContext context, float x, float y, ViewElement element) {
        super(context, x, y, element);
    }
}
