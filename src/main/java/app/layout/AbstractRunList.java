/*
 * A parent node that accepts only table-like children and owns a run-property store. It serves the
 * Hub interface over that store. Reads go through DocumentSupport inheritance resolution, while
 * writes, removals and clearing act directly on runProperties. A CharacterProperties view is built
 * lazily on first request. Node lookups use findNode with type 8 and index 0 or -1.
 */
package app.layout;

public abstract class AbstractRunList extends ParentNode<Node2> implements Hub {
    public ChartDefaults2 runProperties;
    public CharacterProperties cache;

    public AbstractRunList(Document2 doc, ChartDefaults2 runPr) {
        super(doc);
        // A null store is rejected here, so the other methods read runProperties without a null
        // check of their own.
        if(runPr == null) {
            throw new NullPointerException("runPr");
        }
        this.runProperties = runPr;
    }

    @Override
    @Deprecated
    public Object lookup(int attribute) {
        return DocumentSupport.resolveInheritedProperty(this, attribute);
    }

    @Override
    @Deprecated
    public void store(int key, Object value) {
        this.runProperties.setAttribute(key, value);
    }

    @Override
    @Deprecated
    public ChartDefaults2 getChild(int id) {
        return DocumentSupport.createStyleCopy(this, id);
    }

    @Override
    @Deprecated
    public void discard(int id) {
        ChartDefaults2 runPr = this.runProperties;
        // The store is made writable before its index lookup. An id that is not present gives a
        // negative index and leaves the store unchanged.
        runPr.ensureWritable();
        int index = runPr.indexOf(id);
        if(index >= 0) {
            runPr.removeAt(index);
        }
    }

    /**
     * This is the same lookup as getDefaultSection: the type-8 node at index 0, cast to Paragraph.
     */
    public Paragraph getHeader() {
        return (Paragraph) this.findNode(8, 0, false);
    }

    @Deprecated
    public ChartDefaults2 getRunProperties() {
        return this.runProperties;
    }

    public CharacterProperties getCache() {
        // The view is created on the first call and reused afterwards. cloneNode resets it to null
        // on the copy, so the copy builds its own view against itself rather than holding this
        // node's.
        if(this.cache == null) {
            this.cache = new CharacterProperties(this, this.getDocument());
        }
        return this.cache;
    }

    @Override
    public final boolean canAcceptChild(Node2 child) {
        return NodeUtil.isTableLike(child);
    }

    public Paragraph getLastSection() {
        return (Paragraph) findNode(8, -1, false);
    }

    public Paragraph getDefaultSection() {
        return (Paragraph) findNode(8, 0, false);
    }

    @Override
    public final Node2 cloneNode(boolean deep, PairConsumer map) {
        AbstractRunList result = (AbstractRunList) super.cloneNode(deep, map);
        // The clone's store is replaced with runProperties.copy3() and its cache is cleared, so
        // the next getCache on the clone rebuilds the view for the clone.
        result.runProperties = (ChartDefaults2) this.runProperties.copy3();
        result.cache = null;
        return (result);
    }

    public boolean hasContent() {
        return this.getRunProperties().hasFooterProps();
    }

    @Override
    @Deprecated
    public void setRoot(ChartDefaults2 runPr) {
        this.runProperties = runPr;
    }

    @Override
    @Deprecated
    public void clearAll3() {
        this.runProperties.clearAll();
    }

    @Override
    @Deprecated
    public Paragraph getStyles() {
        return this.getDefaultSection();
    }

    @Override
    @Deprecated
    public Document2 getPaint() {
        return this.getDocument();
    }

    @Override
    @Deprecated
    public Object fetch(int id) {
        return this.runProperties.getOwnValue(id);
    }

    @Override
    public ChartDefaults2 getRoot() {
        return this.runProperties;
    }
}
