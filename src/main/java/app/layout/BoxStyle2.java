/*
 * Indexed item created with 4 that owns three new lists, colors, fills and margins, built per
 * instance.
 */
package app.layout;

import app.chart.ItemList7;

public final class BoxStyle2 extends IndexedItem2
{
  public RuleList colors;

  public ParagraphList fills;

  public ItemList7 margins;

  public BoxStyle2()
  {
    super(4);

    colors = new RuleList();
    fills = new ParagraphList();
    margins = new ItemList7();
  }
}
