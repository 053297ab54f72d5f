/*
 * Serializes a workbook's layout settings and each of its entries into a binary stream of tagged
 * records, where each record starts with a two-byte tag followed by a length field. writeFile
 * drives the whole pass: it writes three fixed records from config, then for each config entry a
 * 162-byte entry record, an offsets record and one record or group of records per state item
 * chosen by its record type, and finishes with a four-byte end record. writeFunction,
 * writeTypeEntry, writeValue and writeMember are helpers it calls, and several of them share the
 * scratch buffer and output stream that writeFile sets, so writeFile must run before any of them.
 * writeEntry and writeStringField are static packers for rectangles and length-prefixed strings.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

/**
 * Keeps no state between calls to writeFile other than the fields below; because every writer
 * shares buffer and output, one instance can write only one stream at a time.
 */
public class RecordWriter3 {

    /**
     * Scratch array shared by writeFunction, writeValue, writeMember and the type 8 and type 11
     * branches of writeFile; writeFile allocates it with 8228 bytes, and the nested writer in
     * writeValue can replace it, so code must re-read this field rather than keep a local copy
     * across a writeValue call.
     */
    public byte[] buffer;
    /**
     * Delegate for type 4 values; writeValue hands it the current buffer and offset and takes both
     * back afterwards.
     */
    public NestedWriter nestedWriter = new NestedWriter();
    /**
     * Destination set by writeFile; every record, including the nested writer's output, goes
     * through its stream field.
     */
    public DataStreamWriter output;
    /**
     * Source of all header settings and of the entries that writeFile iterates, taken from the
     * workbook at construction.
     */
    public LayoutSource config;
    /**
     * Read only when writeFunction resolves a style's color against its sheets.
     */
    public Workbook context;

    /**
     * Captures the workbook and its sheets' validation helper once, so a helper swapped on the
     * workbook later is not seen by this writer.
     */
    public RecordWriter3(Workbook workbook) {
        context = workbook;
        config = workbook.sheets.validationHelper;
    }

    /**
     * Packs a rectangle as four consecutive two-byte fields (first row, first column, last row,
     * last column), each taken from the first two bytes of ByteUtil.intToBytes. The caller must
     * leave eight bytes free at offset, and since nothing is returned, callers advance their own
     * offset by 8.
     */
    public static void writeEntry(CellRect rect, byte[] target, int offset) {
        System.arraycopy(ByteUtil.intToBytes(rect.firstRow), 0, target, offset, 2);
        System.arraycopy(ByteUtil.intToBytes(rect.firstCol), 0, target, offset + 2, 2);
        System.arraycopy(ByteUtil.intToBytes(rect.lastRow), 0, target, offset + 4, 2);
        System.arraycopy(ByteUtil.intToBytes(rect.lastCol), 0, target, offset + 6, 2);
    }

    /**
     * Writes a two-byte character count, a one-byte encoding flag and the encoded bytes, and
     * returns the offset just past them. For example, a five-character value that encodes to five
     * bytes gets flag 0 and returns offset + 8, while one that encodes to ten bytes gets flag 1
     * and returns offset + 13. Empty values write nothing but still advance by the three header
     * bytes, so the type 1 branch of writeFile skips empty strings to stay in step with
     * measureString, which counts them as zero.
     */
    public static int writeStringField(byte[] target, int offset, String value) {
        if (StringUtil.isEmpty(value)) {
            return offset + 3;
        }

        System.arraycopy(ByteUtil.intToBytes(value.length()), 0, target, offset, 2);
        offset += 2;

        // 编码字符串值
        byte[] encoded = CellsCalculations.encodeStringBytes(TextCodec.getEncoder(), value);
        // The flag comes from comparing the byte count with the character count: exactly one byte
        // per character yields 0, and any other length yields 1.
        boolean ascii = encoded.length == value.length();

        target[offset++] = ascii ? (byte) 0 : (byte) 1;  // 编码类型标志

        // 复制编码后的字节
        System.arraycopy(encoded, 0, target, offset, encoded.length);
        offset += encoded.length;
        return offset;
    }

    /**
     * Appends one typed value to buffer at offset and returns the offset after it. Type 5 copies
     * its bytes plus a zero terminator, 1 writes eight bytes, 6 writes four, 2 and 3 write two
     * each, and 4 is delegated to nestedWriter. A type outside these cases writes nothing and
     * returns offset unchanged.
     */
    public final int writeValue(CellValue2 value, int offset) throws Exception {
        switch (value.type) {
            case 5: {
                byte[] bytes = ((ByteValue) value.value).bytes;
                System.arraycopy(bytes, 0, buffer, offset, bytes.length);
                offset += bytes.length;
                // The terminator goes one byte past the copied bytes, so a 10-byte value advances
                // offset by 11.
                buffer[offset++] = 0;  // 空终止符
                break;
            }

            case 1: {
                Double dbl = (Double) value.value;
                CellsUtils.writeDouble(buffer, offset, dbl);
                offset += 8;
                break;
            }

            case 6: {
                Integer intVal = (Integer) value.value;
                CellsUtils.writeInt(buffer, offset, intVal);
                offset += 4;
                break;
            }

            case 2: {
                Boolean boolVal = (Boolean) value.value;
                buffer[offset] = 1;  // 布尔值类型标志
                // After the leading byte 1, true is stored as 0 and false as 1.
                buffer[offset + 1] = (byte) (boolVal ? 0 : 1);
                offset += 2;
                break;
            }

            case 3: {
                Byte dateVal = (Byte) value.value;
                // Type 3 stores a leading 0 and then the value's single byte.
                buffer[offset] = 0;  // 类型标志
                buffer[offset + 1] = dateVal;
                offset += 2;
                break;
            }

            case 4: {
                IntHolder nested = (IntHolder) value.value;

                // 附加当前缓冲区
                nestedWriter.attach(buffer);
                nestedWriter.offset = offset;
                nestedWriter.writeHolder(nested, false, output);

                // 获取写入结果
                buffer = nestedWriter.buffer;
                offset = nestedWriter.offset;
                break;
            }
        }
        return offset;
    }

