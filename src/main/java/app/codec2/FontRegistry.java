/*
 * Resolves font faces by name from a list of scanned fonts. The list is built once by loadFaces,
 * either by waiting on a background scan that startLoading began or by scanning in place. findFont
 * caches one FaceIndex per requested name, built by buildFamily, then picks a face for the
 * requested style flags, dropping style bits when no exact match exists. findFontWithFallback
 * retries with a cleaned-up name and then with a static alias table.
 */
package app.codec2;

import java.util.ArrayList;
import java.util.HashMap;

/*
* 字体注册：按名称查找字体
*/
public final class FontRegistry {
    public FontRegistry(NamedEntries[] filenames) {
        this.filenames = new ArrayIterable<NamedEntries>(filenames);

        fallbacks = new NameStrategy[] { new FontNameResolver(), new FallbackFontResolver() };
    }

    /**
     * Matching on family names is tried first, and full names are tried only when no family name
     * matched. Each surviving entry's font file is parsed, and any parse exception propagates to
     * the caller.
     */
    public final FaceIndex buildFamily(String faceName) throws Exception {
        ArrayList<FontInfo> entries = new ArrayList<FontInfo>();

        FontInfo[] array1 = loadFaces();
        for (int i1 = 0; i1 < array1.length; i1++) {
            FontInfo entry = array1[i1];
            if (entry.familyNames.containsKey(faceName)) {
                entries.add(entry);
            }
        }

        if (entries.size() == 0) {
            FontInfo[] array2 = loadFaces();
            for (int i1 = 0; i1 < array2.length; i1++) {
                FontInfo entry = array2[i1];
                if (entry.fullNames.containsKey(faceName)) {
                    entries.add(entry);
                }
            }
        }

        // One font per style (bold 1, italic 2, underscore 4, strikeout 8); of fonts with the same
        // style the later one replaces the earlier.
        DisposableList<FontInfo> entryList = new DisposableList<FontInfo>(0);
        for (FontInfo entry : entries) {
            entryList.put(entry.fontFlags, entry, false);
        }

        ArrayList<FontFace> faces = new ArrayList<FontFace>();
        for (Object item : entryList.values()) {
            FontInfo entry = (FontInfo) item;
            faces.add(new TrueTypeFont().parseFontFile(entry.source, entry.fullName));
        }

        return new FaceIndex(faceName, faces);
    }

    /**
     * The result is stored in faces, so only the first call scans or waits and later calls return
     * the same array.
     */
    public final FontInfo[] loadFaces() {
        if (faces == null) {
            FontScanner loader = this.loader;
            if (loader != null) {
                try {
                    // Blocks until the background scan finishes. On failure faces stays null and
                    // loader is not cleared, so a later call reaches this same task again.
                    loader.task.get();
                } catch (Exception exp) {
                    throw new RuntimeException(exp);
                }

                faces = this.loader.result;
                this.loader = null;
            } else {
                faces = FontScanner.scan(filenames);
            }
        }

        return faces;
    }

    /**
     * Walks faces in scan order and returns the first whose family resolves (style 0, with
     * fallback), or null if none does.
     */
    public final FontFace findFirstFont() {
        FontInfo[] array = loadFaces();
        for (int i = 0; i < array.length; i++) {
            FontInfo entry = array[i];
            FontFace font = findFontWithFallback(entry.family, 0);
            if (font != null) {
                return font;
            }
        }

        return null;
    }

    /**
     * Does nothing once faces is loaded or a scan is pending. The executor is shut down right
     * after the single task is queued, so it runs that task only.
     */
    public final void startLoading() {
        if (faces == null && loader == null) {
            FontScanner loader = new FontScanner(filenames);
            this.loader = loader;

            synchronized (loader) {
                if (!loader.executor.isShutdown()) {
                    loader.executor.execute(loader.task);
                    loader.executor.shutdown();
                }
            }
        }
    }

    /**
     * Empty names return null. A failed build returns null without caching, so the same name is
     * rebuilt on the next call.
     */
    public final FontFace findFont(String faceName, int flags) {
        if (!StringUtil.isNotEmpty(faceName)) {
            return null;
        }

        FaceIndex list = cache.get(faceName);
        if (list == null) {
            try {
                list = buildFamily(faceName);
                cache.insert(faceName, list, false);
            } catch (Exception exp) {
                return null;
            }
        }

        // Each retry clears one style bit from the original flags rather than accumulating. For
        // flags 3 (bold and italic) the keys tried are 3, 3, 3, 1, 2 and then 0.
        FontFace font = list.facesByName.get(flags);
        if (font == null) {
            font = list.facesByName.get(flags & ~4);
        }

        if (font == null) {
            font = list.facesByName.get(flags & ~8);
        }

        if (font == null) {
            font = list.facesByName.get(flags & ~2);
        }

        if (font == null) {
            font = list.facesByName.get(flags & ~1);
        }

        if (font == null) {
            font = list.facesByName.get(0);
        }

        // As a last resort, any face in the index is returned, whatever its style.
        if (font == null) {
            for (Object item : list.facesByName.map.values()) {
                font = (FontFace) item;
                break;
            }
        }

        return font;
    }

    /**
     * The raw name is tried first, then the name after whitespace trimming and removal of a
     * leading '@', then that cleaned name's alias, if it has one.
     */
    public final FontFace findFontWithFallback(String faceName, int flags) {
        if (!StringUtil.isNotEmpty(faceName)) {
            return null;
        }

        FontFace font = findFont(faceName, flags);
        if (font != null) {
            return font;
        }

        String cleaned = StringUtils2.stripLeadingChar(StringUtils2.trimWhitespace(faceName), '@');
        if (!StringUtil.isNotEmpty(cleaned)) {
            return null;
        }

        FontFace font2 = findFont(cleaned, flags);
        if (font2 != null) {
            return font2;
        }

        // The alias lookup uses the cleaned name, so " Times" can reach the "Times New Roman"
        // entry.
        if (aliasMap.indexOfKey(cleaned) >= 0) {
            font2 = findFont(aliasMap.get(cleaned), flags);
        }

        return font2;
    }

    /**
     * Null until loadFaces completes.
     */
    public FontInfo[] faces;
    /**
     * Non-null only while a background scan started by startLoading has not yet been consumed by
     * loadFaces.
     */
    public FontScanner loader;
    public Iterable<NamedEntries> filenames;
    public StringDictionary<FaceIndex> cache = new StringDictionary<FaceIndex>(false);
    public NameStrategy[] fallbacks;
    public HashMap<FontConfig, String> nameAliases = new HashMap<FontConfig, String>();

    /**
     * Maps alternative face names to substitute family names, consulted only after direct lookups
     * fail.
     */
    public static StringDictionary<String> aliasMap;
    static {
        aliasMap = new StringDictionary<String>(false);
        aliasMap.insert("Courier", "Courier New", true);
        aliasMap.insert("David Transparent", "David", true);
        aliasMap.insert("Fixed Miriam Transparent", "Miriam Fixed", true);
        aliasMap.insert("KaiTi_GB2312", "KaiTi", true);
        aliasMap.insert("Miriam Transparent", "Miriam", true);
        aliasMap.insert("Rod Transparent", "Rod", true);
        aliasMap.insert("Times", "Times New Roman", true);
        aliasMap.insert("FangSong_GB2312", "FangSong", true);
        aliasMap.insert("仿宋_GB2312", "FangSong", true);
    }
}
