/*
 * Reassembles and parses object-definition records. matches collects the payload, which may be
 * split across several records sharing an object id, buffering partial bytes in the owner's
 * tableCache until the announced total is reached, and then hands the complete byte array to
 * parseObject. parseObject picks a layout from the object type byte and decodes it through a new
 * reader over those bytes, inline for pens, regions, fonts, string formats and image attributes,
 * or through the Brush, Blob, Image and Pen readers. The decoded object lands in
 * record.objectData; records that only add a fragment do not assign it.
 */
package f.g.b.yf0.readops;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;

import app.helpers.Calculations;
import app.office.util.CodecUtils;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import metafile.reader.BlobReader;
import metafile.reader.BrushReader;
import metafile.reader.ImageReader;
import metafile.reader.ObjectReader;
import metafile.reader.PenReader;
import metafile.emfplus.records.Color32;
import metafile.emfplus.records.CompoundLineData;
import metafile.emfplus.records.CustomCapData;
import metafile.emfplus.records.CustomEndCapInfo;
import metafile.emfplus.records.CustomLineCapData;
import metafile.emfplus.records.DashedLineData;
import metafile.emfplus.records.FontDescriptor;
import metafile.emfplus.records.SizedRecord;
import metafile.emfplus.records.ImageAttributes;
import metafile.emfplus.records.MatrixData;
import metafile.emfplus.records.PenData;
import metafile.emfplus.records.PenObject;
import metafile.emfplus.records.PenObject2;
import metafile.emfplus.records.RangeData;
import metafile.emfplus.records.Region2;
import metafile.emfplus.records.RegionNode;
import metafile.emfplus.records.TextFormatAttributes;
import metafile.emfplus.records.TextRangeTabs;
import metafile.emfplus.records.TypedBrush;
import metafile.emfplus.records.Versioned;
import f.g.b.yf0.dispatch.Matcher2;
import graphics.metafile.BaseRecord;
import graphics.metafile.ObjectDataRecord;
import app.encoding.CodePageEncoding;
import app.text.SystemArray;

public class ObjectDataReader extends Matcher2 {
    @Override
    public boolean matches(BaseRecord[] parameter, ByteStream data) {
        // Every path puts record back into parameter[0] and returns true, including fragments that
        // are only cached; failures surface as exceptions, not as a false result.
        ObjectDataRecord record = new ObjectDataRecord(parameter[0]);
        BinaryReader reader = new BinaryReader(data);
        if (record.isContinuable()) {
            // Parts of a continued object are buffered per object id until its full size is read
            record.count = reader.readInt32();
            // The 4-byte total just read is taken out of dataSize, so with dataSize 64 the
            // fragment is 60 bytes.
            byte[] data1 = reader.readBytes(record.dataSize - 4);
            record.data = data1;
            // The key masks the flags byte with 0xff so ids 128 to 255 stay positive instead of
            // becoming negative byte values.
            if (record.owner.tableCache.containsKey(record.getFlagsByte() & 0xff)) {
                byte[] item = record.owner.tableCache.getItem(record.getFlagsByte() & 0xff);
                int length = item.length;
                // num is the byte count received so far; for example 60 cached bytes plus 40 new
                // ones give 100.
                int num = item.length + data1.length;
                byte[] combined = new byte[num];
                SystemArray.copyRange(SystemArray.wrap(item), 0, SystemArray.wrap(combined), 0, item.length);
                SystemArray.copyRange(SystemArray.wrap(data1), 0, SystemArray.wrap(combined), length, data1.length);
                int count = record.count;
                // Still short of the announced total: the grown buffer replaces the cached one and
                // the record is returned without objectData, awaiting the next fragment.
                if (num < count) {
                    record.owner.tableCache.put(record.getFlagsByte() & 0xff, combined);
                    parameter[0] = record;
                    return true;
                }
                // Receiving more bytes than the announced total is treated as invalid data.
                if (num != count) {
                    throw new InvalidDataException("Object reading error. Was read more bytes than the object size.");
                }
                // Exactly the total: the joined bytes are parsed, then the cache entry is dropped
                // so a later object with the same id starts empty.
                record.objectData = parseObject(record.objectType(), combined);
                record.owner.tableCache.removeItem(record.getFlagsByte() & 0xff);
                parameter[0] = record;
                return true;
            }
            // First fragment for this id: with a total of 100 and 60 bytes read, the bytes are
            // cached through addItem; 100 of 100 is parsed at once without touching the cache.
            int length = data1.length;
            int num = record.count;
            if (length < num) {
                record.owner.tableCache.addItem(record.getFlagsByte() & 0xff, data1);
                parameter[0] = record;
                return true;
            }
            if (data1.length != num) {
                throw new InvalidDataException("Object reading error. Was read more bytes than the object size.");
            }
            record.objectData = parseObject(record.objectType(), data1);
            parameter[0] = record;
            return true;
        }
        // A record without the continuation flag is either a whole object or the last piece of a
        // chain; in the second case the cached bytes are prepended and the entry removed before
        // parsing, with no check against any announced total.
        byte[] data1 = reader.readBytes(record.dataSize);
        if (record.owner.tableCache.containsKey(record.getFlagsByte() & 0xff)) {
            byte[] item = record.owner.tableCache.getItem(record.getFlagsByte() & 0xff);
            int length = item.length;
            byte[] combined = new byte[record.dataSize + length];
            SystemArray.copyRange(SystemArray.wrap(item), 0, SystemArray.wrap(combined), 0, item.length);
            SystemArray.copyRange(SystemArray.wrap(data1), 0, SystemArray.wrap(combined), length, data1.length);
            record.owner.tableCache.removeItem(record.getFlagsByte() & 0xff);
            data1 = combined;
        }
        record.objectData = parseObject(record.objectType(), data1);
        parameter[0] = record;
        return true;
    }

