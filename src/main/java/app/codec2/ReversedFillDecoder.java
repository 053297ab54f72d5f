package app.codec2;

/** Reads an uncompressed strip whose bytes hold their pixels lowest bit first (fill order 2). */
public final class ReversedFillDecoder extends Decompressor {
    @Override
    public void decode(byte[] data, int offset, int width, int rowStride) throws Exception {
        super.decode(data, offset, width, rowStride);
        for (int i = offset; i < data.length; i++) data[i] = (byte) (Integer.reverse(data[i]) >>> 24);
    }
}
