/*
 * Colors a point inside a triangle from two coordinates. tbc is the point's normalized position
 * along edgeA, measured from vertexA. f is its position across the line between the ab and ac
 * edges. tbc picks the pair of gradient stops that contains it, and the result adds the context
 * color scaled by 1-cs to the start and end styles blended at tbc and weighted by f and 1-f.
 */
package app.shading;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Curve;
import app.graphics.brush.GradientBrush;
import app.shape.wedge.Region2;
import app.shape.wedge.Triangle;
import app.util.refs.ArrayUtil;

public class ContourShader extends SegmentedGradientBase{
  public ContourShader(GradientBrush brush) {
    super(brush);
  }
  @Override
  public Color2 sampleColor(float x, float y, Region2 region) {
    Triangle tri = (Triangle) region;
    FloatPoint loc = new FloatPoint(x, y);
    Curve cur = Curve.fromLine(tri.bc, loc);
    FloatPoint pbc = cur.intersect(tri.edgeA);
    // A line parallel to an edge has no crossing, and the method then returns null instead of a
    // color.
    if(pbc == null){
      return null;
    }
    double tbc = ArrayUtil.distance(pbc, tri.vertexA)/tri.distanceA;
        
    FloatPoint pab = cur.intersect(tri.ab);
    FloatPoint pac = cur.intersect(tri.ac);
    if(pab == null || pac == null){
      return null;
    }
    // Example: pab 2 units from loc and 8 from pac gives f = 0.75 and one_minus_f = 0.25.
    double f = 1.0 - ArrayUtil.distance(pab, loc) / ArrayUtil.distance(pab, pac);
    double one_minus_f = 1.0 - f;       

    // Pairs are scanned from the last stop backwards, so a tbc on a shared boundary matches the
    // higher pair; fewer than two stops skip the loop and return a zero color.
    for(int n=stops.length-1;n>0;n--){       
      float pos0 = positions[n-1];
      float pos1 = positions[n];        
      float tpos0 = stops[n-1];
      float tpos1 = stops[n];         
      // Swapping keeps tpos0 <= tpos1 for the range test, and the positions move with their stops
      // so each stays paired.
      if(tpos0 > tpos1){
        float t = tpos0;
        tpos0 = tpos1;
        tpos1 = t;
        t = pos0;
        pos0 = pos1;
        pos1 = t;
      }         
      if(tpos0 <= tbc && tbc <= tpos1){
        double cs = lerpBetween(tbc, tpos0, tpos1, pos0, pos1);          
        Color2 color1 = scaleColor(context.transform,1-cs);                 
        Color2 color2 = scaleColor(blendAt(tbc,tri.startStyle,tpos0,tpos1,pos0,pos1),f);
        Color2 color3 = scaleColor(blendAt(tbc,tri.endStyle,tpos0,tpos1,pos0,pos1),one_minus_f);
        return argbColor(0xff, (color1.getRed()&0xff) + (color2.getRed()&0xff) + (color3.getRed()&0xff), 
            (color1.getGreen()&0xff) + (color2.getGreen()&0xff) + (color3.getGreen()&0xff),
            (color1.getBlue()&0xff) + (color2.getBlue()&0xff) + (color3.getBlue()&0xff));
      }          
    }      
    return Color2.fromInt(0);
  }
}
