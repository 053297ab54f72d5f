/*
 * Colors a point of a shadow wedge by how far it lies between the apex of its nearest fan triangle
 * and the fan's base segment. Points inside the wedge base take the context color outright. Other
 * points cast a line from the triangle's vertexA through the point and intersect it with the base
 * segment. The distance ratio becomes a factor f, which blendChannel uses to mix the context color
 * with the triangle's start color channel by channel.
 */
package app.shading;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Curve;
import app.graphics.brush.GradientBrush;
import app.shape.wedge.Region2;
import app.shape.wedge.ShadowWedge;
import app.shape.wedge.Triangle;
import app.shape.wedge.TriangleFan;
import app.util.refs.ArrayUtil;

public class ColorBlendShader extends GradientShaderBase {
  public ColorBlendShader(GradientBrush brush) {
    super(brush);  
  }
  
  @Override
  public Color2 sampleColor(float x, float y, Region2 region) {
    // The region must be a ShadowWedge; any other Region2 makes this cast throw
    // ClassCastException.
    ShadowWedge wedge = (ShadowWedge) region;       
    if(wedge.containsInBase(x, y)){       
      return context.transform;
    } 
    Color2 color;
    FloatPoint loc = new FloatPoint(x, y);
    double f;
    TriangleFan fan = wedge.fan;
    Triangle tri = fan.findNearest(loc);
    // When the point sits exactly on the apex no line can be drawn through the two, so f falls
    // back to 1.
    if (!tri.vertexA.equals(loc)) {
      FloatPoint start = tri.vertexA;
      // Coefficients of the line through start and loc in the form lineA*x + lineB*y + lineC = 0;
      // substituting either point gives zero.
      float lineA = start.getY() - loc.getY(),
          lineB = loc.getX() - start.getX(),
          lineC = start.getX() * loc.getY() - start.getY() * loc.getX();
      ArrayUtil.distance(start, loc);
      float minx = Math.min(start.getX(), loc.getX()),
          miny = Math.min(start.getY(), loc.getY()),
          maxx = Math.max(start.getX(), loc.getX()),
          maxy = Math.max(start.getY(), loc.getY());
      Curve curve = fan.baseSegment;
      FloatPoint pt;
      // intersection of the line through start and loc with the base segment
      {
        // dq is the denominator of the two-line solve; zero means no single crossing, so pt stays
        // null and f falls back to 1.
        float dq = (curve.a * lineA - curve.b * lineB),
            xcept, ycept;
        if (Math.abs(dq) <= 0) { 
          pt = null;
        } else { 
          xcept = -((curve.a * lineC - lineB * curve.c) / dq);
          ycept = -((lineA * curve.c - lineC * curve.b) / dq);
          pt = new FloatPoint(xcept, ycept);
        }
      }
      if (pt != null) {
        // f runs from 1 at the apex to 0 on the base: loc 3 units from start with the crossing 12
        // units away gives f = 1 - 3/12 = 0.75.
        f = 1.0 - ArrayUtil.distance(loc, start) / ArrayUtil.distance(pt, start);
      } else {
        f = 1;
      }
    } else { 
      f = 1;
    }
    
    int red = blendChannel(context.transform.getRed(), tri.startStyle.getRed(), f);
    int green = blendChannel(context.transform.getGreen(), tri.startStyle.getGreen(), f);
    int blue = blendChannel(context.transform.getBlue(), tri.startStyle.getBlue(), f);
    int alpha = blendChannel(context.transform.getAlpha(), tri.startStyle.getAlpha(), f);
    color = Color2.fromArgb(255, red, green, blue);
    return color;
  }
}