    /**
     * Decodes one complete object from data by type byte b, reading from the start of a new
     * MemoryStream so positions count from the object's first byte. Types 1, 3, 5 and 9 go to
     * readers and are cast to Versioned at the end; 2, 4, 6, 7 and 8 are built inline and return
     * directly; 0 and every other value throw InvalidDataException.
     */
    public final Versioned parseObject(byte b, byte[] data) {
        BinaryReader binaryReader = new BinaryReader(new MemoryStream(data));
        // index serves only as the loop counter for the string-format ranges in case 7.
        int index = 0;
        SizedRecord graphicsObject;
        Versioned result;
        switch (b) {
            case 0:
                throw new InvalidDataException("The object is not a valid object.");
            case 1:
                graphicsObject = new BrushReader(data.length).read(binaryReader);
                break;
            case 2: {
                int objectSize = data.length;
                PenObject2 pen = new PenObject2();
                // position marks where the pen began, so the bytes consumed by pen fields can
                // later be subtracted to size the trailing brush.
                long position = binaryReader.stream.getPosition();
                pen.version = CodecUtils.readBinaryValue(binaryReader);
                int penType = binaryReader.readInt32();
                // Only pen type 0 is accepted; any other value throws before the pen fields are
                // read.
                if (penType != 0) {
                    throw new ArgumentOutOfRangeException("value");
                }
                pen.penType = penType;
                PenObject penObject = new PenObject();
                penObject.penDataFlags = binaryReader.readUInt32() & 0xffffffffL;
                penObject.penUnit = (int) binaryReader.readUInt32();
                penObject.penWidth = binaryReader.readSingle();
                long penDataFlags = penObject.penDataFlags;
                PenData optionalData = new PenData();
                // Each optional field follows in flag-bit order from 0x1 to 0x1000 and is read
                // only when its bit is set, so these blocks must stay in stream order; for example
                // flags 0x5 read the 24-byte matrix, then the 4-byte end cap, skipping the start
                // cap.
                if ((1L & penDataFlags) > 0L) {
                    MatrixData transform = new MatrixData();
                    transform.m11 = binaryReader.readSingle();
                    transform.m12 = binaryReader.readSingle();
                    transform.m21 = binaryReader.readSingle();
                    transform.m22 = binaryReader.readSingle();
                    transform.dx = binaryReader.readSingle();
                    transform.dy = binaryReader.readSingle();
                    optionalData.transformMatrix = transform;
                }
                if ((2L & penDataFlags) > 0L) {
                    // Both cap values are masked to 32 bits into long fields, while join and the
                    // style fields below stay signed ints.
                    optionalData.startCap = binaryReader.readInt32() & 0xffffffffL;
                }
                if ((4L & penDataFlags) > 0L) {
                    optionalData.endCap = 0xffffffffL & binaryReader.readInt32();
                }
                if ((8L & penDataFlags) > 0L) {
                    optionalData.join = binaryReader.readInt32();
                }
                if ((0x10L & penDataFlags) > 0L) {
                    optionalData.miterLimit = binaryReader.readSingle();
                }
                if ((0x20L & penDataFlags) > 0L) {
                    optionalData.lineStyle = binaryReader.readInt32();
                }
                if ((0x40L & penDataFlags) > 0L) {
                    optionalData.dashedLineCapType = binaryReader.readInt32();
                }
                if ((0x80L & penDataFlags) > 0L) {
                    optionalData.dashOffset = binaryReader.readSingle();
                }
                if ((0x100L & penDataFlags) > 0L) {
                    DashedLineData dashedLine = new DashedLineData();
                    // dataSize is assigned before readFloatArray runs, so it holds the element
                    // count the array is read with.
                    dashedLine.dashPattern = CodecUtils.readFloatArray(dashedLine.dataSize = binaryReader.readUInt32(), binaryReader);
                    optionalData.dashedLineData = dashedLine;
                }
                if ((0x200L & penDataFlags) > 0L) {
                    optionalData.penAlignment = binaryReader.readInt32();
                }
                if ((0x400L & penDataFlags) > 0L) {
                    CompoundLineData compoundLine = new CompoundLineData();
                    // Same pattern as the dash pattern: a signed 32-bit count, then that many
                    // singles.
                    compoundLine.values = CodecUtils.readSingleArray(compoundLine.dataSize = binaryReader.readInt32(), binaryReader);
                    optionalData.compoundLineData = compoundLine;
                }
                if ((0x800L & penDataFlags) > 0L) {
                    CustomCapData startCap = new CustomCapData();
                    startCap.capType = binaryReader.readUInt32();
                    // The start cap has a 32-bit type word before its cap data, which a PenReader
                    // reads and which is cast to CustomLineCapData.
                    startCap.customData = (CustomLineCapData) new PenReader().read(binaryReader);
                    optionalData.customStartCap = startCap;
                }
                if ((penDataFlags & 0x1000L) > 0L) {
                    CustomEndCapInfo endCap = new CustomEndCapInfo();
                    endCap.endCapSize = binaryReader.readInt32();
                    // For the end cap, the bytes PenReader consumes are measured from capStart and
                    // must equal the stored endCapSize, or reading fails with
                    // InvalidDataException.
                    long capStart = binaryReader.stream.getPosition();
                    endCap.endCap = (CustomLineCapData) new PenReader().read(binaryReader);
                    int readSize = (int) (binaryReader.stream.getPosition() - capStart);
                    if (endCap.endCapSize != readSize) {
                        throw new InvalidDataException("Readed more bytes than the object size.");
                    }
                    optionalData.customEndCap = endCap;
                }
                penObject.optionalData = optionalData;
                pen.penData = penObject;
                // The brush takes whatever remains of the object; a 60-byte object whose pen part
                // used 28 bytes leaves 32 for BrushReader.
                int brushSize = objectSize - (int) (binaryReader.stream.getPosition() - position);
                pen.brushObject = (TypedBrush) new BrushReader(brushSize).read(binaryReader);
                return pen;
            }
            case 3:
                graphicsObject = new BlobReader().read(binaryReader);
                break;
            case 4: {
                Region2 region = new Region2();
                result = region;
                result.version = CodecUtils.readBinaryValue(binaryReader);
                region.nodeCount = binaryReader.readUInt32();
                // nodeCount is stored as read, and nodes holds the single node returned by one
                // ObjectReader call.
                region.nodes = new RegionNode[]{(RegionNode) new ObjectReader().read(binaryReader)};
                return result;
            }
            case 5:
                graphicsObject = new ImageReader().read(binaryReader);
                break;
            case 6: {
                FontDescriptor font = new FontDescriptor();
                result = font;
                result.version = CodecUtils.readBinaryValue(binaryReader);
                font.emSize = binaryReader.readSingle();
                font.sizeUnit = (int) binaryReader.readUInt32();
                font.fontStyle = (int) binaryReader.readUInt32();
                font.reserved = binaryReader.readUInt32();
                // The family name is stored as UTF-16, two bytes per character
                byte[] bytes = binaryReader.readBytes((int) (font.length = binaryReader.readUInt32()) << 1);
                font.familyName = CodePageEncoding.getUnicodeLittleEndian().decodeToString(bytes);
                return result;
            }
            case 7: {
                TextFormatAttributes format = new TextFormatAttributes();
                result = format;
                result.version = CodecUtils.readBinaryValue(binaryReader);
                format.stringFormatFlags = binaryReader.readUInt32() & 0xffffffffL;
                // language and digitLanguage keep only the low 16 bits of their 32-bit fields
                // through the short cast.
                format.language = (short) binaryReader.readInt32();
                format.stringAlignment = binaryReader.readInt32() & 0xffffffffL;
                format.lineAlign = binaryReader.readUInt32() & 0xffffffffL;
                format.digitSubstitution = binaryReader.readUInt32() & 0xffffffffL;
                format.digitLanguage = (short) binaryReader.readInt32();
                format.firstTabOffset = binaryReader.readSingle();
                format.hotkeyPrefix = binaryReader.readInt32();
                format.leadingMargin = binaryReader.readSingle();
                format.trailingMargin = binaryReader.readSingle();
                format.tracking = binaryReader.readSingle();
                format.trimming = binaryReader.readInt32();
                format.tabstopCount = binaryReader.readInt32();
                format.rangeCount = binaryReader.readInt32();
                TextRangeTabs textRangeTab = new TextRangeTabs();
                int tabCount = format.tabstopCount;
                // Each tab stop is a 4-byte single; the product is computed in long so a huge
                // count cannot overflow int, and it must fit in the bytes left after the current
                // position, so 3 tabs need 12 bytes.
                if (tabCount > 0 && (long) tabCount * 4L > data.length - binaryReader.stream.getPosition()) {
                    throw new ArgumentOutOfRangeException("value");
                }
                // Zero or negative counts skip the read and leave tabStops unassigned.
                if (tabCount > 0) {
                    textRangeTab.tabStops = CodecUtils.readSingleArray(tabCount, binaryReader);
                }
                int rangeCount = format.rangeCount;
                // Each range is two ints, 8 bytes; with 80 bytes of data and the reader at 60, a
                // rangeCount of 3 needs 24 and throws, while 2 needs 16 and passes.
                if (rangeCount > 0 && (long) rangeCount * 8L > data.length - binaryReader.stream.getPosition()) {
                    throw new ArgumentOutOfRangeException("value");
                }
                if (rangeCount > 0) {
                    RangeData[] rangeData = new RangeData[rangeCount];
                    for (; index < rangeCount; index++) {
                        RangeData range = new RangeData();
                        range.first = binaryReader.readInt32();
                        range.length = binaryReader.readInt32();
                        rangeData[index] = range;
                    }
                    textRangeTab.ranges = rangeData;
                }
                format.stringFormatData = textRangeTab;
                return result;
            }
            case 8: {
                ImageAttributes attributes = new ImageAttributes();
                result = attributes;
                result.version = CodecUtils.readBinaryValue(binaryReader);
                attributes.gammaFlags = binaryReader.readInt32();
                attributes.wrapMode = binaryReader.readUInt32() & 0xffffffffL;
                Color32 clampColor = new Color32();
                // The clamp colour is stored as four bytes in blue, green, red, alpha order.
                clampColor.blue = binaryReader.readByte();
                clampColor.green = binaryReader.readByte();
                clampColor.red = binaryReader.readByte();
                clampColor.alpha = binaryReader.readByte();
                attributes.clampColor = clampColor;
                attributes.objectClamp = binaryReader.readInt32();
                int adjustFlags = binaryReader.readInt32();
                // Only 0 is accepted for this final flags word.
                if (adjustFlags != 0) {
                    throw new ArgumentOutOfRangeException("value");
                }
                attributes.adjustFlags = adjustFlags;
                return result;
            }
            case 9:
                graphicsObject = new PenReader().read(binaryReader);
                break;
            default:
                // The unknown type is reported as an unsigned value from 0 to 255.
                throw new InvalidDataException(Calculations.newBuilderFrom("Unknown object type: ").append(b & 0xff).toString());
        }
        // The delegated readers' results are cast here; a result that is not Versioned would raise
        // ClassCastException.
        result = (Versioned) graphicsObject;
        return result;
    }
}
