package f.g.a.mc.draw;

import app.collections2.SortedDictionary;
import canvas.paint.TextFont;
import font.face.FontEntry;
import font.face.FontFamilyResolver;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;

/**
 * The font set FontManager builds from its font sources: the faces the sources hold (read by
 * font.face.FontFamilyResolver), the family names, and the caches the measurers share.
 */
public class FontCache2 {
    public FontFamilyResolver resolver;
    /** Family names of the set, in source order (the keys; the values are the families' entries). */
    public LinkedHashMap fontMap = new LinkedHashMap();
    public LinkedHashMap entries = fontMap;
    /** Resolved family name by name and style (FontMeasure). */
    public Hashtable nameCache = new Hashtable();
    /** FontMeasure by name, size and style hash. */
    public Hashtable fontCache = new Hashtable();
    public Hashtable derivedFontCache = new Hashtable();
    public Hashtable baseFontCache = new Hashtable();
    /** The faces already wrapped, by family name and style. */
    public Hashtable faces = new Hashtable();
    /** The wrapper of each face read, so one face gives one FontInfo. */
    public IdentityHashMap wrappers = new IdentityHashMap();

    public FontCache2(FontBase[] fonts) {
        resolver = new FontFamilyResolver(fonts);
        SortedDictionary.ValueCollection values = (SortedDictionary.ValueCollection) resolver.fontEntries.getValues();
        for (int i = 0; i < resolver.fontEntries.count; i++) {
            FontEntry entry = (FontEntry) values.getAt(i);
            if (entry.familyName != null && !fontMap.containsKey(entry.familyName)) {
                fontMap.put(entry.familyName, entry);
            }
        }
    }

    /** The family name as the set spells it (matched without case), else the trimmed name. */
    public String normalize(String name) {
        if (name == null) {
            return "";
        }
        String trimmed = name.trim();
        if (fontMap.containsKey(trimmed)) {
            return trimmed;
        }
        for (Object key : fontMap.keySet()) {
            if (((String) key).equalsIgnoreCase(trimmed)) {
                return (String) key;
            }
        }
        return trimmed;
    }

    /** The family of a face name ("Arial Bold" gives "Arial"); other names are returned as given. */
    public String resolveAlias(String name) {
        FontEntry[] found = new FontEntry[1];
        if (name != null && resolver.fontEntries.tryGetValue(name, found) && found[0] != null) {
            return found[0].familyName;
        }
        return name;
    }

    /**
     * The face of the family and style; a missing family falls back to its substitute, then the
     * generic sans-serif family, then the default face, then the set's first face. Null only when the set has no face at all.
     */
    public FontInfo lookupFont(String name, int style, boolean bold) {
        String key = name + "|" + style;
        FontInfo info = (FontInfo) faces.get(key);
        if (info != null) {
            return info;
        }
        font.face.FontInfo face = resolver.findFontWithFallback(resolveAlias(name), style);
        if (face == null) {
            // as a drawing Font of an unknown family (app.drawing3.Font): the generic sans-serif family
            face = resolver.findFont(app.drawing3.FontFamily.getGenericSansSerif().name, style);
        }
        if (face == null) {
            face = resolver.findDefaultFont(style);
        }
        if (face == null) {
            face = resolver.findFirstFont();
        }
        if (face == null) {
            return null;
        }
        info = wrap(face);
        faces.put(key, info);
        return info;
    }

    /**
     * The face a PDF font of the family (or face name) and style embeds: the face lookupFont gives,
     * so the text is written in the face it was measured with; null only when the set has no face.
     */
    public FontInfo findFont(String name, int style, boolean bold) {
        return lookupFont(name, style, bold);
    }

    public synchronized FontInfo wrap(font.face.FontInfo face) {
        FontInfo info = (FontInfo) wrappers.get(face);
        if (info == null) {
            info = new FontInfo(face);
            wrappers.put(face, info);
        }
        return info;
    }

    public FontInfo loadFont(String name, int style, boolean bold) {
        return lookupFont(name, style, bold);
    }

    public FontInfo lookupInfo(String name, int style, boolean bold) {
        return lookupFont(name, style, bold);
    }

    public FontInfo loadInfo(String name, int style, boolean bold) {
        return lookupFont(name, style, bold);
    }

    public FontInfo getFontInfo(String name, int style, boolean bold) {
        return lookupFont(name, style, bold);
    }

    public FontInfo getFont(String name, int style, boolean bold) {
        return lookupFont(name, style, bold);
    }

    /** The unsized font of the family and style, cached as the base of derived fonts. */
    public TextFont createFont(String name, int style, boolean bold) {
        TextFont font = new TextFont(name, style, 1);
        baseFontCache.put(name + style, font);
        return font;
    }
}
