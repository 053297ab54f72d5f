/*
 * Builds an outline from a rectangular stem joined to a triangular head. Its size comes from one
 * or two adjustment attributes in the cell's transform matrix, or from fixed fractions when there
 * are none or more than two. xDiff sets the stem's left and right x positions, and yDiff sets
 * where the head meets the stem. Two degenerate size combinations return open figures early.
 * Otherwise cell.zoom picks the direction, and the seven points are joined in order and closed.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

/*
Represents a shape with seven vertices. Degenerate adjustment values produce
a three-line or triangle outline instead.
 */
public class SevenVertexShape extends BaseShape2{
    @Override
    public Path2 createMatrix(Bounds frame) {
        FloatPoint[] points = new FloatPoint[7];
        Path2 shape = new Path2();

        float xDiff = 0;
        float yDiff = 0;

        //check adjustment values
        if(this.cell.transformMatrix.items.size() == 1){
            if(((Attribute2) this.cell.transformMatrix.items.get(0)).id == 0x147){
                yDiff = frame.height - ByteUtil.decodeRaw(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600f * frame.height;
                xDiff = Calculations.subtractTripleProduct(frame.width, 0.24842593f, 2f, frame.width);
            }else{
                xDiff = frame.width - CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(0)).value, 21600f, 2f) * frame.width;
                yDiff = 0.74819446f * frame.height;
            }
        }else if(this.cell.transformMatrix.items.size() == 2){
            xDiff = frame.width - CellsCalculations.scaleGroupRatio(((Attribute2) this.cell.transformMatrix.items.get(1)).value, 21600f, 2f) * frame.width;
            yDiff = ByteUtil.decodeRaw(((Attribute2) this.cell.transformMatrix.items.get(0)).value) / 21600f * frame.height;
        }else{
            // With no attributes or more than two, a height of 100 gives a yDiff of about 74.82.
            yDiff = frame.height * 0.74819446f;
            xDiff = Calculations.subtractTripleProduct(frame.width, 0.24842593f, 2f, frame.width);
        }

        // When xDiff is 0 and yDiff equals the height, this draws a line across the top plus a
        // line from its midpoint down to bottom center; the path is left open and close is not
        // called.
        if(xDiff <= 0 && yDiff == frame.height){
            points[0] = new FloatPoint(frame.x,frame.y);
            points[1] = new FloatPoint(frame.width/2 + frame.x,frame.y);
            points[2] = new FloatPoint(frame.width + frame.x,frame.y);
            points[3] = new FloatPoint(frame.width/2 + frame.x,frame.height + frame.y);

            shape.addSegment(points[0],points[1]);
            shape.addSegment(points[1],points[2]);
            shape.addSegment(points[1],points[3]);
            return shape;
        }else if(xDiff <= 0 && yDiff <= 0){
                points[0] = new FloatPoint(frame.width/2 + frame.x,frame.y);
                points[1] = new FloatPoint(frame.width + frame.x,frame.height + frame.y);
                points[2] = new FloatPoint(frame.x,frame.height + frame.y);

                shape.addSegment(points[0],points[1]);
                shape.addSegment(points[1],points[2]);
                shape.addSegment(points[2],points[0]);
                return shape;
        }

        //check the type of shape
        switch (this.cell.zoom) {
            case 1:
                points[0] = new FloatPoint((frame.width - xDiff) / 2 + frame.x,frame.y);
                points[1] = new FloatPoint(Calculations.affineQuotientPlus(frame.width,xDiff,2,xDiff) + frame.x, frame.y);
                points[2] = new FloatPoint(Calculations.affineQuotientPlus(frame.width,xDiff,2,xDiff) + frame.x, yDiff + frame.y);
                points[3] = new FloatPoint(frame.width + frame.x, yDiff + frame.y);
                points[4] = new FloatPoint(frame.width / 2 + frame.x, frame.height + frame.y);
                points[5] = new FloatPoint(frame.x, yDiff + frame.y);
                points[6] = new FloatPoint((frame.width - xDiff) / 2 + frame.x, yDiff + frame.y);
                break;
            case 2:
                // Cases 2 and 3 mirror this vertically: the head's base lies at height - yDiff, so
                // with a height of 100 and the default yDiff it sits at y 25.18, with the tip at
                // the top and the stem reaching the bottom.
                points[0] = new FloatPoint(frame.x,frame.height - yDiff + frame.y);
                points[1] = new FloatPoint(  frame.width/2 + frame.x,frame.y);
                points[2] = new FloatPoint( frame.width + frame.x,frame.height - yDiff + frame.y);
                points[3] = new FloatPoint(Calculations.affineQuotientPlus(frame.width,xDiff,2,xDiff) + frame.x, frame.height - yDiff+frame.y);
                points[4] = new FloatPoint(Calculations.affineQuotientPlus(frame.width,xDiff,2,xDiff) + frame.x, frame.height + frame.y);
                points[5] = new FloatPoint((frame.width - xDiff) / 2 + frame.x,frame.height + frame.y);
                points[6] = new FloatPoint((frame.width - xDiff) / 2 + frame.x,frame.height - yDiff + frame.y);
                break;
            case 3:
                points[0] = new FloatPoint(frame.x,frame.height - yDiff + frame.y);
                points[1] = new FloatPoint(frame.width/2 + frame.x,frame.y);
                points[2] = new FloatPoint(frame.width + frame.x,frame.height - yDiff + frame.y);
                points[3] = new FloatPoint(Calculations.affineQuotientPlus(frame.width,xDiff,2,xDiff) + frame.x, frame.height - yDiff + frame.y);
                points[4] = new FloatPoint(Calculations.affineQuotientPlus(frame.width,xDiff,2,xDiff) + frame.x, frame.height + frame.y);
                points[5] = new FloatPoint((frame.width - xDiff) / 2 + frame.x,frame.height + frame.y);
                points[6] = new FloatPoint((frame.width - xDiff) / 2 + frame.x,frame.height - yDiff + frame.y);
                break;
            case 4:
                points[0] = new FloatPoint((frame.width - xDiff) / 2 + frame.x, frame.y);
                points[1] = new FloatPoint( Calculations.affineQuotientPlus(frame.width,xDiff,2,xDiff) + frame.x, frame.y);
                points[2] = new FloatPoint( Calculations.affineQuotientPlus(frame.width,xDiff,2,xDiff) + frame.x, yDiff + frame.y);
                points[3] = new FloatPoint(frame.width + frame.x, yDiff + frame.y);
                points[4] = new FloatPoint(frame.width / 2 + frame.x, frame.height + frame.y);
                points[5]= new FloatPoint( frame.x, yDiff + frame.y);
                points[6] = new FloatPoint((frame.width - xDiff) / 2 + frame.x, yDiff + frame.y);
                break;
        }

        shape.addSegment(points[0],points[1]);
        shape.addSegment(points[1],points[2]);
        shape.addSegment(points[2],points[3]);
        shape.addSegment(points[3],points[4]);
        shape.addSegment(points[4],points[5]);
        shape.addSegment(points[5],points[6]);
        shape.addSegment(points[6],points[0]);

        shape.close();
        return shape;
    }

    public SevenVertexShape(AbstractGraphicsContext graphics, float left2, float top2, ViewElement element) {
        super(graphics, left2, top2, element);

    }

}
