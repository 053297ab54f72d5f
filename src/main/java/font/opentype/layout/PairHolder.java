package font.opentype.layout;

public class PairHolder {
   public FontStreamReader first;
   public GlyphRenderer second;

   /**
    * The constructor takes second before first, the reverse of the field order.
    */
   public PairHolder(GlyphRenderer second, FontStreamReader first) {
      this.first = first;
      this.second = second;
   }
}
