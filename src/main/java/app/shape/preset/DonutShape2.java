/*
 * Builds a fixed outline with no adjust values. It is a closed four-arc ellipse that starts at the
 * middle of the left edge, then a sub-path through the corners of an inner box, then a second copy
 * of the ellipse with different sub-path flags. The inner box is centred on the frame and also
 * serves as the bounds.
 */
package app.shape.preset;

public class DonutShape2 extends PresetGeometry
{
  @Override
  public void initAdjustValues(app.shape.preset.Geometry.Adjustable target)
  {
  }

  @Override
  public GeometryPath getPaths()
  {
    double xOffset = Geometry.scaledCos(owner.size.width / 2.0, 2700000.0);
    double yOffset = Geometry.scaledSin(owner.size.height / 2.0, 2700000.0);
    // left and right sit xOffset on either side of the centre, so left + right always equals the
    // width. top and bottom do the same about the height.
    double left = owner.size.width / 2.0 + 0.0 - xOffset;
    double right = owner.size.width / 2.0 + xOffset - 0.0;
    double top = owner.size.height / 2.0 + 0.0 - yOffset;
    double bottom = owner.size.height / 2.0 + yOffset - 0.0;
    GeometryPath gp = new GeometryPath(owner);
    gp.startSubPath(owner.size.width, owner.size.height, 0,  false, false);
    gp.lineTo(0.0, owner.size.height / 2.0);
    gp.arcTo(owner.size.height / 2.0, owner.size.width / 2.0, 10800000.0, 5400000.0);
    gp.arcTo(owner.size.height / 2.0, owner.size.width / 2.0, 16200000.0, 5400000.0);
    gp.arcTo(owner.size.height / 2.0, owner.size.width / 2.0, 0.0, 5400000.0);
    gp.arcTo(owner.size.height / 2.0, owner.size.width / 2.0, 5400000.0, 5400000.0);
    gp.close();
    gp.startSubPath(owner.size.width, owner.size.height, 5, false, true);
    // The corners are visited as left-top, right-bottom, right-top, then left-bottom, which pairs
    // opposite corners.
    gp.lineTo(left, top);
    gp.moveTo(right, bottom);
    gp.lineTo(right, top);
    gp.moveTo(left, bottom);

    gp.startSubPath(owner.size.width, owner.size.height, 5, false, true);
    gp.lineTo(0.0, owner.size.height / 2.0);
    gp.arcTo(owner.size.height / 2.0, owner.size.width / 2.0, 10800000.0, 5400000.0);
    gp.arcTo(owner.size.height / 2.0, owner.size.width / 2.0, 16200000.0, 5400000.0);
    gp.arcTo(owner.size.height / 2.0, owner.size.width / 2.0, 0.0, 5400000.0);
    gp.arcTo(owner.size.height / 2.0, owner.size.width / 2.0, 5400000.0, 5400000.0);
    gp.close();

    gp.bounds = new BoundsRect(left, top, right, bottom);
    return gp;
  }

  public DonutShape2(app.shape.preset.ShapeTransform t)
  {
    super(t);
  }

}
