/*
 * A style block with section fields and a lazily built DoubleAttribute; getCachedState creates it
 * from the chart's extension on the first call and returns that same instance on later calls.
 */
package app.layout;

public final class SectionContext extends StyleBlock2 {
    public DoubleAttribute cachedState;
    public int index;
    public String label;
    public RangeOption ownerRef;
    public String styleId;
    public String title;
    public String altText;

    public SectionContext(NameTable nameTable) {
        super(nameTable);
    }

    public final DoubleAttribute getCachedState() {
        if (this.cachedState == null) {
            this.cachedState = new DoubleAttribute(getChart().getExtension());
        }
        return this.cachedState;
    }
}
