/*
 * Writes the body of a character map from the source's resolved items, one mapping line per item.
 * The output is a bfchar block, mapping each code to a hex code or a glyph name, unless the source
 * context is both embedded and vertical. In that case it is a cidchar block mapping each code to a
 * glyph id. The list is converted once, and its length is written as the block's entry count.
 */
package app.codec2;

public final class CMapWriter2 extends CMapWriter {
    public ResolverBase source;

    public CMapWriter2(ResolverBase source) {
        super(false);

        this.source = source;
    }

    @Override
    public final void writeBody(PdfWriter writer) throws Exception {
        RankedItem[] list = ItemConverter.toRankedItems(this.source.resolvedCache);
        // Both flags must be true for the cidchar branch; a source that is embedded but not
        // vertical still takes the bfchar branch.
        boolean embedded = this.source.context.embedded && this.source.context.vertical;

        // Legacy font or not embedded source
        if (!embedded) {
            writer.writeFormat("{0} beginbfchar", NumberFormats.toDecimalString(list.length));

            // Write mapping range
            for (int a = 0; a < list.length; a++) {
                RankedItem entry = list[a];
                String value = null;

                int code = entry.key;

                // Codes up to 255 map to their own hex form on the right side; larger codes map to
                // a glyph name preceded by a slash.
                if (code <= 255) {
                    value = StringUtils2.format("<{0}>", formatCode(code));
                } else {
                    value = StringUtils2.format("/{0}", GlyphNames.nameOf(code));
                }

                writer.writeFormatTwo("<{0}>{1}", formatCode(entry.key), value);
            }

            // End map
            writer.writeLine("endbfchar");
            writer.writeLine("\r\n");
        } else {
            // CID font
            writer.writeFormat("{0} begincidchar", NumberFormats.toDecimalString(list.length));

            for (int a = 0; a < list.length; a++) {
                RankedItem entry = list[a];
                int value = 0;

                int embeddedCode = entry.rank;

                GlyphList<Integer> exact = this.source.context.glyphIds;
                // The glyph id falls back to 0 when the rank is not found in glyphIds.
                value = (exact.indexOf(embeddedCode) >= 0) ? exact.get(embeddedCode) : 0;

                writer.writeFormatTwo("<{0}>{1}", formatCode(entry.key), Integer.toString(value));
            }

            // End map
            writer.writeLine("endcidchar");
            writer.writeLine("\r\n");
        }
    }

    /**
     * Any code up to 255, negatives included, goes through formatHex2; larger codes go through
     * formatCid.
     */
    public static String formatCode(int code) {
        if (code <= 255) {
            return NumberFormats.formatHex2(code);
        } else {
            return CMapWriter.formatCid(code);
        }
    }
}
