package app.codec2;

/** Reads an OLE compound file into its tree of storages and streams. */
public class CompoundFileReader {
    static final byte[] SIGNATURE = {(byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1, (byte) 0xB1, 0x1A, (byte) 0xE1};

    public ByteStream2 stream;

    public CompoundFileReader(ByteStream2 stream) {
        this.stream = stream;
    }

    /** Whether the data starts with the first count bytes (at most 8) of the compound file signature. */
    public static boolean hasSignature(byte[] data, int count) {
        if (data == null || data.length < count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (data[i] != SIGNATURE[i]) {
                return false;
            }
        }
        return true;
    }

    public StorageDirectory read() throws Exception {
        return new CompoundFile(stream).getRoot();
    }

    public StorageDirectory toStorage() throws Exception {
        return read();
    }
}
