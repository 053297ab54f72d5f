/*
 * Base for formats whose block writer turns four values per pixel into four little-endian 16-bit
 * pairs.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.tile.BlockVisitor;
import app.tile.ByteStream;
import app.tile.TileCursor;
import gfx.bitmap.LockRequest;

public abstract class Packed16Format extends PaletteCodecBase {
    public Packed16Format(RasterImage drawingGroup, LockRequest lockRequest2) {
        super(drawingGroup, lockRequest2);
    }


    @Override
    public BlockVisitor createPixelWriter() {
        return new BlockVisitor() {
            @Override
            public void visit(TileCursor tileCursor, ByteStream output) {
                // The first value read is written third, the second stays second, the third goes
                // first and the fourth last.
                int g = tileCursor.readNext();
                int gamma = tileCursor.readNext();
                int alpha = tileCursor.readNext();
                int blue = tileCursor.readNext();
                // Each value gives its low byte then its next byte; bits above 16 are dropped.
                output.writeByte((byte) (alpha & 0xFF));
                output.writeByte((byte) ((alpha >> 8) & 0xFF));
                output.writeByte((byte) (gamma & 0xFF));
                output.writeByte((byte) ((gamma >> 8) & 0xFF));
                output.writeByte((byte) (g & 0xFF));
                output.writeByte((byte) ((g >> 8) & 0xFF));
                output.writeByte((byte) (blue & 0xFF));
                output.writeByte((byte) ((blue >> 8) & 0xFF));
            }
        };
    }

}
