/*
 * Emits glyph drawing commands through a shared SessionContext. writeGlyph first sets the brush,
 * then writes the position, the codepoints and any advances, each followed by its opcode byte. It
 * ends with one trailing byte for unfilled text or three for filled text. writeGlyphs splits a
 * text run into one writeGlyph call per code point, placing each glyph at the run origin shifted
 * right by the accumulated advances and mapped through the run's transform.
 */
package app.codec2;

public final class GlyphWriter
{
   public SessionContext context;

   public  GlyphWriter(SessionContext context)
   {
      this.context  = context;
   }

   public final void writeGlyph(
   long     position,
   short[]  codepoints,
   short[]  advances,
   boolean  filled,
   Color2   color) throws Exception
   {
      context.
      brushWriter.writeBrush(
         new ValueExpression(color), filled
      );

      if (filled)
      {
         context.
         brushWriter.setFillMode(false);
      }

      context.owner.writePoint(position);
      context.owner.writeOpcode((byte)0x4C);
      context.owner.output.writeByte((byte)0x6B);
      context.owner.writeShortArray(codepoints);
      context.owner.writeOpcode((byte)0xAB);

      // Advances are written only when non-null and non-empty. writeGlyphs always passes null
      // here, so its per-glyph calls write none.
      if (null != advances && 0 < advances.length)
      {
         context.owner.writeShortArray(advances);
         context.owner.writeOpcode((byte)0xAF);
      }

      if (!filled)
      {
         context.owner.output.writeByte((byte)0xA8);
      }
      else
      {
         context.owner.output.writeByte((byte)0xA9);
         context.owner.output.writeByte((byte)0x84);

         context.owner.output.writeByte((byte)0x86);
      }
   }

   public final void writeGlyphs(
   TextRun2 textRun,
   short[]  codepoints,
   short[]  advances,
   boolean  filled,
   Color2   color) throws Exception
   {
      float  advance = 0;

      CharSource source =
         new CharSource(textRun.text);

      // Preconditions: codepoints needs one entry per code point in the text, and advances needs
      // at least one fewer.
      for (int n = 0;; ++n)
      {
         if (!source.hasNext())
         {
            break;
         }

         // Only advances the iterator; the loop counter n, not the code point value, selects the
         // entries.
         source.nextCodePoint();

         // The first glyph sits at the run origin, and glyph n is shifted by the sum of advances
         // 0..n-1 read as unsigned 16-bit values. For example, advances {500, 600} put the third
         // glyph 1100 units right.
         advance += n == 0 ? 0.0f : (advances[n - 1] & 0xFFFF);

         // x comes from the float bits in the low 32 bits of positionBits, and y comes from
         // ChartElement.getY.
         long textOrigin = textRun.transform.transformPoint(
            
            FontUtils.packPoint(
               Float.intBitsToFloat((int)textRun.positionBits) + advance,
               ChartElement.getY(textRun.positionBits)
            )
         );

         this.writeGlyph(textOrigin,
            new short[] {codepoints[n]}, null, filled, color
         );
      }
   }
}
