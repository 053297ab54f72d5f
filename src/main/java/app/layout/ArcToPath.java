/*
 * Turns one arc segment of a shape path into an elliptical arc, and writes it out as an a:arcTo
 * element. applyRun treats the shape's fallbackValue as the current pen point. It solves for the
 * ellipse centre that puts that point at the start angle, adds the arc to the PathBuilder, and
 * stores the arc's end point back, so the next segment continues from there. copy clones the
 * object and gives the clone its own radius values.
 */
package app.layout;

import app.codec2.ArcBuilder;
import app.codec2.ChartXmlWriter;
import app.codec2.FloatRect;
import app.codec2.FontUtils;
import app.codec2.MathUtil;
import app.codec2.PathBuilder;

public final class ArcToPath implements PropertyApplier, Cloneable {
  public SafeText swingAngle;
  public NumberValue3 heightRadius;
  public NumberValue3 widthRadius;
  public SafeText startAngle;

  @Override
  public final void applyTo(final DocxWriter writer) {
    if (writer.writeAttributes(
        "a:arcTo",
        "hR",
        this.heightRadius.value,
        "wR",
        this.widthRadius.value,
        "stAng",
        this.startAngle.value,
        "swAng",
        this.swingAngle.value)) {
      writer.endElement(false);
    }
  }

  @Override
  public final PropertyApplier copy() {
    Object cloned;
    try {
      cloned = super.clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }

    // super.clone copies field references, so the two radii are replaced with copies while both
    // angle fields stay shared with the original.
    ArcToPath result = (ArcToPath) cloned;
    if (this.heightRadius != null) {
      result.heightRadius = this.heightRadius.copy();
    }

    if (this.widthRadius != null) {
      result.widthRadius = this.widthRadius.copy();
    }

    return result;
  }

  @Override
  public final void applyRun(final Marker2 shapeObj, final PathBuilder pathBuilder) {
    final Shape4 shape = (Shape4) shapeObj;
    // A radius under 1 in magnitude on either axis turns the segment into a no-op: nothing is
    // drawn and the pen point stays where it was.
    if (!(Math.abs(this.heightRadius.evaluate(shape.resolver)) < 1.0d)
        && !(Math.abs(this.widthRadius.evaluate(shape.resolver)) < 1.0d)) {
      final double startRad =
          FontUtils.arcMinutesToRad(
              GuideSet.parseNumber(this.startAngle.value, shape.resolver));
      final double swingRad =
          FontUtils.arcMinutesToRad(
              GuideSet.parseNumber(this.swingAngle.value, shape.resolver));
      final long point = shape.fallbackValue;
      final double heightValue = this.heightRadius.evaluate(shape.resolver);
      final double widthValue = this.widthRadius.evaluate(shape.resolver);
      final double scaledHeight = shape.scaleValue(this.heightRadius, false);
      final double scaledWidth = shape.scaleValue(this.widthRadius, true);
      // Converts the start angle into the ellipse's parametric angle using the unscaled radii. For
      // example, a start of 0 gives atan2(0, 1/w) = 0, so the centre sits scaledWidth to the left
      // of the point at the same y.
      final double angle =
          Math.atan2(Math.sin(startRad) * (1.0d / heightValue), 1.0d / widthValue * Math.cos(startRad));
      // centre of the ellipse, derived from the current point lying on it
      final double centerX =
          MathUtil.roundHalfEven(Float.intBitsToFloat((int) point) - Math.cos(angle) * scaledWidth);
      final double centerY =
          MathUtil.roundHalfEven(FontUtils.getY(point) - Math.sin(angle) * scaledHeight);

      final FloatRect bounds =
          new FloatRect(
              (float) (centerX - scaledWidth),
              (float) (centerY - scaledHeight),
              (float) (scaledWidth * 2.0d),
              (float) (2.0d * scaledHeight));
      // 57.29577951308232 is 180/π, so both angles reach ArcBuilder in degrees.
      final ArcBuilder arc =
          new ArcBuilder(bounds, startRad * 57.29577951308232d, swingRad * 57.29577951308232d);
      arc.widthRadius = widthValue;
      arc.heightRadius = heightValue;
      pathBuilder.addArc(arc);
      shape.fallbackValue = arc.getEndPoint();
    }
  }
}
