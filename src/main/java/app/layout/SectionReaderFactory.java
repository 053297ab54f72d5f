/*
 * Indexed view constructed with the value 4 that reads each entry as a ShortPair2 from the binary
 * reader.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class SectionReaderFactory extends IndexedView<ShortPair2> {
    public SectionReaderFactory() {
        super(4);
    }

    @Override // app.layout.IndexedView
    public final Writable readEntry(BinaryReader2 reader) throws Exception {
        return new ShortPair2(reader);
    }
}
