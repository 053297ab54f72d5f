/*
 * Holds fill and outline settings with on/off flags; alpha starts at 255.
 */
package app.layout;

import app.codec2.TextCodec;
import app.codec2.CompoundFile;

public class TextShading {
   public boolean enabled;
   public TextCodec fillSource;
   public boolean outlined;
   public CompoundFile outlineSource;
   public int alpha;

   public TextShading() {
      this.alpha = 255;
   }
}
