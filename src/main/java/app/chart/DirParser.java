package app.chart;

import app.registry.AttributeNames;

/**
 * The state of reading a VBA project: its root storage (PROJECT, PROJECTwm), its VBA storage (dir
 * and the module streams) and the dir stream record being read (6-byte header: id, size).
 */
public class DirParser {
    /** The PROJECT stream's property names, in the order the stream gives them. */
    public static final AttributeNames keywords = new AttributeNames("ID", "Document", "Module", "Class",
            "BaseClass", "Package", "Name", "HelpContextID", "HelpFile", "ExeName32", "Description",
            "VersionCompatible32", "CMG", "DPB", "GC");

    public final VbaProject project;
    public final ConfigTree projectMap;
    public final ConfigTree dirMap;
    public final byte[] header = new byte[6];
    public int recordType;
    public int recordLength;
    public byte[] recordData;

    public DirParser(VbaProject project, ConfigTree storage) {
        this.project = project;
        this.projectMap = storage;
        this.dirMap = storage.getSection("VBA");
    }

    /** The window of a [Workspace] line whose fields start at start (left, top, right, bottom, state). */
    public DateStyleMapper parseIntField(String[] parts, int start) {
        DateStyleMapper window = new DateStyleMapper();
        if (parts.length < start + 4)
            return window;
        window.left = Integer.parseInt(parts[start].trim());
        window.top = Integer.parseInt(parts[start + 1].trim());
        window.right = Integer.parseInt(parts[start + 2].trim());
        window.bottom = Integer.parseInt(parts[start + 3].trim());
        if (parts.length > start + 4)
            window.state = parts[start + 4].trim();
        return window;
    }
}
