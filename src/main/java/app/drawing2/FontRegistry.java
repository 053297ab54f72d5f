/*
 * Keeps font collections loaded from font files or memory buffers and looks up font families by
 * name in them. resolveFont first loads the source of the requested font. It then searches the
 * collection keyed by the font's key, then every file collection in turn, and finally the
 * in-memory collection. fontsByName and defaultFont are static and are reassigned by each
 * constructor call, so every registry sees the collections of the most recently constructed one.
 * dispose releases them and acts only once per instance.
 */
package app.drawing2;

import com.aspose.slides.exceptions.FileNotFoundException;

import app.text.Callback;
import app.text.Guid;
import app.text.StringUtils;
import app.registry.ObjectConverter;
import app.drawing3.FontFamily;
import app.draw.text.FontMetrics;
import app.collections2.LookupMap;
import app.util2.Strings;
import data.handle.ObjectHandle;
import font.directories.FontDirectoryCloser;
import font.tables2.ByteSource;
import font.tables2.FontSource;
import font.tables2.StringSource;

public class FontRegistry implements Callback {
    /**
     * Collections loaded from font files, keyed by the file path they were loaded from.
     */
    public static LookupMap<String, FontDirectoryCloser> fontsByName;
    /**
     * Single collection that receives every font loaded from a byte buffer.
     */
    public static FontDirectoryCloser defaultFont;
    public final LookupMap<FontSource, Integer> fontKeys;
    public boolean disposed = false;

    @Override
    public final void dispose() {
        // disposed ensures this instance releases the shared collections at most once.
        if (!disposed) {
            if (fontsByName != null) {
                LookupMap.ValueCollection.MapIterator<String, FontDirectoryCloser> iterator = new LookupMap.ValueCollection.MapIterator<String, FontDirectoryCloser>(fontsByName);
                try {
                    while (iterator.hasNext()) {
                        iterator.next().dispose();
                    }
                } finally {
                    if (Callback.class.isInstance(iterator)) {
                        iterator.dispose();
                    }
                }
                // defaultFont is released only inside this branch, that is, when fontsByName is
                // non-null.
                defaultFont.dispose();
            }

            disposed = true;
        }
    }

    public final FontFamily resolveFont(FontMetrics fontMetrics) {
        // Load the font's file or memory data into a collection first.
        FontSource fontSource = fontMetrics.font.source;
        if (!fontKeys.containsKey(fontSource)) {
            StringSource ss = ObjectConverter.castOrNull(fontSource, StringSource.class);
            if (ss != null) {
                // Each path is loaded at most once. For a missing file, no entry is added and the
                // half-built collection is disposed, so the lookups below simply find nothing for
                // it.
                if (!fontsByName.containsKey(ss.text)) {
                    FontDirectoryCloser folder = new FontDirectoryCloser();
                    try {
                        folder.store.loadFromFile(ss.text);
                        fontsByName.put(ss.text, folder);
                    } catch (FileNotFoundException ignored) {
                        folder.dispose();
                    }
                }
            } else {
                ByteSource bs = ObjectConverter.castOrNull(fontSource, ByteSource.class);
                if (bs != null) {
                    // Byte sources are all loaded into defaultFont, from a handle to the buffer,
                    // with the buffer length as the size.
                    defaultFont.store.loadFromPointer(new Guid(ObjectHandle.of(bs.data)), bs.data.length);
                }
            }
        }

        String fontName = fontMetrics.font.fullName;
        String styleKey = fontMetrics.font.fontKey();
        // When the font's key names a loaded collection, the search stops there: if no family in
        // it matches, null is returned without trying the other collections.
        if (!StringUtils.isNullOrEmpty(styleKey) && fontsByName.containsKey(styleKey)) {
            FontDirectoryCloser folder = fontsByName.get(styleKey);
            for (FontFamily font : folder.getEntries()) {
                if (Strings.matches(font.name, fontName)) {
                    return font;
                }
            }
            return null;
        }

        // Otherwise every file collection is searched in map order, and the first family whose
        // name matches fullName wins.
        LookupMap.ValueCollection.MapIterator<String, FontDirectoryCloser> iterator = new LookupMap.ValueCollection.MapIterator<String, FontDirectoryCloser>(fontsByName);
        try {
            while (iterator.hasNext()) {
                for (FontFamily font2 : iterator.next().getEntries()) {
                    if (Strings.matches(font2.name, fontName)) {
                        return font2;
                    }
                }
            }
        } finally {
            if (Callback.class.isInstance(iterator)) {
                iterator.dispose();
            }
        }

        for (FontFamily font3 : defaultFont.getEntries()) {
            if (Strings.matches(font3.name, fontName)) {
                return font3;
            }
        }

        return null;
    }

    public FontRegistry() {
        fontsByName = new LookupMap<String, FontDirectoryCloser>();
        defaultFont = new FontDirectoryCloser();
        fontKeys = new LookupMap<FontSource, Integer>();
    }
}
