/*
 * Describes a range by start and end, a copied point and an optional flag, with flagSet recording
 * whether a flag was supplied.
 */
package app.chart2;

import app.drawing3.FloatPoint;

public class RangeSpec
{
  public int start;
  public int end;
  public FloatPoint point = new FloatPoint();
  public boolean flag;
  // Set when the flag was given explicitly.
  public boolean flagSet;
  
  public RangeSpec(int start, int end, FloatPoint point)
  {
    this.start = start;
    this.end = end;
    // Coordinates are copied, so later changes to the caller's point do not reach this object.
    this.point.setX(point.getX());
    this.point.setY(point.getY());
    // Defaults to false with flagSet false, so callers can tell a default from an explicit false.
    this.flag = false;
    this.flagSet = false;
  }
  
  public RangeSpec(int start, int end, FloatPoint point, boolean predicate)
  {
    this.start = start;
    this.end = end;
    this.point.setX(point.getX());
    this.point.setY(point.getY());
    this.flag = predicate;
    this.flagSet = true;
  }
}
