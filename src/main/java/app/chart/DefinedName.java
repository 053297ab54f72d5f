package app.chart;

import java.util.ArrayList;

/**
 * One book a workbook's formulas refer to (a SUPBOOK): kind 0 an external workbook, 1 the workbook
 * itself, 2 the add-in functions, 3 a DDE or OLE link, 4 an OLE link, 5 an unused entry. name is
 * the book's encoded path (a DDE or OLE link's application and topic are parted by character 3),
 * sheetNames the names of its sheets and entries its external names.
 */
public class DefinedName {
    public int kind;
    public String name;
    public String path;
    public String[] sheetNames;
    public ArrayList entries = new ArrayList();
    /** Cached cell blocks of the book, one SortedEntryList of RecordBuffers per sheet (null for a sheet with none); null when none are kept. */
    public ArrayList mergeBlocks;
    /** The book itself when it is a workbook loaded here (its sheets and names are read from it); else null. */
    public Workbook workbook;

    public DefinedName() {
    }

    /** An external book entry for a workbook loaded here: its file name and its sheets' names. */
    public DefinedName(Workbook workbook) {
        this.workbook = workbook;
        this.name = workbook.fileName;
        this.path = workbook.fileName;
        this.sheetNames = new String[workbook.sheets.getCount()];
        for (int i = 0; i < this.sheetNames.length; i++) {
            this.sheetNames[i] = workbook.sheets.getSheet(i).name;
        }
    }

    public DefinedName(int kind) {
        this.kind = kind;
    }

    public boolean isSelf() {
        return kind == 1;
    }

    public boolean isFree() {
        return isSelf();
    }

    public boolean isAddIn() {
        return kind == 2;
    }

    public boolean isSelfReference() {
        return isSelf();
    }

    public boolean isAddin() {
        return isAddIn();
    }

    /** The workbook itself: its names are the workbook's defined names, not external ones. */
    public boolean isInvalid() {
        return isSelf();
    }

    public boolean isUnresolved() {
        return isSelf();
    }

    public boolean hasNames() {
        return entries != null && !entries.isEmpty();
    }

    public boolean hasSheetNames() {
        return sheetNames != null && sheetNames.length > 0;
    }

    public boolean isExternal() {
        return kind == 0;
    }

