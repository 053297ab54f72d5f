package app.codec2;

import java.util.regex.Pattern;

/** Tests on the text of links and file names. */
public final class UriUtil {
    private static final Pattern SCHEME = Pattern.compile("^[A-Za-z][A-Za-z0-9+.\\-]+://.*", Pattern.DOTALL);
    private static final Pattern URL = Pattern.compile("^(?i)(https?|ftp|file|mailto|news):.*", Pattern.DOTALL);
    private static final Pattern LOCAL_PATH = Pattern.compile("^([A-Za-z]:[\\\\/]|/).*", Pattern.DOTALL);

    private UriUtil() {
    }

    /** True for an absolute address with a scheme of two or more letters, such as http://host/a.doc; false for a file path (C:\a.doc is a path). */
    public static boolean isUri(String text) {
        return text != null && SCHEME.matcher(text).matches();
    }

    /** True for a web, mail, news or file address. */
    public static boolean isUrl(String text) {
        return text != null && URL.matcher(text).matches();
    }

    /** True for an absolute local path: a drive letter with a separator, or a path from the root. */
    public static boolean isLocalPath(String text) {
        return text != null && LOCAL_PATH.matcher(text).matches();
    }

    /** True for an address with a scheme or an absolute local path. */
    public static boolean isAbsolute(String text) {
        return isUri(text) || isLocalPath(text);
    }

    /** The relative address taken in the folder base (a URI or a path); an absolute address, or one with no base, as it is. */
    public static String resolve(String base, String relative) {
        if (base == null || base.length() == 0 || relative == null || isAbsolute(relative)) {
            return relative;
        }
        char last = base.charAt(base.length() - 1);
        if (last == '/' || last == '\\') {
            return base + relative;
        }
        return base + (isUri(base) || base.indexOf('\\') < 0 ? "/" : "\\") + relative;
    }

    public static String combine(String base, String relative) {
        return resolve(base, relative);
    }

    /** The folder part of the address: the text before its last separator, or "" when it has none. */
    public static String parentOf(String text) {
        int i = Math.max(text.lastIndexOf('/'), text.lastIndexOf('\\'));
        return i < 0 ? "" : text.substring(0, i);
    }

    /** The address followed by #subAddress when there is a sub-address (a bookmark). */
    public static String combineAddress(String address, String subAddress) {
        if (subAddress == null || subAddress.length() == 0) {
            return address;
        }
        return (address == null ? "" : address) + "#" + subAddress;
    }

    /** A local path as a file: URI; any other text as it is. */
    public static String toUriString(String text) {
        if (!isUri(text) && isLocalPath(text)) {
            return new java.io.File(text).toURI().toString();
        }
        return text;
    }

    /**
     * The address with the characters a URI can't hold as they are (spaces, controls, non-ASCII,
     * and " < > \\ ^ ` { | }) percent-encoded as UTF-8; the others, '%' and the delimiters included, stay.
     */
    public static String encode(String text) {
        StringBuilder sb = new StringBuilder(text.length());
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c > 0x20 && c < 0x7f && "\"<>\\^`{|}".indexOf(c) < 0) {
                sb.append((char) c);
            } else {
                sb.append('%').append(Character.toUpperCase(Character.forDigit(c >> 4, 16))).append(Character.toUpperCase(Character.forDigit(c & 15, 16)));
            }
        }
        return sb.toString();
    }

    /** The link without its #subAddress: "a.doc#mark" gives "a.doc"; null gives "". */
    public static String getAddress(String link) {
        if (link == null) {
            return "";
        }
        int hash = link.indexOf('#');
        return hash < 0 ? link : link.substring(0, hash);
    }

    /** The sub-address (the bookmark) after the first '#': "a.doc#mark" gives "mark", "" when there is none. */
    public static String getSubAddress(String link) {
        if (link == null) {
            return "";
        }
        int hash = link.indexOf('#');
        return hash < 0 ? "" : link.substring(hash + 1);
    }
}
