/*
 * Walks the entries of a zip read from a ByteStream2. isDone moves to the next entry and returns
 * true while one exists; getName, getCount and writeTo then act on that entry.
 */
package app.codec2;

import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipArchiveReader extends StreamWriter2
{
	/**
	 * Leaves zipStream and the wrapped stream open.
	 */
	@Override
	public final void close() throws IOException
	{
	}

	@Override
	public final void writeTo(ByteStream2 dataSink) throws Exception
	{
		// ZipEntry.getSize() is -1 when the size is not recorded, and that value is passed on as
		// it is.
		ArrayUtil.readFully(zipStream, dataSink, (int)currentEntry.getSize());
	}

	@Override
	public final int getCount()
	{
		return (int)currentEntry.getSize();
	}

	@Override
	public final String getName()
	{
		return currentEntry.getName();
	}

	public ZipArchiveReader(ByteStream2 stream)
			throws Exception
	{
		zipStream = new ZipInputStream(new InputStreamWrapper(stream));
	}

	@Override
	public final boolean isDone() throws Exception
	{
		return (currentEntry = zipStream.getNextEntry()) != null;
	}

	public ZipEntry currentEntry;
	public ZipInputStream zipStream;
}
