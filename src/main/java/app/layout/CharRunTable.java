package app.layout;

import app.codec2.IntObjectMap;

/**
 * The font table of one RTF read (\fonttbl): each \f number's font record, name and theme-font
 * value. Every font read is also added to the document's fonts.
 */
public final class CharRunTable {
    /** Theme-font value of each font number; 0 for a font without one. */
    public final ThemeValues flags = new ThemeValues();
    /** Font name of each font number. */
    public final Names texts = new Names();
    /** Font record of each font number. */
    public final IntObjectMap records = new IntObjectMap();
    /** The font number looked at when a number is not in the table. */
    public int position;
    public StyleCollection2 fonts;

    public CharRunTable(StyleCollection2 fonts) {
        this.fonts = fonts;
    }

    public final void addRun(int key, FileRecord font, int themeValue) {
        this.records.put(key, font);
        this.texts.put(key, font.name);
        this.flags.put(key, themeValue);
        if (this.fonts != null) {
            this.fonts.add(font);
        }
    }

    public final void addFont(int key, FileRecord font, int themeValue) {
        addRun(key, font, themeValue);
    }

    /** The charset of the font (177 Hebrew, 178 Arabic ...), or 0 for a number not in the table. */
    public final int getMappedValue(int key) {
        FileRecord font = (FileRecord) this.records.get(key);
        return font == null ? 0 : font.findIndex();
    }

    public static final class ThemeValues extends IntObjectMap {
        /** The value under the key, after storing value there when the key has none. */
        public final Integer insertDefault(int key, Integer value) {
            if (indexOf(key) < 0) {
                put(key, value);
            }
            return (Integer) get(key);
        }
    }

    public static final class Names extends IntObjectMap {
        public final String getText(int key) {
            return (String) get(key);
        }
    }
}
