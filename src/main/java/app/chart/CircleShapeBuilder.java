/*
 * Builds a sixteen-point star around the centre of the bounds. The outer tips lie at 22.5° steps
 * and are scaled by the full width and height. Between each pair of tips, a valley point lies at
 * the half-step angle and is scaled by a smaller hub size. The hub defaults to 77.08% of half the
 * height, or comes from the first transform-matrix entry. Each of the sixteen passes adds two
 * lines, from tip to valley to next tip, and the path is returned without closing it.
 */
package app.chart;

import app.helpers.Calculations;
import app.layout.model.Bounds;
import app.layout.model.FloatPoint;
import drawing.brush.Path2;
import f.g.a.mc.draw.ByteUtil;

public class CircleShapeBuilder extends BaseShape2
{
    @Override
    public Path2 createMatrix(Bounds b)
    {
        float x= b.x;
        float y= b.y;
        float width= b.width;
        float height= b.height;    
        
        
        Path2 shape= new Path2();
        FloatPoint p[]= new FloatPoint[3];
        
        // For example, a height of 100 gives a default hub radius of 38.54.
        float hubRadius= height/ 2.0f* 0.7708333f;

        if(cell.transformMatrix.items.size()> 0)
            hubRadius= (1.0f- ByteUtil.decodeAngle(Integer.valueOf(((Attribute2)cell.transformMatrix.items.get(0)).value))/ 10800.0f)* (height/ 2.0f);
        
        // hubHeight equals twice hubRadius, and the width follows the bounds' aspect ratio, e.g.
        // hubHeight 77 on a 200 by 100 box gives hubWidth 154.
        float hubHeight= height- 2* (height/2- hubRadius);
        float hubWidth= hubHeight* width/ height;
        
        // Degrees are turned into radians by the factor 0.017453292519943295, and the sine is
        // negated so that angles run counter-clockwise on a canvas where y grows downward.
        for(int i= 0; i<16; i++)
        {
            // The int casts truncate every coordinate to whole units.
            p[0]= new FloatPoint(
            (int)Calculations.scaleAddPlus(
                Math.cos(1.0*22.5*i*0.017453292519943295),
                width, 2.0, x+ width/ 2),
            (int)Calculations.scaleAddPlus(
                -Math.sin(1.0*22.5*i*0.017453292519943295),
                height, 2.0, y+ height/ 2) );
            
            // This is the next tip; on the last pass it falls at 360°, back on the first tip.
            p[2]= new FloatPoint(
            (int)Calculations.cosRatioOffset(
                22.5*(i+1)*0.017453292519943295, width, 2.0, x+ width/2),
            (int)Calculations.scaleAddPlus(
                -Math.sin(22.5*(i+1)*0.017453292519943295),
                height, 2.0, y+ height/ 2) );
            
            // The valley point sits halfway between the two tips, at the angle plus 11.25°, on the
            // hub ellipse.
            p[1]= new FloatPoint(
            (int)Calculations.scaleAddPlus(
                Math.cos((22.5*i+ 11.25)*0.017453292519943295),
                hubWidth, 2.0, x+ width/ 2),
            (int)Calculations.scaleAddPlus(
                -Math.sin((22.5*i+ 11.25)*0.017453292519943295),
                hubHeight, 2.0, y+ height/ 2) );

            shape.addLine(p[0], p[1] );            
            shape.addLine(p[1], p[2] );
        }       


        
        return shape;
    }
   

    
    public CircleShapeBuilder(AbstractGraphicsContext canvas, float x1, float y1, ViewElement element)
    {
        super(canvas, x1, y1, element);
    }



}
