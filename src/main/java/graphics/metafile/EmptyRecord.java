/*
 * Record with no payload of its own; the no-argument constructor only stamps its fixed type code.
 */
package graphics.metafile;

public class EmptyRecord extends FlaggedRecord {
    public EmptyRecord(BaseRecord newBase) {
        super(newBase);
    }

    public EmptyRecord() {
        this.type = 16435;
    }
}
