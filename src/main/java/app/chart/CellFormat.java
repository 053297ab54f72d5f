package app.chart;

import java.util.Iterator;

/**
 * The auto filter of a sheet, table or pivot field: the filtered range and its filter columns
 * (entries, sorted by column offset).
 */
public class CellFormat {
    public Worksheet sheet;
    public Object owner;
    public SortedEntryList2 entries;
    /** The filter columns under the name the pivot filters read. */
    public SortedEntryList2 criteria;
    public CellRect range;
    /** The range's reference as it was given (null while no range is set). */
    public Object payload;
    public boolean dirty;
    /** The filter's sort state (null until read or set). */
    public AutoFilter autoFilter;

    public CellFormat(Worksheet sheet, Object owner) {
        this.sheet = sheet;
        this.owner = owner;
        this.entries = new SortedEntryList2(this);
        this.criteria = this.entries;
    }

    public void setRange(String reference) {
        this.payload = reference;
        this.range = CellRect.parse(reference);
        this.dirty = true;
    }

    /** Sets the range from a reference formula (e.g. "=Sheet1!$A$1:$C$9"); null leaves it. */
    public void setReference(String reference) {
        if (reference != null) {
            setRange(reference.startsWith("=") ? reference.substring(1) : reference);
        }
    }

    /** Takes the filtered range from the sheet's filter database name. */
    public void addFilter(CellItem filter) {
        this.range = CellRect.of(filter.range.firstRow, filter.range.firstCol, filter.range.lastRow, filter.range.lastCol);
        this.dirty = true;
    }

    /** The count of drop-down columns: the columns of the range. */
    public int getFlagValue() {
        return this.range == null ? 0 : this.range.lastCol - this.range.firstCol + 1;
    }

    /** The count of filter columns. */
    public int getLength() {
        return this.entries.getCount();
    }

    /** The filter's sort state, made on first use. */
    public AutoFilter getFilterBlocks() {
        if (this.autoFilter == null) {
            this.autoFilter = new AutoFilter(this);
        }
        return this.autoFilter;
    }

    /** Whether the sheet's filter conditions are written with it (read by the sheet writer). */
    public boolean flag;

    /**
     * Whether value meets every filter column: a list of values (kind 3) holds its text, custom
     * conditions (kind 1) hold both or either (by the list's flag). Other kinds pass.
     */
    public boolean matches(Object value) {
        for (Object item : this.entries.items) {
            KeyInfo entry = (KeyInfo) item;
            if (entry.kind == 3 && entry.payload != null) {
                boolean found = false;
                for (Object text : ((ItemList7) entry.payload).items) {
                    found |= String.valueOf(text).equalsIgnoreCase(String.valueOf(value));
                }
                if (!found) {
                    return false;
                }
            } else if (entry.kind == 1 && entry.payload != null) {
                PropertyList conditions = (PropertyList) entry.payload;
                boolean all = true;
                boolean any = false;
                for (PropertyValue condition : conditions.items) {
                    boolean met = meets(condition, value);
                    all &= met;
                    any |= met;
                }
                if (conditions.flag ? !all : !any) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Compares value with the condition's value: numbers by size, text ignoring case, '*' and '?' as wildcards. */
    private static boolean meets(PropertyValue condition, Object value) {
        ComparisonOperator op = condition.toOperator(condition.getType());
        if (op == null) {
            return true;
        }
        Object target = condition.getValue();
        int result;
        if (value instanceof Number && target instanceof Number) {
            result = Double.compare(((Number) value).doubleValue(), ((Number) target).doubleValue());
        } else if (value == null || target == null) {
            result = value == target ? 0 : value == null ? -1 : 1;
        } else if (value instanceof Number != target instanceof Number) {
            result = value instanceof Number ? -1 : 1;
        } else {
            String text = String.valueOf(value);
            String pattern = String.valueOf(target);
            if (op.isEquality() && (pattern.indexOf('*') >= 0 || pattern.indexOf('?') >= 0)) {
                String regex = "\\Q" + pattern.replace("*", "\\E.*\\Q").replace("?", "\\E.\\Q") + "\\E";
                result = java.util.regex.Pattern.compile(regex, java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL).matcher(text).matches() ? 0 : 1;
            } else {
                result = text.compareToIgnoreCase(pattern);
            }
        }
        return op.matches(result);
    }

    public SortedEntryList2 getEntries() {
        return this.entries;
    }

    /** Gathers the column offsets of the filter columns. */
    public void collect(IntArrayCollector collector) {
        for (int i = 0; i < this.entries.getCount(); i++) {
            collector.add(this.entries.getAt(i).key);
        }
    }

    /** The list a new filter column is keyed into. */
    public SortedEntryList2 getKey() {
        return this.entries;
    }

    /**
     * Moves the filter columns after a column insert (shift > 0) or delete (shift < 0) at column;
     * the columns of a deleted block are dropped.
     */
    public void shiftColumns(int column, int shift) {
        int first = this.range == null ? 0 : this.range.firstCol;
        for (Iterator it = this.entries.items.iterator(); it.hasNext();) {
            KeyInfo entry = (KeyInfo) it.next();
            int col = first + entry.key;
            if (shift < 0 && col >= column && col < column - shift) {
                it.remove();
            } else if (col >= column) {
                entry.key += shift;
            }
        }
        this.dirty = true;
    }
}
