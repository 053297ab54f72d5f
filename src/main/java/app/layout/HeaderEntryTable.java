package app.layout;

import app.codec2.BinaryReader2;

/** The comment references of a .doc: a PLC of 30-byte HeaderEntry records. */
public final class HeaderEntryTable extends PlcfList {
    public HeaderEntryTable() {
        super(30);
    }

    @Override
    public Writable readEntry(BinaryReader2 reader) throws Exception {
        return new HeaderEntry(reader);
    }

    @Override
    public HeaderEntry getEntry(int index) {
        return (HeaderEntry) this.entries.get(index);
    }
}
