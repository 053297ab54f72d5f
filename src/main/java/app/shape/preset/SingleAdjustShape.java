/*
 * Builds two straight lines that start at the left corners and are pulled inward at the right edge
 * by an offset proportional to adj. copy moves adj to a new instance.
 */
package app.shape.preset;

public class SingleAdjustShape extends PresetLayoutBase {
  @Override
  public void initAdjustValues(Geometry.Adjustable target) {
    ((Geometry.AdjustValues) target).values.add("adj", 33333.0);
  }
  
  @Override
  public PathBuilder getPathData() {
    SingleAdjustShape other = this;
    
    // The 49999 cap keeps the offset below half the height, so the two lines never meet; height
    // 300 with the default 33333 gives an offset of about 100.
    double adj = Geometry.clamp(0.0, ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("adj"), 49999.0);
    
    double height = other.warpParams.size.height;
    double offset = adj * height / 100000.d;
    
    PathBuilder result = new PathBuilder(other.warpParams.size.width, height, 0, false, true);
    result.newSubpath();
    result.moveTo(0.d, 0.d);
    result.lineTo(other.warpParams.size.width, 0.d + offset - 0.d);
    result.newSubpath();
    result.moveTo(0.d, other.warpParams.size.height);
    result.lineTo(other.warpParams.size.width, height + 0.d - offset);
    
    return result;
  }
  
  @Override
  public Shape copy() {
    SingleAdjustShape other = this;
    SingleAdjustShape result = new SingleAdjustShape();
    
    Geometry.AdjustValues resultValues = (Geometry.AdjustValues) result.getAdjustValues();
    double adj = ((Geometry.AdjustValues) other.getAdjustValues()).getAdjust("adj");
    resultValues.requireAdjust("adj");
    resultValues.values.setItem("adj", adj);
    
    return result;
  }
  
  @Override
  public Object get() {
    return copy();
  }
  
  /** Preset shape type id. */
  @Override
  public int getCount() {
    return 33;
  }
}
