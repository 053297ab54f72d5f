/*
 * Holds a level, an angle, a strength and a three-element tint as one synced value. onLocalChanged
 * pulls them from GeometryParams, assignFrom copies them from another instance, and isEquivalent
 * compares all four. The constructor and reset() both give level 0, angle 45, strength 100 and a
 * zero tint.
 */
package app.chart2;

import app.logging.DebugLog;
import app.media.chunks.ArrayHelper;

public class ColorAdjustment extends SyncedValue {
  public ValueBox<Integer> level = new ValueBox<Integer>();
  public ValueBox<Float> angle = new ValueBox<Float>();
  public ValueBox<Float> strength = new ValueBox<Float>();
  public float[] tint;

  /**
   * Zeroes the tint in place rather than replacing it, and leaves it alone when tint is null.
   */
  public void reset() {
    angle.value = 45.0f;
    strength.value = 100.0f;
    level.value = 0;
    if (tint != null) {
      tint[0] = 0.0f;
      tint[1] = 0.0f;
      tint[2] = 0.0f;
    }
  }

  public void copyFrom(ColorAdjustment source) {
    DebugLog.check(source != null);
    level.value = source.level.copy().value;
    angle.value = source.angle.copy().value;
    strength.value = source.strength.copy().value;
    // This copies the source's tint array, so the two objects do not share one tint array. A
    // later reset() on either one leaves the other's tint untouched.
    tint = source.tint == null ? null : source.tint.clone();
  }

  public void applyFrom(GeometryParams source) {
    // A count of -1 leaves every field unchanged; otherwise all four are taken from the source.
    if (source.getCount() != -1) {
      level.setIfDifferent(source.getCount());
      angle.setIfDifferent(source.getLength());
      strength.setIfDifferent(source.getRatio());
      tint = source.getPoints();
    }
  }

  public boolean equalsState(ColorAdjustment other) {
    if (other == null) return false;
    return ArrayHelper.floatArraysEqual(tint, other.tint) &&
        ValueBox.sameValue(level, other.level) &&
        ArrayHelper.equalsNullable(angle.copy(), other.angle.copy()) &&
        ArrayHelper.equalsNullable(strength.copy(), other.strength.copy());
  }

  public ColorAdjustment() {
    Float nan = Float.NaN;
    angle = new ValueBox<>(nan);
    angle.value = 45.0f;
    strength = new ValueBox<>(nan);
    strength.value = 100.0f;
    level = new ValueBox<>(-1);
    level.value = 0;
    tint = new float[3];
  }

  @Override
  public void dispose(StyleHost host) {}

  @Override
  public void render(StyleHost host, StylePair element) {}

  /**
   * Casts without a check, so a SyncedValue of another type throws ClassCastException; assignFrom
   * and onLocalChanged cast the same way.
   */
  @Override
  public boolean isEquivalent(SyncedValue other) {
    return equalsState((ColorAdjustment) other);
  }

  @Override
  public void assignFrom(SyncedValue other) {
    copyFrom((ColorAdjustment) other);
  }

  @Override
  public void onLocalChanged(Object state) {
    applyFrom((GeometryParams) state);
  }
}
