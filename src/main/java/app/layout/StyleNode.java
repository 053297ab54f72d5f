/*
 * Table style that layers three attribute sets and a lazily built cache of conditional overrides,
 * keyed by types 1 to 12, on top of Style. The collect and copy methods merge along the based-on
 * chain, ancestors first, so the nearest style copies last. resolveAttr answers one lookup at a
 * time: it checks matching overrides in firstRowOrder, then the plain collection of the requested
 * kind, then moves up the chain. matchesOverride decides from the look bits and the row and cell
 * position whether an override type applies. collectTableText and collectTableFill apply the
 * matching overrides in lastRowOrder.
 */
package app.layout;

import app.codec2.ArrayUtils;
import app.codec2.MathUtil2;
import app.codec2.SortedParallelMap;

public class StyleNode extends Style implements IndexedLookup, IndexedTable, KeyedStore, IndexedValueStore
{
    /**
     * Passes 3 to Style. The three attribute sets start empty and the override cache stays null
     * until getCache first runs.
     */
    public StyleNode()
    {
        super(3);
        this.primaryAttrs = new ParagraphProps();
        this.secondaryAttrs = new ParagraphProps();
        this.tableAttrs = new StyleProperties3();
    }

    /**
     * Reads tableAttrs first, then falls back to get6, which asks the based-on style or the
     * StyleProperties3 defaults.
     */
    @Deprecated
    public Object getLocalAttr(int id)
    {
        Object value = this.tableAttrs.get(id);
        if (value != null)
        {
            return value;
        }
        return this.get6(id);
    }

    public ParagraphProps primaryAttrs;
    public ParagraphProps secondaryAttrs;
    public StyleProperties3 tableAttrs;
    public CellMap cache;

    /**
     * The cache is built on first use. A null cache field therefore means no override was ever
     * touched, and hasOverrides relies on that.
     */
    public CellMap getCache()
    {
        if (this.cache == null)
        {
            this.cache = new CellMap(this);
        }
        return this.cache;
    }

    @Override
    public final boolean hasProperties()
    {
        if (super.hasProperties())
        {
            return true;
        }
        if (this.primaryAttrs.getCount() > 0)
        {
            return true;
        }
        if (this.secondaryAttrs.getCount() > 0)
        {
            return true;
        }
        if (this.tableAttrs.getCount() > 0)
        {
            return true;
        }
        if (this.hasOverrides())
        {
            return true;
        }
        return false;
    }

    // Attribute collection helpers
    public final void collectSecondaryAttrs(ParagraphProps target)
    {
        // Recurses to the root of the based-on chain first, so the nearest style's attributes are
        // copied into target last.
        StyleNode basedOnStyle = (StyleNode)this.getBasedOn();
        if (basedOnStyle != null)
        {
            basedOnStyle.collectSecondaryAttrs(target);
        }
        if (this.secondaryAttrs != null)
        {
            this.secondaryAttrs.copyAttributesTo(target, null);
        }
    }
    public final void collectPrimaryAttrs(ParagraphProps target)
    {
        StyleNode basedOnStyle = (StyleNode)this.getBasedOn();
        if (basedOnStyle != null)
        {
            basedOnStyle.collectPrimaryAttrs(target);
        }
        if (this.primaryAttrs != null)
        {
            this.primaryAttrs.copyAttributesTo(target, null);
        }
    }
    public final void collectTableAttrs(StyleProperties3 target)
    {
        StyleNode basedOnStyle = (StyleNode)this.getBasedOn();
        if (basedOnStyle != null)
        {
            basedOnStyle.collectTableAttrs(target);
        }
        if (this.tableAttrs != null)
        {
            this.tableAttrs.copyAttributesTo(target, null);
        }
    }

    @Override
    @Deprecated
    public Object getItem(int index)
    {
        // For the same index, the secondary set wins over the primary set.
        Object value = this.secondaryAttrs.get(index);
        if (value != null)
        {
            return value;
        }
        return this.primaryAttrs.get(index);
    }

