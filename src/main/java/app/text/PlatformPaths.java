/*
 * Answers OS questions: special-folder paths, OS kind and version, environment variables and host
 * name. When enabled is set, folder paths come from environment variables or from a reg query
 * command whose output execAndReadLast parses. Otherwise they are built under the home directory,
 * and desktop, music, pictures and templates go through resolveXdgDir. queryEnv lists the
 * environment once and caches it in the shared environment table that every later lookup reads.
 * detectOs maps PlatformInfo flags to fixed version pairs and otherwise falls back to
 * parseVersion.
 */
package app.text;

import app.chart2.ArrayUtil;
import app.collections.ObjectHashtable;
import app.collections2.ResizableArray;
import app.io2.CharsetReader;
import app.io2.Path2;
import app.reflect.PlatformInfo;
import app.wmf.math.ValueConverter;
import com.aspose.slides.exceptions.FileNotFoundException;
import com.aspose.slides.exceptions.InvalidOperationException;
import app.helpers.BasicCalculations;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Provides access to OS related information.
 */
public class PlatformPaths
{
	static
	{
		// instance is created but not kept
		new ObjectHashtable();
	}
	/**
	 * Cache of environment variables with lowercased keys, shared by all callers; it stays null
	 * until queryEnv finishes its first full read.
	 */
	public static ObjectHashtable environment;
	/** The line separator; every reader appends it as the end of a line. */
	public static String platformName = System.lineSeparator();
	public static final String NEW_LINE = platformName;
	/**
	 * Copied from PlatformInfo.isEnabled at class load; getFolderCommand branches on it, while
	 * detectOs reads PlatformInfo.isEnabled directly.
	 */
	public static boolean enabled = PlatformInfo.isEnabled;

	/**
	 * Retrieves path to home directory.
	 * @return Home directory.
	 */
	public static String getHomeDir()
	{
		return ArrayUtil.getWorkingDir();
	}

	/**
	 * Retrieves directory for given folder kind.
	 * @param folderKind Folder kind.
	 * @return Folder path or empty string if such
	 * directory kind is not supported on current platform.
	 */
	public static String getFolderCommand(int folderKind)
	{
		// Stays empty for any kind the chosen branch does not handle, so unsupported kinds give an
		// empty string rather than null.
		String folder = "";
		if (enabled)
		{
			String key = null;
			// Several kinds share a key, for example 26 and 35 both query AppData; names
			// containing spaces are quoted so the command line keeps each as one value name.
			switch (folderKind)
			{
				case 26:
				case 35:
					key = "AppData";
					break;
				case 0:
				case 16:
					key = "Desktop";
					break;
				case 6:
					key = "Favorites";
					break;
				case 34:
					key = "History";
					break;
				case 32:
					key = "Cache";
					break;
				case 28:
					key = "\"Local AppData\"";
					break;
				case 5:
					key = "Personal";
					break;
				case 13:
					key = "\"My Music\"";
					break;
				case 39:
					key = "\"My Pictures\"";
					break;
				case 38:
					// Kinds 38, 37 and 43 skip the registry and return the matching environment
					// variable through queryEnv.
					return queryEnv("ProgramFiles");
				case 2:
					key = "Programs";
					break;
				case 8:
					key = "Recent";
					break;
				case 9:
					key = "SendTo";
					break;
				case 11:
					key = "\"Start Menu\"";
					break;
				case 7:
					key = "Startup";
					break;
				case 37:
					return queryEnv("SystemRoot");
				case 21:
					key = "Templates";
					break;
				case 43:
					return queryEnv("CommonProgramFiles");
				case 33:
					key = "Cookies";
					break;
				default:
					return folder;
			}
			// Builds the full query; kind 5, for example, ends in /v Personal.
			String cmd = "reg query \"HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders\" /v " + key;
			// The path is taken from the last field of the command output; a failure returns an
			// empty string instead.
			folder = execAndReadLast(cmd);
		}
		else
		{
			String home = PlatformInfo.homeDir;
			String localAppData = Path2.combine(Path2.combine(home, ".local"), "share");
			String configDir = Path2.combine(home, ".config");
			// Mac-like systems keep user folders under ~/Library
			boolean isMac = PlatformInfo.isDarwin || PlatformInfo.isMacOsX;

			// Kinds 0 and 16 both resolve the desktop: first XDG_DESKTOP_DIR, then user-dirs.dirs,
			// then home/Desktop.
			if (folderKind == 0 || folderKind == 16) //desktop
			{
				//${HOME}/.config/user-dirs.dirs:XDG_DESKTOP_DIR="$HOME/Desktop"
				folder = resolveXdgDir(configDir, home, "XDG_DESKTOP_DIR", "Desktop");
			}
			else if (folderKind == 2 || folderKind == 11 || folderKind == 17 || folderKind == 43)
			{
				// Kinds 2, 11, 17 and 43 have no equivalent here and give an empty string.
				folder = StringUtils.EMPTY;
			}
			else if (folderKind == 13 || folderKind == 39) //my pictures/my music
			{
				String recipient = StringUtils.EMPTY;
				String dirName = folderKind == 13 ? "Music" : "Pictures";
				String v = folderKind == 13 ? "XDG_MUSIC_DIR" : "XDG_PICTURES_DIR";
				// Mac-like systems use the fixed home/Music or home/Pictures; other systems first
				// consult XDG_MUSIC_DIR or XDG_PICTURES_DIR.
				if (isMac)
					recipient = Path2.combine(home, dirName);
				else
					recipient = resolveXdgDir(configDir, home, v, dirName);
				folder = recipient;
			}
			else if (folderKind == 21) //Templates
			{
				folder = resolveXdgDir(configDir, home, "XDG_TEMPLATES_DIR", "Templates");
			}
			else if (folderKind == 26) // AppData
			{
				folder = configDir;
			}
			else if (folderKind == 28) // Local AppData
			{
				folder = localAppData;
			}
			else if (folderKind == 5) //My Docs
			{
				folder = home;
			}
			else if (folderKind == 6) //Favorites
			{
				//${homedir}/Library/Favorites/
				if (isMac)
					folder = Path2.combine(Path2.combine(home, "Library"), "Favorites");
				else
					folder = StringUtils.EMPTY;
			}
			else if (folderKind == 7 || folderKind == 9 || folderKind == 8)
			{
				folder = StringUtils.EMPTY;
			}
			else if (folderKind == 32) //Cache
			{
				//${homedir}/Library/Caches/
				if (isMac)
					folder = Path2.combine(Path2.combine(home, "Library"), "Caches");
				else
					folder = StringUtils.EMPTY;
			}
			else if (folderKind == 33 || folderKind == 34) //cookies/history
			{
				folder = StringUtils.EMPTY;
			}
			else if (folderKind == 35)
			{
				// Kind 35 maps to a fixed system-wide path, unlike kind 26, which is per-user
				// under home/.config.
				folder = "/usr/share";
			}
			else if (folderKind == 37) // SYSTEM
			{
				folder = StringUtils.EMPTY;
			}
			else if (folderKind == 38) // Program files
			{
				if (isMac)
					folder = "/Applications";
				else
					folder = StringUtils.EMPTY;
			}
		}
		return folder;
	}

