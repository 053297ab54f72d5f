package app.layout;

import app.codec2.BinaryReader2;

public final class AdFactory extends IndexedView<ShortPair2>
{

	/**
	 * Passes 4 to IndexedView. create reads each entry from reader as a ShortPair2.
	 */
	public AdFactory()
	{
		super(4);
	}

	public final Writable create(BinaryReader2 reader) throws Exception
	{
		return new ShortPair2(reader);
	}
}