    /**
     * Writes one function entry as a single record built in buffer, with its length patched in at
     * the end, followed by one 94-byte record per style. The main record holds a fixed prefix, two
     * flag words, the level, outline bits, group index, column width, a size reserved for the end
     * value, the style count, the optional left and right config headers and finally the end and
     * start values.
     */
    public final void writeFunction(FunctionEntry entry) throws Exception {
        int index = entry.index;
        boolean minimal = entry.enabled;
        boolean opaque = entry.hidden;
        int flags = entry.count;

        // mode1 packs enabled into bit 0 and hidden into bit 1, so both true gives 3.
        int val = minimal ? 1 : 0;
        int mode1 = opaque ? 2 : 0;
        mode1 |= val;

        // Bytes 2 and 3 stay open for the length, which is written once the record's full size is
        // known.
        buffer[0] = 59;
        buffer[1] = 1;
        int offset = 4;

        System.arraycopy(ByteUtil.intToBytes(76), 0, buffer, offset, 4);
        offset += 4;
        // 索引
        System.arraycopy(ByteUtil.intToBytes(index), 0, buffer, offset, 4);
        offset += 4;
        System.arraycopy(ByteUtil.intToBytes(8), 0, buffer, offset, 2);
        offset += 2;
        // 标志
        CellsCalculations.copyBytesPair(mode1, 0, buffer, offset, 2, flags, 0, buffer, offset += 2, 2);
        offset += 2;

        int mode2 = 0;
        // 类型标志
        CellValue2 cellValue = entry.startValue;
        // The start value's type flags fill the low bits and the end value's flags are shifted up
        // by three; a missing value contributes nothing. Bit 6 and up carry the boolean options,
        // so each type's flags must fit in three bits to keep the fields apart.
        mode2 |= cellValue != null ? AlignmentTable.toFlagBits(cellValue.type) : 0;
        cellValue = entry.endValue;
        mode2 |= cellValue != null ? (AlignmentTable.toFlagBits(cellValue.type) << 3) : 0;
        mode2 |= entry.hasValue ? 64 : 0;
        mode2 |= entry.hasFormula ? 128 : 0;
        mode2 |= entry.hasLeft ? 256 : 0;
        // Bit 9 is considered only when hasLeft is set, and it marks that no left config is
        // present; bit 13 below does the same for the right side.
        if (entry.hasLeft) {
            mode2 |= entry.leftConfig == null ? 512 : 0;
        }
        mode2 |= entry.hasFilter ? 1024 : 0;
        mode2 |= entry.hasSort ? 2048 : 0;
        mode2 |= entry.hasRight ? 4096 : 0;
        if (entry.hasRight) {
            mode2 |= entry.rightConfig == null ? 8192 : 0;
        }

        System.arraycopy(ByteUtil.intToBytes(mode2), 0, buffer, offset, 2);
        offset += 2;

        int level = entry.level;
        // Levels from 1 to 59 are stored as they are; anything else, such as 0, a negative value
        // or 60, is written as 0.
        buffer[offset++] = (level > 0 && level <= 59) ? (byte) level : (byte) 0;  // 级别

        // val is reused here for the outline byte: visible sets bit 0, summaryBelow bit 1 and
        // summaryRight bit 2.
        val = 0;
        val |= entry.visible ? 1 : 0;
        val |= entry.summaryBelow ? 2 : 0;
        val |= entry.summaryRight ? 4 : 0;
        buffer[offset++] = (byte) val;
        System.arraycopy(ByteUtil.intToBytes(entry.groupIndex), 0, buffer, offset, 2);
        offset += 2;
        System.arraycopy(ByteUtil.shortToBytes(entry.columnWidth), 0, buffer, offset, 2);
        offset += 2;

        // 计算数据大小
        int dataSize = 0;
        if (entry.endValue != null) {
            cellValue = entry.endValue;
            switch (cellValue.type) {
                case 5:
                    byte[] strData = ((ByteValue) cellValue.value).bytes;
                    dataSize = Math.max(strData.length, 24);
                    break;

                case 1:
                    dataSize = 8;
                    break;

                case 2:
                case 3:
                    dataSize = 2;
                    break;

                case 4:
                    IntHolder nested = (IntHolder) cellValue.value;
                    dataSize = (nested.text.length() + 3) * 2;
                    break;

                case 6:
                    dataSize = 4;
                    break;
            }
        }

        System.arraycopy(ByteUtil.intToBytes(dataSize), 0, buffer, offset, 4);
        offset += 4;

        // Zero when styles is null, which matches the closing loop writing no style records in
        // that case.
        int styleCount = entry.styles == null ? 0 : entry.styles.length;

        System.arraycopy(ByteUtil.intToBytes(styleCount), 0, buffer, offset, 2);
        offset += 2;

        // Each config that is present is written as the data of a PacketHeader3 built from it,
        // left before right.
        if (entry.leftConfig != null) {
            RecordHeader4 header = new PacketHeader3(entry.leftConfig);
            System.arraycopy(header.data, 0, buffer, offset, header.data.length);
            offset += header.data.length;
        }

        if (entry.rightConfig != null) {
            RecordHeader4 header = new PacketHeader3(entry.rightConfig);
            System.arraycopy(header.data, 0, buffer, offset, header.data.length);
            offset += header.data.length;
        }

        // The end value is written before the start value, the reverse of the order in which their
        // type flags were packed.
        if (entry.endValue != null) {
            offset = writeValue(entry.endValue, offset);
        }

        if (entry.startValue != null) {
            offset = writeValue(entry.startValue, offset);
        }

        // The length covers everything after the four-byte tag and length prefix; the final offset
        // is known only now, after both values.
        System.arraycopy(ByteUtil.intToBytes(offset - 4), 0, buffer, 2, 2);
        // Only the used prefix of the shared buffer is written, so stale bytes beyond offset from
        // earlier records never reach the stream.
        output.stream.write(buffer, 0, offset);

        if (entry.styles != null) {
            for (int i = 0; i < entry.styles.length; i++) {
                Style style = entry.styles[i];
                // Each style gets a fresh 94-byte array, so any field not set below is zero.
                byte[] data = new byte[94];

                data[0] = 84;
                data[1] = 1;
                data[2] = 90;

                // 字体ID
                System.arraycopy(ByteUtil.intToBytes(style.fontId), 0, data, 4, 2);

                // 名称处理
                String name = style.getName();
                // Names are cut to 31 characters. Their bytes are copied at two per character from
                // offset 8, so 31 characters end at 70, where the sheet id begins.
                if (name.length() > 31) {
                    name = name.substring(0, 31);
                }

                // Byte 6 holds the character count after truncation, not the encoded byte count.
                data[6] = (byte) name.length();
                data[7] = 1;
                // Exactly two bytes per character are copied, so the encoder's output must be at
                // least that long.
                System.arraycopy(TextCodec.getEncoder().encode(name), 0, data, 8, name.length() * 2);

                System.arraycopy(ByteUtil.intToBytes(style.sheetId), 0, data, 70, 4);

                // 特殊标志
                int flags2 = style.isBold() ? 2 : 0;
                if (style.isItalic()) {
                    flags2 |= 0x80;
                }
                System.arraycopy(ByteUtil.intToBytes(flags2), 0, data, 74, 4);
                System.arraycopy(ByteUtil.intToBytes(style.getWeight()), 0, data, 78, 2);
                data[80] = style.getCharset();

                // 下划线类型
                int underline = style.getUnderline();
                // Underline kinds 1 and 2 are stored unchanged, 3 and 4 become 33 and 34, and
                // anything else becomes 0.
                switch (underline) {
                    case 1:
                        data[82] = 1;
                        break;

                    case 2:
                        data[82] = 2;
                        break;

                    case 3:
                        data[82] = 33;
                        break;

                    case 4:
                        data[82] = 34;
                        break;

                    default:
                        data[82] = 0;
                        break;
                }

                // Family and pitch are copied as raw bytes to 83 and 84; bytes 81, 85 and 87
                // onward stay zero.
                data[83] = style.family;
                data[84] = style.pitch;

                boolean[] colorFlag = new boolean[1];
                // The resolved index is cast to a byte, so only its low eight bits reach offset
                // 86; nothing here reads colorFlag afterwards.
                int colorIndex = style.getColor().resolveIndex(context.sheets, 64, true, colorFlag);

                data[86] = (byte) colorIndex;
                output.stream.write(data, 0, data.length);
            }
        }
    }

