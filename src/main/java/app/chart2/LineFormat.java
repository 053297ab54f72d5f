/*
 * A geometry subtype that holds run properties, left and right border nodes, and a kind byte that
 * starts at 1.
 */
package app.chart2;

import odf.elements.Cell3DProperties;
import odf.elements.ChainedNode;

public class LineFormat extends GeometryBase {
  public Cell3DProperties runProperties;

  public ChainedNode leftBorder;

  public ChainedNode rightBorder;

  public byte kind = 1;
}
