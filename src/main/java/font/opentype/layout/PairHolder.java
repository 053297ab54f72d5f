package font.opentype.layout;

/**
 * A reader of one CFF structure: the stream it reads from and the font it fills.
 */
public class PairHolder {
   public FontStreamReader input;
   public GlyphRenderer context;

   /**
    * The constructor takes the font before the stream, the reverse of the field order.
    */
   public PairHolder(GlyphRenderer context, FontStreamReader input) {
      this.input = input;
      this.context = context;
   }
}
