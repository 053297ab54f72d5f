/*
 * Holds section data and makes deep copies of it: the clone gets its own column and tab arrays,
 * and every element in them is copied through its own copy method.
 */
package app.layout;

/**
 * 区域副本
 */
public final class SectionCopy extends ItemHolder implements Cloneable {
    public FillTransform[] columnsArray;
    public String labelValue;
    public PropertyList2[] tabsArray;
    public String titleValue;

    /** Create a deep copy of this object. */
    public final SectionCopy deepCopy() {
        SectionCopy copy;
        try {
            copy = (SectionCopy) clone();
            // A null array skips this block, so the copy keeps the null it received from clone.
            if (this.columnsArray != null) {
                copy.columnsArray = new FillTransform[this.columnsArray.length];
                for (int i = 0; i < this.columnsArray.length; i++) {
                    copy.columnsArray[i] = this.columnsArray[i].copy();
                }
            }
            if (this.tabsArray != null) {
                copy.tabsArray = new PropertyList2[this.tabsArray.length];
                for (int i2 = 0; i2 < this.tabsArray.length; i2++) {
                    copy.tabsArray[i2] = this.tabsArray[i2].deepCopy();
                }
            }
            // items is assigned from getItems() and not copied element by element, so whether the
            // copy shares it depends on that method.
            copy.items = getItems();
        } catch (CloneNotSupportedException ce) {
            throw new IllegalStateException(ce);
        }
        return copy;
    }
}
