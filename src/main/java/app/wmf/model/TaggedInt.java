/*
 * Record adding one int value; construction copies only the header fields.
 */
package app.wmf.model;

public class TaggedInt extends BaseRecord {

    public int value;

    public TaggedInt(BaseRecord node) {
        super(node);
    }
}
