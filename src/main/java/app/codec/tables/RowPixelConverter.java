/*
 * Performs the same-format conversion by copying pixels row by row from the data source into a
 * stream over the bitmap's own source bytes, with mapPixel left as identity.
 */
package app.codec.tables;

import app.drawing3.RasterImage;
import app.image.model.BitmapInfo;
import app.tile.BlockVisitor;
import app.tile.ByteStream;
import app.tile.TileCursor;
import gfx.bitmap.LockRequest;

/*
 * Copies pixel data row by row through a per-pixel visitor
 * */
public abstract class RowPixelConverter extends ImageConversionTask {

    public abstract BlockVisitor createPixelWriter();

    @Override
    public int mapPixel(int argb) {
        return argb;
    }


    @Override
    public void convertSameFormat() {
        TileCursor tx = new TileCursor(leftOffset,
                width,
                height,
                depth,
                getDataSource());
        ByteStream out = createPixelStream(sourceBytes());

        int size = height;
        int length = depth;

        BlockVisitor visitor = createPixelWriter();
        // Runs depth rows of height visits each. After a row, readPos advances by writePos and the
        // stream skips to its next row.
        for (int y = 0; y < length; y++) {
            for (int x = 0; x < size; x++) {
                visitor.visit(tx, out);
            }
            tx.readPos += tx.writePos;
            out.skipRow();
        }
    }


    public RowPixelConverter(RasterImage image, LockRequest info, BitmapInfo frame) {
        super(image, info, frame);
    }

}
