/*
 * Font cache over FontRegistry.fonts whose release does nothing.
 */
package app.font2;

import fontcache.FontRegistry;

public final class EmptyFontCache extends FontCacheBase {

    public EmptyFontCache() {
        super(FontRegistry.fonts);
    }

    @Override
    public void release(boolean disposing) {
    }
}
