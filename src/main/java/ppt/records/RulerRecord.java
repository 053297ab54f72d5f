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
}
