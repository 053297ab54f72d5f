/*
 * Base shape for metafile images. Load reads EMF or WMF data from a seekable stream into a record
 * list, getOutline rasterizes through MetafileRenderer, and equality and hashing depend on the
 * records. For EMF, load peeks 64 bytes to detect the signature. Otherwise it probes for an
 * optional placeable header and a DIB header, rewinds, then reads records until a size boundary or
 * the end record. In both paths each record is decoded by a handler looked up by its type. Any
 * bytes a handler leaves unread are skipped, so the next record starts at its declared offset.
 */
package app.imaging.model;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.InvalidDataException;

import app.logging.DebugLog;
import app.drawing3.IntRectangle;
import app.drawing3.RasterImage;
import app.graphics.core.metafile.records.EmfHeaderRecord;
import app.graphics.core.metafile.records.RecordHeader;
import app.emf.records.EmfHeaderReader;
import rendering.emf.EmfMetafile;
import app.font.cache.FontCache;
import app.emf.RecordRegistry;
import app.emf.RecordReader;
import app.shape2.Shape;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.lookup.TypeCache;
import rendering.core.MetafileRenderer;
import app.wmf.math.ValueConverter;
import wmf.model.WmfPlaceableHeader;
import app.chart2.metafile.records.RecordBase;
import wmf.model.WmfDibHeader;
import app.draw.constants.WmfRecordType;
import wmf.records.WmfDibHeaderReader;
import wmf.records.WmfPlaceableHeaderReader;
import app.drawing.DrawingShape;
import rendering.emf.records.RecordHandler;
import app.text.EnumBase;
import app.text.EnumFormatter;
import app.text.StringUtils;

/*
 * Implements Metafile specific logic:
 *  - loading;
 *  - getting bounds;
 *  - rendering.
 */
public abstract class MetafileImage extends Shape {

    // Gets type of metafile.
    public abstract int getType();

    // Gets bounds of the metafile.
    public abstract IntRectangle getBounds();
    // Records read from the metafile.
    public RecordList records = new RecordList();

    @Override
    public RasterImage getOutline() {
        // A new renderer is built on every call, and nothing is cached between calls.
        return MetafileRenderer.createRenderer(this).render();
    }

    @Override
    public void dispose() {
        // After this, hashCode returns 0 because records is null.
        this.records = null;
    }

