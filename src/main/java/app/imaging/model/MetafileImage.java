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
import app.engine.core.imaging.emfplus.EmfPlusContext;
import app.emf.RecordRegistry;
import app.emf.RecordReader;
import app.shape2.Shape;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.wmf.lookup.TypeCache;
import rendering.core.MetafileRenderer;
import app.wmf.math.ValueConverter;
import app.engine.core.imaging.wmf.PlaceableHeaderRecord;
import app.chart2.metafile.records.RecordBase;
import app.engine.core.imaging.wmf.WmfHeaderRecord;
import app.engine.core.imaging.wmfenums.WmfRecordType;
import wmf.records.WmfDibHeaderReader;
import wmf.records.WmfPlaceableHeaderReader;
import app.drawing.DrawingShape;
import app.engine.core.imaging.wmfreaders.WmfReaderRegistry;
import app.engine.core.imaging.wmfreaders.WmfRecordReader;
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
        return MetafileRenderer.createRenderer(this).render();
    }

    @Override
    public void dispose() {
        this.records = null;
    }

    // Loads metafile images.
    //  stream: Seekable stream, containing metafile image.
    //  Metafile image object.
    // This call supports EMF and WMF, with or without a placeable header.
    public static MetafileImage load(ByteStream stream) {
        long streamPosition = stream.position();
        byte[] header = new BinaryReader(stream).readBytes(64);
        stream.seek(streamPosition, 0);

        // An EMF file starts with a header record of type 1 carrying the " EMF" signature at offset 40.
        boolean isEmf = ValueConverter.readUnsignedIntAt(header, 0) == 1L && ValueConverter.readUnsignedIntAt(header, 40) == 1179469088L;
        if (isEmf) {
            EmfMetafile emf = new EmfMetafile();
            emf.records.items.clear();
            emf.plusContext = new EmfPlusContext();
            RecordHeader headerRecord = new RecordHeader(emf);
            EmfHeaderReader headerReader = new EmfHeaderReader();
            RecordReader.readRecord(headerRecord, stream);
            RecordHeader[] headerRef = {headerRecord};
            headerReader.readRecords(headerRef, stream);
            RecordHeader readHeader = headerRef[0];
            EmfHeaderRecord emfHeader = (EmfHeaderRecord) readHeader;

            if (emfHeader.header.signature == 1179469088) {
                emf.records.items.add(readHeader);
                emf.header = emfHeader;
                // The header record is counted among the records.
                long remaining = (emfHeader.header.recordCount & 0xffffffffL) - 1L & 0xffffffffL;

                for (int i = 0; i < remaining; i++) {
                    RecordHeader record = new RecordHeader(emf);
                    long recordStart = stream.position();

                    if (!RecordReader.readRecord(record, stream)) {
                        break;
                    }

                    {
                        long type = record.type;
                        RecordReader reader = RecordRegistry.fallback;
                        if (RecordRegistry.handlers.containsKey(type)) {
                            reader = RecordRegistry.handlers.get(type);
                        }

                        RecordHeader[] recordRef = {record};
                        boolean read = reader.readRecords(recordRef, stream);
                        RecordHeader readRecord = recordRef[0];
                        if (read) {
                            emf.records.items.add(readRecord);
                        }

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

        try {
            PlaceableHeaderRecord placeableRecord = new PlaceableHeaderRecord();

            WmfPlaceableHeaderReader placeableRecordReader = new WmfPlaceableHeaderReader();
            PlaceableHeaderRecord[] placeableRef = {placeableRecord};
            if (!placeableRecordReader.parsePlaceableHeader(placeableRef, stream)) {
                stream.seek(startPosition, 0);
            }

            WmfHeaderRecord wmfHeader = new WmfHeaderRecord();

            WmfDibHeaderReader wmfRecordReader = new WmfDibHeaderReader();
            WmfHeaderRecord[] headerRef = {wmfHeader};
            isWmf = wmfRecordReader.parseDibHeader(headerRef, stream);
        } finally {
            stream.seek(startPosition, 0);
        }

        if (!isWmf) {
            throw new ArgumentException("Unable to read Metafile.");
        }

        // Read an image.
        DrawingShape image = new DrawingShape();
        PlaceableHeaderRecord headerRecord = new PlaceableHeaderRecord();
        WmfPlaceableHeaderReader placeableRecordReader = new WmfPlaceableHeaderReader();
        long position = stream.position();
        PlaceableHeaderRecord[] placeableRef = {headerRecord};
        boolean noPlaceableHeader = !placeableRecordReader.parsePlaceableHeader(placeableRef, stream);
        PlaceableHeaderRecord placeableHeader = placeableRef[0];

        if (noPlaceableHeader) {
            stream.seek(position, 0);
        } else {
            IntRectangle frame = placeableHeader.bounds.toRectangle().toIntRectangle();
            if (frame.width != 0 && frame.height != 0) {
                image.placeableHeader = placeableHeader;
            }
        }

        WmfHeaderRecord wmfHeader = new WmfHeaderRecord();

        WmfDibHeaderReader wmfRecordReader = new WmfDibHeaderReader();

        // Read drawing params.
        WmfHeaderRecord[] headerRef = {wmfHeader};
        boolean headerFailed = !wmfRecordReader.parseDibHeader(headerRef, stream);
        WmfHeaderRecord readHeader = headerRef[0];
        if (headerFailed) {
            throw new InvalidDataException();
        }
        image.header = readHeader;

        // Read records; they end after the header's size in words, plus the 22-byte placeable header if present.
        long boundaryOfDraw = ((image.header.sizeInWords & 0xffffffffL) * 2L & 0xffffffffL)
                + (image.placeableHeader != null ? 22 : 0) & 0xffffffffL;

        while (stream.position() < boundaryOfDraw) {
            RecordBase currentValue = new RecordBase();
            long recordStart = stream.position();
            RecordBase[] recordRef = {currentValue};
            BinaryReader operand = new BinaryReader(stream);
            recordRef[0].offset = stream.position() & 0xffffffffL;
            long sizeInWords = operand.readUInt32();
            int type = operand.readUInt16();
            boolean knownType;

            if (EnumBase.isDefinedValue(TypeCache.forClass(WmfRecordType.class), type)) {
                recordRef[0].type = type & 0xffff;
                knownType = true;
            } else {
                knownType = false;
            }

            recordRef[0].sizeInWords = sizeInWords;
            RecordBase recordHeader = recordRef[0];

            if (!knownType) {
                throw new InvalidDataException("Unable to read wmf records");
            }

            int recordType = recordHeader.type;
            WmfRecordReader recordReader = WmfReaderRegistry.defaultReader;
            if (WmfReaderRegistry.readers.containsKey(recordType)) {
                recordReader = WmfReaderRegistry.readers.get(recordType);
            }

            recordRef[0] = recordHeader;
            boolean read = recordReader.read(recordRef, stream);
            RecordBase record = recordRef[0];

            if (read) {
                image.records.items.add(record);
            } else {
                DebugLog.warn(StringUtils.concatStrings("***Error***: Failed to read wmf record. Type:", EnumFormatter.formatEnum(WmfRecordType.class, record.type)));
            }

            // Type 0 is the end-of-file record.
            if (record.type == 0) {
                break;
            }

            long pos = (int) (stream.position() - recordStart);

            long address = ((record.sizeInWords & 0xffffffffL) * 2L & 0xffffffffL) - pos;

            // Adjust stream position.
            if (address > 0L) {
                stream.seek(address, 1);
            } else if (address < 0L) {
                throw new InvalidDataException("Readed more bytes than the record size.");
            }

            if ((stream.position() + 6L) > boundaryOfDraw) {
                break;
            }
        }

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
        return (ValueConverter.objectsEqual(records, other.records));
    }

    @Override
    public int hashCode() {
        return (records != null ? records.hashCode() : 0);
    }
}
