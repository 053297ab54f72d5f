/*
 * Encodes a RenderFlags spec and its linked CellStyle2 item as a sequence of binary records
 * through a ChunkWriter. writeRecord writes the full sequence for one spec: records 429, 220 with
 * 205 string records, 2050 and 2051, then optionally 2053, 2058 with 2052 pieces, the 2148 tags,
 * and optionally 2054 with its 2055 records. writeItem packs one item into a single 2166 record.
 * Both share the item field, which writeItemType, writeLevel and writeClassInfo read, so item must
 * be set before they run: the four-argument constructor fetches it, and writeItem assigns it. Most
 * records open with writeLength and close with flush, and version gates extra fields in 2054 and
 * 2055.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.helpers.Calculations;

public class FormatWriter {
    /**
     * Piece length, in characters, that writeItem passes to writeChunkedString, so each string in
     * a 2166 record is split into pieces of at most this many characters.
     */
    public int bufferSize = 512;
    /**
     * The element the helper methods read. The code casts it by typeCode or getType, so its
     * runtime class must match those codes.
     */
    public CellStyle2 item;
    public Workbook context;
    public ChunkWriter out;
    public RenderFlags spec;
    /**
     * Compared as an unsigned byte. At 3 or above the 2054 record gets a depth field, and at 4 or
     * above each 2055 record gets an alternate index.
     */
    public byte version = 3;

    /**
     * Looks up the item in the workbook's external links by spec2.gap. This is the only
     * constructor that sets spec and item, and writeRecord needs both.
     */
    public FormatWriter(Workbook ctx, RenderFlags spec2, ChunkWriter o, byte v) {
        spec = spec2;
        context = ctx;
        out = o;
        CellStyle2 styleInfo = ctx.getExternalLinks().getLink(spec2.gap);
        item = styleInfo;
        version = v;
    }

    /**
     * Leaves spec and item unset and version at 3, so only writeItem, which assigns item itself,
     * can run on an instance built this way.
     */
    public FormatWriter(Workbook ctx, ChunkWriter o) {
        context = ctx;
        out = o;
    }

    public void writeRecord() throws Exception {
        out.writeLength(429);
        // Bits 1 to 32, 512 and 1024 are copied as they are, while mode, hasY and bit 256 move to
        // other bits. For example flags 256|512 with mode 2 give 128|512|4096 = 4736.
        short flags = 0;
        if ((spec.flags & 1) != 0) {
            flags = (short) (flags | 1);
        }
        if ((spec.flags & 2) != 0) {
            flags = (short) (flags | 2);
        }
        if ((spec.flags & 4) != 0) {
            flags = (short) (flags | 4);
        }
        if ((spec.flags & 8) != 0) {
            flags = (short) (flags | 8);
        }
        if ((spec.flags & 16) != 0) {
            flags = (short) (flags | 16);
        }
        if ((spec.flags & 32) != 0) {
            flags = (short) (flags | 32);
        }
        // Modes 1 and 2 set different bits (64 and 4096); any other mode sets neither.
        if (spec.getMode() == 1) {
            flags = (short) (flags | 64);
        }
        if ((spec.flags & 256) != 0) {
            flags = (short) (flags | 128);
        }
        if (spec.hasY) {
            flags = (short) (flags | 256);
        }
        if ((spec.flags & 512) != 0) {
            flags = (short) (flags | 512);
        }
        if ((spec.flags & 1024) != 0) {
            flags = (short) (flags | 1024);
        }
        if (spec.getMode() == 2) {
            flags = (short) (flags | 4096);
        }
        out.writeInt(flags, 2);
        out.writeInt(spec.bitCount, 2);
        // The six bits 16384 through 524288 move down 14 places into bits 1 through 32, so
        // 16384|32768 gives 3.
        short highFlags = 0;
        if ((spec.flags & 16384) != 0) {
            highFlags = (short) (highFlags | 1);
        }
        if ((spec.flags & 32768) != 0) {
            highFlags = (short) (highFlags | 2);
        }
        if ((spec.flags & 65536) != 0) {
            highFlags = (short) (highFlags | 4);
        }
        if ((spec.flags & 131072) != 0) {
            highFlags = (short) (highFlags | 8);
        }
        if ((spec.flags & 262144) != 0) {
            highFlags = (short) (highFlags | 16);
        }
        if ((524288 & spec.flags) != 0) {
            highFlags = (short) (highFlags | 32);
        }
        out.writeInt(highFlags, 2);
        out.writeScratch(4);
        // A String value replaces the title with the text after its first '!'. For example
        // "x!B2" becomes "B2" and "a!b!c" becomes "b!c"; without a '!' the whole string is used.
        // Record 2050 and the tag block below still use spec.title.
        String title = spec.title;
        Object extRef = item.value;
        if (extRef != null && (extRef instanceof String)) {
            title = (String) extRef;
            int pos = title.indexOf('!');
            if (pos != -1) {
                title = title.substring(pos + 1);
            }
        }
        out.writeString(title);
        out.writeScratch(2);
        out.flush();

        // The header gives item flags, the value count and four piece counts, and the 205 string
        // records it announces follow it.
        out.writeLength(220);
        // item.typeCode (the data source type) fills the low bits of itemFlags. Kinds up to 7 stay clear of the flags ORed in
        // from 8 upward.
        short itemFlags = (short) item.typeCode;
        int type = item.getType();
        // Each count is the number of 203-char pieces the matching string is written in, and each
        // boolean says whether that string is written at all.
        int textChunks = 0;
        boolean hasText = false;
        int formulaChunks = 0;
        boolean hasFormula = false;
        int tailChunks = 0;
        boolean hasTail = false;
        int styleTextChunks = 0;
        boolean isStyle = false;
        // Type 4 is read as StyleRecord2, types 6 and 103 carry no strings here, and every other
        // type is read as a ValueItem. Later code casts by item.typeCode, so type 4 items must be
        // StyleRecord2 and kinds 1 and 5 must be ValueItems.
        if (type == 4) {
            StyleRecord2 styleItem = (StyleRecord2) item;
            textChunks = chunkCount(styleItem.description);
            if (!StringUtil.isNullOrEmpty(styleItem.text)) {
                styleTextChunks = chunkCount(styleItem.text);
            }
            isStyle = true;
        } else if (type != 6 && type != 103) {
            ValueItem valueItem = (ValueItem) item;
            if (!StringUtil.isNullOrEmpty(valueItem.text)) {
                textChunks = chunkCount(valueItem.text);
                hasText = true;
            }
            // Kind 1 always marks the formula present, even when it is empty and its count stays
            // 0; other kinds use the tail instead.
            if (item.typeCode == 1) {
                if (!StringUtil.isNullOrEmpty(valueItem.formula)) {
                    formulaChunks = chunkCount(valueItem.formula);
                }
                hasFormula = true;
            } else if (!StringUtil.isNullOrEmpty(valueItem.tail)) {
                tailChunks = chunkCount(valueItem.tail);
                hasTail = true;
            }
        }
        if (hasFormula) {
            itemFlags = (short) (itemFlags | 8);
        }
        if (hasText) {
            itemFlags = (short) (itemFlags | 16);
        }
        if (hasTail) {
            itemFlags = (short) (itemFlags | 32);
        }
        if (isStyle) {
            itemFlags = (short) (itemFlags | 64);
        }
        if (item.locked) {
            itemFlags = (short) (itemFlags | 128);
        }
        if (item.typeCode == 4 && ((StyleRecord2) item).isExtended()) {
            itemFlags = (short) (itemFlags | 256);
        }
        out.writeInt(itemFlags, 2);
        ListView2 itemList = item.font;
        // A null parameter list counts as zero values, and the same count drives the value loop
        // below.
        int valueCount = itemList != null ? itemList.getCount() : 0;
        out.writeInt(valueCount, 2);
        // For a type 4 item textChunks holds the description's count, because the description
        // takes the text slot.
        out.writeInt(textChunks, 2);
        out.writeInt(styleTextChunks, 2);
        out.writeInt(tailChunks, 2);
        out.writeInt(formulaChunks, 2);
        out.flush();
        // Strings follow in this order: text, formula, style description and text, then each
        // value, then the tail. A count of 0 still makes writeLongString write one record holding
        // the whole string.
        if (hasText) {
            writeLongString(((ValueItem) item).text, textChunks);
        }
        if (hasFormula) {
            writeLongString(((ValueItem) item).formula, formulaChunks);
        }
        if (isStyle) {
            StyleRecord2 commentItem = (StyleRecord2) item;
            writeLongString(commentItem.description, textChunks);
            if (styleTextChunks != 0) {
                writeLongString(commentItem.text, styleTextChunks);
            }
        }
        if (valueCount > 0) {
            ListView2 values = item.getFont();
            for (int j = 0; j < valueCount; j++) {
                // Entries and count both come from the parameter list (font).
                CellValue4 v = values.get(j);
                // Each value writes its text as one 205 record, then its own 220 record with
                // position, flags, type, format and payload.
                writeLongString(v.text, 1);
                out.writeLength(220);
                out.writeInt(v.position, 2);
                // The error bit 8 is ORed with storage into one word, so an error string value
                // (kind 1) gives 8.
                int errorFlag = v.isError ? 8 : 0;
                int format = 0;
                int dataType = 0;
                // 0 = string, 1 = typed value, 2 = raw bytes
                int storage;
                if (v.kind == 0) {
                    storage = 2;
                } else if (v.kind == 1) {
                    storage = 0;
                } else {
                    // Typed values default to dataType 2, which is written as a string. Further
                    // on, typeCode 3 values are cast to Boolean, 14 to Double and 9 to Integer.
                    storage = 1;
                    dataType = 2;
                    if (v.value != null) {
                        int code = ByteUtil.typeCode(v.value.getClass());
                        if (code == 3) {
                            // A Boolean carries its value in format (1 or 0) and has no payload,
                            // since the dataType 4 branch below writes nothing.
                            format = ((Boolean) v.value).booleanValue() ? 1 : 0;
                            dataType = 4;
                        } else if (code == 9) {
                            dataType = 2048;
                        } else if (code == 14) {
                            dataType = 1;
                        }
                    }
                }
                out.writeInt(errorFlag | storage, 2);
                out.writeInt(dataType, 2);
                out.writeInt(format, 2);
                if (storage == 0) {
                    Object o = v.value;
                    out.writeString(o == null ? "" : ByteUtil.stringify(o));
                } else if (storage != 1) {
                    // Raw bytes are copied straight into the writer's buffer at position, which is
                    // then advanced, so the buffer must have room for the whole array.
                    byte[] bytes = (byte[]) v.value;
                    System.arraycopy(bytes, 0, out.buffer, out.position, bytes.length);
                    out.position += bytes.length;
                } else if (dataType == 1) {
                    // dataType 1 comes only from typeCode 14, so the value is a Double.
                    out.writeDouble((Double) v.value);
                } else if (dataType != 2) {
                    if (dataType != 4) {
                        // Reached only for dataType 2048 (typeCode 9), written as a 4-byte
                        // Integer.
                        out.writeInt((Integer) v.value, 4);
                    }
                } else {
                    Object rawValue = v.value;
                    out.writeString(rawValue == null ? "" : ByteUtil.stringify(rawValue));
                }
                out.flush();
            }
        }
        if (hasTail && tailChunks != 0) {
            writeLongString(((ValueItem) item).tail, tailChunks);
        }
        byte[] imageData = spec.imageData;
        if (imageData != null) {
            // The image bytes skip the record buffer and go to the underlying stream after the
            // preceding flush, so they sit between the earlier records and record 2050.
            out.output.stream.write(imageData, 0, imageData.length);
        }

        // The 2050 id is repeated in the body, followed by hasX, the display flags and the
        // unchanged spec.title.
        out.writeLength(2050);
        out.writeInt(2050, 4);
        out.writeInt(0, 2);
        short hasX = spec.hasX ? (short) 1 : (short) 0;
        out.writeInt(hasX, 2);
        // Five spec.flags bits map to 1, 2, 16, 64 and 128, so 2048|8192 gives 129.
        int visible = 0;
        if ((spec.flags & 2048) != 0) {
            visible = 1;
        }
        if ((spec.flags & 4096) != 0) {
            visible |= 2;
        }
        if ((33554432 & spec.flags) != 0) {
            visible |= 16;
        }
        if ((67108864 & spec.flags) != 0) {
            visible |= 64;
        }
        if ((spec.flags & 8192) != 0) {
            visible |= 128;
        }
        out.writeInt(visible, 4);
        out.writeInt(0, 2);
        out.writeByte((byte) 16);
        out.writeByte((byte) 0);
        out.writeString(spec.title);
        out.writeScratch(2);
        out.flush();

        // Record 2051 holds visibility and lock state, the type word, colors, alignment and one
        // flag word per parameter.
        out.writeLength(2051);
        out.writeInt(2051, 4);
        out.writeInt(item.typeCode, 2);
        short val = 0;
        // val sets 1 when visible and 2 when not locked; type 4 items add 4 and 128 from their own
        // state.
        if (item.isVisible()) {
            val = 1;
        }
        if (!item.isLocked()) {
            val = (short) (val | 2);
        }
        if (item.typeCode == 4) {
            StyleRecord2 styleItem = (StyleRecord2) item;
            if (styleItem.isVisible2()) {
                val = (short) (val | 4);
            }
            if (styleItem.isEnabled()) {
                val = (short) (val | 128);
            }
        }
        out.writeInt(val, 2);
        writeItemType();
        // This getType 6 flag announces the 2053 record written after this one.
        out.writeInt(item.getType() == 6 ? 1 : 0, 2);
        out.writeByte(item.foreColor);
        out.writeByte(item.backColor);
        out.writeByte(item.fillPattern);
        out.writeScratch(3);
        // Uses the same test as the 2058 record below, so this word is 1 exactly when that record
        // follows.
        int hasFormulaRecord = item.typeCode == 5 && ((ValueItem) item).formula != null ? 1 : 0;
        out.writeInt(hasFormulaRecord, 2);
        out.writeInt(0, 2);
        out.writeInt(item.borderWidth, 2);
        // With sub true only type 4 items write an alignment; others write 0.
        writeLevel(true);
        ListView2 itemList2 = item.font;
        int count = itemList2 != null ? itemList2.getCount() : 0;
        out.writeInt(count, 2);
        // These flags read the parameter list (font) directly: kind 0 gives 2, kind 2 gives 1, any other kind gives
        // 0, plus 8 when isValid.
        for (int n = 0; n < count; n++) {
            CellValue4 param = item.font.get(n);
            int valueFlags;
            if (param.kind == 0) {
                valueFlags = 2;
            } else if (param.kind == 2) {
                valueFlags = 1;
            } else {
                valueFlags = 0;
            }
            if (param.isValid) {
                valueFlags |= 8;
            }
            out.writeInt(valueFlags, 2);
        }
        out.flush();
        // writeClassInfo casts item to ParseOptions2, so a getType 6 item must be one.
        if (item.getType() == 6) {
            writeClassInfo(false);
        }
        // Record 2058 gives the lock flag and piece count, then one 2052 record per 203-char
        // piece. An empty formula gives 0 pieces and no 2052 records, and 250 chars give pieces of
        // 203 and 47.
        if (item.typeCode == 5 && ((ValueItem) item).formula != null) {
            out.writeLength(2058);
            out.writeInt(2058, 4);
            out.writeInt(item.locked ? 1 : 0, 2);
            int chunks = chunkCount(((ValueItem) item).formula);
            out.writeInt(chunks, 2);
            out.writeScratch(4);
            out.flush();
            if (chunks != 0) {
                String content = ((ValueItem) item).formula;
                int chunk = 0;
                int start = 0;
                while (true) {
                    if (chunk >= chunks) {
                        writeStringChunk(content);
                        break;
                    }
                    int end = start + 203;
                    if (end >= content.length()) {
                        writeStringChunk(content.substring(start));
                        break;
                    }
                    writeStringChunk(content.substring(start, end));
                    chunk++;
                    start = end;
                }
            }
        }
        // Group 5 starts with the title. Optional group 6 entries follow for font family (4),
        // linked cell (5), font name (6) and index (7). An entity -1 tag ends group 6 only when it
        // had entries, and always ends group 5. Font family and name are checked only for null, so
        // an empty string still writes a tag, while the linked cell must be non-empty.
        writeTagString((byte) 5, (byte) 0, spec.title);
        boolean hasTags = false;
        String styleData = spec.fontFamily;
        if (styleData != null) {
            writeTagString((byte) 6, (byte) 4, styleData);
            hasTags = true;
        }
        if (!StringUtil.isNullOrEmpty(item.linkedCell)) {
            writeTagString((byte) 6, (byte) 5, item.linkedCell);
            hasTags = true;
        }
        styleData = spec.fontName;
        if (styleData != null) {
            writeTagString((byte) 6, (byte) 6, styleData);
            hasTags = true;
        }
        int layoutValue = spec.index;
        // An index of -1 means none, and then no tag is written.
        if (layoutValue != -1) {
            writeTag((byte) 6, (byte) 7, layoutValue);
            hasTags = true;
        }
        if (hasTags) {
            writeTag((byte) 6, (byte) -1, 0);
        }
        writeTag((byte) 5, (byte) -1, 0);

        PartSink autoFilter = spec.sink;
        // Record 2054 and the 2055 border records are written only when the target table is set or
        // when shading or borders is non-null, even if empty.
        if ((autoFilter == null || !autoFilter.enabled) && spec.shading == null && spec.borders == null) {
            return;
        }
        // This record writes its id in 2 bytes, where the other records use 4.
        out.writeLength(2054);
        out.writeInt(2054, 2);
        out.writeByte((byte) 1);
        out.writeByte((byte) 0);
        CellRect rect;
        // Without a target table the rectangle comes from the owner when it is a CellSpan, otherwise
        // from a new CellRect.
        if (spec.sink == null) {
            CellSpan cell = spec.owner instanceof CellSpan ? (CellSpan) spec.owner : null;
            if (cell != null) {
                rect = cell.getCellRect();
            } else {
                rect = new CellRect();
            }
        } else {
            rect = spec.getSink().bounds;
        }
        // The record's future-record header carries the range (its reference flag is the 1 above):
        // first row, last row, first column, last column.
        out.writeInt(rect.firstRow, 2);
        out.writeInt(rect.lastRow, 2);
        out.writeInt(rect.firstCol, 2);
        out.writeInt(rect.lastCol, 2);
        // Starts at 28 and folds in each shading field name through hashStringSum; with no shading
        // fields, 28 is written.
        int headerSize = 28;
        RowList shading = spec.shading;
        int shadingCount = shading == null ? 0 : shading.getCount();
        for (int i2 = 0; i2 < shadingCount; i2++) {
            headerSize = CellsCalculations.hashStringSum(((QueryTableField) spec.shading.get(i2)).name, 2, headerSize);
        }
        out.writeInt(headerSize, 2);
        out.writeInt(0xC, 2);

        // Threshold bits 1, 2 and 4 go to thresholdFlags. Bits 8 and 16 become 128 and 512 in
        // layoutFlags, and bits 5 to 9 move up to bits 10 to 14. For example threshold 96 gives
        // thresholdFlags 0 and (96>>5)&31 = 3, shifted to 3072.
        int thresholdFlags = 0;
        if ((spec.threshold & 1) != 0) {
            thresholdFlags = 1;
        }
        if ((spec.threshold & 2) != 0) {
            thresholdFlags |= 2;
        }
        if ((spec.threshold & 4) != 0) {
            thresholdFlags |= 4;
        }
        int layoutFlags = 0;
        // Header, footer and grid bits come only from a set target table; without one they stay 0.
        if (spec.sink != null) {
            if (spec.getSink().headerVisible) {
                layoutFlags = 16;
            }
            if (spec.getSink().footerVisible) {
                layoutFlags |= 32;
            }
            if (spec.getSink().gridVisible) {
                layoutFlags |= 64;
            }
        }
        if ((spec.threshold & 8) != 0) {
            layoutFlags |= 128;
        }
        if ((spec.threshold & 16) != 0) {
            layoutFlags |= 512;
        }
        layoutFlags |= ((spec.threshold >> 5) & 31) << 10;
        out.writeInt(thresholdFlags, 2);
        out.writeInt(layoutFlags, 2);
        // Only the low byte of the level is kept, though it is written in 4 bytes.
        int style = spec.getSink().level & 0xFF;
        out.writeInt(style, 4);
        RowList borders = spec.borders;
        int borderCount = borders == null ? 0 : borders.getCount();
        out.writeInt(borderCount, 4);
        out.writeInt(shadingCount, 4);
        out.writeInt(spec.rowIndex, 4);
        out.writeInt(spec.mode, 2);
        out.writeInt(spec.count, 2);
        // Masking makes a negative byte compare as a large value (-1 as 255). Depth falls back
        // from lastIndex to the owner's CellSpan depth, and then to 0.
        if ((version & 255) >= 3) {
            int depth = spec.lastIndex;
            if (depth == -1) {
                CellSpan cell2 = spec.owner instanceof CellSpan ? (CellSpan) spec.owner : null;
                if (cell2 != null) {
                    depth = cell2.depth;
                } else {
                    depth = 0;
                }
            }
            out.writeInt(depth, 4);
        }
        // Shading names come after the fixed fields, in the same order as the count and the hash
        // above.
        for (int i3 = 0; i3 < shadingCount; i3++) {
            QueryTableField attr = (QueryTableField) spec.shading.get(i3);
            out.writeString(attr.name);
        }
        out.flush();
        // Each border field gets its own 2055 record.
        for (int i4 = 0; i4 < borderCount; i4++) {
            QueryTableField attrib = (QueryTableField) spec.borders.get(i4);
            out.writeLength(2055);
            out.writeInt(2055, 4);
            // Flags 1, 2 and 32 map to 1, 2 and 4, bits 8 to 15 move to bits 3 to 10, and 4, 16
            // and 8 map to 2048, 8192 and 32768. For example flags 801 (512|256|32|1) give
            // 1|4|(3<<3) = 29.
            int borderFlags = 0;
            if ((attrib.flags & 1) != 0) {
                borderFlags = 1;
            }
            if ((attrib.flags & 2) != 0) {
                borderFlags |= 2;
            }
            if ((attrib.flags & 32) != 0) {
                borderFlags |= 4;
            }
            borderFlags |= ((attrib.flags >> 8) & 255) << 3;
            if ((attrib.flags & 4) != 0) {
                borderFlags |= 2048;
            }
            if ((attrib.flags & 16) != 0) {
                borderFlags |= 8192;
            }
            if ((attrib.flags & 8) != 0) {
                borderFlags |= 32768;
            }
            out.writeInt(borderFlags, 4);
            out.writeInt(attrib.index, 4);
            // An altIndex of -1 falls back to index.
            if ((version & 255) >= 4) {
                out.writeInt(attrib.altIndex != -1 ? attrib.altIndex : attrib.index, 4);
            }
            out.writeString(attrib.name);
            out.flush();
        }
    }

    /** Number of 203-character chunks needed to hold the given text. */
    public static int chunkCount(String value) {
        // Rounds up, so 203 chars give 1, 204 give 2 and 0 give 0. value must be non-null.
        int length = value.length();
        return (length / 203) + (length % 203 == 0 ? 0 : 1);
    }

    /**
     * Writes value as type 205 records of up to 203 chars each, returning as soon as the rest
     * fits. For 406 chars and count 2 it writes chars 0 to 203, then 203 to 406. With count 0 the
     * loop is skipped and one record holds the whole value.
     */
    public final void writeLongString(String value, int count) throws Exception {
        int n = 0;
        int start = 0;
        while (n < count) {
            int end = start + 203;
            if (end >= value.length()) {
                out.writeLength(205);
                out.writeString(value.substring(start));
                out.flush();
                return;
            }
            out.writeLength(205);
            out.writeString(value.substring(start, end));
            out.flush();
            n++;
            start = end;
        }
        out.writeLength(205);
        out.writeString(value);
        out.flush();
    }

    /**
     * Writes one 2052 record holding a single formula piece; the caller splits the text.
     */
    public final void writeStringChunk(String content) throws Exception {
        out.writeLength(2052);
        out.writeInt(2052, 4);
        out.writeString(content);
        out.flush();
    }

    /**
     * tagId and entityId go into the buffer as raw bytes with position moved past both, followed
     * by the 4-byte data and writeScratch(2).
     */
    public final void writeTag(byte tagId, byte entityId, int tagData) throws Exception {
        out.writeLength(2148);
        out.writeInt(2148, 4);
        ChunkWriter output = out;
        byte[] buffer = output.buffer;
        int pos = output.position;
        buffer[pos] = tagId;
        pos++;
        output.position = pos;
        buffer[pos] = entityId;
        output.position = pos + 1;
        output.writeInt(tagData, 4);
        out.writeScratch(2);
        out.flush();
    }

    /**
     * Same layout as writeTag, with the text's char count as the data and the text itself after
     * the scratch bytes.
     */
    public final void writeTagString(byte tagId, byte entityId, String text) throws Exception {
        out.writeLength(2148);
        out.writeInt(2148, 4);
        ChunkWriter output = out;
        byte[] buffer = output.buffer;
        int pos = output.position;
        buffer[pos] = tagId;
        pos++;
        output.position = pos;
        buffer[pos] = entityId;
        output.position = pos + 1;
        output.writeInt(text.length(), 4);
        out.writeScratch(2);
        out.writeString(text);
        out.flush();
    }

    /**
     * Opens one 2166 record and flushes only at the end, so all helper output, including
     * writeClassInfo(true), lands in it. It also replaces item, so later helper calls read this
     * item.
     */
    public void writeItem(CellStyle2 itemObj) throws Exception {
        item = itemObj;
        Object rawObj = itemObj.value;
        // Only a non-empty String value counts. It sets flag 16 when absent and suppresses the
        // formula and text tails near the end.
        boolean hasRawString = false;
        if (rawObj != null && (rawObj instanceof String)) {
            hasRawString = !StringUtil.isNullOrEmpty((String) rawObj);
        }
        out.writeLength(2166);
        out.writeInt(2166, 4);
        out.writeInt(item.typeCode, 2);
        boolean hasDesc = false;
        // Bit 1 is the locked field and bit 256 is isLocked(). Item flag bits 4, 8, 16 and 32
        // become 8, 32, 64 and 128, and type 4 adds 2 when extended and 4 when it has a caption.
        int flags = itemObj.locked ? 1 : 0;
        if (itemObj.typeCode == 4) {
            StyleRecord2 styleItem = (StyleRecord2) itemObj;
            if (styleItem.isExtended()) {
                flags |= 2;
            }
            hasDesc = !StringUtil.isNullOrEmpty(styleItem.caption);
            if (hasDesc) {
                flags |= 4;
            }
        }
        if ((itemObj.flags & 4) != 0) {
            flags |= 8;
        }
        if (itemObj.isHidden() || !hasRawString) {
            flags |= 16;
        }
        if ((itemObj.flags & 8) != 0) {
            flags |= 32;
        }
        if ((itemObj.flags & 16) != 0) {
            flags |= 64;
        }
        if ((itemObj.flags & 32) != 0) {
            flags |= 128;
        }
        if (itemObj.isLocked()) {
            flags |= 256;
        }
        out.writeInt(flags, 2);
        // Sub-items are written only for hidden items; for any other item the count written is 0.
        int subItemCount = item.font != null ? item.font.getCount() : 0;
        if (!item.isHidden()) {
            subItemCount = 0;
        }
        out.writeInt(subItemCount, 4);
        // Like writeRecord, this uses bits 1, 4 and 128, but bit 2 comes from item flag bit 2 and
        // 16 is added for printable.
        int stateFlags = 0;
        if (itemObj.isVisible()) {
            stateFlags = 1;
        }
        if ((itemObj.flags & 2) != 0) {
            stateFlags |= 2;
        }
        if (itemObj.typeCode == 4) {
            StyleRecord2 styleItem2 = (StyleRecord2) itemObj;
            if (styleItem2.isVisible2()) {
                stateFlags |= 4;
            }
            if (styleItem2.isEnabled()) {
                stateFlags |= 128;
            }
        }
        if (itemObj.printable) {
            stateFlags |= 16;
        }
        out.writeInt(stateFlags, 2);
        writeItemType();
        out.writeByte(item.foreColor);
        out.writeByte(item.backColor);
        out.writeByte(item.fillPattern);
        out.writeInt(item.borderWidth, 2);
        writeLevel(false);
        // verticalAlign 2 and 3 map to 1 and 2, and any other value writes 0. orientation keeps 1,
        // swaps 2 and 3, and writes 0 otherwise.
        int u = 0;
        switch (item.verticalAlign) {
            case 2:
                u = 1;
                break;
            case 3:
                u = 2;
                break;
        }
        out.writeInt(u, 4);
        int f = 0;
        switch (item.orientation) {
            case 1:
                f = 1;
                break;
            case 2:
                f = 3;
                break;
            case 3:
                f = 2;
                break;
        }
        out.writeByte((byte) f);
        out.writeScratch(1);
        // Each string is a 4-byte length followed by bufferSize-char pieces; a null or empty
        // string is only a 0 length.
        writeChunkedString(item.linkedCell, this.bufferSize);
        writeChunkedString(item.inputRange, this.bufferSize);
        writeChunkedString(item.macroName, this.bufferSize);
        writeChunkedString(item.tooltip, this.bufferSize);
        writeChunkedString(item.tag, this.bufferSize);
        // hasDesc can be true only for type 4, so the description here is always the caption.
        if (hasDesc) {
            String description;
            if (item.typeCode == 4) {
                description = ((StyleRecord2) item).caption;
            } else {
                description = null;
            }
            writeChunkedString(description, this.bufferSize);
        }
        if (subItemCount > 0 && item.isHidden()) {
            ListView2 values = item.getFont();
            for (int i = 0; i < subItemCount; i++) {
                CellValue4 subItem = values.get(i);
                writeChunkedString(subItem.text, this.bufferSize);
                int dataType;
                int boolValue;
                int isValue;
                // Any kind but 1 is typed and uses the same ByteUtil.typeCode mapping as
                // writeRecord; kind 1 is a string.
                if (subItem.kind != 1) {
                    isValue = 1;
                    dataType = 2;
                    boolValue = 0;
                    if (subItem.value != null) {
                        int code = ByteUtil.typeCode(subItem.value.getClass());
                        if (code == 3) {
                            boolValue = ((Boolean) subItem.value).booleanValue() ? 1 : 0;
                            dataType = 4;
                        } else if (code == 9) {
                            dataType = 2048;
                        } else if (code == 14) {
                            dataType = 1;
                        }
                    }
                } else {
                    StringUtil.isNullOrEmpty(subItem.stringValue());
                    isValue = 0;
                    dataType = 0;
                    boolValue = 0;
                }
                out.writeByte((byte) isValue);
                out.writeScratch(1);
                out.writeInt(subItem.position, 2);
                out.writeInt(subItem.isError ? 1 : 0, 2);
                // Typed payloads take 8 bytes: a Double, an Integer plus 4 scratch, a Boolean byte
                // plus 7, or 8 scratch followed by the value as a string for other types.
                if (subItem.kind == 1) {
                    writeChunkedString(subItem.stringValue(), this.bufferSize);
                } else if (dataType == 1) {
                    out.writeDouble((Double) subItem.value);
                } else if (dataType == 2048) {
                    out.writeInt((Integer) subItem.value, 4);
                    out.writeScratch(4);
                } else if (dataType == 4) {
                    // The byte is inverted, so true is written as 0 and false as 1.
                    out.writeByte((byte) (boolValue ^ 1));
                    out.writeScratch(7);
                } else {
                    out.writeScratch(8);
                    Object o = subItem.value;
                    out.writeString(o == null ? "" : ByteUtil.stringify(o));
                }
            }
        }
        // A non-empty raw String value blanks the kind 1 formula here and the kind 5 formula
        // block.
        int kind = item.typeCode;
        if (kind == 1) {
            ValueItem valueItem = (ValueItem) item;
            String tail = hasRawString ? null : valueItem.formula;
            writeChunkedString(tail, this.bufferSize);
        } else if (kind == 4) {
            StyleRecord2 extended = (StyleRecord2) item;
            writeOptionalString(extended.description, this.bufferSize);
            writeOptionalString(extended.title, this.bufferSize);
        } else if (kind == 5) {
            ValueItem formula = (ValueItem) item;
            out.writeInt(item.getExtension().value, 4);
            int flag = !hasRawString && !StringUtil.isNullOrEmpty(formula.formula) ? 1 : 0;
            out.writeInt(flag, 2);
            if (flag != 0) {
                out.writeInt(0, 2);
            }
            // With flag 1 the 2-byte zero plus 6 scratch bytes fill 8 bytes, and with flag 0 the 8
            // scratch bytes do, before the further 2.
            out.writeScratch((4 - flag) * 2);
            out.writeScratch(2);
            if (flag != 0) {
                writeChunkedString(formula.formula, this.bufferSize);
            }
        } else if (kind == 6) {
            // Written inline with no separate length or flush, so the 2053 data stays inside this
            // 2166 record.
            writeClassInfo(true);
        }
        // Three optional strings follow: text for kinds 1 and 5, formula for kind 1, then style
        // text for kind 4. The first two are dropped when hasRawString is set.
        int itemType = item.typeCode;
        String tail2 = (itemType == 1 || itemType == 5) && !hasRawString ? ((ValueItem) item).text : null;
        writeOptionalString(tail2, this.bufferSize);
        String tail = item.typeCode == 1 && !hasRawString ? ((ValueItem) item).formula : null;
        writeOptionalString(tail, this.bufferSize);
        String tail3 = item.typeCode == 4 ? ((StyleRecord2) item).text : null;
        writeOptionalString(tail3, this.bufferSize);
        // A tag byte leads the raw value: 1 with a chunked String (an empty one writes length 0),
        // 2 with the Integer in 2 bytes, and 0 for null or any other type.
        if (rawObj != null) {
            if (rawObj instanceof String) {
                out.writeByte((byte) 1);
                writeChunkedString((String) rawObj, this.bufferSize);
            } else if (rawObj instanceof Integer) {
                out.writeByte((byte) 2);
                out.writeInt(((Integer) rawObj).intValue(), 2);
            } else {
                out.writeByte((byte) 0);
            }
        } else {
            out.writeByte((byte) 0);
        }
        out.flush();
    }

    /**
     * alignment 0, 1 and 2 map to 3, 1 and 2; other values write 0.
     */
    public final void writeLevel(boolean sub) {
        int f = 0;
        // With sub false the alignment is always mapped; with sub true it is mapped only for type
        // 4 items.
        if (!sub || item.typeCode == 4) {
            switch (item.alignment) {
                case 0:
                    f = 3;
                    break;
                case 1:
                    f = 1;
                    break;
                case 2:
                    f = 2;
                    break;
            }
        }
        out.writeInt(f, 2);
    }

    /**
     * Builds a 2-byte type word: 2 for kind 1, 1 for kind 7 with extendedFlag, flag bits for kind
     * 4, mode plus settings bits for kind 5, and 0 for other kinds.
     */
    public final void writeItemType() {
        int h = 0;
        int kind = item.typeCode;
        if (kind == 1) {
            h = 2;
        } else if (kind == 7) {
            if (item.extendedFlag) {
                h = 1;
            }
        } else if (kind == 4) {
            StyleRecord2 n = (StyleRecord2) item;
            int bits = 0;
            // flags bits 4 to 128 shift down two places into bits 1 to 32, e.g. flags 12
            // gives 3.
            if ((n.flags & 4) != 0) {
                bits = 1;
            }
            if ((n.flags & 8) != 0) {
                bits |= 2;
            }
            if ((n.flags & 16) != 0) {
                bits |= 4;
            }
            if ((n.flags & 32) != 0) {
                bits |= 8;
            }
            if ((n.flags & 64) != 0) {
                bits |= 16;
            }
            if ((n.flags & 128) != 0) {
                bits |= 32;
            }
            h = bits;
        } else if (kind == 5) {
            ValueItem fld = (ValueItem) item;
            // Modes 1 to 5 keep their value in the low three bits, and other modes give 0. For
            // example mode 3 with enabled and timeoutSeconds 3 gives 3|8|16|2048 = 2075.
            switch (fld.mode) {
                case 1:
                    h = 1;
                    break;
                case 2:
                    h = 2;
                    break;
                case 3:
                    h = 3;
                    break;
                case 4:
                    h = 4;
                    break;
                case 5:
                    h = 5;
                    break;
                default:
                    h = 0;
                    break;
            }
            Settings info = item.extension;
            if (info != null) {
                if (info.enabled) {
                    h |= 8;
                }
                if ((info.timeoutSeconds & 2) != 0) {
                    h |= 16;
                }
                if (info.hidden) {
                    h |= 32;
                }
                if ((info.timeoutSeconds & 1) != 0) {
                    h |= 2048;
                }
            }
        }
        out.writeInt(h, 2);
    }

    /**
     * item must be a ParseOptions2. With isExt true the data belongs to the caller's record, so there
     * is no length call and no flush, though the 2053 id is still written.
     */
    public final void writeClassInfo(boolean isExt) throws Exception {
        ParseOptions2 cell = (ParseOptions2) item;
        if (!isExt) {
            out.writeLength(2053);
        }
        out.writeInt(2053, 4);
        int classFlags;
        // Bit 1 is always set, and 4096 in flags adds 2.
        if ((cell.flags & 4096) != 0) {
            classFlags = 3;
        } else {
            classFlags = 1;
        }
        // calcMode 1 adds 4 and 2 adds 8; other modes add nothing.
        int calcMode = cell.getCalcMode();
        if (calcMode == 1) {
            classFlags |= 4;
        } else if (calcMode == 2) {
            classFlags |= 8;
            cell.setCalcMode(2);
        }
        if ((cell.flags & 2097152) != 0) {
            classFlags |= 16;
        }
        // 32768 is always set and the code page's index sits from bit 5 up. For example no flags,
        // calcMode 1 and index 2 give 1|4|64|32768 = 32837.
        classFlags = classFlags | 32768 | ParseOptions2.codePageToIndex(cell.codePage) << 5;
        out.writeInt(classFlags, 4);
        out.writeInt(cell.formatVersion, 4);
        // Flag bits 8192 through 65536 shift down 13 places into bits 1 through 8, isTemplate adds
        // 16 and 131072 adds 32.
        int optionFlags = 0;
        if ((cell.flags & 8192) != 0) {
            optionFlags = 1;
        }
        if ((cell.flags & 16384) != 0) {
            optionFlags |= 2;
        }
        if ((cell.flags & 32768) != 0) {
            optionFlags |= 4;
        }
        if ((cell.flags & 65536) != 0) {
            optionFlags |= 8;
        }
        if (cell.isTemplate()) {
            optionFlags |= 16;
        }
        if ((131072 & cell.flags) != 0) {
            optionFlags |= 32;
        }
        out.writeInt(optionFlags, 4);
        PointList2 list = cell.extensionList;
        int extensionCount;
        if (list == null) {
            extensionCount = 0;
        } else {
            extensionCount = list.getCount();
        }
        out.writeInt(extensionCount, 4);
        // Each separator is cast to a single byte.
        out.writeByte((byte) cell.decimalSeparator);
        out.writeByte((byte) cell.listSeparator);
        // Each extension entry is read as a Padding2 and written as left then top, 4 bytes each.
        for (int i = 0; i < extensionCount; i++) {
            Padding2 sep = (Padding2) cell.getExtensionList().get(i);
            out.writeInt(sep.left, 4);
            out.writeInt(sep.top, 4);
        }
        out.writeString(cell.label);
        if (!isExt) {
            out.flush();
        }
    }

    /**
     * Writes the char length in 4 bytes, then the text through writeString in pieces of at most
     * bufferSize2 chars, so 1200 chars at 512 give 512, 512 and 176. There is no flush, so the
     * data joins the caller's record, and bufferSize2 must be positive.
     */
    public final void writeChunkedString(String text, int bufferSize2) {
        if (StringUtil.isNullOrEmpty(text)) {
            out.writeInt(0, 4);
            return;
        }
        out.writeInt(text.length(), 4);
        int start = 0;
        while (start < text.length()) {
            int end = start + bufferSize2;
            if (end >= text.length()) {
                out.writeString(text.substring(start));
                break;
            }
            out.writeString(text.substring(start, end));
            start = end;
        }
    }

    /**
     * A 2-byte presence word: 0 for null or empty with nothing after it, or 1 followed by the
     * chunked string.
     */
    public final void writeOptionalString(String value, int bufferSize2) {
        if (StringUtil.isNullOrEmpty(value)) {
            out.writeInt(0, 2);
            return;
        }
        out.writeInt(1, 2);
        writeChunkedString(value, bufferSize2);
    }
}
