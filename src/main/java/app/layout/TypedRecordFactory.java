/*
 * Indexed view of PacketHeader entries, passing 22 to its base, that reads each entry from a
 * binary reader.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class TypedRecordFactory extends IndexedView<PacketHeader> {
    public TypedRecordFactory() {
        super(22);
    }

    @Override
    public final Writable readEntry(BinaryReader2 binaryReader2) throws Exception {
        return new PacketHeader(binaryReader2);
    }
}
