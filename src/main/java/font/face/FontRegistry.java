/*
 * Process-wide registry around one shared FontResources loader; each load and cache lookup runs
 * under LOCK. Fonts are loaded from a file path or from raw bytes. In both cases the loader's
 * table list is copied before loading and compared afterwards, so only the families added by that
 * load are reported. Results are cached by normalized path in familyCache and by a hash of the
 * bytes in loadedFonts, so a repeated load returns the earlier result.
 */
package font.face;

import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.exceptions.InvalidOperationException;

import app.crypto.cipher.Md5Digest;
import app.drawing3.FontFamily;
import data.handle.ObjectHandle;
import app.io2.Path2;
import font.system.FontResources;
import app.wmf.math.ValueConverter;
import app.registry.ObjectConverter;
import app.text.Guid;
import app.text.StringUtils;
import app.text.SystemArray;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;

public class FontRegistry
{
	public static Object LOCK = new Object();
	public static FontResources fontLoader = new FontResources();
	public static LookupMap<String, FontFamily> loadedFonts = new LookupMap<String, FontFamily>();
	public static LookupMap<String, ResizableArray<FontFamily>> familyCache = new LookupMap<String, ResizableArray<FontFamily>>();


	public static ResizableArray<FontFamily> getFamilies(String fontName)
	{
		String key = Path2.normalize(fontName);
		synchronized (LOCK)
		{
			if (familyCache.containsKey(key))
			{
				return familyCache.get(key);
			}

			FontFamily[] previous = ObjectConverter.coerceToType(SystemArray.wrap(fontLoader.getTables()).duplicate(), FontFamily[].class);
			try
			{
				// A missing file is ignored; the table count then stays the same and null is
				// returned.
				fontLoader.data.loadFromFile(fontName);
			}
			catch (FileNotFoundException e)
			{
			}
			FontFamily[] families = fontLoader.getTables();
			ResizableArray<FontFamily> fonts = null;
			if (previous.length != families.length)
			{
				 fonts = new ResizableArray<FontFamily>();
				for (FontFamily family : families)
				{
					if (!containsFont(previous, family))
					{
						fonts.appendItem(family);
					}
				}
			}

			// Only non-null results are cached, so a path that added nothing is tried again on the
			// next call.
			if (fonts != null)
			{
				familyCache.add(key, fonts);
			}

			return fonts;
		}
	}

	public static FontFamily loadFont(byte[] data)
	{
		String hash = null;
		Md5Digest md5 = new Md5Digest();
		try
		{
			// The Base64 MD5 of the whole array is the cache key, so identical bytes share one
			// family; it is computed before taking the lock.
			hash = app.text.ValueConverter.toBase64String(md5.hashRange(data, 0, data.length));
		}
		finally
		{
			if (md5 != null)
			{
				md5.dispose();
			}
		}

		synchronized (LOCK)
		{
			if (loadedFonts.containsKey(hash))
			{
				return loadedFonts.get(hash);
			}
			// The loader gets its own copy of the bytes, not the caller's array.
			byte[] outdata = new byte[data.length];
			ValueConverter.copyArrayElements(SystemArray.wrap(data), 0, SystemArray.wrap(outdata), 0, data.length);

			FontFamily[] oldTables = ObjectConverter.coerceToType(SystemArray.wrap(fontLoader.getTables()).duplicate(), FontFamily[].class);
			ObjectHandle buf = ObjectHandle.of(outdata);

			Guid guid = new Guid(buf);
			fontLoader.data.loadFromPointer(guid, outdata.length);

			FontFamily loadedFont = findNewFont(oldTables, fontLoader.getTables());
			if (loadedFont != null)
			{
				loadedFonts.add(hash, loadedFont);
			}

			return loadedFont;
		}
	}

	public static FontFamily findNewFont(FontFamily[] oldTables, FontFamily[] newTables)
	{
		FontFamily newFamily = null;
		// No new table gives null. Any change other than exactly one more table, fewer included,
		// throws ArgumentException; for example 3 old and 5 new throws.
		if (oldTables.length == newTables.length)
		{
			return null;
		}
		else if (newTables.length - oldTables.length != 1)
		{
			throw new ArgumentException("The difference is more than one font family", "old");
		}

		for (FontFamily family : newTables)
		{
			if (!containsFont(oldTables, family))
			{
				// Further new tables with the same name as the first are accepted and the first is
				// kept; a different name throws.
				if (newFamily == null)
				{
					newFamily = family;
				}
				else if (!StringUtils.equalsNullSafe(newFamily.name, family.name))
				{
					throw new InvalidOperationException("More than one difference was found");
				}
			}
		}

		return newFamily;
	}

	public static boolean containsFont(FontFamily[] fonts, FontFamily font)
	{
		for (FontFamily family : fonts)
		{
			// Membership uses equals, so it depends on how FontFamily defines equality.
			if (font.equals(family))
			{
				return true;
			}
		}

		return false;
	}
}
