package ppt.records;

/** A 32-bit flags word kept unsigned in a long (the flags of an encryption header). */
public class BitfieldHolder {
    public long bits;
}
