/*
 * Reads a block of EMF+ records from the shared PipelineContext buffer and turns each record into
 * drawing, clipping, state or transform calls on the context's writer. processRecords reads the
 * block size and signature and bounds its loop by that size. For each record it fills the shared
 * reader header with type, flags, size, data size and end, dispatches on the type, and then seeks
 * to that end, so a case may read less than the record holds without losing its place. Object
 * definitions are gathered across several records by the ObjectReader, and brush-filled records
 * call resourceCache.read() before their own fields and take their fill from it. drawString lays
 * out text itself: it drops control characters, splits the text into runs and chunks, breaks lines
 * by width, stacks and aligns them in the layout rectangle, then rotates or clips the result as
 * the format flags ask.
 */
package app.codec2;

import app.chart2.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;

public final class EmfPlusRecordHandler {
    /**
     * Shared pipeline state: the buffer being read, the current record header, the writer that
     * receives drawables, the shape factory and the tables of fonts, images, paths and regions.
     * Every case reaches these through this field.
     */
    public PipelineContext context;
    /**
     * Reads the brush field that leads brush-filled records; getBrush() then gives the fill, so
     * read() has to run before the record's own fields are read.
     */
    public ValueReader resourceCache;

    /**
     * Holds the partly received object between records when one object definition is split over
     * several records.
     */
    public ObjectReader objectReader;
    /**
     * Absolute stream position where the current block ends, clamped so it never passes the stream
     * length.
     */
    public int recordEnd;
    /**
     * Set from containedInComment on each processRecords call.
     */
    public boolean isContinuation;
    /**
     * Reset to false on each processRecords call and set to true only by record type 16388.
     */
    public boolean pendingFlag;
    /**
     * The buffer's stream, captured once per call and used for the loop bounds and the glyph-count
     * check.
     */
    public ByteStream2 recordStream;

    /**
     * Both helpers get the same context, so they share the header and buffer position with this
     * handler.
     */
    public EmfPlusRecordHandler(PipelineContext context2) {
        this.context = context2;
        this.resourceCache = new ValueReader(context2);
        this.objectReader = new ObjectReader(this.context);
    }

    /**
     * Returns 3 when flag bit 2 is set and 2 otherwise; the transform cases pass this value as the
     * order argument of updateWorldTransform, so flag bit 2 chooses between those two orders.
     */
    public final int getCoordinateSize() {
        return this.context.reader.flags.isBitSet(2) ? 3 : 2;
    }

    /**
     * Uses the compressed flag of the record header that is being handled now.
     */
    public final FloatRect readPoint() throws Exception {
        return readPointOf(this.context.reader.flags.isCompressed());
    }

    /**
     * In compressed form the rect is built from four consecutive 16-bit reads in constructor
     * order; otherwise readRect reads the full form.
     */
    public final FloatRect readPointOf(boolean compressed) throws Exception {
        if (compressed) {
            return new FloatRect(this.context.buffer.readShort(), this.context.buffer.readShort(), this.context.buffer.readShort(), this.context.buffer.readShort());
        }
        return this.context.buffer.readRect();
    }

    /**
     * Reads count rects one after another; the compressed flag is the same for every point, since
     * the header does not change inside a record.
     */
    public final FloatRect[] readPoints(int count) throws Exception {
        ByteStream2 stream = this.context.buffer.stream;
        // Rejects negative counts and any count larger than the bytes left, so a corrupt count
        // cannot allocate a huge array; for example, with 40 bytes left a count of 41 throws.
        if (count < 0 || count > stream.getLength() - stream.getPosition()) {
            throw new IllegalArgumentException("Point count exceeds the record data.");
        }
        FloatRect[] floatRectArr = new FloatRect[count];
        for (int i = 0; i < count; i++) {
            floatRectArr[i] = readPointOf(this.context.reader.flags.isCompressed());
        }
        return floatRectArr;
    }

