package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.nio.charset.StandardCharsets;

/**
 * Reads a form control's persisted stream: the data block of the decoded block (base is the start
 * of the current record, pos the read position), then its stream data (pictures) and text
 * properties. Counterpart of the block writer that FlagBlock.encode uses.
 */
public class RecordReader2 {
    public FlagBlock block;
    public byte[] data;
    public int base;
    public int pos;

    /** Gives the part its raw block from the part's bytes; the block is decoded by the part. */
    public static void parseRecord(ControlPropPart part, DrawingObject owner, Workbook workbook) {
        if (part.rawData != null) {
            part.flagBlock = new RawBlock(owner, part.rawData, 3);
        }
    }

    /**
     * Reads a string whose length field holds the byte count and, in its top bit, whether the
     * characters are one byte each; the read ends aligned to 4 bytes from base.
     */
    public static String decodeSegment(byte[] data, int[] cursor, int base, int countWithFlag) {
        boolean compressed = (countWithFlag & 0x80000000) != 0;
        int count = countWithFlag & 0x7FFFFFFF;
        String text = new String(data, cursor[0], count, compressed ? StandardCharsets.ISO_8859_1 : StandardCharsets.UTF_16LE);
        cursor[0] = CellsCalculations.modDiffOffset(cursor[0] + count, base, 4, cursor[0] + count);
        return text;
    }

    /** Steps over the current record (2 bytes, a 2-byte length, then the length in bytes). */
    public void skipRecord() {
        pos = base + 2;
        int length = ByteUtil.readShort(data, pos);
        base = base + length + 4;
        pos = base;
    }

    /** Reads one picture of the stream data at base (class id, 4-byte preamble, 4-byte size, bytes) and returns its bytes. */
    public byte[] readRemaining() {
        pos = base + 20;
        int size = ByteUtil.readInt(data, pos);
        pos += 4;
        byte[] bytes = new byte[size];
        System.arraycopy(data, pos, bytes, 0, size);
        pos += size;
        base = pos;
        return bytes;
    }

    /** Reads the stream data of a command button or label: picture, then mouse icon. */
    public void applyBlock(FlagBlock block) {
        if (block.hasFlag(9)) {
            block.props.dataBytes = readRemaining();
        }
        if (block.hasFlag(15)) {
            block.props.keyBytes = readRemaining();
        }
    }

    /**
     * Reads the text properties record at base into the font: name, effects (bold, italic,
     * underline, strikeout), height, charset, pitch and family, alignment (skipped) and weight.
     */
    public void alignTo(Style font) {
        if (base + 8 > data.length) {
            return;
        }
        pos = base + 2;
        int length = ByteUtil.readShort(data, pos);
        pos += 2;
        int mask = ByteUtil.readInt(data, pos);
        pos += 4;
        int nameLength = 0;
        if ((mask & 1) != 0) {
            nameLength = ByteUtil.readInt(data, pos);
            pos += 4;
        }
        if ((mask & 2) != 0) {
            int effects = ByteUtil.readInt(data, pos);
            pos += 4;
            font.setBold((effects & 1) != 0);
            font.setItalic((effects & 2) != 0);
            font.setUnderline((effects & 4) != 0 ? 1 : 0);
            font.setStrikeout((effects & 8) != 0);
        }
        if ((mask & 4) != 0) {
            font.setSize(ByteUtil.readInt(data, pos));
            pos += 4;
        }
        if ((mask & 16) != 0) {
            font.setCharset(data[pos++]);
        }
        if ((mask & 32) != 0) {
            font.setFamily((data[pos++] & 0xF0) >> 4);
        }
        if ((mask & 64) != 0) {
            pos++;
        }
        if ((mask & 128) != 0) {
            pos = CellsCalculations.modDiffOffset(pos, base, 2, pos);
            font.setWeight(ByteUtil.readUnsignedShort(data, pos));
            pos += 2;
        }
        pos = CellsCalculations.modDiffOffset(pos, base, 4, pos);
        if ((mask & 1) != 0) {
            int[] cursor = {pos};
            font.fontName = decodeSegment(data, cursor, base, nameLength);
            pos = cursor[0];
        }
        base = base + length + 4;
        pos = base;
    }
}
