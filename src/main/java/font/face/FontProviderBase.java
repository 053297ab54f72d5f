/*
 * Base for providers that turn font folders and in-memory font files into one FontFamilyResolver.
 * The constructor copies the given folder names and byte arrays into lists. On its first call,
 * buildFontSet scans each folder for files and calls the loadFamily and loadFontBytes hooks that
 * subclasses override. It then wraps every file path and byte array as a FontDataSource. The
 * resolver is cached in fontSet, so later changes to the lists are not seen unless fontSet is set
 * back to null.
 */
package font.face;

import app.chart2.ArrayUtil;
import app.office.util.CodecUtils;
import app.text.collation.StringHelper;
import font.system.SystemFontLocator;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.StringUtils;
import app.text.SystemArray;
import app.collections2.IDictionary;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;

public abstract class FontProviderBase
{
	/**
	 * When true, buildFontSet has collectFonts descend into nested entries of each folder.
	 */
	public boolean enabled = true;
	public FontFamilyResolver fontSet = null;

	public ResizableArray<String> familyNames;
	public ResizableArray<byte[]> fontBytes;

	/**
	 * Null arrays leave the lists empty rather than null.
	 */
	public FontProviderBase(String[] familyNames_, byte[][] fontBytes_)
	{
		this.familyNames = new ResizableArray<String>();
		if (familyNames_ != null)
		{
			this.familyNames.addRange(SystemArray.asGenericList(familyNames_));
		}
		this.fontBytes = new ResizableArray<byte[]>();
		if (fontBytes_ != null)
		{
			this.fontBytes.addRange(SystemArray.wrapList(SystemArray.createView(fontBytes_, 1, true)));
		}
	}

	public void loadFamily(String familyName)
	{
	}

	public void loadFontBytes(byte[] data)
	{
	}

	public abstract FontInfo getFontAt(int pratCode);

	public abstract FontInfo findFont(String familyName, int pratCode);

	public abstract FontInfo matchFont(String familyName, int pratCode);

	public abstract FontFamilyName[] getFaces();


	/**
	 * Each file path is both key and value in result, so a path found twice yields one source.
	 * With nested set, each entry that ArrayUtil.listFiles returns for the pattern "*" is scanned
	 * the same way.
	 */
	public final void collectFonts(String names, boolean nested, LookupMap<String, String> result)
	{
		// A RuntimeException anywhere stops this folder's scan without notice, and what was
		// already added to result is kept.
		try
		{
			String[] familyNames = listFiles(names);
			for (String familyName : familyNames)
			{
				result.set(familyName, familyName);
				loadFamily(familyName);
			}

			if (nested)
			{
				familyNames = ArrayUtil.listFiles(names, "*");
				for (String familyName : familyNames)
				{
					collectFonts(familyName, nested, result);
				}
			}
		}
		catch (RuntimeException e)
		{
		}
	}


	/** The full paths of the files in the folder; none when it can't be listed. */
	public static String[] listFiles(String folder)
	{
		java.util.ArrayList<String> paths = new java.util.ArrayList<String>();
		java.io.File[] children = new java.io.File(folder).listFiles();
		if (children != null)
			for (java.io.File child : children)
				if (child.isFile())
					paths.add(child.getPath());
		return paths.toArray(new String[0]);
	}

	public final FontFamilyResolver buildFontSet()
	{
		if (fontSet == null)
		{
			ResizableArray<FontDataSource> dataSources = new ResizableArray<FontDataSource>();
			if (familyNames != null)
			{
				LookupMap<String, String> fontNames = new LookupMap<String, String>();
				ResizableArray.ListEnumerator<String> names = familyNames.iterator();
				try
				{
					while (names.hasNext())
					{
						String familyName = names.next();
						// Null or empty names are skipped.
						if (!StringHelper.isNonEmpty(familyName))
						{
							continue;
						}

						collectFonts(familyName, enabled, fontNames);

						if (CodecUtils.getPlatformKind() == 0)
						{
							SystemFontLocator locator = (SystemFontLocator) SystemFontLocator.getInstance();
							for (String dir : locator.listFontDirs())
							{
								if (StringUtils.equalsNullSafe(dir, familyName))
								{
									if ((SystemFontLocator) SystemFontLocator.getInstance() == null)
									{
										throw new NullPointerException();
									}
									break;
								}
							}
						}
					}
				}
				finally
				{
					names.dispose();
				}
				// One FontNameSource per distinct path is added, ahead of any byte-array sources.
				LookupMap.KeyCollection.Enumerator keys = new LookupMap.KeyCollection.Enumerator<>(fontNames);
				try
				{
					while (keys.hasNext())
					{
						String name = (String) keys.next();
						dataSources.appendItem(new FontNameSource(name));
					}
				}
				finally
				{
					if (Disposable.class.isInstance(keys))
					{
						keys.dispose();
					}
				}
			}

			ResizableArray<byte[]> bytesList = fontBytes;
			if (bytesList != null)
			{
				ResizableArray.ListEnumerator<byte[]> items = bytesList.iterator();
				try
				{
					while (items.hasNext())
					{
						byte[] bytes = items.next();
						// The subclass hook runs before the bytes are wrapped, so a provider can
						// register the font while the set is being built.
						loadFontBytes(bytes);
						dataSources.appendItem(new ByteArrayFontData(bytes));
					}
				}
				finally
				{
					items.dispose();
				}
			}
			fontSet = new FontFamilyResolver(dataSources.toArray(new FontDataSource[0]));
		}
		return fontSet;
	}
}
