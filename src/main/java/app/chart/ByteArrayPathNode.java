/*
 * Holds a byte range and writes it as one named entry into a CompressorHolder. writeBody opens a
 * new entry stamped with the current time, then writes the range and flushes the holder's stream.
 */
package app.chart;

import app.io2.ByteStream;

public class ByteArrayPathNode extends PathNode {
    public static void writeBody(CompressorHolder holder, String name, byte[] array, int offset, int length) throws Exception {
        EntryInfo entry = new EntryInfo(name);
        holder.currentEntry = entry;
        holder.entryOpen = true;
        entry.time = DateValue.currentTime();
        holder.beginEntry(entry);
        holder.write(array, offset, length);
        holder.stream.flush();
    }

    public byte[] data;
    public int length;
    public int offset;

    public ByteArrayPathNode(ByteStream byteStream) {
        this.data = CellsUtils.readStreamBytes(byteStream, false);
        this.length = this.data.length;
    }

    /**
     * A null array is kept as is and given length 0.
     */
    public ByteArrayPathNode(byte[] array) {
        this.data = array;
        this.offset = 0;
        this.length = this.data == null ? 0 : this.data.length;
    }

    @Override
    public void accept(CompressorHolder holder) throws Exception {
        ByteArrayPathNode.writeBody(holder, this.path, this.data, this.offset, this.length);
    }

    @Override
    public boolean isValid() {
        return false;
    }
}
