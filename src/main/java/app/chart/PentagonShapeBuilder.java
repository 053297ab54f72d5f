/*
 * Builds a closed five-sided outline inside bounds of the given size, placed at the inherited
 * startX and startY, and insets text bounds so they fit inside it. Orientations 2 and 3 put a flat
 * edge on top and a point at the bottom. Orientations 1 and 4 put a point on top and a flat edge
 * at the bottom. Both cases fill the same five points, which are then joined in a fixed order.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class PentagonShapeBuilder extends ElementRenderer
{
    @Override
    public Path2 createPath(Bounds b)
    {

        Path2 shape= new Path2();
        FloatPoint p[]= new FloatPoint[5];

        switch(element.orientation)
        {
        case 2:            
        case 3:    
            
            // The top edge ends at 81% of the width, e.g. 50 + 31 for width 100; Calculations
            // derives the left corner.
            p[0]= new FloatPoint(
               Calculations.scaledQuotientOffset(b.width, 2.0f, 0.38f, startX),
               startY);
            p[1]= new FloatPoint(
                (b.width/2)+ 0.620f* (b.width/2)+ startX,
                startY);                                    
            // The side corners sit 24% of the half height below the middle, e.g. at 62 for height
            // 100.
            p[2]= new FloatPoint(
                b.width+ startX,
                (b.height/2)+ 0.24f* (b.height/2)+ startY);            
            p[3]= new FloatPoint(
                b.width/2+ startX,
                b.height+ startY);
            p[4]= new FloatPoint(
                startX,
                (b.height/2)+ 0.24f* (b.height/2)+ startY);
            
            break;
            
        case 1:
        case 4:            
            
            // Here the point is at the top centre and the side corners lie above the middle, e.g.
            // at 38 for height 100.
            p[0]= new FloatPoint(
                (b.width/2)+ startX,
                startY);           
            
            p[1]= new FloatPoint(
                b.width+ startX,
                (b.height/2)- 0.24f* (b.height/2)+ startY);                                
            
            // The base corners sit at 19% and 81% of the width, e.g. 81 and 19 for width 100.
            p[2]= new FloatPoint(
                (b.width/2)+ 0.62f* (b.width/2)+ startX,
                b.height+ startY);                                    

            p[3]= new FloatPoint(
                (b.width/2)- 0.62f* (b.width/2)+ startX,
                b.height+ startY);                                    

            p[4]= new FloatPoint(
                startX,
                (b.height/2)- 0.24f* (b.height/2)+ startY);
            
            break;
        
        }

        // The five lines go round the points in order and close back to the first.
        shape.addLine(p[0], p[1]);
        shape.addLine(p[1], p[2]);
        shape.addLine(p[2], p[3]);
        shape.addLine(p[3], p[4]);        
        shape.addLine(p[4], p[0]);
        shape.close();

        
        return shape;
    }

    /* for shape insets */
    @Override
    public Bounds clampBounds(Bounds bounds)
    {
        // Insets come from the element's own size: 20% of the width off each side and 24% of the
        // height off the top only, so 100 by 100 becomes 60 wide and 76 tall.
        float dx= element.getBounds().width * 0.20f;
        float dy= element.getBounds().height* 0.24f;

        bounds.x+= dx;
        bounds.y+= dy;
        bounds.width-= 2*dx;
        bounds.height-= dy;

        // The parent's clamping is then applied to the already inset bounds.
        return super.clampBounds(bounds); 
    }

    
    public PentagonShapeBuilder(AbstractGraphicsContext canvas, float x, float y, ViewElement cell) throws Exception
    {
        super(canvas, x, y, cell);
        
    }
    
}
