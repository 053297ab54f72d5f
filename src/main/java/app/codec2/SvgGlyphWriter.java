/*
 * Writes the glyphs of one font subset as SVG elements through the exporter's XML writer. Outlines
 * come from the subset's collected glyph list, are converted by OutlineConverter and turned into
 * path data. Plain output writes a missing-glyph element and then glyph elements with unicode and
 * advance attributes, while color output writes path elements whose ids combine the font name and
 * code point.
 */
package app.codec2;

import app.layout.support.OutlineConverter;

public final class SvgGlyphWriter extends WriterBase {
    public XmlWriter writer;

    public SvgGlyphWriter(SvgExporter parameter) {
        super(parameter);
        writer = parameter.format;
    }

    /**
     * Scales the given advance from font units to a 1024-unit em.
     */
    public static int scaleAdvance(int advance, FontFace parameter) {
        // Example: an advance of 1000 in a 2000-unit em gives 512.0 before toTwentieths.
        return ChartElement.toTwentieths(advance * 1024.0F / parameter.unitsPerEm);
    }

    public final void writeGlyphs(ResolverBase ctx, boolean useColor) throws Exception
    {
        FontFace font = ctx.context;
        IndexedDictionary<SeparatorMarker> gm2 = ctx.collect(owner.logger);
        PathDataWriter pathWriter = new PathDataWriter((byte) 0);
        String name2 = owner.buildName(font);

        // Entry 0 of the collected glyphs is written as the missing glyph, and only for plain
        // output.
        if (useColor == false) {
            // Write the missing glyph.
            SeparatorMarker missingGlyph = gm2.get(0);

            writer.startElement("missing-glyph");
            writer.writeAttributeValue("d", pathWriter.buildPath(OutlineConverter.toBitmap(missingGlyph, false), false));
            writer.endElement(false);
        }

        int i = 0;
        // Walks resolvedCache in index order; each entry maps a code point, its key, to the glyph
        // id used to fetch its outline.
        while (i < ctx.resolvedCache.count) {
            int key3 = ctx.resolvedCache.keyAt(i);
            Integer gid = ctx.resolvedCache.valueAt(i);
            SeparatorMarker glyph = gm2.get(gid.intValue());

            if (useColor == true) {
                // Write the path.
                writer.startElement("path");
                writer.writeAttributeValue("id", StringUtils2.format("{0}c{1}", name2, key3));
            }
            else {
                // Write the glyph.
                writer.startElement("glyph");
                writer.writeAttributeValue("unicode", StreamUtil.codePointToString(key3));
                writer.writeAttributeValue("horiz-adv-x", Integer.toString(scaleAdvance(font.glyphMap.lookup(key3).advance, font)));
            }

            // The space character, code point 32, gets a move-only path instead of its outline.
            writer.writeAttributeValue("d", key3 == 32 ? "M0,0" : pathWriter.buildPath(OutlineConverter.toBitmap(glyph, useColor), false));
            writer.endElement(false);

            i++;
        }
    }

}