    /**
     * Writes a node as one record of 22 fixed bytes plus eight per child rectangle. When the
     * node's owner has settings, the owner's PacketHeader3 data follows as a separate write
     * directly after it.
     */
    public final void writeTypeEntry(ContentNode node) throws Exception {
        int childCount = 0;
        int size = 22;
        if (node.children != null && node.children.size() > 0) {
            childCount = node.children.size();
            // The array must hold the 22 fixed bytes plus the eight bytes per child that the loop
            // below writes, so the size returned here must be at least 22 + 8 * childCount.
            size = Calculations.sizeScaleOffset(node.children, 8, size);
        }

        RecordHeader4 header = null;
        ConfigEntry params = node.owner;
        // A header is built only when the owner and its settings both exist. Its length is added
        // to size, so the length field derived from size also counts the header bytes written
        // after the record.
        if (params != null && params.settings != null) {
            header = new PacketHeader3(params);
            size += header.dataLength;
        }

        byte[] data = new byte[size];
        data[0] = 74;
        data[1] = 1;

        CellsCalculations.copyLengthBytes(size, -4, 0, data, 2, 2);

        int nodeIndex = node.index;
        int offset = 4;

        // The four-byte field at 4 holds size + 2. It is followed by a zero word, 11 and a zero
        // half-word, which puts the index at 16.
        System.arraycopy(ByteUtil.intToBytes(size + 2), 0, data, offset, 4);
        offset += 4;
        System.arraycopy(ByteUtil.intToBytes(0), 0, data, offset, 4);
        offset += 4;
        System.arraycopy(ByteUtil.intToBytes(11), 0, data, offset, 2);
        offset += 2;
        System.arraycopy(ByteUtil.intToBytes(0), 0, data, offset, 2);
        offset += 2;
        // 写入索引
        System.arraycopy(ByteUtil.intToBytes(nodeIndex + 1), 0, data, offset, 2);
        offset += 2;

        int flags = 0;
        // isFinal sets bit 0, plus bit 1 when no header follows; hasBody sets bit 2. For example,
        // a final node with a header and a body gives 5.
        flags |= node.isFinal ? (1 | (header == null ? 2 : 0)) : 0;
        flags |= node.hasBody ? 4 : 0;
        data[18] = (byte) flags;
        // 写入条目数量
        System.arraycopy(ByteUtil.intToBytes(node.children.size()), 0, data, 20, 2);

        // 条目从第 22 字节开始
        offset = 22;
        for (int i = 0; i < childCount; i++) {
            writeEntry((CellRect) node.children.get(i), data, offset);
            offset += 8;
        }

        // Writes only up to the last rectangle; the bytes that size reserved for the header stay
        // unwritten in data, because the header goes out on its own below.
        output.stream.write(data, 0, offset);

        if (header != null) {
            output.stream.write(header.data, 0, header.dataLength);
        }
    }

