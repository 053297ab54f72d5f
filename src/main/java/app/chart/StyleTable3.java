/*
 * Keeps the workbook's defined-name records and links them into the formula table. parseStyleRef
 * resolves a "book!name" reference to a record and returns its table index and a 1-based entry
 * number. When the record or entry is missing it is created first, keeping any "StdDocumentName"
 * entry last. indexOfStyle matches records by kind, name and sheet names, and findOrAddBlank
 * ensures a kind-5 record exists.
 */
package app.chart;

import app.chart.StringUtil;
import f.g.a.mc.draw.ByteUtil;
import app.helpers.Calculations;
import java.util.ArrayList;

public class StyleTable3 extends ItemList {
    /**
     * Returns {table index, entry position + 1}. This can add records and entries to the workbook.
     */
    public static int[] parseStyleRef(Workbook workbook, String refTxt) {
        String[] refPard = StringUtil.split(refTxt, '!');
        String index2 = refPard[0];
        String refTxt1 = refPard[1];
        if (refTxt1.charAt(0) == '\'') {
            refTxt1 = Calculations.substringOffsetEnd(refTxt1, 2, 1, 1);
        }
        StyleTable3 wb = workbook.sheets.groupList;
        int ruleIndex = -1;
        DefinedName rule;
        // A first part like "[2]" is taken as a direct record index: the substring drops both
        // brackets and gives "2".
        if (index2 != null && index2.length() > 2 && index2.charAt(0) == '[' && Calculations.charFromEnd(index2, 1) == ']' && NumberFormatter.isNumeric(index2.substring(1, index2.length() - 2 + 1))) {
            ruleIndex = ByteUtil.parseIndex(index2.substring(1, index2.length() - 2 + 1));
            rule = wb.getStyle(ruleIndex);
            // Records found or indexed directly go through findOrAdd, so the same record keeps the
            // same table entry.
            ruleIndex = workbook.sheets.formulaTable.findOrAdd(ruleIndex, 65534, 65534, true);
        } else {
            String[] refn = StringUtil.split(index2, '|');
            for (int k = 0; k < wb.getCount(); ++k) {
                rule = wb.getStyle(k);
                int kind = rule.kind;
                // Only kinds 3 and 4 are matched, and both parts of the '|' split must be equal.
                if (kind != 3 && kind != 4) continue;
                String[] refm = rule.getNameParts();
                if (!StringUtil.equals(refm[0], refn[0]) || !StringUtil.equals(refm[1], refn[1])) continue;
                ruleIndex = k;
                break;
            }
            if (ruleIndex != -1) {
                rule = wb.getStyle(ruleIndex);
                ruleIndex = workbook.sheets.formulaTable.findOrAdd(ruleIndex, 65534, 65534, true);
            } else {
                // With no match, a new kind-3 record is appended and a fresh table entry is added
                // for its index.
                rule = new DefinedName(3);
                rule.setNames(refn[0], refn[1]);
                ByteUtil.addItem(wb.items, rule);
                ruleIndex = wb.getCount() - 1;
                ruleIndex = workbook.sheets.formulaTable.addEntry(ruleIndex & 0xFFFF, 65534, 65534);
            }
        }
        int styleIndex = -1;
        ArrayList entryList = rule.entries;
        for (int g = 0; g < entryList.size(); ++g) {
            NameEntry entry = (NameEntry) entryList.get(g);
            if (!StringUtil.equals(entry.record.label, refTxt1)) continue;
            styleIndex = g;
            break;
        }
        if (styleIndex == -1) {
            // An empty list gets the label at 0, followed by a "StdDocumentName" entry.
            if (entryList.size() == 0) {
                NameEntry entryn = new NameEntry(rule);
                entryn.record.label = refTxt1;
                entryList.add(entryn);
                styleIndex = 0;
                NameEntry entryn2 = new NameEntry(rule);
                entryn2.record.label = "StdDocumentName";
                entryList.add(entryn2);
            } else {
                NameEntry entryn3 = new NameEntry(rule);
                entryn3.record.label = refTxt1;
                NameEntry nowli = (NameEntry) entryList.get(entryList.size() - 1);
                // New labels go in before a trailing "StdDocumentName": [A, StdDocumentName] plus
                // B gives [A, B, StdDocumentName] with position 1, returned as 2.
                if ("StdDocumentName".equals(nowli.record.label)) {
                    styleIndex = entryList.size() - 1;
                    entryList.add(styleIndex, entryn3);
                } else {
                    entryList.add(entryn3);
                    styleIndex = entryList.size() - 1;
                }
            }
        }
        return new int[]{ruleIndex, styleIndex + 1};
    }

    @Override
    public Object get(int index) {
        // Casts the stored item to DefinedName.
        return (DefinedName) this.items.get(index);
    }

    /**
     * Records match on kind and on non-null names that are equal or whose suffixes end with one
     * another. Parts must then match case-insensitively with equal length. A matched record whose
     * sheet names are null takes the sheet names of value.
     */
    public int indexOfStyle(DefinedName value) {
        // Returns the first match, or -1 when no record matches.
        for (int i = 0; i < this.getCount(); ++i) {
            boolean b;
            DefinedName style = this.getStyle(i);
            if (style.kind == value.kind && style.name != null && value.name != null) {
                String t = style.name;
                String w = value.name;
                boolean checkFlag = false;
                b = StringUtil.equals(t, w);
                if (!b) {
                    t = style.getSuffix();
                    w = value.getSuffix();
                    if (t.endsWith(w) || w.endsWith(t)) {
                        checkFlag = true;
                    }
                    b = checkFlag;
                }
                if (b) {
                    // Adopting the sheet names changes the stored record during a lookup.
                    if (style.sheetNames == null) {
                        style.sheetNames = value.sheetNames;
                    } else if (value.sheetNames != null) {
                        if (style.sheetNames.length == value.sheetNames.length) {
                            for (int k = 0; k < value.sheetNames.length; ++k) {
                                if (CellsUtils.compareIgnoreCase(style.sheetNames[k], value.sheetNames[k])) continue;
                                b = false;
                                break;
                            }
                        } else {
                            b = false;
                        }
                    }
                }
            } else {
                b = false;
            }
            if (!b) continue;
            return i;
        }
        return -1;
    }

    /**
     * Returns {table index, record index, 65534, 65534} for the first kind-5 record, appending one
     * when none exists.
     */
    public int[] findOrAddBlank(Workbook workbook) {
        int blankIndex = -1;
        for (int i = 0; i < this.getCount(); ++i) {
            DefinedName sr = this.getStyle(i);
            if (sr.kind != 5) continue;
            blankIndex = i;
            break;
        }
        if (blankIndex == -1) {
            DefinedName sr = new DefinedName(5);
            ByteUtil.addItem(this.items, sr);
            blankIndex = this.items.size();
            --blankIndex;
        }
        int gnuii = workbook.sheets.formulaTable.findOrAdd(blankIndex, 65534, 65534, true);
        return new int[]{gnuii, blankIndex, 65534, 65534};
    }

    /**
     * Casts the item at index to DefinedName; an out-of-range index throws from the list.
     */
    public DefinedName getStyle(int index) {
        ArrayList list = this.items;
        return (DefinedName) list.get(index);
    }
}
