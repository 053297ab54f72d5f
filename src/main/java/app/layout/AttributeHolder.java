/*
 * Holds the property collections of one style for one type key, typeId, and creates each
 * collection lazily. The deprecated interface methods each map onto a single collection: the slot
 * methods use blockAttrs, store/discard/fetch/clearAll3 use charAttrs, and setValue/getObject use
 * tableAttrs. The inheriting reads lookup, lookup2, getValue and getSlot skip this holder's own
 * collections. They walk the parent's basedOn chain through findInherited, then fall back to the
 * parent style or to defaults. deepCopy duplicates every existing collection, so a copy can be
 * edited without touching the original.
 */
package app.layout;

import app.codec2.SortedParallelMap;

public final class AttributeHolder implements IndexedLookup, PropertyStore, Slots, IndexedValueStore, Cloneable
{
    /**
     * Key used to find the matching holder in each ancestor style's cache during findInherited.
     */
    public int typeId;
    /**
     * The style that owns this holder. The one-argument constructor leaves it null, and any
     * inheriting read then fails on the first dereference in findInherited.
     */
    public StyleNode parent;


    public ParaProps blockAttrs;
    public ParagraphProps paraAttrs;
    public ParagraphProps listAttrs;
    public StyleProperties3 tableAttrs;
    public ChartDefaults2 charAttrs;

    public AttributeHolder(int typeId) {
        this.typeId = typeId;
        this.parent = null;
    }

    @Override
    @Deprecated
    public final void setSlot(int key, Object value) {
        // The first write creates blockAttrs; later writes reuse it.
        this.blockAttrsOrCreate().setAttribute(key, value);
    }

    @Override
    @Deprecated
    public final Object lookup(int key) {
        // Column type 0 selects charAttrs in each ancestor. If no ancestor has the key, the parent
        // resolves it with its own getResolvedValue(key, true).
        Object value = this.findInherited(0, key);
        if (value != null) {
            return value;
        }
        return this.parent.getResolvedValue(key, true);
    }

    @Override
    @Deprecated
    public final void store(int key, Object data) {
        this.charAttrsOrCreate().setAttribute(key, data);
    }

    @Override
    @Deprecated
    public final void discard(int key) {
        if (this.charAttrs != null) {
            // ensureWritable runs before the index lookup and removal. A missing collection or a
            // missing key makes this a no-op.
            this.charAttrs.ensureWritable();
            int idx = this.charAttrs.indexOf(key);
            if (idx >= 0) {
                this.charAttrs.removeAt(idx);
            }
        }
    }

    @Override
    @Deprecated
    public final Object getValue(int key) {
        // Column type 2 searches the tableAttrs of ancestors. If nothing is found, the static
        // StyleProperties3 default for the key is returned, so this read does not depend on the
        // parent style's own values.
        Object value = this.findInherited(2, key);
        if (value != null) {
            return value;
        }
        return StyleProperties3.getDefault4(key);
    }

    @Override
    @Deprecated
    public final void removeSlot(int key) {
        if (this.blockAttrs != null) {
            this.blockAttrs.ensureWritable();
            int idx = this.blockAttrs.indexOf(key);
            if (idx >= 0) {
                this.blockAttrs.removeAt(idx);
            }
        }
    }

    /**
     * True only when tableAttrs exists and holds at least one entry; hasCellProps relies on this
     * test.
     */
    public final boolean hasListAttrs() {
        return this.tableAttrs != null && this.tableAttrs.getCount() > 0;
    }

    @Override
    @Deprecated
    public final Object fetch(int key) {
        // Reads only this holder's own charAttrs with no inheritance, and gives null when the
        // collection was never created.
        if (this.charAttrs != null) {
            return this.charAttrs.getOwnValue(key);
        }
        return null;
    }

    @Deprecated
    public final Object lookup2(int key) {
        Object result = this.findInherited(2, key);
        if (result != null) {
            return result;
        }
        return this.parent.getLocalAttr(key);
    }

    @Override
    @Deprecated
    public final void setValue(int key, Object value) {
        this.tableAttrsOrCreate().setAttribute(key, value);
    }

