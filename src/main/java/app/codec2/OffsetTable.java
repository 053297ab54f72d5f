/*
 * Packs a list of byte arrays into one data block plus a table of count + 1 one-based offsets, and
 * writes or reads that layout: a 16-bit count, then, unless the count is zero, a one-byte offset
 * width, the offsets at that width and the data. Entry i occupies data from offsets[i] - 1 up to
 * offsets[i + 1] - 1, so offsets[0] is 1 and the last offset is the data length plus 1. The list
 * constructor and read fill the fields; write, entry and byteSize expect them filled.
 */
package app.codec2;

import java.util.ArrayList;

public final class OffsetTable {
    public byte[] data;
    public int[] offsets;
    public int count;

    public final int byteSize() {
        return sizeOf(count, data.length);
    }

    public OffsetTable() {
    }

    public final void write(ByteSink sink) throws Exception {
        // Only the low 16 bits of count are written.
        sink.stream.writeUInt16(((short)this.count) & 65535);
        if(this.count == 0) {
            return;
        }

        short offsetSize = OffsetTable.offsetWidth(this.data.length);
        if(offsetSize < 0 || offsetSize > 4) {
            throw new IllegalStateException("Invalid offset.");
        }

        sink.stream.writeByte(((byte)offsetSize));
        int[] offsetArray = this.offsets;
        int length = offsetArray.length;
        int index;
        // Every offset is written, count + 1 of them, at the width chosen from the data length.
        for(index = 0; index < length; ++index) {
            int offset = offsetArray[index];
            short size = offsetSize;
            switch(size) {
                case 1: {
                    sink.stream.writeByte(((byte)offset));
                    break;
                }
                case 2: {
                    sink.stream.writeUInt16(offset);
                    break;
                }
                case 3: {
                    sink.stream.writeUInt24(offset);
                    break;
                }
                case 4: {
                    sink.stream.writeUInt32(offset);
                    break;
                }

                default: {
                    throw new IllegalStateException("Unexpected offset size.");
                }
            }
        }

        sink.writeBytes(this.data);
    }

    /**
     * Returns a copy of the bytes of the entry at the given 0-based index.
     * @param index position of the entry in the table
     * @return the bytes stored between this entry's offset and the next one
     */
    public final byte[] entry(int index) {
        if(index < 0 || index >= this.count) {
            throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: index");
        }

        // Offsets are one-based, hence the minus 1; with offsets {1, 4, 4, 9}, entry 0 is
        // data[0..3), entry 1 is empty and entry 2 is data[3..8).
        int position = this.offsets[index] - 1;
        int size = this.offsets[index + 1] - this.offsets[index];
        if(position < 0 || size < 0 || position > this.data.length - size) {
            throw new IllegalStateException("Invalid offset.");
        }

        byte[] temp = new byte[size];
        for(int cntr = 0; cntr < temp.length; cntr++) {
            temp[cntr] = this.data[position + cntr];
        }

        return temp;
    }

    public static OffsetTable read(BinaryReader reader) throws Exception {
        OffsetTable table = new OffsetTable();
        table.count = reader.readShort() & 65535;
        if(table.count == 0) {
            table.data = new byte[0];
            table.offsets = new int[0];
            return table;
        }

        short byteMask = 255;
        short offsetSize = (short)(reader.connection.readByte() & byteMask);
        int[] offsetArray = new int[table.count + 1];
        int index;
        for(index = 0; index < offsetArray.length; ++index) {
            switch(offsetSize) {
                case 1: {
                    offsetArray[index] = reader.connection.readByte() & byteMask;
                    break;
                }
                case 2: {
                    offsetArray[index] = ((short)reader.connection.readUInt16()) & 65535;
                    break;
                }
                case 3: {
                    offsetArray[index] = reader.connection.readUInt24();
                    break;
                }
                case 4: {
                    // Masking keeps the unsigned value, but the int cast turns values above
                    // Integer.MAX_VALUE negative, and those then fail the ordering check below.
                    offsetArray[index] = ((int)(reader.connection.readUInt32() & 0xFFFFFFFFL));
                    break;
                }

                default: {
                    throw new IllegalStateException("Unexpected offset size.");
                }
            }

            // Rejects a first offset below 1 and any offset smaller than the one before, so entry
            // sizes are never negative.
            if(offsetArray[index] < (index == 0 ? 1 : offsetArray[index - 1])) {
                throw new IllegalStateException("Invalid offset.");
            }
        }

        table.offsets = offsetArray;
        // The data length is implied by the last offset.
        table.data = reader.readBytes(offsetArray[table.count] - 1);
        return table;
    }



    public static short offsetWidth(int length) {
        // The largest offset stored is the data length plus 1, so the width is chosen for that
        // value; 255 data bytes need offset 256 and thus 2-byte offsets.
        ++length;
        if(length < 256) {
            return 1;
        }

        if(length < 65536) {
            return 2;
        }

        if(length < 16777216) {
            return 3;
        }

        return 4;
    }

    public static int sizeOf(int entryCount, int arrayCount) {
        // Counts 2 bytes for the count, 1 for the width, one offset per entry plus one, and the
        // data; for 3 entries over 10 bytes that is 2 + 1 + 1 * 4 + 10 = 17. An empty table is the
        // count alone.
        if(entryCount == 0) {
            return 2;
        }

        return OffsetTable.offsetWidth(arrayCount) * (entryCount + 1) + 2 + 1 + arrayCount;
    }

    public OffsetTable(ArrayList<byte[]> entries) throws Exception {
        if (entries.size() == 0) {
            this.data = new byte[0];
            this.offsets = new int[0];
            this.count = 0;
            return;
        }
        ByteBuffer2 buffer = new ByteBuffer2(0);
        try {
            this.count = entries.size();
            this.offsets = new int[this.count + 1];
            this.offsets[0] = 1;
            int index = 0;
            while (index < this.count) {
                byte[] entry = entries.get(index);
                buffer.write(entry, 0, entry.length);
                long length = buffer.getLength();
                // Each offset is the running data length plus 1, giving the one-based end of the
                // entry just appended.
                this.offsets[index + 1] = ((int) length) + 1;
                ++index;
            }

            this.data = buffer.toByteArray();
        }
        finally {
            buffer.close();
        }
    }

}
