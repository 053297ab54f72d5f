/*
 * Turns a shape's bounds and the adjustment items stored on this.cell.transformMatrix into an
 * 18-point outline inside a Path2. createMatrix first works out four offsets. w1 and w2 run across
 * the width, and h1 and h2 run down the height. Each offset comes either from an item value (ids
 * 327 to 330) or from a fixed default share of the bounds. The points then run clockwise in screen
 * coordinates: from a west tip at mid-height up to the top edge, across to an east tip and back
 * along the bottom edge. createMatrix depends on this.cell, which this class never assigns itself.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/**
 * Builds an 18-point outline inside the given bounds, shaped by up to four adjustable values read
 * from this.cell.transformMatrix.
 */
public class ShapeLayout extends BaseShape2 {
    /**
     * Builds a new outline on every call from dim and the current transformMatrix items; nothing
     * is cached between calls.
     */
    @Override
    public Path2 createMatrix(Bounds dim) {
        Path2 pth = new Path2();

        // w1 and w2 are horizontal offsets taken from dim.width, and h1 and h2 are vertical
        // offsets taken from dim.height; every switch branch below assigns all four.
        float w1 = 0, w2 = 0, h1 = 0, h2 = 0;

        // The branch depends on how many items there are, so an empty list and a list of more than
        // four items both fall to the default branch.
        switch (this.cell.transformMatrix.items.size()) {
//1 attribute
            case 1:
                // A single item adjusts only one offset, chosen by its id; the other three keep
                // their default shares, so 327 sets w2, 328 sets h1 and 329 sets w1.
                if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327) {
                    // Each item is cast to Attribute2, so any other item type here throws
                    // ClassCastException; id 327 alone is scaled through scaleGroupRatio with the
                    // width as its last argument, while the other ids use scaleDivideGroup.
                    w2 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, dim.width);
                    // Default shares for a 216 by 216 box: h1 = 216 * 5200 / 21600 = 52, w1 =
                    // 26.3, h2 = 81.93.
                    h1 = dim.height * 5200f / 21600f;
                    w1 = dim.width * 2630f / 21600f;
                    h2 = (dim.height * 8193f / 21600f);
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328) {
                    // The default w2 uses a plain factor rather than a ratio of 21600; for a width
                    // of 216 it gives about 55.
                    w2 = (dim.width * 0.25462964f);
                    h1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, dim.height, 21600f);
                    w1 = dim.width * 2630f / 21600f;
                    h2 = (dim.height * 8193f / 21600f);
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 329) {
                    w2 = (dim.width * 0.25462964f);
                    h1 = dim.height * 5200f / 21600f;
                    w1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, dim.width, 21600f);
                    h2 = (dim.height * 8193f / 21600f);
                } else {
                    // Every id other than 327, 328 or 329 lands here and is read as h2, including
                    // ids outside 327 to 330.
                    h2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, dim.height, 21600f);
                    w1 = dim.width * 2630f / 21600f;
                    w2 = (dim.width * 0.25462964f);
                    h1 = dim.height * 5200f / 21600f;
                }

                break;
//2 attributes
            case 2:
                // Pairs are matched only in ascending id order, so items ordered 328 then 327 miss
                // every branch and reach the zero fallback.
                if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 328) {
                    w2 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, dim.width);
                    h1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, dim.height, 21600f);
                    w1 = dim.width * 2630f / 21600f;
                    h2 = (dim.height * 8193f / 21600f);
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329) {
                    w2 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, dim.width);
                    h1 = dim.height * 5200f / 21600f;
                    w1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, dim.width, 21600f);
                    h2 = (dim.height * 8193f / 21600f);
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 330) {
                    w2 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, dim.width);
                    h1 = dim.height * 5200f / 21600f;
                    w1 = dim.width * 2630f / 21600f;
                    h2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, dim.height, 21600f);
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329) {
                    w2 = (dim.width * 0.25462964f);
                    h1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, dim.height, 21600f);
                    w1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, dim.width, 21600f);
                    h2 = (dim.height * 8193f / 21600f);
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 330) {
                    w2 = (dim.width * 0.25462964f);
                    h1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, dim.height, 21600f);
                    w1 = dim.width * 2630f / 21600f;
                    h2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, dim.height, 21600f);
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 329 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 330) {
                    w2 = (dim.width * 0.25462964f);
                    h1 = dim.height * 5200f / 21600f;
                    w1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, dim.width, 21600f);
                    h2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, dim.height, 21600f);
                } else {
                    // With all four offsets zero, h2 = 0 puts points 3 and 17 on the top and
                    // bottom edges at dim.x, and points 2 and 18 also sit at dim.x.
                    h1 = 0;
                    h2 = 0;
                    w1 = 0;
                    w2 = 0;
                }
                break;
//3 attributes
            case 3:
                // Four of the triples are matched, each listed in ascending id order; for each
                // matched triple, the offset whose id is missing keeps its default share.
                if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(2)).id == 329) {
                    w2 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, dim.width);
                    h1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, dim.height, 21600f);
                    w1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, dim.width, 21600f);
                    h2 = (dim.height * 8193f / 21600f);
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329 && ((Attribute2) this.cell.transformMatrix.items.get(2)).id == 330) {
                    w2 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, dim.width);
                    h1 = dim.height * 5200f / 21600f;
                    w1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, dim.width, 21600f);
                    h2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, dim.height, 21600f);
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329 && ((Attribute2) this.cell.transformMatrix.items.get(2)).id == 330) {
                    w2 = (dim.width * 0.25462964f);
                    h1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, dim.height, 21600f);
                    w1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, dim.width, 21600f);
                    h2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, dim.height, 21600f);
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(2)).id == 330) {
                    w2 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, dim.width);
                    h1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, dim.height, 21600f);
                    w1 = dim.width * 2630f / 21600f;
                    h2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, dim.height, 21600f);
                } else {
                    // An unmatched triple, such as one with a repeated id, gets the same all-zero
                    // offsets as an unmatched pair.
                    h1 = 0;
                    h2 = 0;
                    w1 = 0;
                    w2 = 0;
                }
                break;
