package app.text;

import com.aspose.slides.exceptions.ArgumentNullException;
import com.aspose.slides.exceptions.UriFormatException;

/**
 * An absolute URI. A DOS path ("C:\dir\file"), a UNC path ("\\server\share") or a rooted path
 * ("/dir/file") stands for a file URI; any other string must start with a scheme.
 */
public class ProgIdInfo {

	public static final String SCHEME_FILE = "file";
	public static final String SCHEME_FTP = "ftp";
	public static final String SCHEME_GOPHER = "gopher";
	public static final String SCHEME_HTTP = "http";
	public static final String SCHEME_HTTPS = "https";
	public static final String SCHEME_MAILTO = "mailto";
	public static final String SCHEME_NET_PIPE = "net.pipe";
	public static final String SCHEME_NET_TCP = "net.tcp";
	public static final String SCHEME_NEWS = "news";
	public static final String SCHEME_NNTP = "nntp";

	public String scheme;
	public String text;
	public String localPath;
	public String host;

	/**
	 * Parses uriString as an absolute URI (kind 1, the only kind this class holds) into result[0].
	 * Returns false, with result[0] null, when it is not one.
	 */
	public static boolean tryParse(String uriString, int kind, ProgIdInfo[] result) {
		try {
			result[0] = new ProgIdInfo(uriString, false);
			return true;
		} catch (UriFormatException | ArgumentNullException e) {
			result[0] = null;
			return false;
		}
	}

	public ProgIdInfo(String uriString, boolean dontEscape) {
		if (uriString == null) {
			throw new ArgumentNullException("uriString");
		}
		String s = uriString.trim();
		if (s.length() >= 3 && Character.isLetter(s.charAt(0)) && s.charAt(1) == ':'
				&& (s.charAt(2) == '\\' || s.charAt(2) == '/')) {
			// DOS path
			scheme = SCHEME_FILE;
			localPath = s.replace('/', '\\');
			text = "file:///" + s.replace('\\', '/');
		} else if (s.startsWith("\\\\")) {
			// UNC path
			scheme = SCHEME_FILE;
			localPath = s;
			text = "file:" + s.replace('\\', '/');
		} else if (s.startsWith("/") && !s.startsWith("//")) {
			scheme = SCHEME_FILE;
			localPath = s;
			text = "file://" + s;
		} else {
			int colon = s.indexOf(':');
			if (colon < 2 || !s.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.\\-]*")) {
				throw new UriFormatException("Invalid URI: The format of the URI could not be determined.");
			}
			scheme = s.substring(0, colon).toLowerCase(java.util.Locale.ROOT);
			text = scheme + s.substring(colon);
			if (SCHEME_FILE.equals(scheme)) {
				localPath = fileLocalPath(unescape(s.substring(colon + 1)));
			}
		}
		host = hostOf(text);
	}

	/** The host of the URI text's authority ("//user@host:port"); empty without an authority. */
	private static String hostOf(String uri) {
		String rest = uri.substring(uri.indexOf(':') + 1);
		if (!rest.startsWith("//")) {
			return "";
		}
		String authority = rest.substring(2, authorityEnd(rest));
		authority = authority.substring(authority.lastIndexOf('@') + 1);
		int port = authority.lastIndexOf(':');
		if (port >= 0 && authority.indexOf(']') < port) {
			authority = authority.substring(0, port);
		}
		return authority;
	}

	/** The index in rest ("//authority...") where the authority ends: the first '/', '?' or '#' after it. */
	private static int authorityEnd(String rest) {
		int end = 2;
		while (end < rest.length() && "/?#".indexOf(rest.charAt(end)) < 0) {
			end++;
		}
		return end;
	}

	/** The path of the URI text: after the scheme and authority, up to the query or fragment. */
	public String getPath() {
		String rest = text.substring(text.indexOf(':') + 1);
		if (rest.startsWith("//")) {
			rest = rest.substring(authorityEnd(rest));
		}
		int end = 0;
		while (end < rest.length() && "?#".indexOf(rest.charAt(end)) < 0) {
			end++;
		}
		return rest.substring(0, end);
	}

	public String getUri() {
		return text;
	}

	public static ProgIdInfo fromUri(java.net.URI uri) {
		return new ProgIdInfo(uri.toString(), false);
	}

	/** The URI as java.net.URI; when the text holds characters a URI may not, they are quoted. */
	public static java.net.URI toUri(ProgIdInfo uri) throws java.net.URISyntaxException {
		try {
			return new java.net.URI(uri.text);
		} catch (java.net.URISyntaxException e) {
			// quoted below
		}
		String rest = uri.text.substring(uri.text.indexOf(':') + 1);
		int hash = rest.indexOf('#');
		return new java.net.URI(uri.scheme, hash < 0 ? rest : rest.substring(0, hash), hash < 0 ? null : rest.substring(hash + 1));
	}

	/** The local path of the part of a file URI after "file:". */
	private static String fileLocalPath(String rest) {
		if (rest.startsWith("///")) {
			rest = rest.substring(2);
		} else if (rest.startsWith("//")) {
			// file://server/share names a UNC path, file://C:/dir a DOS path
			String host = rest.substring(2);
			if (host.length() >= 2 && Character.isLetter(host.charAt(0)) && host.charAt(1) == ':') {
				return host.replace('/', '\\');
			}
			return "\\\\" + host.replace('/', '\\');
		}
		if (rest.length() >= 3 && rest.charAt(0) == '/' && Character.isLetter(rest.charAt(1)) && rest.charAt(2) == ':') {
			return rest.substring(1).replace('/', '\\');
		}
		return rest;
	}

	/** Decodes %XX escapes (as UTF-8); a malformed escape is kept as it stands. */
	private static String unescape(String s) {
		if (s.indexOf('%') < 0) {
			return s;
		}
		java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < s.length()) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0
					&& Character.digit(s.charAt(i + 2), 16) >= 0) {
				bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 3;
				continue;
			}
			if (bytes.size() > 0) {
				sb.append(new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
				bytes.reset();
			}
			sb.append(c);
			i++;
		}
		if (bytes.size() > 0) {
			sb.append(new String(bytes.toByteArray(), java.nio.charset.StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	public boolean isFile() {
		return SCHEME_FILE.equals(scheme);
	}

	/** The path of a file URI in its local form; for other URIs the URI text. */
	public String getLocalPath() {
		return localPath != null ? localPath : text;
	}

	public String toUriString() {
		return text;
	}
}
