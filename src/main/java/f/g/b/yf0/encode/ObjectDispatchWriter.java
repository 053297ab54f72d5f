/*
 * Serializes an object-data record either as a raw continuation chunk or as one typed object
 * chosen by objectType. For typed objects it then checks the bytes written against the declared
 * dataSize. Types 1, 3, 5 and 9 are handed wholly to writer classes in the serial package. The
 * other valid types are laid out field by field here, and pens and regions also delegate their
 * nested parts. The starting position is captured before the switch so that the final check
 * measures everything the chosen branch wrote.
 */
package f.g.b.yf0.encode;

import com.aspose.slides.exceptions.InvalidDataException;

import app.office.util.CodecUtils;
import metafile.emfplus.records.Color32;
import metafile.emfplus.records.CompoundLineData;
import metafile.emfplus.records.CustomCapData;
import metafile.emfplus.records.CustomEndCapInfo;
import metafile.emfplus.records.DashedLineData;
import metafile.emfplus.records.FontDescriptor;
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
import app.wmf.math.ValueConverter;
import font.tables.TableHandler;
import app.io2.BinaryWriter;
import app.io2.ByteStream;
import app.logging.DebugLog;
import f.g.b.yf0.serial.ImageRecordWriter;
import f.g.b.yf0.serial.NestedRecordWriter;
import f.g.b.yf0.serial.ShapeRecordWriter;
import f.g.b.yf0.serial.BitmapRecordWriter;
import f.g.b.yf0.serial.TextRecordWriter;
import graphics.metafile.BaseRecord;
import graphics.metafile.ObjectDataRecord;
import app.encoding.CodePageEncoding;

