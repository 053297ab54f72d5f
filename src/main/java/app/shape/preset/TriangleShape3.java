package app.shape.preset;

public class TriangleShape3 extends PresetGeometry
{
  @Override
  public void initAdjustValues(app.shape.preset.Geometry.Adjustable target)
  {
  }

  @Override
  public GeometryPath getPaths()
  {
    double maxPointY = owner.size.width * 3.0 / 4.0;
    GeometryPath gp = new GeometryPath(owner);
    // The outline is given in a 2 by 2 space passed here, apart from the owner size.
    gp.startSubPath(2, 2, 0, false, true);
    gp.lineTo(0, 2);
    gp.moveTo(1, 0);
    gp.moveTo(2, 2);
    gp.close();
    double left = owner.size.width / 4.0;
    double top = owner.size.height / 2.0;
    double bottom = owner.size.height;
    // With width 200 and height 100, the bounds are 50, 50, 150, 100.
    gp.bounds = new BoundsRect(left, top, maxPointY, bottom);

    return gp;
  }

  public TriangleShape3(app.shape.preset.ShapeTransform t)
  {
    super(t);
  }

}
