/*
 * Wraps a parent provider and resolves the document, root text body and chart context from it on
 * first request, caching each non-null result. Resolution goes through ChartRenderer.resolveLazy
 * with a one-element array as an out slot; a null result is not cached, so the lookup repeats on
 * the next call. Text-body and table requests are forwarded to the resolved root and document,
 * returning null when either is missing.
 */
package app.chart2;

public class LazyPartHolder implements ShapeGeometry, ParentProvider {
    public FillHolder state;
    public ParagraphSync writer;
    public boolean dirty;
    public ParentProvider parent;
    public Chart context;
    public TextBodyHolder root;
    public TableOwner document;

    public LazyPartHolder(ParentProvider parent_) {
        this.state = new FillHolder();
        this.parent = parent_;
    }

    @Override
    public void setDirty(boolean value) {
        this.dirty = value;
    }

    @Override
    public final ParagraphSync getRenderer() {
        // The renderer is created once, bound to this holder, and reused on later calls.
        if (this.writer == null) {
            this.writer = new ParagraphSync(this);
        }
        return this.writer;
    }

    public TableOwner getDocument() {
        if (this.document == null) {
            TableOwner[] documentHolder = new TableOwner[] { this.document };
            ChartRenderer.resolveLazy(TableOwner.class, parent, documentHolder);
            this.document = documentHolder[0];
        }
        return this.document;
    }

    public TextBodyHolder getRoot() {
        if (this.root == null) {
            TextBodyHolder[] rootHolder = new TextBodyHolder[] { this.root };
            ChartRenderer.resolveLazy(TextBodyHolder.class, parent, rootHolder);
            this.root = rootHolder[0];
        }
        return this.root;
    }

    @Override
    public StyleHost getTextBody4() {
        if (getRoot() != null) {
            return getRoot().getTextBody4();
        }
        return null;
    }

    @Override
    public SlideDocument getTable() {
        if (getDocument() != null) {
            return getDocument().getTable();
        }
        return null;
    }

    @Override
    public TextPortionFormat getFormat2() {
        if (this.context == null) {
            Chart[] contextHolder = new Chart[] { this.context };
            ChartRenderer.resolveLazy(Chart.class, parent, contextHolder);
            this.context = contextHolder[0];
        }
        // The resolved Chart itself is returned as the format, or null if resolution found none.
        return this.context;
    }

    @Override
    public ParentProvider getParent() {
        return this.parent;
    }
}
