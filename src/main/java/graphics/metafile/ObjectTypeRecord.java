/*
 * Record with no payload of its own; the no-argument constructor only stamps its fixed type code.
 */
package graphics.metafile;

public class ObjectTypeRecord extends FlaggedRecord {
    public ObjectTypeRecord() {
        this.type = 16436;
    }

    public ObjectTypeRecord(BaseRecord pSource) {
        super(pSource);
    }
}
