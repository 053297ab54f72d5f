/*
 * Turns a face name plus style, or a font record, into a Font. A face is looked up in
 * EmptyFontTable.empty and then in FontManager.instance. Its program data is loaded through
 * loadFontData, and the resulting FontFamily builds the Font. Static maps shared by every caller
 * keep the loaded programs and the normalized face keys already handled, so one face's data is not
 * read twice. When no family can be built, the default font's family is used with the size scaled
 * by 72/96; record-based creation takes its face from FontResolver and its style bits from
 * getFontFlags.
 */
package font.fallback;

import app.collections2.LookupMap;
import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.drawing3.DefaultFonts;
import app.drawing3.Font;
import app.drawing3.FontFamily;
import app.wmf.math.ValueConverter;
import app.util.refs.ArrayUtil;
import app.table.Record;
import font.tables2.ByteSource;
import font.tables2.EmptyFontTable;
import font.tables2.FontFace;
import font.tables2.FontManager;
import font.tables2.FontSource;
import font.tables2.FontProvider2;
import font.tables2.StringSource;
import app.text.Guid;
import app.text.StringUtils;
import com.aspose.slides.exceptions.ArgumentException;
import com.aspose.slides.exceptions.FileNotFoundException;

/**
 * Builds Font objects from face names or font records and loads a face's program data at most once
 * per normalized face key.
 */
public class FontLoader {
    /**
     * Loader picked for any face with no entry in fontProgramsByName; byte-sourced faces are
     * loaded into whichever loader was picked, so they may all land in this shared one.
     */
    public static app.font2.FontLoader fontProgram = new app.font2.FontLoader();
    /**
     * Looked up by face key and by file path, but loadFontData adds entries only under a file
     * path, and only after loadFromFile returns.
     */
    public static LookupMap<String, app.font2.FontLoader> fontProgramsByName = new LookupMap<>();
    /**
     * NFC-normalized face keys that loadFontData has already handled; it checks this before
     * loading anything.
     */
    public static ResizableArray<String> pendingFontNames = new ResizableArray<>();

    /**
     * Lookup order is an exact lookup in EmptyFontTable.empty, then
     * FontManager.instance.fonts.find, then FontManager.instance.findFont; each provider needs
     * ensureLoaded before its fonts table is read.
     */
    public static Font createFont(String familyName, float emSize, int style, int unit) {
        FontFace javaFont;
        FontProvider2 loader = EmptyFontTable.empty;
        loader.ensureLoaded();
        FontFace javaFont2 = loader.fonts.lookup(familyName, style, true);
        if (javaFont2 == null) {
            FontProvider2 loader2 = FontManager.instance;
            loader2.ensureLoaded();
            javaFont = loader2.fonts.find(familyName, style, true);
        } else {
            javaFont = javaFont2;
        }
        if (javaFont == null) {
            javaFont = FontManager.instance.findFont(familyName, style, null);
        }
        FontFamily fontFamily = loadFontData(javaFont);
        if (fontFamily != null) {
            // When the family lacks the requested style, the Font is built from the family's name
            // rather than from the family object.
            if (fontFamily.isStyleAvailable(style)) {
                return new Font(fontFamily, emSize, style, unit);
            }
            return new Font(fontFamily.name, emSize, style, unit);
        }
        // Fallback drops style and unit and scales emSize by 72/96, so 16 becomes 12.
        return new Font(DefaultFonts.getDefaultFont().family, (emSize / 96.0f) * 72.0f);
    }

    /**
     * Returns null when the face is null or an ArgumentException is thrown. Callers then pick a default family.
     */
    public static FontFamily loadFontData(FontFace font) {
        app.font2.FontLoader fontLoader;
        try {
            if (font == null) {
                return null;
            }
            // The pending set uses the NFC form of the key, while both map lookups below use the
            // raw key.
            String nameKey = java.text.Normalizer.normalize(font.fontKey(), java.text.Normalizer.Form.NFC);
            if (fontProgramsByName.containsKey(font.fontKey())) {
                fontLoader = fontProgramsByName.getItem(font.fontKey());
            } else {
                fontLoader = fontProgram;
            }
            // nameKey is recorded even when loading fails, so the same face is never loaded
            // again.
            if (!pendingFontNames.contains(nameKey) && font.source.isAvailable()) {
                FontSource source = font.source;
                // A path source is loaded into a new loader and cached by path, so later faces
                // from the same file reuse it; if the file is not found, the new loader that was
                // never loaded is still used for this family.
                StringSource fontPath = ObjectConverter.castOrNull(source, StringSource.class);
                if (fontPath != null) {
                    if (fontProgramsByName.containsKey(fontPath.text)) {
                        fontLoader = fontProgramsByName.getItem(fontPath.text);
                    } else {
                        try {
                            fontLoader = new app.font2.FontLoader();
                            fontLoader.loadFromFile(fontPath.text);
                            fontProgramsByName.addItem(fontPath.text, fontLoader);
                        } catch (FileNotFoundException e) {
                        }
                    }
                } else {
                    ByteSource byteSource = ObjectConverter.castOrNull(source, ByteSource.class);
                    if (byteSource != null) {
                        byte[] bytes1 = byteSource.data;
                        byte[] bytes2 = bytes1;
                        // copy the font bytes into a native buffer for loading
                        Guid fontPointer = ArrayUtil.allocate(bytes2.length);
                        try {
                            ArrayUtil.copy(bytes1, 0, fontPointer, bytes1.length);
                            fontLoader.loadFromPointer(fontPointer, bytes1.length);
                        } finally {
                            ArrayUtil.free(fontPointer);
                        }
                    }
                }
                pendingFontNames.add(nameKey);
            }
            // A family is returned even when nothing was loaded on this call, wrapping whichever
            // loader was selected.
            return new FontFamily(font.fullName, fontLoader);
        } catch (ArgumentException e2) {
            return null;
        }
    }

