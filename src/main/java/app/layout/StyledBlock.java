/*
 * A text style block with a layout style, visible by default.
 */
package app.layout;

public class StyledBlock extends TextStyleBase {
  public StyledBlock() {
    visible = true;
  }
 
  public boolean visible;
  public LayoutSettings2 style;

}
