package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Reads the 14-byte revision record header: the record's size (4 bytes), the revision number (4),
 * the action type (2), the flags (2: bit 0 accepted, bit 1 undone) and the sheet id (2).
 */
public class RevisionRecordParser {

    public static RevisionRecordHeader parseHeader(byte[] data, int offset) {
        RevisionRecordHeader header = new RevisionRecordHeader();
        header.size = ByteUtil.toInt(data, offset);
        header.revisionId = ByteUtil.toInt(data, offset + 4);
        header.actionType = ByteUtil.toShort(data, offset + 8) & 0xFFFF;
        int flags = ByteUtil.toShort(data, offset + 10);
        header.accepted = (flags & 0x1) != 0;
        header.undone = (flags & 0x2) != 0;
        header.sheetIndex = ByteUtil.toShort(data, offset + 12) & 0xFFFF;
        return header;
    }
}
