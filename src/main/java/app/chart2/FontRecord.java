/*
 * A GeometryBase record that also holds one ChainedNode reference.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class FontRecord
  extends GeometryBase
{
  public ChainedNode node;
}