    /**
     * Sets the output and allocates the shared buffer that the other writer methods depend on. It
     * then writes records in a fixed order: a 54-byte settings record, two 166-byte records
     * carrying creator and producer information, the per-entry records, and a closing four-byte
     * record tagged 0x0a.
     */
    public void writeFile(DataStreamWriter output) throws Exception {
        this.output = output;
        this.buffer = new byte[8228];

        int headerSize = 54;
        byte[] headerData = new byte[headerSize];
        int offset = 0;

        // The third byte 0x32 is 50, which is the record's 54 bytes less its four-byte prefix;
        // byte 3 is skipped and stays zero.
        headerData[offset++] = (byte) 0x96;
        headerData[offset++] = (byte) 0x01;
        headerData[offset++] = (byte) 0x32;
        offset++;

        // 数字位数
        System.arraycopy(ByteUtil.intToBytes(config.defaultDigits), 0, headerData, offset, 2);
        // Advances four bytes for a two-byte value, which leaves bytes 6 and 7 zero.
        offset += 4;

        // 选项标志
        short optionFlags = 0;
        // Bits 0 to 4 of the first option word, one per boolean setting.
        optionFlags |= config.autoFit ? (short) 0x0001 : (short) 0;
        optionFlags |= config.insertFinalRow ? (short) 0x0002 : (short) 0;
        optionFlags |= config.autoFitColumns ? (short) 0x0004 : (short) 0;
        optionFlags |= config.autoSize ? (short) 0x0008 : (short) 0;
        optionFlags |= config.includeHidden ? (short) 0x0010 : (short) 0;
        System.arraycopy(ByteUtil.shortToBytes(optionFlags), 0, headerData, offset, 2);
        offset += 2;

        // The header and the footer must each supply at least 16 bytes.
        System.arraycopy(config.header, 0, headerData, offset, 16);
        offset += 16;

        // 没有单独的 footer 时复用 header
        byte[] footer = config.footer != null ? config.footer : config.header;
        System.arraycopy(footer, 0, headerData, offset, 16);
        offset += 16;

        System.arraycopy(ByteUtil.intToBytes(config.startRow), 0, headerData, offset, 4);
        offset += 4;

        System.arraycopy(ByteUtil.intToBytes(config.rowStep), 0, headerData, offset, 4);
        offset += 4;

        optionFlags = 0;
        // Here bit 0 is set when autoFitColumns is false, the inverse of bit 2 in the first option
        // word; bit 1 follows useSharedStrings.
        optionFlags |= config.autoFitColumns ? (short) 0 : (short) 1;
        optionFlags |= config.useSharedStrings ? (short) 2 : (short) 0;
        System.arraycopy(ByteUtil.shortToBytes(optionFlags), 0, headerData, offset, 2);
        offset += 2;

        System.arraycopy(ByteUtil.intToBytes(config.precision), 0, headerData, offset, 2);
        offset += 2;

        // The fields add up to 4 + 4 + 2 + 16 + 16 + 4 + 4 + 2 + 2 = 54, so the array is filled
        // exactly.
        output.stream.write(headerData, 0, headerSize);

        int infoSize = 166;
        byte[] infoData = new byte[infoSize];
        offset = 0;
        infoData[offset++] = (byte) 0x95;
        infoData[offset++] = (byte) 0x01;
        // 0xa2 is 162, this 166-byte record less its four-byte prefix; the next record uses the
        // same size and prefix.
        infoData[offset++] = (byte) 0xa2;
        offset++;

        System.arraycopy(ByteUtil.intToBytes(config.version), 0, infoData, offset, 2);
        // The version takes two bytes and two more stay zero, so the creator text starts at offset
        // 8.
        offset += 4;

        // 创建者名称
        String creator = config.creator;
        // The creator is cut to 52 characters; a null creator leaves the rest of the record zero.
        if (creator != null && creator.length() > 52) {
            creator = creator.substring(0, 52);
        }

        if (creator != null) {
            byte[] creatorBytes = AreaRenderer.toSingleByteArray(creator);
            AreaRenderer.writeStringWithBytes(infoData, offset, creatorBytes, creator);
        }

        output.stream.write(infoData, 0, infoSize);

        int metaSize = 166;
        byte[] metaData = new byte[metaSize];
        offset = 0;
        metaData[offset++] = (byte) 0x94;
        metaData[offset++] = (byte) 0x01;
        metaData[offset++] = (byte) 0xa2;
        offset++;

        // When encrypted, only the single byte at offset 4 is set to 1; the three after it stay
        // zero.
        if (config.encrypted) {
            metaData[offset] = (byte) 1;
        }
        offset += 4;

        // 时间戳，为 0 时写入默认日期
        if (config.timestamp != 0) {
            byte[] timeBytes = ByteUtil.longToBytes(config.timestamp);
            System.arraycopy(timeBytes, 0, metaData, offset, 8);
            offset += 8;
        } else {
            // Each date part except the year is cast to one byte, so only its low eight bits are
            // kept; the year gets two bytes.
            DateValue now = DateValue.defaultValue();
            CellsUtils.writeShort(metaData, offset, (short) now.getYear());
            offset += 2;

            metaData[offset++] = ((byte) now.getMonth());
            metaData[offset++] = ((byte) now.getDay());
            metaData[offset++] = ((byte) now.getHour());
            metaData[offset++] = ((byte) now.getMinute());
            metaData[offset++] = ((byte) now.getSecond());
            metaData[offset++] = 0;
        }

        // 生产者名称
        String producer = config.producer;
        // Cut to 54 characters before encoding; a null producer leaves the remainder zero.
        if (producer != null && producer.length() > 54) {
            producer = producer.substring(0, 54);
        }

        if (producer != null) {
            byte[] producerBytes = AreaRenderer.toSingleByteArray(producer);
            AreaRenderer.writeStringWithBytes(metaData, offset, producerBytes, producer);
        }

        output.stream.write(metaData, 0, metaSize);

        // For each entry the loop writes a 162-byte entry record, then a variable offsets record,
        // then output for each item in the entry's state.
        for (int i = 0; i < config.getCount(); i++) {
            ChartContext2 entry = config.getEntry(i);
            int entrySize = 162;
            byte[] entryData = new byte[entrySize];
            offset = 0;

            entryData[offset++] = (byte) 0x38;
            entryData[offset++] = (byte) 0x01;
            // 0x9e is 158, the 162-byte record less its prefix.
            entryData[offset++] = (byte) 0x9e;
            offset++;

            System.arraycopy(ByteUtil.intToBytes(-1), 0, entryData, offset, 4);
            offset += 4;
            System.arraycopy(ByteUtil.intToBytes(0), 0, entryData, offset, 4);
            offset += 4;
            System.arraycopy(ByteUtil.intToBytes(32), 0, entryData, offset, 2);
            offset += 2;
            System.arraycopy(ByteUtil.intToBytes(0), 0, entryData, offset, 2);
            offset += 2;
            System.arraycopy(ByteUtil.intToBytes(-1), 0, entryData, offset, 2);
            offset += 2;
            TextData pool = entry.pool;

            // The pool's 16 raw bytes occupy offsets 18 to 33, followed by the code page at 34 and
            // the sheet name from 36.
            System.arraycopy(pool.rawData, 0, entryData, offset, 16);
            offset += 16;
            // 代码页
            System.arraycopy(ByteUtil.intToBytes(pool.codePage), 0, entryData, offset, 2);
            offset += 2;
            // 工作表名称
            String sheetName = pool.sheetName;
            if (sheetName != null && sheetName.length() > 54) {
                sheetName = sheetName.substring(0, 54);
            }

            byte[] sheetBytes = AreaRenderer.toSingleByteArray(sheetName);
            AreaRenderer.writeStringWithBytes(entryData, offset, sheetBytes, sheetName);
            // The position jumps to 152 whatever the name's length, so the date block always sits
            // at the same place.
            offset = 152;

            // 日期信息
            DateValue dateValue = pool.font;
            System.arraycopy(ByteUtil.intToBytes(dateValue.getYear()), 0, entryData, offset, 2);
            offset += 2;

            entryData[offset++] = ((byte) dateValue.getMonth());
            entryData[offset++] = ((byte) dateValue.getDay());
            entryData[offset++] = ((byte) dateValue.getHour());
            entryData[offset++] = ((byte) dateValue.getMinute());
            entryData[offset++] = ((byte) dateValue.getSecond());

            // 星期几，0 记为 7
            int weekday = dateValue.getWeekday();
            if (weekday == 0) {
                weekday = 7;
            }
            entryData[offset++] = ((byte) weekday);

            System.arraycopy(ByteUtil.intToBytes(pool.version), 0, entryData, offset, 2);
            offset += 2;

            // The date block and version fill bytes 152 to 161, so the 162-byte record is exactly
            // full.
            output.stream.write(entryData, 0, entrySize);

            // 偏移量记录
            int offsetCount = pool.offsets != null ? pool.offsets.length : 0;
            // Four prefix bytes plus two per offset, with a length field that counts only the
            // offsets: three offsets give a 10-byte record whose length field is 6.
            byte[] offsetsData = new byte[4 + (offsetCount * 2)];
            int offsetValue = 0;
            offsetsData[offsetValue++] = (byte) 0x3d;
            offsetsData[offsetValue++] = (byte) 0x01;

            System.arraycopy(ByteUtil.intToBytes(offsetsData.length - 4), 0, offsetsData, offsetValue, 2);
            offsetValue += 2;

            // 写入偏移量数据
            for (int j = 0; j < pool.offsets.length; j++) {
                int offsetVal = pool.offsets[j];
                // Its result becomes the next write position, two bytes further per offset.
                offsetValue = CellsCalculations.copyBytesSum(offsetVal, 0, offsetsData, offsetValue, 2, offsetValue, 2);
            }

            // Writes up to the position returned by the last copy.
            output.stream.write(offsetsData, 0, offsetValue);

            // Each state item is dispatched on its record type. Types with no case here, including
            // 4 and 9, produce no output at this level. Type 9 items are written only when they
            // appear among the children of type 8 and type 11 records.
            for (int j = 0; j < entry.state.getCount(); j++) {
                RecordBase record = entry.state.items.get(j);

                switch (record.getRecordType()) {
                    case 0: {
                        ByteWindow annotation = (ByteWindow) record;
                        int annotationSize = 34;
                        byte[] annotationData = new byte[annotationSize];
                        int recordVal;

                        // The annotation's offset value 0 or 1 selects 43 or 44 for the field at
                        // 12; any other value writes 0.
                        switch (annotation.offset) {
                            case 0:
                                recordVal = 43;
                                break;

                            case 1:
                                recordVal = 44;
                                break;

                            default:
                                recordVal = 0;
                                break;
                        }

                        offset = 0;
                        annotationData[offset++] = (byte) 0xac;
                        annotationData[offset++] = (byte) 0x01;
                        // 0x1e is 30, the 34-byte record less its prefix, and the fields that
                        // follow end exactly at byte 34.
                        annotationData[offset++] = (byte) 0x1e;
                        offset++;

                        System.arraycopy(ByteUtil.intToBytes(38), 0, annotationData, offset, 4);
                        offset += 4;
                        System.arraycopy(ByteUtil.intToBytes(0), 0, annotationData, offset, 4);
                        offset += 4;
                        System.arraycopy(ByteUtil.intToBytes(recordVal), 0, annotationData, offset, 2);
                        offset += 2;
                        System.arraycopy(ByteUtil.intToBytes(0), 0, annotationData, offset, 2);
                        offset += 2;
                        System.arraycopy(ByteUtil.intToBytes(-1), 0, annotationData, offset, 2);
                        offset += 2;
                        System.arraycopy(annotation.bytes, 0, annotationData, offset, 16);
                        offset += 16;

                        output.stream.write(annotationData, 0, annotationData.length);
                        break;
                    }

                    case 1: {
                        FontDescriptor annotationData = (FontDescriptor) record;
                        // Mode 0 puts the panose string at 35 and any other mode puts it at 38.
                        // This base is used both for the size sum below and for the write position
                        // further down.
                        int font = annotationData.mode != 0 ? 38 : 35;
                        byte[] bytes = AreaRenderer.toSingleByteArray(annotationData.panose);
                        // Reserves the encoded panose bytes plus three for that string's framing.
                        int annotationSize = (bytes == null ? 0 : bytes.length) + 3;

                        // The size sum must match the writes below field by field: the base, the
                        // panose string, the extra data past its first two bytes, four style
                        // strings, the tail data past its first two bytes, and four full-name
                        // strings. extraData and tailData each place their first two bytes in
                        // fixed slots at 22 and 28.
                        offset = annotationSize + font;

                        if (annotationData.extraData != null) {
                            int extraDataSize = annotationData.extraData.length - 2;
                            offset += extraDataSize;
                        }

                        int styleSize = measureString(annotationData.styleName);
                        offset += styleSize;

                        int extraStyleSize = measureString(annotationData.styleAlt);
                        offset += extraStyleSize;

                        int otherStyleSize = measureString(annotationData.styleExtra);
                        offset += otherStyleSize;

                        int familySize = measureString(annotationData.familyName);
                        offset += familySize;

                        if (annotationData.tailData != null) {
                            int tailDataSize = annotationData.tailData.length - 2;
                            offset += tailDataSize;
                        }

                        int fullSize = measureString(annotationData.fullName);
                        offset += fullSize;

                        int extendedFullSize = measureString(annotationData.fullAlt);
                        offset += extendedFullSize;

                        int otherFullSize = measureString(annotationData.fullExtra);
                        offset += otherFullSize;

                        int nameSize = measureString(annotationData.altName);
                        offset += nameSize;
                        byte[] commentData = new byte[offset];

                        // 包头
                        commentData[0] = (byte) 0x53;
                        commentData[1] = (byte) 0x01;
                        // The length field comes from the precomputed array size, while the final
                        // write uses the offset actually reached, so the two agree only when the
                        // sum above matches what is written.
                        System.arraycopy(ByteUtil.intToBytes(commentData.length - 4), 0, commentData, 2, 2);

                        int extraVal = annotationData.wideMode ? 34 : 10;
                        int flags = annotationData.extraFlag ? 1 : 0;
                        boolean mainFlag = annotationData.mainFlag;

                        System.arraycopy(ByteUtil.intToBytes(194), 0, commentData, 4, 4);
                        System.arraycopy(ByteUtil.intToBytes(annotationData.id), 0, commentData, 8, 4);
                        System.arraycopy(ByteUtil.intToBytes(extraVal), 0, commentData, 12, 2);
                        CellsCalculations.copyBytesPair(mainFlag ? flags | 2 : flags, 0, commentData, 14, 2, -1, 0, commentData, 16, 2);

                        System.arraycopy(ByteUtil.intToBytes(annotationData.weight), 0, commentData, 18, 2);

                        if (annotationData.useDefault) {
                            commentData[20] = (byte) 1;
                        }

                        if (annotationData.extraData != null) {
                            System.arraycopy(annotationData.extraData, 0, commentData, 22, 2);
                        } else {
                            commentData[22] = 0;
                            commentData[23] = 0;
                        }

                        // Bit 1 comes from flagT, then scaleV's low byte shifted up two and passed
                        // through a byte cast, and extraB's low byte in bits 8 to 15.
                        int headerFlags = (annotationData.flagT ? 2 : 0)
                                | (byte) ((annotationData.scaleV & 0xff) << 2)
                                | (annotationData.extraB & 0xff) << 8;

                        // The mask gets bit 0 from flagX and bits 1 to 4 for each of the four
                        // style strings that is non-empty, and any non-empty string also sets bit
                        // 0 of headerFlags. For example, only styleName and familyName present,
                        // with flagX set, gives a mask of 19.
                        int headerMask = annotationData.flagX ? 1 : 0;
                        if (!StringUtil.isEmpty(annotationData.styleName)) {
                            headerMask |= 2;
                            headerFlags |= 1;
                        }

                        if (!StringUtil.isEmpty(annotationData.styleAlt)) {
                            headerMask |= 4;
                            headerFlags |= 1;
                        }

                        if (!StringUtil.isEmpty(annotationData.styleExtra)) {
                            headerMask |= 8;
                            headerFlags |= 1;
                        }

                        if (!StringUtil.isEmpty(annotationData.familyName)) {
                            headerMask |= 16;
                            headerFlags |= 1;
                        }

                        CellsCalculations.copyBytesPair(headerFlags, 0, commentData, 24, 2, headerMask, 0, commentData, 26, 2);

                        if (annotationData.tailData != null) {
                            System.arraycopy(annotationData.tailData, 0, commentData, 28, 2);
                        } else {
                            commentData[28] = 0;
                            commentData[29] = 0;
                        }

                        // The second group follows the same scheme, using flagU, scaleW, extraC,
                        // flagY and the four full-name strings.
                        int flagsExtended = (annotationData.flagU ? 2 : 0)
                                | (byte) ((annotationData.scaleW & 0xff) << 2)
                                | (annotationData.extraC & 0xff) << 8;

                        int extendedMask = annotationData.flagY ? 1 : 0;
                        if (!StringUtil.isEmpty(annotationData.fullName)) {
                            extendedMask |= 2;
                            flagsExtended |= 1;
                        }

                        if (!StringUtil.isEmpty(annotationData.fullAlt)) {
                            extendedMask |= 4;
                            flagsExtended |= 1;
                        }

                        if (!StringUtil.isEmpty(annotationData.fullExtra)) {
                            extendedMask |= 8;
                            flagsExtended |= 1;
                        }

                        if (!StringUtil.isEmpty(annotationData.altName)) {
                            extendedMask |= 16;
                            flagsExtended |= 1;
                        }

                        CellsCalculations.copyBytesPair(flagsExtended, 0, commentData, 30, 2, extendedMask, 0, commentData, 32, 2);

                        commentData[34] = (byte) annotationData.mode;

                        // Resets to the same base used in the size sum, which is past the mode
                        // byte and, for non-zero modes, three further bytes left zero.
                        if (annotationData.mode == 0) {
                            offset = 35;
                        } else {
                            offset = 38;
                        }

                        // The count returned is added to the position, whereas writeStringField
                        // returns the new position itself.
                        offset += AreaRenderer.writeStringWithBytes(commentData, offset, bytes, annotationData.panose);

                        // 附加数据跳过前两个字节
                        if (annotationData.extraData != null) {
                            System.arraycopy(annotationData.extraData, 2, commentData, offset, annotationData.extraData.length - 2);
                            offset += annotationData.extraData.length - 2;
                        }

                        // Only non-empty strings are written, in the same order they were counted,
                        // which keeps the mask bits, the size sum and the bytes consistent.
                        if (!StringUtil.isEmpty(annotationData.styleName)) {
                            offset = writeStringField(commentData, offset, annotationData.styleName);
                        }

                        if (!StringUtil.isEmpty(annotationData.styleAlt)) {
                            offset = writeStringField(commentData, offset, annotationData.styleAlt);
                        }

                        if (!StringUtil.isEmpty(annotationData.styleExtra)) {
                            offset = writeStringField(commentData, offset, annotationData.styleExtra);
                        }

                        if (!StringUtil.isEmpty(annotationData.familyName)) {
                            offset = writeStringField(commentData, offset, annotationData.familyName);
                        }

                        if (annotationData.tailData != null) {
                            System.arraycopy(annotationData.tailData, 2, commentData, offset, annotationData.tailData.length - 2);
                            offset += annotationData.tailData.length - 2;
                        }

                        if (!StringUtil.isEmpty(annotationData.fullName)) {
                            offset = writeStringField(commentData, offset, annotationData.fullName);
                        }

                        if (!StringUtil.isEmpty(annotationData.fullAlt)) {
                            offset = writeStringField(commentData, offset, annotationData.fullAlt);
                        }

                        if (!StringUtil.isEmpty(annotationData.fullExtra)) {
                            offset = writeStringField(commentData, offset, annotationData.fullExtra);
                        }

                        if (!StringUtil.isEmpty(annotationData.altName)) {
                            offset = writeStringField(commentData, offset, annotationData.altName);
                        }

                        // Writes up to the offset reached rather than the whole array.
                        output.stream.write(commentData, 0, offset);
                        break;
                    }

                    case 2:
                        writeFunction((FunctionEntry) record);
                        break;

                    case 3: {
                        StyleFlags2 definition = (StyleFlags2) record;
                        int definitionSize = 32;
                        byte[] definitionData = new byte[definitionSize];
                        int borderIndex = definition.borderIndex;
                        offset = 0;

                        // 28 is the 32-byte record less its prefix; the fields end at byte 30 and
                        // the last two bytes stay zero.
                        definitionData[offset++] = (byte) 8;
                        definitionData[offset++] = (byte) 8;
                        definitionData[offset++] = (byte) 28;
                        offset++;

                        System.arraycopy(ByteUtil.intToBytes(0), 0, definitionData, offset, 4);
                        offset += 4;
                        System.arraycopy(ByteUtil.intToBytes(0), 0, definitionData, offset, 4);
                        offset += 4;
                        System.arraycopy(ByteUtil.intToBytes(12), 0, definitionData, offset, 2);
                        offset += 2;
                        System.arraycopy(ByteUtil.intToBytes(0), 0, definitionData, offset, 2);
                        offset += 2;
                        System.arraycopy(ByteUtil.intToBytes(borderIndex), 0, definitionData, offset, 2);
                        offset += 2;
                        // The style rectangle fills bytes 18 to 25.
                        writeEntry(definition.style, definitionData, offset);
                        offset += 8;
                        System.arraycopy(ByteUtil.intToBytes(definition.width), 0, definitionData, offset, 2);
                        offset += 2;
                        System.arraycopy(ByteUtil.intToBytes(definition.flags), 0, definitionData, offset, 2);
                        offset += 2;

                        output.stream.write(definitionData, 0, definitionData.length);
                        break;
                    }

                    case 5: {
                        AuthorTag tableData = (AuthorTag) record;
                        String formula = tableData.getAuthor();
                        byte[] formulaBytes = AreaRenderer.toSingleByteArray(formula);
                        // The array holds the author's single-byte form plus 55 bytes for the
                        // fixed fields and the string's framing.
                        int formulaSize = formulaBytes.length + 53 + 2;
                        byte[] formulaData = new byte[formulaSize];

                        formulaData[0] = (byte) 0x1c;
                        formulaData[1] = (byte) 0;
                        // The length is stored in this single byte, and byte 3 stays zero.
                        formulaData[2] = (byte) (formulaSize - 4);

                        int rawIndex = tableData.rawIndex;
                        System.arraycopy(ByteUtil.intToBytes(78), 0, formulaData, 4, 4);
                        System.arraycopy(ByteUtil.intToBytes(0), 0, formulaData, 8, 4);
                        System.arraycopy(ByteUtil.intToBytes(13), 0, formulaData, 12, 2);
                        System.arraycopy(ByteUtil.intToBytes(0), 0, formulaData, 14, 2);
                        System.arraycopy(ByteUtil.intToBytes(rawIndex), 0, formulaData, 16, 2);

                        // Kind 0 is stored as 2 and any other kind as 1.
                        formulaData[18] = ((byte) (tableData.kind == 0 ? 2 : 1));

                        System.arraycopy(ByteUtil.intToBytes(tableData.row), 0, formulaData, 20, 2);
                        System.arraycopy(ByteUtil.intToBytes(tableData.col), 0, formulaData, 22, 2);

                        // hidden sets bit 1, showComment 0x80 and lockComment 0x100 of the
                        // two-byte flags at 24.
                        int flags2 = tableData.hidden ? 2 : 0;
                        if (tableData.showComment) {
                            flags2 |= 0x80;
                        }
                        if (tableData.lockComment) {
                            flags2 |= 0x100;
                        }
                        System.arraycopy(ByteUtil.intToBytes(flags2), 0, formulaData, 24, 2);
                        System.arraycopy(tableData.rawName, 0, formulaData, 26, 16);
                        // 起始位置与长度
                        System.arraycopy(ByteUtil.intToBytes(tableData.offset), 0, formulaData, 42, 4);
                        // The second field is a length derived as endOffset minus offset, so 100
                        // and 160 give 60.
                        System.arraycopy(ByteUtil.intToBytes(tableData.endOffset - tableData.offset), 0, formulaData, 46, 4);

                        // The author string starts at 50, and the written length is the count
                        // returned by writeStringWithBytes plus the 50 bytes before the string and
                        // two more.
                        offset = AreaRenderer.writeStringWithBytes(formulaData, 50, formulaBytes, formula) + 50 + 2;

                        output.stream.write(formulaData, 0, offset);
                        break;
                    }

                    case 6:
                        writeTypeEntry((ContentNode) record);
                        break;

                    case 7: {
                        StringToken operation = (StringToken) record;
                        byte[] opData = new byte[280];
                        offset = 0;

                        opData[offset++] = (byte) 0x4d;
                        opData[offset++] = (byte) 0x01;

                        // 276 is the 280-byte record less its prefix.
                        System.arraycopy(ByteUtil.intToBytes(276), 0, opData, offset, 2);
                        offset += 2;

                        int position = operation.position;
                        int opMode = operation.isFinal ? 1 : 0;
                        boolean quoted = operation.quoted;
                        int kind = operation.kind;

                        int registerType;
                        // Index 0 maps to 5, 1 maps to 6, and anything else to 0.
                        switch (operation.index) {
                            case 0:
                                registerType = 5;
                                break;

                            case 1:
                                registerType = 6;
                                break;

                            default:
                                registerType = 0;
                                break;
                        }

                        System.arraycopy(ByteUtil.intToBytes(540), 0, opData, offset, 4);
                        offset += 4;

                        System.arraycopy(ByteUtil.intToBytes(position), 0, opData, offset, 4);
                        offset += 4;

                        System.arraycopy(ByteUtil.intToBytes(registerType), 0, opData, offset, 2);
                        offset += 2;

                        // Uses the same argument pattern as writeFunction: opMode, with quoted in
                        // bit 1, goes at 14, kind goes at 16, and offset ends at 18.
                        CellsCalculations.copyBytesPair(quoted ? opMode | 2 : opMode, 0, opData, offset, 2, kind, 0, opData, offset += 2, 2);
                        offset += 2;
                        // The length takes two bytes at 18 and the next two stay zero, so the text
                        // begins at 22; all 280 bytes are written whatever the text's length.
                        System.arraycopy(ByteUtil.intToBytes(operation.length), 0, opData, offset, 2);
                        offset += 4;
                        AreaRenderer.writeString(opData, offset, operation.text);
                        output.stream.write(opData, 0, opData.length);
                        break;
                    }

                    case 8: {
                        ShapeNode2 shapeNode = (ShapeNode2) record;
                        // Opening marker; a matching 0x4f marker closes the group after the node's
                        // own record and its child records.
                        output.stream.write(new byte[]{0x4e, 0x01, 0, 0}, 0, 4);

                        int nodeId = shapeNode.nodeId;
                        int mode1 = shapeNode.dashed ? 1 : 0;
                        boolean hasFill = shapeNode.hasFill;
                        int nodeFlags = shapeNode.nodeFlags;

                        buffer[0] = 64;
                        buffer[1] = 1;
                        // The node record is built in the shared buffer at fixed positions: the id
                        // at 8, dashed and hasFill in the flag word at 14, nodeFlags at 16, two
                        // rectangles at 18 and 26, the stroke width at 34 and the member count at
                        // 36.
                        System.arraycopy(ByteUtil.intToBytes(98), 0, buffer, 4, 4);
                        System.arraycopy(ByteUtil.intToBytes(nodeId), 0, buffer, 8, 4);
                        System.arraycopy(ByteUtil.intToBytes(4), 0, buffer, 12, 2);

                        // 模式标志
                        CellsCalculations.copyBytesPair(hasFill ? mode1 | 2 : mode1, 0, buffer, 14, 2, nodeFlags, 0, buffer, 16, 2);

                        writeEntry(shapeNode.leftEdge, buffer, 18);
                        writeEntry(shapeNode.rightEdge, buffer, 26);

                        // 线宽
                        System.arraycopy(ByteUtil.intToBytes(shapeNode.strokeWidth), 0, buffer, 34, 2);
                        ArrayList<FieldEntry> members = new ArrayList<>();
                        ItemList15 styles = shapeNode.styleNode;

                        // The first pass keeps only type 9 children, which are embedded in this
                        // record as members starting at 40.
                        if (styles != null) {
                            for (RecordBase style : (ItemList15<RecordBase>) styles) {
                                if (style.getRecordType() == 9) {
                                    members.add((FieldEntry) style);
                                }
                            }
                        }

                        System.arraycopy(ByteUtil.intToBytes(members.size()), 0, buffer, 36, 4);
                        offset = 40;

                        for (FieldEntry member : members) {
                            // writeMember returns the position after each member, so the members
                            // are packed back to back.
                            offset = writeMember(member, offset);
                        }

                        System.arraycopy(ByteUtil.intToBytes(offset - 4), 0, buffer, 2, 2);
                        output.stream.write(buffer, 0, offset);

                        // The second pass writes type 2 and type 6 children as records of their
                        // own after the node record. writeFunction reuses the shared buffer, but
                        // only after the node record has gone to the stream, so those bytes are no
                        // longer needed.
                        styles = shapeNode.styleNode;

                        if (styles != null) {
                            for (RecordBase style : (ItemList15<RecordBase>) styles) {
                                switch (style.getRecordType()) {
                                    case 2:
                                        writeFunction((FunctionEntry) style);
                                        break;

                                    case 6:
                                        writeTypeEntry((ContentNode) style);
                                        break;
                                }
                            }
                        }

                        byte[] styleEndData = new byte[]{0x4f, 0x01, 0, 0};
                        output.stream.write(styleEndData, 0, 4);
                        break;
                    }

                    case 10: {
                        TypedItem entryBytes = (TypedItem) record;
                        // A defaultDigits of 12 selects the 42-byte layout, and any other value
                        // selects 34.
                        int size = config.defaultDigits == 12 ? 42 : 34;

                        byte[] itemData = new byte[size + 4];

                        itemData[0] = (byte) 0x08;
                        itemData[1] = (byte) 0x08;
                        // Byte 2 holds size and the array gets four extra bytes, but only pos
                        // bytes are written below.
                        itemData[2] = (byte) size;

                        itemData[4] = (byte) 0x08;
                        itemData[5] = (byte) 0x08;
                        itemData[6] = (byte) 0x01;

                        int pos;
                        // Both branches write the quad at 8; they differ only in where the
                        // following fields start, 24 or 16.
                        if (config.defaultDigits == 12) {
                            AreaRenderer.writeQuad(entryBytes.target, itemData, 8);
                            pos = 24;
                        } else {
                            AreaRenderer.writeQuad(entryBytes.target, itemData, 8);
                            pos = 16;
                        }

                        int styleIndex = entryBytes.styleIndex;
                        int columnIndex = entryBytes.columnIndex;

                        // Six fields of 4, 4, 2, 2, 2 and 4 bytes follow, 18 in all, so pos ends
                        // at 42 or 34.
                        pos = CellsCalculations.copyBytesSum(0, 0, itemData, pos, 4, pos, 4);
                        pos = CellsCalculations.copyBytesSum(columnIndex, 0, itemData, pos, 4, pos, 4);
                        pos = CellsCalculations.copyBytesSum(46, 0, itemData, pos, 2, pos, 2);
                        pos = CellsCalculations.copyBytesSum(0, 0, itemData, pos, 2, pos, 2);
                        pos = CellsCalculations.copyBytesSum(styleIndex, 0, itemData, pos, 2, pos, 2);
                        pos = CellsCalculations.copyBytesSum(entryBytes.extraIndex, 0, itemData, pos, 4, pos, 4);

                        output.stream.write(itemData, 0, pos);
                        break;
                    }

                    case 11: {
                        TypedNode rangeData = (TypedNode) record;
                        byte[] newline;

                        // Start and end markers, 0x50 and 0x51, enclose the record and its
                        // children only when info has items.
                        if (rangeData.info != null && rangeData.info.getCount() != 0) {
                            newline = new byte[]{0x50, 0x01, 0, 0};
                            output.stream.write(newline, 0, 4);
                        }

                        int col = rangeData.colIndex;
                        int row = rangeData.rowIndex;
                        int flags2 = rangeData.flags;
                        int dataSize = 64;
                        int type = 3;

                        // flags2 chooses the type word and can change target in place, so the
                        // change stays on the record afterwards. 2 keeps type 3 and sets firstCol
                        // to 65535, 3 gives type 2 with lastCol 255, 4 gives type 1 with firstCol
                        // 65535, and 5 gives type 0 with lastCol 255. Anything else gives type 0
                        // and leaves target unchanged.
                        switch (flags2) {
                            case 2: {
                                rangeData.target.firstCol = 65535;
                                break;
                            }

                            case 3: {
                                rangeData.target.lastCol = 255;
                                type = 2;
                                break;
                            }

                            case 4: {
                                rangeData.target.firstCol = 65535;
                                type = 1;
                                break;
                            }

                            case 5: {
                                rangeData.target.lastCol = 255;
                                type = 0;
                                break;
                            }

                            default: {
                                type = 0;
                                break;
                            }
                        }

                        // This is an alias of the shared buffer, so the writeMember calls below
                        // write into the same array.
                        byte[] blockData = this.buffer;
                        blockData[0] = (byte) 0x37;
                        blockData[1] = (byte) 0x01;
                        int pos = 4;

                        System.arraycopy(ByteUtil.intToBytes(dataSize), 0, blockData, pos, 4);
                        pos += 4;

                        System.arraycopy(ByteUtil.intToBytes(row), 0, blockData, pos, 4);
                        pos += 4;

                        System.arraycopy(ByteUtil.intToBytes(type), 0, blockData, pos, 2);
                        pos += 2;

                        System.arraycopy(ByteUtil.intToBytes(0), 0, blockData, pos, 2);
                        pos += 2;

                        System.arraycopy(ByteUtil.intToBytes(col), 0, blockData, pos, 2);
                        pos += 2;

                        // optionB becomes byte 18 and byte 19 is zero; the target rectangle then
                        // fills 20 to 27 and the member count starts at 28.
                        blockData[pos++] = (byte) (rangeData.optionB ? 1 : 0);
                        blockData[pos++] = 0;

                        writeEntry(rangeData.target, blockData, pos);
                        pos += 8;

                        ArrayList<FieldEntry> members2 = null;
                        // The member list exists only when info is present, so a null info writes
                        // a count of 0 and no members.
                        if (rangeData.info != null) {
                            members2 = new ArrayList<>();

                            for (RecordBase item : (ItemList15<RecordBase>) rangeData.info) {
                                if (item.getRecordType() == 9) {
                                    members2.add((FieldEntry) item);
                                }
                            }
                        }

                        System.arraycopy(ByteUtil.intToBytes(members2 == null ? 0 : members2.size()), 0, blockData, pos, 4);
                        pos += 4;

                        if (members2 != null) {
                            for (FieldEntry member2 : members2) {
                                pos = writeMember(member2, pos);
                            }
                        }

                        // The length is patched in last, as in writeFunction.
                        System.arraycopy(ByteUtil.intToBytes(pos - 4), 0, blockData, 2, 2);
                        output.stream.write(blockData, 0, pos);

                        ItemList15 children = rangeData.info;

                        // As in type 8, only type 6 and type 2 children get records of their own,
                        // written after the range record.
                        if (children != null) {
                            for (RecordBase item : (ItemList15<RecordBase>) children) {
                                switch (item.getRecordType()) {
                                    case 6:
                                        writeTypeEntry((ContentNode) item);
                                        break;

                                    case 2:
                                        writeFunction((FunctionEntry) item);
                                        break;
                                }
                            }
                        }

                        if (rangeData.info != null && rangeData.info.getCount() != 0) {
                            newline = new byte[]{0x51, 0x01, 0, 0};
                            output.stream.write(newline, 0, 4);
                        }
                        break;
                    }

                    case 12: {
                        AnnotationRecord annotationData = (AnnotationRecord) record;
                        int annotationSize = 532;
                        byte[] annotationBytes = new byte[annotationSize];
                        offset = 0;

                        annotationBytes[offset++] = (byte) 0x3e;
                        annotationBytes[offset++] = (byte) 0x01;

                        System.arraycopy(ByteUtil.intToBytes(528), 0, annotationBytes, offset, 2);
                        offset += 2;

                        // locked gives bit 0 and hidden bit 1 of the flag word at 14, and
                        // colorIndex goes at 16.
                        int flags3 = annotationData.locked ? 1 : 0;
                        boolean hidden = annotationData.hidden;
                        int flags4 = annotationData.colorIndex;

                        System.arraycopy(ByteUtil.intToBytes(1050), 0, annotationBytes, offset, 4);
                        offset += 4;

                        System.arraycopy(ByteUtil.intToBytes(annotationData.id), 0, annotationBytes, offset, 4);
                        offset += 4;

                        System.arraycopy(ByteUtil.intToBytes(9), 0, annotationBytes, offset, 2);
                        offset += 2;

                        // 标志
                        CellsCalculations.copyBytesPair(hidden ? flags3 | 2 : flags3, 0, annotationBytes, offset, 2, flags4, 0, annotationBytes, offset += 2, 2);
                        offset += 2;

                        // The title starts at 18 and the name at the fixed position 275 whatever
                        // the title's length; all 532 bytes are written.
                        AreaRenderer.writeString(annotationBytes, offset, annotationData.title);
                        AreaRenderer.writeString(annotationBytes, 275, annotationData.name);

                        output.stream.write(annotationBytes, 0, annotationSize);
                        break;
                    }

                    default:
                        break;
                }
            }
        }

        // Closing record: tag 0x0a and a zero length.
        byte[] endData = new byte[]{0x0a, 0, 0, 0};
        output.stream.write(endData, 0, 4);
    }

