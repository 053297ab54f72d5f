package ppt.records;

/**
 * Flag properties for shapes
 */
public class ShapeFlagProperties extends RecordBase {

    /**
     * Sets or clears the given flag bits
     */
    public final void setFlagById(int flag, boolean enabled) {
        // Masking to 32 bits stops a negative flag from sign-extending into the upper half of the
        // long. For example, flag -1 becomes 0xFFFFFFFF.
        long mask = flag & 0xFFFFFFFFL;
        this.value = (enabled ? mask | this.value : ~mask & this.value) & 0xFFFFFFFFL;
    }

    /**
     * Constructor
     */
    public ShapeFlagProperties() {
        super(191, 0L);
    }

    /**
     * Constructor with bits
     */
    public ShapeFlagProperties(long bits) {
        super(191, bits);
    }
}
