/*
 * Wraps a metafile image whose size comes from a placeable header and a lazily computed clip
 * layout. getType chooses which of two layout rectangles to read: 2 when geometry is present with
 * a non-empty bounding box, otherwise 1. The size accessors then take layout.second or
 * layout.fourth accordingly, calling ensureLayout first so the cached layout exists.
 * readImageParts walks the record list and reassembles EMF metafiles whose bytes are split across
 * chunk records.
 */
package app.drawing;

import app.collections2.ObjectIterator;
import app.collections2.ResizableArray;
import f.g.b.yf0.drawing2.RectPair;
import f.g.b.yf0.drawing2.ShapeClipper;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.imaging.model.CopyableRecord;
import app.imaging.model.MetafileImage;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import f.g.b.yf0.metafilewriter.RecordWriter;
import f.g.b.yf0.metafilewriter.WmfWriter;
import app.chart2.metafile.records.RecordBase;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.SystemArray;
import app.graphics.imaging.wmf.model.EmfRecord;
import rendering.core.RenderSettings;
import rendering.core.WmfHost;
import rendering.emf.EmfMetafile;
import wmf.model.WmfDibHeader;
import wmf.model.WmfPlaceableHeader;

public class DrawingShape extends MetafileImage {
    public WmfDibHeader style;
    /**
     * Source of the bounding box that getType tests and of the inch value that getScale and
     * getOffset read; when it is null, getType returns 1.
     */
    public WmfPlaceableHeader geometry;

    /**
     * Null until ensureLayout first runs; after that, the computed value is reused unless this
     * public field is reset.
     */
    public RectPair layout = null;

    @Override
    public int getKind() {
        this.ensureLayout();
        // With type 2 the value comes from layout.second, otherwise from layout.fourth; getFlags,
        // getCount and getIndex make the same choice.
        return getType() == 2 ? layout.second.x : layout.fourth.x;
    }

    @Override
    public int getFlags() {
        this.ensureLayout();
        return getType() == 2 ? layout.second.y : layout.fourth.y;
    }

    @Override
    public void render(ByteStream stream) {
        // The writer gets the caller's stream and this shape; if it reports itself closed
        // afterwards, its output stream is closed here when one is set.
        RecordWriter writer = new WmfWriter(stream);
        writer.write(this);
        if (writer.closed) {
            ByteStream output = writer.output;
            if (output != null) {
                output.close();
            }
        }
    }

    @Override
    public int getCount() {
        this.ensureLayout();
        return getType() == 2 ? layout.second.height : layout.fourth.height;
    }

    @Override
    public float getScale() {
        // Type 2 uses the low 16 bits of geometry.inch read as unsigned, so an inch value of 1440
        // gives 1440; type 1 falls back to 72. getOffset returns the same value.
        return getType() == 2 ? (geometry.inch & 0xFFFF) : 72;
    }

    @Override
    public float getOffset() {
        return getType() == 2 ? (geometry.inch & 0xFFFF) : 72;
    }

    @Override
    public int getIndex() {
        this.ensureLayout();
        return getType() == 2 ? layout.second.width : layout.fourth.width;
    }

    /** Returns 2 when a placeable header with non-empty bounds is present, otherwise 1. */
    @Override
    public int getType() {
        // A box with left 0 and right 0 has no width, so even with geometry set the result is 1.
        if (geometry != null &&
                geometry.boundingBox.left != geometry.boundingBox.right &&
                geometry.boundingBox.top != geometry.boundingBox.bottom) {
            return 2;
        }

        return 1;
    }

    @Override
    public IntRectangle getBounds() {
        this.ensureLayout();
        // Always returns layout.fourth, whatever getType returns, unlike the size accessors above.
        return layout.fourth;
    }