    /**
     * lastRowOrder is firstRowOrder reversed. Type 12, which resolveAttr tries first, is therefore
     * the one collectTableText and collectTableFill copy last.
     */
    public static int[] firstRowOrder = new int[] { 12, 11, 10, 9, 3, 1, 4, 2, 5, 7, 6, 8 };
    public static int[] lastRowOrder = new int[] { 8, 6, 7, 5, 2, 4, 1, 3, 9, 10, 11, 12 };

    /**
     * A null argument starts at the front; a holder resumes just after its type's place in
     * firstRowOrder. The method returns the next cached type, or null when the order runs out.
     * Example: with types 1 and 5 cached, null returns 1, and passing 1 resumes at 4, then 2, and
     * returns 5. getCache creates the cache if it is missing.
     */
    public final AttributeHolder findNextFirstStyle(AttributeHolder next)
    {

        int index = 0;
        if (next != null)
        {
            index = ArrayUtils.indexOfValue(StyleNode.firstRowOrder, next.typeId, 0, StyleNode.firstRowOrder.length) + 1;
        }

        while (index < StyleNode.firstRowOrder.length)
        {
            int type = StyleNode.firstRowOrder[index];
            if (this.getCache().hasCell(type))
            {
                return this.getCache().cellAt(type);
            }
            index++;
        }

        return null;
    }

    public final AttributeHolder findNextLastStyle(AttributeHolder next)
    {

        int index = 0;
        if (next != null)
        {
            index = ArrayUtils.indexOfValue(StyleNode.lastRowOrder, next.typeId, 0, StyleNode.lastRowOrder.length) + 1;
        }

        while (index < StyleNode.lastRowOrder.length)
        {
            int type = StyleNode.lastRowOrder[index];
            if (this.getCache().hasCell(type))
            {
                return this.getCache().cellAt(type);
            }
            index++;
        }

        return null;
    }

    @Override
    @Deprecated
    public void refresh()
    {
        this.secondaryAttrs.clearAll();
        this.primaryAttrs.clearAll();
    }

    /**
     * A holder whose type is already cached is ignored, so the first holder added for each type
     * stays. A new holder is stored and its parent is set to the cache's style.
     */
    public final void addCacheEntry(AttributeHolder attrs)
    {

        if (this.getCache().hasCell(attrs.typeId))
        {
            return;
        }
        CellMap map = this.getCache();
        map.cells.set(attrs.typeId, attrs, true);
        attrs.parent = map.style;
    }

    @Override
    @Deprecated
    public Object getName(int index)
    {
        Object value = this.getItem(index);
        if (value != null)
        {
            return value;
        }
        return this.getValue2(index);
    }

    /**
     * Reads the cache field directly rather than calling getCache, so the check never creates a
     * cache. True when any cached holder carries any of the five attribute groups.
     */
    public final boolean hasOverrides()
    {

        if (this.cache != null)
        {
            for (AttributeHolder header : this.cache.values())
            {
                if (header.hasParaAttrs() || header.hasBlockAttrs() || header.hasListAttrs() || header.hasBlockAttrsFlag() || header.hasCharAttrs())
                {
                    return true;
                }
            }

        }
        return false;
    }

    /**
     * Merges secondaryAttrs along the chain into a new ParagraphProps; copySecondAttrs does the
     * same with primaryAttrs.
     */
    public final ParagraphProps copyFirstAttrs()
    {
        ParagraphProps props = new ParagraphProps();
        StyleNode basedOnStyle = (StyleNode)this.getBasedOn();
        if (basedOnStyle != null)
        {
            basedOnStyle.collectSecondaryAttrs(props);
        }
        if (this.secondaryAttrs != null)
        {
            this.secondaryAttrs.copyAttributesTo(props, null);
        }

        return props;
    }
    public final ParagraphProps copySecondAttrs()
    {
        ParagraphProps props = new ParagraphProps();
        StyleNode basedOnStyle = (StyleNode)this.getBasedOn();
        if (basedOnStyle != null)
        {
            basedOnStyle.collectPrimaryAttrs(props);
        }
        if (this.primaryAttrs != null)
        {
            this.primaryAttrs.copyAttributesTo(props, null);
        }

        return props;
    }

