package app.layout;

import app.chart2.ByteUtil;
import app.codec2.FloatRect;

/**
 * Per-shape drawing state. The shape must not be null and is the only input; the other fields
 * start at their defaults, with the few exceptions set by the constructor.
 */
public final class PlotShapeState implements StyleSource, Cloneable {
  public ShapeNode shape;
  public float radius;
  public long startOffset = 0L;
  public FloatRect bounds = FloatRect.EMPTY;
  public boolean visible;
  public boolean selected;
  public double startAngle;
  public float width;
  public PolygonPointList transform;
  public PlotShapeState(ShapeNode shape) {
    if (shape == null) {
      throw new NullPointerException("shape");
    }
    this.shape = shape;
    final DrawingShape extra = DrawingShape.class.isInstance(shape) ? (DrawingShape)shape : null;
    if (extra != null) {
      this.startAngle = extra.getSoftEdgeRadius();
    }
    // For kind 1 the width comes from the shape. When soft edges are enabled, a soft-edge radius
    // below 1.0 is raised to 1.0 in startAngle.
    if (shape.kind == 1) {
      this.width = (float)shape.getWidth();
      if (extra != null && extra.getSoftEdges().isEnabled() && extra.getSoftEdgeRadius() < 1.0) {
        this.startAngle = 1.0;
      }
    }
  }
  @Override
  public final FloatRect getBounds() {
    return this.bounds;
  }
  public final long packedSize() {
    // startOffset (unset: the shape's own size, as SeriesRenderer2 takes it) is unpacked into a rectangle size at the
    // origin and mapped to global space. Only the mapped width and height are packed back.
    long size = ByteUtil.isUnspecified(this.startOffset) ? this.shape.getSizeKey() : this.startOffset;
    FloatRect global = this.shape.toGlobal(new FloatRect(0f, 0f, Float.intBitsToFloat((int)size), ByteUtil.longToFloat(size)));
    return ByteUtil.packFloats((global.width), global.height);
  }
  public final boolean isSpecialKind() {
    // Whatever the kind, the result is true exactly when the wrap type is 4 or 5.
    if (((this.shape.kind == 0) ? 1 : 0) != 0 && (this.shape.getWrapType() == 4 || this.shape.getWrapType() == 5)) {
      return true;
    }
    if (((this.shape.kind == 0) ? 1 : 0) == 0 && (this.shape.getWrapType() == 4 || this.shape.getWrapType() == 5)) {
      return true;
    }
    return false;
  }
}
