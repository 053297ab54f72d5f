package ppt.records;

public class ListInfoContainer extends AbstractControlRecord {
    // Pairs of child record type and instance.
    public static final int[] CHILD_TYPES = {14003, Integer.MAX_VALUE, 4021, Integer.MAX_VALUE};

    /**
     * Returns the shared static array, so changing it affects every instance.
     */
    @Override
    public int[] getChildTypes() {
        return CHILD_TYPES;
    }
}
