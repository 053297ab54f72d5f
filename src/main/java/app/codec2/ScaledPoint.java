/*
 * Keeps window and viewport origins and extents, each a long packing two floats, the low 32 bits
 * first and the high 32 bits second, for a transform whose viewport extent is scaled by scaleX and
 * scaleY. The map-unit setters rebuild both extents from origin, while setWindowExt and
 * scaleViewportExt branch on mapMode. setWindowOrg, setWindowExt and scaleViewportExt end with
 * update(). The viewport origin and extent setters do nothing, so the viewport changes only
 * through these paths.
 */
package app.codec2;

import app.chart2.ByteUtil;

public final class ScaledPoint extends NullLiteral {
  public float scaleX;
  public float scaleY;
  public long origin = 0L;

  public ScaledPoint(long origin, long x, long y, float scaleX, float scaleY) {
    // Map mode 8 makes setWindowExt store values directly and makes scaleViewportExt convert only the anchor.
    super.mapMode = 8;
    super.windowExt = y;
    super.viewportExt = y;
    super.windowOrg = x;
    super.viewportOrg = x;
    this.origin = origin;
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  @Override
  public final void setViewportOrg(long value) {
  }

  @Override
  public final void setViewportExt(long value) {
  }

  @Override
  public final void setTextMode() {
    // Resets both extents to (1, 1); after updatePoint the viewport extent becomes (scaleX,
    // scaleY).
    super.viewportExt = ByteUtil.packFloats(1.0F, 1.0F);
    super.windowExt = ByteUtil.packFloats(1.0F, 1.0F);
    this.updatePoint();
  }

  @Override
  public final void setWindowOrg(long x) {
    super.windowOrg = x;
    super.update();
  }

  @Override
  public final void setWindowExt(long y) {
    int mode = super.mapMode;
    // Modes 1 to 6 leave windowExt unchanged but still invalidate. Mode 7 keeps the aspect ratio, and
    // any mode outside 1 to 8 throws.
    if (mode != 1 && mode != 2 && mode != 3 && mode != 4 && mode != 5 && mode != 6) {
      if (mode != 7) {
        if (mode == 8) {
          super.windowExt = y;
        } else {
          throw new IllegalStateException("Unexpected map mode.");
        }
      } else {
        this.adjustAspect(y);
      }
    }

    super.update();
  }

  @Override
  public final void scaleViewportExt(ScaleTransform shape) {
    int mode = super.mapMode;
    if (mode != 1 && mode != 2 && mode != 3 && mode != 4 && mode != 5 && mode != 6) {
      if (mode != 7) {
        if (mode == 8) {
          super.viewportExt = shape.convert(super.viewportExt);
        } else {
          throw new IllegalStateException("Unexpected map mode.");
        }
      } else {
        super.viewportExt = shape.convert(super.viewportExt);
        this.adjustAspect(super.windowExt);
      }
    }

    super.update();
  }

  @Override
  public final void setLoMetric() {
    this.applyScale(0.28346458F);
  }

  @Override
  public final void setHiEnglish() {
    this.applyScale(0.072000004F);
  }

  @Override
  public final void setIsotropic() {
    this.applyScale(0.28346458F);
  }

  @Override
  public final void setLoEnglish() {
    this.applyScale(0.71999997F);
  }

  @Override
  public final void setHiMetric() {
    this.applyScale(0.028346457F);
  }

  @Override
  public final void setTwips() {
    this.applyScale(0.05F);
  }

  // Keeps the anchor's aspect ratio when fitting the given extent
  public final void adjustAspect(long extent) {
    // Writes windowExt so one dimension of extent is kept and the other enlarged until the result
    // has the viewport's width-to-height ratio and covers extent, signs kept. Example: extent
    // (200, 100) and viewport (100, 100) give ratios 2 and 1, so width 200 stays and height
    // becomes 200.
    float targetRatio = Math.abs(Float.intBitsToFloat((int)extent) / ByteUtil.highFloat(extent));
    float currentRatio = Math.abs(Float.intBitsToFloat((int)super.viewportExt) / ByteUtil.highFloat(super.viewportExt));
    long adjusted;
    if (currentRatio < targetRatio) {
      float width = Float.intBitsToFloat((int)extent);
      float height = ByteUtil.highFloat(extent);
      float sign = MathUtil.sign(height);
      // height is reused for the absolute width, which divided by currentRatio yields the new
      // height.
      height = Math.abs(Float.intBitsToFloat((int)extent));
      adjusted = ByteUtil.packFloats(width, height * sign / currentRatio);
    } else {
      float sign = MathUtil.sign(Float.intBitsToFloat((int)extent));
      adjusted = ByteUtil.packFloats(Math.abs(ByteUtil.highFloat(extent)) * sign * currentRatio, ByteUtil.highFloat(extent));
    }

    super.windowExt = adjusted;
  }

  /**
   * Viewport becomes origin with its second value negated, window becomes origin divided by the
   * factor, then scaleX and scaleY apply. With origin (100, 200) and setTwips' 0.05: viewport
   * (100, -200), window (2000, 4000), then viewport (100 * scaleX, -200 * scaleY).
   */
  public final void applyScale(float unitsPerPoint) {
    super.viewportExt = ByteUtil.packFloats(Float.intBitsToFloat((int)this.origin), -ByteUtil.highFloat(this.origin));
    super.windowExt = ByteUtil.packFloats(Float.intBitsToFloat((int)this.origin) / unitsPerPoint, ByteUtil.highFloat(this.origin) / unitsPerPoint);
    this.updatePoint();
  }

  public final void updatePoint() {
    super.viewportExt = ByteUtil.packFloats(Float.intBitsToFloat((int)super.viewportExt) * this.scaleX, ByteUtil.highFloat(super.viewportExt) * this.scaleY);
  }
}
