package app.layout;

import app.codec2.ShortPair;

import app.codec2.BinaryReader2;

public final class AdFactory extends IndexedView<ShortPair>
{

	/**
	 * Passes 4 to IndexedView. create reads each entry from reader as a ShortPair.
	 */
	public AdFactory()
	{
		super(4);
	}

	public final Writable create(BinaryReader2 reader) throws Exception
	{
		return new ShortPair(reader);
	}
}
