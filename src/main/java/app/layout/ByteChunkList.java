package app.layout;

import java.util.ArrayList;

/** List of byte array chunks. */
public final class ByteChunkList {
    public ArrayList<byte[]> chunks = new ArrayList<byte[]>();

    /**
     * Counts chunks, not bytes.
     */
    public final int size() {
        return this.chunks.size();
    }
}
