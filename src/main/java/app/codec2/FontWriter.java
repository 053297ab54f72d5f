/*
 * Collects named byte tables and a version, then writeObject lays them out in a stream. The layout
 * is a 44-byte header, then 20 directory bytes per table, then the table data, each table padded
 * to a 4-byte boundary. A table is stored in its ByteUtil.applyFilter form when that output is
 * shorter, and raw otherwise. The head table's bytes 8 to 11 are filled from a checksum over the
 * whole table set. Data is written first, and the directory entries and header are filled in by
 * seeking back to their reserved positions.
 */
package app.codec2;

import app.chart2.ByteUtil;
import java.util.Iterator;
import java.util.Map;

public final class FontWriter implements ObjectSink {
    public int version;
    /**
     * Tables keyed by tag. writeObject visits them in the map's iteration order, and the head
     * table's byte array is modified in place.
     */
    public StringKeyMap<byte[]> tables;

    public FontWriter() {
        this.version = 65536;
        this.tables = new StringKeyMap<>(true);
    }

    @Override
    public final void writeHeader(int i) {
        this.version = i;
    }

    @Override
    public final void writeStream(String str, byte[] bArr) {
        this.tables.addNew(str, bArr);
    }

    @Override
    public final void writeObject(ByteStream2 byteStream2) throws Exception {
        DataWriter dataWriter = new DataWriter(byteStream2);
        long fontStart = byteStream2.getLength();
        // Reserves 44 bytes for the header. The directory starts right after it, and the data
        // starts n × 20 bytes later; for example, 3 tables put the data at the header start + 104.
        byteStream2.setPosition(44 + fontStart);
        long directoryStart = byteStream2.getLength();
        byteStream2.setPosition((this.tables.size * 20) + directoryStart);
        long dataEnd = byteStream2.getLength();
        long entryPosition = directoryStart;
        Iterator<Map.Entry<String, byte[]>> it = this.tables.iterator();
        while (((SortedParallelMap.EntryIterator) it).hasNext()) {
            Map.Entry<String, byte[]> next = it.next();
            String key = next.getKey();
            byte[] value = next.getValue();
            if ("head".equals(key)) {
                // The adjustment field is zeroed first, so the head checksum stored in the
                // directory is computed without it.
                value[8] = 0;
                value[9] = 0;
                value[10] = 0;
                value[11] = 0;
            }
            // Rounds up to a multiple of 4 (54 becomes 56) and checksums a zero-padded copy.
            int paddedLength = (value.length + 3) & (-4);
            byte[] padded = new byte[paddedLength];
            System.arraycopy(value, 0, padded, 0, value.length);
            int checksum = Checksums.checksum(padded, paddedLength);
            if ("head".equals(key)) {
                // checksum adjustment over the whole font
                int i = this.version;
                // Rebuilds the table set with EntryTableWriter, substituting the zeroed head
                // bytes, and serializes it. A fixed constant minus that checksum, modulo 2^32,
                // goes into bytes 8 to 11, with adjustmentBytes written in reverse index order.
                EntryTableWriter entryTableWriter = new EntryTableWriter();
                entryTableWriter.bufferSize = i;
                Iterator<Map.Entry<String, byte[]>> it2 = this.tables.iterator();
                while (((SortedParallelMap.EntryIterator) it2).hasNext()) {
                    Map.Entry<String, byte[]> otherEntry = it2.next();
                    String otherKey = otherEntry.getKey();
                    byte[] otherValue = otherEntry.getValue();
                    if ("head".equals(otherKey)) {
                        otherValue = value;
                    }
                    entryTableWriter.entries.addNew(otherKey, otherValue);
                }
                byte[] bytes = entryTableWriter.toBytes();
                byte[] adjustmentBytes = ByteUtil.intToBytes((int) ((2981146554L - Checksums.checksum(bytes, bytes.length)) & 4294967295L));
                value[8] = adjustmentBytes[3];
                value[9] = adjustmentBytes[2];
                value[10] = adjustmentBytes[1];
                value[11] = adjustmentBytes[0];
            }
            ByteBuffer2 byteBuffer2 = new ByteBuffer2(value, true);
            byte[] stored;
            try {
                stored = ByteUtil.applyFilter(byteBuffer2, 1);
            } finally {
                byteBuffer2.close();
            }
            // The filtered bytes are kept only when strictly shorter, so a stored length equal to
            // the original length marks raw data.
            if (stored.length >= value.length) {
                stored = value;
            }
            byteStream2.setPosition(entryPosition);
            int tableOffset = (int) dataEnd;
            int storedLength = stored.length;
            int originalLength = value.length;
            // The tag is written one byte per char, so a four-char tag plus four ints fills the
            // 20-byte entry stride.
            for (int charIndex = 0; charIndex < key.length(); charIndex++) {
                int charAt = key.charAt(charIndex);
                byte[] scratch = dataWriter.scratch;
                scratch[0] = (byte) charAt;
                dataWriter.sink.write(scratch, 0, 1);
            }
            // Each int goes through FieldOps2.swapInt before DataWriter writes it; the header
            // fields below are handled the same way.
            dataWriter.writeInt(FieldOps2.swapInt(tableOffset));
            dataWriter.writeInt(FieldOps2.swapInt(storedLength));
            dataWriter.writeInt(FieldOps2.swapInt(originalLength));
            dataWriter.writeInt(FieldOps2.swapInt(checksum));
            entryPosition += 20;
            byteStream2.setPosition(dataEnd);
            dataWriter.sink.write(stored, 0, stored.length);
            // Padding keeps each table on a 4-byte boundary, and dataEnd then points past the
            // padding.
            StreamUtil.pad(dataWriter.sink, 4);
            dataEnd = byteStream2.getLength();
        }
        byteStream2.setPosition(fontStart);
        dataWriter.writeInt(FieldOps2.swapInt(2001684038));
        dataWriter.writeInt(FieldOps2.swapInt(this.version));
        dataWriter.writeInt(FieldOps2.swapInt((int) (dataEnd - fontStart)));
        dataWriter.writeShort(FieldOps2.swapShort((short) this.tables.size));
        dataWriter.writeShort(FieldOps2.swapShort((short) 0));
        int directorySize = this.tables.size * 16;
        SortedParallelMap sortedParallelMap = this.tables;
        // totalSize is 12, plus 16 per table, plus each original length rounded up to 4. For
        // example, tables of 54 and 6 bytes give 12 + 32 + 56 + 8 = 108; unfiltered lengths are
        // used, not stored ones.
        int totalSize = directorySize + 12;
        Iterator<Map.Entry<String, byte[]>> it3 = sortedParallelMap.iterator();
        while (((SortedParallelMap.EntryIterator) it3).hasNext()) {
            totalSize = totalSize + ((((byte[]) ((Map.Entry) it3.next()).getValue()).length + 3) & (-4));
        }
        dataWriter.writeInt(FieldOps2.swapInt(totalSize));
        dataWriter.writeShort(FieldOps2.swapShort((short) 1));
        dataWriter.writeShort(FieldOps2.swapShort((short) 0));
        // Five zero ints close the header, bringing its fields to 44 bytes, the space reserved at
        // the start.
        dataWriter.writeInt(FieldOps2.swapInt(0));
        dataWriter.writeInt(FieldOps2.swapInt(0));
        dataWriter.writeInt(FieldOps2.swapInt(0));
        dataWriter.writeInt(FieldOps2.swapInt(0));
        dataWriter.writeInt(FieldOps2.swapInt(0));
    }
}
