/*
 * A PartProcessor that matches and fills the text sink at owner.column of an IndexedChild, using a
 * "<char>." prefix, a level and a column offset. accepts rejects a sink whose set values disagree
 * with this item's, and process fills any values that are still unset.
 */
package app.layout;

import app.codec2.StringUtils2;

public final class CharMatchItem extends PartProcessor {
  public int column;
  
  public String prefix;
  
  public int level;
  
  public CharMatchItem(int column, int position, int level) {
    this.owner = new CellPosition(position);
    this.column = column;
    // The prefix is the owner's column read as a character plus a dot, so column 97 gives "a.".
    this.prefix = StringUtils2.format("{0}.", new Object[] { Character.valueOf((char)this.owner.column) });
    this.level = level;
  }
  
  @Override
  public final void process(IndexedChild child) {
    // Text and size are written only when not yet applied, and the direction only once, as column
    // minus the sink's count.
    TextSink textSink = child.sinks[this.owner.column];
    if (!textSink.textApplied)
      textSink.setText(this.prefix); 
    if (!textSink.sizeApplied)
      textSink.setSize(this.level); 
    if (!textSink.hasText) {
      textSink.target.setDirection(this.column - textSink.count);
      textSink.hasText = true;
    } 
    // Four paragraph attributes are removed on every call before the child is marked processed.
    AttributeSet4 paragraphStyle = textSink.target.getParagraphFormat();
    paragraphStyle.removeAttribute(230);
    paragraphStyle.removeAttribute(235);
    paragraphStyle.removeAttribute(240);
    paragraphStyle.removeAttribute(270);
    child.markProcessed(this.owner.column);
  }
  
  /**
   * A sink already flagged, or one whose set text or size differs, is refused; an untouched sink
   * is accepted, and otherwise its start plus count must equal column.
   */
  @Override
  public final boolean accepts(IndexedChild child) {
    TextSink textSink = child.sinks[this.owner.column];
    if (textSink.flagSet)
      return false; 
    if (textSink.textApplied && 
      !StringUtils2.equalsNullSafe(textSink.target.getName(), this.prefix))
      return false; 
    if (textSink.sizeApplied && textSink.getValue() != this.level)
      return false; 
    if (!textSink.hasText)
      return true; 
    return !(textSink.target.getStart() + textSink.count != this.column);
  }
  
  @Override
  public final boolean isComplete() {
    return false;
  }
}
