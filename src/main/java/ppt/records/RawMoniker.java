package ppt.records;

import app.io2.BinaryReader;
import app.io2.BinaryWriter;
import app.text.StyleGuid;

/**
 * Moniker of a kind no reader knows: its class id and its body bytes, kept as they were read and written back
 * unchanged.
 */
public final class RawMoniker extends BinaryRecord3
{
	public final StyleGuid kind;
	public byte[] data;

	public RawMoniker(StyleGuid kind, byte[] data)
	{
		this.kind = kind;
		this.data = data;
	}

	@Override
	public StyleGuid getKind()
	{
		return kind;
	}

	@Override
	public long getSize()
	{
		return data.length;
	}

	@Override
	public void writeTo(BinaryWriter writer)
	{
		writer.writeBytes(data);
	}

	@Override
	public void readFrom(BinaryReader reader)
	{
		data = reader.readBytes((int)(reader.stream.getLength() - reader.stream.getPosition()));
	}

	@Override
	public String describe()
	{
		return "";
	}
}
