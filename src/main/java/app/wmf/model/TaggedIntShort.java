/*
 * Record adding an int value and a short tag to the copied header.
 */
package app.wmf.model;

public class TaggedIntShort extends BaseRecord {

    public int value;
    public short tag;

    public TaggedIntShort(BaseRecord node) {
        super(node);
    }
}
