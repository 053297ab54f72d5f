/*
 * Every open call looks up the provider's current fontName, read under the shared lock, at the
 * requested size through the registry's fallback lookup.
 */
package app.layout;

import app.codec2.FontFace;
import app.codec2.FontRegistry;

public class TextStyleProvider extends Gate {

  public String fontName = "Times New Roman";

  public TextStyleProvider(Object lock) {
    super(lock);
  }

  @Override
  public final FontFace open(String name, int fontSize, FileRecord styleSheet,
      FontRegistry fontRegistry) {
    String fontName;
    synchronized (lock) {
      fontName = this.fontName;
    }
    return fontRegistry.findFontWithFallback(fontName, fontSize);
  }
}
