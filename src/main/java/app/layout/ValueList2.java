/*
 * A sequence of formatting characters seen as an AttributeList. Its text is built once from the
 * characters' getChar values and cached. parse and parseWith build a list through
 * CharacterBuilder, and extend builds a new list with text replaced, leaving this one unchanged.
 */
package app.layout;

import app.codec2.StringUtil;
import app.chart2.ByteUtil;
import app.codec2.ArrayIterator2;
import app.codec2.AttributeList;
import app.codec2.FormatChar;
import java.util.ArrayList;
import java.util.Iterator;

public final class ValueList2 implements AttributeList, Iterable<FormatChar> {
  /**
   * Shared instance with no items, returned by trimBlankEnds when every character is blank.
   */
  public static ValueList2 EMPTY = new ValueList2();
  
  public String cachedText;
  
  public ArrayList<NamedStyleRef> nodes;
  
  public FormatChar[] items;
  
  public ValueList2(ArrayList<FormatChar> list) {
    this.items = list.toArray(new FormatChar[0]);
  }
  
  /**
   * The characters are copied into a new array, so later changes to the caller's array are not
   * seen.
   */
  public ValueList2(CaseAwareChar... chars) {
    this.items = new CaseAwareChar[chars.length];
    System.arraycopy(chars, 0, this.items, 0, chars.length);
  }
  
  /**
   * Every item must be a CaseAwareChar, or the cast throws ClassCastException.
   */
  @Override
  public final AttributeList getParent() {
    ArrayList<FormatChar> list = new ArrayList<>(0);
    for (FormatChar item : this)
      ByteUtil.addItem(list, (CaseAwareChar)item); 
    ByteUtil.removeRange(list, 0, 1);
    return new ValueList2(list);
  }
  
  @Override
  public final int indexOfName(String text) {
    // Searches the cached text, so the result is a character offset, or -1 when text is absent.
    return getQualifiedName().indexOf(text);
  }
  
  @Override
  public final AttributeList addAttribute(String oldText, String newText) {
    return extend(oldText, newText);
  }
  
  public final CaseAwareChar itemAt(int index) {
    return (CaseAwareChar)this.items[index];
  }
  
  @Override
  public final int getLength() {
    return this.items.length;
  }
  
  @Override
  public final Iterator<FormatChar> iterator() {
    return new ArrayIterator2(this.items);
  }
  
  /**
   * Keeps the run from the first to the last non-space character, so " ab " gives "ab"; an empty
   * list returns itself, and a non-empty list always yields a new one.
   */
  public final ValueList2 trimBlankEnds() {
    if (this.items.length == 0)
      return this; 
    int first = -1;
    int last = -1;
    for (int index = 0; index < this.items.length; index++) {
      if (!StringUtil.isSpaceChar(itemAt(index).value))
        if (first == -1) {
          first = index;
          last = first;
        } else {
          last = index;
        }  
    } 
    if (first == -1)
      return EMPTY; 
    ArrayList<FormatChar> list = new ArrayList<>(0);
    for (int index = first; index <= last; index++)
      ByteUtil.addItem(list, itemAt(index)); 
    return new ValueList2(list);
  }
  
  @Override
  public final String getQualifiedName() {
    // Built only on the first call; later changes to items are not reflected in the cached text.
    if (this.cachedText == null) {
      StringBuilder builder = new StringBuilder(this.items.length);
      for (FormatChar item : this.items)
        builder.append(item.getChar()); 
      this.cachedText = builder.toString();
    } 
    return this.cachedText;
  }
  
  @Override
  public final FormatChar getItem(int index) {
    return itemAt(index);
  }
  
  public static ValueList2 parse(String text) {
    return parseWith(text, new ChartDefaults2());
  }
  
  public static ValueList2 parseWith(String text, ChartDefaults2 defaults) {
    // A null text gives null rather than an empty list.
    if (text == null)
      return null; 
    CharacterBuilder builder = new CharacterBuilder(0);
    builder.appendRepeated(text, defaults);
    return builder.toSequence();
  }
  
  /**
   * Copies every character into a builder, replaces each oldText with newText and returns the
   * result as a new list.
   */
  public final ValueList2 extend(String oldText, String newText) {
    CharacterBuilder builder = new CharacterBuilder(0);
    builder.appendAll(this);
    builder.replaceAll(oldText, newText);
    return builder.toSequence();
  }
}
