/*
 * Node of raw bytes: visitInline reads level bytes from the reader, visitBlock writes them back,
 * and the array constructor passes 780 and the array length upward.
 */
package app.layout;

import app.codec2.BinaryReader2;
import app.codec2.DataWriter;

public final
	class BlobRecord extends VisitableNode
{	public byte [] data;

	@Override public final void visitInline (BinaryReader2 reader)
			throws Exception
		{	data = reader.readBytes (level); }

		@Override public final void visitBlock (DataWriter writer)
			throws Exception { writer.writeBytes (data); }

	public BlobRecord (byte []data)
	{	super (780, data.length);
		this.data = data;
	}

	public BlobRecord (int apS, int length)
	{	super (apS, length);
	}
}
