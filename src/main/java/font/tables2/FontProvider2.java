/*
 * Base for font providers that gather font sources from family names and raw font data and build
 * one FontCache from them on first use. ensureLoaded expands each non-blank name through
 * FontProviderBase.listFiles, optionally recursing through ArrayUtil.listFiles with "*". It adds
 * one StringSource per resulting map key, then one ByteSource per byte array. onFamilyName and
 * onFontData let subclasses observe each item. Loading faces and sub-tables is left to subclasses.
 */
package font.tables2;

import app.chart2.ArrayUtil;
import app.collections2.ICollection;
import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import font.directories.SystemFontLocator;
import app.registry.ObjectConverter;
import app.office.util.CodecUtils;
import font.face.FontProviderBase;
import app.util2.Strings;
import app.text.Callback;
import app.text.StringUtils;
import app.text.SystemArray;

public abstract class FontProvider2 implements FontProvider {

    /**
     * When true, collectFamilyNames also recurses into each entry ArrayUtil.listFiles returns for
     * "*".
     */
    public boolean expandWildcards = true;

    /**
     * Volatile so the unlocked null check in ensureLoaded sees a fully built cache.
     */
    public volatile FontCache fonts = null;

    public ResizableArray<String> familyNames;

    public ResizableArray<byte[]> fontData;

    public final Object lock = new Object();

    /**
     * Null arguments leave empty lists, so the emit methods then add nothing.
     */
    public FontProvider2(String[] familyNames, byte[][] fontData) {
        ResizableArray<String> familyNames2 = this.familyNames = new ResizableArray<>();

        if (familyNames != null) {
            familyNames2.addRange(SystemArray.asGenericList(familyNames));
        }
        ResizableArray<byte[]> fontData2 = this.fontData = new ResizableArray<>();

        if (fontData != null) {
            fontData2.addRange(SystemArray.wrapList(SystemArray.createView(fontData, 1, true)));
        }
    }

    /**
     * Called for each name listFiles returns; does nothing here.
     */
    public void onFamilyName(String familyName) {

    }

    public final void emitFamilyEntries(ICollection<FontSource> entries) {
        ResizableArray<String> list = familyNames;
        if (list == null) {
            return;
        }
        // Collects names from the whole list; sources are emitted only after the walk ends.
        LookupMap<String, String> cache = new LookupMap<>();
        ResizableArray.ListEnumerator<String> items = familyNames.iterator();
        try {
            while (items.hasNext()) {
                String item = items.next();
                // Entries without text are skipped before any listing is tried.
                if (!Strings.hasText(item)) {
                    continue;
                }
                collectFamilyNames(item, expandWildcards, cache);

                // Only on platform kind 0 is the entry compared against the system font
                // directories.
                if (CodecUtils.getPlatformKind() == 0) {
                    SystemFontLocator manager = (SystemFontLocator) SystemFontLocator.getInstance();
                    String key = item;

                    boolean skip = false;
                    String[] directories = manager.getFontDirectories();
                    for (String directory : directories) {
                        if (StringUtils.equalsNullSafe(directory, key)) {
                            skip = true;
                            break;
                        }
                    }

                    if (skip) {
                        // the entry names a font directory: only the shared locator instance is fetched again
                        SystemFontLocator.getInstance();
                    }
                }
            }
        } finally {
            ObjectConverter.isIteratorOf(items, Callback.class);
        }

        // One StringSource is appended per key in cache.
        LookupMap.KeyCollection.Enumerator<String, String> keys = new LookupMap.KeyCollection.Enumerator<>(cache);
        try {
            while (keys.hasNext()) {
                String name = keys.next();

                StringSource stringSource = new StringSource(name);

                entries.appendItem(stringSource);
            }
        } finally {
            if (Callback.class.isInstance(keys)) {
                keys.dispose();
            }
        }
    }

    public final void collectFamilyNames(String input, boolean extractParts, LookupMap<String, String> result) {
        // Any RuntimeException is swallowed, so a failing entry keeps the names collected before
        // it and the rest of the list still loads.
        try {
            String[] splits = FontProviderBase.listFiles(input);
            for (String split : splits) {
                result.addItem(split, split);

                onFamilyName(split);
            }

            if (extractParts) {
                // Each part is expanded the same way, so nested entries are reached at any depth.
                String[] parts = ArrayUtil.listFiles(input, "*");
                for (String part : parts) {
                    collectFamilyNames(part, extractParts, result);
                }
            }
        } catch (RuntimeException e) {

        }
    }

    /**
     * Called for each byte array before it is wrapped; does nothing here.
     */
    public void onFontData(byte[] data) {

    }

    public final void emitDataEntries(ICollection<FontSource> entries) {
        if (fontData == null) {
            return;
        }
        ResizableArray.ListEnumerator<byte[]> items = fontData.iterator();
        try {
            while (items.hasNext()) {
                byte[] item = items.next();

                onFontData(item);

                ByteSource byteSource = new ByteSource(item);

                entries.appendItem(byteSource);
            }
        } finally {
            ObjectConverter.isIteratorOf(items, Callback.class);
        }
    }

    public abstract FontFace loadFace(int itemIndex);

    /**
     * The lock-free check skips locking once built; the second check inside the lock stops two
     * threads from both building it.
     */
    public final void ensureLoaded() {
        if (fonts != null) {
            return;
        }
        synchronized (lock) {
            if (fonts != null) {
                return;
            }
            ResizableArray<FontSource> entries = new ResizableArray<>();

            // Name sources come first, then byte sources, and FontCache receives them in that
            // order.
            emitFamilyEntries(entries);
            emitDataEntries(entries);

            FontSource[] targetEntries = entries.toArray(new FontSource[0]);

            fonts = new FontCache(targetEntries);
        }
    }

    public abstract RenderOptions[] getSubTables();

    public abstract FontFace loadFaceByName(String fontName, int styleFlags);
}
