package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.ColorPalettes;
import app.tile.ByteStream;
import app.tile.NibbleStream;
import gfx.bitmap.LockRequest;

/**
 * Reads a region as 4-bit indices into the 16-colour palette, two pixels a byte, high nibble first.
 */
public class Indexed4Reader extends ImageConverterBase {
    public Indexed4Reader(RasterImage source, LockRequest lockRequest) {
        super(source, lockRequest);
    }

    /** The palette entry nearest to the colour. */
    @Override
    public int mapIndex(int argb) {
        int best = 0;
        long bestDistance = Long.MAX_VALUE;
        for (int i = 0; i < ColorPalettes.palette16.length; i++) {
            int c = ColorPalettes.palette16[i];
            long dr = ((c >> 16) & 0xFF) - ((argb >> 16) & 0xFF);
            long dg = ((c >> 8) & 0xFF) - ((argb >> 8) & 0xFF);
            long db = (c & 0xFF) - (argb & 0xFF);
            long distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    @Override
    public void writePixel(int index, ByteStream stream) {
        stream.writeByte((byte) index);
    }

    @Override
    public ByteStream createPixelStream(byte[] data) {
        return new NibbleStream(height, dataOffset, data);
    }

    /** Copies whole rows of an already 4-bit source; the region starts on a byte. */
    @Override
    public void fillBuffer(byte[] dest) {
        byte[] pixels = getPixelData();
        int sourceRow = (source.getWidth() + 1) / 2;
        int rowLength = (height + 1) / 2;
        int sourcePos = width * sourceRow + leftOffset / 2;
        int destPos = 0;
        for (int row = 0; row < depth; row++) {
            System.arraycopy(pixels, sourcePos, dest, destPos, rowLength);
            sourcePos += sourceRow;
            destPos += dataOffset + rowLength;
        }
    }
}
