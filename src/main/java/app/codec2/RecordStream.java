package app.codec2;

/**
 * Writes the EMF records that hold a metafile: each record is its type and its size, which
 * endRecord puts in once the record's data is written; a comment record also gets its data size.
 * startPosition and sizePosition keep where the metafile and the header's size fields start.
 */
public final class RecordStream {
    public DataWriter output;
    public long startPosition;
    public long sizePosition;
    public int recordCount;
    public long recordStart;
    public int recordType;

    public RecordStream(DataWriter output) {
        this.output = output;
    }

    public final void beginRecord(int type) throws Exception {
        this.recordStart = this.output.sink.getPosition();
        this.recordType = type;
        this.output.writeInt(type);
        this.output.writeInt(0);
        this.recordCount++;
    }

    public final void endRecord() throws Exception {
        ByteStream2 stream = this.output.sink;
        long end = stream.getPosition();
        int size = (int) (end - this.recordStart);
        stream.setPosition(this.recordStart + 4);
        this.output.writeInt(size);
        if (this.recordType == 70) {
            this.output.writeInt(size - 12);
        }
        stream.setPosition(end);
    }
}
