/*
 * Groups four optional property objects that their getters create lazily; isEmpty treats a missing
 * or root object as empty, and copy produces a bag that holds its own group objects.
 */
package app.layout;

public final class PropertyBag5 implements Cloneable {
    public BaseRecord2 charProps;
    public Paragraph2 tableProps;
    public IndexedNodeLoader paraProps;
    public SpanMetrics listProps;

    public final boolean isEmpty() {
        // Reads the fields directly rather than through the getters, so checking emptiness creates
        // nothing.
        return (this.charProps == null || this.charProps.isRoot())
                && (this.paraProps == null || this.paraProps.isRoot())
                && (this.tableProps == null || this.tableProps.isRoot())
                && (this.listProps == null || this.listProps.isRoot());
    }

    public final ShapeStyle2 getListLevel(ElementState context) throws Exception {
        // getListProps creates the list properties if they are absent, so this call adds them to
        // the bag even when it returns a fresh format.
        SpanMetrics listFmt = this.getListProps();
        ShapeStyle2 format;
        // count is used as one-based: with count 3, the run properties at index 2 are fetched and
        // applied to listFmt.parent, while a zero count or no read result gives a new ShapeStyle2.
        // Requires readResult to be a DocumentState.
        if (listFmt.count != 0 && context.readResult() != null) {
            format = ((DocumentState) context.readResult()).getRunProperties(listFmt.count - 1);
            format.applyTo(listFmt.parent);
        } else {
            format = new ShapeStyle2();
        }
        return format;
    }

    public final FillStyleBase resolveParagraph(ElementState context) throws Exception {
        return this.getParaProps().resolveTarget(context);
    }

    public final SpanMetrics getListProps() {
        if (this.listProps == null) {
            this.listProps = new SpanMetrics();
        }
        return this.listProps;
    }

    public final Paragraph2 getTableProps() {
        if (this.tableProps == null) {
            this.tableProps = new Paragraph2();
        }
        return this.tableProps;
    }

    public final IndexedNodeLoader getParaProps() {
        if (this.paraProps == null) {
            this.paraProps = new IndexedNodeLoader();
        }
        return this.paraProps;
    }

    public final BaseRecord2 getCharProps() {
        if (this.charProps == null) {
            this.charProps = new BaseRecord2();
        }
        return this.charProps;
    }

    public final PropertyBag5 copy() {
        // An empty bag yields a new bag instead of a clone, so root objects are not carried over.
        if (this.isEmpty()) {
            return new PropertyBag5();
        }
        PropertyBag5 result;
        try {
            // clone is shallow; each non-null group is replaced below by its own copy, so the
            // result does not hold the same group objects as this bag.
            result = (PropertyBag5)this.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        if (this.charProps != null) {
            result.charProps = (BaseRecord2)this.charProps.copy();
        }
        if (this.paraProps != null) {
            result.paraProps = (IndexedNodeLoader)this.paraProps.copy();
        }
        if (this.tableProps != null) {
            result.tableProps = (Paragraph2)this.tableProps.copy();
        }
        if (this.listProps != null) {
            result.listProps = (SpanMetrics)this.listProps.copy();
        }
        return result;
    }
}
