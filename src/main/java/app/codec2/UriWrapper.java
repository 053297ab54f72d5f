/*
 * Turns loosely written locations into a ParsedUri held in the uri field, then reads that back as
 * text or as a decoded local path. The inputs it handles are UNC share paths, Windows drive paths,
 * and scheme-prefixed strings with uneven slashes. Both constructors go through parse, which
 * rewrites the input before ParsedUri sees it, and every accessor reads the field that parse sets.
 * getDecodedPath percent-decodes the raw path once and caches the result on the ParsedUri, using a
 * UTF-8 decoder obtained from CoderCaches.
 */
package app.codec2;

import app.helpers.Calculations;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;

public final class UriWrapper {
    public ParsedUri uri;
    public static String normalize(String str) throws URISyntaxException {
        // Parses the string and returns ParsedUri's rendering of it, all in one call.
        return new UriWrapper(str).uri.toUriString();
    }
    public final void parse(String input) throws URISyntaxException {
        // Backslashes are changed to forward slashes first, so "C:\dir\f" becomes "C:/dir/f"
        // before any of the checks below run.
        final String uriStr = input.replace('\\', '/');
        // A UNC path starts with two slashes and has no colon anywhere. For example,
        // "\\srv\share\a" becomes "//srv/share/a", which yields authority "srv", path "/share/a"
        // and scheme file.
        boolean isUncPath = uriStr.length() > 1 && isSlashAt(uriStr, 0) && isSlashAt(uriStr, 1) && !uriStr.contains(":");
        if (isUncPath) {
            int server = 0;
            while (server < uriStr.length() && isSlashAt(uriStr, server)) ++server;
            int path = server;
            while (path < uriStr.length() && !isSlashAt(uriStr, path)) ++path;
            String authority = uriStr.substring(server, path);
            String pathStr = uriStr.substring(path);
            uri = new ParsedUri("file", authority, pathStr);
            return;
        }
        // A drive path is a letter, then ':' or '|', then a slash. For example, "C:/x" is built
        // with scheme file, an empty authority, and a path made from "/" and the input.
        boolean isAbsoluteWindows = uriStr.length() > 2 && Character.isLetter(uriStr.charAt(0)) &&
                (uriStr.charAt(1) == ':' || uriStr.charAt(1) == '|') && isSlashAt(uriStr, 2);
        if (isAbsoluteWindows) {
            uri = new ParsedUri("file", "", Calculations.concatPair("/", uriStr));
            return;
        }
        final int uriLen = uriStr.length();
        final StringBuilder uriBld = new StringBuilder(uriLen + 2);
        int lpos = 0;
        while (lpos < uriLen && Character.isWhitespace(uriStr.charAt(lpos))) ++lpos; // skip initial whitespace
        // Copies characters up to the first colon into uriBld. The colon itself is consumed, which
        // leaves lpos just past it.
        while (lpos < uriLen) {
            final char c = uriStr.charAt(lpos++);
            if (c == ':') {
                break;
            }
            uriBld.append(c);
        }
        final String uri_str;
        if (lpos == uriLen) {
            // no scheme separator before the end: keep the text without leading whitespace
            uri_str = uriBld.toString();
        } else {
            final String scheme = uriBld.toString();
            // Counts the slashes that follow the colon, so that the cases below can decide how
            // many slashes to put back.
            int nsl = 0; //Keep track of how many slashes we removed.
            while (lpos < uriLen && isSlashAt(uriStr, lpos)) {
                ++lpos;
                ++nsl;
            }
            // For the "notes" scheme the whole backslash-replaced input is used, including any
            // leading whitespace and all of its slashes.
            if ("notes".equals(scheme)) {
                uri_str = uriStr; // kept as is
            } else {
                //Always add back two slashes for normal URLS
                //but we need to add slashes depending on how many we removed for file URLS.
                boolean add2slashes = false;
                if ("file".equals(scheme)) {
                    if (isDriveLetterAt(uriStr, lpos) || nsl == 3) {
                        uriBld.append(":///");
                    } else {
                        add2slashes = true;
                    }
                } else if ("http".equals(scheme) || "https".equals(scheme) || "ftp".equals(scheme)) {
                    add2slashes = true;
                } else if (nsl == 0) {
                    uriBld.append(':');
                } else if (nsl == 1) {
                    uriBld.append(":/"); //one slash.
                } else {
                    add2slashes = true;
                }
                if (add2slashes) {
                    uriBld.append("://");
                }
                uriBld.append(uriStr, lpos, uriLen); // append rest
                uri_str = uriBld.toString();
            }
        }
        // Spaces are encoded as %20 before ParsedUri reads the string. toString turns them back
        // into spaces.
        final String uriWithoutSpaces = uri_str.replace(" ", "%20");
        this.uri = new ParsedUri(uriWithoutSpaces);
        if (uri.host == null && uri.authority != null) {
            uri.normalizeFields();
            uri.new PathBuilder(uri.uriString).normalizePath(true);
        }
    }
    /**
     * Calls charAt with no bounds check, so callers must make sure i is within the string.
     */
    public static boolean isSlashAt(String uriStr, int i) {
        return uriStr.charAt(i) == '\\' || uriStr.charAt(i) == '/';
    }
    public static boolean isDriveLetterAt(String uriStr, int i) {
        // With fewer than three characters left, c1 becomes 0, which is not a letter. The && then
        // stops before the charAt(i + 1) and charAt(i + 2) reads.
        final boolean longEnough = uriStr.length() - i > 2;
        final char c1 = longEnough ? uriStr.charAt(i) : 0;
        return Character.isLetter(c1) &&
            (uriStr.charAt(i + 1) == ':' || uriStr.charAt(i + 1) == '|') &&
            isSlashAt(uriStr, i + 2);
    }
    public final URL toUrl() throws MalformedURLException {
        // A relative URI is rejected with IllegalArgumentException before any URL is built.
        if (!isAbsolute()) {
            throw new IllegalArgumentException("URI is not absolute");
        }
        return new URL(toAsciiString());
    }
    public final String getLocalPath() throws UnsupportedEncodingException {
        return getDecodedPath();
    }

