package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Writes the PHONETICINFO record (type 239) the row writer collects: font index (count), phonetic
 * settings (version) and the ranges of string cells that carry phonetic text, as
 * ParseContext.readSharedRanges reads it. A body over 8224 bytes goes on in CONTINUE records.
 */
public class PhoneticInfoWriter {
    public void write(RecordHeader info, DataStreamWriter out) throws Exception {
        int rangeCount = info.items.size();
        byte[] body = new byte[6 + rangeCount * 8];
        System.arraycopy(ByteUtil.shortToBytes(info.count), 0, body, 0, 2);
        body[2] = info.version;
        System.arraycopy(ByteUtil.shortToBytes(rangeCount), 0, body, 4, 2);
        int offset = 6;
        for (int i = 0; i < rangeCount; i++) {
            CellRect range = (CellRect) info.items.get(i);
            System.arraycopy(ByteUtil.shortToBytes(range.firstRow), 0, body, offset, 2);
            System.arraycopy(ByteUtil.shortToBytes(range.lastRow), 0, body, offset + 2, 2);
            System.arraycopy(ByteUtil.shortToBytes(range.firstCol), 0, body, offset + 4, 2);
            System.arraycopy(ByteUtil.shortToBytes(range.lastCol), 0, body, offset + 6, 2);
            offset += 8;
        }
        int type = 239;
        int written = 0;
        do {
            int length = Math.min(8224, body.length - written);
            out.writeTruncatedShort(type);
            out.writeTruncatedShort(length);
            out.stream.write(body, written, length);
            written += length;
            type = 60;
        } while (written < body.length);
    }
}