	/**
	 * Extracts up to four integer components from a version string. A '.' or '-' closes the
	 * current component, characters before the first digit are skipped, and a space stops parsing.
	 * For example, "10.0.19045" gives components [10, 0, 19045] and Version(10, 0, 19045), while
	 * "v7" gives [7] and Version(7, 0).
	 */
	public static Version parseVersion(String ver)
	{
		// The appended '.' closes the last component, because a component is stored only when a
		// separator is seen.
		ver = ver.trim() + '.';
		ResizableArray<String> comps = new ResizableArray<String>();

		String comp = StringUtils.EMPTY;
		for (char n : ver.toCharArray())
		{
			if (n == ' ')
				break;

			if (n == '.' || n == '-')
			{
				if (!StringUtils.isNullOrEmpty(comp))
				{
					comps.add(comp);
					comp = StringUtils.EMPTY;
					continue;
				}
			}

			// Before the first component is stored, only digits are kept; after that every
			// character is appended, so "5.1a" hands "1a" to the integer parser.
			if (comps.size != 0 || Character.isDigit(n))
				comp = BasicCalculations.concatChar(comp, n);
		}

		int[] ints = new int[] { 0, 0, 0, 0 };
		int len = comps.size;
		if (len > 4)
			len = 4;

		for (int i = 0; i < len; i++)
		{
			String nfo = comps.getAt(i);
			int[] v = new int[] { 0 };
			ValueConverter.tryParseIntInvariant(nfo, v);
			ints[i] = v[0];
		}

		// A single component is widened to major.0, since the unused slot is still zero; with no
		// components the result is 0.0.
		switch (len)
		{
			case 4:
				return new Version(ints[0], ints[1], ints[2], ints[3]);
			case 3:
				return new Version(ints[0], ints[1], ints[2]);
			case 1:
			case 2:
				return new Version(ints[0], ints[1]);
			default:
				return new Version(0, 0);
		}
	}
	
