/*
 * Stores a text run's character, size, three style flags and content attributes, can be built as a
 * copy of another instance, and compares field by field.
 */
package app.chart2;

public class TextRunProperties2 implements StyleFlags {
  public char character;
  public int size;

  public boolean bold;

  public boolean italic;

  public boolean underline;

  public ContentRef attributes;

  /**
   * The flags are stored rotated: the underline field holds the bold value, bold holds italic and
   * italic holds underline. The constructor writes them the same way, so a copy reports the same
   * flags as its source.
   */
  @Override
  public final boolean isBold() {
    return underline;
  }

  @Override
  public final char getChar() {
    return character;
  }

  @Override
  public final boolean isItalic() {
    return bold;
  }

  @Override
  public final boolean isUnderline() {
    return italic;
  }

  @Override
  public final int getSize() {
    return size;
  }


  /**
   * The source must be a TextRunProperties2, because attributes are read through a cast; the copy
   * shares the source's attributes reference.
   */
  public TextRunProperties2(StyleFlags style) {
    character = style.getChar();
    size = style.getSize();
    bold = style.isItalic();
    italic = style.isUnderline();
    underline = style.isBold();
    attributes = ((TextRunProperties2) style).attributes;

  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof TextRunProperties2)) {
      return false;
    }
    TextRunProperties2 props = (TextRunProperties2) obj;
    return ((character == props.character) && (size == props.size) && (bold == props.bold)
            && (italic == props.italic) && (underline == props.underline)
            && attributes.sameAs(props.attributes));
  }

  public TextRunProperties2() {
    attributes = new ContentRef();
  }
}
