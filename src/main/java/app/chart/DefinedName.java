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
    /** Cached cell blocks of the book, one RecordGroup of RecordBuffers per sheet (null for a sheet with none); null when none are kept. */
    public ArrayList mergeBlocks;

    public DefinedName() {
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
        if (name == null) {
            return "";
        }
        int cut = Math.max(Math.max(name.lastIndexOf('\\'), name.lastIndexOf('/')), name.lastIndexOf('\u0003'));
        return name.substring(cut + 1);
    }

    public String getName() {
        return name;
    }

    public boolean isInternal() {
        return isSelf();
    }

    /** Makes this the book at the path with the sheets, of the kind. */
    public void setPathAndSheets(String path, String[] sheetNames, int kind) {
        this.name = path;
        this.path = path;
        this.sheetNames = sheetNames;
        this.kind = kind;
    }
}
