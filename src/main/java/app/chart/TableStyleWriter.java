package app.chart;

import f.g.a.mc.draw.ByteUtil;

import java.util.HashMap;

/**
 * The table feature record (FEAT11, 2162) of a sheet table: the whole record body is built in data
 * (totalLength bytes); a body longer than one record goes on in continue records (2165), each after
 * a 12-byte frt header.
 */
public class TableStyleWriter {
    public short id;
    public CellSpan table;
    public int totalLength;
    public byte[] data;
    /** The formula writer of each column (TextSegment) that has one. */
    public HashMap fragments;

    public TableStyleWriter(int id) {
        this.id = (short) id;
    }

    /** The bytes a string takes: 2-byte character count, flag byte and the characters. */
    public int measureString(String text) {
        return AreaRenderer.toSingleByteArray(text).length + 3;
    }

    /** Writes the string at offset; returns the offset after it. */
    public int writeStringAt(String text, int offset) {
        return offset + AreaRenderer.writeStringField(data, offset, text);
    }

    /** The bytes of a differential format with its extension properties (DXFN12List). */
    public static int countOf(PacketHeader3 format, ItemList2 items) {
        if (format == null)
            return 0;
        return format.data.length + (items == null ? 0 : PacketWriter.computeSize(items) + 8);
    }

    /**
     * Writes the format and then its extension properties (2 reserved bytes, 0xFFFF, 2 reserved
     * bytes, the count, the properties); returns the offset after them.
     */
    public static int writeCells(PacketHeader3 format, ItemList2 items, byte[] dest, int offset) {
        if (format == null)
            return offset;
        System.arraycopy(format.data, 0, dest, offset, format.data.length);
        offset += format.data.length;
        if (items != null) {
            dest[offset + 2] = -1;
            dest[offset + 3] = -1;
            System.arraycopy(ByteUtil.shortToBytes((short) items.getCount()), 0, dest, offset + 6, 2);
            offset = PacketWriter.encodeInto(items, dest, offset + 8);
        }
        return offset;
    }

    public void writeTo(DataStreamWriter out) throws Exception {
        int length = Math.min(totalLength, 8224);
        byte[] record = new byte[4 + length];
        System.arraycopy(ByteUtil.shortToBytes(id), 0, record, 0, 2);
        System.arraycopy(ByteUtil.shortToBytes((short) length), 0, record, 2, 2);
        System.arraycopy(data, 0, record, 4, length);
        out.stream.write(record, 0, record.length);
        for (int position = length; position < totalLength; position += length) {
            length = Math.min(totalLength - position, 8224 - 12);
            record = new byte[16 + length];
            System.arraycopy(ByteUtil.shortToBytes((short) 2165), 0, record, 0, 2);
            System.arraycopy(ByteUtil.shortToBytes((short) (12 + length)), 0, record, 2, 2);
            System.arraycopy(ByteUtil.shortToBytes((short) 2165), 0, record, 4, 2);
            System.arraycopy(data, position, record, 16, length);
            out.stream.write(record, 0, record.length);
        }
    }
}
