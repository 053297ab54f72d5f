package ppt.records;

/**
 * The time of one animation value in a time animation value list (record type 0xF143): a single
 * 32-bit signed integer, read and written by IntValueAtom.
 */
public class IntAtom extends IntValueAtom {
    public IntAtom() {
        super();
        header.type = 0xF143;
    }
}
