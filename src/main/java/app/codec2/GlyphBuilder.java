/*
 * Draws a text run as glyph bitmaps. A first pass collects the code points that are not yet in
 * glyphCache. A second pass gathers outlines once from the font's writer and turns each missing
 * glyph into a cached bitmap. A third pass scales each cached bitmap, places it at a running x
 * offset, and renders the whole brush through the visitor. glyphCache is instance state, so glyphs
 * built for one run are reused by later runs in the same font.
 */
package app.codec2;

import app.layout.support.OutlineConverter;
import java.util.Iterator;

public final class GlyphBuilder {
    
    public final StringDictionary glyphCache = new StringDictionary();

    /**
     * Cached name "F" with code 65 gives the key "F_65".
     */
    public static String buildKey(FontFace face, int unicodeIndex) {
        return StringUtils2.format("{0}_{1}", face.getCachedName(), unicodeIndex);
    }

    public final void loadGlyphs(TextRun2 text, ElementVisitor builder) throws Exception {
        final FontFace fontFace = text.font.font;
        final ResolverBase shapeSource = fontFace.createWriter(false, false, false);
        final StringDictionary2 missingIndexes = new StringDictionary2();
        final CharSource chars = new CharSource(text.getDisplayText());
        
        while (chars.hasNext()) {
            final int unicodeIndex = chars.nextChar();
            final String glyphKey = buildKey(fontFace, unicodeIndex);
            if (glyphCache.get(glyphKey) != null) {
                continue;
            }
            // Called for each missing code point before collect, and again at the later lookup to
            // get the index into shapeList.
            shapeSource.resolveIndex(unicodeIndex);
            missingIndexes.insert(glyphKey, unicodeIndex, false);            
        }
        
        // usedSlots minus freeCount is the number of live entries, so shapes are collected only when
        // something is missing.
        if (missingIndexes.usedSlots - missingIndexes.freeCount != 0) {
            IndexedDictionary<SeparatorMarker> shapeList = shapeSource.collect(null);
            // The key collection is created lazily on its first use.
            if (missingIndexes.keys == null) {
                missingIndexes.keys = new StringDictionary2.KeyCollection(missingIndexes);
            }
            Iterator<String> keyIterator = missingIndexes.keys.iterator();
            while (keyIterator.hasNext()) {
                final String key = keyIterator.next();
                final int glyphIndex = shapeSource.resolveIndex(missingIndexes.getValue(key));
                final Bitmap2 bitmap = OutlineConverter.toBitmap(shapeList.get(glyphIndex), true);
                glyphCache.insert(key, bitmap, false);
            }
        }
        
        {
            final Brush textBrush = new Brush();
            final CharSource chars2 = new CharSource(text.getDisplayText());
            float offset = 0;
            while (chars2.hasNext()) {
                final int unicodeIndex = chars2.nextChar();
                // A code point is skipped when it, or the same value less 0xF000, is ignorable;
                // skipped characters still advance the offset below.
                if (!StringUtil.isIgnorable(unicodeIndex) && !StringUtil.isIgnorable(unicodeIndex - 61440)) {                
                    final TextMeasurer font = text.font;
                    final String glyphKey = GlyphBuilder.buildKey(font.font, unicodeIndex);
                    final Object glyphDataObject = glyphCache.get(glyphKey);
                    final Bitmap2 glyphBitmap;
                    if (glyphDataObject != null) {
                        Bitmap2 tmp = (Bitmap2) glyphDataObject;
                        tmp = tmp.duplicate(true);
                        final float emScaleFactor = font.fontSize;                
                        final Matrix2 emObjectToPoint = new Matrix2();
                        // The font size divided by 20480 sets the scale; a size of 12 gives about
                        // 0.000586 on both axes.
                        final float scale = emScaleFactor / 20480F;
                        emObjectToPoint.scale(scale, scale);
                        
                        tmp.transform(emObjectToPoint);
                        glyphBitmap = tmp;
                    } else {
                        glyphBitmap = null;
                    }
                    if (glyphBitmap != null) {
                        // Each glyph gets a fresh matrix translated by the running offset, so
                        // glyphs sit side by side along x.
                        glyphBitmap.transform = new Matrix2();
                        glyphBitmap.transform.translate(offset, 0, 0);
                        glyphBitmap.fill = new ValueExpression(text.fillColor);
                        textBrush.add(glyphBitmap);
                    }
                }
                // The cast keeps only the low 16 bits of the code point when looking up the width.
                offset += text.font.getCharWidth((char) unicodeIndex);
            }
            
            final Matrix2 textMatrix = new Matrix2();
            // The bits of positionBits taken as an int are read as the float x, and
            // ChartElement.getY extracts y.
            textMatrix.setTranslation(Float.intBitsToFloat((int)text.positionBits), ChartElement.getY(text.positionBits));
            textBrush.transform = textMatrix;
            textBrush.render(builder);
        }
    }
}
