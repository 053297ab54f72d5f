package app.codec2;

/**
 * What the image loader needs from the first image file directory of a TIFF stream: the
 * photometric interpretation (tag 262, 2 for RGB) in channelCount and the bits per sample (tag
 * 258) in channelDepths. Reading starts at the stream's current position, which must be the start
 * of the TIFF data; the byte order comes from its first two bytes ("II" little-endian, "MM"
 * big-endian). A tag that is missing leaves -1 and an empty array.
 */
public final class TiffHeader {
    public int channelCount = -1;
    public short[] channelDepths = new short[0];

    private final StreamReader reader;
    private final boolean littleEndian;

    public TiffHeader(StreamReader reader) throws Exception {
        this.reader = reader;
        ByteStream2 stream = reader.source.source;
        long start = stream.getPosition();
        byte[] order = reader.readBytes(2);
        littleEndian = order[0] == 'I' && order[1] == 'I';
        readUInt16(); // 42
        long ifdOffset = readUInt32();
        stream.setPosition(start + ifdOffset);
        int entryCount = readUInt16();
        for (int i = 0; i < entryCount; i++) {
            int tag = readUInt16();
            int type = readUInt16();
            long count = readUInt32();
            long valuePosition = stream.getPosition();
            if (tag == 262) {
                channelCount = type == 3 ? readUInt16() : (int) readUInt32();
            } else if (tag == 258 && type == 3) {
                // Up to two shorts sit in the value field itself; more are stored at its offset.
                if (count > 2) {
                    stream.setPosition(start + readUInt32());
                }
                channelDepths = new short[(int) count];
                for (int k = 0; k < count; k++) {
                    channelDepths[k] = (short) readUInt16();
                }
            }
            stream.setPosition(valuePosition + 4);
        }
    }

    private int readUInt16() throws Exception {
        return littleEndian ? reader.source.readInt16() & 0xFFFF : reader.readUInt16();
    }

    private long readUInt32() throws Exception {
        return (littleEndian ? reader.source.readInt() : reader.readUInt32()) & 0xFFFFFFFFL;
    }
}
