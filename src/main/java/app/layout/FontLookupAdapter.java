package app.layout;

import app.codec2.FontFace;
import app.codec2.FontRegistry;

/**
 * The gate that finds a font by the requested name in the registry, with the registry's own
 * fallback.
 */
public final class FontLookupAdapter extends Gate {
    public FontLookupAdapter(Object lock) {
        super(lock);
    }

    @Override
    public final FontFace open(String name, int flags, FileRecord record, FontRegistry registry) {
        return registry.findFontWithFallback(name, flags);
    }

    /** The lookup SharedCacheHolder asks for: the font, or null while the gate is closed. */
    public final FontFace lookup(String name, int flags, FileRecord record, FontRegistry registry) {
        return tryOpen(name, flags, record, registry);
    }
}
