/*
 * Fills a caller-supplied byte array by reading pixels from the data source with a TileCursor and
 * writing them through a subclass-built BlockVisitor into a ByteStream that starts at dataOffset.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.tile.BlockVisitor;
import app.tile.ByteStream;
import app.tile.TileCursor;
import gfx.bitmap.LockRequest;

public abstract class ByteArrayPixelLoader extends ImageConverterBase {

    // provide function to build pixel writer
    public abstract BlockVisitor createPixelWriter();

    @Override
    public void fillBuffer(byte[] output) {
        TileCursor reader = new TileCursor(leftOffset, width,
                height,
                depth,
                getDataSource());
        ByteStream writer = new ByteStream(height, dataOffset, output);
        int size = height;
        int length = depth;

        BlockVisitor visitor = createPixelWriter();
        // The outer loop runs depth rows and the inner loop makes height visits per row. After
        // each row the cursor advances readPos by writePos and the output skips to its next row.
        for (int y = 0; y < length; y++) {
            for (int x = 0; x < size; x++) {
                visitor.visit(reader, writer);
            }
            reader.readPos += reader.writePos;
            writer.skipRow();
        }
    }

    public ByteArrayPixelLoader(RasterImage info, LockRequest frame) {
        super(info, frame);
    }
}
