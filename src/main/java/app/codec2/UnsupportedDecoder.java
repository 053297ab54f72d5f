/*
 * A BitmapCodec whose encodeRows always throws UnsupportedOperationException, whatever it is
 * given.
 */
package app.codec2;

public final class UnsupportedDecoder extends BitmapCodec {
    @Override
    public final int encodeRows(byte[] pixels, int frameIndex, int pixelBias, int stride, int[] frameValue, int frameStride) throws Exception {
        throw new UnsupportedOperationException();
    }
}
