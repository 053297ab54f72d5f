/*
 * A GeometryBase record holding text list levels and one ChainedNode.
 */
package app.chart2;

import odf.elements.ChainedNode;
import odf.elements.TextListStyle;

public class StyleRecord
  extends GeometryBase
{
  public TextListStyle levels;
  public ChainedNode node;
}
