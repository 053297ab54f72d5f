/*
 * A collection whose items are read back as LookupPair; a stored item of any other type fails the
 * cast.
 */
package font.opentype.layout;

public class LookupList extends app.collections.CollectionBase {
    @Override
    public Object get(int index) {
        return (LookupPair)this.getInnerList().get(index);
    }

    public final LookupPair getPair(int index) {
        return (LookupPair)this.getInnerList().get(index);
    }
}
