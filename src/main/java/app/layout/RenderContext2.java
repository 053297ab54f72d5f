/*
 * Wraps a Document2 and a ready flag, hands out the document's settings as the font factory, and
 * keeps one lazily created BoundsCalculator.
 */
package app.layout;

import app.codec2.BoundsCalculator;
import app.codec2.FontFactory2;

public final class RenderContext2 {
   public Document document;
   public BoundsCalculator cache;
   public Document2 base;
   public boolean ready;

   public RenderContext2(Document2 base, boolean ready) {
      this.base = base;
      this.ready = ready;
   }

   public final FontFactory2 getBounds() {
      return this.base.getSettings();
   }

   /** The document's font factory, under the name the math layout calls. */
   public final FontFactory2 getFontFactory() {
      return getBounds();
   }

   /**
    * Created on the first call; later calls return the same instance.
    */
   public final BoundsCalculator getCache() {
      if (this.cache == null) {
         this.cache = new BoundsCalculator();
      }

      return this.cache;
   }
}
