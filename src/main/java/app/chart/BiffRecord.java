package app.chart;

import app.codec2.ByteBuffer2;
import f.g.a.mc.draw.ByteUtil;

/**
 * A workbook stream record built whole in memory: the subclass sets recordType and data, and
 * writeTo puts out the 2-byte type, the 2-byte length of data and then data itself.
 */
public abstract class BiffRecord {
    public int recordType;
    public byte[] data;

    public void writeTo(ByteBuffer2 stream) throws Exception {
        int length = this.data == null ? 0 : this.data.length;
        byte[] header = new byte[4];
        System.arraycopy(ByteUtil.shortToBytes((short) this.recordType), 0, header, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes((short) length), 0, header, 2, 2);
        stream.write(header, 0, 4);
        if (length > 0) {
            stream.write(this.data, 0, length);
        }
    }

    public void write(ByteBuffer2 stream) throws Exception {
        writeTo(stream);
    }

    /**
     * Writes value at offset in the record-header form: 7 bits a byte, low bits first, the top bit
     * set on every byte but the last. Returns the offset after it, so a type and a length are
     * written by nesting two calls.
     */
    public static int writeVarInt(byte[] buffer, int offset, int value) {
        do {
            int part = value & 0x7F;
            value >>>= 7;
            buffer[offset++] = (byte) (value != 0 ? part | 0x80 : part);
        } while (value != 0);
        return offset;
    }

    public static int encodeHeader(byte[] buffer, int offset, int value) {
        return writeVarInt(buffer, offset, value);
    }

    public static int putHeader(byte[] buffer, int offset, int value) {
        return writeVarInt(buffer, offset, value);
    }

    public static int writeField(byte[] buffer, int offset, int value) {
        return writeVarInt(buffer, offset, value);
    }

    public static int writeRecordHeader(byte[] buffer, int offset, int value) {
        return writeVarInt(buffer, offset, value);
    }

    public static int encode(byte[] buffer, int offset, int value) {
        return writeVarInt(buffer, offset, value);
    }

    public static int writeShortAt(byte[] buffer, int offset, int value) {
        return writeVarInt(buffer, offset, value);
    }

    public static int readInt(byte[] buffer, int offset, int value) {
        return writeVarInt(buffer, offset, value);
    }

    /** Writes a record of the given type with no body. */
    public static void writeRecord(int type, ByteBuffer2 stream) throws Exception {
        byte[] header = new byte[8];
        int length = writeVarInt(header, writeVarInt(header, 0, type), 0);
        stream.write(header, 0, length);
    }

    public static void writeMarker(int type, ByteBuffer2 stream) throws Exception {
        writeRecord(type, stream);
    }

    public static void writeEndRecord(int type, ByteBuffer2 stream) throws Exception {
        writeRecord(type, stream);
    }

    public static void writeEmptyRecord(int type, ByteBuffer2 stream) throws Exception {
        writeRecord(type, stream);
    }

    public static void writeHeader(int type, ByteBuffer2 stream) throws Exception {
        writeRecord(type, stream);
    }

    /** Writes a record whose body is value in size little-endian bytes. */
    public static void writeRecordValue(int type, int value, int size, ByteBuffer2 stream) throws Exception {
        byte[] record = new byte[8 + size];
        int offset = writeVarInt(record, writeVarInt(record, 0, type), size);
        for (int i = 0; i < size; i++) {
            record[offset++] = (byte) (value >>> (8 * i));
        }
        stream.write(record, 0, offset);
    }

    public static void writeListHeader(int type, int count, int size, ByteBuffer2 stream) throws Exception {
        writeRecordValue(type, count, size, stream);
    }
}
