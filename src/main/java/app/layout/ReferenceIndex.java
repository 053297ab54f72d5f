package app.layout;

import app.codec2.StringDictionary;

/**
 * Index of bookmark start and end nodes by name.
 */
public final class ReferenceIndex implements ConditionEntry {
    /**
     * Dictionary between bookmark names and their start/end nodes.
     */
    public StringDictionary<Entry> cache;

    /**
     * cache is not created here and must be assigned before any lookup.
     */
    public Document owner;

    public static final class Entry {
        public NamedField endNode;

        public NamedNode startNode;
    }

    public static final class ReferenceCollector extends Visitor {
        public ReferenceIndex index;

        public ReferenceCollector(ReferenceIndex index) {
            this.index = index;
        }

        /**
         * A later bookmark with the same name overwrites the stored node.
         */
        @Override
        public final int visitBookmarkStart(NamedNode bookmarkStart) {
            index.getOrCreateEntry(bookmarkStart.name, true).startNode = bookmarkStart;
            return 0;
        }

        @Override
        public final int visitNamedField(NamedField element) {
            index.getOrCreateEntry(element.name, true).endNode = element;
            return 0;
        }
    }

    public ReferenceIndex(Document owner) {
        this.owner = owner;
    }

    /**
     * Get or create an entry.
     * @param anchor bookmark name.
     * @param create whether a missing entry is created
     */
    public final Entry getOrCreateEntry(String anchor,
            boolean create) {
        Entry e = cache.get(anchor);

        // Returns null for an unknown name when create is false.
        if (e == null && create) {
            e = new Entry();

            cache.insert(anchor, e, false);
        }

        return e;
    }

    /**
     * Insert the bookmarks below the given node in the index.
     * @param node node to index
     * @param single true to store the nodes, false to clear them
     */
    public final void indexNode(Node2 node,
            boolean single) {

         // Handle container.
        if (node.isComposite()) {
            Node2 child = ((ParentNode) node).firstChild;

            while (child != null) {
                indexNode(child, single);
                child = child.nextSibling;
            }

            return;
        }

        switch (node.getNodeType()) {
            case 9: {
                NamedNode name = (NamedNode) node;

                // Clearing still creates the entry, so the name remains with null nodes.
                final Entry e = getOrCreateEntry(name.name, true);
                e.startNode = single ? name : null;
                break;
            }

            case 10: {
                NamedField name = (NamedField) node;

                final Entry e = getOrCreateEntry(name.name, true);
                e.endNode = single ? name : null;
                break;
            }

            default: {
                // do not care about others
                break;
            }
        }
    }
}
