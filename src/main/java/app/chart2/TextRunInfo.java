/*
 * A PositionedShape carrying a run's start and length plus colour, font and settings elements.
 */
package app.chart2;

import odf.elements.ChainedNode;
import odf.elements.ExtensionList3;
import odf.elements.TextElement4;

public class TextRunInfo extends PositionedShape {
  public int start;
  public int length;
  public ChainedNode color;
  public ExtensionList3 font;
  public TextElement4 settings;

  public TextRunInfo(TextPortionFormat prop) {
    super(prop);
  }
}
