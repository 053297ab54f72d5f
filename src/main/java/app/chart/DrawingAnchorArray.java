/*
 * Holds an array of float points as a record's anchors.
 */
package app.chart;

public class DrawingAnchorArray extends AbstractRecord2
{
  public app.layout.model.FloatPoint[] anchors;
}