    /**
     * Appends one member to the shared buffer at offset and returns the position after it. A
     * member is four zero bytes, an id, a type byte, a flag byte and an eight-byte bounds slot,
     * followed by either three values or a single value, a kind byte and the name.
     */
    public final int writeMember(FieldEntry field, int offset) {
        // The leading bytes are zeroed explicitly because the shared buffer can still hold bytes
        // from earlier records.
        buffer[offset++] = 0;
        buffer[offset++] = 0;
        buffer[offset++] = 0;
        buffer[offset++] = 0;

        // 成员ID
        System.arraycopy(ByteUtil.intToBytes(field.fieldId), 0, buffer, offset, 2);
        offset += 2;

        // 成员类型
        buffer[offset++] = field.fieldType;
        int flags = 0;
        // hasRange sets bit 0 and hasFlag sets bit 1.
        flags |= field.hasRange ? 1 : 0;
        flags |= field.hasFlag ? 2 : 0;
        buffer[offset++] = (byte) flags;

        // Only type 24 skips five extra bytes before the bounds slot; since 24 & 31 is 24, it
        // matches no case below and its slot is left as found.
        if (field.fieldType == 24) {
            offset += 5;
        }

        // Only the low five bits choose the bounds form, so 36 behaves like 4 and 59 like 27.
        // Types 4 and 26 write left and right, and types 5 and 27 write the whole rectangle.
        switch (field.fieldType & 255 & 31) {
            case 4: {
                System.arraycopy(ByteUtil.intToBytes(field.bounds.left), 0, buffer, offset, 2);
                System.arraycopy(ByteUtil.intToBytes(field.bounds.right), 0, buffer, offset + 2, 2);
                break;
            }

            case 5: {
                writeEntry(field.bounds, buffer, offset);
                break;
            }

            case 26: {
                System.arraycopy(ByteUtil.intToBytes(field.bounds.left), 0, buffer, offset, 2);
                System.arraycopy(ByteUtil.intToBytes(field.bounds.right), 0, buffer, offset + 2, 2);
                break;
            }

            case 27: {
                writeEntry(field.bounds, buffer, offset);
                break;
            }
        }

        // The slot always advances eight bytes, so the two-value forms leave its last four bytes
        // unwritten.
        offset += 8;

        if (field.hasRange) {
            // 第一个数
            System.arraycopy(ByteUtil.intToBytes(field.firstValue), 0, buffer, offset, 2);
            offset += 2;
            // 第二个数
            System.arraycopy(ByteUtil.intToBytes(field.secondValue), 0, buffer, offset, 2);
            offset += 2;
            // 第三个数
            System.arraycopy(ByteUtil.intToBytes(field.thirdValue), 0, buffer, offset, 2);
            offset += 2;
        } else {
            // 单个数量
            System.arraycopy(ByteUtil.intToBytes(field.firstValue), 0, buffer, offset, 2);
            offset += 2;

            // A non-zero extraKind adds three zero bytes, so kind 0 puts the name directly after
            // it and any other kind puts it three bytes later.
            buffer[offset++] = ((byte) field.extraKind);

            if (field.extraKind != 0) {
                buffer[offset++] = 0;
                buffer[offset++] = 0;
                buffer[offset++] = 0;
            }

            // writeString's result is taken here as the new position.
            offset = AreaRenderer.writeString(buffer, offset, field.name);
        }

        return offset;
    }

    /**
     * Gives the bytes reserved for one string in the type 1 size sum. An empty value gets 0, and
     * writeStringField is then not called for it. Otherwise the figure from
     * Calculations.lengthProductOffset with 2 and 3 must cover writeStringField's three header
     * bytes plus the encoded text.
     */
    public final int measureString(String value) {
        return StringUtil.isEmpty(value) ? 0 : Calculations.lengthProductOffset(value, 2, 3);
    }
}
