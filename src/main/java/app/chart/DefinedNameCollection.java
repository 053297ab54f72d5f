package app.chart;

/**
 * The defined names of a workbook, in the order of their NAME records (a formula names one by its
 * index plus one).
 */
public class DefinedNameCollection extends ItemList15<DefinedName2> {
    public WorksheetCollection owner;

    public DefinedNameCollection(WorksheetCollection owner) {
        this.owner = owner;
    }

    public DefinedName2 getName(int index) {
        return items.get(index);
    }

    public DefinedName2 getNameAt(int index) {
        return items.get(index);
    }

    public DefinedName2 getDefinedName(int index) {
        return items.get(index);
    }

    public DefinedName2 getEntry(int index) {
        return items.get(index);
    }

    /**
     * The index of the name (compared without case) scoped to the sheet, else, when global is
     * set, of the workbook-level name; -1 when there is none.
     */
    public int findName(String name, int sheetIndex, boolean global) {
        int found = -1;
        for (int i = 0; i < items.size(); i++) {
            CellRecordHolder record = items.get(i).record;
            if (record.label == null || !record.label.equalsIgnoreCase(name)) {
                continue;
            }
            if (record.offset == sheetIndex + 1 && sheetIndex >= 0) {
                return i;
            }
            if (global && record.offset == 0 && found < 0) {
                found = i;
            }
        }
        return found;
    }

    public int findIndex(String name, int sheetIndex, boolean global) {
        return findName(name, sheetIndex, global);
    }

    public int indexOfName(String name, int sheetIndex, boolean global) {
        return findName(name, sheetIndex, global);
    }

    public int indexOf(String name, int sheetIndex, boolean global) {
        return findName(name, sheetIndex, global);
    }

    /** The name scoped to the sheet, or null. */
    public DefinedName2 findDefinedName(String name, int sheetIndex) {
        int index = findName(name, sheetIndex, false);
        return index < 0 ? null : items.get(index);
    }

    /**
     * Appends the name and returns its index; with checkExisting an equal name of the same scope
     * is kept and its index returned.
     */
    public int addName(DefinedName2 name, boolean checkExisting) {
        if (checkExisting) {
            for (int i = 0; i < items.size(); i++) {
                CellRecordHolder record = items.get(i).record;
                if (record.offset == name.record.offset && record.label != null && record.label.equalsIgnoreCase(name.record.label)) {
                    return i;
                }
            }
        }
        items.add(name);
        return items.size() - 1;
    }

    public int addEntry(DefinedName2 name, boolean checkExisting) {
        return addName(name, checkExisting);
    }

    public int add(DefinedName2 name, boolean checkExisting) {
        return addName(name, checkExisting);
    }
}
