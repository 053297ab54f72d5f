package app.layout;

import app.codec2.ByteBuffer2;
import app.codec2.XpsPartWriter;

public final class PartLoader
{

	/**
	 * The array must be non-empty, since its last byte is read; an empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static WordDocumentReader2 load(byte[] compressed, Document context)
			throws Exception
	{
		// a trailing zero byte is not part of the data
		WordDocumentReader2 reader = DocumentFactories.createReader(
				new XpsPartWriter(new ByteBuffer2(compressed, 0,
						compressed[compressed.length - 1] == 0 ? compressed.length - 1 : compressed.length)).stream,
				context);
		reader.refresh();
		return reader;
	}

}
