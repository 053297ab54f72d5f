/*
 * Converts images, rasters, streams and strings into a size figure and adds it to UsageMonitor,
 * but only when the calling thread holds a matching registered Token. registerEntry stores a copy
 * of a Token keyed by thread id. Each report method then consumes that entry, so one registration
 * allows one report from the same thread with an equal token.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.Dictionary;
import app.drawing3.BaseImage;
import com.aspose.slides.internal.drawing.Raster;
import app.io2.ByteStream;
import com.aspose.slides.internal.streams.StreamHelper;
import com.aspose.slides.internal.threading.ThreadContext;
import com.aspose.slides.ms.System.Token;

class UsageReporter
{
	private static Dictionary<Long, Token> entries = new Dictionary<Long, Token>();
	private static Object entriesLock = new Object();

	private static double imageMegabytes(BaseImage image)
	{
		double result = 0;
		if (image != null)
		{
			// For example, a 1024 by 1024 image gives 1024 * 1024 * 32 / 1,048,576 = 32.0.
			result = image.getWidth() * image.getHeight() * 32 / 1.048576E06;
		}
		return result;
	}

	private static double rasterMegabytes(Raster raster)
	{
		return raster.getWidth() * raster.getHeight() * 32.0f / 1.048576E06;
	}

	private static double streamMegabytes(ByteStream s)
	{
		double result = 0;
		if (s != null)
		{
			ByteStream ts = StreamHelper.toSeekable(s);
			// A 2,097,152-byte stream gives 2.0. The seekable copy is disposed only when
			// toSeekable returned a different stream, so the caller's stream is left open.
			result = ts.getLength() / 1.048576E06;
			if (ts != s)
			{
				ts.dispose();
			}
		}

		return result;
	}

	private static double stringMegabytes(String str)
	{
		// This counts characters, not bytes: 524,288 characters give 0.5.
		return (str != null) ? str.length() / 1.048576E06 : 0;
	}

	public static void registerEntry(Token entry)
	{
		long id = ThreadContext.current().getId();
		synchronized (entriesLock)
		{
			// An entry already held for this thread is kept, so a second registration is ignored
			// until the first one is consumed.
			if (!entries.containsKey(id))
			{
				entries.addItem(id, entry.copy());
			}
		}
	}

	public static void reportImage(Token entry, BaseImage image)
	{
		// The token is copied before the comparison, and the size is computed only when
		// consumption succeeds.
		if (consumeEntry(entry.copy()))
		{
			UsageMonitor.getInstance().addAmount(imageMegabytes(image));
		}
	}

	public static void reportRaster(Token entry, Raster grRaster)
	{
		if (consumeEntry(entry.copy()))
		{
			UsageMonitor.getInstance().addAmount(rasterMegabytes(grRaster.getSource()));
		}
	}

	public static void reportStream(Token entry, ByteStream s)
	{
		if (consumeEntry(entry.copy()))
		{
			UsageMonitor.getInstance().addAmount(streamMegabytes(s));
		}
	}

	public static void reportString(Token entry, String str)
	{
		if (consumeEntry(entry.copy()))
		{
			UsageMonitor.getInstance().addAmount(stringMegabytes(str));
		}
	}

	// Removes the current thread's entry if it equals the given one.
	public static boolean consumeEntry(Token entry)
	{
		// Entries are keyed by the current thread, so a token registered on one thread cannot be
		// consumed from another.
		long id = ThreadContext.current().getId();
		synchronized (entriesLock)
		{
			Token actual = new Token();
			boolean result = false;
			Token[] outVal = { actual };
			// A token that does not match leaves the entry in place, so a later report with an
			// equal token can still consume it.
			if (entries.tryGetValue(id, outVal) && Token.areEqual(outVal[0], entry))
			{
				result = true;
			}
			outVal[0].copyTo(actual);
			if (result)
			{
				entries.removeItemByKey(id);
			}

			return result;
		}
	}
}
