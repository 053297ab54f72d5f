/*
 * Collects the code points a font must cover and orders them. addText registers each one with a
 * FontSubsetter. sortedGlyphs then loads the glyphs once and caches their code points in ascending
 * order, which TextRunWriter searches to find glyph positions.
 */
package app.font.instr;

import app.collections2.LookupMap;
import app.text.ShapeRenderUtil;
import app.text.SystemArray;
import app.units.Units;
import font.tables2.FontFace;
import font.tables2.FontSubsetter;
import font.tables2.GlyphState;

/**
 * Glyph table of a font used by the document.
 */
public class GlyphTable {

	public FontFace font;
	
	public GlyphTable(FontFace fd) {
		
		this.font = fd;
		this.charMap = new FontSubsetter(font, false, false);
	}
	
	public LookupMap<Integer, GlyphState> cache;
	
	public FontSubsetter charMap;
	
	/**
	 * Scales font units to a point size, e.g. 1024 units at 12 points in a 2048-unit em pass 6 to
	 * Units.toUnits, and the result is cast to a short.
	 */
	public final short scaleUnits(int units, float pointSize) {
		return (short) Units.toUnits(units * pointSize / font.unitsPerEm);
	}
	
	public final void addText(String text) {
		
		for (int i = 0; i < text.length(); ++i) {
			
			int glyph = text.charAt(i);
			if (ShapeRenderUtil.isHighSurrogate(text.charAt(i))) {
				// A high surrogate consumes the next char as its low half, so the pair registers
				// as one code point.
				glyph = ShapeRenderUtil.toCodePoint(text.charAt(i), text.charAt(++i));
			}
			charMap.getGlyphIndex(glyph);
		}

	}
	
	public int[] glyphOrder;

	public final int[] sortedGlyphs() {
		
		// Built only on the first call; code points added after it do not appear.
		if (glyphOrder == null) {
			cache = charMap.loadGlyphs();
			glyphOrder = new int[cache.count];
			
			int g = 0;
			while (g < cache.count) {
				// Finds the code point whose cmap entry maps to glyph g.
				glyphOrder[g] = charMap.cmapEntries.keyAt(charMap.cmapEntries.indexOfValue(g));
				g++;
			}
			
			// sort ascending
			for (int a = 0; a < glyphOrder.length; ++a) {
				for (int b = a; b < glyphOrder.length; ++b) {
					if (glyphOrder[b] < glyphOrder[a]) {
						int swap = glyphOrder[a];
						glyphOrder[a] = glyphOrder[b];
						glyphOrder[b] = swap;
					}
				}
			}
			
		}
		
		return glyphOrder;
	}
	
}