    /**
     * A null family falls back to the generic sans-serif one; the sign of fontRecord.left decides
     * how the size is computed.
     */
    public static Font createFontForRun(Record fontRecord) {
        Font result;
        int fontStyle = getFontFlags(fontRecord);
        FontFace javaFont = FontResolver.findFont(fontRecord);
        FontFamily font = loadFontData(javaFont);
        if (font == null) {
            font = FontFamily.getGenericSansSerif();
        }
        float fontSize = 0.0f;
        // Positive left is scaled by ascent over units per em, with the face's metrics overriding
        // the family's; left 20, ascent 1854, unitsPerEm 2048 gives 20*1854/2048 ≈ 18.1. The
        // product is formed in int before the float division.
        if (fontRecord.left > 0) {
            int i = fontRecord.left;
            int lineGap = font.getCellAscent(fontStyle);
            int lineGap2 = font.getEmHeight(fontStyle);
            if (javaFont != null) {
                lineGap = javaFont.ascent;
                lineGap2 = javaFont.unitsPerEm;
            }
            fontSize = ((float) (i * lineGap)) / ((float) lineGap2);
        } else if (fontRecord.left < 0) {
            fontSize = ValueConverter.absInt(fontRecord.left);
        } else {
            fontSize = 16.0f;
        }
        if (font.isStyleAvailable(fontStyle)) {
            result = new Font(font, fontSize, fontStyle, 0, fontRecord.flagD, false);
        } else {
            // Only this branch passes Font.isVertical of the family name; the other passes false.
            result = new Font(font.name, fontSize, fontStyle, 0, fontRecord.flagD, Font.isVertical(font.name));
        }
        return result;
    }

    /**
     * Same provider lookup as createFont but without the final findFont step; lineGap goes where
     * createFont passes style, and descent where it passes unit.
     */
    public static Font createFontByName(String fontFamilyName, float emSize, int lineGap, int descent) {
        FontFace javaFont;
        FontProvider2 loader = EmptyFontTable.empty;
        loader.ensureLoaded();
        FontFace javaFont2 = loader.fonts.lookup(fontFamilyName, lineGap, true);
        if (javaFont2 == null) {
            FontProvider2 loader2 = FontManager.instance;
            loader2.ensureLoaded();
            javaFont = loader2.fonts.find(fontFamilyName, lineGap, true);
        } else {
            javaFont = javaFont2;
        }
        FontFamily fontFamily = loadFontData(javaFont);
        if (fontFamily != null) {
            if (fontFamily.isStyleAvailable(lineGap)) {
                return new Font(fontFamily, emSize, lineGap, descent);
            }
            return new Font(fontFamily.name, emSize, lineGap, descent);
        }
        return new Font(DefaultFonts.getDefaultFont().family, (emSize / 96.0f) * 72.0f);
    }

    /**
     * Delegates to FontResolver.findFont, whose last step is an Arial lookup.
     */
    public static FontFace resolveFont(Record fontRecord) {
        return FontResolver.findFont(fontRecord);
    }

    /**
     * Each flag byte counts only through its low 8 bits: flagA adds 2, flagC adds 8, flagB adds 4,
     * and top of 600 or more adds 1. For example, flagA 1, flagB 1 and top 700 give 2|4|1 = 7.
     */
    public static int getFontFlags(Record fontRecord) {
        int fontStyle = 0;
        boolean italic = (fontRecord.flagA & 255) != 0;
        if (italic) {
            fontStyle = 0 | 2;
        }
        boolean strikeout = (fontRecord.flagC & 255) != 0;
        if (strikeout) {
            fontStyle |= 8;
        }
        boolean underline = (fontRecord.flagB & 255) != 0;
        if (underline) {
            fontStyle |= 4;
        }
        return fontRecord.top >= 600 ? fontStyle | 1 : fontStyle;
    }
}