/**
 Writes the object data to the stream.
 A continued record is written as count and raw bytes; otherwise the object is written
 by its type and the written size is checked against the declared data size.
*/
public class ObjectDispatchWriter extends TableHandler
{
    @Override
    public void readTable(BaseRecord value, ByteStream bytes)
    {
        ObjectDataRecord record = (ObjectDataRecord)value;
        BinaryWriter wr = new BinaryWriter(bytes);

        // A continuable record skips typed encoding and the size check entirely, and only its
        // count and raw bytes are written.
        if (record.isContinuable())
        {
            wr.writeInt32(record.count);
            wr.writeBytes(record.data);
            return;
        }

        // expectedSize is the declared object size. It bounds the typed output, and it is passed
        // down as the size budget to the shape and bitmap writers.
        int expectedSize = record.dataSize;
        // The position is taken before any typed output, so the difference after the switch equals
        // the bytes this object produced.
        long position = bytes.position();

        switch (record.objectType())
        {
            // Type 0, and any type outside 1 to 9, is rejected with InvalidDataException before
            // anything is written.
            case 0:
                throw new InvalidDataException("The object is not a valid object.");

            case 1:
                (new ShapeRecordWriter(expectedSize)).write(record.objectData, wr);
                break;
            case 2:
                // A pen is written as its version, pen type, flags, unit and width, then the
                // optional fields selected by flag bits, then a brush object.
                PenObject2 pen = (PenObject2)record.objectData;
                // This marks where the pen begins, so the brush can later be given whatever
                // remains of expectedSize.
                long penStart = wr.getBaseStream().position();

                CodecUtils.writeShiftedValue(pen.version, wr);
                wr.writeInt32(pen.penType);
                PenObject penData = pen.penData;
                wr.writeInt32((int)penData.penDataFlags);
                wr.writeInt32(penData.penUnit);
                wr.writeFloat(penData.penWidth);

                // The flags are written before the optional fields. For example, flags 0x12 write
                // the start cap and then the miter limit, and nothing else.
                long flags = penData.penDataFlags;
                PenData optionalFields = penData.optionalData;

                // each set bit of the flags adds one optional field, in this order
                if ((flags & 0x1L) > 0)
                {
                    // The transform matrix takes 24 bytes as six floats in m11, m12, m21, m22, dx,
                    // dy order.
                    MatrixData matrix = optionalFields.transformMatrix;
                    wr.writeFloat(matrix.m11);
                    wr.writeFloat(matrix.m12);
                    wr.writeFloat(matrix.m21);
                    wr.writeFloat(matrix.m22);
                    wr.writeFloat(matrix.dx);
                    wr.writeFloat(matrix.dy);
                }
                if ((flags & 0x2L) > 0)
                {
                    wr.writeInt32((int)optionalFields.startCap);
                }
                if ((flags & 0x4L) > 0)
                {
                    wr.writeInt32((int)optionalFields.endCap);
                }
                if ((flags & 0x8L) > 0)
                {
                    wr.writeInt32(optionalFields.join);
                }
                if ((flags & 0x10L) > 0)
                {
                    wr.writeFloat(optionalFields.miterLimit);
                }
                if ((flags & 0x20L) > 0)
                {
                    wr.writeInt32(optionalFields.lineStyle);
                }
                if ((flags & 0x40L) > 0)
                {
                    wr.writeInt32(optionalFields.dashedLineCapType);
                }
                if ((flags & 0x80L) > 0)
                {
                    wr.writeFloat(optionalFields.dashOffset);
                }
                if ((flags & 0x100L) > 0)
                {
                    DashedLineData dashedLineData = optionalFields.dashedLineData;
                    // The dash data size comes before the pattern floats, which writeFloats emits
                    // from the array itself.
                    wr.writeInt32((int)dashedLineData.dataSize);
                    CodecUtils.writeFloats(dashedLineData.dashPattern, wr);
                }
                if ((flags & 0x200L) > 0)
                {
                    wr.writeInt32(optionalFields.penAlignment);
                }
                if ((flags & 0x400L) > 0)
                {
                    CompoundLineData compoundLineData = optionalFields.compoundLineData;
                    wr.writeInt32(compoundLineData.dataSize);
                    CodecUtils.writeFloats(compoundLineData.values, wr);
                }
                if ((flags & 0x800L) > 0)
                {
                    CustomCapData customCapData = optionalFields.customStartCap;
                    // The custom start cap writes its type and then the cap data through
                    // TextRecordWriter.
                    wr.writeInt32((int)customCapData.capType);
                    (new TextRecordWriter()).write(customCapData.customData, wr);
                }
                if ((flags & 0x1000L) > 0)
                {
                    CustomEndCapInfo customCapData = optionalFields.customEndCap;
                    wr.writeInt32(customCapData.endCapSize);
                    // The end cap's declared size is written first, and the bytes the cap writer
                    // actually emits are then measured against it. A mismatch in either direction
                    // throws InvalidDataException.
                    long startPosition = wr.getBaseStream().position();
                    (new TextRecordWriter()).write(customCapData.endCap, wr);
                    int count = (int)(wr.getBaseStream().position() - startPosition);
                    if (customCapData.endCapSize != count)
                    {
                        throw new InvalidDataException("Writeed more bytes than the object size.");
                    }
                }

                // the brush gets what is left of the object size
                long readPosition = wr.getBaseStream().position();
                // For example, with expectedSize 100 and 40 bytes written since penStart, the
                // brush writer receives 60.
                int brushSize = expectedSize - (int)(readPosition - penStart);
                (new ShapeRecordWriter(brushSize)).write(pen.brushObject, wr);
                break;
            case 3:
                ImageRecordWriter brushParser = new ImageRecordWriter();
                brushParser.write(record.objectData, wr);
                break;
            case 4:
                // A region is written as its version, a node count, and then each node through a
                // new NestedRecordWriter; the loop follows the nodes array, not nodeCount.
                Region2 region = (Region2)record.objectData;
                CodecUtils.writeShiftedValue(region.version, wr);
                wr.writeInt32((int)region.nodeCount);
                for (RegionNode node : region.nodes)
                {
                    (new NestedRecordWriter()).write(node, wr);
                }
                break;
            case 5:
                // The image writer receives the declared size for both of its size arguments.
                BitmapRecordWriter pathParser = new BitmapRecordWriter(null, expectedSize, expectedSize);
                pathParser.write(record.objectData, wr);
                break;
            case 6:
                // A font is written as its version, em size, unit, style, a reserved word and the
                // name length, then the family name as UTF-16 little-endian bytes.
                FontDescriptor descriptor = (FontDescriptor)record.objectData;
                CodecUtils.writeShiftedValue(descriptor.version, wr);
                wr.writeFloat(descriptor.emSize);
                wr.writeInt32(descriptor.sizeUnit);
                wr.writeInt32(descriptor.fontStyle);
                wr.writeInt32((int)descriptor.reserved);
                wr.writeInt32((int)descriptor.length);
                wr.writeBytes(CodePageEncoding.getUnicodeLittleEndian().encodeString(descriptor.familyName));
                break;
            case 7:
                TextFormatAttributes attributes = (TextFormatAttributes)record.objectData;
                // The field order is the layout. hotkeyPrefix sits between firstTabOffset and leadingMargin,
                // and moving any field shifts everything after it.
                CodecUtils.writeShiftedValue(attributes.version, wr);
                wr.writeInt32((int)attributes.stringFormatFlags);
                wr.writeInt32(attributes.language);
                wr.writeInt32((int)attributes.stringAlignment);
                wr.writeInt32((int)attributes.lineAlign);
                wr.writeInt32((int)attributes.digitSubstitution);
                wr.writeInt32(attributes.digitLanguage);
                wr.writeFloat(attributes.firstTabOffset);
                wr.writeInt32(attributes.hotkeyPrefix);
                wr.writeFloat(attributes.leadingMargin);
                wr.writeFloat(attributes.trailingMargin);
                wr.writeFloat(attributes.tracking);
                wr.writeInt32(attributes.trimming);
                // The tab stop and range counts are written from their own fields, ahead of the
                // arrays they describe.
                wr.writeInt32(attributes.tabstopCount);
                wr.writeInt32(attributes.rangeCount);

                // Tab stops are written only when that array is non-empty, and ranges only when
                // that array is non-null and non-empty. Each range is a first index and a length,
                // written as two 32-bit integers.
                TextRangeTabs tabs = attributes.stringFormatData;
                if (tabs.tabStops.length > 0)
                {
                    CodecUtils.writeFloats(tabs.tabStops, wr);
                }
                if (tabs.ranges != null && tabs.ranges.length > 0)
                {
                    for (RangeData rangeData : tabs.ranges)
                    {
                        wr.writeInt32(rangeData.first);
                        wr.writeInt32(rangeData.length);
                    }
                }
                break;
            case 8:
                // Image attributes are the version, gamma flags and wrap mode, then the clamp
                // color as four bytes in blue, green, red, alpha order, then the object clamp and
                // adjust flags.
                ImageAttributes obj = (ImageAttributes)record.objectData;
                CodecUtils.writeShiftedValue(obj.version, wr);
                wr.writeInt32(obj.gammaFlags);
                wr.writeInt32((int)obj.wrapMode);
                Color32 color = obj.clampColor;
                wr.writeByte(color.blue);
                wr.writeByte(color.green);
                wr.writeByte(color.red);
                wr.writeByte(color.alpha);
                wr.writeInt32(obj.objectClamp);
                wr.writeInt32(obj.adjustFlags);
                break;
            case 9:
                TextRecordWriter capParser = new TextRecordWriter();
                capParser.write(record.objectData, wr);
                break;
            default:
                // The type is masked with 0xff for the message, so it is reported as an unsigned
                // byte value.
                throw new InvalidDataException("Unknown object type: " + (record.objectType() & 0xff));
        }

        // Both positions come from the same stream, so writed counts every byte of the typed
        // object.
        long currentPosition = bytes.position();
        int writed = (int)(currentPosition - position);
        // Writing more than expectedSize is an error, but writing less is allowed.
        if (writed > expectedSize)
        {
            throw new InvalidDataException("Stream position is out of object bounds.");
        }

        int remains = expectedSize - writed;
        // A shortfall of up to 4 bytes passes silently, and a larger gap is only logged. For
        // example, expectedSize 40 with 32 bytes written leaves 8, which is logged.
        if (remains > 4)
        {
            DebugLog.debug("Unparsed data remains in the stream. Count=" + ValueConverter.formatIntWithDefaults(remains));
        }
    }
}
