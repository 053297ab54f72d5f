package app.layout;

/**
 * The header of an OLE 1.0 object (RTF \objdata): its kind (1 embedded, 2 link), class name,
 * topic (a link's source file) and item.
 */
public final class OleObjectHeader {
    public int objectType;
    public String className;
    public String displayName;
    public String label;

    public OleObjectHeader(int objectType, String className, String displayName, String label) {
        this.objectType = objectType;
        this.className = className;
        this.displayName = displayName;
        this.label = label;
    }
}
