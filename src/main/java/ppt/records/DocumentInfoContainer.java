package ppt.records;

public class DocumentInfoContainer extends EscherContainerBase {
    // Pairs of child record type and instance.
    public static final int[] CHILD_TYPES = {4101, Integer.MAX_VALUE};

    /**
     * Starts with a single ListRecordContainer child, unlike the int overload.
     */
    public DocumentInfoContainer() {
        header.type = 4074;
        children.add(new ListRecordContainer());
    }

    // Creates the container without its default child.
    public DocumentInfoContainer(int i) {
        header.type = 4074;
    }

    @Override
    public int[] getChildTypes() {
        return CHILD_TYPES;
    }
}
