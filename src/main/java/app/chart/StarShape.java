/*
 * Builds a closed outline from arcs centred in the bounds, alternating between an inner and an
 * outer circle, one pair for each point. createPath derives both radii and the arc angles from the
 * bounds and converts radians to degrees for addArc.
 */
package app.chart;

import app.layout.model.Bounds;
import drawing.brush.Path2;

public class StarShape extends ElementRenderer {
  public int points;

  public StarShape(AbstractGraphicsContext context, float x, float y, ViewElement options)
      throws Exception {
    super(context, x, y, options);
    // The shape has six points unless the field is changed after construction.
    this.points = 6;
  }

  @Override
  public Path2 createPath(Bounds bounds) {
    float angleStep = (float) (3.141592653589793d / ((double) this.points));
    float innerSweep = (float) (angleStep * 180.0f / 3.141592653589793d);
    // Tooth depth is a tenth of the shorter side, capped at 40. For 200x100 bounds it is 10,
    // giving radii of 40 and 50.
    float toothDepth =
        (float) Math.min(40.0d, ((double) Math.min(bounds.width, bounds.height)) * 0.1d);
    float innerRadius = (Math.min(bounds.width, bounds.height) / 2.0f) - toothDepth;
    float outerRadius = innerRadius + toothDepth;
    // The outer arc is half a tooth depth shorter than the inner arc and centred in its step: with
    // 6 points, the inner arc sweeps 30 degrees and the outer arc about 18.3.
    float outerAngle = ((innerRadius * angleStep) - (toothDepth / 2.0f)) / outerRadius;
    float outerSweep = (float) (outerAngle * 180.0f / 3.141592653589793d);
    float outerOffset = (angleStep - outerAngle) / 2.0f;
    float centerX = bounds.x + (bounds.width / 2.0f);
    float centerY = bounds.y + (bounds.height / 2.0f);
    float innerLeft = centerX - innerRadius;
    float innerTop = centerY - innerRadius;
    float innerSize = innerRadius * 2.0f;
    float outerLeft = innerLeft - toothDepth;
    float outerTop = innerTop - toothDepth;
    float outerSize = 2.0f * outerRadius;
    Path2 path = new Path2();
    // The first arc starts half a step before the top (-90 degrees), which is -75 degrees for 6
    // points.
    float angle = (angleStep / 2.0f) - 1.5707964f;
    // Alternate inner and outer arcs around the center for each point.
    for (int i = 0; i < this.points; i++) {
      path.addArc(
          innerLeft,
          innerTop,
          innerSize,
          innerSize,
          (float) (angle * 180.0f / 3.141592653589793d),
          innerSweep);
      float nextAngle = angle + angleStep;
      path.addArc(
          outerLeft,
          outerTop,
          outerSize,
          outerSize,
          (float) ((outerOffset + nextAngle) * 180.0f / 3.141592653589793d),
          outerSweep);
      // Each pass covers two steps, so the loop goes once around the full circle.
      angle = nextAngle + angleStep;
    }
    path.close();
    return path;
  }
}
