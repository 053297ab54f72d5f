/*
 * Builds a data block and an offset table at the same time. Each chunk written to outBuffer first
 * has its starting position added to serializer.offsets. reserveHeader adds a position without
 * writing anything. writeAll then serializes the table into the separate pendingBuffer.
 */
package app.codec2;

public final class StreamBuilder {
    public LocaTable serializer;
    public ByteBuffer2 pendingBuffer;
    public CharStringWriter writer;
    public ByteBuffer2 outBuffer;
    
    public StreamBuilder() throws Exception {
        this.serializer = new LocaTable();
        this.pendingBuffer = new ByteBuffer2(0);
        this.outBuffer = new ByteBuffer2(0);
        // This writer shares outBuffer, so anything written through it moves the positions that
        // later offsets record.
        this.writer = new CharStringWriter(this.outBuffer);
    }
    
    public final void writeAll() throws Exception {
        // Uses a fresh writer over pendingBuffer on each call, so the table never lands in
        // outBuffer.
        final CharStringWriter charStringWriter = new CharStringWriter(this.pendingBuffer);
        this.serializer.write(charStringWriter);
    }

    public final void reserveHeader() throws Exception {
        // The long position is cast to int, so a position past Integer.MAX_VALUE would be recorded
        // wrapped.
        this.serializer.offsets.add((int)this.outBuffer.getPosition());
    }

    public final void writeBytes(final byte[] array) throws Exception {
        // The offset is taken before the write, so it marks where this chunk begins.
        this.serializer.offsets.add((int)this.outBuffer.getPosition());
        this.outBuffer.write(array, 0, array.length);
    }
}
