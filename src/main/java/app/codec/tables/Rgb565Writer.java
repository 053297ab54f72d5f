/*
 * Supplies ByteArrayPixelLoader subclasses with two-byte writers. writePixel emits bits 0-7, then
 * bits 8-15, of the given value.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.tile.BlockVisitor;
import app.tile.ByteStream;
import app.tile.TileCursor;
import gfx.bitmap.LockRequest;

/**
 * Writes 16-bit pixels as little-endian byte pairs.
 */
public abstract class Rgb565Writer extends ByteArrayPixelLoader {
    @Override
    public void writePixel(int argb, ByteStream out) {
        out.writeByte((byte) (argb >> 0 & 0xFF));
        out.writeByte((byte) (argb >> 8 & 0xFF));

    }

    @Override
    public BlockVisitor createPixelWriter() {
        return new BlockVisitor() {
            @Override
            public void visit(TileCursor tx, ByteStream out) {
                // Only the low 16 bits of the value read survive the cast, so 0x12345 is written
                // as 0x45, then 0x23.
                short c = (short) tx.readNext();
                out.writeByte((byte) (c >> 0 & 0xFF));
                out.writeByte((byte) (c >> 8 & 0xFF));
            }
        };
    }

    public Rgb565Writer(RasterImage info, LockRequest frame) {
        super(info, frame);
    }
}
