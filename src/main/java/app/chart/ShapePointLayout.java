/*
 * Builds the outline of a shape as 18 points inside given bounds: a band spanning the full width
 * across the middle, with a shaft and pointed tip rising to the top centre and a mirrored shaft
 * and tip falling to the bottom centre. Four insets set the geometry: dy1 is the band's offset
 * from top and bottom, dy2 is the tips' offset from the sides, dx1 is the height of a tip's base,
 * and dx2 is the shaft's offset from the sides. Each inset is either scaled from an entry of the
 * cell's adjustment list, chosen by id, or taken as a fixed fraction of the width or height on a
 * 21600 grid.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class ShapePointLayout extends BaseShape2 {

    public ShapePointLayout(AbstractGraphicsContext canvas,float xPadding, float yPadding, ViewElement itemData)
    {
        super(canvas,xPadding, yPadding,itemData);
    }

    /**
     * Picks the four insets from the number and ids of the adjustments, derives two spans from
     * them, then places the 18 points clockwise from the top centre.
     */
    @Override
    public Path2 createMatrix(Bounds bounds) {

        Path2 mlRect = new Path2();

        // Every slot is filled below before the array goes to setPoints.
        FloatPoint[] tPath = new FloatPoint[18];

        // insets come from the adjustment list where it matches a known combination, otherwise from the defaults
        float dy1,dy2,dx1,dx2;
        // Ids 327, 328, 329 and 330 feed dy1, dy2, dx1 and dx2 in that order. Any inset without a
        // matching adjustment keeps its default: dy1 from height times 0.25462964, dy2 from width
        // times 5200/21600, dx1 from height times 2630/21600, and dx2 from width times 8193/21600.
        int sz = this.cell.transformMatrix.items.size();
        switch (sz) {
            // With a single adjustment, 327, 328 and 329 each replace one inset, and any other id,
            // not only 330, replaces dx2.
            case 1:
                if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327) {
                    // The 327 value goes through scaleGroupRatio with 21600 before the height,
                    // while the other ids use scaleDivideGroup with the dimension before 21600.
                    dy1 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, bounds.height);
                    dy2 = bounds.width * 5200f / 21600f;
                    dx1 = bounds.height * 2630f / 21600f;
                    dx2 = bounds.width * 8193f / 21600f;
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328) {
                    dy1 = bounds.height * 0.25462964f;
                    dy2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, bounds.width, 21600f);
                    dx1 = bounds.height * 2630f / 21600f;
                    dx2 = bounds.width * 8193f / 21600f;
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 329) {
                    dy1 = bounds.height * 0.25462964f;
                    dy2 = bounds.width * 5200f / 21600f;
                    dx1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, bounds.height, 21600f);
                    dx2 = bounds.width * 8193f / 21600f;
                } else {
                    dy1 = bounds.height * 0.25462964f;
                    dy2 = bounds.width * 5200f / 21600f;
                    dx1 = bounds.height * 2630f / 21600f;
                    dx2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, bounds.width, 21600f);

                }
                break;
            // Two adjustments are recognised only as distinct ids in ascending order. Any other
            // pair, such as 328 then 327, falls through to the last branch.
            case 2:
                if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 328) {

                    dy1 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, bounds.height);
                    dy2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, bounds.width, 21600f);
                    dx1 = bounds.height * 2630f / 21600f;
                    dx2 = bounds.width * 8193f / 21600f;

                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329) {
                    dy1 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, bounds.height);
                    dy2 = bounds.width * 5200f / 21600f;
                    dx1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, bounds.height, 21600f);
                    dx2 = bounds.width * 8193f / 21600f;
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 330) {
                    dy1 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, bounds.height);
                    dy2 = bounds.width * 5200f / 21600f;
                    dx1 = bounds.height * 2630f / 21600f;
                    dx2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, bounds.width, 21600f);

                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329) {
                    dy1 = bounds.height * 0.25462964f;
                    dy2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, bounds.width, 21600f);
                    dx1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, bounds.height, 21600f);
                    dx2 = bounds.width * 8193f / 21600f;
                }
                else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 330) {
                    dy1 = bounds.height * 0.25462964f;
                    dy2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, bounds.width, 21600f);
                    dx1 = bounds.height * 2630f / 21600f;
                    dx2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, bounds.width, 21600f);

                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 329 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 330) {
                    dy1 = bounds.height * 0.25462964f;
                    dy2 = bounds.width * 5200f / 21600f;
                    dx1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, bounds.height, 21600f);
                    dx2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, bounds.width, 21600f);

                } else {
                    // Every inset is zero here, so dx3 becomes half the width and dy3 the full
                    // height, and all points lie on the bounds' edges or centre lines.
                    dy1 = 0;
                    dy2 = 0;
                    dx1 = 0;
                    dx2 = 0;
                }
                break;

            // Three adjustments are recognised only as the four ascending combinations below;
            // anything else zeroes all insets, as with two.
            case 3:
                if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(2)).id == 329) {
                    dy1 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, bounds.height);
                    dy2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, bounds.width, 21600f);
                    dx1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, bounds.height, 21600f);
                    dx2 = bounds.width * 8193f / 21600f;
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329 && ((Attribute2) this.cell.transformMatrix.items.get(2)).id == 330) {
                    dy1 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, bounds.height);
                    dy2 = bounds.width * 5200f / 21600f;
                    dx1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, bounds.height, 21600f);
                    dx2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, bounds.width, 21600f);
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 329 && ((Attribute2) this.cell.transformMatrix.items.get(2)).id == 330) {
                    dy1 = bounds.height * 0.25462964f;
                    dy2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(0)).value, bounds.width, 21600f);
                    dx1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, bounds.height, 21600f);
                    dx2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, bounds.width, 21600f);
                } else if (((Attribute2) this.cell.transformMatrix.items.get(0)).id == 327 && ((Attribute2) this.cell.transformMatrix.items.get(1)).id == 328 && ((Attribute2) this.cell.transformMatrix.items.get(2)).id == 330) {
                    dy1 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, bounds.height);
                    dy2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, bounds.width, 21600f);
                    dx1 = bounds.height * 2630f / 21600f;
                    dx2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, bounds.width, 21600f);
                } else {
                    dy1 = 0;
                    dy2 = 0;
                    dx1 = 0;
                    dx2 = 0;
                }
                break;
            // With four adjustments the ids are not checked; entries 0 to 3 feed dy1, dy2, dx1 and
            // dx2 by position.
            case 4:
                dy1 = CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, bounds.height);
                dy2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(1)).value, bounds.width, 21600f);
                dx1 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(2)).value, bounds.height, 21600f);
                dx2 = CellsCalculations.scaleDivideGroup(((Attribute2) this.cell.transformMatrix.items.get(3)).value, bounds.width, 21600f);
                break;
            default:
                // No adjustments, or more than four, uses all defaults. For bounds at 0,0 sized
                // 216 by 216: dy1 is about 55, dy2 is 52, dx1 is 26.3 and dx2 is 81.93.
                dy1 = bounds.height * 0.25462964f;
                dy2 = bounds.width * 5200f / 21600f;
                dx1 = bounds.height * 2630f / 21600f;
                dx2 = bounds.width * 8193f / 21600f;


        }
        // dx3 is the gap from a tip's side corner to the centre line, and dy3 is the height of the
        // middle band. With the 216 example, dx3 = 108 - 52 = 56 and dy3 = 216 - 110 = 106.
        float dx3 = bounds.width/2 - dy2;
        float dy3 = bounds.height - ( 2 * dy1);

        // The top tip runs from the centre point down to its right base corner at dy2 from the
        // right edge. Point 2 then sits at x + width - dx2, the shaft's right side: 216 - 81.93 =
        // 134.07 in the example.
        tPath[0] = new FloatPoint(bounds.x + (bounds.width/2),bounds.y);
        tPath[1] = new FloatPoint(bounds.x + bounds.width - dy2,bounds.y+dx1);
        tPath[2] = new FloatPoint(bounds.width/2 + bounds.x + (bounds.width - 2 * dx2)/2,bounds.y+dx1);
        tPath[3] = new FloatPoint(Calculations.sumQuotientOffsets(bounds.width, 2, bounds.x, (bounds.width - 2 * dx2) / 2), bounds.y+dy1);
        // Points 4 and 5 are the band's right edge, from y + dy1 to y + height - dy1 (55 to 161 in
        // the example).
        tPath[4] = new FloatPoint(bounds.x + bounds.width,bounds.y + dy1);
        tPath[5] = new FloatPoint(bounds.x + bounds.width,bounds.y + dy1+dy3);
        tPath[6] = new FloatPoint(Calculations.sumQuotientOffsets(bounds.width, 2, bounds.x, (bounds.width - 2 * dx2) / 2), bounds.y+dy1+dy3);
        tPath[7] = new FloatPoint(Calculations.sumQuotientOffsets(bounds.width, 2, bounds.x, (bounds.width - 2 * dx2) / 2), bounds.y+dy1+dy3 +dy1 - dx1);
        tPath[8] = new FloatPoint(bounds.x + bounds.width - dy2, bounds.y+dy1+dy3 +dy1 - dx1);
        // Bottom centre tip. Points 8 and 10 are its base corners at y + height - dx1, mirroring
        // points 1 and 17.
        tPath[9] = new FloatPoint(bounds.x + bounds.width/2, bounds.y+bounds.height);
        tPath[10] = new FloatPoint(bounds.x + dy2, bounds.y+dy1+dy3 +dy1 - dx1);
        // This x simplifies to bounds.x + dx2, the shaft's left side, because dy2 + dx3 is half
        // the width: 52 + 56 - 26.07 = 81.93 in the example.
        tPath[11] = new FloatPoint(bounds.x + dy2+dx3 - (bounds.width - 2 * dx2) / 2, bounds.y+dy1+dy3 +dy1 - dx1);
        tPath[12] = new FloatPoint(bounds.x + dy2+dx3 - (bounds.width - 2 * dx2) / 2, bounds.y+dy1+dy3);
        // Points 13 and 14 are the band's left edge; points 15 to 17 climb the left shaft back to
        // the top tip's left base corner.
        tPath[13] = new FloatPoint(bounds.x ,bounds.y + dy1+dy3);
        tPath[14] = new FloatPoint(bounds.x, bounds.y+dy1);
        tPath[15] = new FloatPoint(bounds.x + dx2,bounds.y + dy1);
        tPath[16] = new FloatPoint(bounds.x + dx2,bounds.y + dx1);
        tPath[17] = new FloatPoint(bounds.x + dy2,bounds.y + dx1);


        mlRect.setPoints(tPath);
        return mlRect;
    }


}
