package app.layout;

/** A web extension's store reference: its id, store, version and store type. */
public class DataRecord {
    /** id */
    public String name;
    /** store */
    public String defaultValue;
    /** version */
    public String displayName;
    /** storeType */
    public int type;
}
