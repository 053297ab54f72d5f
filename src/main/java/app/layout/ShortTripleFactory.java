/*
 * IndexedView of ShortTriple entries that builds each entry by constructing a ShortTriple from the
 * given reader; the base class receives 6.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class ShortTripleFactory extends IndexedView<ShortTriple> {

    public ShortTripleFactory() {
        super(6);
    }


    @Override
    public final Writable readEntry(BinaryReader2 cursor) throws Exception {
        return new ShortTriple(cursor);
    }


}
