package app.text.layout;

import app.layout.model.Font;
import f.g.a.mc.draw.FontInfo;

/**
 * A helper class to get the text characteristics for text measuring
 */
public final class TextStyleKey implements Cloneable {
   /**
    * the text to which the style is applied.
    */
   public final String name;

   /**
    * the font settings
    */
   public FontInfo settings;

   /**
    * the font for the key
    */
   public final Font font;

   /**
    * Construct a style
    */
   public TextStyleKey(String name, FontInfo rs, Font font) {
      // TextBlock passes the current span text as name. settings may be null when no font info was
      // found.
      this.name = name;
      this.font = font;
      this.settings = rs;
   }
}
