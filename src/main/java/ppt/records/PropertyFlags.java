package ppt.records;

/** Escher property 703 (0x02BF): the boolean flags of a 3-D object. */
public class PropertyFlags extends RecordBase {
    public PropertyFlags() {
        this(0);
    }

    public PropertyFlags(long flags) {
        super(703, false, flags);
    }
}
