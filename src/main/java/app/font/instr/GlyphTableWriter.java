/*
 * Serializes one font face as a single length-prefixed tag. The tag holds a flag byte and a name,
 * a glyph offset table, the glyph shapes, then code, metric, advance and bounds tables. Offsets
 * and the total length are unknown until the shapes are written, so zero placeholders go out first
 * and are patched by seeking back, after which the stream returns to its end.
 */
package app.font.instr;

import app.engine.core.internal.document.Tasks;
import font.tables2.CmapEntry;
import font.tables2.FontFace;
import font.tables2.GlyphMap;
import font.tables2.GlyphState;
import app.render.path.PathGroup;
import app.text.StringUtils;

public class GlyphTableWriter extends WriterBase {
   public final void writeGlyphTable(FontFace font) {
      DocumentWriter context = this.context;
      long tableStart = context.stream.output.getBaseStream().position();
      // room for the tag header, patched once the table length is known
      byte[] header = new byte[6];
      context.stream.output.outStream.write(header, 0, 6);
      // Resource id that the document context assigns to this font.
      context.stream.writeShort(context.getResourceId(font));
      // The eight flags fill exactly one byte, and the last one requests byte alignment so the
      // following bytes start on a boundary.
      context.stream.writeFlag(true, false);
      context.stream.writeFlag(false, false);
      context.stream.writeFlag(true, false);
      context.stream.writeFlag(false, false);
      context.stream.writeFlag(true, false);
      context.stream.writeFlag(true, false);
      context.stream.writeFlag(false, false);
      context.stream.writeFlag(false, true);
      context.stream.writeByte(0);
      // The name gets the "_AW" suffix and is written as a length byte followed by the low byte of
      // each char, so it must stay under 256 chars.
      String fontName = StringUtils.concatStrings(font.styleName, "_AW");
      context.stream.writeByte((int)((byte)fontName.length() & 255));

      for(int i = 0; i < fontName.length(); ++i) {
         context.stream.writeByte((int)((byte)fontName.charAt(i) & 255));
      }

      GlyphTable table = context.getTextRun(font);
      context.stream.writeShort((short)table.sortedGlyphs().length);
      // Marks the start of the offset table; every glyph offset and the code-table offset below
      // are relative to this position.
      long indexPos = context.stream.output.getBaseStream().position();
      int glyphCount = table.sortedGlyphs().length;
      int[] offsets = new int[glyphCount];

      for(int i = 0; i < glyphCount; ++i) {
         context.stream.output.writeInt32(0);
      }

      // Placeholder for the offset from indexPos to the code table that follows the shapes.
      long sizePos = context.stream.output.getBaseStream().position();
      context.stream.output.writeInt32(0);
      TransformWriter writer = new TransformWriter(context);

      for(int i = 0; i < table.sortedGlyphs().length; ++i) {
         offsets[i] = (int)(context.stream.output.getBaseStream().position() - indexPos);
         int glyphId = table.sortedGlyphs()[i];
         // a space gets an empty shape
         if (glyphId != 32) {
            GlyphState glyph = table.cache.get(table.charMap.getGlyphIndex(glyphId));
            // Each shape starts with two 4-bit counts, 1 and 0, and is wrapped by writeBorder and
            // writeClip; the contour tracer writes the outline in between.
            context.stream.writeUnsigned(1, 4, false);
            context.stream.writeUnsigned(0, 4, false);
            writer.writeBorder();
            PathGroup.fromContour(glyph).acceptWithContext(new ContourTracer(writer), Tasks.NO_OP_TASK);
            writer.writeClip();
         } else {
            context.stream.writeUnsigned(1, 4, false);
            context.stream.writeUnsigned(0, 4, false);
            writer.writeBorder();
            writer.writeClip();
         }
      }

      // The code-table offset is the distance from indexPos to here. For two glyphs whose shapes
      // end 60 bytes past indexPos it is 60, which includes the 12 bytes of offsets and
      // placeholder.
      int entrySize = (int)(context.stream.output.getBaseStream().position() - indexPos);
      context.stream.output.getBaseStream().setPosition(sizePos);
      context.stream.output.writeInt32(entrySize);
      context.stream.output.getBaseStream().setPosition(indexPos);

      for(int i = 0; i < glyphCount; ++i) {
         context.stream.output.writeInt32(offsets[i]);
      }

      context.stream.output.getBaseStream().seek(0L, 2);

      // Code table: the sorted glyph codes, in the same order as the shapes.
      for(int i = 0; i < table.sortedGlyphs().length; ++i) {
         context.stream.writeShort((short)table.sortedGlyphs()[i]);
      }

      // Metrics are scaled with the factor argument 1024 and then written as shorts.
      context.stream.writeShort(table.scaleUnits(table.font.ascent, 1024.0F));
      context.stream.writeShort(table.scaleUnits(table.font.descent, 1024.0F));
      context.stream.writeShort(table.scaleUnits(table.font.descent, 1024.0F));

      for(int i = 0; i < table.sortedGlyphs().length; ++i) {
         int unicode = table.sortedGlyphs()[i];
         GlyphMap glyphMap = table.font.glyphMap;
         // Codes the map cannot resolve fall back to the default glyph's advance width.
         CmapEntry g = glyphMap.getOrCreateGlyph(unicode);
         if (g == null) {
            g = glyphMap.getDefaultGlyph();
         }

         short scaled = table.scaleUnits(g.advanceWidth, 1024.0F);
         context.stream.writeShort(scaled);
      }

      // One all-zero bounds rectangle per glyph, followed by a zero count.
      for(int i = 0; i < table.sortedGlyphs().length; ++i) {
         context.stream.writeQuad(0, 0, 0, 0);
      }

      context.stream.writeShort(0);
      context.stream.output.getBaseStream().seek(0L, 2);
      long endPos = context.stream.output.getBaseStream().position();
      // The length excludes the 6 reserved header bytes, and writeSizedValue then fills exactly
      // those 6 bytes with tag 75 and this length.
      int tableLength = (int)(endPos - tableStart - 6L);
      context.stream.output.seek((int)tableStart, 0);
      context.stream.writeSizedValue(75, tableLength);
      context.stream.output.seek(0, 2);
   }

   public GlyphTableWriter(DocumentWriter context) {
      super(context);
   }
}
