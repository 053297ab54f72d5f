package app.codec2;

public final class HashedIdRecorder extends TagSupport {
    public static void record(byte[] bytes, int offset, GlyphList<Integer> ids, ByteHasher hasher) {
        int id = StreamUtil.readInt(hasher.hash(bytes), 0);
        if (!ids.containsKey(id))
            ids.put(id, offset);
    }

    protected HashedIdRecorder() {
        super(0, 0, 0, null);
    }
}
