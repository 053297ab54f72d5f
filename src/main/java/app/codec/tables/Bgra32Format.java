/*
 * Moves 32-bit pixels between packed ints and four-byte groups, and through a block writer
 * reorders the first three channels.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.tile.BlockVisitor;
import app.tile.ByteStream;
import app.tile.TileCursor;
import gfx.bitmap.LockRequest;

public class Bgra32Format extends ByteArrayPixelLoader {
    public Bgra32Format(RasterImage sourceImage, LockRequest lockRequest2) {
        super(sourceImage, lockRequest2);
    }

    @Override
    public void writePixel(int pixel, ByteStream input) {
        // Bytes go out from bit 0 upward, so 0x80112233 writes 0x33, 0x22, 0x11, 0x80.
        byte red = (byte) (pixel & 0xFF);
        byte green = (byte) ((pixel >> 8) & 0xFF);
        byte blue = (byte) ((pixel >> 16) & 0xFF);
        byte alpha = (byte) ((pixel >> 24) & 0xFF);

        input.writeByte(red);
        input.writeByte(green);
        input.writeByte(blue);
        input.writeByte(alpha);
    }

    @Override
    public int mapIndex(int level) {
        return level;
    }

    /** Copies each pixel of the bitmap buffer (red, green, blue, alpha) out as blue, green, red, alpha. */
    @Override
    public BlockVisitor createPixelWriter() {
        return new BlockVisitor() {
            @Override
            public void visit(TileCursor tileCursor, ByteStream output) {
                // Four values are taken per pixel, and only the first and third swap places on
                // output.
                int red = tileCursor.readNext();
                int green = tileCursor.readNext();
                int blue = tileCursor.readNext();
                int alpha = tileCursor.readNext();
                output.writeByte((byte) blue);
                output.writeByte((byte) green);
                output.writeByte((byte) red);
                output.writeByte((byte) alpha);
            }
        };
    }
}
