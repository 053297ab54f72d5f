package app.codec2;

import java.net.URI;
import java.net.URISyntaxException;

/** The parts of a URI, parsed by java.net.URI: scheme, authority, host, raw path and the whole text. */
public final class ParsedUri {
    public URI uri;
    public String scheme;
    public String authority;
    public String host;
    public String rawPath;
    /** The decoded path, filled in by its first reader. */
    public String decodedPath;
    public String uriString;

    public ParsedUri(String text) throws URISyntaxException {
        set(new URI(text));
    }

    /** A hierarchical URI out of its parts; characters a URI can't hold are escaped. */
    public ParsedUri(String scheme, String authority, String path) throws URISyntaxException {
        set(new URI(scheme, authority, path, null, null));
    }

    private void set(URI value) {
        this.uri = value;
        this.scheme = value.getScheme();
        this.authority = value.getRawAuthority();
        this.host = value.getHost();
        this.rawPath = value.getRawPath();
        this.decodedPath = null;
        this.uriString = null;
    }

    /** Fills uriString from the parts. */
    public void normalizeFields() {
        if (uriString == null) {
            uriString = uri.toString();
        }
    }

    /** The URI text with non-ASCII characters escaped. */
    public String toUriString() {
        return uri.toASCIIString();
    }

    /** The value of a hexadecimal digit, -1 for another character. */
    public static int hexValue(char c) {
        return Character.digit(c, 16);
    }

    /** Normalises the path of the URI it belongs to: "." segments go, "seg/.." pairs fold. */
    public final class PathBuilder {
        public final String text;

        public PathBuilder(String text) {
            this.text = text;
        }

        public void normalizePath(boolean keepRegistryAuthority) {
            set(uri.normalize());
            normalizeFields();
        }
    }
}
