/*
 * Looks up a Uri2 holding a scheme name and its default port, from a table built lazily on the
 * first parse call. The table is filled locally with eleven schemes, then published under
 * schemesLock only if no other thread has set it yet. Lookups use the whole input, lower-cased
 * with the invariant culture.
 */
package app.text;

import app.collections.ObjectHashtable;
import app.util.refs.ArrayUtil;
import globalization.CultureInfo;
import graphics.core.regex.RegexUtil;

import java.util.regex.Pattern;

public class Uri2 {
	public String scheme;
	public int port;

	public static RegexUtil uriPattern;

	static {
		// The pattern's groups split a URI into scheme, authority, path, query and fragment.
		uriPattern = new RegexUtil("^(([^:/?#]+):)?(//([^/?#]*))?([^?#]*)(\\?([^#]*))?(#(.*))?", 0);
		Pattern.compile(ArrayUtil.toPattern("^(([^@]+)@)?(.*?)(:([0-9]+))?$"), 32);
	}

	/**
	 * Sets scheme and port on the given object, but the table gets a separate new PartName with
	 * the same two values.
	 */
	public static void registerScheme(ObjectHashtable table, Uri2 uri, String scheme, int port) {
		uri.scheme = scheme;
		uri.port = port;
		
		Uri2 parser = new PartName();
		parser.scheme = scheme;
		parser.port = port;
		
		table.setItem(scheme, parser);
	}
	
	public static ObjectHashtable schemes;
	public static final Object schemesLock = new Object();
	
	public static Uri2 parse(String value) {
		// A null input returns null before the table is built.
		if (value == null)
			return null;
		
		if (schemes == null) {
			ObjectHashtable table = new ObjectHashtable();
			
			registerScheme(table, new PartName(), ProgIdInfo.SCHEME_FILE, -1);
			
			registerScheme(table, new PartName(), ProgIdInfo.SCHEME_FTP, 21);
			
			registerScheme(table, new PartName(), ProgIdInfo.SCHEME_GOPHER, 70);
			
			registerScheme(table, new PartName(), ProgIdInfo.SCHEME_HTTP, 80);

			registerScheme(table, new PartName(), ProgIdInfo.SCHEME_HTTPS, 443);
			
			registerScheme(table, new PartName(), ProgIdInfo.SCHEME_MAILTO, 25);
			
			registerScheme(table, new PartName(), ProgIdInfo.SCHEME_NET_PIPE, -1);
			
			registerScheme(table, new PartName(), ProgIdInfo.SCHEME_NET_TCP, -1);
			
			registerScheme(table, new PartName(), ProgIdInfo.SCHEME_NEWS, -1);
			
			registerScheme(table, new PartName(), ProgIdInfo.SCHEME_NNTP, 119);
			
			registerScheme(table, new PartName(), "ldap", 389);
			
			synchronized(schemesLock) {
				// Keeps any table another thread published first; the local one is then dropped.
				if (schemes == null)
					schemes = table;
			}
		}
		
		// The whole lowered input is the key, so only text equal to a registered scheme name, such
		// as "HTTP", finds an entry.
		value = StringUtils.toLowerCulture(value, CultureInfo.INVARIANT);
		
		return (Uri2) Uri2.schemes.getItem(value);
	}
}
