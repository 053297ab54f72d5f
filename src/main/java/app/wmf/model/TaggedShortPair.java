/*
 * Record adding two shorts to the header copied from another record.
 */
package app.wmf.model;

public class TaggedShortPair extends BaseRecord {

    public short first;
    public short second;

    public TaggedShortPair(BaseRecord node) {
        super(node);
    }
}
