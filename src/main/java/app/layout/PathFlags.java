/*
 * cloneStyle starts from a shallow super.clone, which keeps lineCount, then swaps in
 * layoutBox.deepCopy() (skipped when layoutBox is null) and copyItems() for the original's
 * references.
 */
package app.layout;

/**
 * Cloneable holder of layout properties and a count.
 *
 */
public final class PathFlags extends ItemHolder implements Cloneable {

    public ElementProperties layoutBox;

    public int lineCount;

    public final PathFlags cloneStyle() {
        try {
            PathFlags res = (PathFlags) super.clone();
            if (layoutBox != null) res.layoutBox = layoutBox.deepCopy();
            res.items = copyItems();
            return res;
        } catch (CloneNotSupportedException ex) {
            throw new IllegalStateException(ex);
        }
    }

}
