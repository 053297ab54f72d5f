/*
 * Draws a wave-shaped band (shape type 64) from two cubic curves and insets text bounds so they
 * fit inside it. Both methods derive a vertical amplitude adj1 from the first segment value scaled
 * against height, 12.5% of height by default. They also derive a horizontal shift adj2 from the
 * second value scaled against width, zero by default. createPath works from the element's own
 * position and size rather than the passed bounds, and the sign of the shift chooses which edge is
 * offset. clampBounds changes the passed bounds object in place and returns it.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;

public class ArcShapeBuilderBase extends ElementRenderer
{
    @Override
    public Path2 createPath(Bounds b)
    {
        float x= element.left;
        float y= element.top;
        float width= element.width;
        float height= element.height;

        float adj1;
        float adj2;

        Path2 shape= new Path2();

        // Once any segments are present, item 1 is read only when the list holds it; otherwise
        // the shift defaults to zero.
        if(element.segments!= null && element.segments.items.size() > 0)
        {
            adj1= CellsCalculations.scaleListValue(element.segments.items, 0, height, 100000.0f);
            // Here item 1 is converted with ByteUtil.toFloat and multiplied by width; the division
            // by 100000 follows below.
            adj2= element.segments.items.size() > 1 ? ByteUtil.toFloat(element.segments.items.get(1))* width : width* 0.0f;
        }
        else
        {
            // The default amplitude is 12.5% of height, e.g. 10 for height 80.
            adj1= 12500.0f* height/ 100000.0f;
            adj2= width* 0.0f;
        }

        adj2/= 100000.0f;
        // Width narrows by twice the shift's magnitude whatever its sign, so a shift of 5 on width
        // 100 leaves 90 for the curves.
        width= width- 2* Math.abs(adj2);

        // Any shape type other than 64 (the wave) returns an empty path.
        if(element.shapeType == 64)
        {
            // A zero or positive shift keeps the upper edge from x to the narrowed right end and
            // offsets the lower edge through Calculations helpers.
            if(adj2 >= 0)
            {
                // Each edge is one cubic curve whose two control points sit at the middle x, one
                // 2*adj1 above and one 4*adj1 below the baseline y+adj1, which gives the wave its
                // dip and rise.
                shape.addCurve(
                    x,
                    y+ adj1,
                    x+ width/2,
                    y- 2* adj1,
                    x+ width/2,
                    y+ 4* adj1,
                    x+ width,
                    y+ adj1);

                // lower edge starts at the unshrunk right border
                shape.addCurve(
                    element.width+ x,
                    (y + height)- adj1,
                    Calculations.absScaleSum(adj2, 2.0f, x, width/2),
                    (y + height)+ 2* adj1,
                    Calculations.absScaleSum(adj2, 2.0f, x, width/2),
                    (y + height)- 4* adj1,
                    Calculations.absScaleOffset(adj2, 2.0f, x),
                    (y + height)- adj1);
            }
            else
            {
                // With a negative shift, the upper edge starts offset and ends at the unshrunk
                // right border, and the lower edge runs from the narrowed right end back to x.
                shape.addCurve(
                    Calculations.absScaleOffset(adj2, 2.0f, x),
                    y+ adj1,
                    Calculations.absScaleOffset(adj2, 2.0f, x)+ width/2,
                    y- 2* adj1,
                    Calculations.absScaleSum(adj2, 2.0f, x, width/2),
                    y+ 4* adj1,
                    element.width+ x,
                    y+ adj1);
  
                shape.addCurve(
                    x + width,
                    (y + height)- adj1,
                    x + width/2,
                    (y + height)+ 2* adj1,
                    x + width/2,
                    (y + height)- 4* adj1,
                    x,
                    (y + height)- adj1
                    );
            }

                // Closing joins the end of the lower edge back to the start of the upper edge.
                shape.close();
        }

        return shape;
    }

    /* for shape insets */
    @Override
    public Bounds clampBounds(Bounds bounds)
    {
        float adj1;
        float adj2;
        
        // Sizes come from element.getBounds(); the bounds argument supplies only the origin and
        // the size to shrink.
        float width= element.getBounds().width;
        float height= element.getBounds().height;

        if(element.segments!= null && element.segments.items.size()> 0)
        {
            adj1= CellsCalculations.scaleListValue(element.segments.items, 0, height, 100000.0f);
            // Unlike createPath, item 1 here goes through scaleListValue with the same 100000
            // divisor as item 0.
            adj2= element.segments.items.size()> 1 ? CellsCalculations.scaleListValue(element.segments.items, 1, width, 100000.0f) : width* 0.0f/ 100000.0f;
        }
        else
        {
            adj1= height* 12500.0f/ 100000.0f;
            adj2= width* 0.0f/ 100000.0f;            
        }
    
        // The frame's line width widens the inset on each side.
        float thickness= element.frameHandle.width;
        // The left edge moves in by twice the shift plus the thickness, e.g. x 10 with shift 3 and
        // thickness 2 becomes 18.
        float dx= adj2* 2.0f+ bounds.x;
        // The new top is computed by Calculations from adj1, the factor 2 and the thickness, and
        // the thickness is not added to it again afterwards.
        float dy= Calculations.productSumTwo(adj1, 2.0f, bounds.y, thickness);

        bounds.x= dx + thickness;
        bounds.y= dy;
        // Shrinks by four shifts and by two thicknesses, e.g. width 100, shift 0 and
        // thickness 2 give 96.
        bounds.width= (bounds.width -adj2*4) - 2 * thickness;
        // Height shrinks by four amplitudes and two thicknesses, e.g. height 80 with amplitude 10
        // and thickness 2 gives 36.
        bounds.height= (bounds.height- adj1*4) - 2 *thickness;

        return bounds;
    }

    
    public ArcShapeBuilderBase(AbstractGraphicsContext canvas, float x, float y, ViewElement cell) throws Exception
    {
        super(canvas, x, y, cell);
        
    }   
}
