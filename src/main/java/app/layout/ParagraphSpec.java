/*
 * Holds a paragraph's text and an optional cached range.
 */
package app.layout;

public final class ParagraphSpec implements Cloneable {
    public Range2 cachedNode;
    public SafeText specData;

    public ParagraphSpec(String str) {
        this.specData = new SafeText(str);
    }

    /**
     * Clones the object, then copies cachedNode so the copy gets its own range. specData stays
     * shared, since Object.clone copies only the reference.
     */
    public final ParagraphSpec copySpec() {
        try {
            ParagraphSpec clone = (ParagraphSpec) clone();
            Range2 range2 = this.cachedNode;
            if (range2 != null) {
                clone.cachedNode = range2.copy();
            }
            return clone;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
