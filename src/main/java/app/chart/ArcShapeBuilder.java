/*
 * Builds the outline of a horizontal bar that runs from 13.5% to 86.5% of the bounds' width and is
 * centred vertically. Its thickness comes from the element's first segment value, or else from a
 * default share of the smaller side. A thickness of zero or less gives one open line at mid
 * height; any other thickness gives a closed four-sided path. The bounds supply only the size, and
 * the origin is the inherited startX and startY.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ArcShapeBuilder extends ElementRenderer
{
    @Override
    public Path2 createPath(Bounds bounds)
    {
        
        float x= startX;
        float y= startY;
        float width= bounds.width;
        float height= bounds.height;        

        float adj;
        
        Path2 path= new Path2();
        FloatPoint[] points= new FloatPoint[12];

        
        // The default thickness is 24.153% of the smaller side, e.g. 24.153 for width 200 and
        // height 100.
        if(element.segments!= null && element.segments.items.size() > 0)
            adj= CellsCalculations.scaleListValue(element.segments.items, 0, Math.min(width, height), 100000.0f);
        else
            adj= Math.min(width, height)* 0.24153f;
                
        // A zero or negative thickness, e.g. from a zero segment value, draws a single open line
        // instead of a rectangle.
        if(adj<= 0)
        {

            points[0]= new FloatPoint(
                x+ 0.135f* width,
                y+ height/2);
            points[2]= new FloatPoint(
                x+ 0.865f* width,
                y+ height/2);
            
            path.addLine(points[0], points[2]);
            path.endOpen();
            return path;
        }
      
        // The top edge sits at (height - adj)/2 below y, e.g. 38 for height 100 and adj 24.
        points[0]= new FloatPoint(x+ 0.135f* width, y+ (height- adj)/2);
        points[5]= new FloatPoint(x+ 0.865f* width, y+ (height- adj)/2);
        // The lower edge's y is derived from height and thickness by Calculations.
        points[6]= new FloatPoint(x+ 0.865f* width, y+ Calculations.affineQuotientPlus(height, adj, 2.0f, adj));
        points[11]= new FloatPoint(x+ 0.135f* width, y+ Calculations.affineQuotientPlus(height, adj, 2.0f, adj));

  
        // The corners are joined from top left to top right, down, back along the bottom, and
        // closed.
        path.addLine(points[0], points[5]);
        path.addLine(points[5], points[6]);
        path.addLine(points[6], points[11]);
        path.addLine(points[11], points[0]);
        path.close();

        return path;

    }

    public ArcShapeBuilder(AbstractGraphicsContext canvas, float x, float y, ViewElement cell) throws Exception
    {
        super(canvas, x, y, cell);
        
    }
    
}