    /**
     * True when the book's encoded name is a bare book name: no encoding mark (character 1) and
     * no drive, directory or URL step, so the book's path is missing.
     */
    public boolean isExternalPath() {
        if (name == null || name.length() == 0) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (c < 9 || c == '\\' || c == '/' || c == ':') {
                return false;
            }
        }
        return true;
    }

    /** The application and the topic of a DDE or OLE link. */
    public String[] getNameParts() {
        int split = name == null ? -1 : name.indexOf('\u0003');
        return split < 0 ? new String[] { name, null } : new String[] { name.substring(0, split), name.substring(split + 1) };
    }

    public void setNames(String application, String topic) {
        this.name = application + '\u0003' + topic;
    }

    /** The last part of the path: the file name. */
    public String getSuffix() {
        return quote(name);
    }

    /** The book part a formula shows for a book's path: its last part, the file name ("" for null). */
    public static String quote(String path) {
        if (path == null) {
            return "";
        }
        int cut = Math.max(Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/')), path.lastIndexOf('\u0003'));
        return path.substring(cut + 1);
    }

    /** The cached cell block of the book's sheet, or null when none is kept. */
    public SortedEntryList findBlock(int sheetIndex) {
        return mergeBlocks == null || sheetIndex >= mergeBlocks.size() ? null : (SortedEntryList) mergeBlocks.get(sheetIndex);
    }

    /** The cached cell block of the book's sheet, made (with any blocks before it) when none is kept yet. */
    public SortedEntryList getBlock(int sheetIndex) {
        if (mergeBlocks == null) {
            mergeBlocks = new ArrayList();
        }
        while (mergeBlocks.size() <= sheetIndex) {
            mergeBlocks.add(null);
        }
        SortedEntryList block = (SortedEntryList) mergeBlocks.get(sheetIndex);
        if (block == null) {
            block = new SortedEntryList();
            mergeBlocks.set(sheetIndex, block);
        }
        return block;
    }

    public String getName() {
        return name;
    }

    public boolean isInternal() {
        return isSelf();
    }

    /**
     * The index in entries of the external name with the text (compared without case) and the
     * scope of the sheet (65534 or below 0: the book), else with global the book-wide one, else -1.
     */
    public int findIndex(String name, int sheetIndex, boolean global) {
        int scope = sheetIndex < 0 || sheetIndex == 65534 ? 0 : sheetIndex + 1;
        int found = -1;
        for (int i = 0; i < entries.size(); i++) {
            CellRecordHolder record = ((NameEntry) entries.get(i)).record;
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

    /**
     * The index in entries of an external name with the entry's text and scope, else -1 (the
     * source name's index is not needed for the match).
     */
    public int findEntry(NameEntry entry, int sourceIndex) {
        return findIndex(entry.record.label, entry.record.offset - 1, false);
    }

    /** Makes this the book at the path, of the kind, with the one sheet named (none for null). */
    public void initialize(String path, String sheetName, int kind) {
        setPathAndSheets(path, sheetName == null ? null : new String[] { sheetName }, kind);
    }

    /**
     * How a formula names the book's sheet at sheetIndex: "[file]sheet", in single quotes (inner
     * ones doubled) when the sheet name needs them.
     */
    public String createReference(int sheetIndex) {
        String sheet = sheetNames[sheetIndex];
        String text = "[" + quote(path) + "]" + sheet;
        return f.g.a.mc.draw.ByteUtil.needsQuotes(sheet) ? "'" + text.replace("'", "''") + "'" : text;
    }

    /** Appends a sheet name; the new sheet is the last one. */
    public void addSheetName(String sheetName) {
        int count = sheetNames == null ? 0 : sheetNames.length;
        String[] names = new String[count + 1];
        if (count > 0) {
            System.arraycopy(sheetNames, 0, names, 0, count);
        }
        names[count] = sheetName;
        sheetNames = names;
    }

    /** Makes this the book at the path with the sheets, of the kind. */
    public void setPathAndSheets(String path, String[] sheetNames, int kind) {
        this.name = path;
        this.path = path;
        this.sheetNames = sheetNames;
        this.kind = kind;
    }
    /**
     * Keeps a book's encoded file string (as the SUPBOOK record holds it) as name, and its decoded
     * form as path.
     */
    public void registerName(String encoded) {
        this.name = encoded;
        this.path = encoded == null ? null : fromString(encoded);
    }

    /**
     * The plain path of an encoded file string: a leading 1 marks the encoding; then 1 introduces
     * a drive letter ('@' a UNC server), 2 the drive root and 3 a directory step (both '\\'), 4 the
     * parent directory ("..\\"), 5 a URL (its length character is skipped); other characters stand
     * for themselves.
     */
    public static String fromString(String encoded) {
        if (encoded == null) {
            return null;
        }
        StringBuilder path = new StringBuilder();
        for (int i = encoded.length() > 0 && encoded.charAt(0) == 1 ? 1 : 0; i < encoded.length(); i++) {
            char c = encoded.charAt(i);
            switch (c) {
                case 1:
                    if (i + 1 < encoded.length()) {
                        char drive = encoded.charAt(++i);
                        path.append(drive == '@' ? "\\\\" : drive + ":\\");
                    }
                    break;
                case 2:
                case 3:
                    path.append('\\');
                    break;
                case 4:
                    path.append("..\\");
                    break;
                case 5:
                    if (i + 1 < encoded.length()) {
                        i++;
                    }
                    break;
                default:
                    path.append(c);
            }
        }
        return path.toString();
    }

    /**
     * The encoded file string of path from index start on, the inverse of fromString: a leading 1
     * marks the encoding; a drive "X:\\" becomes 1 and the letter, a UNC start "\\\\" 1 and '@', a
     * leading '\\' 2 (drive root), "..\\" 4 and any other '\\' 3 (directory step).
     */
    public static String trimQuotes(String path, int start) {
        if (path == null) {
            return null;
        }
        StringBuilder encoded = new StringBuilder().append('\u0001');
        int i = start;
        int length = path.length();
        if (i + 2 < length && path.charAt(i + 1) == ':' && path.charAt(i + 2) == '\\') {
            encoded.append('\u0001').append(path.charAt(i));
            i += 3;
        } else if (i + 1 < length && path.charAt(i) == '\\' && path.charAt(i + 1) == '\\') {
            encoded.append('\u0001').append('@');
            i += 2;
        } else if (i < length && path.charAt(i) == '\\') {
            encoded.append('\u0002');
            i++;
        }
        while (i < length) {
            char c = path.charAt(i);
            if (c == '.' && path.startsWith("..\\", i)) {
                encoded.append('\u0004');
                i += 3;
                continue;
            }
            encoded.append(c == '\\' ? '\u0003' : c);
            i++;
        }
        return encoded.toString();
    }
}
