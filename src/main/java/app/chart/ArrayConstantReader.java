package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * Reads a table (structured) reference token, the extended token 0x18 with subcode 0x19, back
 * into text, as RunNode writes it: after the two opcode bytes come the sheet reference (2 bytes),
 * a byte of item flags (shifted left by 2) and column kind (low 2 bits: 0 none, 1 one column, 2 a
 * span), a header byte (0x20 the table and columns are given by name in the data after the
 * tokens, 0x10 the reference is invalid), the table id (4 bytes) and the first and last column
 * indexes (2 bytes each): 14 bytes in all.
 */
public class ArrayConstantReader {

    /**
     * The text of the table reference at pos (at its 0x18 opcode): the table's name, its item
     * flags and columns as RunNode.NamedTableRef writes them, or for a reference by name
     * "sheet!table[...]" read from the data at end[0], which is moved past it (each name a 2-byte
     * character count and two bytes a character, as RunNode.TableItemRef skips them). An invalid
     * reference, or an id no table of the workbook has, gives "#REF!". constants, row, column and
     * strict are the caller's kind of read and change nothing.
     */
    public static String read(WorksheetCollection sheets, Object constants, byte[] data, int pos, int row, int column,
            int refStyle, boolean strict, HashMap refList, int[] end) {
        int bits = data[pos + 4] & 0xFF;
        int flags = (bits >> 2) & 0x3F;
        int kind = bits & 3;
        int head = data[pos + 5] & 0xFF;
        if ((head & 0x10) != 0) {
            return "#REF!";
        }
        if ((head & 0x20) != 0) {
            return readByName(sheets, data, pos, flags, refStyle, refList, end);
        }
        int id = ByteUtil.readInt(data, pos + 6);
        CellSpan table = null;
        for (int i = 0; i < sheets.getCount() && table == null; ++i) {
            table = sheets.getSheet(i).getTables().findById(id);
        }
        if (table == null) {
            return "#REF!";
        }
        RunNode.NamedTableRef ref = new RunNode.NamedTableRef(table);
        ref.flags = (byte) flags;
        if (kind != 0) {
            ref.firstColumnIndex = ByteUtil.readShort(data, pos + 10);
            if (kind == 2) {
                ref.secondColumnIndex = ByteUtil.readShort(data, pos + 12);
            }
        }
        StringBuilder text = new StringBuilder();
        ref.appendTo(text);
        return text.toString();
    }

    /**
     * A reference by name: whether columns follow (1 byte), the item flags, a reserved byte, the
     * table name; then, with columns, a 2-byte count, a byte pair (1 or 2 and 1) and the first
     * column's name after a byte pair, and the second column's name after three more bytes.
     */
    private static String readByName(WorksheetCollection sheets, byte[] data, int pos, int flags, int refStyle,
            HashMap refList, int[] end) {
        int at = end[0];
        boolean hasColumns = data[at] != 0;
        at += 3;
        String[] name = new String[1];
        at = readName(data, at, name);
        String first = null;
        String second = null;
        if (hasColumns) {
            boolean two = data[at + 2] == 2;
            at += 6;
            String[] column = new String[1];
            at = readName(data, at, column);
            first = column[0];
            if (two) {
                at = readName(data, at + 3, column);
                second = column[0];
            }
        }
        end[0] = at;
        StringBuilder text = new StringBuilder();
        text.append(NumberFormatter.format(ByteUtil.readShort(data, pos + 2) & 0xFFFF, sheets, refStyle, refList));
        text.append('!').append(name[0]).append('[');
        RunNode.NamedTableRef items = new RunNode.NamedTableRef(null);
        items.flags = (byte) flags;
        items.appendItemFlags(text, null);
        if (first != null) {
            text.append('[').append(first).append(']');
            if (second != null) {
                text.append(":[").append(second).append(']');
            }
        }
        text.append(']');
        return text.toString();
    }

    /** A 2-byte character count and the characters, two bytes each; returns the offset after them. */
    private static int readName(byte[] data, int at, String[] name) {
        int count = ByteUtil.readShort(data, at) & 0xFFFF;
        name[0] = new String(data, at + 2, count * 2, StandardCharsets.UTF_16LE);
        return at + 2 + count * 2;
    }
}
