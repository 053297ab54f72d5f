/*
 * Writes one text run as a type-11 record. The record holds a reserved header, the id, the bounds
 * and an origin translation, then a bit-packed list of glyph positions and advances, and is
 * finished by patching the header. Glyph positions come from searching the font's
 * GlyphTable.sortedGlyphs for each code point. Advances come from the font's glyph map, scaled to
 * the run's point size.
 */
package app.font.instr;

import app.graphics.Matrix2;
import app.render.path.Sheet;
import app.text.ShapeRenderUtil;
import app.units.Units;
import font.tables2.CmapEntry;
import font.tables2.FontFace;
import font.tables2.GlyphMap;

public class TextRunWriter extends WriterBase {

	public final void writeText(Sheet text, short id) {
		
		DocumentWriter p = context;
		
		long len = p.stream.output.position().value();
		// reserve room for the record header, filled in at the end
		p.stream.output.buffer.write(new byte[6], 0, 6);
		
		context.stream.output.ID(id);
		
		{
			// Bounds are written as left, right, top, bottom, each converted with Units.toUnits.
			context.stream.writeQuad(Units.toUnits(text.getBounds().left), Units.toUnits(text.getBounds().getRight()), Units.toUnits(text.getBounds().top), Units.toUnits(text.getBounds().getBottom()));
		}
		
		{
			Matrix2 base = new Matrix2();
			base.setTranslation(Units.toUnits(text.origin.getX()), Units.toUnits(text.origin.getY()), 0);
			
			context.stream.writeMatrix(base);
		}
		
		{
			// Arrays are sized by char count, but a surrogate pair fills one slot, so only the
			// first count entries are written.
			int[] glyphIndices = new int[text.text.length()];
			int[] advances = new int[text.text.length()];
			
			FontFace descriptor = text.textStyle.face;
			
			GlyphTable glyphTable = context.getTextRun(descriptor);
			
			int cycle = 0;
			int count = 0;
			while (cycle < text.text.length()) {
				boolean highSurrogate = ShapeRenderUtil.isHighSurrogate(text.text.charAt(cycle));
				int codePoint = text.text.charAt(cycle);
				// A high surrogate merges with the next char only if one exists; otherwise it is
				// looked up as itself.
				if ((cycle < text.text.length() - 1) && highSurrogate) {
					codePoint = ShapeRenderUtil.toCodePoint(text.text.charAt(cycle), text.text.charAt(cycle + 1));
				}
				// A code point missing from the table falls back to the last position.
				int gIndex = glyphTable.sortedGlyphs().length - 1;
				{
					{
						int g = 0;
						while (g < glyphTable.sortedGlyphs().length) {
							
							if (glyphTable.sortedGlyphs()[g] == codePoint) {
								gIndex = g;
								break;
							}
							g++;
						}
					}
				}

				glyphIndices[count] = gIndex;
				
				{
					{

						float size = text.textStyle.size;
						
						GlyphMap font = glyphTable.font.glyphMap;
						CmapEntry gdi_glyph = font.getOrCreateGlyph(codePoint);
						
						// Falls back to the default glyph when the map has none for this code
						// point.
						if (gdi_glyph == null) {
							gdi_glyph = font.getDefaultGlyph();
						}
						
						advances[count] = glyphTable.scaleUnits(gdi_glyph.advanceWidth, size);
					}
				}
				
				if (highSurrogate) {
					{
						cycle++;
					}
				}

				count++;
				cycle++;
			}
			
			int bitsIdx;
			int bitsAdv;
			
			bitsIdx = GeometryBuilder.bitsNeeded(glyphIndices);
			bitsAdv = GeometryBuilder.bitsNeeded(advances);
			
			// The two bit widths come first so a reader can unpack the index and advance pairs.
			context.stream.writeByte((byte) bitsIdx & 0xff);
			context.stream.writeByte((byte) bitsAdv & 0xff);
			context.stream.writeUnsigned(1, 1, false);
			context.stream.writeUnsigned(0, 3, false);
			context.stream.writeUnsigned(1, 1, false);
			context.stream.writeUnsigned(1, 1, false);
			context.stream.writeUnsigned(0, 1, false);
			context.stream.writeUnsigned(0, 1, false);
			context.stream.writeShort(context.getResourceId(descriptor));
			context.stream.writeColor(text.color);
			context.stream.writeShort((short) Units.toUnits(text.textStyle.size));
			// The count goes in one byte, so values above 255 keep only their low eight bits, e.g.
			// 300 becomes 44.
			context.stream.writeByte((byte) count & 0xff);
			
			{
				int gi = 0;
				while (gi < count) {
					
					{
						{
							context.stream.writeUnsigned(glyphIndices[gi], bitsIdx, false);
							context.stream.writeSigned(advances[gi], bitsAdv, false);
						}
					}

					gi++;
				}
			}
			
			{
				// Eight zero bits end the list, and flushBits pads to a byte boundary before the
				// size is taken.
				context.stream.writeUnsigned(0, 8, false);
				context.stream.flushBits();
			}
		}
		
		final int command = 11;
		final int size = (int) (p.stream.output.position().value() - len - 6);

		p.stream.output.seek((int) len, 0);
		p.stream.writeSizedValue(command, size);
		p.stream.output.seek(0, 2);
	}
	
	public TextRunWriter(DocumentWriter doc) {
		super(doc);
	}
}
