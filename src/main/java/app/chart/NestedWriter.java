package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * Writes strings into a record buffer that is continued in CONTINUE records (type 60) once its
 * 8224 data bytes are full, as the binary record format stores them: character count, option
 * byte (1 for two-byte characters, 8 with formatting runs), run count, the characters and the
 * packed runs. A string header is never split; split characters start the next record with the
 * option byte again. writeTo writes the workbook's shared string pool this way as the SST record
 * (type 252), followed by its EXTSST index (type 255).
 */
public class NestedWriter {
    /** The largest data length of one record. */
    public static final int MAX_DATA = 8224;

    /** The record being filled: 4 header bytes, then its data. */
    public byte[] buffer = new byte[MAX_DATA + 4];
    /** The next position in buffer. */
    public int offset;
    /** The strings writeTo writes. */
    public CellStyleList policy;
    /** Type of the record in buffer. */
    public int recordType = 252;

    private int bucketSize;
    private int stringCount;
    private int[] bucketPositions;
    private int[] bucketOffsets;

    public void setPolicy(CellStyleList strings) {
        this.policy = strings;
    }

    /** Continues writing into a record buffer the caller has started. */
    public void attach(byte[] buffer) {
        this.buffer = buffer;
    }

    public void writeTo(DataStreamWriter out) throws Exception {
        int count = this.policy == null ? 0 : this.policy.length();
        long total = 0;
        for (int i = 0; i < count; i++) {
            IntHolder s = this.policy.get(i);
            if (s != null) {
                total += Math.max(1, s.refCount);
            }
        }
        // One EXTSST entry for every bucket of at least 8 strings, at most 128 buckets.
        this.bucketSize = Math.max(8, count / 128 + 1);
        int buckets = count == 0 ? 0 : (count + this.bucketSize - 1) / this.bucketSize;
        this.bucketPositions = new int[buckets];
        this.bucketOffsets = new int[buckets];
        this.stringCount = 0;
        this.recordType = 252;
        this.offset = 4;
        System.arraycopy(ByteUtil.intToBytes((int) total), 0, this.buffer, this.offset, 4);
        System.arraycopy(ByteUtil.intToBytes(count), 0, this.buffer, this.offset + 4, 4);
        this.offset += 8;
        for (int i = 0; i < count; i++) {
            IntHolder s = this.policy.get(i);
            writeHolder(s == null ? new IntHolder("", 0) : s, true, out);
        }
        flush(out);
        // EXTSST: strings per bucket, then per bucket the stream position of its first string, its
        // offset in its record and a reserved word.
        int length = 2 + 8 * buckets;
        out.writeUInt16(255);
        out.writeUInt16(length);
        out.writeUInt16(this.bucketSize);
        for (int b = 0; b < buckets; b++) {
            out.writeInt(this.bucketPositions[b]);
            out.writeUInt16(this.bucketOffsets[b]);
            out.writeUInt16(0);
        }
    }

    /**
     * Writes one string at offset, flushing full records to out. indexed notes the position of
     * every bucket's first string for the EXTSST index.
     */
    public void writeHolder(IntHolder s, boolean indexed, DataStreamWriter out) throws Exception {
        String text = s.text == null ? "" : s.text;
        boolean wide = false;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xFF) {
                wide = true;
                break;
            }
        }
        byte[] runs = s.hasRuns() ? ((TextRuns) s).rawData : null;
        int runCount = runs == null ? 0 : runs.length / 4;
        int headerSize = runCount > 0 ? 5 : 3;
        int charSize = wide ? 2 : 1;
        // The header and the first character stay in one record.
        if (this.offset + headerSize + (text.length() > 0 ? charSize : 0) > MAX_DATA + 4) {
            continueRecord(out);
        }
        if (indexed) {
            if (this.stringCount % this.bucketSize == 0) {
                int bucket = this.stringCount / this.bucketSize;
                this.bucketPositions[bucket] = (int) (out.getPosition() + this.offset);
                this.bucketOffsets[bucket] = this.offset;
            }
            this.stringCount++;
        }
        System.arraycopy(ByteUtil.shortToBytes(text.length()), 0, this.buffer, this.offset, 2);
        int options = (wide ? 1 : 0) | (runCount > 0 ? 8 : 0);
        this.buffer[this.offset + 2] = (byte) options;
        this.offset += 3;
        if (runCount > 0) {
            System.arraycopy(ByteUtil.shortToBytes(runCount), 0, this.buffer, this.offset, 2);
            this.offset += 2;
        }
        int i = 0;
        while (i < text.length()) {
            if (this.offset + charSize > MAX_DATA + 4) {
                continueRecord(out);
                // Split characters start the continuation with the option byte.
                this.buffer[this.offset++] = (byte) (wide ? 1 : 0);
            }
            char c = text.charAt(i++);
            this.buffer[this.offset++] = (byte) c;
            if (wide) {
                this.buffer[this.offset++] = (byte) (c >> 8);
            }
        }
        for (int r = 0; r < runCount; r++) {
            if (this.offset + 4 > MAX_DATA + 4) {
                continueRecord(out);
            }
            System.arraycopy(runs, r * 4, this.buffer, this.offset, 4);
            this.offset += 4;
        }
    }

    /** Writes the record in buffer and starts a CONTINUE record. */
    public void continueRecord(DataStreamWriter out) throws Exception {
        flush(out);
        this.recordType = 60;
        this.offset = 4;
    }

    /** Writes the record in buffer, its header filled in, when it holds data. */
    public void flush(DataStreamWriter out) throws Exception {
        if (this.offset <= 4) {
            return;
        }
        System.arraycopy(ByteUtil.shortToBytes(this.recordType), 0, this.buffer, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes(this.offset - 4), 0, this.buffer, 2, 2);
        out.stream.write(this.buffer, 0, this.offset);
        this.offset = 4;
    }
}
