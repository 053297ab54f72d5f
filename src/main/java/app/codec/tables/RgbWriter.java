/*
 * Writes pixels in blue, green, red order and drops alpha. writePixel runs each 8-bit channel
 * through encodeIndex and emits whatever bytes it returns. The visitor copies three values from
 * the cursor as six little-endian bytes.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.tile.BlockVisitor;
import app.tile.ByteStream;
import app.tile.TileCursor;
import gfx.bitmap.LockRequest;

public class RgbWriter extends PaletteCodecBase {
    @Override
    public void writePixel(int argb, ByteStream out) {
        byte red = (byte) (argb >> 16 & 255);
        byte green = (byte) (argb >> 8 & 255);

        byte[] blueBytes = encodeIndex((byte) (argb & 255));
        for (byte b2 : blueBytes) {
            out.writeByte(b2);
        }

        byte[] greenBytes = encodeIndex(green);
        for (byte b2 : greenBytes) {
            out.writeByte(b2);
        }

        byte[] redBytes = encodeIndex(red);
        for (byte b2 : redBytes) {
            out.writeByte(b2);
        }
    }


    @Override
    public BlockVisitor createPixelWriter() {
        return new BlockVisitor() {

            @Override
            public void visit(TileCursor tx, ByteStream out) {
                // Values are read as red, green, blue but written blue first. Each keeps only its
                // low 16 bits, so a blue of 0x0102 becomes bytes 0x02, 0x01.
                int r = tx.readNext();
                int g = tx.readNext();
                int b = tx.readNext();
                out.writeByte((byte) (b & 0xFF));
                out.writeByte((byte) (b >> 8 & 0xFF));
                out.writeByte((byte) (g & 0xFF));
                out.writeByte((byte) (g >> 8 & 0xFF));

                out.writeByte((byte) (r & 0xFF));
                out.writeByte((byte) (r >> 8 & 0xFF));
            }
        };
    }

    public RgbWriter(RasterImage info, LockRequest frame) {
        super(info, frame);
    }
}
