package app.codec2;

import app.chart2.ByteUtil;

/** Opens the wrapped byte array, reading two values from it to
 *  build the resulting tile. */
public final class ByteBlockReader extends StreamSource3 {

    public ByteBlockReader(byte[] data) {
        super(data);
    }

    @Override
    public final PathNode open() throws Exception {
        RasterImage reader = new RasterImage(data);
        long combined;
        try {
            // The offset is read before the length, in the order the two values are stored.
            long pos = reader.readOffset();
            long len = reader.readLength();
            combined = ByteUtil.combine(pos, len);
        } finally {
            // The reader is released even when a read throws.
            reader.release();
        }
        return new GeometryTile(0L, combined, data);
    }
}