    /**
     * immutable selects the collection: 0 for run, 1 for paragraph, 2 for table. Overrides are
     * checked before any other value, and the first non-null value wins. Any other selector still
     * reads the overrides first and throws only when it reaches the plain collection.
     */
    public final Object resolveAttr(int attributeId, ContentNode2 node, int immutable)
    {

        StyleNode next = this;
        AttributeCollection attrs;
        do
        {
            Object result = null;
            if (next.hasOverrides())
            {
                AttributeHolder header = next.findNextFirstStyle(null);
                while (header != null)
                {
                    attrs = header.attrCollection(immutable);
                    if (attrs != null && next.matchesOverride(node, header))
                    {

                        int resolvedAttr;

                        // Types 1, 3, 5 and 7 redirect 3140 to 3200 when the node is not last in
                        // its section, and 3120 when it is not first. Types 2, 4, 6 and 8 redirect
                        // 3130 or 3110 to 3210 using the section's own position. Example: a
                        // matching type 1 override, attribute 3140 and a node that is not last
                        // reads 3200 instead.
                        switch (header.typeId)
                        {
                            case 1:
                            case 3:
                            case 5:
                            case 7:
                                if ((attributeId == 3140 && !node.isLastInSection()) || (attributeId == 3120 && !node.isFirstInSection()))
                                {
                                    resolvedAttr = 3200;
                                    break;
                                }
                                resolvedAttr = attributeId;
                                break;
                            case 2:
                            case 4:
                            case 6:
                            case 8:
                                if ((attributeId == 3130 && !node.getSection().isLastInSection()) || (attributeId == 3110 && !node.getSection().isFirstInSection()))
                                {
                                    resolvedAttr = 3210;
                                    break;
                                }
                                resolvedAttr = attributeId;
                                break;
                            default:
                                resolvedAttr = attributeId;
                                break;
                        }
                        result = attrs.get(resolvedAttr);

                        if (result != null)
                        {
                            return result;
                        }
                    }
                    header = next.findNextFirstStyle(header);
                }

            }
            switch (immutable)
            {
                case 0:
                    attrs = next.runProperties;
                    break;
                case 1:
                    attrs = next.paragraphProperties;
                    break;
                case 2:
                    attrs = next.tableAttrs;
                    break;
                default:
                    throw new IllegalStateException("Unexpected AttrCollectionType value.");
            }
            if (attrs != null)
            {
                result = attrs.get(attributeId);
            }
            if (result != null)
            {
                return result;
            }
            // Only a StyleNode based-on style continues the walk; any other kind of Style ends it
            // with null.
            next = next.getBasedOn() instanceof StyleNode ? (StyleNode)next.getBasedOn() : null;
        }
        while (next != null);

        return null;
    }

    /**
     * Copies run properties from the root of the chain down. After each style's own run
     * properties, it copies the char attributes of that style's matching overrides in
     * lastRowOrder.
     */
    public final void collectTableText(ContentNode2 node, ChartDefaults2 props)
    {

        StyleNode basedOnStyle = (StyleNode)this.getBasedOn();
        if (basedOnStyle != null)
        {
            basedOnStyle.collectTableText(node, props);
        }

        this.runProperties.copyAttributesTo(props, null);

        AttributeHolder header = this.findNextLastStyle(null);
        while (header != null)
        {
            if (header.charAttrsOrCreate() != null && this.matchesOverride(node, header))
            {
                header.charAttrsOrCreate().copyAttributesTo(props, null);
            }
            header = this.findNextLastStyle(header);
        }
    }
    /**
     * Same layering as collectTableText, but with paragraph properties and the overrides' block
     * attributes.
     */
    public final void collectTableFill(ContentNode2 node, ParaProps props)
    {

        StyleNode basedOnStyle = (StyleNode)this.getBasedOn();
        if (basedOnStyle != null)
        {
            basedOnStyle.collectTableFill(node, props);
        }

        this.paragraphProperties.copyAttributesTo(props, null);

        AttributeHolder header = this.findNextLastStyle(null);
        while (header != null)
        {
            if (header.blockAttrsOrCreate() != null && this.matchesOverride(node, header))
            {
                header.blockAttrsOrCreate().copyAttributesTo(props, null);
            }
            header = this.findNextLastStyle(header);
        }
    }