    // Loads metafile images.
    //  stream: Seekable stream, containing metafile image.
    //  Metafile image object.
    // This call supports EMF and WMF, with or without a placeable header.
    public static MetafileImage load(ByteStream stream) {
        // Seek origin 0 is used here for absolute positions and origin 1 below for skips relative
        // to the current position. Rewinding after the 64-byte peek makes both formats read from
        // the original start.
        long streamPosition = stream.position();
        byte[] header = new BinaryReader(stream).readBytes(64);
        stream.seek(streamPosition, 0);

        // An EMF file starts with a header record of type 1 carrying the " EMF" signature at offset 40.
        boolean isEmf = ValueConverter.readUnsignedIntAt(header, 0) == 1L && ValueConverter.readUnsignedIntAt(header, 40) == 1179469088L;
        if (isEmf) {
            EmfMetafile emf = new EmfMetafile();
            // Any records the new metafile starts with are dropped, so the header record is first
            // in the list.
            emf.records.items.clear();
            emf.colorProfile = new FontCache();
            RecordHeader headerRecord = new RecordHeader(emf);
            EmfHeaderReader headerReader = new EmfHeaderReader();
            RecordReader.readRecord(headerRecord, stream);
            // The one-element array lets the header reader replace the generic record with a typed
            // one. The cast below relies on that replacement being an EmfHeaderRecord.
            RecordHeader[] headerRef = {headerRecord};
            headerReader.readRecords(headerRef, stream);
            RecordHeader readHeader = headerRef[0];
            EmfHeaderRecord emfHeader = (EmfHeaderRecord) readHeader;

            // If the signature check fails, the metafile is returned with an empty record list.
            if (emfHeader.header.recordSignature == 1179469088) {
                emf.records.items.add(readHeader);
                emf.stream = emfHeader;
                // The header record is counted among the records.
                long remaining = (emfHeader.header.recordCount & 0xffffffffL) - 1L & 0xffffffffL;

                for (int i = 0; i < remaining; i++) {
                    RecordHeader record = new RecordHeader(emf);
                    long recordStart = stream.position();

                    // The loop stops at the first record whose header cannot be read, keeping the
                    // records read so far.
                    if (!RecordReader.readRecord(record, stream)) {
                        break;
                    }

                    {
                        long type = record.type;
                        // Types without a registered handler go to the fallback reader.
                        RecordReader reader = RecordRegistry.fallback;
                        if (RecordRegistry.handlers.containsKey(type)) {
                            reader = RecordRegistry.handlers.get(type);
                        }

                        RecordHeader[] recordRef = {record};
                        boolean read = reader.readRecords(recordRef, stream);
                        RecordHeader readRecord = recordRef[0];
                        // A record the reader rejects is not stored, but its bytes are still
                        // skipped below.
                        if (read) {
                            emf.records.items.add(readRecord);
                        }

                        // Consumption is measured from recordStart, before readRecord, so it
                        // includes the header bytes. Example: size 20 with 12 bytes consumed skips
                        // 8, while 24 consumed throws.
                        int consumed = (int) (stream.position() - recordStart);
                        int rest = readRecord.size - consumed;

                        // Adjust stream position.
                        if (rest > 0) {
                            stream.seek(rest, 1);
                        } else if (rest < 0) {
                            throw new InvalidDataException("Readed more bytes than the record size.");
                        }
                    }
                }
            }

            return emf;
        }

        long startPosition = stream.position();
        boolean isWmf;

        // This block only decides whether the data is WMF. The finally always rewinds to
        // startPosition, even on an exception, so the real read below starts from scratch.
        try {
            WmfPlaceableHeader placeableRecord = new WmfPlaceableHeader();

            WmfPlaceableHeaderReader placeableRecordReader = new WmfPlaceableHeaderReader();
            WmfPlaceableHeader[] placeableRef = {placeableRecord};
            if (!placeableRecordReader.parsePlaceableHeader(placeableRef, stream)) {
                // Without a placeable header, the DIB header is parsed from the start position.
                stream.seek(startPosition, 0);
            }

            WmfDibHeader wmfHeader = new WmfDibHeader();

            WmfDibHeaderReader wmfRecordReader = new WmfDibHeaderReader();
            WmfDibHeader[] headerRef = {wmfHeader};
            isWmf = wmfRecordReader.parseDibHeader(headerRef, stream);
        } finally {
            stream.seek(startPosition, 0);
        }

        if (!isWmf) {
            // Data that is neither EMF nor WMF ends here.
            throw new ArgumentException("Unable to read Metafile.");
        }

        // Read an image.
        DrawingShape image = new DrawingShape();
        WmfPlaceableHeader headerRecord = new WmfPlaceableHeader();
        WmfPlaceableHeaderReader placeableRecordReader = new WmfPlaceableHeaderReader();
        long position = stream.position();
        WmfPlaceableHeader[] placeableRef = {headerRecord};
        boolean noPlaceableHeader = !placeableRecordReader.parsePlaceableHeader(placeableRef, stream);
        WmfPlaceableHeader placeableHeader = placeableRef[0];

        if (noPlaceableHeader) {
            stream.seek(position, 0);
        } else {
            IntRectangle frame = placeableHeader.boundingBox.toRectangle();
            // The placeable header is kept as geometry only when its bounding box has non-zero
            // width and height.
            if (frame.width != 0 && frame.height != 0) {
                image.geometry = placeableHeader;
            }
        }

        WmfDibHeader wmfHeader = new WmfDibHeader();

        WmfDibHeaderReader wmfRecordReader = new WmfDibHeaderReader();

        // Read drawing params.
        WmfDibHeader[] headerRef = {wmfHeader};
        boolean headerFailed = !wmfRecordReader.parseDibHeader(headerRef, stream);
        WmfDibHeader readHeader = headerRef[0];
        if (headerFailed) {
            throw new InvalidDataException();
        }
        // The parsed header's size field drives the read boundary below.
        image.style = readHeader;

        // Read records; they end after the header's size in words, plus the 22-byte placeable header if present.
        long boundaryOfDraw = ((image.style.size & 0xffffffffL) * 2L & 0xffffffffL)
                + (!noPlaceableHeader ? 22 : 0) & 0xffffffffL;

        while (stream.position() < boundaryOfDraw) {
            RecordBase currentValue = new RecordBase();
            long recordStart = stream.position();
            RecordBase[] recordRef = {currentValue};
            BinaryReader operand = new BinaryReader(stream);
            // The field named length receives the record's start offset, not its size.
            recordRef[0].length = stream.position() & 0xffffffffL;
            // Each record starts with a 4-byte size in words and a 2-byte type, 6 bytes in all.
            long sizeInWords = operand.readUInt32();
            int type = operand.readUInt16();
            boolean knownType;

            // Only defined WmfRecordType values are accepted; any other type throws below.
            if (EnumBase.isDefinedValue(TypeCache.forClass(WmfRecordType.class), type)) {
                recordRef[0].flags = type & 0xffff;
                knownType = true;
            } else {
                knownType = false;
            }

            recordRef[0].sequence = sizeInWords;
            RecordBase recordHeader = recordRef[0];

            if (!knownType) {
                throw new InvalidDataException("Unable to read wmf records");
            }

            int recordType = recordHeader.flags;
            // The handler comes from the rendering registry, with its context handler as the
            // fallback.
            RecordHandler recordReader = rendering.emf.records.RecordRegistry.context;
            if (rendering.emf.records.RecordRegistry.handlers.containsKey(recordType)) {
                recordReader = rendering.emf.records.RecordRegistry.handlers.get(recordType);
            }

            recordRef[0] = recordHeader;
            boolean read = recordReader.play(recordRef, stream);
            RecordBase record = recordRef[0];

            // A handler that fails only causes a warning, and reading continues with the next
            // record.
            if (read) {
                image.records.items.add(record);
            } else {
                DebugLog.warn(StringUtils.concatStrings("***Error***: Failed to read wmf record. Type:", EnumFormatter.formatEnum(WmfRecordType.class, record.flags)));
            }

            // Type 0 is the end-of-file record.
            if (record.flags == 0) {
                break;
            }

            // The type-0 record is added before the loop breaks, so a successfully read end record
            // is kept. Consumed bytes include the 6 read above. Example: 5 words is 10 bytes, so
            // with 6 consumed, 4 are skipped.
            long pos = (int) (stream.position() - recordStart);

            long address = ((record.sequence & 0xffffffffL) * 2L & 0xffffffffL) - pos;

            // Adjust stream position.
            if (address > 0L) {
                stream.seek(address, 1);
            } else if (address < 0L) {
                throw new InvalidDataException("Readed more bytes than the record size.");
            }

            // Reading stops when fewer than 6 bytes remain before the boundary, too few for
            // another size and type.
            if ((stream.position() + 6L) > boundaryOfDraw) {
                break;
            }
        }

        // The stream is left after the last record read, not rewound.
        return image;
    }

    @Override
    public boolean equals(Object obj) {
        if (ValueConverter.referenceEquals(null, obj)) {
            return false;
        }

        if (ValueConverter.referenceEquals(this, obj)) {
            return true;
        }

        if (ValueConverter.getObjectType(obj) != ValueConverter.getObjectType(this)) {
            return false;
        }

        return equals((MetafileImage) obj);
    }

    private boolean equals(MetafileImage other) {
        // The records are compared element by element through RecordList.equals.
        return (ValueConverter.objectsEqual(records, other.records));
    }

    @Override
    public int hashCode() {
        return (records != null ? records.hashCode() : 0);
    }
}
