/*
 * The max-width media feature, with a default of none. It accepts none, or a non-negative value of
 * type 5 or a length.
 */
package app.layout;

public final class MaxWidthFeature extends MediaFeature {
  public MaxWidthFeature(boolean maxwidth) {
    super("max-width", false, CssValue.NONE);
    // includeAuto is passed to isLength when a value is checked.
    this.includeAuto = maxwidth;
  }

  @Override
  public final boolean matches(app.layout.CssValue v) {
    if (v.sameAs(CssValue.NONE))
      return true;
    if (v.type == 5 || v.isLength(includeAuto)) {
      return v.getNumber() >= 0.0;
    } else
      return false;
  }

  public boolean includeAuto;
}
