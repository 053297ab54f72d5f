/*
 * Abstract base that adds nothing to BaseRecord beyond its two constructors; HeaderRecord and both
 * short-value records extend it.
 */
package graphics.metafile;

public abstract class ShortRecord extends BaseRecord {
    public ShortRecord(BaseRecord s) {
        super(s);
    }

    public ShortRecord() { }
}
