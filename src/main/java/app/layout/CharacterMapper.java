/*
 * Builds a table of glyph bitmaps for the distinct code points of a text, each resolved through
 * the measurer's font, optionally mirrored and rotated, and scaled to the measurer's font size.
 * The constructor does all the work and leaves the result in glyphs, keyed by code point.
 */
package app.layout;

import app.codec2.Bitmap2;
import app.codec2.CharSource;
import app.codec2.DisposableList;
import app.codec2.ErrorLogger;
import app.codec2.FontSetup;
import app.codec2.IndexedDictionary;
import app.layout.support.GlyphTransforms;
import app.codec2.Matrix2;
import app.layout.support.OutlineConverter;
import app.codec2.ResolverBase;
import app.codec2.SeparatorMarker;
import app.codec2.TextMeasurer;

public final class CharacterMapper {

    /**
     * Keyed by code point; holds one scaled bitmap per code point of the text that has a collected
     * outline.
     */
    public DisposableList<Bitmap2> glyphs;

    public CharacterMapper(TextMeasurer measurer, String text, boolean mirror, boolean rotate270, ErrorLogger logger) throws Exception {
        FontSetup fontSetup = new FontSetup(measurer);
        if (fontSetup.needsFallback) {
            // the cached table is always null here, so the glyphs are built below
            DisposableList<Bitmap2> cached = null;
            DisposableList<Bitmap2> copy = null;
            glyphs = null;

            if (cached != null) {
                copying:
                {
                    if (mirror || rotate270) {
                        copy = new DisposableList<Bitmap2>(cached.size());
                        int version = cached.version;
                        int slot = -1;
                        while (version == cached.version) {
                            boolean found;
                            while (true) {
                                slot++;
                                if (slot >= cached.count) {
                                    slot = -1;
                                    found = false;
                                    break;
                                }
                                if (cached.hashCodes[slot] >= 0) {
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                break copying;
                            }
                            if (slot == -1) {
                                throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                            }
                            Bitmap2 source = cached.values.get(slot);

                            if (mirror) {
                                source = GlyphTransforms.flip(source, false);
                            }

                            if (rotate270) {
                                source = RangeStreamCopier.copyStream(source);
                            }

                            if (slot == -1) {
                                throw new IllegalStateException("An enumeration should be started before accessing current key or value.");
                            }
                            copy.put(cached.keys[slot], source, false);
                        }
                        throw new IllegalStateException("The dictionary has been changed, the enumeration can not proceed.");
                    }
                }
                glyphs = copy;
            }
        }

        if (glyphs == null) {
            // The writer first resolves the text, after which collect returns the outlines keyed
            // by glyph index and resolvedCache maps code points to those indices.
            ResolverBase mapper = measurer.font.createDefaultWriter(false);
            mapper.resolveTokens(text);
            IndexedDictionary<SeparatorMarker> glyphs = mapper.collect(logger);

            // Capacity is taken from the number of collected outlines, which bounds how many
            // distinct glyphs can be stored.
            this.glyphs = new DisposableList<Bitmap2>(glyphs.count());
            CharSource source = new CharSource(text);

            // Code points already in the table are skipped, so the second "a" in "aa" is not
            // converted again.
            while (source.hasNext()) {
                int pair = source.nextCodePoint();
                if (this.glyphs.containsKey(pair)) {
                    continue;
                }

                int glyphIndex = mapper.resolvedCache.get(pair).intValue();
                // A code point whose glyph index has no collected outline is left out of the table
                // instead of failing.
                if (!glyphs.containsKey(glyphIndex)) {
                    continue;
                }

                Bitmap2 glyph = OutlineConverter.toBitmap(glyphs.get(glyphIndex), true);

                // Mirroring is applied before rotation, and both before scaling, so the transforms
                // act on the unscaled bitmap.
                if (mirror)
                    glyph = GlyphTransforms.flip(glyph, false);

                if (rotate270)
                    glyph = RangeStreamCopier.copyStream(glyph);

                float fontSize = measurer.fontSize;
                Matrix2 m = new Matrix2();
                // The font size is divided by 20480 and both axes are scaled equally; a size of 12
                // gives 12 / 20480 ≈ 0.000586.
                float scaleFactor = fontSize / 20480.0F;
                m.scale(scaleFactor, scaleFactor);
                glyph.transform(m);

                this.glyphs.put(pair, glyph, false);
            }
        }
    }
}
