package app.codec2;

import app.chart2.ByteUtil;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes the collected tables as a compressed font container: a 44-byte header, one 20-byte
 * directory entry per table, then the table data, each table padded to 4 bytes.
 */
public final class FontWriter implements ObjectSink {
    public int version;
    public StringKeyMap<byte[]> tables;

    public FontWriter() {
        this.version = 65536;
        this.tables = new StringKeyMap<>(true);
    }

    @Override
    public final void writeHeader(int i) {
        this.version = i;
    }

    /**
     * The array is stored, not copied, so writeObject later rewrites bytes 8 to 11 of the caller's
     * "head" array in place.
     */
    @Override
    public final void writeStream(String str, byte[] bArr) {
        this.tables.addNew(str, bArr);
    }

    @Override
    public final void writeObject(ByteStream2 byteStream2) throws Exception {
        DataWriter dataWriter = new DataWriter(byteStream2);
        long length = byteStream2.getLength();
        // Header and directory space is reserved first and filled in afterwards, because their
        // fields depend on sizes known only once the data is written.
        byteStream2.setPosition(44 + length);
        long length2 = byteStream2.getLength();
        byteStream2.setPosition((this.tables.size * 20) + length2);
        long length3 = byteStream2.getLength();
        long j2 = length2;
        Iterator<Map.Entry<String, byte[]>> it = this.tables.iterator();
        while (((SortedParallelMap.EntryIterator) it).hasNext()) {
            Map.Entry<String, byte[]> next = it.next();
            String key = next.getKey();
            byte[] value = next.getValue();
            // The checksum adjustment bytes must be zero whenever a checksum over "head" is taken.
            if ("head".equals(key)) {
                value[8] = 0;
                value[9] = 0;
                value[10] = 0;
                value[11] = 0;
            }
            // The checksum runs over a zero-filled copy rounded up to a multiple of 4, e.g. 54
            // bytes become 56.
            int length4 = (value.length + 3) & (-4);
            byte[] bArr = new byte[length4];
            System.arraycopy(value, 0, bArr, 0, value.length);
            int checksum = Checksums.checksum(bArr, length4);
            if ("head".equals(key)) {
                // checksum adjustment over the whole font
                int i = this.version;
                EntryTableWriter entryTableWriter = new EntryTableWriter();
                entryTableWriter.bufferSize = i;
                Iterator<Map.Entry<String, byte[]>> it2 = this.tables.iterator();
                while (((SortedParallelMap.EntryIterator) it2).hasNext()) {
                    Map.Entry<String, byte[]> next2 = it2.next();
                    String key2 = next2.getKey();
                    byte[] value2 = next2.getValue();
                    if ("head".equals(key2)) {
                        value2 = value;
                    }
                    entryTableWriter.entries.addNew(key2, value2);
                }
                byte[] bytes = entryTableWriter.toBytes();
                // The adjustment is the fixed constant minus the whole-font checksum, kept to 32
                // bits. The directory checksum taken above still covers the zeroed field.
                byte[] intToBytes = ByteUtil.intToBytes((int) ((2981146554L - Checksums.checksum(bytes, bytes.length)) & 4294967295L));
                value[8] = intToBytes[3];
                value[9] = intToBytes[2];
                value[10] = intToBytes[1];
                value[11] = intToBytes[0];
            }
            ByteBuffer2 byteBuffer2 = new ByteBuffer2(value, true);
            byte[] applyFilter;
            try {
                applyFilter = ByteUtil.applyFilter(byteBuffer2, 1);
            } finally {
                byteBuffer2.close();
            }
            // The raw table is kept when compression does not make it smaller.
            if (applyFilter.length >= value.length) {
                applyFilter = value;
            }
            byteStream2.setPosition(j2);
            int i2 = (int) length3;
            int length5 = applyFilter.length;
            int length6 = value.length;
            // The tag is written one byte per char, so a key must be 4 chars below 256 for the
            // entry to stay 20 bytes.
            for (int i3 = 0; i3 < key.length(); i3++) {
                int charAt = key.charAt(i3);
                byte[] bArr2 = dataWriter.scratch;
                bArr2[0] = (byte) charAt;
                dataWriter.sink.write(bArr2, 0, 1);
            }
            dataWriter.writeInt(FieldOps2.swapInt(i2));
            dataWriter.writeInt(FieldOps2.swapInt(length5));
            dataWriter.writeInt(FieldOps2.swapInt(length6));
            dataWriter.writeInt(FieldOps2.swapInt(checksum));
            j2 += 20;
            byteStream2.setPosition(length3);
            dataWriter.sink.write(applyFilter, 0, applyFilter.length);
            StreamUtil.pad(dataWriter.sink, 4);
            length3 = byteStream2.getLength();
        }
        byteStream2.setPosition(length);
        dataWriter.writeInt(FieldOps2.swapInt(2001684038));
        dataWriter.writeInt(FieldOps2.swapInt(this.version));
        dataWriter.writeInt(FieldOps2.swapInt((int) (length3 - length)));
        dataWriter.writeShort(FieldOps2.swapShort((short) this.tables.size));
        dataWriter.writeShort(FieldOps2.swapShort((short) 0));
        // Uncompressed size is a 12-byte header, 16 bytes per table and the padded table lengths.
        // Two tables of 54 and 100 bytes give 12 + 32 + 56 + 100 = 200.
        int i4 = this.tables.size * 16;
        SortedParallelMap sortedParallelMap = this.tables;
        int i5 = i4 + 12;
        Iterator<Map.Entry<String, byte[]>> it3 = sortedParallelMap.iterator();
        while (((SortedParallelMap.EntryIterator) it3).hasNext()) {
            i5 = i5 + ((((byte[]) ((Map.Entry) it3.next()).getValue()).length + 3) & (-4));
        }
        dataWriter.writeInt(FieldOps2.swapInt(i5));
        // Version 1.0 is followed by five zero fields, which complete the 44-byte header.
        dataWriter.writeShort(FieldOps2.swapShort((short) 1));
        dataWriter.writeShort(FieldOps2.swapShort((short) 0));
        dataWriter.writeInt(FieldOps2.swapInt(0));
        dataWriter.writeInt(FieldOps2.swapInt(0));
        dataWriter.writeInt(FieldOps2.swapInt(0));
        dataWriter.writeInt(FieldOps2.swapInt(0));
        dataWriter.writeInt(FieldOps2.swapInt(0));
    }
}
