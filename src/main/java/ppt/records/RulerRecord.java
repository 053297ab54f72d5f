package ppt.records;

/**
 * The time animation value list container (type 61759, 0xF13F): for each value a time atom, then
 * the value variant and its optional formula. Children keep the order they are appended in.
 */
public class RulerRecord extends EscherContainerBase {
    public static final int[] CHILD_TYPES = new int[0];

    public RulerRecord() {
        this.header.type = 61759;
        this.header.version = 15;
    }

    @Override
    public int[] getChildTypes() {
        return CHILD_TYPES;
    }

    /** The values in order: a time atom starts each one, the variant and the formula after it belong to it. */
    public final java.util.List<TextPropertyRecord> getItems() {
        java.util.List<TextPropertyRecord> items = new java.util.ArrayList<TextPropertyRecord>();
        TextPropertyRecord item = null;
        for (int i = 0; i < children.size; i++) {
            Record child = children.getAt(i);
            if (child instanceof IntAtom) {
                item = new TextPropertyRecord();
                item.props = (IntAtom) child;
                items.add(item);
            } else if (item != null && child instanceof RawBytesRecord) {
                if (child.header.instance == 1 && child instanceof PasswordRecord)
                    item.passwordRecord = (PasswordRecord) child;
                else
                    item.rawRecord = (RawBytesRecord) child;
            }
        }
        return items;
    }
}
