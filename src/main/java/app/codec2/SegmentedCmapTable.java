package app.codec2;

/**
 * A format 12 'cmap' subtable: the mappings as groups of consecutive codes with consecutive
 * glyphs.
 */
public final class SegmentedCmapTable extends TagSupport {
    public SegmentedCmapTable(int platformId, int encodingId, GlyphList<Integer> entries, int language) {
        super(platformId, encodingId, language, entries);
    }

    @Override
    public final void write(CharStringWriter writer) throws Exception {
        // groups of [startCode, endCode, startGlyph]
        java.util.ArrayList<int[]> groups = new java.util.ArrayList<>();
        for (int i = 0; i < this.entries.size; i++) {
            int code = this.entries.keyAt(i);
            int glyph = this.entries.valueAt(i);
            int[] last = groups.isEmpty() ? null : groups.get(groups.size() - 1);
            if (last != null && last[1] + 1 == code && last[2] + (code - last[0]) == glyph) {
                last[1] = code;
            } else {
                groups.add(new int[] {code, code, glyph});
            }
        }
        writer.writeShort(12);
        writer.writeShort(0);
        writer.writeInt(16 + 12 * groups.size());
        writer.writeInt(this.language);
        writer.writeInt(groups.size());
        for (int[] group : groups) {
            writer.writeInt(group[0]);
            writer.writeInt(group[1]);
            writer.writeInt(group[2]);
        }
    }
}
