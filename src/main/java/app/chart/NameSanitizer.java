/*
 * Cleans a worksheet's name by replacing ASCII punctuation with underscores and writes it back to
 * the worksheet. The constructor also picks a shared token stream and registers a new color entry
 * among the font styles. Four bind methods parse header/footer strings into token lists, each
 * stored in a three-slot array. assignIndices gives each token's style a 1-based position in a
 * shared style list. The lookup helpers scan range, span and pending lists and drop entries whose
 * rows have passed, so callers must query rows in ascending order.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;
import app.chart.StringUtil;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.HashMap;

public class NameSanitizer {
    public SheetStyles styles;
    public WorksheetCells cells;
    public Worksheet sheet;
    public String mode;
    /**
     * Copied from the worksheet's index in the constructor.
     */
    public int sheetPosition;
    public HashMap index;
    public HashMap keyMap;
    public TokenStream tokens;
    public HashMap symbolMap;
    public HashMap cache;
    public HashMap typeMap;
    public boolean hasInline;
    public boolean hasRange;
    public ColorInfo table;
    /**
     * The four arrays below hold three lazily created slots: bindOuter fills leftLists, bindInner
     * fills rightLists, bindQueue fills centerLists and bindRefs fills fullLists, each at the
     * given key or level.
     */
    public ArrayList[] leftLists;
    public ArrayList[] rightLists;
    public ArrayList[] centerLists;
    public ArrayList[] fullLists;
    public ArrayList rules;
    public ArrayList groups;
    public ArrayList markers;
    /**
     * RangeEntry items searched by column only in lookupByIndex.
     */
    public ArrayList ranges;
    /**
     * ChartRect items taken out one anchor cell at a time by takeMatches.
     */
    public ArrayList pending;
    /**
     * Snapshot items that findSpan prunes as rows advance; findSpan needs this to be non-null.
     */
    public ArrayList spans;
    public String text;
    public NameSanitizer(SheetStyles s, Worksheet workSheet) {
        int i;
        styles = s;
        sheet = workSheet;
        sheetPosition = workSheet.index;
        char v;
        String sheetName = workSheet.sheetName;
        v = '_';
        char[] chars = sheetName.toCharArray();
        // Replace ASCII punctuation in the sheet name with underscores
        for (i = 0; i < chars.length; i++) {
            // Space, digits, letters and the underscore (95) are not listed, so they stay; for
            // example "Q1-Sales!" becomes "Q1_Sales_".
            switch(chars[i]) {
                case 33:
                case 34:
                case 35:
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 58:
                case 59:
                case 60:
                case 61:
                case 62:
                case 63:
                case 64:
                case 91:
                case 92:
                case 93:
                case 94:
                case 96:
                case 123:
                case 124:
                case 125:
                case 126: {
                    chars[i] = v;
                    break;
                }
            }
        }
        text = new String(chars);
        cells = workSheet.cells;
        cache = new HashMap();
        index = new HashMap();
        KeyedCollection factory = s.tokenStreams;
        // This local shadows the field but holds the same object, assigned just above.
        WorksheetCells cells = this.cells;
        int height = cells.defaultHeight;
        // The stream is keyed by the gridline flag and default row height, so sheets with equal
        // settings share one stream from the styles' collection.
        TokenStream stream = factory.getOrAdd(cells.isShowGridlines(), height, 0);
        tokens = stream;
        int size = s.fontStyles.size();
        // size + 1 is taken before the append on the next line, while the label below reads the
        // count after it.
        table = new ColorInfo(cells, size + 1);
        ByteUtil.append(s.fontStyles, table);
        table.label = Calculations.newBuilderFrom("co").append(s.fontStyles.size()).toString();
        mode = "false";
        String name = text;
        // Writing the cleaned name back means later readers of the worksheet see the underscored
        // form.
        workSheet.sheetName = name;
    }
    /**
     * Empty text is ignored. If the text starts with the prefix, two leading characters are
     * dropped before parsing. Only a non-empty parse result is stored, so an earlier list in that
     * slot survives an empty one; key must be 0 to 2.
     */
    public final void bindQueue(String text, int key, String prefix) {
        boolean cond = StringUtil.isEmpty(text);
        if (!cond) {
            String headerFooterString2 = text.startsWith(prefix) ? text.substring(2) : text;
            ArrayList list = HeaderFooterToken.parse(sheet.workbook.headerFooterParser, headerFooterString2);
            if (list != null && list.size() != 0) {
                if (centerLists == null) {
                    centerLists = new ArrayList[3];
                }
                centerLists[key] = list;
            }
        }
    }
    /**
     * For each token with a section style, the first entry that matches gets stored as the style's
     * 1-based position; with no match the style is appended and gets the new size. With entries
     * [A, B], a style matching B gets 2 and an unmatched C is appended and gets 3. Null lists and
     * tokens with no section are skipped.
     */
    public final void assignIndices(ArrayList entries, ArrayList[] lists) {
        for (int outer = 0; outer < lists.length; ++outer) {
            ArrayList list = lists[outer];
            if (list != null) {
                for (int inner = 0; inner < list.size(); ++inner) {
                    Style match = ((HeaderFooterToken) list.get(inner)).section;
                    if (match != null) {
                        boolean found = false;
                        int index = 0;
                        while (index < entries.size()) {
                            boolean f = ((Style) entries.get(index)).matches(match);
                            if (!f) {
                                ++index;
                            }
                            else {
                                // Pre-increment turns the 0-based loop position into the 1-based
                                // index.
                                match.synchronizedIndex = ++index;
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            Style style = match;
                            entries.add(style);
                            match.synchronizedIndex = entries.size();
                        }
                    }
                }
            }
        }
    }
    /**
     * Returns null at once when the cell table is missing or empty, without scanning columns;
     * otherwise returns the first column whose size and level both match.
     */
    public ChartContext findTypeEntry(int size, int level) {
        Worksheet worksheet = sheet;
        if (worksheet.getCellTable() == null || worksheet.getCellTable().getCount() == 0) {
            return null;
        }
        for (int index = 0; index < sheet.columns.getCount(); ++index) {
            ChartContext item = sheet.columns.getItem(index);
            boolean match = item.size == size;
            if (match && (item.level == level)) {
                return item;
            }
        }
        return null;
    }
    /**
     * Same parse-and-store steps as bindQueue, into fullLists at the given level.
     */
    public final void bindRefs(String value, int level, String fallback) {
        boolean cond = StringUtil.isEmpty(value);
        if (!cond) {
            String headerFooterString = value.startsWith(fallback) ? value.substring(2) : value;
            ArrayList list = HeaderFooterToken.parse(sheet.workbook.headerFooterParser, headerFooterString);
            if (list != null && list.size() != 0) {
                if (fullLists == null) {
                    fullLists = new ArrayList[3];
                }
                fullLists[level] = list;
            }
        }
    }
    /**
     * Same parse-and-store steps as bindQueue, into leftLists.
     */
    public final void bindOuter(String value, int key, String keyPrefix) {
        boolean cond = StringUtil.isEmpty(value);
        if (!cond) {
            String headerFooterString = value.startsWith(keyPrefix) ? value.substring(2) : value;
            ArrayList list = HeaderFooterToken.parse(sheet.workbook.headerFooterParser, headerFooterString);
            if (list != null && list.size() != 0) {
                if (leftLists == null) {
                    leftLists = new ArrayList[3];
                }
                leftLists[key] = list;
            }
        }
    }
    /**
     * Removes and returns every pending rectangle whose first row and column equal the given cell;
     * returns null when pending is null, empty or has no match.
     */
    public ArrayList takeMatches(int row, int col) {
        ArrayList buffers = pending;
        if (buffers != null && buffers.size() != 0) {
            ArrayList matched = new ArrayList();
            for (int i = 0; i < pending.size(); ++i) {
                ChartRect rect = (ChartRect) pending.get(i);
                boolean b = rect.firstRow == row;
                if (b && rect.firstColumn == col) {
                    Object obj = rect;
                    matched.add(obj);
                    matched.size();
                    pending.remove(i);
                    // Steps back so the element shifted into slot i is not skipped.
                    i += -1;
                }
            }
            if (matched.size() == 0) {
                return null;
            }
            return matched;
        }
        return null;
    }
    /**
     * Same parse-and-store steps as bindQueue, into rightLists.
     */
    public final void bindInner(String header, int key, String fallback) {
        boolean cond = StringUtil.isEmpty(header);
        if (!cond) {
            String headerFooterString = header.startsWith(fallback) ? header.substring(2) : header;
            ArrayList list = HeaderFooterToken.parse(sheet.workbook.headerFooterParser, headerFooterString);
            if (list != null && list.size() != 0) {
                if (rightLists == null) {
                    rightLists = new ArrayList[3];
                }
                rightLists[key] = list;
            }
        }
    }
    /**
     * Assumes items are sorted by first row, as insertSorted keeps them. Entries ending above the
     * row are removed for good, the scan stops at the first entry starting below the row, and the
     * first entry whose columns contain col gives the value. At row 5, an entry on rows 1–3 is
     * dropped, and one on rows 4–6 with columns 2–4 answers col 3.
     */
    public final String findByRange(int row, int col, ArrayList items) {
        if (items == null) return null;
        for (int i = 0; i < items.size(); ++i) {
            RangeEntry entry = (RangeEntry) items.get(i);
            CellRect range = entry.range;
            if (row > range.lastRow) {
                items.remove(i);
                i += -1;
            }
            else {
                if (row < range.firstRow) {
                    return null;
                }
                boolean b = col < range.firstCol;
                if (!b) {
                    boolean b_ = col > range.lastCol;
                    if (!b_) {
                        return entry.value;
                    }
                    continue;
                }
                continue;
            }
        }
        return null;
    }
    // Inserts the entry after the last entry whose first row is not greater than its own
    public final void insertSorted(ArrayList items, RangeEntry entry) {
        // Scanning from the end places an entry after any with an equal first row, so their order
        // is kept. With first rows [1, 3, 7] and a new 3, the loop stops at index 1 and inserts at
        // 2; an empty list inserts at 0.
        int i = items.size();
        while (--i >= 0) {
            RangeEntry t = (RangeEntry) items.get(i);
            CellRect r1 = entry.range;
            CellRect r2 = t.range;
            if (r1.firstRow >= r2.firstRow) {
                break;
            }
        }
        items.add(i + 1, entry);
    }
    /**
     * Checks columns only, ignoring rows, and returns the first entry in list order whose column
     * span holds the index.
     */
    public String lookupByIndex(int relativeIndex) {
        ArrayList items = ranges;
        if (items == null) return null;
        for (int i = 0; i < items.size(); ++i) {
            RangeEntry entry = (RangeEntry) ranges.get(i);
            CellRect range = entry.range;
            boolean b = range.firstCol <= relativeIndex;
            if (b) {
                boolean b_ = relativeIndex <= range.lastCol;
                if (b_) return entry.value;
            }
        }
        return null;
    }
    /**
     * Entries whose top is below the given row number are removed. A match needs row between left
     * and top and col between right and bottom, all inclusive, as the fields are named here.
     */
    public Snapshot findSpan(int row, int col) {
        for (int i = 0; i < spans.size(); ++i) {
            Snapshot snapshot = (Snapshot) spans.get(i);
            int top = snapshot.top;
            boolean b = top < row;
            if (b) {
                spans.remove(i);
                i += -1;
            }
            else {
                if (row >= snapshot.left && row <= top) {
                    if (col >= snapshot.right) {
                        if (col <= snapshot.bottom) {
                            return snapshot;
                        }
                    }
                }
            }
        }
        return null;
    }
}
