package app.layout;

import app.codec2.TextCodec;
import app.codec2.Outline;

public class TextShading {
   public boolean enabled;
   public TextCodec fillSource;
   public boolean outlined;
   public Outline outlineSource;
   public int alpha;

   /**
    * Alpha starts fully opaque at 255; the flags start false.
    */
   public TextShading() {
      this.alpha = 255;
   }
}
