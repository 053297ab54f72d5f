/*
 * A PositionedShape holding level elements, a font list and a bullet list; levels starts as an
 * empty array, not null.
 */
package app.chart2;

import odf.elements.DataLabelList;
import odf.elements.ExtensionList3;
import odf.elements.PlainElement;

public class SymbolStyle extends PositionedShape {
  public PlainElement[] levels;
  public ExtensionList3 font;
  public DataLabelList bullet;

  public SymbolStyle(TextPortionFormat prop) {
    super(prop);
    levels = new PlainElement[0];
  }
}
