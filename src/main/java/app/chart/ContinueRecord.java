/*
 * Serialises a named value into one byte buffer and writes it, splitting data that reaches 8224
 * bytes into a first record plus continuation records. The constructor lays out a fixed 7-byte
 * prefix, then the label and then the value text. writeTo either hands short buffers to the base
 * writer or emits header-and-chunk pairs itself.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;

public class ContinueRecord extends RecordHeader4 {

    public static int instanceCount;
    public int dataLength = 0;

    // record 1048 holding a name and its value; long data is split into 1084 continuation records
    public ContinueRecord(NamedValue2 entry) throws Exception {
        this.recordType = 1048;
        String label = entry.name;

        String value = ByteUtil.valueToText(entry.value);

        // Buffer layout: byte 1 set to 16, bytes 2 to 5 the value length in characters times 2,
        // byte 6 the label length, the label from byte 7 and the value text right after it.
        int dumpCount = Calculations.lengthProductOffset(value, 2, label.length() + 7);
        data = new byte[dumpCount];
        data[1] = 16;
        byte[] lengthBytes = ByteUtil.intToBytes(value.length() * 2);
        System.arraycopy(lengthBytes, 0, data, 2, 4);
        data[6] = (byte) label.length();
        TextCodec labelCodec = TextCodec.getCompressedCodec();
        byte[] labelBytes = CellsCalculations.encodeStringBytes(labelCodec, label);
        System.arraycopy(labelBytes, 0, data, 7, label.length());
        TextCodec valueCodec = TextCodec.getUnicodeCodec();
        byte[] valueBytes = CellsCalculations.encodeStringBytes(valueCodec, value);
        Calculations.copyStringLengthBytes(value, 2, valueBytes, 0, data, label.length() + 7);
        dataLength = dumpCount;
    }

    @Override
    public void writeTo(DataStreamWriter dataStreamWriter) throws Exception {
        int cmd = this.dataLength;
        byte [] fieldBytes;
        int newOff;
        int newLen;

        // Example with 20000 data bytes: a first header and 8224 bytes, one 1084 record of 8224
        // bytes, then a last 1084 record of 3552 bytes.
        if (cmd >= 8224) {

            // write header-record
            byte[] header = new byte[4];
            fieldBytes = ByteUtil.shortToBytes(this.recordType);
            System.arraycopy(fieldBytes, 0, header, 0, 2);
            newOff = 8224;
            fieldBytes = ByteUtil.shortToBytes((short) newOff);
            System.arraycopy(fieldBytes, 0, header, 2, 2);
            dataStreamWriter.stream.write(header, 0, 4);

            // write data-part
            byte[] curData = this.data;
            dataStreamWriter.stream.write(curData, 0, newOff);

            int offset = newOff;
            int bytesLeft = this.data.length - offset;

            // Full-size continuation chunks are written while more than 8224 bytes remain; a
            // remainder of exactly 8224 falls to the final part below.
            while (bytesLeft > newOff) {
                int i = 1084;
                newLen = 0;
                fieldBytes = ByteUtil.intToBytes(i);
                System.arraycopy(fieldBytes, 0, header, newLen, 2);
                fieldBytes = ByteUtil.shortToBytes((short) newOff);
                System.arraycopy(fieldBytes, 0, header, 2, 2);
                dataStreamWriter.stream.write(header, newLen, 4);
                curData = this.data;
                dataStreamWriter.stream.write(curData, offset, newOff);
                offset += newOff;
                bytesLeft = this.data.length - offset;
            }

            // split last part header
            int srcPos = 0;
            newLen = 2;
            int destPos = 0;
            CellsCalculations.copyBytesPair(1084, srcPos, header, destPos, newLen, bytesLeft, 0, header, 2, 2);

            dataStreamWriter.stream.write(header, 0, 4);
            curData = this.data;
            dataStreamWriter.stream.write(curData, offset, bytesLeft);
        } else {
            // Data under 8224 bytes goes out as a single record through the base writer.
            dataLength = (short) cmd;
            super.writeTo(dataStreamWriter);
        }

    }
}