    @Override
    @Deprecated
    public final Object getObject(int key) {
        if (this.tableAttrs != null) {
            return this.tableAttrs.get(key);
        }
        return null;
    }

    @Override
    @Deprecated
    public final SortedParallelMap<Integer, Integer> getIndexMap() {
        // Every holder returns the same static map.
        return StyleProperties3.paramIdMap;
    }

    @Override
    @Deprecated
    public final Object getSlot(int key) {
        // Three-stage fallback: blockAttrs of ancestors, then parent.resolveValue(key, 0), then
        // the default from the paragraph properties of the parent's owner.
        Object value = this.findInherited(1, key);
        if (value != null) {
            return value;
        }
        value = this.parent.resolveValue(key, 0);
        if (value != null) {
            return value;
        }
        return this.parent.owner.paragraphProps.getValueOrDefault(key);
    }

    @Override
    @Deprecated
    public final Object getSlotOrNull(int key) {
        // The only read that checks this holder's own blockAttrs before going to the inherited
        // getSlot chain.
        Object value = null;
        if (this.blockAttrs != null) {
            value = this.blockAttrs.get(key);
        }
        if (value != null) {
            return value;
        }
        return this.getSlot(key);
    }

    public final boolean hasBlockAttrs() {
        // True only when listAttrs exists and is non-empty; this is the same test as hasRowProps.
        return this.listAttrs != null && this.listAttrs.getCount() > 0;
    }

    @Override
    @Deprecated
    public final void clearAll3() {
        if (this.charAttrs != null) {
            this.charAttrs.clearAll();
        }
    }

    public final ParagraphProps listAttrsOrCreate() {
        if (this.listAttrs == null) {
            this.listAttrs = new ParagraphProps();
        }
        return this.listAttrs;
    }

    @Override
    @Deprecated
    public final Object peekSlot(int key) {
        if (this.blockAttrs != null) {
            return this.blockAttrs.getOwnValue(key);
        }
        return null;
    }

    public final boolean hasParaAttrs() {
        return this.paraAttrs != null && this.paraAttrs.getCount() > 0;
    }

    public final ParagraphProps paraAttrsOrCreate() {
        // Created on first request, like the other *OrCreate methods; callers get the live
        // collection, not a copy.
        if (this.paraAttrs == null) {
            this.paraAttrs = new ParagraphProps();
        }
        return this.paraAttrs;
    }

    public final boolean hasCharAttrs() {
        return this.charAttrs != null && this.charAttrs.getCount() > 0;
    }

    public final ChartDefaults2 charAttrsOrCreate() {
        if (this.charAttrs == null) {
            this.charAttrs = new ChartDefaults2();
        }
        return this.charAttrs;
    }

    @Override
    @Deprecated
    public final void clearSlots() {
        if (this.blockAttrs != null) {
            this.blockAttrs.clearAll();
        }
    }

    public final boolean hasBlockAttrsFlag() {
        // Same test as hasParaProps: blockAttrs exists and is non-empty.
        return this.blockAttrs != null && this.blockAttrs.getCount() > 0;
    }

    public final ParaProps blockAttrsOrCreate() {
        if (this.blockAttrs == null) {
            this.blockAttrs = new ParaProps();
        }
        return this.blockAttrs;
    }

    public final AttributeHolder deepCopy() {
        try {
            // clone gives a shallow copy that shares typeId and parent. Each non-null collection
            // is then replaced by its copy3 result, so the copy shares no collection with this
            // holder.
            Object cloneObj = this.clone();
            AttributeHolder copy = (AttributeHolder)cloneObj;
            if (this.blockAttrs != null) {
                copy.blockAttrs = (ParaProps)this.blockAttrs.copy3();
            }
            if (this.charAttrs != null) {
                copy.charAttrs = (ChartDefaults2)this.charAttrs.copy3();
            }
            if (this.paraAttrs != null) {
                copy.paraAttrs = (ParagraphProps)this.paraAttrs.copy3();
            }
            if (this.listAttrs != null) {
                copy.listAttrs = (ParagraphProps)this.listAttrs.copy3();
            }
            if (this.tableAttrs != null) {
                copy.tableAttrs = (StyleProperties3)this.tableAttrs.copy3();
            }
            return copy;
        } catch (CloneNotSupportedException ex) {
            // Cannot occur, because this class implements Cloneable; it is wrapped only to satisfy
            // the checked signature.
            throw new IllegalStateException(ex);
        }
    }

