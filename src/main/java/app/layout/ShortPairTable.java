package app.layout;

import app.codec2.BinaryReader2;

/** The first marks of the comment bookmarks: a PLC of 4-byte pairs (the index of the end mark and its flags). */
public final class ShortPairTable extends PlcfList {
    public ShortPairTable() {
        super(4);
    }

    @Override
    public Writable readEntry(BinaryReader2 reader) throws Exception {
        return new ShortPair2(reader);
    }

    public ShortPair2 getItem(int index) {
        return (ShortPair2) this.entries.get(index);
    }
}
