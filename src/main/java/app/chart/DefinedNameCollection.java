package app.chart;

import f.g.a.mc.draw.ByteUtil;

/**
 * The defined names of a workbook, in the order of their NAME records (a formula names one by its
 * index plus one).
 */
public class DefinedNameCollection extends ItemList15<DefinedName2> {
    public WorksheetCollection owner;
    /** Lookups kept between calls; cleared whenever names are removed or reordered. */
    public java.util.HashMap cache;

    public DefinedNameCollection(WorksheetCollection owner) {
        this.owner = owner;
    }

    /**
     * Readies the names for writing: a name whose formula is missing or too short for the book's
     * layout gets a #REF! formula (4-byte length in engine mode 1, else 2-byte).
     */
    public void prepare() {
        boolean compact = !owner.workbook.isEngineMode();
        for (DefinedName2 name : items) {
            if (name.record.needsRepair(owner)) {
                name.record.writeHeader((byte) 23, compact);
            }
        }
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
     * The index of the name (compared without case) scoped to the sheet (a negative index: the
     * workbook), else, when global is set, of the workbook-level name; -1 when there is none.
     */
    public int findName(String name, int sheetIndex, boolean global) {
        int scope = sheetIndex < 0 ? 0 : sheetIndex + 1;
        int found = -1;
        for (int i = 0; i < items.size(); i++) {
            CellRecordHolder record = items.get(i).record;
            if (record.label == null || !record.label.equalsIgnoreCase(name)) {
                continue;
            }
            if (record.offset == scope) {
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

    public int find(String name, int sheetIndex, boolean global) {
        return findName(name, sheetIndex, global);
    }

    public int indexOfName(String name, int sheetIndex, boolean global) {
        return findName(name, sheetIndex, global);
    }

    public int indexOf(String name, int sheetIndex, boolean global) {
        return findName(name, sheetIndex, global);
    }

    /** The first name with the text (compared without case) in any scope, or null. */
    public DefinedName2 findName(String name) {
        for (DefinedName2 item : items) {
            if (item.record.label != null && item.record.label.equalsIgnoreCase(name)) {
                return item;
            }
        }
        return null;
    }

    /** The workbook-level name with the text, or null. */
    public DefinedName2 lookupName(String name) {
        return findDefinedName(name, -1);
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

    /** Appends a name with the label, scoped to the sheet (a negative index: the workbook), and returns its index. */
    public int addName(int sheetIndex, String label) {
        DefinedName2 name = new DefinedName2(owner);
        name.record.label = label;
        name.record.offset = sheetIndex < 0 ? 0 : sheetIndex + 1;
        items.add(name);
        return items.size() - 1;
    }

    public int add(int sheetIndex, String label) {
        return addName(sheetIndex, label);
    }

    /** The index of the name with the label in the sheet's scope, added when there is none. */
    public int ensure(int sheetIndex, String label) {
        int index = findName(label, sheetIndex, false);
        return index < 0 ? addName(sheetIndex, label) : index;
    }

    /**
     * Sets the formula of the name in the sheet's scope, adding the name when there is none; an
     * empty value clears the formula (the name keeps its index, which formulas refer to).
     */
    public void putName(int sheetIndex, String name, String value) {
        boolean empty = value == null || value.length() == 0;
        int index = findName(name, sheetIndex, false);
        if (index < 0) {
            if (empty) {
                return;
            }
            index = addName(sheetIndex, name);
        }
        CellRecordHolder record = items.get(index).record;
        record.data = empty ? null : new FormulaParser3(owner.getSheet(sheetIndex), 0, false).compile(value, false);
        record.parent = null;
    }

    /**
     * The index a new workbook-level name with the text would take (index[0]: the name's index
     * when it exists, else -1) and the text to store.
     */
    public String resolveName(String name, int[] index) {
        index[0] = findName(name, -1, false);
        return name;
    }

    /** Gives the workbook-level name at the index the label; a negative index appends a new name. */
    public void setNameAt(int index, String label) {
        if (index < 0) {
            addName(-1, label);
        } else {
            items.get(index).record.label = label;
        }
        cache = null;
    }

    /** Points the name tokens of every formula of the workbook at the new indexes (old index to new, 0-based). */
    public void remap(java.util.HashMap map) {
        if (map.size() != 0) {
            owner.workbook.walkTree(new RemapTask(owner, map));
        }
    }

    /**
     * Walks the workbook's formulas over their name tokens: with a set of bits, sets the bit of
     * each name a formula still uses; with a map, rewrites the index of each name it moves.
     */
    public class RemapTask extends BinarySource {
        public final WorksheetCollection book;
        public final BitArray2 used;
        public final java.util.HashMap map;

        public RemapTask(WorksheetCollection book, BitArray2 used) {
            this.book = book;
            this.used = used;
            this.map = null;
        }

        public RemapTask(WorksheetCollection book, java.util.HashMap map) {
            this.book = book;
            this.used = null;
            this.map = map;
        }

        @Override
        public boolean readBytes(byte[] code, int start, int end) {
            return code != null && visit(code, start, end);
        }

        /** The tokens are rewritten in place, so the owner keeps its array. */
        @Override
        public boolean writeBytes(Object owner, byte[] code, int start, int end) {
            if (code != null) {
                visit(code, start, end);
            }
            return false;
        }

        @Override
        public void bind(Worksheet sheet) {
        }

        @Override
        public boolean supports(int kind) {
            return true;
        }

        /** Whether a NameX token's group is this workbook's names, as FormulaTokenReader.readNameRef tells them. */
        private boolean isLocalName(int ixti) {
            int group = book.formulaTable.getFirstField(ixti);
            return book.groupList == null || group >= book.groupList.getCount() || book.groupList.getStyle(group).isUnresolved();
        }

        /** Name tokens (op 0x23/0x43/0x63, and NameX ones 0x39/0x59/0x79 of local names at + 3) hold the 1-based name index: four bytes in the engine layout, two in the legacy one. */
        private boolean visit(byte[] code, int start, int end) {
            boolean engine = book.workbook.engineMode == 1;
            FormulaTokenReader reader = engine ? new CellRefReader() : new FormulaTokenReader2();
            reader.readBytes(code, start < 0 ? 0 : start, end);
            boolean changed = false;
            while (reader.hasMore()) {
                int pos = reader.position;
                int op = code[pos];
                if (op == 24) {
                    reader.advance(code[pos + 1] == 25 ? 14 : 6);
                    continue;
                }
                int at = op == 0x23 || op == 0x43 || op == 0x63 ? pos + 1
                        : (op == 0x39 || op == 0x59 || op == 0x79) && isLocalName(ByteUtil.getShort(code, pos + 1) & 0xffff) ? pos + 3 : -1;
                if (at >= 0) {
                    int index = reader.resolveName(at);
                    if (used != null) {
                        if (index >= 0 && index < used.length()) {
                            used.setBit(index, true);
                        }
                    } else {
                        Object moved = map.get(index);
                        if (moved != null) {
                            int value = (Integer) moved + 1;
                            for (int b = 0; b < (engine ? 4 : 2); b++) {
                                code[at + b] = (byte) (value >>> (8 * b));
                            }
                            changed = true;
                        }
                    }
                }
                if (reader.isRejected()) {
                    break;
                }
            }
            return changed;
        }
    }
}
