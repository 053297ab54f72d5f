/*
 * Serves shape type names and parsed shape properties keyed by an integer type, loading both
 * lazily. The names come from a bundled text resource that is read once into shapeTypeNames under
 * namesLock. getShapeType parses the line for a type with VmlShapeReader and caches the outcome in
 * shapeCache under shapeCacheLock. Failures while loading or parsing reach getShapeType and
 * shapeTypeName callers as RuntimeException.
 */
package app.layout;

import app.codec2.ByteStream2;
import app.codec2.DisposableList;
import app.codec2.FontLoader;
import app.codec2.StringUtil;
import app.codec2.XpsPartWriter;

public final class ShapeTypeRegistry
{
	/**
	 * volatile makes the list built by one thread fully visible to threads that read it outside
	 * the lock.
	 */
	public volatile static DisposableList<String> shapeTypeNames = null;
	public static DisposableList<DefaultProperties2> shapeCache = new DisposableList<>(0);
	public static Object namesLock = new Object();
	public static Object shapeCacheLock = new Object();

	public static DisposableList<String> loadShapeTypeNames() throws Exception
	{
		ByteStream2 stream = FontLoader.loadResource("Aspose.Words.Resources.ShapeTypes.txt", Document.class);
		try
		{
			XpsPartWriter reader = new XpsPartWriter(stream);
			try
			{
				String line;

				DisposableList<String> result = new DisposableList<>(220);

				// Keys start at -2, so the first line maps to -2 and the third line to 0.
				for (int i = -2; (line = reader.readLine()) != null; i++)
					result.put(i, line, true);

				return result;
			}
			finally
			{
				reader.close();
			}
		}
		finally
		{
			stream.close();
		}
	}

	public static DefaultProperties2 getShapeType(int type)
	{
		DefaultProperties2 result;

		try
		{
			synchronized (shapeCacheLock)
			{
				result = shapeCache.get(type);
			}
			if (result == null)
			{
				synchronized (shapeCacheLock)
				{
					if (shapeCache.indexOf(type) >= 0)
						result = shapeCache.get(type);
					else
					{
						// A null placeholder is stored first, so a type with no name, or whose
						// parse throws, is never read again; later calls find the key and return
						// null.
						shapeCache.put(type, null, false);

						String name = getShapeTypeName(type);

						if (StringUtil.hasText(name))
						{
							XmlStreamReader reader = new XmlStreamReader(name);
							result = VmlShapeReader.readShapeProperties(reader);
							shapeCache.put(type, result, false);
						}
					}
				}
			}

			return result;
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}

	public static String getShapeTypeName(int type) throws Exception
	{
		if (shapeTypeNames == null)
		{
			synchronized (namesLock)
			{
				if (shapeTypeNames == null)
					shapeTypeNames = loadShapeTypeNames();
			}
		}

		return shapeTypeNames.get(type);
	}

	/** As getShapeTypeName, for callers that declare no exceptions (loading failures come as RuntimeException). */
	public static String shapeTypeName(int type)
	{
		try
		{
			return getShapeTypeName(type);
		}
		catch (RuntimeException ex)
		{
			throw ex;
		}
		catch (Exception ex)
		{
			throw new RuntimeException(ex);
		}
	}
}
