/*
 * Builds an arrow outline inside the given bounds, offset by originX and originY. Its proportions
 * come from the cell's transformMatrix adjustment items scaled against 21600, or from fixed
 * default fractions, and cell.zoom picks the pointing direction. Degenerate proportions produce a
 * bare line figure or a triangle; otherwise seven points form a closed arrow.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ShapeOutlineGeometry extends BaseShape2
{
    
    public ShapeOutlineGeometry(AbstractGraphicsContext gc, float baseX, float baseY, ViewElement cell)
    {
        super(gc, baseX, baseY, cell);
    }
    
    @Override
    public Path2 createMatrix(Bounds bounds)
    {
        FloatPoint[] points = new FloatPoint[7];
        // x1 - length of the arrow head, y1 - thickness of the shaft
        float x1 = 0;
        float y1 = 0;
        Path2 path = new Path2();
        // With one item, id 327 means its value sets x1 and the default gives y1; any other id
        // means the value sets y1 and the default gives x1. For example, width 100 and a converted
        // value of 5400 give x1 = 100 - 5400 / 21600 * 100 = 75.
        switch (cell.transformMatrix.items.size()) {
            case 1:
                if (((Attribute2) cell.transformMatrix.items.get(0)).id == 327) {
                    x1 = (bounds.width - ByteUtil.convertValue(((Attribute2) cell.transformMatrix.items.get(0)).value) / 21600f * bounds.width);
                    y1 = (bounds.height - bounds.height * 0.2336574f * 2);
                    break;
                }
                x1 = (bounds.width * 0.74703705f);
                y1 = (bounds.height - ByteUtil.convertValue(((Attribute2) cell.transformMatrix.items.get(0)).value) / 21600f * bounds.height * 2);
                break;
            case 2:
                // With two items, item 0 drives x1 and item 1 drives y1. y1 doubles the fraction,
                // so a converted 5400 on height 100 gives y1 = 100 - 0.25 * 100 * 2 = 50.
                x1 = (bounds.width - ByteUtil.convertValue(((Attribute2) cell.transformMatrix.items.get(0)).value) / 21600f * bounds.width);
                y1 = (bounds.height - ByteUtil.convertValue(((Attribute2) cell.transformMatrix.items.get(1)).value) / 21600f * bounds.height * 2);
                break;
            default:
                // With the defaults, x1 is about 74.7% of the width and y1 = height - 0.4673148 *
                // height, so height 100 gives y1 of about 53.27.
                x1 = (bounds.width * 0.74703705f);
                y1 = (bounds.height - (bounds.height * 0.2336574f) * 2);
        }
        
        // No shaft and the head spans the full width
        if (y1 <= 0 && x1 == bounds.width) {
            points[0] = new FloatPoint(originX, bounds.height / 2 + originY);
            points[1] = new FloatPoint(bounds.width + originX, originY);
            points[2] = new FloatPoint(bounds.width + originX, bounds.height / 2 + originY);
            points[3] = new FloatPoint(bounds.width + originX, bounds.height + originY);
            path.addLine(points[0], points[2]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[3]);
            return path;
        }
        // No shaft and no head length: a plain triangle
        if (y1 <= 0 && x1 <= 0) {
            // zoom 1 or 2 puts the tip on the left edge and any other value puts it on the right;
            // the three segments close the triangle without calling close().
            boolean pointsLeft = cell.zoom == 1 || cell.zoom == 2;
            float flatX = pointsLeft ? bounds.width + originX : originX;
            float tipX = pointsLeft ? originX : bounds.width + originX;
            points[0] = new FloatPoint(flatX, originY);
            points[1] = new FloatPoint(tipX, bounds.height / 2 + originY);
            points[2] = new FloatPoint(flatX, bounds.height + originY);
            path.addLine(points[0], points[1]);
            path.addLine(points[1], points[2]);
            path.addLine(points[2], points[0]);
            return path;
        }
        
        // Cases 1 and 2 put the tip at the left-middle with the head base at x = width - x1. Cases
        // 3 and 4 start the shaft at the left edge and put the tip at the right-middle. For
        // example, zoom 3 with width and height 100, x1 75, y1 50 and zero origin gives (0,25),
        // (75,25), (75,0), (100,50), (75,100), (75,75), (0,75).
        switch (cell.zoom) {
            case 1:
                // Arrow pointing left
                points[0] = new FloatPoint(originX, bounds.height / 2 + originY);
                points[1] = new FloatPoint(bounds.width - x1 + originX, originY);
                points[2] = new FloatPoint(bounds.width - x1 + originX, (bounds.height - y1) / 2 + originY);
                points[3] = new FloatPoint(bounds.width + originX, (bounds.height - y1) / 2 + originY);
                points[4] = new FloatPoint(bounds.width + originX, (bounds.height - y1) / 2 + y1 + originY);
                points[5] = new FloatPoint(bounds.width - x1 + originX, bounds.height - (bounds.height - y1) / 2 + originY);
                points[6] = new FloatPoint(bounds.width - x1 + originX, bounds.height + originY);
                break;
            case 2:
                // Arrow pointing left
                points[0] = new FloatPoint(originX, bounds.height / 2 + originY);
                points[1] = new FloatPoint(bounds.width - x1 + originX, originY);
                points[2] = new FloatPoint(bounds.width - x1 + originX, (bounds.height - y1) / 2 + originY);
                points[3] = new FloatPoint(bounds.width + originX, (bounds.height - y1) / 2 + originY);
                points[4] = new FloatPoint(bounds.width + originX, (bounds.height - y1) / 2 + y1 + originY);
                points[5] = new FloatPoint(bounds.width - x1 + originX, bounds.height - (bounds.height - y1) / 2 + originY);
                points[6] = new FloatPoint(bounds.width - x1 + originX, bounds.height + originY);
                break;
            case 3:
                // Arrow pointing right
                points[0] = new FloatPoint(originX, (bounds.height - y1) / 2 + originY);
                points[1] = new FloatPoint(originX + x1, (bounds.height - y1) / 2 + originY);
                points[2] = new FloatPoint(originX + x1, originY);
                points[3] = new FloatPoint(bounds.width + originX, bounds.height / 2 + originY);
                points[4] = new FloatPoint(originX + x1, bounds.height + originY);
                points[5] = new FloatPoint(x1 + originX, bounds.height - (bounds.height - y1) / 2 + originY);
                points[6] = new FloatPoint(originX, bounds.height - (bounds.height - y1) / 2 + originY);
                break;
            case 4:
                // Arrow pointing right
                points[0] = new FloatPoint(originX, (bounds.height - y1) / 2 + originY);
                points[1] = new FloatPoint(originX + x1, (bounds.height - y1) / 2 + originY);
                points[2] = new FloatPoint(originX + x1, originY);
                points[3] = new FloatPoint(bounds.width + originX, bounds.height / 2 + originY);
                points[4] = new FloatPoint(originX + x1, bounds.height + originY);
                points[5] = new FloatPoint(x1 + originX, bounds.height - (bounds.height - y1) / 2 + originY);
                points[6] = new FloatPoint(originX, bounds.height - (bounds.height - y1) / 2 + originY);
                break;
        }
        
        // The seven segments link the points in order, and the last one returns to points[0]
        // before close().
        path.addLine(points[0], points[1]);
        path.addLine(points[1], points[2]);
        path.addLine(points[2], points[3]);
        path.addLine(points[3], points[4]);
        path.addLine(points[4], points[5]);
        path.addLine(points[5], points[6]);
        path.addLine(points[6], points[0]);
        
        path.close();
        return path;
    }
}
