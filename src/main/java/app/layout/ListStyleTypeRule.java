/*
 * Defines the list-style-type feature with DISC as its default; matches accepts only the fifteen
 * listed keywords, NONE included, and rejects every other value.
 */
package app.layout;

public final class ListStyleTypeRule extends MediaFeature {

  public ListStyleTypeRule() {
    super("list-style-type", true, CssValue.DISC);
  }

  @Override
  public final boolean matches(CssValue value) {
    return value.isOneOf(CssValue.DISC, CssValue.CIRCLE, CssValue.SQUARE, CssValue.DECIMAL,
        CssValue.DECIMAL_LEADING_ZERO, CssValue.LOWER_ROMAN, CssValue.UPPER_ROMAN, CssValue.LOWER_GREEK,
        CssValue.LOWER_LATIN, CssValue.UPPER_LATIN, CssValue.ARMENIAN, CssValue.GEORGIAN,
        CssValue.LOWER_ALPHA, CssValue.UPPER_ALPHA, CssValue.NONE);
  }
}
