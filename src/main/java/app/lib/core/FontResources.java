package app.lib.core;

import app.io2.ByteStream;
import app.io2.FileStream;

import java.io.File;

/**
 * Font files named by path.
 */
public final class FontResources
{
	private FontResources()
	{
	}

	/** True when the path names a file with some content. */
	public static boolean isNotEmpty(final String path)
	{
		final File file = new File(path);
		return file.isFile() && file.length() > 0;
	}

	/** Opens the file for reading. */
	public static ByteStream toByteStream(final String path)
	{
		return new FileStream(-2, path, 3, 1);
	}
}
