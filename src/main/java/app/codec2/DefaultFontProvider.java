/*
 * Serves one font, loaded once per instance, for every lookup: loadFont and findFont return it
 * whatever name or style is asked for, and createMetrics pairs it with the requested size and
 * style, ignoring the name.
 */
package app.codec2;

public final class DefaultFontProvider implements FontFactory {
  public static DefaultFontProvider INSTANCE = new DefaultFontProvider();
  public FontFace font;

  public DefaultFontProvider() {
    super();
    this.font = FontHelper.loadFanwoodFont();
  }

  @Override
  public final FontFace deriveFont(FontFace font, int style, boolean flag) {
    return null;
  }

  @Override
  public final FontFace loadFont(String name, int style) {
    return this.font;
  }

  @Override
  public final TextMeasurer createMetrics(String name, float size, int style) {
    return new TextMeasurer(size, style, this.font);
  }

  @Override
  public final FontFace findFont(String name, int style) {
    return this.font;
  }
}
