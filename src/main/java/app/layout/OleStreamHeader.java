package app.layout;

import app.codec2.DataWriter;
import app.codec2.DateTime;

public final class OleStreamHeader extends TextEncodable {
	public OleStreamHeader(int version)
	{
		formatVersion = version;
		primary = DateTime.now();
		secondary = DateTime.now();
		tertiary = DateTime.now();
	}
	public int formatVersion;
	public DateTime primary;
	public DateTime secondary;
	public DateTime tertiary;
	@Override
	public final String getName()
	{
		return "\u0001Ole";
	}

	@Override
	public final void writeTo(DataWriter doggy) throws Exception {
		int version = formatVersion;
		doggy.writeInt(33554433);
		doggy.writeInt((version == 2) ? 1 : 0);
		doggy.writeInt(2);
		doggy.writeInt(0);
		doggy.writeInt(0);
		int sorry = formatVersion;
		if (sorry == 2)
		{
			doggy.writeInt(0);
			throw new NullPointerException();
		}
	}
}
