package app.chart2;

import app.contenttype.PartType;

/**
 * What the presentation knows of an embedded object's OLE program id: its class id (lower-case
 * text without braces, as StyleGuid.toText gives it), the document's own file extension, the
 * extension of the embedded part, a description, whether the object is stored natively ("1": as
 * the document itself in a part of partType, not wrapped in an OLE storage) and that part type.
 */
public class ProgIdFormat {
    public final String clsid;
    public final String extension;
    public final String defaultExtension;
    public final String format;
    public final String nativeFlag;
    public final PartType partType;

    public ProgIdFormat(String clsid, String extension, String defaultExtension, String format, String nativeFlag, PartType partType) {
        this.clsid = clsid;
        this.extension = extension;
        this.defaultExtension = defaultExtension;
        this.format = format;
        this.nativeFlag = nativeFlag;
        this.partType = partType;
    }
}
