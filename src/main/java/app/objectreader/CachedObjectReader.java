/*
 * Decodes object definitions that may arrive split across several records. matches reads one
 * record's payload and collects the chunks in the shared context.bytesById map, keyed by the
 * record's flag byte masked to 0..255, until the declared total size is reached. Only then does
 * readObject parse the joined bytes by type code into a brush, pen, palette, region, image, font,
 * string format, image attributes or style object. A record that carries only part of an object is
 * returned without objectData.
 */
package app.objectreader;

import com.aspose.slides.exceptions.ArgumentOutOfRangeException;
import com.aspose.slides.exceptions.InvalidDataException;

import app.helpers.Calculations;
import app.chart2.ArrayUtil;
import app.encoding.CodePageEncoding;
import app.io2.BinaryReader;
import app.io2.ByteStream;
import app.io2.MemoryStream;
import css.match.Matcher2;
import drawing.brush2.ArgbColor;
import drawing.brush2.BrushData2;
import drawing.brush2.CompoundLineData;
import drawing.brush2.CustomLineCap;
import drawing.brush2.DashedLineData;
import drawing.brush2.EndCapRecord;
import drawing.brush2.FontRecord;
import drawing.brush2.ImageAttributes;
import drawing.brush2.ImageSizeData;
import drawing.brush2.IntRange;
import drawing.brush2.SizedObject;
import drawing.brush2.PenData;
import drawing.brush2.PenData2;
import drawing.brush2.PenOptionalData;
import drawing.brush2.RegionNodeData;
import drawing.brush2.RegionRecord;
import drawing.brush2.StringFormatRecord;
import drawing.brush2.TabStopsRecord;
import drawing.brush2.TransformMatrix;
import drawing.brush2.VersionData;
import app.render.core.emfplus.parsers.BrushParser;
import app.render.core.emfplus.parsers.ImageParser;
import app.render.core.emfplus.parsers.NodeParser;
import app.render.core.emfplus.parsers.PaletteParser;
import app.render.core.emfplus.parsers.StyleParser;
import emf.plus.records.MetafileRecord;
import emf.plus.records.ObjectRecord2;
import app.text.SystemArray;

/**
 * The CachedObjectReader handles the actual reading of the Object data
 */
public class CachedObjectReader extends Matcher2 {

