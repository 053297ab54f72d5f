package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.StyleGuid;

/**
 * Item moniker: a delimiter string and an item string, each ANSI with an optional Unicode part, laid out as in
 * TwoStringRecord.
 */
public final class NameTable extends BinaryRecord3
{
	public final TwoStringRecord strings = new TwoStringRecord();

	@Override
	public StyleGuid getKind()
	{
		return MonikerReader.ITEM_MONIKER;
	}

	@Override
	public long getSize()
	{
		return strings.getSize();
	}

	@Override
	public void writeTo(BinaryWriter writer)
	{
		strings.writeTo(writer);
	}

	@Override
	public void readFrom(BinaryReader reader)
	{
		strings.readFrom(reader);
	}

	@Override
	public String describe()
	{
		return strings.describe();
	}
}