    /**
     * Returns false when the content has no section or the section has no properties. oddVertical
     * is true when the section is first in its own section or linked to its parent. The other
     * three position flags come from the last and first checks. Look bits 32, 64, 128, 256, 512
     * and 1024 gate the override types.
     */
    public final boolean matchesOverride(ContentNode2 content, AttributeHolder header)
    {

        DocumentElement contentBlock = content.getSection();
        if (contentBlock == null || contentBlock.properties == null)
        {
            return false;
        }

        boolean oddVertical;
        if (!contentBlock.isFirstInSection())
        {
            oddVertical = false;
        }
        else
        {
            oddVertical = true;
        }

        if (!oddVertical)
        {
            oddVertical = contentBlock.isLinkedToParent();
        }
        boolean evenVertical = contentBlock.isLastInSection();
        boolean oddHorizontal = content.isFirstInSection();
        boolean evenHorizontal = content.isLastInSection();
        int styleFlags = contentBlock.properties.getLook();
        boolean hasLastRow = (styleFlags & 32) != 0 ? true : false;
        boolean hasLastCol = (styleFlags & 64) != 0 ? true : false;
        boolean hasFirstCol = (styleFlags & 128) != 0 ? true : false;
        boolean hasFirstRow = (styleFlags & 256) != 0 ? true : false;
        boolean isVertical = (styleFlags & 512) != 0 ? true : false;
        boolean isHorizontal = (styleFlags & 1024) != 0 ? true : false;

        // Band sizes come from primaryAttrs' list indent and first-line indent, using 1 when
        // either is not positive, so the divisions below never divide by zero.
        int stripeStep = this.primaryAttrs.getListIndent() > 0 ? this.primaryAttrs.getListIndent() : 1;
        int horizontalStep = this.primaryAttrs.getFirstLineIndent() > 0 ? this.primaryAttrs.getFirstLineIndent() : 1;

        // A band count shifts by one when bit 32 is on and type 1 is cached (vertical), or bit 128
        // is on and type 2 is cached (horizontal).
        int verticalExtra = hasLastRow && this.getCache().hasCell(1) ? 1 : 0;
        int horizontalExtra = hasFirstCol && this.getCache().hasCell(2) ? 1 : 0;

        int index = 0;
        boolean verticalStripe = false;
        boolean horizontalStripe = false;

        // Banded overrides: work out whether this row or column falls on a stripe
        switch (header.typeId)
        {
            case 6:
            case 8:
                // (1 ^ extra) is 1 when extra is 0 and 0 when extra is 1. Example: index 2 with
                // step 1 passes (2+1)/1 = 3 to isOdd, but 2 when extra is 1, which flips the band
                // parity.
                horizontalStripe = MathUtil2.isOdd((content.getIndexInParent() + (1 ^ horizontalExtra)) / horizontalStep);
                break;
            case 5:
            case 7:
                ParentNode parent = contentBlock.getContainer();
                // A section with no container gets index -1, so with extra 0 and step 1 it passes
                // 0 to isOdd.
                index = parent != null ? parent.indexOfChild(contentBlock) : -1;

                verticalStripe = MathUtil2.isOdd((index + (1 ^ verticalExtra)) / stripeStep);
                break;
        }

        switch (header.typeId)
        {
            case 1:
                return hasLastRow && oddVertical;
            case 2:
                return hasFirstCol && oddHorizontal;
            case 3:
                return hasLastCol && evenVertical;
            case 4:
                return hasFirstRow && evenHorizontal;
            case 5:
                // Bands 5 and 7 give way on the row where type 3 applies, meaning both the last
                // check and look bit 64 hold.
                return isVertical && verticalStripe && (!evenVertical || !hasLastCol);
            case 6:
                return isHorizontal && horizontalStripe;
            case 7:
                return isVertical && !verticalStripe && (!evenVertical || !hasLastCol);
            case 8:
                return isHorizontal && !horizontalStripe;
            // Each corner type needs both of its edge bits and both of its position flags.
            case 9:
                return hasLastRow && hasFirstCol && oddVertical && oddHorizontal;
            case 10:
                return hasLastRow && hasFirstRow && oddVertical && evenHorizontal;
            case 11:
                return hasLastCol && hasFirstCol && evenVertical && oddHorizontal;
            case 12:
                return hasLastCol && hasFirstRow && evenVertical && evenHorizontal;
            default:
                // Types outside 1 to 12 throw.
                throw new IllegalStateException("Unexpected TableStyleOverrideType value.");
        }
    }

