/*
 * Builds a closed triangle from three corners of the rectangle whose origin is baseX, baseY and
 * whose size comes from the passed bounds; the cell's zoom value selects which corner is left out.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class RectPathFactory extends BaseShape2 {
    
    @Override
    public Path2 createMatrix(Bounds size) {
        Path2 linePath = new Path2();
        
        int mode=cell.zoom;
        
        FloatPoint p1 = null, p2 = null, p3 = null;
        // 1 leaves out (baseX + width, baseY), 2 leaves out (baseX + width, baseY + height), 3
        // leaves out (baseX, baseY + height), and 4 leaves out the origin.
        switch (mode) {
                case 1:
                    p1 = new FloatPoint(baseX, baseY);
                    p2 = new FloatPoint(baseX + size.width, baseY + size.height);
                    p3 = new FloatPoint(baseX, baseY + size.height);
                    break;
                case 2:
                    p1 = new FloatPoint(baseX, baseY);
                    p2 = new FloatPoint(baseX + size.width, baseY);
                    p3 = new FloatPoint(baseX, baseY + size.height);
                    break;
                case 3:
                    p1 = new FloatPoint(baseX, baseY);
                    p2 = new FloatPoint(baseX + size.width, baseY);
                    p3 = new FloatPoint(baseX + size.width, baseY + size.height);
                    break;
                case 4:
                    p1 = new FloatPoint(baseX + size.width, baseY  );
                    p2 = new FloatPoint(baseX + size.width, baseY + size.height);
                    p3 = new FloatPoint(baseX, baseY + size.height);
                    break;
                default:
                    break;
            }
        
        
        // The edges run p1 to p2 to p3 and back to p1 before close ends the figure.
        linePath.addLine(p1, p2);
        linePath.addLine(p2, p3);
        linePath.addLine(p3, p1);
        linePath.close();
        return linePath;
    }

    public RectPathFactory(AbstractGraphicsContext c, float startX, float startY, ViewElement element) {
        super(c, startX, startY, element);
    }

}