    /**
     * Processes one block. When commentMode is true the loop stops as soon as sink.failed is set,
     * for example by the right-to-left warning in drawString; containedInComment only goes into
     * isContinuation.
     */
    public final void processRecords(boolean commentMode, boolean containedInComment) throws Exception {
        // The block size counts the 4-byte signature that follows it, which is why 4 is subtracted
        // when recordEnd is computed.
        int recordSize = this.context.buffer.readInt();
        // 726027589 is the "EMF+" signature
        if (recordSize < 4 || 726027589 != this.context.buffer.readInt()) {
            // Because of short-circuit evaluation, the signature is read only when the size is at
            // least 4; either failure returns without drawing anything.
            return;
        }
        this.recordStream = this.context.buffer.stream;
        // Measured from the position just after the signature. For example, position 8 and size
        // 100 give an end of 8 + 100 - 4 = 104.
        this.recordEnd = (int) (this.recordStream.getPosition() + recordSize - 4L);
        if (this.recordEnd > this.recordStream.getLength()) {
            this.recordEnd = (int) this.recordStream.getLength();
        }
        this.pendingFlag = false;
        this.isContinuation = containedInComment;
        // Continues while inside the block, while at least 8 bytes remain, and, in comment mode
        // only, until a failure has been flagged.
        while (this.recordStream.getPosition() < this.recordEnd && (!this.context.sink.failed || !commentMode)
                && this.recordStream.getPosition() + 8L <= this.recordStream.getLength()) {
            // Header layout: 16-bit type, 16-bit flags, 32-bit total size and 32-bit data size.
            // end is measured from the record's start, so the seek at the bottom of the loop lands
            // on the next record.
            LineBreakState header = this.context.reader;
            long start = header.input.stream.getPosition();
            header.type = header.input.readShort();
            BitFlags headerFlags = header.flags;
            DataReader3 input = header.input;
            headerFlags.bits = input.readShort();
            header.size = header.input.readInt();
            header.dataSize = header.input.readInt();
            header.end = start + header.size;
            LineBreakState current = this.context.reader;
            // A size below 8 ends the whole block. A size of 0, for example, would give end ==
            // start, and the final seek would then reread the same record forever.
            if (current.size < 8) {
                return;
            }
            // Stays null unless a case sets it; the region fill and glyph cases pass it to draw
            // even when it is still null.
            PathNode drawable = null;
            int type = current.type;
            switch (type) {
                // Reads four ints and keeps only the third, as the DPI used by unit conversions.
                case 16385: {
                    this.context.buffer.readInt();
                    this.context.buffer.readInt();
                    PipelineContext headerContext = this.context;
                    headerContext.units.dpi = headerContext.buffer.readInt();
                    this.context.buffer.readInt();
                    break;
                }
                case 16386:
                    // Returns at once and skips the final seek, so nothing after this record in
                    // the block is processed.
                    return;
                // These types have no effect here; their payload is skipped by the seek after the
                // switch.
                case 16387:
                case 16389:
                case 16390:
                case 16391:
                case 16413:
                case 16414:
                case 16415:
                case 16416:
                case 16417:
                case 16418:
                case 16419:
                case 16420:
                case 16440:
                case 16441:
                case 16442:
                    break;
                case 16388:
                    this.pendingFlag = true;
                    break;
                // Object definition. Flag bit 0 marks a continued object, getBits(1, 7) gives the
                // object type and getBits(8, 15) gives the object id, all read through the
                // ObjectReader's own context.
                case 16392: {
                    ObjectReader objects = this.objectReader;
                    boolean continued = objects.context.reader.flags.isBitSet(0);
                    int objectType = objects.context.reader.flags.getBits(1, 7);
                    int objectId = objects.context.reader.flags.getBits(8, 15);
                    // While a split object is being received, the 4-byte total size in each later
                    // record is skipped and the remaining dataSize - 4 bytes are appended.
                    if (objects.isContinued) {
                        objects.context.buffer.readInt();
                        PipelineContext objectContext = objects.context;
                        byte[] bytes = objectContext.buffer.readBytes(objectContext.reader.dataSize - 4);
                        objects.data.write(bytes, 0, bytes.length);
                        // Waits for more records while the continuation bit is still set and fewer
                        // bytes than totalSize have arrived; otherwise the assembled data is
                        // parsed. For example, total 1000 with 600 bytes received and the bit set
                        // waits.
                        if (continued && objects.data.getSize() < objects.totalSize) {
                            break;
                        }
                        objects.parseObject();
                        break;
                    }
                    // Starts a new object: a fresh buffer, with the id and type taken from this
                    // first record.
                    objects.data = new ByteBuffer2(0);
                    objects.objectId = objectId;
                    objects.objectType = objectType;
                    // First piece of a split object: the total size is read from the data, and the
                    // rest of this record is the first chunk.
                    if (continued) {
                        objects.isContinued = true;
                        objects.totalSize = objects.context.buffer.readInt();
                        PipelineContext objectContext = objects.context;
                        byte[] bytes = objectContext.buffer.readBytes(objectContext.reader.dataSize - 4);
                        objects.data.write(bytes, 0, bytes.length);
                        break;
                    }
                    PipelineContext objectContext = objects.context;
                    // Not split: the whole payload is the object, so totalSize equals dataSize and
                    // it is parsed at once.
                    int dataSize = objects.totalSize = objectContext.reader.dataSize;
                    byte[] bytes = objectContext.buffer.readBytes(dataSize);
                    objects.data.write(bytes, 0, bytes.length);
                    objects.parseObject();
                    break;
                }
                case 16393: {
                    // Clears with the color read from the payload.
                    Color2 color = this.context.buffer.readColor();
                    this.context.writer.clear(color);
                    break;
                }
                // Filled rects. Fill cases pass Integer.MAX_VALUE as the pen id together with
                // resourceCache, while outline cases pass a real pen id and a null cache; the
                // shape factory gets its brush or its pen from that pair.
                case 16394: {
                    this.resourceCache.read();
                    FloatRect[] rects = readPoints(this.context.buffer.readInt());
                    PathNode shape = this.context.shapeFactory.createRects(rects, Integer.MAX_VALUE, this.resourceCache);
                    this.context.writer.draw(shape);
                    break;
                }
                case 16395: {
                    // The pen id comes from the header flags, not from the payload.
                    int penId = current.flags.getObjectId();
                    FloatRect[] rects = readPoints(this.context.buffer.readInt());
                    PathNode shape = this.context.shapeFactory.createRects(rects, penId, null);
                    this.context.writer.draw(shape);
                    break;
                }
                // Filled polygon. readOffsets decodes count points using the relative and
                // compressed header flags, and the path is built closed.
                case 16396: {
                    this.resourceCache.read();
                    int count = this.context.buffer.readInt();
                    PipelineContext pipelineContext = this.context;
                    long[] points = pipelineContext.pageHandler.readOffsets(count, pipelineContext.reader.flags.isRelative(), this.context.reader.flags.isCompressed());
                    RecordConverter factory = this.context.shapeFactory;
                    ValueReader cache = this.resourceCache;
                    PathNode shape = factory.createShape(Bitmap2.fromPoints(points, false, true), Integer.MAX_VALUE, cache);
                    this.context.writer.draw(shape);
                    break;
                }
                case 16397: {
                    int penId = current.flags.getObjectId();
                    int count = this.context.buffer.readInt();
                    PipelineContext pipelineContext = this.context;
                    long[] points = pipelineContext.pageHandler.readOffsets(count, pipelineContext.reader.flags.isRelative(), this.context.reader.flags.isCompressed());
                    // Flag bit 2 decides whether the drawn lines are closed into a loop.
                    boolean closed = this.context.reader.flags.isBitSet(2);
                    RecordConverter factory = this.context.shapeFactory;
                    PathNode shape = factory.createShape(Bitmap2.fromPoints(points, false, closed), penId, null);
                    this.context.writer.draw(shape);
                    break;
                }
                // Filled ellipse spanning the rect read by readPoint.
                case 16398: {
                    this.resourceCache.read();
                    FloatRect rect = readPoint();
                    RecordConverter factory = this.context.shapeFactory;
                    ValueReader cache = this.resourceCache;
                    PathNode shape = factory.createShape(ChartElement.fullEllipse(rect), Integer.MAX_VALUE, cache);
                    this.context.writer.draw(shape);
                    break;
                }
                // Outlined ellipse drawn with the pen id from the flags.
                case 16399: {
                    int penId = current.flags.getObjectId();
                    FloatRect rect = readPoint();
                    RecordConverter factory = this.context.shapeFactory;
                    PathNode shape = factory.createShape(ChartElement.fullEllipse(rect), penId, null);
                    this.context.writer.draw(shape);
                    break;
                }
                // Filled pie. The start and sweep angles are raw float bits read before the rect.
                case 16400: {
                    this.resourceCache.read();
                    float startAngle = Float.intBitsToFloat(this.context.buffer.readInt());
                    float sweepAngle = Float.intBitsToFloat(this.context.buffer.readInt());
                    FloatRect rect = readPoint();
                    PathNode shape = this.context.shapeFactory.createPie(rect, startAngle, sweepAngle, Integer.MAX_VALUE,
                            this.resourceCache);
                    this.context.writer.draw(shape);
                    break;
                }
                // Outlined pie; same field order as the filled form.
                case 16401: {
                    int penId = current.flags.getObjectId();
                    float startAngle = Float.intBitsToFloat(this.context.buffer.readInt());
                    float sweepAngle = Float.intBitsToFloat(this.context.buffer.readInt());
                    FloatRect rect = readPoint();
                    PathNode shape = this.context.shapeFactory.createPie(rect, startAngle, sweepAngle, penId, null);
                    this.context.writer.draw(shape);
                    break;
                }
                // Arc. Only the arc segment is built into a fresh path, and it is stroked with the
                // pen.
                case 16402: {
                    int penId = current.flags.getObjectId();
                    float startAngle = Float.intBitsToFloat(this.context.buffer.readInt());
                    float sweepAngle = Float.intBitsToFloat(this.context.buffer.readInt());
                    FloatRect rect = readPoint();
                    RecordConverter factory = this.context.shapeFactory;
                    Bitmap2 path = new Bitmap2();
                    Bitmap2.createPathBuilder(path).append(new ArcBuilder(rect, startAngle, sweepAngle));
                    PathNode shape = factory.createShape(path, penId, null);
                    this.context.writer.draw(shape);
                    break;
                }
                // Filled region. The region id is in flag bits 8–15. If the region is missing,
                // drawable stays null and null is still passed to draw.
                case 16403: {
                    int regionId = current.flags.getBits(8, 15);
                    this.resourceCache.read();
                    PipelineContext pipelineContext = this.context;
                    ClipManager target = pipelineContext.writer;
                    RecordConverter factory = pipelineContext.shapeFactory;
                    ValueReader cache = this.resourceCache;
                    CacheEntry region = factory.context.tokenHandler.regionItems.get(regionId);
                    if (region != null) {
                        // The region is turned into a path, and the path's fill is set from the
                        // cache brush.
                        Bitmap2 path = ClipManager.shapeOf(region);
                        if (cache == null) {
                            path.fill = null;
                        } else {
                            path.fill = cache.getBrush();
                        }
                        drawable = path;
                    }
                    target.draw(drawable);
                    break;
                }
                // Filled path. The path id comes from the flags, and the brush is read first.
                case 16404: {
                    this.resourceCache.read();
                    int pathId = this.context.reader.flags.getObjectId();
                    PathNode shape = this.context.shapeFactory.createFromPath(pathId, Integer.MAX_VALUE, this.resourceCache);
                    this.context.writer.draw(shape);
                    break;
                }
                // Outlined path. Here the pen id is read from the payload, while the path id comes
                // from the flags.
                case 16405: {
                    int penId = this.context.buffer.readInt();
                    int pathId = this.context.reader.flags.getObjectId();
                    PathNode shape = this.context.shapeFactory.createFromPath(pathId, penId, null);
                    this.context.writer.draw(shape);
                    break;
                }
                // Filled closed curve. Flag bit 2 selects fill mode 1 or 0, which is applied only
                // when the factory returns a Bitmap2.
                case 16406: {
                    int fillMode = current.flags.isBitSet(2) ? 1 : 0;
                    this.resourceCache.read();
                    float tension = Float.intBitsToFloat(this.context.buffer.readInt());
                    int count = this.context.buffer.readInt();
                    PipelineContext pipelineContext = this.context;
                    long[] points = pipelineContext.pageHandler.readOffsets(count, pipelineContext.reader.flags.isRelative(), this.context.reader.flags.isCompressed());
                    PathNode shape = this.context.shapeFactory.createClosedCurve(points, tension, Integer.MAX_VALUE, this.resourceCache);
                    Bitmap2 path = shape instanceof Bitmap2 ? (Bitmap2) shape : null;
                    if (path != null) {
                        path.fillMode = fillMode;
                    }
                    this.context.writer.draw(shape);
                    break;
                }
                // Outlined closed curve with tension; the points are decoded the same way as for
                // the filled form.
                case 16407: {
                    int penId = current.flags.getObjectId();
                    float tension = Float.intBitsToFloat(this.context.buffer.readInt());
                    int count = this.context.buffer.readInt();
                    PipelineContext pipelineContext = this.context;
                    long[] points = pipelineContext.pageHandler.readOffsets(count, pipelineContext.reader.flags.isRelative(), this.context.reader.flags.isCompressed());
                    PathNode shape = this.context.shapeFactory.createClosedCurve(points, tension, penId, null);
                    this.context.writer.draw(shape);
                    break;
                }
                // Open curve through part of the point list.
                case 16408: {
                    int penId = current.flags.getObjectId();
                    float tension = Float.intBitsToFloat(this.context.buffer.readInt());
                    int startPoint = this.context.buffer.readInt();
                    int segmentCount = this.context.buffer.readInt();
                    int totalPointCount = this.context.buffer.readInt();
                    // The used span needs startPoint + segmentCount + 1 points; for example, start
                    // 2 with 3 segments needs at least 6 points, so a total of 5 skips the record.
                    if (startPoint + segmentCount + 1 > totalPointCount) {
                        break;
                    }
                    PipelineContext pipelineContext = this.context;
                    // Points here are always read as absolute, whatever the relative flag says.
                    long[] points = pipelineContext.pageHandler.readOffsets(totalPointCount, false, pipelineContext.reader.flags.isCompressed());
                    RecordConverter factory = this.context.shapeFactory;
                    PathNode shape = factory.createShape(ChartElement.toBezierPath(points, startPoint, segmentCount, tension), penId, null);
                    this.context.writer.draw(shape);
                    break;
                }
                // Draws the points as an open path built with the first fromPoints flag set.
                case 16409: {
                    int penId = current.flags.getObjectId();
                    int count = this.context.buffer.readInt();
                    PipelineContext pipelineContext = this.context;
                    long[] points = pipelineContext.pageHandler.readOffsets(count, pipelineContext.reader.flags.isRelative(), this.context.reader.flags.isCompressed());
                    RecordConverter factory = this.context.shapeFactory;
                    PathNode shape = factory.createShape(Bitmap2.fromPoints(points, true, false), penId, null);
                    this.context.writer.draw(shape);
                    break;
                }
                // Image into a destination rect. A missing image skips the record. One int is
                // skipped, then the unit, the source rect and the destination are read.
                case 16410: {
                    int imageId = current.flags.getObjectId();
                    StreamSource3 image = this.context.tokenHandler.imageItems.get(imageId);
                    if (image == null) {
                        break;
                    }
                    this.context.buffer.readInt();
                    int unit = this.context.buffer.readUnit();
                    FloatRect srcRect = this.context.buffer.readRect();
                    FloatRect destRect = readPoint();
                    // The source rect is converted by unit; the transform maps it onto the
                    // destination, and the clip stays at the source rect in image space.
                    FloatRect unitRect = this.context.shapeFactory.context.units.convertRect(srcRect, unit);
                    Brush brush = new Brush();
                    // The image reader is opened once and kept on the image, so later records
                    // reuse it.
                    if (image.reader == null) {
                        image.reader = image.open();
                    }
                    brush.add(image.reader);
                    brush.transform = Matrix2.fromRects(unitRect, destRect);
                    brush.clip = Bitmap2.fromRect(unitRect);
                    this.context.writer.draw(brush);
                    break;
                }
                // Image into a parallelogram given by three points in readOffsets form.
                case 16411: {
                    int imageId = current.flags.getObjectId();
                    StreamSource3 image = this.context.tokenHandler.imageItems.get(imageId);
                    if (image == null) {
                        break;
                    }
                    this.context.buffer.readInt();
                    int unit = this.context.buffer.readUnit();
                    FloatRect srcRect = this.context.buffer.readRect();
                    int count = this.context.buffer.readInt();
                    PipelineContext pipelineContext = this.context;
                    long[] points = pipelineContext.pageHandler.readOffsets(count, pipelineContext.reader.flags.isRelative(), this.context.reader.flags.isCompressed());
                    FloatRect unitRect = this.context.shapeFactory.context.units.convertRect(srcRect, unit);
                    Brush brush = new Brush();
                    if (image.reader == null) {
                        image.reader = image.open();
                    }
                    brush.add(image.reader);
                    if (points.length != 3) {
                        throw new IllegalArgumentException("Parallelogram points array should contain 3 points.");
                    }
                    // Points are packed longs: the low 32 bits are the x float bits, and
                    // FontUtils.getY gives y. The matrix columns are the vectors p1 - p0 and p2 -
                    // p0, divided by the source width and height.
                    long point0 = points[0];
                    long point1 = points[1];
                    long point2 = points[2];
                    float x1 = Float.intBitsToFloat((int) point1);
                    int x0Bits = (int) point0;
                    float m11 = (x1 - Float.intBitsToFloat(x0Bits)) / unitRect.width;
                    float m12 = (FontUtils.getY(point1) - FontUtils.getY(point0)) / unitRect.width;
                    float m21 = (Float.intBitsToFloat((int) point2) - Float.intBitsToFloat(x0Bits)) / unitRect.height;
                    float m22 = (FontUtils.getY(point2) - FontUtils.getY(point0)) / unitRect.height;
                    float x0 = Float.intBitsToFloat(x0Bits);
                    float scaledX = unitRect.x * m11;
                    // The offsets make the source rect's origin land on p0. For example, source
                    // (0,0,10,5) with p0 (100,200), p1 (120,200) and p2 (100,210) gives m11 = 2,
                    // m22 = 2 and offsets 100 and 200, so corner (10,0) lands on p1.
                    float offsetX = x0 - (unitRect.y * m21 + scaledX);
                    float y0 = FontUtils.getY(point0);
                    float shearedX = unitRect.x * m12;
                    float offsetY = y0 - (unitRect.y * m22 + shearedX);
                    brush.transform = new Matrix2(m11, m12, m21, m22, offsetX, offsetY);
                    brush.clip = Bitmap2.fromRect(unitRect);
                    this.context.writer.draw(brush);
                    break;
                }
                case 16412:
                    // The text string record is laid out by drawString.
                    drawString();
                    break;
                // Saves a snapshot of the writer state under the id read from the payload and
                // pushes it onto the state stack.
                case 16421: {
                    int stateId = this.context.buffer.readInt();
                    ClipManager manager = this.context.writer;
                    IndexedStream state = manager.snapshot(stateId);
                    manager.states.stack.push(state);
                    break;
                }
                // Restores the state saved under this id; an id with no match does nothing. The
                // snapshot is released on both the normal path and the exception path.
                case 16422: {
                    int stateId = this.context.buffer.readInt();
                    ClipManager manager = this.context.writer;
                    IndexedStream state = manager.states.popMatching(stateId);
                    if (state == null) {
                        break;
                    }
                    try {
                        manager.restoreSnapshot(state);
                    } catch (Throwable e) {
                        if (state != null) {
                            state.release();
                        }
                        throw e;
                    }
                    state.release();
                    break;
                }
                // Reads two rects, discards them, and then saves a snapshot the same way as the
                // plain save.
                case 16423: {
                    this.context.buffer.readRect();
                    this.context.buffer.readRect();
                    int stateId = this.context.buffer.readInt();
                    ClipManager manager = this.context.writer;
                    IndexedStream state = manager.snapshot(stateId);
                    manager.states.stack.push(state);
                    break;
                }
                // Saves a snapshot with the same effect as the plain save.
                case 16424: {
                    int stateId = this.context.buffer.readInt();
                    ClipManager manager = this.context.writer;
                    IndexedStream state = manager.snapshot(stateId);
                    manager.states.stack.push(state);
                    break;
                }
                // Restores like the earlier restore; the finally block releases the snapshot even
                // if restoring throws.
                case 16425: {
                    int stateId = this.context.buffer.readInt();
                    ClipManager manager = this.context.writer;
                    IndexedStream state = manager.states.popMatching(stateId);
                    if (state != null) {
                        try {
                            manager.restoreSnapshot(state);
                        } finally {
                            state.release();
                        }
                    }
                    break;
                }
                case 16426: {
                    // Replaces the world transform: order 4 with the matrix read from the payload.
                    Matrix2 matrix = this.context.buffer.readMatrix();
                    this.context.writer.painter.updateWorldTransform(matrix, 4);
                    break;
                }
                case 16427:
                    // Resets the world transform: order 1 with no matrix.
                    this.context.writer.painter.updateWorldTransform(null, 1);
                    break;
                // Combines the read matrix with the world transform in the order chosen by flag
                // bit 2.
                case 16428: {
                    Matrix2 matrix = this.context.buffer.readMatrix();
                    int order = getCoordinateSize();
                    this.context.writer.painter.updateWorldTransform(matrix, order);
                    break;
                }
                case 16429: {
                    // The order comes only from the flags, so reading it first does not move the
                    // buffer.
                    int order = getCoordinateSize();
                    float dx = Float.intBitsToFloat(this.context.buffer.readInt());
                    float dy = Float.intBitsToFloat(this.context.buffer.readInt());
                    Matrix2 matrix = new Matrix2();
                    matrix.translate(dx, dy);
                    this.context.writer.painter.updateWorldTransform(matrix, order);
                    break;
                }
                case 16430: {
                    int order = getCoordinateSize();
                    // Builds a pure scale matrix and combines it in the order from flag bit 2.
                    float sx = Float.intBitsToFloat(this.context.buffer.readInt());
                    float sy = Float.intBitsToFloat(this.context.buffer.readInt());
                    Matrix2 matrix = new Matrix2();
                    matrix.scale(sx, sy);
                    this.context.writer.painter.updateWorldTransform(matrix, order);
                    break;
                }
                case 16431: {
                    int order = getCoordinateSize();
                    // Builds a pure rotation matrix by the read angle and combines it the same
                    // way.
                    float angle = Float.intBitsToFloat(this.context.buffer.readInt());
                    Matrix2 matrix = new Matrix2();
                    matrix.rotate(angle);
                    this.context.writer.painter.updateWorldTransform(matrix, order);
                    break;
                }
                case 16432: {
                    // Page transform. The unit is in flag bits 8–15. The scale is converted by
                    // that unit and applied uniformly, and the cached transform is cleared so
                    // update() rebuilds it.
                    int unit = current.flags.getBits(8, 15);
                    float scale = Float.intBitsToFloat(this.context.buffer.readInt());
                    TextPainter painter = this.context.writer.painter;
                    painter.pageTransform = new Matrix2();
                    float pageScale = (float) painter.context.units.convertValue(scale, unit);
                    painter.pageTransform.scale(pageScale, pageScale);
                    painter.pageScale = pageScale;
                    painter.cachedTransform = null;
                    painter.update();
                    break;
                }
                // Resets the clip: drops the cached clip region and the clip shape, then
                // refreshes.
                case 16433: {
                    ClipManager manager = this.context.writer;
                    manager.clip.clearCache();
                    manager.clipShape = null;
                    manager.refreshClip();
                    break;
                }
                // Clip to a rect. The combine mode is in flag bits 4–7, and the temporary region
                // is disposed in finally after it is applied.
                case 16434: {
                    FloatRect rect = this.context.buffer.readRect();
                    int mode = this.context.reader.flags.getBits(4, 7);
                    ClipManager manager = this.context.writer;
                    CacheEntry region = new CacheEntry(rect);
                    try {
                        manager.applyClip(region, mode);
                    } finally {
                        region.dispose();
                    }
                    break;
                }
                // Clip to a stored path. A missing path skips the record; the region made from the
                // path is disposed after it is applied.
                case 16435: {
                    int pathId = current.flags.getBits(8, 15);
                    int mode = this.context.reader.flags.getBits(4, 7);
                    ClipManager manager = this.context.writer;
                    Bitmap2 path = manager.context.tokenHandler.pathItems.get(pathId);
                    if (path == null) {
                        break;
                    }
                    CacheEntry region = ClipManager.regionOf(path);
                    try {
                        manager.applyClip(region, mode);
                    } finally {
                        region.dispose();
                    }
                    break;
                }
                case 16436: {
                    int regionId = current.flags.getBits(8, 15);
                    int mode = this.context.reader.flags.getBits(4, 7);
                    ClipManager manager = this.context.writer;
                    CacheEntry region = manager.context.tokenHandler.regionItems.get(regionId);
                    if (region == null) {
                        break;
                    }
                    // Works on a copy, so the dispose in finally frees the copy and not the region
                    // kept in the token table.
                    region = region.copy();
                    try {
                        manager.applyClip(region, mode);
                    } finally {
                        region.dispose();
                    }
                    break;
                }
                case 16437: {
                    // Offsets the clip. The offset is turned into device space with the current
                    // transform, and a zero result or a missing clip region does nothing.
                    long offset = ByteUtil.pack(Float.intBitsToFloat(this.context.buffer.readInt()),
                            Float.intBitsToFloat(this.context.buffer.readInt()));
                    ClipManager manager = this.context.writer;
                    long transformed = manager.painter.getTransform().transformVector(FontUtils.packPoint(Float.intBitsToFloat((int) offset), ByteUtil.unpackY(offset)));
                    CachedHolder clip = manager.clip;
                    long deviceOffset = ByteUtil.pack(Float.intBitsToFloat((int) transformed), FontUtils.getY(transformed));
                    if (ByteUtil.isZero(deviceOffset)) {
                        break;
                    }
                    CacheEntry region = clip.cache;
                    if (region == null) {
                        break;
                    }
                    // Moves the cached clip region in place; clipShape is cleared so refreshClip
                    // rebuilds the shape from the moved region.
                    region.offset(Float.intBitsToFloat((int) deviceOffset), ByteUtil.unpackY(deviceOffset));
                    manager.clipShape = null;
                    manager.refreshClip();
                    break;
                }
                case 16438: {
                    // Drawing glyphs at given positions. A missing font skips the record; the seek
                    // still moves past it.
                    int fontId = current.flags.getObjectId();
                    GlyphSpec glyphSpec = this.context.tokenHandler.fontItems.get(fontId);
                    if (glyphSpec == null) {
                        break;
                    }
                    TextMeasurer font = glyphSpec.resolveRun(this.context);
                    this.resourceCache.read();
                    int options = this.context.buffer.readInt();
                    // Options value 1 means the payload holds characters; otherwise it holds glyph
                    // indices, which are mapped back to code points through the font's glyph map.
                    boolean hasMatrix = this.context.buffer.readInt() > 0;
                    int glyphCount = this.context.buffer.readInt();
                    // Skips the record when the glyph count is negative or larger than the bytes
                    // left in the stream.
                    if (glyphCount < 0 || glyphCount > this.recordStream.getLength() - this.recordStream.getPosition()) {
                        break;
                    }
                    String text;
                    if ((options & 1) != 0) {
                        text = this.context.buffer.readString(glyphCount);
                    } else {
                        int[] glyphs = this.context.buffer.readGlyphs(glyphCount);
                        StringBuilder builder = new StringBuilder();
                        for (int glyph : glyphs) {
                            builder.append(StreamUtil.fromCodePoint(font.font.glyphMap.getEntry(glyph).key));
                        }
                        text = builder.toString();
                    }
                    DataReader3 pointReader = this.context.buffer;
                    // One position per glyph, read as two floats and packed into a long.
                    long[] positions = new long[glyphCount];
                    for (int i = 0; i < glyphCount; i++) {
                        positions[i] = FontUtils.packPoint(pointReader.readFloat(), pointReader.readFloat());
                    }
                    Matrix2 matrix;
                    if (hasMatrix) {
                        matrix = this.context.buffer.readMatrix();
                    } else {
                        matrix = new Matrix2();
                    }
                    ValueReader cache = this.resourceCache;
                    // If the matrix is nearly singular or there is no text, drawable stays null
                    // and null is passed to draw.
                    if (!MathUtil2.nearlyEquals(matrix.getDeterminant(), 0.0) && StringUtil.hasText(text)) {
                        GraphicsObject fill = cache.getBrush();
                        // Options value 2 rotates the matrix by 90 and shifts every position's x
                        // by minus the font ascent.
                        if ((options & 2) != 0) {
                            matrix.rotate(90.0F);
                            new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, -font.getAscent(), 0.0F).transformPoints(positions, glyphCount);
                        }
                        // Positions are mapped through the inverse matrix because the group below
                        // carries the matrix as its transform; applying the matrix at draw time
                        // brings them back to where they were read.
                        matrix.invert().transformPoints(positions, glyphCount);
                        LongArray glyphPositions = new LongArray();
                        if ((options & 4) != 0) {
                            // Positions after the first follow from the glyph advances
                            long position = positions[0];
                            CharSource chars = new CharSource(text);
                            while (chars.hasNext()) {
                                int codePoint = chars.nextCodePoint();
                                glyphPositions.add(position);
                                float advance = font.getGlyphAdvance(codePoint);
                                // Only x advances; for example, x 10 with an advance of 6 gives
                                // the next glyph x 16 at the same y.
                                position = FontUtils.packPoint(Float.intBitsToFloat((int) position) + advance, FontUtils.getY(position));
                            }
                        } else {
                            // One position per code point. The index skips two entries after a
                            // supplementary code point, so it follows UTF-16 units; for example, a
                            // letter, an emoji and a letter use positions 0, 1 and 3.
                            CharSource chars = new CharSource(text);
                            int index = 0;
                            while (chars.hasNext()) {
                                int codePoint = chars.nextCodePoint();
                                glyphPositions.add(positions[index]);
                                index += StreamUtil.isSupplementaryCodePoint(codePoint) ? 2 : 1;
                            }
                        }
                        // Each code point becomes its own text run at its position, inside a group
                        // that carries the matrix.
                        Brush group = new Brush();
                        drawable = group;
                        group.transform = matrix;
                        CharSource chars = new CharSource(text);
                        int index = 0;
                        while (chars.hasNext()) {
                            int codePoint = chars.nextCodePoint();
                            long position = glyphPositions.get(index);
                            group.add(new TextRun2(font, fill, position, StreamUtil.fromCodePoint(codePoint)));
                            index++;
                        }
                    }
                    this.context.writer.draw(drawable);
                    break;
                }
                default:
                    // Unknown types are logged; their payload is skipped by the seek below.
                    this.context.sink.logger.log(2, 3, "Record with '{0}' type is not supported.", type);
                    break;
            }
            LineBreakState finished = this.context.reader;
            // Jumps to the end computed from the header, so a case that read more or less than the
            // record holds does not throw off the next record.
            finished.input.stream.seek(finished.end);
        }
    }

    /**
     * Draws a text string in a layout rect. The brush is read first, then the format id, the
     * length, the rect and the characters; the font id comes from the flags. A missing font draws
     * null.
     */
    public final void drawString() throws Exception {
        this.resourceCache.read();
        int formatId = this.context.buffer.readInt();
        int length = this.context.buffer.readInt();
        FloatRect rect = this.context.buffer.readRect();
        String str = this.context.buffer.readString(length);
        int fontId = this.context.reader.flags.getObjectId();
        RecordConverter factory = this.context.shapeFactory;
        ValueReader cache = this.resourceCache;
        GlyphSpec glyphSpec = factory.context.tokenHandler.fontItems.get(fontId);
        Brush result;
        if (glyphSpec != null) {
            TextMeasurer font = glyphSpec.resolveRun(factory.context);
            ParagraphStyle format = factory.context.tokenHandler.formatItems.get(formatId);
            // A missing format falls back to a default ParagraphStyle.
            if (format == null) {
                format = new ParagraphStyle();
            }
            GraphicsObject fill = cache.getBrush();
            // Control characters other than CR and LF are dropped
            StringBuilder builder = new StringBuilder();
            CharSource chars = new CharSource(str);
            while (chars.hasNext()) {
                int codePoint = chars.nextCodePoint();
                String piece = "";
                // Keeps CR, LF and any code point outside 0–31; other control characters become an
                // empty piece.
                if (!(codePoint != 13 && codePoint != 10 && codePoint >= 0 && codePoint <= 31)) {
                    piece = StreamUtil.fromCodePoint(codePoint);
                }
                builder.append(piece);
            }
            String text = builder.toString();
            // Format flag value 1 only logs a warning and sets sink.failed; in comment mode that
            // stops processRecords after this record.
            if ((format.flags & 1L) != 0L) {
                PipelineContext warningContext = factory.context;
                warningContext.sink.logger.log(2, 3, "Right to left direction for '{0}' record is not supported.", "EmfPlusDrawString");
                warningContext.sink.failed = true;
            }
            DrawStringParagraph stringParagraph = new DrawStringParagraph(text, format, fill, font, glyphSpec.style);
            // Each dimension becomes Float.MAX_VALUE, meaning no limit, when format flag 0x1000 is
            // set or the rect side is nearly zero. For example, width 0 and height 50 give an
            // unlimited width and a height of 50.
            long size = ByteUtil.pack((format.flags & 0x1000L) == 0L && !MathUtil2.nearlyEquals(rect.width, 0.0) ? rect.width : Float.MAX_VALUE,
                    (format.flags & 0x1000L) == 0L && !MathUtil2.nearlyEquals(rect.height, 0.0) ? rect.height : Float.MAX_VALUE);
            FloatRect layoutRect;
            // Vertical text is laid out with width and height swapped, then rotated back near the
            // end of this method.
            if (format.isVertical()) {
                size = ByteUtil.pack(ByteUtil.unpackY(size), Float.intBitsToFloat((int) size));
                layoutRect = new FloatRect(rect.getLocation(), ByteUtil.pack(rect.height, rect.width));
            } else {
                layoutRect = rect;
            }
            // The layout state holds the bounds, the stack of placed lines and the overflow flag
            // shared by the loops below.
            LayoutContext layout = new LayoutContext(size, layoutRect, format, factory.context.sink.fonts);
            LayoutState state = layout.state;
            // Only one paragraph is built, but the loops below handle any count.
            ArrayList list = new ArrayList<>(1);
            list.add(stringParagraph);
            int count = list.size();
            LayoutParagraph[] paragraphs = new LayoutParagraph[count];
            for (int i = 0; i < list.size(); i++) {
                Paragraph source = (Paragraph) list.get(i);
                LayoutParagraph layoutParagraph = new LayoutParagraph(source, layout);
                // The first line's width limit is the x half of the packed state size.
                double firstWidth = Float.intBitsToFloat((int) state.size);
                LayoutContext settings = layoutParagraph.settings;
                Paragraph par = layoutParagraph.paragraph;
                ArrayList chunks = new ArrayList<>();
                Iterator<InlineItem> iterator = par.getItems().iterator();
                while (iterator.hasNext()) {
                    InlineItem item = iterator.next();
                    InlineItem textItem = item;
                    if (textItem != null) {
                        // The previous chunk carries over between items, so segments of the same
                        // type can join a chunk started by an earlier item.
                        Chunk last = chunks.size() > 0 ? (Chunk) Calculations.getFromSizeMinus(chunks, 1) : null;
                        new ArrayList<>();
                        ArrayList segments = new ArrayList<>();
                        String raw = textItem.getText();
                        String itemText = raw == null ? "" : raw;
                        CharSource itemChars = new CharSource(itemText);
                        boolean hasNext = itemChars.hasNext();
                        int kind = 0;
                        String run = null;
                        // Split the text into runs of spaces, line breaks, CJK characters and other characters
                        while (true) {
                            boolean found;
                            // Each code point is classed as space or tab (1), CR or LF (2), CJK
                            // (3) or other (0); a run lasts while the class matches the first code
                            // point of the run.
                            if (hasNext) {
                                StringBuilder runBuilder = new StringBuilder();
                                boolean first = true;
                                while (true) {
                                    int codePoint = itemChars.nextCodePoint();
                                    int charKind;
                                    if (codePoint == 32 || codePoint == 9) {
                                        charKind = 1;
                                    } else if (codePoint == 10 || codePoint == 13) {
                                        charKind = 2;
                                    } else if (CharClass.isCjk((char) codePoint)) {
                                        charKind = 3;
                                    } else {
                                        charKind = 0;
                                    }
                                    if (first) {
                                        first = false;
                                        kind = charKind;
                                    }
                                    if (charKind == kind) {
                                        runBuilder = runBuilder.append(StreamUtil.fromCodePoint(codePoint));
                                        if (itemChars.hasNext()) {
                                            continue;
                                        }
                                        run = runBuilder.toString();
                                        hasNext = false;
                                    } else {
                                        run = runBuilder.toString();
                                    }
                                    found = true;
                                    break;
                                }
                            } else {
                                found = false;
                            }
                            if (!found) {
                                break;
                            }
                            TextMeasurer itemFont = textItem.getStyle().font;
                            // The splitter cuts a run into pieces by font coverage. For a piece
                            // that needs a fallback, a face is chosen from its first code point
                            // and wrapped with the original size and flags.
                            FontRunIterator runs = new GlyphRunSplitter(run, itemFont);
                            while (runs.moveNext()) {
                                String piece = runs.current();
                                FontFace face;
                                if (runs.needsFallback) {
                                    face = settings.resolveFallback(itemFont.font, piece.codePointAt(0));
                                } else {
                                    face = null;
                                }
                                TextMeasurer pieceFont = textItem.getStyle().font;
                                if (face != null) {
                                    pieceFont = new TextMeasurer(pieceFont.fontSize, pieceFont.flags, face);
                                }
                                TextSegment segment;
                                // Line-break runs become line-break segments, and spaces, CJK and
                                // other text become word segments; any other kind throws.
                                if (kind == 2) {
                                    segment = new LineBreakSegment(textItem, pieceFont, kind);
                                } else if (kind == 0 || kind == 1 || kind == 3) {
                                    segment = new WordSegment(textItem, pieceFont, piece, kind);
                                } else {
                                    throw new IllegalArgumentException();
                                }
                                ByteUtil.addTo(segments, segment);
                            }
                        }
                        for (Segment segment : (ArrayList<Segment>) segments) {
                            // A new chunk starts when there is none, after a type-2 chunk, or when
                            // the segment's kind does not match the chunk: a type-0 chunk takes
                            // only kind-0 segments and a type-1 chunk only kind-1, so each CJK
                            // segment opens its own chunk.
                            if (last == null || last.getType() == 2 || last.getType() == 0 && segment.getKind() != 0
                                    || last.getType() == 1 && segment.getKind() != 1) {
                                int segmentKind = segment.getKind();
                                if (segmentKind == 1) {
                                    last = new SpaceChunk();
                                } else if (segmentKind == 2) {
                                    last = new NewLineChunk();
                                } else if (segmentKind == 0 || segmentKind == 3) {
                                    last = new WordChunk();
                                } else {
                                    throw new IllegalArgumentException();
                                }
                                ByteUtil.addTo(chunks, last);
                            }
                            // Only SegmentChunk instances receive the segment.
                            SegmentChunk segmentChunk = last instanceof SegmentChunk ? (SegmentChunk) last : null;
                            if (segmentChunk != null) {
                                segmentChunk.addSegment(segment);
                            }
                        }
                    }
                }
                layoutParagraph.chunks = chunks;
                // Greedy line breaking over the chunks. The first line uses firstWidth and later
                // lines use widths.width, and each line starts again from zero width.
                LineBreaker breaker = new DrawStringLineBreaker();
                WidthProvider widths = new WidthProvider(layoutParagraph.paragraph.getOwner(), firstWidth);
                ArrayList<Chunk> paragraphChunks = layoutParagraph.chunks;
                breaker.lines = new ArrayList<>();
                breaker.chunks = paragraphChunks;
                breaker.lineStart = 0;
                breaker.position = 0;
                breaker.lineWidth = 0.0;
                while (breaker.position < breaker.chunks.size()) {
                    double maxWidth;
                    if (widths.isFirst) {
                        widths.isFirst = false;
                        maxWidth = widths.firstWidth;
                    } else {
                        maxWidth = widths.width;
                    }
                    breaker.maxWidth = maxWidth;
                    // If tryBreak does not settle the line, chunks are added while they fit. A
                    // newline chunk is consumed and ends the line without breakLine; running out
                    // of chunks or width calls breakLine.
                    if (!breaker.tryBreak()) {
                        boolean brokeAtNewLine;
                        while (true) {
                            if (breaker.position < breaker.chunks.size()) {
                                Chunk chunk = breaker.chunks.get(breaker.position);
                                if (chunk.getType() == 2) {
                                    breaker.position++;
                                    brokeAtNewLine = true;
                                    break;
                                }
                                if (!breaker.exceedsWidth(chunk.getWidth())) {
                                    double width = breaker.lineWidth;
                                    breaker.lineWidth = chunk.getWidth() + width;
                                    breaker.position++;
                                    continue;
                                }
                            }
                            brokeAtNewLine = false;
                            break;
                        }
                        if (!brokeAtNewLine) {
                            breaker.breakLine();
                        }
                    }
                    // The line is the view of chunks from lineStart up to position, with its count
                    // clamped at zero.
                    ListView<Chunk> lineChunks = new ListView<>(breaker.chunks);
                    lineChunks.setOffset(breaker.lineStart);
                    int end = breaker.position;
                    int offset = lineChunks.offset;
                    lineChunks.setCount(end < offset ? 0 : end - offset);
                    TextLine line = new TextLine(lineChunks);
                    ByteUtil.addTo(breaker.lines, line);
                    breaker.lineStart = breaker.position;
                    breaker.lineWidth = 0.0;
                }
                layoutParagraph.lines = breaker.lines;
                paragraphs[i] = layoutParagraph;
            }
            for (int i = 0; i < count; i++) {
                LayoutParagraph layoutParagraph = paragraphs[i];
                Paragraph par = layoutParagraph.paragraph;
                double maxSize = 0.0;
                for (InlineItem item : par.getItems()) {
                    if (maxSize < item.getStyle().font.fontSize) {
                        maxSize = item.getStyle().font.fontSize;
                    }
                }
                // Both spacings multiply by 0.0, so the paragraph gap additions add nothing.
                double spaceBefore = maxSize * 0.0;
                double maxSize2 = 0.0;
                for (InlineItem item : par.getItems()) {
                    if (maxSize2 < item.getStyle().font.fontSize) {
                        maxSize2 = item.getStyle().font.fontSize;
                    }
                }
                double spaceAfter = maxSize2 * 0.0;
                if (i != 0 && state.overflowed) {
                    state.lines.height += spaceBefore;
                }
                for (int lineIndex = 0; lineIndex < layoutParagraph.lines.size(); lineIndex++) {
                    Line line = layoutParagraph.lines.get(lineIndex);
                    // Every line gets the owner's indent, plus 0.0 on the first line.
                    double indent = lineIndex != 0 ? layoutParagraph.paragraph.getOwner().getIndent() : layoutParagraph.paragraph.getOwner().getIndent() + 0.0;
                    DrawStringParagraph owner = layoutParagraph.paragraph.getOwner();
                    // The right inset is the format spacing times the font size.
                    double rightInset = owner.format.spacing * owner.font.fontSize;
                    int alignment;
                    alignmentBlock: {
                        // Alignment values 1 and 2 pass through and any other value becomes 0; the
                        // last-line mapping yields only 0, 1 or 2, so it gives the same result.
                        if (lineIndex == layoutParagraph.lines.size() - 1) {
                            int lastAlignment = layoutParagraph.paragraph.getOwner().format.alignment;
                            if ((lastAlignment != 1 ? lastAlignment != 2 ? 0 : 2 : 1) == 3) {
                                alignment = 0;
                                break alignmentBlock;
                            }
                        }
                        int formatAlignment = layoutParagraph.paragraph.getOwner().format.alignment;
                        if (formatAlignment == 1) {
                            alignment = 1;
                        } else if (formatAlignment == 2) {
                            alignment = 2;
                        } else {
                            alignment = 0;
                        }
                    }
                    // Once a line has overflowed, every later line stays hidden.
                    if (state.overflowed) {
                        line.setVisible(false);
                    } else {
                        // The height test runs only when format flag 0x2000 is set or trimming is
                        // nonzero, and the first line always fits. For example, a stack height of
                        // 30, ascent 8, descent 3 and max 40 give 41 > 40, so the line overflows.
                        if (!((state.format.flags & 0x2000L) == 0L && state.format.trimming == 0)) {
                            LineStack stack = state.lines;
                            boolean fits;
                            if (stack.lines.size() != 0) {
                                LineMetrics metrics = line.getMetrics();
                                double ascent = metrics.getAscent() * 1.0;
                                double descent = metrics.getDescent() * 1.0;
                                metrics.getHeight();
                                fits = descent + ascent + stack.height <= stack.maxHeight;
                            } else {
                                fits = true;
                            }
                            if (!fits) {
                                state.overflowed = true;
                                line.setVisible(false);
                                continue;
                            }
                        }
                        LineStack stack = state.lines;
                        LineMetrics metrics = line.getMetrics();
                        double ascent = metrics.getAscent() * 1.0;
                        metrics.getDescent();
                        double height = metrics.getHeight() * 1.0;
                        // The baseline is the stack top plus the height used so far plus the
                        // ascent; for example, 0 + 12 + 9 = 21.
                        line.setY(stack.top + stack.height + ascent);
                        stack.height += height;
                        ByteUtil.addTo(stack.lines, line);
                        line.setVisible(true);
                        FloatRect bounds = state.bounds;
                        float left = bounds.x;
                        // Aligns the line between the left bound plus the indent and the right
                        // bound minus the inset.
                        line.align(alignment, left + indent, left + bounds.width - rightInset);
                    }
                }
                if (i != count - 1 && state.overflowed) {
                    state.lines.height += spaceAfter;
                }
            }
            ParagraphStyle paragraphFormat = stringParagraph.format;
            // lineAlignment 1 centers the text. Value 2 puts it at the bottom only for horizontal
            // formats, and value 0 puts it at the bottom only for vertical formats; every other
            // case stays at the top.
            int lineAlignment = paragraphFormat.lineAlignment;
            int vertical;
            if (lineAlignment != 0) {
                if (lineAlignment == 1) {
                    vertical = 1;
                } else if (lineAlignment != 2 || paragraphFormat.isVertical()) {
                    vertical = 0;
                } else {
                    vertical = 2;
                }
            } else if (!paragraphFormat.isVertical()) {
                vertical = 0;
            } else {
                vertical = 2;
            }
            double offset;
            if (vertical != 0) {
                if (vertical == 1) {
                    // Centering splits the free space; for example, a bound height of 100 with 40
                    // used gives an offset of 30.
                    offset = (state.bounds.height - state.lines.height) / 2.0;
                } else if (vertical == 2) {
                    offset = state.bounds.height - state.lines.height;
                } else {
                    offset = 0.0;
                }
            } else {
                offset = 0.0;
            }
            LineStack stack = state.lines;
            double top = state.bounds.y + offset;
            // Every placed line moves by the gap between the new and the old stack top, so the
            // lines keep their spacing.
            double delta = top - stack.top;
            stack.top = top;
            for (Line line : stack.lines) {
                line.setY(line.getY() + delta);
            }
            // Builds one group per paragraph, holding only its visible lines, inside the result
            // group.
            result = new Brush();
            for (int i = 0; i < count; i++) {
                LayoutParagraph layoutParagraph = paragraphs[i];
                Brush group = new Brush();
                for (Line line : layoutParagraph.lines) {
                    if (line.isVisible()) {
                        group.add(line.getDrawable());
                    }
                }
                result.add(group);
            }
            // Turns the swapped layout back: a 90-degree rotation about the rect's location, then
            // a translation by the rect width.
            if (format.isVertical()) {
                if (result.transform == null) {
                    result.transform = new Matrix2();
                }
                result.transform.rotateAround(90.0F, rect.getLocation());
                result.transform.translate(rect.width, 0.0F, 1);
            }
            // Unless format flag 0x4000 is set or the rect is empty, the text is wrapped in a
            // group clipped to the layout rect.
            if ((format.flags & 0x4000L) == 0L && !rect.isEmpty()) {
                Brush clipped = new Brush();
                clipped.clip = Bitmap2.fromRect(rect);
                clipped.add(result);
                result = clipped;
            }
        } else {
            result = null;
        }
        // result is null when the font id had no entry.
        this.context.writer.draw(result);
    }
}
