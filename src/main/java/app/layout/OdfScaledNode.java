/*
 * Layout export element with format id 44, scale 1 and enabled8 set.
 */
package app.layout;

public class OdfScaledNode extends LayoutExportElement {
  public int scale = 1;
  public boolean enabled8 = true;

  @Override
  public int getFormatId() {
    return 44;
  }
}
