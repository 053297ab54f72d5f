package app.layout;

/**
 * A task pane's web extension (the webextension part): its id, frozen flag, store reference,
 * alternate references, properties, bindings and snapshot.
 */
public class NodeState {
    /** id */
    public String label;
    /** frozen */
    public boolean visible;
    /** reference */
    public DataRecord box = new DataRecord();
    /** alternateReferences */
    public ElementList events = new ElementList();
    /** properties: name/value pairs */
    public ValueList4 text = new ValueList4();
    /** bindings */
    public TypedList<KeyValueEntry> paint = new TypedList<KeyValueEntry>() {
    };
    /** snapshot */
    public PictureData layout;
}
