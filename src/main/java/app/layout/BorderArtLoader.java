/*
 * Supplies page border-art patterns by code number, building each pattern from an embedded XML
 * definitions resource and its per-piece image resources. The first getBorderArt call fills the
 * shared cache through loadDefinitions, and later calls only read it. Codes pass through
 * toModernCode first, so a legacy number and its modern number reach the same entry.
 */
package app.layout;

import app.codec2.FontLoader;
import app.codec2.ImageProbe;

public final class BorderArtLoader
{
	public static DashPattern getBorderArt(int index)
	{
		try
		{
			// For example, 230 becomes 209 before the lookup. A code with no cache entry ends as a
			// RuntimeException wrapping IllegalStateException, because every exception here is
			// wrapped.
			index = toModernCode(index);

			// Double-checked locking: the volatile cache is tested once without the lock and again
			// inside it, so concurrent first callers load the definitions only once.
			if (cache == null)
			{
				synchronized (lock)
				{
					if (cache == null)
						cache = loadDefinitions();
				}
			}

			final DashPattern result = cache.get(index);
			if (result == null)
				throw new IllegalStateException("Unknown border art.");

			return result;
		}
		catch (final Exception exc)
		{
			throw new RuntimeException(exc);
		}
	}

	public static Object lock = new Object();
	public static volatile app.codec2.DisposableList<DashPattern> cache;

	public static app.codec2.DisposableList<DashPattern> loadDefinitions() throws Exception
	{
		final app.codec2.DisposableList<DashPattern> list = new app.codec2.DisposableList<DashPattern>(0);

		final app.codec2.ByteStream2 stream = app.codec2.FontLoader.loadResource("Aspose.Words.Resources.PageBorderArt.Definitions.xml", Document.class);

		try
		{
			final app.codec2.AttributeReader reader = new app.codec2.AttributeReader(stream);

			while (reader.moveToElement("BorderArtDefinitions", 0))
			{
				// Missing attributes fall back to id -1 and to zero contraction and expansion
				// values.
				final DashPattern pattern = new DashPattern(
				    app.chart2.ByteUtil.parseInt(reader.readAttribute("id", "-1")),
				    app.chart2.ByteUtil.parseInt(reader.readAttribute("contraction", "0")),
				    app.chart2.ByteUtil.parseInt(reader.readAttribute("hexpansion", "0")),
				    app.chart2.ByteUtil.parseInt(reader.readAttribute("vexpansion", "0")));

				// The first addPiece argument picks the side (3 top, 0 bottom, 1 left, 2 right)
				// and the second picks the position along it. A missing attribute is passed on as
				// an empty name.
				pattern.addPiece(3, 0, loadBorderArt(reader.readAttribute("tl", "")));
				pattern.addPiece(3, 1, loadBorderArt(reader.readAttribute("t", "")));
				pattern.addPiece(3, 2, loadBorderArt(reader.readAttribute("tr", "")));

				pattern.addPiece(1, 1, loadBorderArt(reader.readAttribute("l", "")));

				pattern.addPiece(2, 1, loadBorderArt(reader.readAttribute("r", "")));

				pattern.addPiece(0, 0, loadBorderArt(reader.readAttribute("bl", "")));
				pattern.addPiece(0, 1, loadBorderArt(reader.readAttribute("b", "")));
				pattern.addPiece(0, 2, loadBorderArt(reader.readAttribute("br", "")));

				list.put(pattern.id, pattern, true);
			}
		}
		finally
		{
			// The stream is closed even when parsing fails.
			stream.close();
		}
		return list;
	}

	public static int toLegacyCode(int value)
	{
		switch (value)
		{
			case 208:
				return 229;
			case 209:
				return 230;
			case 210:
				return 231;
			case 211:
				return 232;
			case 212:
				return 233;
			case 213:
				return 234;
			default:
				return value;
		}
	}

	/**
	 * Maps 229–234 down to 208–213 in order, so 231 gives 210, and maps 228 to 0x79. toLegacyCode
	 * has no case for 0x79 and returns it unchanged.
	 */
	public static int toModernCode(int value)
	{
		switch (value)
		{
			case 229:
				return 208;
			case 230:
				return 209;
			case 231:
				return 210;
			case 232:
				return 211;
			case 233:
				return 212;
			case 234:
				return 213;
			case 228:
				return 0x79;
			default:
				return value;
		}
	}

	/**
	 * The image is resized with a 1 by 1 size at 96.0. Any failure while resolving, reading or
	 * resizing gives an empty array instead of an exception, so a definition with a bad piece
	 * still loads.
	 */
	public static byte[] loadBorderArt(String typeName) throws Exception
	{
		try
		{
			typeName = app.codec2.StringUtils2.format("Aspose.Words.Resources.PageBorderArt.{0}", typeName);

			final app.codec2.ByteStream2 artGraphic = app.codec2.FontLoader.loadResource(typeName, Document.class);
			try
			{
				final app.codec2.BitmapSize base = app.codec2.BitmapSize.create(1, 1, 96.0);
				final byte[] source = app.codec2.StreamUtil.readAll(artGraphic);

				return app.codec2.ImageProbe.writeSizedImage(source, base);
			}
			finally
			{
				artGraphic.close();
			}
		}
		catch (final Exception exc)
		{
			return new byte[0];
		}
	}
}
