/*
 * ReaderFactory is an indexed view built with 6, whose entries are each read from the binary
 * reader as a ShortTriple2.
 */
package app.layout;

import app.codec2.BinaryReader2;

public final class ReaderFactory extends IndexedView<ShortTriple2> {
	@Override
	public final Writable readEntry(BinaryReader2 reader) throws Exception {
		return new ShortTriple2(reader);
	}

	public ReaderFactory() {
		super(6);
	}
}
