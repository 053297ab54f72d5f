/*
 * Colors a point of a shadow wedge from the brush's interpolation colors, using the same
 * apex-to-base ratio as the other wedge shaders. Points inside the wedge base are interpolated at
 * 1.0 over only the last two colors and positions, listed last first. Other points find the
 * nearest fan triangle and cross the line from its vertexA through the point with the fan's base
 * segment. They are then interpolated at f = 1 - (apex-to-point distance / apex-to-crossing
 * distance) over the full color list.
 */
package app.shading;

import app.drawing3.Color2;
import app.drawing3.FloatPoint;
import f.g.b.yf0.geom.Curve;
import app.graphics.brush.PathBuffer;
import app.graphics.brush.GradientBrush;
import app.shape.wedge.Region2;
import app.shape.wedge.ShadowWedge;
import app.shape.wedge.Triangle;
import app.shape.wedge.TriangleFan;
import app.util.refs.ArrayUtil;

public class EdgeBlendShader extends StopGradientShader {
  public EdgeBlendShader(GradientBrush brush) {
    super(brush);
  }
  
  
  @Override
  public Color2 sampleColor(float x, float y, Region2 region) {
    Color2 col;
    ShadowWedge wedge = (ShadowWedge)region;
    PathBuffer blend = context.getInterpolationColors();
    Color2[] colors = blend.paths;
    float[] positions = blend.values;
    if (wedge.containsInBase(x, y)) {      
      // Needs at least two interpolation entries; shorter arrays throw
      // ArrayIndexOutOfBoundsException.
      col = interpolateStops(1.0, new Color2[] {
          colors[colors.length - 1],
          colors[colors.length - 2]
      }, new float[] {
          positions[positions.length - 1],
          positions[positions.length - 2]
          });
    } else { 
      FloatPoint loc = new FloatPoint(x, y);
      double f;
      TriangleFan fan = wedge.fan;
      Triangle tri = fan.findNearest(loc);
      // A point equal to the apex gives no line to intersect, so f stays 1.
      if (!tri.vertexA.equals(loc)) {
        FloatPoint start = tri.vertexA;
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
          // A zero denominator means the line and base segment share no single point, leaving pt
          // null and f at 1.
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
          // Example: a point 4 units from the apex with the crossing 10 units away gives f = 1 -
          // 4/10 = 0.6.
          f = 1.0 - ArrayUtil.distance(loc, start) / ArrayUtil.distance(pt, start);
        } else {
          f = 1;
        }
      } else { 
        f = 1;
      }
      col = interpolateStops(f, colors, positions);
    }
    return col;
  }
}
