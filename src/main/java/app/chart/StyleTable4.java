package app.chart;

import java.util.HashMap;

/**
 * The workbook's table of cell styles. A slot may be empty (null) until a style is put there.
 */
public class StyleTable4 extends ItemList15<TableStyleElement> implements TypeRegistry {
    public WorksheetCollection owner;
    public boolean modified;
    /** The styles createStyleEntry made, by base style and number format. */
    private final HashMap<String, Integer> formatStyles = new HashMap<String, Integer>();

    public StyleTable4(WorksheetCollection owner) {
        this.owner = owner;
    }

    @Override
    public TableStyleElement getStyle(int index) {
        return this.items.get(index);
    }

    public TableStyleElement getElement(int index) {
        return getStyle(index);
    }

    public TableStyleElement styleAt(int index) {
        return getStyle(index);
    }

    @Override
    public int getStyleCount() {
        return this.items.size();
    }

    /** Puts the style at index; the table grows with empty slots up to it. */
    @Override
    public void setStyle(int index, TableStyleElement style) {
        while (this.items.size() <= index) {
            this.items.add(null);
        }
        this.items.set(index, style);
        this.modified = true;
    }

    @Override
    public int indexOf(TableStyleElement style) {
        for (int i = 0; i < this.items.size(); i++) {
            if (this.items.get(i) == style) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int registerStyle(TableStyleElement style) {
        int index = indexOf(style);
        if (index < 0) {
            this.items.add(style);
            this.modified = true;
            index = this.items.size() - 1;
        }
        return index;
    }

    public int addElement(TableStyleElement style) {
        return registerStyle(style);
    }

    /**
     * The index of a style like the one at index (the default style for -1, 15 or an empty slot)
     * but with a number format: the built-in format numberFormat when it is not -1, else the custom
     * format. Each base style and format gets one new style, made on first request.
     */
    public int createStyleEntry(int numberFormat, String format, int index) {
        String key = index + ":" + numberFormat + ":" + format;
        Integer made = this.formatStyles.get(key);
        if (made != null) {
            return made;
        }
        TableStyleElement base = index < 0 || index == 15 || index >= this.items.size() || this.items.get(index) == null
                ? this.owner.getDefaultStyle() : getStyle(index);
        TableStyleElement style = new TableStyleElement(this.owner);
        style.copyFrom(base, null);
        if (numberFormat > -1) {
            style.formatIndex = numberFormat;
            style.formatString = null;
        } else {
            style.setNumberFormat(format);
        }
        int created = registerStyle(style);
        this.formatStyles.put(key, created);
        return created;
    }

    /**
     * The index of a cell style made from the named style at index and parented on it, since a
     * column or cell points at a cell style, not at a named one. Each named style gets one such
     * style, made on first request.
     */
    public int ensureNamedStyle(TableStyleElement style, int index) {
        String key = "named:" + index;
        Integer made = this.formatStyles.get(key);
        if (made != null) {
            return made;
        }
        TableStyleElement cellStyle = new TableStyleElement(this.owner);
        cellStyle.copyFrom(style, null);
        cellStyle.name = null;
        cellStyle.parentIndex = index;
        int created = registerStyle(cellStyle);
        this.formatStyles.put(key, created);
        return created;
    }

    /**
     * Sets up a new book: its font 0, the default style's font, is Arial at 10 points (the load
     * options' fontFamily and fontHeight of 200 twips), then the built-in styles (addDefaultStyles).
     * A file being read brings its own fonts, so its reader calls addDefaultStyles alone.
     */
    public void addBuiltInStyles() {
        Style font = this.owner.getDefaultStyle().getFont();
        font.setName("Arial");
        font.setSize(10);
        this.owner.styleSheet.addFont(font);
        addDefaultStyles();
    }

    /**
     * Fills the table with the built-in styles of the file format: 0 to 14 the style records
     * (Normal first), 15 the default cell style, and 16 to 20 Comma, Comma [0], Currency,
     * Currency [0] and Percent (number formats 43, 41, 44, 42 and 9), each like the default style.
     */
    public void addDefaultStyles() {
        int[] formats = {43, 41, 44, 42, 9};
        for (int index = 0; index <= 20; index++) {
            TableStyleElement style = new TableStyleElement(this.owner);
            style.copyFrom(this.owner.getDefaultStyle(), null);
            if (index > 15) {
                style.formatIndex = formats[index - 16];
            }
            setStyle(index, style);
        }
    }

    /** Puts the style in the empty slot at index, or at the end when index is -1. */
    public void insertAt(TableStyleElement style, int index) {
        if (index < 0) {
            this.items.add(style);
        } else if (this.items.get(index) == null) {
            this.items.set(index, style);
        } else {
            this.items.add(index, style);
        }
        this.modified = true;
    }

    @Override
    public boolean isModified() {
        return this.modified;
    }

    @Override
    public boolean isStyleTable() {
        return true;
    }

    @Override
    public boolean isLightCells() {
        return true;
    }

    /** The index map the last remapCount built (identity where a style keeps its place), and the first index it covered. */
    private int[] remapTable;
    private int remapStart;

    /**
     * Works out where the styles from index from up go: each one that matches an earlier style takes
     * that style's index. Mode 2 keeps a style without a match in place; modes 0 and 1 must fit the
     * styles below from (a format's style capacity), so one without a match falls back to the default
     * cell style (0, or 15 under mode 1 where 0 to 14 are the style records). Returns how many moved.
     */
    public int remapCount(int from, int mode) {
        this.remapTable = null;
        if (from < 0) {
            from = 0;
        }
        int size = this.items.size();
        if (size <= from) {
            return 0;
        }
        int[] map = new int[size];
        for (int i = 0; i < size; i++) {
            map[i] = i;
        }
        int fallback = mode == 1 && from > 15 ? 15 : 0;
        int count = 0;
        for (int i = from; i < size; i++) {
            TableStyleElement style = this.items.get(i);
            int target = -1;
            if (style != null) {
                int end = mode == 2 ? i : from;
                for (int j = 0; j < end; j++) {
                    TableStyleElement other = this.items.get(j);
                    if (other != null && map[j] == j && other.matches(style)) {
                        target = j;
                        break;
                    }
                }
            }
            if (target < 0 && mode != 2) {
                target = fallback;
            }
            if (target >= 0) {
                map[i] = target;
                count++;
            }
        }
        if (count > 0) {
            this.remapTable = map;
            this.remapStart = from;
        }
        return count;
    }

    /** remapCount under the name the row-by-row save uses, from the first style added during the write. */
    public int valueAt(int from, int mode) {
        return remapCount(from, mode);
    }

    /** The full old-to-new index map of the last remapCount; null when nothing moved. */
    public int[] getIndexMap() {
        return this.remapTable;
    }

    /**
     * The map of the last remapCount with its slot 0 holding the highest index that keeps its place
     * (callers look up only larger indexes); null when nothing moved.
     */
    public int[] buildIndexMap() {
        if (this.remapTable == null) {
            return null;
        }
        int[] map = this.remapTable.clone();
        map[0] = this.remapStart - 1;
        return map;
    }

    /**
     * The row marks a style's top (kind 4) and bottom (kind 8) border lines give the binary row
     * records: 1 a thick bottom (the next row's thick-top mark once shifted up two bits), 2 a medium
     * or thick bottom, 4 a thick top, 8 a medium or thick top (the previous row's bottom mark).
     * Thick lines are thick and double; medium lines are medium, the medium dashed kinds and slanted
     * dash-dot.
     */
    public static byte flagsOf(TableStyleElement style) {
        if (style == null || style.textStyle == null) {
            return 0;
        }
        int flags = 0;
        int bottom = style.getBorders().getAttribute(8).level;
        if (isThickLine(bottom)) {
            flags |= 3;
        } else if (isMediumLine(bottom)) {
            flags |= 2;
        }
        int top = style.getBorders().getAttribute(4).level;
        if (isThickLine(top)) {
            flags |= 12;
        } else if (isMediumLine(top)) {
            flags |= 8;
        }
        return (byte) flags;
    }

    static boolean isThickLine(int lineStyle) {
        return lineStyle == 5 || lineStyle == 6;
    }

    static boolean isMediumLine(int lineStyle) {
        return lineStyle == 2 || lineStyle == 8 || lineStyle == 10 || lineStyle == 12 || lineStyle == 13;
    }
}
