package ppt.records;

/**
 * Represents a shape boolean property
 */
public class ShapeBoolProperty extends LongValueRecord {

    /**
     * Constructor
     */
    public ShapeBoolProperty(long value) {
        // Always built with type 133 and the false flag; only the value varies.
        super(133, false, value);
    }
}
