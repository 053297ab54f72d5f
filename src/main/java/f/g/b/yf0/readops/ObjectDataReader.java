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
        ObjectDataRecord record = new ObjectDataRecord(parameter[0]);
        BinaryReader reader = new BinaryReader(data);
        if (record.isContinuable()) {
            // Parts of a continued object are buffered per object id until its full size is read
            record.count = reader.readInt32();
            byte[] data1 = reader.readBytes(record.dataSize - 4);
            record.data = data1;
            if (record.owner.tableCache.containsKey(record.getFlagsByte() & 0xff)) {
                byte[] item = record.owner.tableCache.getItem(record.getFlagsByte() & 0xff);
                int length = item.length;
                int num = item.length + data1.length;
                byte[] combined = new byte[num];
                SystemArray.copyRange(SystemArray.wrap(item), 0, SystemArray.wrap(combined), 0, item.length);
                SystemArray.copyRange(SystemArray.wrap(data1), 0, SystemArray.wrap(combined), length, data1.length);
                int count = record.count;
                if (num < count) {
                    record.owner.tableCache.put(record.getFlagsByte() & 0xff, combined);
                    parameter[0] = record;
                    return true;
                }
                if (num != count) {
                    throw new InvalidDataException("Object reading error. Was read more bytes than the object size.");
                }
                record.objectData = parseObject(record.objectType(), combined);
                record.owner.tableCache.removeItem(record.getFlagsByte() & 0xff);
                parameter[0] = record;
                return true;
            }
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

    public final Versioned parseObject(byte b, byte[] data) {
        BinaryReader binaryReader = new BinaryReader(new MemoryStream(data));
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
                int length1 = data.length;
                PenObject2 typedObject5 = new PenObject2();
                long position = binaryReader.stream.getPosition();
                typedObject5.version = CodecUtils.readBinaryValue(binaryReader);
                int num = binaryReader.readInt32();
                if (num != 0) {
                    throw new ArgumentOutOfRangeException("value");
                }
                typedObject5.penType = num;
                PenObject pen1 = new PenObject();
                pen1.penDataFlags = binaryReader.readUInt32() & 0xffffffffL;
                pen1.penUnit = (int) binaryReader.readUInt32();
                pen1.penWidth = binaryReader.readSingle();
                long penDataFlags = pen1.penDataFlags;
                PenData typedObject6 = new PenData();
                if ((1L & penDataFlags) > 0L) {
                    MatrixData item = new MatrixData();
                    item.m11 = binaryReader.readSingle();
                    item.m12 = binaryReader.readSingle();
                    item.m21 = binaryReader.readSingle();
                    item.m22 = binaryReader.readSingle();
                    item.dx = binaryReader.readSingle();
                    item.dy = binaryReader.readSingle();
                    typedObject6.transformMatrix = item;
                }
                if ((2L & penDataFlags) > 0L) {
                    typedObject6.startCap = binaryReader.readInt32() & 0xffffffffL;
                }
                if ((4L & penDataFlags) > 0L) {
                    typedObject6.endCap = 0xffffffffL & binaryReader.readInt32();
                }
                if ((8L & penDataFlags) > 0L) {
                    typedObject6.join = binaryReader.readInt32();
                }
                if ((0x10L & penDataFlags) > 0L) {
                    typedObject6.miterLimit = binaryReader.readSingle();
                }
                if ((0x20L & penDataFlags) > 0L) {
                    typedObject6.lineStyle = binaryReader.readInt32();
                }
                if ((0x40L & penDataFlags) > 0L) {
                    typedObject6.dashedLineCapType = binaryReader.readInt32();
                }
                if ((0x80L & penDataFlags) > 0L) {
                    typedObject6.dashOffset = binaryReader.readSingle();
                }
                if ((0x100L & penDataFlags) > 0L) {
                    DashedLineData typedObject7 = new DashedLineData();
                    typedObject7.dashPattern = CodecUtils.readFloatArray(typedObject7.dataSize = binaryReader.readUInt32(), binaryReader);
                    typedObject6.dashedLineData = typedObject7;
                }
                if ((0x200L & penDataFlags) > 0L) {
                    typedObject6.penAlignment = binaryReader.readInt32();
                }
                if ((0x400L & penDataFlags) > 0L) {
                    CompoundLineData typedObject8 = new CompoundLineData();
                    typedObject8.values = CodecUtils.readSingleArray(typedObject8.dataSize = binaryReader.readInt32(), binaryReader);
                    typedObject6.compoundLineData = typedObject8;
                }
                if ((0x800L & penDataFlags) > 0L) {
                    CustomCapData typedObject9 = new CustomCapData();
                    typedObject9.capType = binaryReader.readUInt32();
                    typedObject9.customData = (CustomLineCapData) new PenReader().read(binaryReader);
                    typedObject6.customStartCap = typedObject9;
                }
                if ((penDataFlags & 0x1000L) > 0L) {
                    CustomEndCapInfo typedObject11 = new CustomEndCapInfo();
                    typedObject11.endCapSize = binaryReader.readInt32();
                    long position1 = binaryReader.stream.getPosition();
                    typedObject11.endCap = (CustomLineCapData) new PenReader().read(binaryReader);
                    int readSize = (int) (binaryReader.stream.getPosition() - position1);
                    if (typedObject11.endCapSize != readSize) {
                        throw new InvalidDataException("Readed more bytes than the object size.");
                    }
                    typedObject6.customEndCap = typedObject11;
                }
                pen1.optionalData = typedObject6;
                typedObject5.penData = pen1;
                int num3 = length1 - (int) (binaryReader.stream.getPosition() - position);
                typedObject5.brushObject = (TypedBrush) new BrushReader(num3).read(binaryReader);
                return typedObject5;
            }
            case 3:
                graphicsObject = new BlobReader().read(binaryReader);
                break;
            case 4: {
                Region2 typedObject1 = new Region2();
                result = typedObject1;
                result.version = CodecUtils.readBinaryValue(binaryReader);
                typedObject1.nodeCount = binaryReader.readUInt32();
                typedObject1.nodes = new RegionNode[]{(RegionNode) new ObjectReader().read(binaryReader)};
                return result;
            }
            case 5:
                graphicsObject = new ImageReader().read(binaryReader);
                break;
            case 6: {
                FontDescriptor typedObject2 = new FontDescriptor();
                result = typedObject2;
                result.version = CodecUtils.readBinaryValue(binaryReader);
                typedObject2.emSize = binaryReader.readSingle();
                typedObject2.sizeUnit = (int) binaryReader.readUInt32();
                typedObject2.fontStyle = (int) binaryReader.readUInt32();
                typedObject2.reserved = binaryReader.readUInt32();
                // The family name is stored as UTF-16, two bytes per character
                byte[] bytes = binaryReader.readBytes((int) (typedObject2.length = binaryReader.readUInt32()) << 1);
                typedObject2.familyName = CodePageEncoding.getUnicodeLittleEndian().decodeToString(bytes);
                return result;
            }
            case 7: {
                TextFormatAttributes typedObject3 = new TextFormatAttributes();
                result = typedObject3;
                result.version = CodecUtils.readBinaryValue(binaryReader);
                typedObject3.stringFormatFlags = binaryReader.readUInt32() & 0xffffffffL;
                typedObject3.language = (short) binaryReader.readInt32();
                typedObject3.stringAlignment = binaryReader.readInt32() & 0xffffffffL;
                typedObject3.lineAlign = binaryReader.readUInt32() & 0xffffffffL;
                typedObject3.digitSubstitution = binaryReader.readUInt32() & 0xffffffffL;
                typedObject3.digitLanguage = (short) binaryReader.readInt32();
                typedObject3.firstTabOffset = binaryReader.readSingle();
                typedObject3.hotkeyPrefix = binaryReader.readInt32();
                typedObject3.leadingMargin = binaryReader.readSingle();
                typedObject3.trailingMargin = binaryReader.readSingle();
                typedObject3.tracking = binaryReader.readSingle();
                typedObject3.trimming = binaryReader.readInt32();
                typedObject3.tabstopCount = binaryReader.readInt32();
                typedObject3.rangeCount = binaryReader.readInt32();
                TextRangeTabs textRangeTab = new TextRangeTabs();
                int tabCount = typedObject3.tabstopCount;
                if (tabCount > 0 && (long) tabCount * 4L > data.length - binaryReader.stream.getPosition()) {
                    throw new ArgumentOutOfRangeException("value");
                }
                if (tabCount > 0) {
                    textRangeTab.tabStops = CodecUtils.readSingleArray(tabCount, binaryReader);
                }
                int rangeCount = typedObject3.rangeCount;
                if (rangeCount > 0 && (long) rangeCount * 8L > data.length - binaryReader.stream.getPosition()) {
                    throw new ArgumentOutOfRangeException("value");
                }
                if (rangeCount > 0) {
                    RangeData[] rangeData = new RangeData[rangeCount];
                    for (; index < rangeCount; index++) {
                        RangeData typedObject4 = new RangeData();
                        typedObject4.first = binaryReader.readInt32();
                        typedObject4.length = binaryReader.readInt32();
                        rangeData[index] = typedObject4;
                    }
                    textRangeTab.ranges = rangeData;
                }
                typedObject3.stringFormatData = textRangeTab;
                return result;
            }
            case 8: {
                ImageAttributes typedObject = new ImageAttributes();
                result = typedObject;
                result.version = CodecUtils.readBinaryValue(binaryReader);
                typedObject.gammaFlags = binaryReader.readInt32();
                typedObject.wrapMode = binaryReader.readUInt32() & 0xffffffffL;
                Color32 color321 = new Color32();
                color321.blue = binaryReader.readByte();
                color321.green = binaryReader.readByte();
                color321.red = binaryReader.readByte();
                color321.alpha = binaryReader.readByte();
                typedObject.clampColor = color321;
                typedObject.objectClamp = binaryReader.readInt32();
                int num21 = binaryReader.readInt32();
                if (num21 != 0) {
                    throw new ArgumentOutOfRangeException("value");
                }
                typedObject.adjustFlags = num21;
                return result;
            }
            case 9:
                graphicsObject = new PenReader().read(binaryReader);
                break;
            default:
                throw new InvalidDataException(Calculations.newBuilderFrom("Unknown object type: ").append(b & 0xff).toString());
        }
        result = (Versioned) graphicsObject;
        return result;
    }
}
