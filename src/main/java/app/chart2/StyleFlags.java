/*
 * Interface that reports bold, italic and underline flags, a character and a size.
 */
package app.chart2;

public interface StyleFlags {
  boolean isBold();

  char getChar();

  boolean isItalic();

  boolean isUnderline();

  int getSize();
}
