package app.chart;

import f.g.a.mc.draw.ByteUtil;
import java.util.Arrays;

/**
 * Reads the records of a shared workbook's "Revision Log" stream into the workbook's revision log:
 * each record is a 2-byte type, a 2-byte length and its data. The workbook reads the record types
 * it knows itself and uses this reader for the record data and the parts several records share.
 */
public class RevisionLogReader {
    public StorageStreamReader input;
    public WorksheetCollection sheets;
    public RevisionLogCollection log;
    /** The header (save) the records being read belong to. */
    public RevisionHeader currentHeader;
    public byte[] buffer = new byte[2];
    public int recordType;
    public int recordLength;
    /** The data of the record read last. */
    public byte[] data;
    /** Set between the records that open and close a group of revisions. */
    public boolean inGroup;

    public RevisionLogReader(StorageStreamReader input, WorksheetCollection sheets) {
        this.input = input;
        this.sheets = sheets;
        this.log = sheets.revisionLogs;
    }

    /** Reads the current record's length and data. */
    public void readRecordData() throws Exception {
        this.recordLength = this.input.readUInt16(this.buffer);
        this.data = new byte[this.recordLength];
        this.input.readBytes(this.data);
    }

    /** Reads a record that is kept with its common header only. */
    private SimpleRevision readHeaderRecord() throws Exception {
        readRecordData();
        SimpleRevision revision = new SimpleRevision(this.currentHeader.revisions);
        RevisionRecordParser.parseHeader(this.data, 0).applyTo(revision);
        return revision;
    }

    public SimpleRevision readInsertDelete() throws Exception {
        return readHeaderRecord();
    }

    public SimpleRevision readMove() throws Exception {
        return readHeaderRecord();
    }

    /**
     * Reads a revision held inside the current record's data at position[0] (a record of its own:
     * type, length and data starting with the common header) and moves position[0] past it.
     */
    public SimpleRevision readRevision(int[] position) {
        int at = position[0];
        int length = ByteUtil.readUShort(this.data, at + 2);
        SimpleRevision revision = new SimpleRevision(this.currentHeader.revisions);
        if (length >= 14) {
            RevisionRecordParser.parseHeader(this.data, at + 4).applyTo(revision);
        }
        position[0] = at + 4 + length;
        return revision;
    }

    /** The length tokens of a formula at offset, returned behind their 2-byte length. */
    public byte[] readFormula(byte[] data, int offset, int length) {
        byte[] formula = new byte[length + 2];
        formula[0] = (byte) length;
        formula[1] = (byte) (length >> 8);
        System.arraycopy(data, offset, formula, 2, length);
        return formula;
    }

    /** The 16-byte id at offset. */
    public static byte[] readGuid(byte[] data, int offset) {
        return Arrays.copyOfRange(data, offset, offset + 16);
    }

    /** The range at offset: first and last row, then first and last column (2 bytes each). */
    public static CellRect readRange(byte[] data, int offset) {
        return new CellRect(ByteUtil.readUShort(data, offset), ByteUtil.readUShort(data, offset + 4), ByteUtil.readUShort(data, offset + 2), ByteUtil.readUShort(data, offset + 6));
    }
}
