package app.codec2;

/**
 * A font's character map ('cmap'): the code to glyph mappings and the subtables they are written
 * as.
 */
public abstract class FilterGroup {
    public GlyphList<Integer> mappings;
    public int language;

    protected FilterGroup(GlyphList<Integer> mappings, int language) {
        this.mappings = mappings;
        this.language = language;
    }

    public abstract boolean isSymbolEncoding();

    public abstract TagSupport[] toSegments();

    public final byte[] toBytes() throws Exception {
        TagSupport[] subtables = this.toSegments();
        byte[][] data = new byte[subtables.length][];
        for (int i = 0; i < subtables.length; i++) {
            ByteBuffer2 buffer = new ByteBuffer2(0);
            subtables[i].write(new CharStringWriter(buffer));
            data[i] = buffer.toByteArray();
        }
        ByteBuffer2 out = new ByteBuffer2(0);
        CharStringWriter writer = new CharStringWriter(out);
        writer.writeShort(0);
        writer.writeShort(subtables.length);
        int offset = 4 + 8 * subtables.length;
        for (int i = 0; i < subtables.length; i++) {
            writer.writeShort(subtables[i].platformId);
            writer.writeShort(subtables[i].encodingId);
            writer.writeInt(offset);
            offset += data[i].length;
        }
        for (byte[] bytes : data) {
            writer.writeBytes(bytes);
        }
        return out.toByteArray();
    }

    public static CmapEncodingRecord findSubtable(CmapEncodingRecord[] records, int encodingId, int format) {
        for (CmapEncodingRecord record : records) {
            if (record.platformId == 3 && record.encodingId == encodingId && record.format == format) {
                return record;
            }
        }
        return null;
    }

    public static CmapEncodingRecord findEncodingRecord(CmapEncodingRecord[] records, int platformId, int encodingId) {
        for (CmapEncodingRecord record : records) {
            if (record.platformId == platformId && record.encodingId == encodingId) {
                return record;
            }
        }
        return null;
    }
}
