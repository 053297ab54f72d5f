package app.layout;

public class OdfScaledNode extends DashStyleImpl {
  /**
   * New nodes start at scale 1 and enabled.
   */
  public int scale = 1;
  public boolean enabled8 = true;

  @Override
  public int getTypeCode() {
    return 44;
  }
}