    public final String getAbsoluteUri() {
        return toAsciiString();
    }

    public final String toAsciiString() {
        return uri.toUriString();
    }
    public final boolean isAbsolute() {
        return uri.scheme != null;
    }
    public final String getDecodedPath() throws UnsupportedEncodingException {
        if (uri.decodedPath == null && uri.rawPath != null) {
            String rpath = uri.rawPath;
            final int uriLen = rpath.length();
            // A path with no '%' needs no decoding, so the raw path itself becomes the cached
            // decoded path.
            if (uriLen == 0 || rpath.indexOf('%') < 0) {
                // trivial case, there are no escapes so rpath==path
            } else {
                final StringBuffer buf = new StringBuffer(uriLen);
                // Buffers sized to the raw length are large enough, because each three-character
                // escape gives one byte, and UTF-8 never yields more chars than bytes.
                final ByteBuffer bb = ByteBuffer.allocate(uriLen);
                final CharBuffer cb = CharBuffer.allocate(uriLen);
                // The decoder comes from a shared cache and may still hold state from earlier use,
                // so it is reset before use.
                final CharsetDecoder dec = (CharsetDecoder) CoderCaches.decoderCache.acquire("UTF-8");
                dec.reset();
                final CharsetDecoder utf8decoder = dec
                    .onMalformedInput(CodingErrorAction.REPLACE)
                    .onUnmappableCharacter(CodingErrorAction.REPLACE);
                
                char c = rpath.charAt(0);
                int off = 0; // will always point to the position of the next unescaped character
                
                boolean inEscape = false;
                while (off < uriLen) {
                    assert c == rpath.charAt(off);
                    // Tracks whether the scan is inside square brackets. A '%' inside brackets is
                    // copied as text instead of being decoded.
                    if (c == '[') inEscape = true;
                    else if (c == ']' && inEscape) inEscape = false;
                    if (c == '%' && !inEscape) { // escapes inside brackets are kept as is
                        ((Buffer) bb).clear();
                        // collect consecutive escaped bytes before decoding them as UTF-8
                        do {
                            assert uriLen - off >= 2;
                            // Two hex digits, each masked to four bits, make up one byte.
                            final int hx =
                                (ParsedUri.hexValue(rpath.charAt(off + 1)) & 0xf) << 4 |
                                (ParsedUri.hexValue(rpath.charAt(off + 2)) & 0xf) << 0;
                            bb.put((byte) hx);
                            off += 3;
                        } while (off < uriLen && (c = rpath.charAt(off)) == '%');
                        ((Buffer) bb).flip();
                        ((Buffer) cb).clear();
                        utf8decoder.reset();
                        // Because of the REPLACE settings, malformed or unmappable bytes come out
                        // as the replacement character instead of throwing an exception.
                        CoderResult cr = utf8decoder.decode(bb, cb, /*endOfInput*/true);
                        assert cr.isUnderflow();
                        cr = utf8decoder.flush(cb);
                        assert cr.isUnderflow();
                        buf.append(((Buffer) cb).flip().toString());
                    } else {
                        buf.append(c);
                        off += 1;
                        if (off < uriLen) c = rpath.charAt(off);
                    }
                }
                rpath = buf.toString();
            }
            uri.decodedPath = rpath;
        }

        // The cached value is already decoded and is used as is, so '+' stays a plus sign.
        String decodedPath = uri.decodedPath;
        // A leading slash in front of a drive letter is dropped, so "/C:/dir" is returned as
        // "C:/dir".
        if (decodedPath.startsWith("/") && isDriveLetterAt(decodedPath, 1)) {
            return decodedPath.substring(1);
        } else {
            final String host = uri.host;
            // On Windows, a file URI with a host is returned as a UNC-style path built from "//",
            // the host and the decoded path.
            if (TextUtils2.isNotEmpty(host) && "file".equals(uri.scheme) && TextUtils2.isWindows()) {
                return Calculations.concatTripleMixedBuilder("//", host, decodedPath);
            }
            return decodedPath;
        }
    }
    @Override
    public String toString() {
        // normalizeFields is called on the shared ParsedUri before uriString is read. Only %20 is
        // turned back into a space; other escapes stay as they are.
        uri.normalizeFields();
        final String uri_str = uri.uriString;
        return uri_str != null ? uri_str.replaceAll("%20", " ") : uri_str;
    }
    public UriWrapper(String str, byte trimFlag) throws URISyntaxException {
        // Removes surrounding whitespace before parsing.
        parse(str.trim());
    }
    public UriWrapper(String str) throws URISyntaxException {
        parse(str);
    }
}
