/*
 * Base font cache that wraps a name-to-family map in a FontSet and answers lookups by family name.
 * getTypeface and getTypefaces read the store's map directly. getFonts reads the face list under
 * lock, the same lock FontLoader takes when adding families. Disposal and finalization both go
 * through release, which subclasses override.
 */
package app.font2;

import com.aspose.slides.exceptions.ArgumentException;

import app.text.Callback;
import f.g.b.yf0.font.AbstractFont;
import f.g.b.yf0.font.FontFamily;
import fontcache.FontSet;

import java.util.Map;

public abstract class FontCacheBase implements Callback {
    public FontSet store;
    public final Object lock = new Object();

    public AbstractFont getTypeface(String familyName, int size) {
        FontFamily fontFamily = store.fontsByName.get(familyName);
        // Returns null for an unknown family; otherwise the family chooses the font for size.
        return fontFamily == null ? null : fontFamily.findFont(size, false);
    }

    public AbstractFont[] getTypefaces(String familyName) {
        // Reads store once into a local so the whole lookup uses one FontSet. Returns null, not an
        // empty array, for a null or unknown name.
        FontSet store = this.store;
        AbstractFont[] faces = null;
        if (familyName != null) {
            FontFamily fontFamily = store.fontsByName.get(familyName);
            if (fontFamily != null) {
                faces = fontFamily.fontsBySize.values().toArray(new AbstractFont[0]);
            }
        }
        return faces;
    }

    public app.drawing3.FontFamily[] getFonts() {
        synchronized (lock) {
            return store.getFaces();
        }
    }

    public FontCacheBase(Map<String, FontFamily> families) {
        // A null map is rejected before any FontSet is built.
        if (families == null)
            throw new ArgumentException("Parameter is not valid");

        store = new FontSet(this, families);
    }

    public void release(boolean disposing) {
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        release(false);
    }

    @Override
    public void dispose() {
        release(true);
    }
}