    /**
     * Always returns true; bad sizes surface as InvalidDataException instead. The record put back
     * into match[0] has objectData only when a complete object was assembled.
     */
    @Override
    public boolean matches(MetafileRecord[] match, ByteStream buffer) {
        MetafileRecord metafileRecord = match[0];
        ObjectRecord2 objectRecord2 = new ObjectRecord2(metafileRecord);
        BinaryReader binaryReader = new BinaryReader(buffer);
        // A continuable record starts with a 32-bit total object size, so its chunk is dataSize -
        // 4 bytes; a non-continuable record's whole payload is data.
        if (objectRecord2.isContinuable()) {
            objectRecord2.totalSize = binaryReader.readInt32();
            byte[] rawData = binaryReader.readBytes(objectRecord2.dataSize - 4);
            objectRecord2.rawData = rawData;
            // A buffer already cached under this key means earlier chunks exist, and this chunk
            // must be appended after them in arrival order.
            if (objectRecord2.context.bytesById.containsKey(objectRecord2.getFlagByte() & 255)) {
                byte[] cachedBuff = objectRecord2.context.bytesById.get(objectRecord2.getFlagByte() & 255);
                int startIndex = cachedBuff.length;
                int length = cachedBuff.length + rawData.length;
                byte[] cached = new byte[length];
                SystemArray.copyRange(SystemArray.wrap(cachedBuff), 0, SystemArray.wrap(cached), 0, cachedBuff.length);
                SystemArray.copyRange(SystemArray.wrap(rawData), 0, SystemArray.wrap(cached), startIndex, rawData.length);
                // Example: totalSize 100 with 60 bytes cached and a new 40-byte chunk gives length
                // 100, so the object is parsed; a 30-byte chunk gives 90, which is stored back for
                // the next record; a 50-byte chunk gives 110 and throws.
                if (length < objectRecord2.totalSize) {
                    objectRecord2.context.bytesById.put(objectRecord2.getFlagByte() & 255, cached);
                    match[0] = objectRecord2;
                    return true;
                } else if (length != objectRecord2.totalSize) {
                    throw new InvalidDataException("Object reading error. Was read more bytes than the object size.");
                } else {
                    // Parsing happens before the cache entry is removed, so if readObject throws,
                    // the joined buffer is not stored back and the older partial buffer stays in
                    // the map.
                    VersionData readObject = readObject(objectRecord2.getObjectType(), cached);
                    objectRecord2.objectData = readObject;
                    objectRecord2.context.bytesById.remove(objectRecord2.getFlagByte() & 255);
                    match[0] = objectRecord2;
                    return true;
                }
            } else {
                // First chunk of a continuable object: if it is shorter than totalSize it becomes
                // the cache entry, if it matches exactly it is parsed at once without touching the
                // map.
                int length2 = rawData.length;
                int i = objectRecord2.totalSize;
                if (length2 < i) {
                    objectRecord2.context.bytesById.put(objectRecord2.getFlagByte() & 255, rawData);
                    match[0] = objectRecord2;
                    return true;
                } else if (rawData.length != i) {
                    throw new InvalidDataException("Object reading error. Was read more bytes than the object size.");
                } else {
                    VersionData readObject2 = readObject(objectRecord2.getObjectType(), rawData);
                    objectRecord2.objectData = readObject2;
                    match[0] = objectRecord2;
                    return true;
                }
            }
        } else {
            // A non-continuable record that follows cached chunks is taken as the final piece: it
            // is appended, the entry is dropped, and the joined bytes are parsed with no check
            // against a total size.
            byte[] data = binaryReader.readBytes(objectRecord2.dataSize);
            if (objectRecord2.context.bytesById.containsKey(objectRecord2.getFlagByte() & 255)) {
                byte[] cachedBuff2 = objectRecord2.context.bytesById.get(objectRecord2.getFlagByte() & 255);
                int startIndex2 = cachedBuff2.length;
                byte[] cached2 = new byte[objectRecord2.dataSize + cachedBuff2.length];
                SystemArray.copyRange(SystemArray.wrap(cachedBuff2), 0, SystemArray.wrap(cached2), 0, cachedBuff2.length);
                SystemArray.copyRange(SystemArray.wrap(data), 0, SystemArray.wrap(cached2), startIndex2, data.length);
                objectRecord2.context.bytesById.remove(objectRecord2.getFlagByte() & 255);
                data = cached2;
            }
            VersionData readObject3 = readObject(objectRecord2.getObjectType(), data);
            objectRecord2.objectData = readObject3;
            match[0] = objectRecord2;
            return true;
        }
    }

