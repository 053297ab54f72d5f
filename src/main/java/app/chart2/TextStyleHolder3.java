/*
 * Extends SeriesPoint with a public chained node and guide evaluator.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class TextStyleHolder3 extends SeriesPoint
{
  public ChainedNode font;
  public GuideEvaluator text;
}