	/**
	 * Retrieves OS information.
	 * @return OS information.
	 */
	public static OperatingSystem detectOs()
	{
		String _osName = PlatformInfo.platform;
		String version = PlatformInfo.version;
		String servicePack = PlatformInfo.servicePack;

		// Flags are tested in this order and the first true one wins; each known release maps to a
		// fixed version pair rather than the reported string.
		if (PlatformInfo.isEnabled)
		{
			if (PlatformInfo.isWindows95)
			{
				return createOsInfo(1, 4, 0, servicePack);
			}
			else if (PlatformInfo.isWindows98)
			{
				return createOsInfo(1, 4, 10, servicePack);
			}
			else if (PlatformInfo.isWindowsMe)
			{
				return createOsInfo(1, 4, 90, servicePack);
			}
			else if (PlatformInfo.isWindowsCe)
			{
				return createOsInfo(3, 3, 0, servicePack);
			}
			else if (PlatformInfo.isWindowsNt)
			{
				// NT reporting exactly "4.0" gives 4.0; any other NT version string gives 3.51.
				if (version.equals("4.0"))
					return createOsInfo(2, 4, 0, servicePack);
				else
					return createOsInfo(2, 3, 51, servicePack);
			}
			else if (PlatformInfo.isWindowsXp)
			{
				return createOsInfo(2, 5, 1, servicePack);
			}
			else if (PlatformInfo.isWindowsVista)
			{
				return createOsInfo(2, 6, 0, servicePack);
			}
			else if (PlatformInfo.isWindows7)
			{
				return createOsInfo(2, 6, 1, servicePack);
			}
			else if (PlatformInfo.isWindows8)
			{
				return createOsInfo(2, 6, 2, servicePack);
			}
			else if (PlatformInfo.isWindows81)
			{
				return createOsInfo(2, 6, 3, servicePack);
			}
			else if (PlatformInfo.isWindows2000)
			{
				return createOsInfo(2, 5, 0, servicePack);
			}
			else if (PlatformInfo.isWindowsServer2003)
			{
				return createOsInfo(2, 5, 2, servicePack);
			}
			else if (PlatformInfo.isWindowsServer2008)
			{
				return createOsInfo(2, 6, 0, servicePack);
			}
			else if (PlatformInfo.isWindowsServer2008R2)
			{
				return createOsInfo(2, 6, 1, servicePack);
			}
			else if (PlatformInfo.isWindowsServer2012)
			{
				return createOsInfo(2, 6, 2, servicePack);
			}
			else if (PlatformInfo.isWindows10)
			{
				return createOsInfo(2, 10, 0, servicePack);
			}
			else
			{
				Version ver = parseVersion(version);
				return new OperatingSystem(2, ver, servicePack);
			}
		}
		else
		{
			// Mac OS X is tested before Unix, Darwin and POSIX, so a system with several of these
			// flags set gets the first matching code.
			if (PlatformInfo.isMacOsX) // OS X
			{
				{
					Version ver = parseVersion(version);
					return new OperatingSystem(6, ver, servicePack);
				}
			}
			else if (PlatformInfo.isUnix)
			{
				{
					Version ver = parseVersion(version);
					return new OperatingSystem(4, ver, servicePack);
				}
			}
			else if (PlatformInfo.isDarwin)
			{
				{
					Version ver = parseVersion(version);
					return new OperatingSystem(7, ver, servicePack);
				}
			}
			else if (PlatformInfo.isPosix)
			{
				{
					Version ver = parseVersion(version);
					return new OperatingSystem(8, ver, servicePack);
				}
			}
			{
				throw new InvalidOperationException(StringUtils.format("Unrecognized OS: {0}, {1}, {2}", _osName,
						version, servicePack));
			}
		}
	}

	public static OperatingSystem createOsInfo(int winNumber, int v1, int v2, String servicePack)
	{
		Version v = new Version(v1, v2);
		return new OperatingSystem(winNumber, v, servicePack);
	}

	public static String queryEnv(String name)
	{
		// Loaded lazily on first use; later calls only look up the cached table.
		if (environment == null)
		{
			Runtime runtime = Runtime.getRuntime();
			String osName = System.getProperty("os.name").toLowerCase();
			String[] cmd = new String[3];
			// The table is assigned only after the whole output is read, so after an IOException it
			// stays null and is loaded again on the next call.
			ObjectHashtable env = new ObjectHashtable();

			// The "windows 9" test comes before the generic Windows test, so those systems run
			// command.com instead of cmd.exe; every other OS runs env.
			if (osName.contains("windows 9"))
			{
				cmd[0] = "command.com";
				cmd[1] = "/c";
				cmd[2] = "set";
			}
			else if (osName.contains("nt") || osName.contains("windows"))
			{
				cmd[0] = "cmd.exe";
				cmd[1] = "/c";
				cmd[2] = "set";
			}
			else
			{
				cmd = new String[] { "env" };
			}

			try
			{
				Process p = runtime.exec(cmd);
				try (BufferedReader br = new BufferedReader(new InputStreamReader(p.getInputStream())))
				{
					String line;
					while ((line = br.readLine()) != null)
					{
						// Only the first '=' splits the line, so a value that itself contains '='
						// is kept whole; lines without '=' are skipped.
						int idx = line.indexOf('=');
						if (idx < 0)
							continue;
						String key = line.substring(0, idx);
						String value = line.substring(idx + 1);
						// Keys are lowercased here and the requested name is lowercased in the
						// lookup below, so queryEnv("Home") finds HOME.
						env.setValue(key.toLowerCase(), value);
					}
				}
				finally
				{
					p.destroy();
				}
				environment = env;
			}
			catch (IOException e)
			{
				throw new com.aspose.slides.exceptions.IOException(e.getMessage(), e);
			}
		}
		return (String)environment.getItem(name.toLowerCase());
	}

