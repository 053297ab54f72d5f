package app.chart2;

import odf.elements.ChainedNode;
import odf.elements.ListLevelContainer;

public class StyleRecord
  extends GeometryBase
{
  /**
   * List levels and chained node held by this record.
   */
  public ListLevelContainer levels;
  public ChainedNode node;
}
