/*
 * Defines the ruby-align property with auto as its default. Only the seven keywords tested in
 * matches are accepted; every other value is rejected.
 */
package app.layout;

public final class RubyAlignProperty extends MediaFeature {
   public RubyAlignProperty() {
      super("ruby-align", true, CssValue.AUTO);
   }

   @Override
   public final boolean matches(CssValue value) {
      return value.isKeyword(CssValue.AUTO) || value.isKeyword(CssValue.LEFT) || value.isKeyword(CssValue.CENTER) || value.isKeyword(CssValue.RIGHT) || value.isKeyword(CssValue.DISTRIBUTE_LETTER) || value.isKeyword(CssValue.DISTRIBUTE_SPACE) || value.isKeyword(CssValue.LINE_EDGE);
   }
}
