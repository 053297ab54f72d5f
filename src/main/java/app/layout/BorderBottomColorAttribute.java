/*
 * Tag filter whose base is given the name border-bottom-color.
 */
package app.layout;

public final class BorderBottomColorAttribute extends AbstractTagFilter {
  public BorderBottomColorAttribute() {
    super("border-bottom-color");
  }
}
