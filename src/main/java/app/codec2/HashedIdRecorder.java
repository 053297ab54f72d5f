/*
 * Decodes the bytes with the hasher and maps the text's first code point to the offset, keeping
 * the earliest offset recorded for each code point.
 */
package app.codec2;

public final class HashedIdRecorder {
    public static void record(byte[] bytes, int offset, GlyphList<Integer> ids, ByteHasher hasher) {
        String text = hasher.decode(bytes);
        if (text == null || text.isEmpty())
            return;
        int id = text.codePointAt(0);
        if (!ids.containsKey(id))
            ids.put(id, offset);
    }

    private HashedIdRecorder() {
    }
}
