/*
 * Produces the outline of a bent frame shape as one twelve-point path scaled to the given bounds.
 * The constructor may first put a mirroring transform on the canvas at position 0, chosen by the
 * cell's zoom value, so the same path is drawn flipped. createMatrix reads up to three adjustment
 * values from the cell's transformMatrix items. Each value is expressed in a 21600-unit space and
 * is converted once against the width and once against the height before the points are placed.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Matrix2;
import drawing.brush.Path2;
import app.helpers.Calculations;

public class BentFrameShape extends BaseShape2
{
    public BentFrameShape(final AbstractGraphicsContext canvas, final float startX, final float startY, final ViewElement shapeElement) {
        super(canvas, startX, startY, shapeElement);
        // Zoom 2 negates y and shifts by the cell height. Zoom 3 negates both axes and shifts by
        // width and height. Zoom 4 negates x and shifts by the width. Any other value leaves the
        // canvas as it is.
        switch (this.cell.zoom) {
            case 2: {
                this.canvas.applyTransformAt(new Matrix2(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, this.cell.height), 0);
                break;
            }
            case 3: {
                this.canvas.applyTransformAt(new Matrix2(-1.0f, 0.0f, 0.0f, -1.0f, this.cell.width, this.cell.height), 0);
                break;
            }
            case 4: {
                this.canvas.applyTransformAt(new Matrix2(-1.0f, 0.0f, 0.0f, 1.0f, this.cell.width, 0.0f), 0);
                break;
            }
        }
    }
    
    @Override
    public Path2 createMatrix(final Bounds bounds) {
        final float x = bounds.x;
        final float y = bounds.y;
        final float width = bounds.width;
        final float height = bounds.height;
        float n3;
        float n4;
        float n5;
        float n6;
        float n7;
        float n8;
        // The item count decides which adjustments come from the cell and which use the defaults
        // 9146, 18486 and 6314. Three items set all three. Two items set the second and third, and
        // the first keeps 9146. One item sets only the first. Any other count uses all defaults.
        if (super.cell.transformMatrix.items.size() == 3) {
            n3 = CellsCalculations.scaleGroupRatio(((Attribute2) super.cell.transformMatrix.items.get(0)).value, 21600.0f, width);
            n4 = CellsCalculations.scaleDivideGroup(((Attribute2) super.cell.transformMatrix.items.get(1)).value, width, 21600.0f);
            n5 = CellsCalculations.scaleDivideGroup(((Attribute2) super.cell.transformMatrix.items.get(2)).value, width, 21600.0f);
            n6 = CellsCalculations.scaleGroupRatio(((Attribute2) super.cell.transformMatrix.items.get(0)).value, 21600.0f, height);
            n7 = CellsCalculations.scaleDivideGroup(((Attribute2) super.cell.transformMatrix.items.get(1)).value, height, 21600.0f);
            n8 = CellsCalculations.scaleDivideGroup(((Attribute2) super.cell.transformMatrix.items.get(2)).value, height, 21600.0f);
        }
        else if (super.cell.transformMatrix.items.size() == 2) {
            // Defaults scale linearly: with a width of 216, 9146 * 216 / 21600 gives 91.46.
            n3 = 9146.0f * width / 21600.0f;
            n4 = CellsCalculations.scaleDivideGroup(((Attribute2) super.cell.transformMatrix.items.get(0)).value, width, 21600.0f);
            n5 = CellsCalculations.scaleDivideGroup(((Attribute2) super.cell.transformMatrix.items.get(1)).value, width, 21600.0f);
            n6 = 9146.0f * height / 21600.0f;
            n7 = CellsCalculations.scaleDivideGroup(((Attribute2) super.cell.transformMatrix.items.get(0)).value, height, 21600.0f);
            n8 = CellsCalculations.scaleDivideGroup(((Attribute2) super.cell.transformMatrix.items.get(1)).value, height, 21600.0f);
        }
        else if (super.cell.transformMatrix.items.size() == 1) {
            n3 = CellsCalculations.scaleDivideGroup(((Attribute2) super.cell.transformMatrix.items.get(0)).value, width, 21600.0f);
            n4 = 18486.0f * width / 21600.0f;
            n5 = 6314.0f * width / 21600.0f;
            n6 = CellsCalculations.scaleDivideGroup(((Attribute2) super.cell.transformMatrix.items.get(0)).value, height, 21600.0f);
            n7 = 18486.0f * height / 21600.0f;
            n8 = 6314.0f * height / 21600.0f;
        }
        else {
            n3 = 9146.0f * width / 21600.0f;
            n4 = 18486.0f * width / 21600.0f;
            n5 = 6314.0f * width / 21600.0f;
            n6 = 9146.0f * height / 21600.0f;
            n7 = 18486.0f * height / 21600.0f;
            n8 = 6314.0f * height / 21600.0f;
        }
        final Path2 path = new Path2();
        // n3, n4 and n5 place points horizontally and n6, n7 and n8 place them vertically. The
        // point order fixes the outline, so reordering the points draws a different shape.
        path.setPoints(new FloatPoint[] { new FloatPoint(x, Calculations.affineDivSum(height, n6, 2.0f, y, n6)), new FloatPoint(x + n5, y + n6), new FloatPoint(x + n5, height - n7 + y + n6), new FloatPoint(width - n4 + (x + n3), height - n7 + y + n6), new FloatPoint(width - n4 + (x + n3), y + n8), new FloatPoint(x + n3, y + n8), new FloatPoint(Calculations.affineQuotientPlus(width, n3, 2.0f, x + n3), y), new FloatPoint(x + width, y + n8), new FloatPoint(x + n4, y + n8), new FloatPoint(x + n4, y + n7), new FloatPoint(x + n5, y + n7), new FloatPoint(x + n5, y + height) });
        return path;
    }
}