    public AttributeHolder(int typeId, StyleNode parent) {
        this.typeId = typeId;
        this.parent = parent;
    }

    public final AttributeCollection attrCollection(int type) {
        // 0 maps to charAttrs, 1 to blockAttrs and 2 to tableAttrs, and the result is null if that
        // collection was never created. paraAttrs and listAttrs cannot be reached here, and any
        // other code throws.
        switch (type) {
            case 0:
                return this.charAttrs;
            case 1:
                return this.blockAttrs;
            case 2:
                return this.tableAttrs;
        }
        throw new IllegalStateException("Unexpected AttrCollectionType value.");
    }

    public final Object findInherited(int colType, int key) {
        // The search starts at the parent's basedOn, never at the parent itself. It stops with
        // null at the first ancestor that is not a StyleNode. Example: parent P is based on A,
        // which is based on B. If A's cache has no entry for typeId and B's collection has the
        // key, B's value is returned.
        StyleNode style = this.parent;
        while (true) {
            Style based = style.getBasedOn();
            StyleNode parentStyle = (based instanceof StyleNode) ? (StyleNode)based : null;
            style = parentStyle;
            if (parentStyle == null) {
                return null;
            }
            if (style.getCache().containsType(this.typeId)) {
                AttributeHolder holder = style.getCache().getEntry(this.typeId);
                AttributeCollection coll = holder.attrCollection(colType);
                if (coll != null) {
                    // The first non-null value wins, so a nearer ancestor hides values further up
                    // the chain.
                    Object value = coll.get(key);
                    if (value != null) {
                        return value;
                    }
                }
            }
        }
    }

    /*
     * The forms the writers use for one conditional format: paragraph (blockAttrs), run
     * (charAttrs), table (paraAttrs), row (listAttrs) and cell (tableAttrs) properties.
     */
    public final boolean hasParaProps() { return this.blockAttrs != null && this.blockAttrs.getCount() > 0; }
    public final ParaProps getParaProps() { return this.blockAttrs; }
    public final boolean hasRunProps() { return hasCharAttrs(); }
    public final ChartDefaults2 getRunProps() { return this.charAttrs; }
    public final boolean hasTableProps() { return hasParaAttrs(); }
    public final ParagraphProps getTableProps() { return this.paraAttrs; }
    /**
     * Each has* form also requires a non-empty collection, so a created but empty collection
     * reports false.
     */
    public final boolean hasRowProps() { return this.listAttrs != null && this.listAttrs.getCount() > 0; }
    public final ParagraphProps getRowProps() { return this.listAttrs; }
    public final boolean hasCellProps() { return hasListAttrs(); }
    public final StyleProperties3 getCellProps() { return this.tableAttrs; }
    public final boolean hasParagraphFormat() { return hasParaProps(); }
    public final ParaProps getParagraphFormat() { return getParaProps(); }
    public final boolean hasRunFormat() { return hasRunProps(); }
    public final ChartDefaults2 getRunFormat() { return getRunProps(); }
    public final boolean hasTableFormat() { return hasTableProps(); }
    public final ParagraphProps getTableFormat() { return getTableProps(); }
    public final boolean hasRowFormat() { return hasRowProps(); }
    public final ParagraphProps getRowFormat() { return getRowProps(); }
    public final boolean hasCellFormat() { return hasCellProps(); }
    public final StyleProperties3 getCellFormat() { return getCellProps(); }

    public final StyleProperties3 tableAttrsOrCreate() {
        // Lazily created; setValue writes through this collection.
        if (this.tableAttrs == null) {
            this.tableAttrs = new StyleProperties3();
        }
        return this.tableAttrs;
    }
}
