/*
 * Extends ScaledPoint with a fixed offset taken from a FloatSize at construction: its width
 * becomes offsetX and its height becomes offsetY.
 */
package app.chart2;

import app.drawing3.FloatSize;

public class PositionedRect extends ScaledPoint {

 public final float offsetX;

 public final float offsetY;

 public PositionedRect(float angle, float sin, float cos, float tan, FloatSize floatSize) {
  super(angle, sin, cos, tan);
  offsetX = floatSize.width;
  offsetY = floatSize.height;
 }
}
