package app.layout;

public final class MathFenceGlyphs extends DefaultProperties3 {
   @Override
   public final int getKind() {
      return 6;
   }

   /**
    * The flag is true when the glyph differs from the slot's usual one: '(' here, ')' and
    * character 9474 below.
    */
   public final void addOpenParen(char glyph) {
      this.addGlyph(15180, glyph, glyph != '(');
   }

   public final void addCloseParen(char glyph) {
      this.addGlyph(15190, glyph, glyph != ')');
   }

   public final void addSquareBracket(char glyph) {
      this.addGlyph(15200, glyph, glyph != 9474);
   }

   /**
    * A glyph that differs from the slot's usual one is stored under the key; the usual glyph
    * leaves the key to the defaults.
    */
   private void addGlyph(int key, char glyph, boolean differs) {
      if (differs) {
         this.setAttribute(key, glyph);
      } else {
         this.removeAttribute(key);
      }
   }
}
