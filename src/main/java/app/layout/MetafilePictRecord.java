package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;
import app.codec2.StreamUtil;

/**
 * A presentation record holding METAFILEPICT data.
 */
public final class MetafilePictRecord extends PresentationObject
{
	public MetafilePictRecord(BinaryReader2 br) throws Exception
	{
		br.readInt();
		br.readInt();

		// The stored length counts 8 bytes beyond the data, so 108 means 100 data bytes. Values
		// below 8 are rejected.
		int argsLength = br.readInt() - 8;

		if (argsLength < 0)
		{
			throw new IllegalStateException("Invalid METAFILEPICT record length.");
		}

		// The two ints the writer puts between the length and the data (the 8 counted bytes).
		br.readBytes(8);

		this.data = br.readBytes(argsLength);
	}

	public byte[] data;

	@Override
	public final void write(DataWriter yu) throws Exception
	{
		yu.writeInt(1281);
		yu.writeInt(5);
		OleEmbeddingWriter.writeOptionalString(yu, "METAFILEPICT");
		yu.writeInt(0);
		yu.writeInt(0);
		// Written as data length plus 8, matching what the reader subtracts.
		yu.writeInt(this.data.length + 8);
		yu.writeInt(0);
		yu.writeInt(0);
		yu.writeBytes(this.data);
	}

	public MetafilePictRecord(byte[] data)
	{
		this.data = data;
	}
}
