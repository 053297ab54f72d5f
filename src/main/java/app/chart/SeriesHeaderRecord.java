package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The SUPBOOK record (type 430) of one supporting book, the mirror of ParseContext.readExternalBook:
 * the own book (kind 1: sheet count, 0x0401), add-in functions (kind 2: 1, 0x3A01), or an external
 * book (sheet count, encoded path, sheet names; kind 3 has no sheets).
 */
public class SeriesHeaderRecord extends RecordHeader4 {
    public SeriesHeaderRecord() {
        this.recordType = 430;
    }

    public void setup(DefinedName book, int sheetCount) {
        if (book.kind == 1) {
            this.data = new byte[] {(byte) sheetCount, (byte) (sheetCount >> 8), 1, 4};
        } else if (book.kind == 2) {
            this.data = new byte[] {1, 0, 1, 58};
        } else {
            String[] sheets = book.kind == 3 ? null : book.sheetNames;
            int count = sheets == null ? 0 : sheets.length;
            int size = 2 + 3 + (book.name == null ? 0 : book.name.length() * 2);
            for (int i = 0; i < count; i++) {
                size += 3 + (sheets[i] == null ? 0 : sheets[i].length() * 2);
            }
            this.data = new byte[size];
            System.arraycopy(ByteUtil.shortToBytes(count), 0, this.data, 0, 2);
            int offset = writeString(book.name, 2);
            for (int i = 0; i < count; i++) {
                offset = writeString(sheets[i], offset);
            }
        }
        this.dataLength = (short) this.data.length;
    }

    /** A character count, the UTF-16 flag and the characters; returns the offset after them. */
    private int writeString(String text, int offset) {
        int length = text == null ? 0 : text.length();
        System.arraycopy(ByteUtil.shortToBytes(length), 0, this.data, offset, 2);
        if (length == 0) {
            return offset + 3;
        }
        this.data[offset + 2] = 1;
        byte[] chars = TextCodec.unicode().encode(text);
        System.arraycopy(chars, 0, this.data, offset + 3, chars.length);
        return offset + 3 + chars.length;
    }
}
