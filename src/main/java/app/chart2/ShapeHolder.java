/*
 * A styled shape that also exposes a FlagSet.
 */
package app.chart2;

public abstract interface ShapeHolder
  extends StyledShape
{
  public abstract FlagSet getFlagSet();
}
