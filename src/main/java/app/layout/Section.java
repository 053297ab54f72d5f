/*
 * A document node of type 2. Its children are TabStopList nodes of type 3 or 4, with at most one
 * per level. It keeps its own settings in store and builds the page-setup resolver and the
 * header/footer list lazily. Lookups check store first and then defaults, while key 2600 lives in
 * the document environment. Cloning copies store and drops the lazy helpers, so the clone builds
 * its own.
 */
package app.layout;

public final class Section extends ParentNode<Node2> implements IndexedAccessor {
    public SectionProperties2 resolver;

    public LayoutSettings2 store;

    public FormNodeList helper;

    @Override
    public final boolean accept(Visitor visitor) throws Exception {
        return acceptVisitor(visitor);
    }

    public Section(Document2 document) {
        super(document);
        this.store = new LayoutSettings2();
    }

    @Override
    public final int visitEnd(Visitor visitor) throws Exception {
        return visitor.visitSectionEnd(this);
    }

    @Override
    public final int getNodeType() {
        return 2;
    }

    @Override
    public final boolean canAcceptChild(Node2 node) {
        // Accepts only node types 3 and 4, and only when no existing child has the same level, so
        // a duplicate level is refused.
        int i = node.getNodeType();
        if (i != 3 && i != 4)
            return false;
        return (findNode(((TabStopList) node).level) == null);
    }

    @Override
    public final int visitStart(Visitor visitor) throws Exception {
        return visitor.visitSectionStart(this);
    }

    public Section(Document2 document, LayoutSettings2 store) {
        super(document);
        this.store = store;
    }

    public final Section getRootNode() {
        return (Section) copyNode(true);
    }

    public final void ensureHeader() {
        HeaderNode headerNode = getHeader();
        // Creates the type-3 child only if it is missing, inserting it relative to the current
        // last child. Checks.verify then runs on it in both cases.
        if (headerNode == null) {
            headerNode = new HeaderNode(getDocument());
            insertChild(headerNode, this.lastChild, true);
        }
        Checks.verify(headerNode);
    }

    public final HeaderNode getHeader() {
        return (HeaderNode) findNode(3, 0, false);
    }

    /** The body (type 3) under the names the writers, layout and field code use: getHeader. */
    public final HeaderNode getBody() {
        return getHeader();
    }

    public final HeaderNode getContent() {
        return getHeader();
    }

    public final HeaderNode getStory() {
        return getHeader();
    }

    public final HeaderNode getPrimaryChild() {
        return getHeader();
    }

    public final void ensureBody() {
        ensureHeader();
    }

    public final FormNodeList getHelper() {
        if (this.helper == null)
            this.helper = (new FormNodeList(this));
        return this.helper;
    }

    /** The headers and footers of this section. */
    public final FormNodeList getHeadersFooters() {
        return getHelper();
    }

    public final FormNodeList getHeaderFooters() {
        return getHelper();
    }

    public final TabStopList findNode(int level) {
        for (Node2 node = this.firstChild; node != null; node = node.nextSibling) {
            // Casts every child to TabStopList, which relies on canAcceptChild having admitted
            // only such nodes. Returns the first child with the given level, or null.
            TabStopList candidate = (TabStopList) node;
            if (candidate.level == level)
                return candidate;
        }
        return null;
    }

    @Override
    @Deprecated
    public final Object getValueAt(int key) {
        // Key 2600 is read from the document's style options; every other key comes from
        // LayoutSettings2.currentValue.
        return (key == 2600) ? getDocument().environment.styleOptions.get(key) : LayoutSettings2.currentValue(key);
    }

    @Override
    public final Node2 cloneNode(boolean deep, PairConsumer handler) {
        Section layoutRootNode = (Section) super.cloneNode(deep, handler);
        // The clone gets its own copy of the settings. Its resolver and helper are null, so they
        // are rebuilt for the clone instead of being shared with this section.
        layoutRootNode.store = (LayoutSettings2) this.store.copy();
        layoutRootNode.resolver = null;
        layoutRootNode.helper = null;
        return layoutRootNode;
    }

    @Override
    @Deprecated
    public final Object getLabelAt(int key) {
        return this.store.get(key);
    }

    @Override
    @Deprecated
    public final Object getNameAt(int key) {
        // Falls back to getValueAt only when store holds null for the key.
        Object object = this.store.get(key);
        return (object != null) ? object : getValueAt(key);
    }

    @Override
    @Deprecated
    public final void setValueAt(int key, Object value) {
        // Setting key 2260 or 2270 first removes any stored 2090 entry. Key 2600 is written to the
        // document's style options instead of store, which matches where getValueAt reads it.
        if (key == 2260 || key == 2270)
            this.store.remove(2090);
        if (key == 2600) {
            getDocument().environment.styleOptions.set(key, value);
        } else {
            this.store.set(key, value);
        }
    }

    public final SectionProperties2 getPageSetup() {
        return getResolver();
    }

    public final SectionProperties2 getResolver() {
        // Created on first use and cached. Its parent source is a ParentResolver, so lookups may
        // read from the document's first view instead of this section.
        if (this.resolver == null)
            this.resolver = (new SectionProperties2(this, getDocument().environment,
                    getDocument().getStyles(), new ParentResolver(this)));
        return this.resolver;
    }

    public final boolean isRoot() {
        return (getParentNode().firstChild == this);
    }

    /** True only when this section is its parent's last child. */
    public final boolean isLastSection() {
        return (getParentNode().lastChild == this);
    }

    /**
     * Read-only accessor used as the parent source for a section's resolver. Reads go to the
     * target's store or settings, and setValueAt ignores every write.
     */
    public static final class ParentResolver implements IndexedAccessor {
        public Section section;

        // The document's first view takes precedence over the owning section when present.
        public final IndexedAccessor getTarget() {
            Document2 document2 = this.section.getDocument();
            Document document;
            // Each getter casts the returned target to Section, so a first view that is present
            // must be a Section.
            return (((document = (document2 instanceof Document) ? (Document) document2 : null) != null)
                    && document.getFirstView() != null) ? document.getFirstView()
                    : this.section;
        }

        public ParentResolver(Section section) {
            this.section = section;
        }

        @Override
        public final Object getLabelAt(int key) {
            return ((Section) getTarget()).store.get(key);
        }

        @Override
        public final Object getNameAt(int key) {
            return ((Section) getTarget()).getNameAt(key);
        }

        @Override
        public final Object getValueAt(int key) {
            return ((Section) getTarget()).getValueAt(key);
        }

        @Override
        public final void setValueAt(int key, Object value) {
        }
    }

    public ParentNode getNodeList() {
        return nodeList;
    }
}
