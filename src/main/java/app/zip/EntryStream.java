package app.zip;

import app.io2.MemoryStream;

/** Reads the uncompressed data of one zip entry. */
public class EntryStream extends MemoryStream {

    public EntryStream(byte[] data) {
        super(data, false);
    }
}
