/*
 * Writes packed pixels as three encoded color channels followed by alpha scaled into a 16-bit
 * little-endian pair.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.tile.ByteStream;
import gfx.bitmap.LockRequest;

public class Rgba32PackedFormat extends Packed16Format {
    public Rgba32PackedFormat(RasterImage drawingGroup, LockRequest lockRequest2) {
        super(drawingGroup, lockRequest2);
    }

    @Override
    public void writePixel(int pixel, ByteStream output) {
        byte red = (byte) (pixel & 0xFF);
        byte green = (byte) ((pixel >> 8) & 0xFF);
        byte blue = (byte) ((pixel >> 16) & 0xFF);
        byte alpha = (byte) ((pixel >> 24) & 0xFF);

        // Channels go out from bits 0-7 upward, each as the bytes encodeIndex returns.
        writeEncoded(output, red);
        writeEncoded(output, green);
        writeEncoded(output, blue);

        // For example, alpha 255 gives 8160, which becomes low byte 224 and high byte 31.
        int alphaBits16 = (alpha & 0xFF) << 5;
        byte lowByte = (byte) (alphaBits16 & 0xFF);
        byte highByte = (byte) ((alphaBits16 >> 8) & 0xFF);

        output.writeByte(lowByte);
        output.writeByte(highByte);
    }

    public final void writeEncoded(ByteStream stream, byte value) {
        // Every byte of the encoded result is written, in order.
        for (byte b : encodeIndex(value)) {
            stream.writeByte(b);
        }
    }
}