    public final StyleProperties3 copyTableAttrs()
    {
        StyleProperties3 properties = new StyleProperties3();

        StyleNode basedOnStyle = (StyleNode)this.getBasedOn();
        if (basedOnStyle != null)
        {
            basedOnStyle.collectTableAttrs(properties);
        }
        if (this.tableAttrs != null)
        {
            this.tableAttrs.copyAttributesTo(properties, null);
        }

        return properties;
    }

    /**
     * Builds a merged holder for one type. It asks the based-on chain first, where the root
     * creates a fresh holder. It then copies on top each attribute group that this style's cached
     * holder for the type reports having.
     */
    public final AttributeHolder getOrCreateAttr(int type)
    {

        StyleNode basedOnStyle = (StyleNode)this.getBasedOn();
        AttributeHolder header = basedOnStyle != null ? basedOnStyle.getOrCreateAttr(type) : null;

        if (header == null)
        {
            header = new AttributeHolder(type);
        }
        if (this.getCache().hasCell(type))
        {
            AttributeHolder cellAttrs = this.getCache().cellAt(type);
            if (cellAttrs.hasCharAttrs())
            {
                cellAttrs.charAttrsOrCreate().copyAttributesTo(header.charAttrsOrCreate(), null);
            }
            if (cellAttrs.hasListAttrs())
            {
                cellAttrs.tableAttrsOrCreate().copyAttributesTo(header.tableAttrsOrCreate(), null);
            }
            if (cellAttrs.hasBlockAttrsFlag())
            {
                cellAttrs.blockAttrsOrCreate().copyAttributesTo(header.blockAttrsOrCreate(), null);
            }

            if (cellAttrs.hasParaAttrs())
            {
                cellAttrs.paraAttrsOrCreate().copyAttributesTo(header.paraAttrsOrCreate(), null);
            }

            if (cellAttrs.hasBlockAttrs())
            {
                cellAttrs.listAttrsOrCreate().copyAttributesTo(header.listAttrsOrCreate(), null);
            }
        }

        return header;
    }

    /**
     * Lookup starts at the based-on style's primaryAttrs, not this style's, and recurses upward.
     * The top style falls back to ParagraphProps defaults.
     */
    @Deprecated
    @Override
    public Object getValue(int index)
    {
        StyleNode basedOnStyle = this.getBasedOn() instanceof StyleNode ? (StyleNode)this.getBasedOn() : null;
        if (basedOnStyle != null)
        {
            Object value = basedOnStyle.primaryAttrs.get(index);
            if (value != null)
            {
                return value;
            }
            return basedOnStyle.getValue(index);
        }
        return ParagraphProps.valueAt2(index);
    }

    @Override
    @Deprecated
    public SortedParallelMap<Integer, Integer> getIndexMap()
    {
        return ParagraphProps.keyOrder;
    }

    @Override
    @Deprecated
    public void setValue(int index, Object value)
    {
        this.primaryAttrs.setAttribute(index, value);
    }

