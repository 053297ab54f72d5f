package ppt.records;

/**
 * One value of a time animation value list (RulerRecord): its time atom (props, IntAtom 61763),
 * its value variant (instance 0) and its optional formula string (instance 1).
 */
public class TextPropertyRecord {
    public IntAtom props;
    public RawBytesRecord rawRecord;
    public PasswordRecord passwordRecord;
}
