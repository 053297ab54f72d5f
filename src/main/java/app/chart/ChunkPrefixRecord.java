package app.chart;

/**
 * The FEATHEADR11 record (type 2161) that opens a sheet's table (list) feature records: the
 * future-record header, shared feature type 5 (list), a reserved 1 and header data size -1 (no
 * header data follow).
 */
public class ChunkPrefixRecord extends RecordHeader4 {
    public ChunkPrefixRecord() {
        this.recordType = 2161;
        this.dataLength = 23;
        this.data = new byte[23];
        this.data[0] = 113;
        this.data[1] = 8;
        this.data[12] = 5;
        this.data[14] = 1;
        this.data[15] = -1;
        this.data[16] = -1;
        this.data[17] = -1;
        this.data[18] = -1;
    }
}