    /**
     * Collects the metafiles embedded in the chunk records, joining the data of records that carry it in parts.
     */
    public final EmfMetafile[] readImageParts() {
        byte[] buffer;
        int bufferOffset = 0;
        ResizableArray<EmfMetafile> result = new ResizableArray<EmfMetafile>();
        buffer = null;
        byte[] temp = null;
        int tempOffset = 0;
        ObjectIterator<CopyableRecord> iterator = records.typedIterator();
        // The cast requires typedIterator to return a ResizableArray.Enumerator; any other
        // iterator type throws ClassCastException here.
        ResizableArray.Enumerator<CopyableRecord> enumerator = (ResizableArray.Enumerator<CopyableRecord>) iterator;
        try {
            while (enumerator.hasNext()) {
                RecordBase record = (RecordBase) enumerator.next();

                if (!ObjectConverter.isInstanceOfType(record, EmfRecord.class)) {
                    continue;
                }

                EmfRecord chunk = ObjectConverter.castOrNull(record, EmfRecord.class);

                // Chunks without a trailer carry one piece of a metafile whose total byte count is
                // reserved2, read as an unsigned 32-bit value.
                if (!chunk.hasTrailer) {
                    long expectedLength = chunk.reserved2 & 0xFFFFFFFFL;
                    // The sum is computed in long so it cannot overflow int. A chunk that would
                    // push past the declared total throws IllegalStateException and ends the whole
                    // read.
                    if (bufferOffset + (long) chunk.enhancedMetafileData.length > expectedLength) {
                        throw new IllegalStateException("Chunk data exceeds the declared total length.");
                    }

                    // The buffer grows to exactly the bytes received so far, copying the earlier
                    // pieces on each growth.
                    if (buffer == null) {
                        buffer = new byte[chunk.enhancedMetafileData.length];
                    } else {
                        byte[] grown = new byte[bufferOffset + chunk.enhancedMetafileData.length];
                        System.arraycopy(buffer, 0, grown, 0, bufferOffset);
                        buffer = grown;
                    }

                    SystemArray.copyRange(SystemArray.wrap(chunk.enhancedMetafileData), 0, SystemArray.wrap(buffer), bufferOffset, chunk.enhancedMetafileData.length);
                    bufferOffset = bufferOffset + chunk.enhancedMetafileData.length;

                    // Example: reserved2 of 300 with three 100-byte chunks grows the buffer to
                    // 100, 200, then 300. At 300 one metafile is loaded and the buffer is cleared
                    // for the next. Bytes of a metafile still short of its total when the records
                    // run out are dropped.
                    if (bufferOffset == (chunk.reserved2 & 0xFFFFFFFFL)) {
                        result.appendItem(EmfMetafile.class.cast(MetafileImage.load(new MemoryStream(buffer))));
                        bufferOffset = 0;
                        buffer = null;
                    }
                } else {
                    // Trailer bytes from every trailer-carrying chunk are concatenated into one
                    // buffer, with no length check, and loaded as a single metafile after the
                    // loop.
                    if (temp == null) {
                        temp = new byte[chunk.trailer.length];
                    } else {
                        byte[] next = new byte[temp.length + chunk.trailer.length];
                        System.arraycopy(temp, 0, next, 0, temp.length);
                        temp = next;
                    }

                    SystemArray.copyRange(SystemArray.wrap(chunk.trailer), 0, SystemArray.wrap(temp), tempOffset, chunk.trailer.length);
                    tempOffset = tempOffset + chunk.trailer.length;
                }
            }
        } finally {
            // Runs even when a chunk throws; the iterator is disposed only when it is Disposable.
            if (ObjectConverter.is(iterator, Disposable.class)) {
                iterator.dispose();
            }
        }

        if (temp != null && temp.length > 0) {
            // A load or cast failure on the trailer data is caught, so the method still returns
            // the metafiles already collected; failures in the chunk path above are not caught.
            try {
                result.appendItem(EmfMetafile.class.cast(MetafileImage.load(new MemoryStream(temp))));
            } catch (RuntimeException ignored) {
            }
        }

        return result.toArray(new EmfMetafile[0]);
    }

    @Override
    public RasterImage getOutline() {
        // A new raster image is rendered on each call with the shared RenderSettings instance;
        // unlike layout, nothing is cached.
        WmfHost host = new WmfHost(this, RenderSettings.getInstance());
        return host.toRasterImage();
    }

    public final void ensureLayout() {
        if (layout == null) {
            // Built from this shape and the shared settings; its result supplies both rectangles
            // that the size accessors choose between.
            ShapeClipper shapeClipper = new ShapeClipper(this, RenderSettings.getInstance());
            layout = shapeClipper.getBounds();
        }
    }
}