//4 attributes
            case 4:
                // With four items the ids are not checked at all; position alone decides the
                // mapping: item 0 to w2, 1 to h1, 2 to w1 and 3 to h2.
                w2 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, dim.width);
                h1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, dim.height, 21600f);
                w1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, dim.width, 21600f);
                h2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(3)).value, dim.height, 21600f);
                break;

            default:
                // Reached for zero items or five or more, so the extra items are ignored and all
                // four defaults apply.
                w2 = dim.width * 0.25462964f;
                h1 = dim.height * 5200f / 21600f;
                w1 = dim.width * 2630f / 21600f;
                h2 = (dim.height * 8193f / 21600f);
        }

        // Point 3's y reduces to dim.y + h2, and points 12, 13, 16 and 17 reduce to dim.y +
        // dim.height - h2. With the defaults on a 216 by 216 box these are 81.93 and 134.07 below
        // dim.y. Points 5 and 6 touch the top edge and points 14 and 15 touch the bottom edge.
        // Points 4, 5, 15 and 16 share one x from affineQuotientPlus, and points 6, 7, 13 and 14
        // share one x from affineDivSum, both using dim.width - 2 * w2. Points 2 and 18 pass the
        // same arguments to sumQuotientMinus and sumQuotientOffsets, and so do points 9 and 11.
        FloatPoint[] path = new FloatPoint[]{
                //1 west
                new FloatPoint(dim.x, dim.y + dim.height / 2),
                //2
                new FloatPoint(dim.x + w1, Calculations.sumQuotientMinus(dim.height, 2f, dim.y, dim.height / 2 - h1)),
                //3
                new FloatPoint(dim.x + w1, dim.y + dim.height / 2 - (dim.height - h2 * 2) / 2),
                //4
                new FloatPoint(Calculations.affineQuotientPlus(dim.width, dim.width - w2 * 2, 2f, dim.x), Calculations.sumQuotientMinus(dim.height, 2f, dim.y, (dim.height - h2 * 2) / 2)),
                //5
                new FloatPoint(Calculations.affineQuotientPlus(dim.width, dim.width - w2 * 2, 2f, dim.x), dim.y),
                //6
                new FloatPoint(Calculations.affineDivSum(dim.width, dim.width - w2 * 2, 2f, dim.x, dim.width - w2 * 2), dim.y),
                //7
                new FloatPoint(Calculations.affineDivSum(dim.width, dim.width - w2 * 2, 2f, dim.x, dim.width - w2 * 2), Calculations.sumQuotientMinus(dim.height, 2f, dim.y, (dim.height - h2 * 2) / 2)),
                //8
                new FloatPoint(dim.x + dim.width - w1, Calculations.sumQuotientMinus(dim.height, 2f, dim.y, (dim.height - h2 * 2) / 2)),
                //9
                new FloatPoint(dim.x + dim.width - w1, Calculations.sumQuotientMinus(dim.height, 2f, dim.y, dim.height / 2 - h1)),
                //10 east
                new FloatPoint(dim.x + dim.width, dim.y + dim.height / 2),
                //11
                new FloatPoint(dim.x + dim.width - w1, Calculations.sumQuotientOffsets(dim.height, 2f, dim.y, dim.height / 2 - h1)),
                //12
                new FloatPoint(dim.x + dim.width - w1, dim.y + dim.height / 2 - (dim.height - h2 * 2) / 2 + (dim.height - h2 * 2)),
                //13
                new FloatPoint(Calculations.affineDivSum(dim.width, dim.width - w2 * 2, 2f, dim.x, dim.width - w2 * 2), dim.y + dim.height / 2 - (dim.height - h2 * 2) / 2 + (dim.height - h2 * 2)),
                //14
                new FloatPoint(Calculations.affineDivSum(dim.width, dim.width - w2 * 2, 2f, dim.x, dim.width - w2 * 2), dim.y + dim.height),
                //15
                new FloatPoint(Calculations.affineQuotientPlus(dim.width, dim.width - w2 * 2, 2f, dim.x), dim.y + dim.height),
                //16
                new FloatPoint(Calculations.affineQuotientPlus(dim.width, dim.width - w2 * 2, 2f, dim.x), dim.y + dim.height / 2 - (dim.height - h2 * 2) / 2 + (dim.height - h2 * 2)),
                //17
                new FloatPoint(dim.x + w1, dim.y + dim.height / 2 - (dim.height - h2 * 2) / 2 + (dim.height - h2 * 2)),
                //18
                new FloatPoint(dim.x + w1, Calculations.sumQuotientOffsets(dim.height, 2f, dim.y, dim.height / 2 - h1)),
        };

        // The array order is the drawing order, so reordering entries changes the outline rather
        // than just its start point.
        pth.setPoints(path);

        // The caller gets a fresh Path2 each time, holding only the 18 points set above.
        return pth;
    }

    /**
     * Only forwards its arguments to BaseShape2; no offsets are computed until createMatrix is
     * called with bounds.
     */
    public ShapeLayout(AbstractGraphicsContext context, float x, float y, ViewElement elem) {
        super(context, x, y, elem);
    }
}