	/**
	 * Resolves an XDG user directory in three steps: the environment variable named xdgName, then
	 * its entry in cfgHomeDir/user-dirs.dirs, then home/defaultName. A non-empty environment value
	 * is returned as it is, without $HOME expansion.
	 */
	public static String resolveXdgDir(String cfgHomeDir, String home, String xdgName, String defaultName)
	{
		String val = queryEnv(xdgName);
		if (val == null || StringUtils.equalsNullSafe(val, StringUtils.EMPTY))
		{
			String file = Path2.combine(cfgHomeDir, "user-dirs.dirs");
			if (!ArrayUtil.fileExists(file))
			{
				val = Path2.combine(home, defaultName);
			}
			else
			{
				try
				{
					// XDG_DESKTOP_DIR="$HOME/Desktop"
					CharsetReader reader = new CharsetReader(file);
					try
					{
						String line;
						while ((line = reader.readLine()) != null)
						{
							line = StringUtils.trim(line);
							int idx = StringUtils.indexOfChar(line, '=');
							// Lines whose '=' is missing or at position 8 or earlier are skipped;
							// otherwise the text before '=' must equal xdgName exactly.
							if (idx > 8)
							{
								String name = StringUtils.substring(line, 0, idx);
								if (StringUtils.equalsNullSafe(name, xdgName))
								{
									val = StringUtils.trimChars(StringUtils.substringFrom(line, idx + 1), '"');
									boolean relative = true;
									// For example, XDG_DESKTOP_DIR="$HOME/Desktop" becomes
									// $HOME/Desktop after quote trimming, then Desktop, then
									// home/Desktop; "/data/pics" stays absolute, and a bare "Pics"
									// is also joined to home.
									if (StringUtils.startsWith(val, "$HOME/"))
									{
										val = StringUtils.substringFrom(val, 6);
									}
									else if (StringUtils.startsWith(val, "/"))
									{
										relative = false;
									}
									if (relative)
										val = Path2.combine(home, val);
									return val;
								}
							}
						}
					}
					finally
					{
						reader.close(true);
					}
				}
				catch (FileNotFoundException e)
				{
					// fall back to the default directory
				}
				// Reached when the file cannot be opened or contains no matching line.
				val = Path2.combine(home, defaultName);
			}
		}
		return val;
	}

	/**
	 * Retrieves computer name.
	 * @return Computer name.
	 */
	public static String getHostName2()
	{
		try
		{
			InetAddress ip = InetAddress.getLocalHost();
			return ip.getHostName();
		}
		catch (UnknownHostException e)
		{
			throw new com.aspose.slides.exceptions.Exception(e.getMessage(), e);
		}
	}

	/**
	 * Returns the last field of the command's output; on any exception an empty string is returned
	 * in place of a path.
	 */
	public static String execAndReadLast(String cmd)
	{
		try
		{
			// Waits for the command to exit before reading, then reads only the bytes
			// in.available() reports, in one read, and decodes them with the platform default
			// charset.
			Process p = Runtime.getRuntime().exec(cmd);
			p.waitFor();
			InputStream in = p.getInputStream();

			byte[] tmp = new byte[in.available()];
			in.read(tmp);
			in.close();

			String content = new String(tmp);

			// Fields are separated by runs of two or more whitespace characters, and split drops
			// trailing empty strings, so output that ends in a newline still ends with the value;
			// output that is only whitespace splits to an empty array.
			String[] split = content.split("\\s\\s+");
			if (split.length == 0)
				return "";

			// For example, the line "    Desktop    REG_SZ    D:\Data\Desktop" yields
			// D:\Data\Desktop; the tab split then keeps whatever follows the last tab inside that
			// field.
			String dir = split[split.length - 1];
			split = dir.split("\\t");
			if (split.length == 0)
				return "";

			return split[split.length - 1];
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
