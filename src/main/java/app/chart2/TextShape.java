/*
 * A ShapeHolder that exposes its gradient list and fill colours.
 */
package app.chart2;

public interface TextShape extends ShapeHolder {
  ElementList getGradient();

  ColorCollection getFillColor();
}
