/*
 * Fetches resource bytes by resolving a relative reference against a referer. Without a MOBI
 * reader, bytes come from embeddedCache by key, then resourceCache by URI, then a data URI or a
 * stream load. With a reader, numeric references are read from its glyph data and "kindle:"
 * references give no bytes. fetchResource returns only bytes that ListUtil accepts as a supported
 * image; otherwise it returns a placeholder image or null. Failed loads are reported through
 * errorHandler.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.ByteStream2;
import app.codec2.FontLoader;
import app.codec2.ImageProbe;
import app.codec2.NumberFormats;
import app.codec2.StreamUtil;
import app.codec2.StringUtils2;
import app.codec2.UriUtil;
import java.util.HashMap;

// Loads and caches resources referenced by a document, either from disk/URI or from a MOBI reader.
public final class ResourceFetcher {
    /**
     * Keyed by the resolved URI. Null results are stored too, so a failed load is returned as null
     * later instead of being retried.
     */
    public HashMap<String, byte[]> resourceCache = new HashMap<String, byte[]>();
    /**
     * Keyed by the relative reference and checked before resourceCache.
     */
    public HashMap<String, byte[]> embeddedCache = new HashMap<String, byte[]>();
    public MobiDocumentLoader mobiReader;
    public Visitor3 errorHandler;
    /**
     * The limit passed to FontLoader.fetchStream.
     */
    public int maxSize = 100000;

    public final byte[] fetchRequired(String referer, String relative) throws Exception {
        return fetchResource(referer, relative, true);
    }

    public final byte[] fetchResource(String referer, String relative, boolean required)
            throws Exception {
        ByteSpan span = resolve(referer, relative, 0);
        // offset holds the source: 1 is a "kindle:" reference with no bytes, so null comes back
        // even when required.
        if (span.offset == 1) { return null; }
        if (ListUtil.isSupportedImage(span.bytes)) { return span.bytes; }
        // For loaded bytes, an embeddedCache entry is removed and the reference resolved again, so
        // the second try goes through resourceCache or a fresh load.
        if (span.offset == 0) {
            byte[] bytes;
            if (embeddedCache.containsKey(relative)) {
                ByteUtil.removeKey(embeddedCache, relative);
                bytes = resolve(referer, relative, 0).bytes;
            } else {
                bytes = null;
            }
            if (ListUtil.isSupportedImage(bytes)) { return bytes; }
        }
        // When no image is found, required callers get the no-image placeholder and others get
        // null.
        return required ? ImageProbe.getNoImageBytes() : null;
    }

    public final ByteSpan resolve(String referer, String relative, int mode)
            throws Exception {
        String uri = UriUtil.resolve(referer, relative);
        int source = 1;
        byte[] bytes = null;
        if (mobiReader == null) {
            bytes = lookupOrLoad(relative, uri, mode);
            source = 0;
        } else {
            MobiDocumentLoader reader = mobiReader;
            int kind;
            byte[] raw;
            if (relative.startsWith("kindle:")) {
                kind = 1;
                raw = null;
            } else {
                int number = NumberFormats.tryParseInt(relative);
                // A reference that is neither "kindle:" nor numeric throws.
                if (number == Integer.MIN_VALUE) {
                    throw new IllegalStateException(StringUtils2.format(
                            "Unknown resource in MOBI '{0}'.", relative));
                }
                raw = reader.context.readGlyphData(number);
                kind = 2;
            }

            if (kind != 0) {
                if (kind == 2) {
                    bytes = raw;
                    source = 2;
                }
            } else {
                bytes = lookupOrLoad(relative, uri, mode);
                source = 0;
            }
        }
        // Only mode 0 unwraps compound data.
        byte[] result = mode == 0 ? FormatUtil.unwrapCompound(bytes) : bytes;
        return new ByteSpan(result, source);
    }

    public final byte[] lookupOrLoad(String key, String uri, int mode) throws Exception {
        if (embeddedCache.containsKey(key)) { return embeddedCache.get(key); }
        if (resourceCache.containsKey(uri)) { return resourceCache.get(uri); }
        byte[] bytes = null;
        switch (mode) {
            case 0: {
                bytes = CssUtil.decodeDataUri(uri);
                // A data URI is decoded first; a "cid:" reference that is not one stays null
                // instead of being loaded.
                if (bytes == null && !uri.startsWith("cid:")) {
                    bytes = loadBytes(uri);
                }
                break;
            }
            // Modes 1 and 2 always load; any other mode leaves null, which is still cached.
            case 1:
            case 2: bytes = loadBytes(uri); break;
            default: break;
        }
        resourceCache.put(uri, bytes);
        return bytes;
    }

    public final byte[] loadBytes(String uri) throws Exception {
        byte[] result = null;
        try {
            ByteStream2 stream;
            try {
                stream = FontLoader.fetchStream(uri, maxSize);
                try {
                    // Bytes are read only when the stream reports a position above 0.
                    if (stream.getPosition() > 0L) {
                        result = StreamUtil.readAll(stream);
                    } else {
                        result = null;
                    }
                } catch (Throwable e) {
                    stream.flush();
                    throw e;
                }
            } catch (Exception e) {
                result = null;
                return null;
            }
            try {
                stream.flush();
            } catch (Exception e) {
                // a stream that fails to close yields no data
                return null;
            }
            return result;
        } finally {
            // Any null result is reported, including an empty stream or a failed close.
            if (result == null && errorHandler != null) {
                errorHandler.visit(new TabStopInfo(1, 16, StringUtils2.format(
                        "The resource '{0}' couldn't be loaded.", uri)));
            }
        }
    }

    public ResourceFetcher() {}

    public ResourceFetcher(MobiDocumentLoader mobiReader,
            Visitor3 errorHandler) {
        this.mobiReader = mobiReader;
        this.errorHandler = errorHandler;
    }
}