    @Override
    @Deprecated
    public Object getObject(int index)
    {
        return this.primaryAttrs.get(index);
    }

    /**
     * Same upward walk as getValue, but over tableAttrs, ending at the StyleProperties3 defaults.
     */
    @Deprecated
    public Object lookup2(int index)
    {
        StyleNode basedOnStyle = this.getBasedOn() instanceof StyleNode ? (StyleNode)this.getBasedOn() : null;
        if (basedOnStyle != null)
        {
            Object value = basedOnStyle.tableAttrs.get(index);
            if (value != null)
            {
                return value;
            }
            return basedOnStyle.lookup2(index);
        }
        return StyleProperties3.getDefault4(index);
    }

    /**
     * Delegates to the based-on style's getLocalAttr, which checks its tableAttrs and then repeats
     * this step further up.
     */
    @Override
    @Deprecated
    public Object get6(int index)
    {
        StyleNode basedOnStyle = this.getBasedOn() instanceof StyleNode ? (StyleNode)this.getBasedOn() : null;
        if (basedOnStyle != null)
        {
            return basedOnStyle.getLocalAttr(index);
        }
        return StyleProperties3.getDefault4(index);
    }

    /**
     * Returns null for keys found in paramIdMap and otherwise reads tableAttrs, without changing
     * tableAttrs.
     */
    @Override
    @Deprecated
    public Object remove(int key)
    {
        SortedParallelMap map = StyleProperties3.paramIdMap;
        Integer boxedKey = key;
        return map.indexOf(boxedKey) >= 0 ? null : this.tableAttrs.get(key);
    }

    /**
     * Goes through the based-on style's getName, which tries getItem on that style before
     * recursing upward again.
     */
    @Override
    @Deprecated
    public Object getValue2(int index)
    {
        StyleNode basedOnStyle = this.getBasedOn() instanceof StyleNode ? (StyleNode)this.getBasedOn() : null;
        if (basedOnStyle != null)
        {
            return basedOnStyle.getName(index);
        }
        return ParagraphProps.valueAt2(index);
    }

    @Override
    @Deprecated
    public void put2(int index, Object value)
    {
        this.tableAttrs.setAttribute(index, value);
    }

    @Override
    @Deprecated
    public void setValueAt(int index, Object value)
    {
        this.primaryAttrs.put(index, value);
    }

    @Override
    @Deprecated
    public void clear()
    {
        this.tableAttrs.clearAll();
    }

    /**
     * Each attribute set is copied on its own. The copy gets a new CellMap bound to it, filled
     * with deepCopy holders whose parent is reset to the new map's style.
     */
    @Override
    public final Style copy()
    {
        StyleNode result = (StyleNode)super.copy();

        if (this.primaryAttrs != null)
        {
            result.primaryAttrs = (ParagraphProps)this.primaryAttrs.createCopy();
        }
        if (this.secondaryAttrs != null)
        {
            result.secondaryAttrs = (ParagraphProps)this.secondaryAttrs.createCopy();
        }
        if (this.tableAttrs != null)
        {
            result.tableAttrs = (StyleProperties3)this.tableAttrs.copy3();
        }
        if (this.cache != null)
        {
            result.cache = new CellMap(result);
            for (AttributeHolder attrs : this.cache.values())
            {
                CellMap map = result.getCache();
                AttributeHolder attrsCopy = attrs.deepCopy();
                map.cells.set(attrsCopy.typeId, attrsCopy, true);
                attrsCopy.parent = map.style;
            }
        }
        return result;
    }

    public StyleProperties3 getTableAttrs() {
        return tableAttrs;
    }

    /** The conditional formatting entries, the form the writers use. */
    public final CellMap getConditionalStyles() {
        return getCache();
    }

    /** True when the style holds conditional formatting entries. */
    public final boolean hasConditionalStyles() {
        // Calls getCache, so this check creates an empty cache when none exists.
        return getConditionalStyles().cells.getCount() > 0;
    }

    public ParagraphProps getPrimaryAttrs() {
        return primaryAttrs;
    }
}
