package ppt.records;

/** Escher property 383 (0x017F): the boolean flags of a shape's geometry. */
public class ShapeFlagsAtom extends RecordBase {
    public ShapeFlagsAtom() {
        this(0);
    }

    public ShapeFlagsAtom(long flags) {
        super(383, false, flags);
    }
}
