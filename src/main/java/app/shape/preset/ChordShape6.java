/*
 * Builds a closed outline from an arc, two quadratic curves through a point placed by "adj", and
 * two more arcs, then sets a text rectangle from fixed 2700000 insets. getPaths reads the table
 * filled by initAdjustValues, and every size comes from the shared context.
 */
package app.shape.preset;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;

public class ChordShape6 extends PresetGeometry
{
    public ChordShape6(ShapeTransform context){super(context);
    }
    @Override
  public void initAdjustValues(Geometry.Adjustable target)
  {
      ((Geometry.AdjustValues)target).values.add("adj", 100000.0);
  }
    @Override
  public GeometryPath getPaths()
  {
    // adj is clamped to 0..200000 and used as the factor adj/100000, so the default 100000 gives 1
    // and 200000 doubles the scaled radius.
    double adjustValue = Geometry.clamp(0.0, ((Geometry.AdjustValues) getAdjustValues()).getAdjust("adj"), 200000.0);
    double sqrt2 = Math.sqrt(2.0);
    // The radii are the half sizes times sqrt(2); a width of 200 gives radiusX = 100 * 1.41421 ≈
    // 141.42.
    double radiusX = this.context.size.width / 2.0 * sqrt2 / 1.0;
    double radiusY = this.context.size.height / 2.0 * sqrt2 / 1.0;
    double offsetX = Geometry.scaledCos(radiusX * adjustValue / 100000.0, 2700000.0);
    double offsetY = Geometry.scaledSin(radiusY * adjustValue / 100000.0, 2700000.0);
    double width = this.context.size.width;
    // pointX adds offsetX to the centre x, while pointY subtracts offsetY from the centre y.
    double pointX = width / 2.0 + offsetX - 0.0;
    double height = this.context.size.height;
    double pointY = height / 2.0 + 0.0 - offsetY;
    // Each control coordinate is the midpoint of the centre and the point; centre x 100 and pointX
    // 170 give controlX 135.
    double controlX = (width / 2.0 + pointX) / 2.0;
    double insetX = Geometry.scaledCos(width / 2.0, 2700000.0);
    double insetY = Geometry.scaledSin(this.context.size.height / 2.0, 2700000.0);
    double controlY = (height / 2.0 + pointY) / 2.0;
    double boundsWidth = this.context.size.width;
    // These insets, not the chord point, set path.bounds, which sit symmetrically about the
    // centre.
    double left = boundsWidth / 2.0 + 0.0 - insetX;
    double right = boundsWidth / 2.0 + insetX - 0.0;
    double boundsHeight = this.context.size.height;
    double top = boundsHeight / 2.0 + 0.0 - insetY;
    double bottom = boundsHeight / 2.0 + insetY - 0.0;
    GeometryPath path = new GeometryPath(this.context);
    path.startSubPath(this.context.size.width, this.context.size.height, 0, false, true);
    path.lineTo(0.0, this.context.size.height / 2.0);
    path.arcTo(this.context.size.height / 2.0, this.context.size.width / 2.0, 1.08E7, 5.4E6);
    // Curve coordinates must be numbers before they are handed to the builder
    if (Double.isNaN(controlX)) {
        throw new ArgumentOutOfRangeException("x");
    }
    if (Double.isNaN(0.0)) {
        throw new ArgumentOutOfRangeException("y");
    }
    if (Double.isNaN(pointX)) {
        throw new ArgumentOutOfRangeException("x");
    }
    if (Double.isNaN(pointY)) {
        throw new ArgumentOutOfRangeException("y");
    }
    // The first curve goes from the end of the arc to (pointX, pointY), with its control at
    // (controlX, 0).
    PathBuilder firstBuilder = path.getBuilder();
    Point2D firstControl = new Point2D();
    firstControl.xPos = controlX;
    firstControl.yPos = 0.0;
    Point2D firstEnd = new Point2D();
    firstEnd.xPos = pointX;
    firstEnd.yPos = pointY;
    firstBuilder.quadTo(firstControl, firstEnd);
    double secondControlX = this.context.size.width;
    if (Double.isNaN(secondControlX)) {
        throw new ArgumentOutOfRangeException("x");
    }
    if (Double.isNaN(controlY)) {
        throw new ArgumentOutOfRangeException("y");
    }
    double secondEndX = this.context.size.width;
    double secondEndY = this.context.size.height / 2.0;
    if (Double.isNaN(secondEndX)) {
        throw new ArgumentOutOfRangeException("x");
    }
    if (Double.isNaN(secondEndY)) {
        throw new ArgumentOutOfRangeException("y");
    }
    // The second curve reaches (width, height/2) with its control at (width, controlY), and the
    // two closing arcs start from there.
    PathBuilder secondBuilder = path.getBuilder();
    Point2D secondControl = new Point2D();
    secondControl.xPos = secondControlX;
    secondControl.yPos = controlY;
    Point2D secondEnd = new Point2D();
    secondEnd.xPos = secondEndX;
    secondEnd.yPos = secondEndY;
    secondBuilder.quadTo(secondControl, secondEnd);
    path.arcTo(this.context.size.height / 2.0, this.context.size.width / 2.0, 0.0, 5.4E6);
    path.arcTo(this.context.size.height / 2.0, this.context.size.width / 2.0, 5.4E6, 5.4E6);
    path.close();
    path.bounds = new BoundsRect(left, top, right, bottom);
    return path;
  }
}