    /**
     * Parses one complete object buffer by type code. Codes 1, 3, 5 and 9 go to parser classes and
     * the result is cast to VersionData at the end; codes 2, 4, 6, 7 and 8 are decoded inline and
     * returned directly; 0 and any other code throw InvalidDataException.
     */
    public final VersionData readObject(byte objectType, byte[] buffer) {
        VersionData objectData;
        SizedObject so;
        // A fresh reader over the buffer; its stream position is what remainingBytes compares with
        // buffer.length in the count checks below.
        BinaryReader r = new BinaryReader(new MemoryStream(buffer));
        switch (objectType) {
            case 0:
                throw new InvalidDataException("The object is not a valid object.");
            case 1:
                // The brush parser is given the full buffer length as the size it may consume.
                BrushParser brushParser = new BrushParser(buffer.length);
                so = brushParser.readBrush(r);
                break;
            case 2:
                int totalObjectSize = buffer.length;
                PenData2 penDataObject = new PenData2();
                long p = r.stream.getPosition();
                // Pen layout: version, a pen type that must be 0, a 32-bit flag word, unit, width,
                // then optional fields in ascending flag-bit order, and finally a brush filling
                // the rest of the buffer.
                penDataObject.version = ArrayUtil.readVersion(r);
                int penType = r.readInt32();
                if (penType != 0) {
                    throw new ArgumentOutOfRangeException("value");
                }
                penDataObject.penType = penType;
                PenData penData = new PenData();
                // Masking keeps the flag word as an unsigned 32-bit value inside the long, so the
                // high bit cannot make it negative.
                penData.penDataFlags = r.readUInt32() & 0xffffffffL;
                penData.penUnit = (int) r.readUInt32();
                penData.penWidth = r.readInt16();
                long flags = penData.penDataFlags;
                PenOptionalData opt = new PenOptionalData();
                // Each set bit adds one field, tested in bit order 1, 2, 4 up to 4096; these
                // blocks must stay in this order to match the byte layout, or every later field is
                // misread.
                if ((1 & flags) > 0) {
                    TransformMatrix _matrix = new TransformMatrix();
                    _matrix.m11 = r.readInt16();
                    _matrix.m12 = r.readInt16();
                    _matrix.m21 = r.readInt16();
                    _matrix.m22 = r.readInt16();
                    _matrix.dx = r.readInt16();
                    _matrix.dy = r.readInt16();
                    opt.transform = _matrix;
                }
                if ((2 & flags) > 0) {
                    opt.startCap = r.readInt32() & 0xffffffffL;
                }
                if ((4 & flags) > 0) {
                    opt.endCap = r.readInt32() & 0xffffffffL;
                }
                if ((8 & flags) > 0) {
                    opt.join = r.readInt32();
                }
                if ((16 & flags) > 0) {
                    opt.miterLimit = r.readInt16();
                }
                if ((32 & flags) > 0) {
                    opt.lineStyle = r.readInt32();
                }
                if ((64 & flags) > 0) {
                    opt.dashedLineCapType = r.readInt32();
                }
                if ((128 & flags) > 0) {
                    opt.dashOffset = r.readInt16();
                }
                if ((256 & flags) > 0) {
                    DashedLineData _dash = new DashedLineData();
                    _dash.dataSize = r.readUInt32();
                    _dash.dashes = ArrayUtil.readDashes(_dash.dataSize, r);
                    opt.dashedLineData = _dash;
                }
                if ((512 & flags) > 0) {
                    opt.penAlignment = r.readInt32();
                }
                if ((1024 & flags) > 0) {
                    CompoundLineData _compound = new CompoundLineData();
                    _compound.dataSize = r.readInt32();
                    // The count is rejected if negative or if that many 4-byte floats would run
                    // past the buffer; for example, with 12 bytes left at most 3 values are
                    // allowed.
                    if (_compound.dataSize < 0 || _compound.dataSize > remainingBytes(r, buffer.length) / 4) {
                        throw new InvalidDataException("Object reading error. The compound line count exceeds the object size.");
                    }
                    _compound.values = ArrayUtil.readFloats(_compound.dataSize, r);
                    opt.compoundLineData = _compound;
                }
                if ((2048 & flags) > 0) {
                    ImageSizeData _startCap = new ImageSizeData();
                    _startCap.imageId = r.readUInt32();
                    StyleParser styleParser = new StyleParser();
                    _startCap.imageInfo = (CustomLineCap) styleParser.readStyle(r);
                    opt.customStartCapData = _startCap;
                }
                if ((flags & 4096) > 0) {
                    EndCapRecord _endCap = new EndCapRecord();
                    _endCap.endCapSize = r.readInt32();
                    long currentCursor = r.stream.getPosition();
                    StyleParser styleParser2 = new StyleParser();
                    _endCap.endCap = (CustomLineCap) styleParser2.readStyle(r);
                    // The declared end-cap size must equal the bytes the style parser actually
                    // consumed; any difference, larger or smaller, throws.
                    int actualSize = (int) (r.stream.getPosition() - currentCursor);
                    if (_endCap.endCapSize != actualSize) {
                        throw new InvalidDataException("Readed more bytes than the object size.");
                    }
                    opt.customEndCapData = _endCap;
                }
                penData.optionalData = opt;
                penDataObject.penData = penData;
                // The brush gets whatever the pen fields left: for a 60-byte buffer where the pen
                // part used 28 bytes, the brush parser is given 32.
                long actual = r.stream.getPosition() - p;
                int remainingSize = totalObjectSize - ((int) actual);
                BrushParser brushParser2 = new BrushParser(remainingSize);
                BrushData2 prop = (BrushData2) brushParser2.readBrush(r);
                penDataObject.brushObject = prop;
                return penDataObject;
            case 3:
                PaletteParser paletteParser = new PaletteParser();
                so = paletteParser.readPalette(r);
                break;
            case 4:
                RegionRecord region = new RegionRecord();
                region.version = ArrayUtil.readVersion(r);
                // nodeCount is stored as read; NodeParser returns one node, which becomes the only
                // element of nodes.
                region.nodeCount = r.readUInt32();
                NodeParser nodeParser = new NodeParser();
                RegionNodeData regionNode = (RegionNodeData) nodeParser.readNode(r);
                region.nodes = new RegionNodeData[]{regionNode};
                return region;
            case 5:
                ImageParser imageParser = new ImageParser();
                so = imageParser.readImage(r);
                break;
            case 6:
                FontRecord font = new FontRecord();
                font.version = ArrayUtil.readVersion(r);
                font.emSize = r.readInt16();
                font.sizeUnit = (int) r.readUInt32();
                font.fontStyleFlags = (int) r.readUInt32();
                font.reserved = r.readUInt32();
                font.length = r.readUInt32();
                // length counts 2-byte characters, so it is checked against half the remaining
                // bytes; a length of 5 reads 10 bytes, decoded as little-endian UTF-16.
                if (font.length < 0 || font.length > remainingBytes(r, buffer.length) / 2) {
                    throw new InvalidDataException("Object reading error. The name length exceeds the object size.");
                }
                byte[] nameBuff = r.readBytes((int) font.length << 1);
                font.familyName = CodePageEncoding.getUnicodeLittleEndian().decodeToString(nameBuff);
                return font;
            case 7:
                StringFormatRecord stringFormat = new StringFormatRecord();
                stringFormat.version = ArrayUtil.readVersion(r);
                stringFormat.stringFormatFlags = r.readUInt32() & 0xffffffffL;
                stringFormat.language = (short) r.readInt32();
                stringFormat.stringAlignment = r.readInt32() & 0xffffffffL;
                stringFormat.lineAlign = r.readUInt32() & 0xffffffffL;
                stringFormat.digitSubstitution = r.readUInt32() & 0xffffffffL;
                stringFormat.digitLanguage = (short) r.readInt32();
                stringFormat.firstTabOffset = r.readInt16();
                stringFormat.hotkeyPrefix = r.readInt32();
                stringFormat.leadingMargin = r.readInt16();
                stringFormat.trailingMargin = r.readInt16();
                stringFormat.tracking = r.readInt16();
                stringFormat.trimming = r.readInt32();
                // These two counts decide the trailing arrays; a count of zero or below leaves the
                // matching array in tabs unset.
                stringFormat.tabstopCount = r.readInt32();
                stringFormat.rangeCount = r.readInt32();
                TabStopsRecord tabs = new TabStopsRecord();
                if (stringFormat.tabstopCount > 0) {
                    // Tab stops are 4-byte floats, so the count may not exceed a quarter of the
                    // remaining bytes.
                    if (stringFormat.tabstopCount > remainingBytes(r, buffer.length) / 4) {
                        throw new InvalidDataException("Object reading error. The tab stop count exceeds the object size.");
                    }
                    tabs.tabStops = ArrayUtil.readFloats(stringFormat.tabstopCount, r);
                }
                if (stringFormat.rangeCount > 0) {
                    // Each range is two 32-bit integers, 8 bytes, hence the division by 8; for
                    // example, 20 remaining bytes allow at most 2 ranges.
                    if (stringFormat.rangeCount > remainingBytes(r, buffer.length) / 8) {
                        throw new InvalidDataException("Object reading error. The range count exceeds the object size.");
                    }
                    IntRange[] rCount = new IntRange[stringFormat.rangeCount];
                    for (int i = 0; i < stringFormat.rangeCount; i++) {
                        IntRange intRange = new IntRange();
                        intRange.first = r.readInt32();
                        intRange.length = r.readInt32();
                        rCount[i] = intRange;
                    }
                    tabs.charRanges = rCount;
                }
                stringFormat.stringFormatData = tabs;
                return stringFormat;
            case 8:
                ImageAttributes imgAttr = new ImageAttributes();
                imgAttr.version = ArrayUtil.readVersion(r);
                imgAttr.flags = r.readInt32();
                imgAttr.wrapMode = r.readUInt32() & 0xffffffffL;
                ArgbColor clampColor = new ArgbColor();
                // The clamp colour is stored in byte order blue, green, red, alpha.
                clampColor.blue = r.readByte();
                clampColor.green = r.readByte();
                clampColor.red = r.readByte();
                clampColor.alpha = r.readByte();
                imgAttr.clampColor = clampColor;
                imgAttr.objectClamp = r.readInt32();
                imgAttr.extraFlags = r.readInt32();
                // A non-zero trailing value is rejected with ArgumentOutOfRangeException.
                if (imgAttr.extraFlags != 0) {
                    throw new ArgumentOutOfRangeException("value");
                }
                return imgAttr;
            case 9:
                StyleParser styleParser3 = new StyleParser();
                so = styleParser3.readStyle(r);
                break;
            default:
                // The type byte is masked so the message shows it as 0..255 rather than a negative
                // number.
                throw new InvalidDataException(Calculations.newStringBuilder("Unknown object type: ").append(objectType & 255).toString());
        }
        objectData = (VersionData) so;
        return objectData;
    }

    /**
     * Returns the bytes between the reader's position and totalSize, never below 0, so once the
     * reader has passed the end any positive count fails the callers' checks.
     */
    private static long remainingBytes(BinaryReader r, int totalSize) {
        return Math.max(0L, totalSize - r.stream.getPosition());
    }
}
