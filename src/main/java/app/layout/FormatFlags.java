/*
 * Holds character flags, six margin or indent levels and two border codes for one formatting
 * state. toBitmask packs the boolean flags and each level's flag bit into one int.
 */
package app.layout;

public final class FormatFlags {
   public boolean bold;
   public boolean italic;
   public boolean underline;
   public boolean strike;
   public boolean caps;
   public boolean shadow;
   public boolean outline;
   public StyleLevel topMargin = new StyleLevel(0, false);
   public StyleLevel bottomMargin = new StyleLevel(0, false);
   public StyleLevel leftMargin = new StyleLevel(0, false);
   public StyleLevel rightMargin = new StyleLevel(0, false);
   public StyleLevel firstIndent = new StyleLevel(0, false);
   public StyleLevel hangingIndent = new StyleLevel(0, false);

   public VariableLengthCode leftBorder;
   public VariableLengthCode rightBorder;

   /**
    * Bit values from high to low: caps 8192, bottom 4096, top 2048, hanging 1024, first indent
    * 512, right 256, left 128, italic 32, bold 16, underline 8, strike 4, shadow 2, outline 1. Bit
    * 64 is never set, and level values other than the flag are ignored. For example, bold and
    * italic alone give 16 | 32 = 48.
    */
   public final int toBitmask() {
      return 0 | (this.caps?8192:0) | (this.bottomMargin.flag?4096:0) | (this.topMargin.flag?2048:0) | (this.hangingIndent.flag?1024:0) | (this.firstIndent.flag?512:0) | (this.rightMargin.flag?256:0) | (this.leftMargin.flag?128:0) | (this.italic?32:0) | (this.bold?16:0) | (this.underline?8:0) | (this.strike?4:0) | (this.shadow?2:0) | (this.outline?1:0);
   }
}
