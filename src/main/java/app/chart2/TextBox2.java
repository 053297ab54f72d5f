/*
 * A text-body holder with refresh, name, text and format access plus paragraph and selection
 * getters.
 */
package app.chart2;

public interface TextBox2 extends TextBodyHolder {
  void refresh();

  void setName(String value);

  void setText(String value);

  String getText();

  void setFormat(Marker6 value);

  ThemeHolder getParagraph();

  TextHolder getSelection();

  ShapeNode2 getFormat();
}
