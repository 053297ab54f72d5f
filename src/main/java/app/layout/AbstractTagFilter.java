/*
 * Media feature with a fixed tag name whose match accepts values of type 2 or values carrying
 * FLAG_MATCH.
 */
package app.layout;

public abstract class AbstractTagFilter extends MediaFeature {
  public AbstractTagFilter(final String tagName) {
    super(tagName, false, null);
  }

  @Override
  public final boolean matches(final CssValue value) {
    return value.type == 2 || value.hasFlag(CssValue.FLAG_MATCH);
  }
}
