/*
 * Lists font directories for the current platform and lazily provides one shared instance. Windows
 * gets the Fonts folder under WINDIR, OS X the fixed macFontDirs list, and Linux a list from
 * fontconfig files with fixed fallbacks. parseDirs reads the dir elements of one config file and
 * expands a leading tilde against PlatformPaths.getFolderCommand(5).
 */
package font.system;

import com.aspose.slides.exceptions.InvalidOperationException;

import app.chart2.ArrayUtil;
import app.collections2.ResizableArray;
import app.io2.Path2;
import app.logging.DebugLog;
import app.office.util.CodecUtils;
import app.text.collation.Tagged;
import app.text.Callback;
import app.text.PlatformPaths;
import app.text.StringUtils;
import app.text.SystemArray;
import xml.namespace.writer.XmlDocument;
import xml.namespace.writer.XmlNode;

import java.util.Iterator;

/*
*  Getting system fonts information based on OS.
* 
*/
public class SystemFontLocator implements Tagged
{
	/**
	 * Linux fallback directories, each added only if it exists.
	 */
	public static String[] unixFontDirs = new String[]
	{
		 "/usr/share/fonts"
		 ,Path2.combine(PlatformPaths.getFolderCommand(5), ".fonts")
		 ,"/usr/local/share/fonts"
		 ,"/usr/X11R6/lib/X11/fonts"
		 ,"/usr/openwin/lib/X11/fonts"
		 ,"/opt/kde3/share/fonts"
		 ,"/usr/share/X11/fonts"
		 ,"/run/current-system/sw/share/X11-fonts"
	};

	/**
	 * Returned as-is on OS X and tried as a Linux fallback after the unix list.
	 */
	public static String[] macFontDirs = new String[]
	{
		 Path2.combine(PlatformPaths.getFolderCommand(5), "Library/Fonts/")
		 ,"/Library/Fonts/"
		 ,"/Network/Library/Fonts/"
		 ,"/System/Library/Fonts/"
		 ,"/System Folder/Fonts/"
	};

	public final String[] listFontDirs()
	{
		switch (CodecUtils.getPlatformKind())
		{
		case 0: // Windows
		{
			String windir;
			try
			{
				// If reading WINDIR throws SecurityException, the result is a single empty string.
				windir = PlatformPaths.queryEnv("WINDIR");
				windir = Path2.combine(windir, "Fonts");
			}
			catch (SecurityException ex)
			{
				windir = StringUtils.EMPTY;
			}
			return new String[] {windir};

		}
		case 1: // Linux
		{
			String[] configFilenames = new String[]
			{
				"/etc/fonts/fonts.conf",
				Path2.combine(PlatformPaths.getFolderCommand(5), ".fonts.conf"),
				Path2.combine(PlatformPaths.getFolderCommand(5), ".config/fontconfig/fonts.conf")
			};

			ResizableArray<String> dirs = new ResizableArray<String>();
			// Seeded with one entry, so a count of 1 below means no other directory has been added
			// yet.
			dirs.appendItem("/system/fonts"); // Android

			for (String configFile : configFilenames)
			{
				try
				{
					// Parse errors surface as RuntimeException, are logged, and the loop goes on
					// to the next file.
					if (ArrayUtil.fileExists(configFile))
					{
						dirs.addRange(SystemArray.asGenericList(parseDirs(configFile)));
					}
				}
				catch (RuntimeException ex)
				{
					DebugLog.debug(StringUtils.format("Error occurs on reading file: '{0}'.{1}", configFile, ex.getMessage()));
				}

				// Fallbacks are checked after each config file, not once at the end; if the first
				// file is missing, existing unix directories are added then, and later config
				// files still add their own.
				if (dirs.count == 1)
				{
					for (String dir : unixFontDirs)
					{
						try
						{
							if (ArrayUtil.directoryExists(dir))
							{
								dirs.appendItem(dir);
							}
						}
						catch (RuntimeException ex)
						{
							DebugLog.debug(StringUtils.format("Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\nDirectory: {0}\r\nMessage: {1}", dir, ex.getMessage()));
						}
					}
				}

				// Mac directories are tried only when neither config files nor unix directories
				// gave anything.
				if (dirs.count == 1)
				{
					for (String dir : macFontDirs)
					{
						try
						{
							if (ArrayUtil.directoryExists(dir))
							{
								dirs.appendItem(dir);
							}
						}
						catch (RuntimeException ex)
						{
							DebugLog.debug(StringUtils.format("Error occurs in FontsSubsystem.readFontConfigurationFiles.\r\nDirectory: {0}\r\nMessage: {1}", dir, ex.getMessage()));
						}
					}
				}
			}
			return dirs.toArray(new String[0]);
		}
		case 2: // OS X
		{
			return macFontDirs;
		}
		default:
		// Any platform kind other than 0, 1 or 2 throws.
		throw new InvalidOperationException("Unknown operating system.");
		}
	}

	/*
	*  Parsing font config folders of linux
	*/
	public final String[] parseDirs(String file)
	{
		ResizableArray<String> dirs = new ResizableArray<String>();

		XmlDocument doc = new XmlDocument(null, null);
		// A missing or malformed file throws here, which listFontDirs catches and logs.
		doc.load(file);

		Iterator iterator = doc.getElementsByTagName("dir").getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				String dir = ((XmlNode) iterator.next()).getInnerText();
				// The leading two characters are dropped and the rest is combined with the folder,
				// e.g. "~/.fonts" becomes ".fonts" under it.
				if (StringUtils.startsWith(dir, "~"))
				{
					dir = Path2.combine(PlatformPaths.getFolderCommand(5), StringUtils.remove(dir, 0, 2));
				}
				dirs.appendItem(dir);
			}
		}
		finally
		{
			// release the enumerator if it holds resources
			if (Callback.class.isInstance(iterator))
			{
				((Callback) iterator).dispose();
			}
		}

		return dirs.toArray(new String[0]);
	}
	
	public static Tagged instance;
	
	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static Tagged getInstance()
	{
		if (instance == null)
		{
			instance = new SystemFontLocator();
		}
		return instance;
	}
}
