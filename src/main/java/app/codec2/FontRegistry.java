package app.codec2;

import java.util.ArrayList;
import java.util.HashMap;

/*
* 字体注册：按名称查找字体
*/
public final class FontRegistry {
    /**
     * Nothing is scanned here. The face list loads lazily on first lookup or through startLoading.
     */
    public FontRegistry(NamedEntries[] filenames) {
        this.filenames = new ArrayIterable<NamedEntries>(filenames);

        fallbacks = new FontResolver[] { new FontNameResolver(), new FallbackFontResolver() };
    }

    /**
     * Primary names are searched first. Alternate names are used only when no primary name
     * matches.
     */
    public final FaceIndex buildFamily(String faceName) throws Exception {
        ArrayList<FontEntry> entries = new ArrayList<FontEntry>();

        FontEntry[] array1 = loadFaces();
        for (int i1 = 0; i1 < array1.length; i1++) {
            FontEntry entry = array1[i1];
            if (entry.names.contains(faceName)) {
                entries.add(entry);
            }
        }

        if (entries.size() == 0) {
            FontEntry[] array2 = loadFaces();
            for (int i1 = 0; i1 < array2.length; i1++) {
                FontEntry entry = array2[i1];
                if (entry.alternateNames.contains(faceName)) {
                    entries.add(entry);
                }
            }
        }

        DisposableList<FontEntry> entryList = new DisposableList<FontEntry>(0);
        for (FontEntry entry : entries) {
            FontEntry current = entryList.get(entry.weight);
            if (current == null) {
                entryList.put(entry.weight, entry, false);
            } else {
                FontEntry chosen = entry;
                // A higher score wins. On a tie, bold beats non-bold, then non-italic beats
                // italic, and otherwise the later entry replaces the current one. For example,
                // with equal scores, a bold current entry stays when a regular entry arrives.
                if (entry.score <= current.score && (current.score > entry.score || (!entry.bold || current.bold) && (current.bold && !entry.bold || (entry.italic || !current.italic) && !current.italic && entry.italic))) {
                    chosen = current;
                }

                entryList.put(entry.weight, chosen, false);
            }
        }

        ArrayList<FontFace> faces = new ArrayList<FontFace>();
        // Builds one face per distinct weight. A parse failure propagates, and findFont turns it
        // into null.
        for (Object item : entryList.values()) {
            FontEntry entry = (FontEntry) item;
            faces.add(new TrueTypeFont().parseFontFile(entry.source, entry.fileName));
        }

        return new FaceIndex(faceName, faces);
    }

    /**
     * Waits for a started background load and rethrows its failure unchecked. Otherwise it scans
     * synchronously. The result is kept in faces.
     */
    public final FontEntry[] loadFaces() {
        if (faces == null) {
            FontLoader loader = this.loader;
            if (loader != null) {
                try {
                    loader.task.get();
                } catch (Exception exp) {
                    throw new RuntimeException(exp);
                }

                faces = this.loader.result;
                this.loader = null;
            } else {
                faces = FontLoader.scan(filenames);
            }
        }

        return faces;
    }

    public final FontFace findFirstFont() {
        FontEntry[] array = loadFaces();
        for (int i = 0; i < array.length; i++) {
            FontEntry entry = array[i];
            FontFace font = findFontWithFallback(entry.faceName, 0);
            if (font != null) {
                return font;
            }
        }

        return null;
    }

    /**
     * Runs at most one background scan. The executor is shut down after its single task, so it
     * accepts no more work.
     */
    public final void startLoading() {
        if (faces == null && loader == null) {
            FontLoader loader = new FontLoader(filenames);
            this.loader = loader;

            synchronized (loader) {
                if (!loader.executor.isShutdown()) {
                    loader.executor.execute(loader.task);
                    loader.executor.shutdown();
                }
            }
        }
    }

    public final FontFace findFont(String faceName, int flags) {
        if (!StringUtil.isNotEmpty(faceName)) {
            return null;
        }

        // A failed build returns null without caching, so the next call tries again.
        FaceIndex list = cache.get(faceName);
        if (list == null) {
            try {
                list = buildFamily(faceName);
                cache.insert(faceName, list, false);
            } catch (Exception exp) {
                return null;
            }
        }

        // Each fallback clears one bit of the original flags, not cumulatively. For example, flags
        // 6 tries 6, 2, 6, 4, 6, then 0, then any face.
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

        if (font == null) {
            for (Object item : list.facesByName.values()) {
                font = (FontFace) item;
                break;
            }
        }

        return font;
    }

    public final FontFace findFontWithFallback(String faceName, int flags) {
        if (!StringUtil.isNotEmpty(faceName)) {
            return null;
        }

        FontFace font = findFont(faceName, flags);
        if (font != null) {
            return font;
        }

        // On a miss, retries with the name trimmed and a leading '@' stripped, then with its
        // aliasMap entry.
        String cleaned = StringUtils2.stripLeadingChar(StringUtils2.trimWhitespace(faceName), '@');
        if (!StringUtil.isNotEmpty(cleaned)) {
            return null;
        }

        FontFace font2 = findFont(cleaned, flags);
        if (font2 != null) {
            return font2;
        }

        if (aliasMap.indexOfKey(cleaned) >= 0) {
            font2 = findFont(aliasMap.lookup(cleaned), flags);
        }

        return font2;
    }

    public FontEntry[] faces;
    public FontLoader loader;
    public Iterable<NamedEntries> filenames;
    public StringDictionary<FaceIndex> cache = new StringDictionary<FaceIndex>(false);
    public FontResolver[] fallbacks;
    public HashMap<ColumnStyle, String> nameAliases = new HashMap<ColumnStyle, String>();

    /**
     * Maps alternative family names to the names to look up instead. It is consulted only after
     * direct lookups fail.
     */
    public static FontNameMap aliasMap;
    static {
        aliasMap = new FontNameMap('\0');
        aliasMap.put("Courier", "Courier New", true);
        aliasMap.put("David Transparent", "David", true);
        aliasMap.put("Fixed Miriam Transparent", "Miriam Fixed", true);
        aliasMap.put("KaiTi_GB2312", "KaiTi", true);
        aliasMap.put("Miriam Transparent", "Miriam", true);
        aliasMap.put("Rod Transparent", "Rod", true);
        aliasMap.put("Times", "Times New Roman", true);
        aliasMap.put("FangSong_GB2312", "FangSong", true);
        aliasMap.put("仿宋_GB2312", "FangSong", true);
    }
}
