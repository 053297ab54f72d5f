/*
 * Builds a closed eleven-point polygon inside a bounding box, in one of four orientations chosen
 * by the element's variant. Each corner is startX or startY plus a fixed fraction of the bounds'
 * width or height. The bounds' own x and y are not used. The points go into one Path2 in order,
 * and closing the path joins the last point back to the first.
 */
package app.chart;

import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;

public class ElevenPointShape extends ElementRenderer{
    public ElevenPointShape(AbstractGraphicsContext canvas, float startX,
            float startY, ViewElement style)
            throws Exception {
        super(canvas, startX, startY, style);
    }
    
    @Override
    public Path2 createPath(Bounds bounds) {
        Path2 path = new Path2();
        float x = startX, y = startY;
        float w = bounds.width, h = bounds.height;
        
        // For any variant other than 1 to 4 no case matches, so all eleven entries stay null when
        // they reach setPoints.
        FloatPoint[] points = new FloatPoint[11];
        switch (this.element.variant) {
            case 1:
                // Example for variant 1 with start (10, 20) and bounds 100 by 50: points[1] is (10
                // + 40, 20) = (50, 20), and points[6] is the far corner (110, 70).
                points[0] = new FloatPoint(x,         y+h*.18f);
                points[1] = new FloatPoint(x+w*.4f,   y);
                points[2] = new FloatPoint(x+w*.6f,   y+h*.28f);
                points[3] = new FloatPoint(x+w*.51f,  y+h*.32f);
                points[4] = new FloatPoint(x+w*.77f,  y+h*.56f);
                points[5] = new FloatPoint(x+w*.70f,  y+h*.60f);
                points[6] = new FloatPoint(x+w,       y+h);
                points[7] = new FloatPoint(x+w*.47f,  y+h*.70f);
                points[8] = new FloatPoint(x+w*.59f,  y+h*.65f);
                points[9] = new FloatPoint(x+w*.24f,  y+h*.46f);
                points[10]= new FloatPoint(x+w*.35f,  y+h*.40f);
                break;
            case 2:
                // Variant 2 is variant 1 flipped top to bottom (y becomes 1 - y) with the point
                // order reversed around the ring; for example, variant 1's (0, .18) turns into
                // this array's points[6] at (0, .82).
                points[0]  = new FloatPoint(x+w,      y);
                points[1]  = new FloatPoint(x+w*.70f,   y+h*.40f);
                points[2]  = new FloatPoint(x+w*.77f,   y+h*.44f);
                points[3]  = new FloatPoint(x+w*.51f,   y+h*.68f);
                points[4]  = new FloatPoint(x+w*.60f,  y+h*.72f);
                points[5]  = new FloatPoint(x+w*.40f,   y+h);
                points[6]  = new FloatPoint(x,        y+h*.82f);
                points[7]  = new FloatPoint(x+w*.35f,  y+h*.60f);
                points[8]  = new FloatPoint(x+w*.24f,  y+h*.54f);
                points[9]  = new FloatPoint(x+w*.59f,  y+h*.35f);
                points[10] = new FloatPoint(x+w*.47f,  y+h*.30f);                
                break;
            case 3:
                // Variant 3 is variant 2 mirrored left to right (x becomes 1 - x): (.70, .40) in
                // variant 2 becomes (.3, .40) here.
                points[0]  = new FloatPoint(x,       y);
                points[1]  = new FloatPoint(x+w*.3f,   y+h*.40f);
                points[2]  = new FloatPoint(x+w*.23f,  y+h*.44f);
                points[3]  = new FloatPoint(x+w*.49f,  y+h*.68f);
                points[4]  = new FloatPoint(x+w*.4f,   y+h*.72f);
                points[5]  = new FloatPoint(x+w*.6f,   y+h);
                points[6]  = new FloatPoint(x+w,       y+h*.82f);
                points[7]  = new FloatPoint(x+w*.65f,  y+h*.60f);
                points[8]  = new FloatPoint(x+w*.76f,  y+h*.54f);
                points[9]  = new FloatPoint(x+w*.41f,  y+h*.35f);
                points[10] = new FloatPoint(x+w*.53f,  y+h*.30f);

                break;
            case 4:
                // Variant 4 is variant 1 mirrored left to right, point for point: (.6, .28)
                // becomes (.4, .28).
                points[0]  = new FloatPoint(x+w,       y+h*.18f);
                points[1]  = new FloatPoint(x+w*.6f,   y);
                points[2]  = new FloatPoint(x+w*.4f,   y+h*.28f);
                points[3]  = new FloatPoint(x+w*.49f,  y+h*.32f);
                points[4]  = new FloatPoint(x+w*.23f,  y+h*.56f);
                points[5]  = new FloatPoint(x+w*.3f,   y+h*.60f);
                points[6]  = new FloatPoint(x,         y+h);
                points[7]  = new FloatPoint(x+w*.53f,  y+h*.70f);
                points[8]  = new FloatPoint(x+w*.41f,  y+h*.65f);
                points[9]  = new FloatPoint(x+w*.76f,  y+h*.46f);
                points[10] = new FloatPoint(x+w*.65f,  y+h*.40f);
                break;
        }
        path.setPoints(points);
        path.close();
        return path;
    }    
}
