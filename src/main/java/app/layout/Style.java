/*
 * Models one style: a type code, paragraph and run property sets, flags, and ids that link it to a
 * base, next and linked style inside an owning StyleCollection3. Values are resolved by walking
 * the base chain through getBasedOn, then falling back to the owner's stored defaults, and
 * list-driven paragraph values come from the document's renderer. applyTo and applyParagraph
 * flatten that chain into target sets under a mode bit mask. The setters that take an update flag
 * keep the owner's id, identifier and name indexes in step with the fields. isEqualTo compares two
 * styles structurally and recurses into related styles, using a visited set so that cycles end.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ChartXmlWriter;
import app.codec2.GlyphList;
import app.codec2.IdentitySet;
import app.codec2.Pair2;
import app.codec2.SortedParallelMap;
import app.codec2.StringUtils2;
import java.util.ArrayList;

///<summary>
/// Represents a formatting style.
///</summary>
public class Style implements PropertyStore, Slots, Cloneable
{
    /**
     * Holds a type code from 1 to 4; forType picks the class from it, and setStyleId, isEqualTo,
     * getNumbering, getListInfo and getFrame each branch on it.
     */
    public int styleType;
    public ChartDefaults2 runProperties = new ChartDefaults2();
    public ParaProps paragraphProperties = new ParaProps();
    /**
     * Built lazily by getListInfo; copy clears it so that a copy builds its own.
     */
    public ParagraphFormat numbering;
    /**
     * Built lazily by getNumbering; copy clears it as well.
     */
    public CharacterProperties tableCache;
    /**
     * The value 4095 works as the no-style value for the id fields: getBasedOn, getNextStyle and
     * getLinkedStyle return null when their id holds it.
     */
    public int styleId = 4095;
    public int parentId = 4095;
    /**
     * normalizeIds resets this to 4095 when it equals styleId, so a style is never its own base.
     */
    public int basedOnId = 4095;
    /**
     * normalizeIds does not clear this field, unlike basedOnId and nextId, and the four-argument
     * create sets it to the style's own id.
     */
    public int linkedId = 4095;
    public int nextId = 4095;
    public String name;
    /**
     * getBasedOn, getSlot, applyTo, applyParagraph and the index-updating setters dereference
     * this, so they need a style attached to a collection.
     */
    public StyleCollection3 owner;
    public boolean selected;
    public boolean locked;
    public boolean hidden;
    public boolean personal;
    public boolean quickStyle;
    public boolean semiHidden;
    public int lineSpacing;
    public boolean justified;
    public int outlineLevel;
    public boolean autoHyphen;
    public boolean contextualSpacing;
    public boolean keepNext;
    public boolean pageBreakBefore;
    public boolean widowControl;
    public boolean keepLines;
    /** w:rsid, w:uiPriority (99 when not given), w:autoRedefine, w:personalCompose, w:personalReply and w:unhideWhenUsed. */
    public int rsid;
    public int priority = 99;
    public boolean autoRedefine;
    public boolean personalCompose;
    public boolean personalReply;
    public boolean unhideWhenUsed;

    // Property ids left out when the attribute sets of two styles are compared.
    public static int[] TEXT_PROPERTY_IDS = new int[] { 30, 40, 50, 1000, 1120,
        1580, 1610, 1620, 1630, 1640,
        4005,
        4400
    };

    /**
     * applyTo and applyParagraph start from these when mode bit 1 is clear and no base style is
     * used.
     */
    public static ChartDefaults2 DEFAULT_RUN_PROPERTIES = new ChartDefaults2();
    public static ParaProps DEFAULT_PARAGRAPH_PROPERTIES = new ParaProps();

    /** A new style of the given type, its identifiers and name set later by the readers. */
    public static Style create(int type)
    {
        return forType(type);
    }

    public static Style create(int type, int identifier, int parentId, String name)
    {
        // styleId and linkedId both receive the identifier, so the new style starts out linked to
        // its own id.
        Style style = forType(type);
        style.styleId = identifier;
        style.parentId = parentId;
        style.name = name;
        style.linkedId = identifier;
        return style;
    }

    /** The built-in style identifier, which the collection indexes by (parentId). */
    public final int getStyleIdentifier()
    {
        return parentId;
    }

    public Style(int type)
    {
        styleType = type;
    }

    public static Style forType(int value)
    {
        // Types 1, 2 and 4 give a plain Style and type 3 gives a StyleNode, which hasOwnContent
        // and isEqualTo cast to; any other value throws.
        switch (value)
        {
            case 1:
            case 2:
                return new Style(value);

            case 3:
                return new StyleNode();

            case 4:
                return new Style(value);
        }
        throw new IllegalStateException("Unknown style type.");
    }

    public static void clearTabStop(ChartDefaults2 runProperties, int propertyId)
    {
        // The property is removed only when the style's own value is the integer 3276; a missing
        // value or any other value leaves the set unchanged.
        Object current = runProperties.getOwnValue(propertyId);
        if (current == null || ((Integer) current).intValue() != 3276)
        {
            return;
        }
        runProperties.ensureWritable();
        int index = runProperties.indexOf(propertyId);
        if (index >= 0)
        {
            runProperties.removeAt(index);
        }
    }

    public final boolean isTopLevel()
    {
        // True only for type 1 when basedOnId holds 4095.
        return styleType == 1 && basedOnId == 4095;
    }

    public final void normalizeIds()
    {
        // getBasedOn and getNextStyle call this before each lookup, so a self-reference reads as
        // no reference; for example, styleId 12 with basedOnId 12 becomes 4095.
        if (basedOnId == styleId)
        {
            basedOnId = 4095;
        }
        if (nextId == styleId)
        {
            nextId = 4095;
        }
    }

    public final boolean hasOwnContent()
    {
        // Any style that is not a StyleNode counts as having content; a StyleNode needs a
        // non-empty own property set or a cached rule with block or character attributes.
        StyleNode node = this instanceof StyleNode ? (StyleNode) this : null;
        if (node == null)
        {
            return true;
        }
        if (node.paragraphProperties.getCount() > 0 || node.runProperties.getCount() > 0)
        {
            return true;
        }
        for (AttributeHolder rule : node.getCache().items())
        {
            if (rule.blockAttrsOrCreate().getCount() > 0 || rule.charAttrsOrCreate().getCount() > 0)
            {
                return true;
            }
        }
        return false;
    }

    public final ChartDefaults2 newRunProperties(int mode)
    {
        ChartDefaults2 result = new ChartDefaults2();
        // Each call builds a new set by flattening the base chain through applyTo, so the style's
        // own sets are never returned here.
        applyTo(result, mode);
        return result;
    }

    public final ParaProps newParagraphProperties(int mode)
    {
        ParaProps result = new ParaProps();
        applyParagraph(result, mode);
        return result;
    }

    /** The expanded property sets, the character properties and the list, under the names the readers and writers use. */
    public final ParaProps copyProperties(int mode)
    {
        return newParagraphProperties(mode);
    }

    /**
     * copyProperties, getParagraphFormat and getRunFormat forward to the new-set builders, so each
     * call recomputes the flattened set.
     */
    public final ParaProps getParagraphFormat(int mode)
    {
        return newParagraphProperties(mode);
    }

    public final ChartDefaults2 getRunFormat(int mode)
    {
        return newRunProperties(mode);
    }

    /**
     * getCharacterProperties, getListSnapshot and getList forward to getNumbering, getFont and
     * getFrame in that order.
     */
    public final CharacterProperties getCharacterProperties()
    {
        return getNumbering();
    }

    public final FormatSnapshot getListSnapshot()
    {
        return getFont();
    }

    public final FormatSnapshot getList()
    {
        return getFrame();
    }

    public final Object getRawValue(int attributeId, boolean fallbackToDefault)
    {
        // Returns the value this style inherits and never reads its own run properties: the base's
        // resolved value when a base exists, otherwise the owner's stored default when asked for,
        // otherwise null.
        Style basedOn = getBasedOn();
        if (basedOn != null)
        {
            return basedOn.getResolvedValue(attributeId, fallbackToDefault);
        }
        if (fallbackToDefault)
        {
            return owner.sprmBuffer.getValueOrDefault(attributeId);
        }
        return null;
    }

    public final Object getResolvedValue(int attributeId, boolean hasFallback)
    {
        // For parentId 65 the style's own run properties are skipped, so only inherited values
        // count.
        if (parentId != 65)
        {
            Object own = runProperties.getOwnValue(attributeId);
            if (own != null)
            {
                // A BoolExpression stored here is evaluated against this style and attribute
                // instead of being returned as it is.
                if (own instanceof BoolExpression)
                {
                    return ((BoolExpression) own).dereference(this, attributeId);
                }
                return own;
            }
        }
        return getRawValue(attributeId, hasFallback);
    }

    public final Object resolveValue(int attributeId, int mode)
    {
        // The style's own paragraph value for the mode comes first; resolveInherited covers
        // list-derived values and the base chain.
        Object value = paragraphProperties.getValue(attributeId, mode);
        if (value != null)
        {
            return value;
        }
        return resolveInherited(attributeId, mode);
    }

    public final Object resolveInherited(int attributeId, int mode)
    {
        Object inherited = null;
        // The list lookup runs only for attributes other than 1120 and 1110, and only when the
        // style itself sets one of those two.
        if (attributeId != 1120 && attributeId != 1110 && (paragraphProperties.containsOwnKey(1120) || paragraphProperties.containsOwnKey(1110)))
        {
            // getSlotOrNull reads the style's own 1120 first and then the inherited value from
            // getSlot.
            int listId = ((Integer) getSlotOrNull(1120)).intValue();
            if (listId != 0)
            {
                // A nonzero 1120 selects a list whose level (1110) supplies the value: the level's
                // paragraph format with the list's override for that level on top, as
                // ListTable.mergeStyleProps builds it.
                FormatSnapshot list = getTemplate().renderer.resolveEntry(listId);
                int level = (Integer) getSlotOrNull(1110);
                ParaProps layout = new ParaProps();
                list.getFormatAt(level).getParagraphFormat().copyTo(layout, null);
                ContextState frame = list.findStyledEntry(level);
                if (frame != null)
                {
                    frame.font.getParagraphFormat().copyTo(layout, null);
                }
                inherited = layout.getOwnValue(attributeId);
            }
            else if (paragraphProperties.isFirstLevel() && (attributeId == 1160 || attributeId == 1170))
            {
                inherited = Integer.valueOf(0);
            }
        }
        // A null result, including a list level that lacks the attribute, falls through to the
        // base style's resolveValue, and that base checks its own values first.
        if (inherited != null)
        {
            return inherited;
        }
        Style basedOn = getBasedOn();
        if (basedOn != null)
        {
            return basedOn.resolveValue(attributeId, mode);
        }
        return null;
    }

    @Override
    @Deprecated
    public void discard(int attributeId)
    {
        // Works on runProperties, the set that fetch and store use; removeSlot does the same for
        // paragraph properties.
        ChartDefaults2 runProperties = this.runProperties;
        runProperties.ensureWritable();
        int index = runProperties.indexOf(attributeId);
        if (index >= 0)
        {
            runProperties.removeAt(index);
        }
    }

    /** The importers' name for applyDifferences: either set may be null. */
    public final void mergeFrom(ParaProps paragraph, ChartDefaults2 run)
    {
        applyDifferences(paragraph, run);
    }

    // Keeps only the values that differ from what the style would inherit.
    public final void applyDifferences(ParaProps paragraph, ChartDefaults2 run)
    {
        if (paragraph != null)
        {
            for (int index = 0; index < paragraph.getCount(); index++)
            {
                int key = paragraph.keyAt(index);
                Object value = paragraph.valueAt(index);
                // Paragraph values are compared with getSlot, which skips this style's own value
                // and includes list-derived and owner defaults; a match removes the own value, and
                // any difference is stored.
                if (value.equals(getSlot(key)))
                {
                    paragraphProperties.removeAttribute(key);
                }
                else
                {
                    paragraphProperties.setAttribute(key, value);
                }
            }
        }
        if (run != null)
        {
            for (int index = 0; index < run.getCount(); index++)
            {
                int key = run.keyAt(index);
                Object value = run.valueAt(index);
                // Run values are compared with getRawValue using the default fallback; for
                // example, an incoming value equal to what the base chain or owner buffer gives is
                // removed, and any other value is set.
                if (value.equals(getRawValue(key, true)))
                {
                    runProperties.removeAttribute(key);
                }
                else
                {
                    runProperties.setAttribute(key, value);
                }
            }
        }
    }

    public final void setStyleId(int value, boolean fallbackToDefault)
    {
        if (fallbackToDefault)
        {
            // Only with the flag set are the owner's stylesById entry and all references to the
            // old id moved; without it, only the fields change.
            StyleCollection3 collection = owner;
            int originalValue = styleId;
            GlyphList<Style> keyedMap = collection.stylesById;
            int existing = keyedMap.indexOf(originalValue);
            if (existing >= 0)
            {
                keyedMap.removeAt(existing);
            }
            // put replaces an entry that already exists under the new id and add creates one, so
            // either way the new id ends up mapped to this style.
            boolean exists = collection.stylesById.indexOf(value) >= 0;
            if (exists)
            {
                collection.stylesById.put(value, this);
            }
            else
            {
                collection.stylesById.add(value, this);
            }
            for (Style style : collection)
            {
                if (style.basedOnId == originalValue)
                {
                    style.basedOnId = value;
                    // Repointing can make a style refer to itself, and normalizeIds then clears
                    // that reference.
                    style.normalizeIds();
                }
                if (style.linkedId == originalValue)
                {
                    style.linkedId = value;
                }
                if (style.nextId == originalValue)
                {
                    style.nextId = value;
                    style.normalizeIds();
                }
            }
            collection.updateIstdReferences(this, originalValue, value);
        }
        styleId = value;
        normalizeIds();
        // The new id is mirrored into the property set the type uses: paragraph key 1000 for types
        // 1 and 4, run key 50 for type 2, and nothing for type 3.
        switch (styleType)
        {
            case 1:
            case 4:
                paragraphProperties.setAttribute(1000, Integer.valueOf(value));
                return;

            case 2:
                runProperties.setAttribute(50, Integer.valueOf(value));
                return;

            case 3:
                return;
        }
    }

    public final Style getBasedOn()
    {
        normalizeIds();
        if (basedOnId != 4095)
        {
            // The owner receives 4095 as the second argument here and in getNextStyle, while
            // getLinkedStyle passes styleId there.
            return owner.getStyleByIstd(basedOnId, 4095);
        }
        return null;
    }

    public final Style getLinkedStyle()
    {
        if (linkedId != 4095)
        {
            return owner.getStyleByIstd(linkedId, styleId);
        }
        return null;
    }

    public final Style getNextStyle()
    {
        normalizeIds();
        if (nextId != 4095)
        {
            return owner.getStyleByIstd(nextId, 4095);
        }
        return null;
    }

    public boolean hasProperties()
    {
        if (paragraphProperties.getCount() > 0)
        {
            return true;
        }
        return runProperties.getCount() > 0;
    }

    public boolean isVisible()
    {
        // False only for parentId 4094; isBuiltIn, isEqualTo and setOutlineLevel's index update
        // depend on it.
        return parentId != 4094;
    }

    public final void setName(String value, boolean updateOwnerIndex)
    {
        // With the flag set, the name index moves this style from its old name to the new one,
        // replaces any style that held the new name, and clears the cached styleNames; without the
        // flag, only the field changes.
        if (updateOwnerIndex)
        {
            StyleCollection3 collection = owner;
            String original = name;
            SortedParallelMap map = collection.stylesByName;
            int oldIndex = map.indexOf(original);
            if (oldIndex >= 0)
            {
                map.removeAt(oldIndex);
            }
            boolean exists = collection.stylesByName.indexOf(value) >= 0;
            if (!exists)
            {
                collection.stylesByName.addNew(value, this);
            }
            else
            {
                Style existing = collection.stylesByName.get(value);
                collection.stylesByName.put(value, this);
                // removeFromNameIndex is called only for a different style whose own name equals
                // the new name.
                if (existing != this && StringUtils2.equalsNullSafe(existing.name, value))
                {
                    collection.removeFromNameIndex(existing);
                }
            }
            collection.styleNames = null;
        }
        name = value;
    }

    public final void setOutlineLevel(int value, boolean updateOwnerIndex)
    {
        // This sets parentId and keeps stylesByIdentifier keyed by it: the old entry is removed if
        // the style was visible, and a new entry is added unless the new value is 4094.
        if (updateOwnerIndex)
        {
            StyleCollection3 collection = owner;
            int original = parentId;
            // A missing owner throws explicitly, but only when the index update is requested.
            if (collection == null)
            {
                throw new NullPointerException();
            }
            if (isVisible())
            {
                GlyphList<Style> map = collection.stylesByIdentifier;
                int oldIndex = map.indexOf(original);
                if (oldIndex >= 0)
                {
                    map.removeAt(oldIndex);
                }
            }
            if (value != 4094)
            {
                boolean exists = collection.stylesByIdentifier.indexOf(value) >= 0;
                if (exists)
                {
                    collection.stylesByIdentifier.put(value, this);
                }
                else
                {
                    collection.stylesByIdentifier.add(value, this);
                }
            }
        }
        parentId = value;
    }

    public boolean isOutlineLevel()
    {
        // True for parentId 1 through 9.
        return parentId > 0 && parentId <= 9;
    }

    public final void clearOutline()
    {
        // Passes false, so the owner's identifier index is left untouched.
        setOutlineLevel(4094, false);
    }

    /** The built-in style identifier is parentId, and 4094 marks a user-defined style. */
    public final void setStyleIdentifier(int value, boolean updateOwnerIndex)
    {
        setOutlineLevel(value, updateOwnerIndex);
    }

    public final void clearStyleIdentifier()
    {
        clearOutline();
    }

    public final boolean isBuiltIn()
    {
        return isVisible();
    }

    @Override
    @Deprecated
    public Object getSlot(int identifier)
    {
        // The lookup starts at resolveInherited, so this style's own value for the identifier is
        // skipped; applyDifferences relies on this to compare against what would be inherited. The
        // owner's paragraphProps default comes last.
        Object value = resolveInherited(identifier, 0);
        if (value != null)
        {
            return value;
        }
        return owner.paragraphProps.getValueOrDefault(identifier);
    }

    @Override
    @Deprecated
    public Object lookup(int identifier)
    {
        return getRawValue(identifier, true);
    }

    @Override
    @Deprecated
    public Object getSlotOrNull(int identifier)
    {
        // Returns the style's own paragraph value when one exists, otherwise the inherited value
        // from getSlot.
        Object direct = paragraphProperties.get(identifier);
        if (direct != null)
        {
            return direct;
        }
        return getSlot(identifier);
    }

    @Override
    @Deprecated
    public Object peekSlot(int identifier)
    {
        // peekSlot, setSlot, clearSlots and removeSlot act on paragraphProperties; store, fetch,
        // clearStore, discard and clearAll3 act on runProperties.
        return paragraphProperties.getOwnValue(identifier);
    }

    @Override
    @Deprecated
    public void setSlot(int property, Object value)
    {
        paragraphProperties.setAttribute(property, value);
    }

    @Override
    @Deprecated
    public void store(int key, Object value)
    {
        runProperties.setAttribute(key, value);
    }

    @Override
    @Deprecated
    public Object fetch(int property)
    {
        return runProperties.getOwnValue(property);
    }

    @Override
    @Deprecated
    public void clearSlots()
    {
        paragraphProperties.clearAll();
    }

    @Deprecated
    public void clearStore()
    {
        runProperties.clearAll();
    }

    @Override
    @Deprecated
    public void removeSlot(int attributeId)
    {
        ParaProps properties = paragraphProperties;
        properties.ensureWritable();
        int index = properties.indexOf(attributeId);
        if (index >= 0)
        {
            properties.removeAt(index);
        }
    }

    public Style copy()
    {
        Style result;
        try
        {
            // clone makes a shallow copy, so both property sets are duplicated, and the owner and
            // both lazy caches are cleared; the ids and the name are kept.
            result = (Style) clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
        result.paragraphProperties = (ParaProps) paragraphProperties.duplicate();
        result.runProperties = (ChartDefaults2) runProperties.duplicate();
        result.owner = null;
        result.tableCache = null;
        result.numbering = null;
        return result;
    }

    public static boolean isEquivalent(Style first, Style second, IdentitySet<Pair2> visited)
    {
        // Two nulls are equivalent and a single null is not; otherwise isEqualTo decides.
        if (ChartXmlWriter.onlyOneNull(first, second))
        {
            return false;
        }
        if (ChartXmlWriter.bothNull(first, second))
        {
            return true;
        }
        return first.isEqualTo(second, visited);
    }

    public final boolean isEqualTo(Style left, IdentitySet<Pair2> visited)
    {
        if (left == null)
        {
            return false;
        }
        if (RuntimeHelpers.isSameRef(this, left))
        {
            return true;
        }
        // The pair is recorded before the recursion into base, next and linked styles, so reaching
        // the same pair again through a cycle counts as equal instead of recursing without end.
        Pair2 pair = new Pair2(this, left);
        if (visited.contains(pair))
        {
            return true;
        }
        visited.add(new Pair2(this, left));
        boolean equal = false;
        // When Codes.isCodeKind(left) holds and the parentIds match, the field and property checks
        // are skipped and only the related styles are compared.
        if (!Codes.isCodeKind(left) || parentId != left.parentId)
        {
            // The styleIds must match unless either style has parentId 4094 or neither id passes
            // Codes.hasCode.
            if (!isVisible() || !left.isVisible() || !Codes.hasCode(styleId) && !Codes.hasCode(left.styleId) || styleId == left.styleId)
            {
                // Type, outline status, flags and top-level status must agree, and both styles
                // must have properties or both must have none.
                if (styleType == left.styleType && isOutlineLevel() == left.isOutlineLevel() && selected == left.selected && widowControl == left.widowControl
                    && contextualSpacing == left.contextualSpacing && justified == left.justified && locked == left.locked
                    && personal == left.personal && quickStyle == left.quickStyle && semiHidden == left.semiHidden && isTopLevel() == left.isTopLevel()
                    && hasAnyProperty() == left.hasAnyProperty())
                {
                    boolean propertiesEqual;
                    switch (styleType)
                    {
                        // Types 1 and 3 compare the run set and then the paragraph set, and type 3
                        // also compares three more sets; type 2 compares only the run set, and
                        // type 4 compares none.
                        case 1:
                        {
                            ChartDefaults2 runProperties = this.runProperties;
                            boolean equal1 = AttributeSet4.contentEquals(runProperties, left.runProperties, TEXT_PROPERTY_IDS);
                            if (!equal1)
                            {
                                propertiesEqual = false;
                            }
                            else
                            {
                                ParaProps paragraphProperties = this.paragraphProperties;
                                boolean equal2 = AttributeSet4.contentEquals(paragraphProperties, left.paragraphProperties, TEXT_PROPERTY_IDS);
                                if (!equal2)
                                {
                                    propertiesEqual = false;
                                }
                                else
                                {
                                    propertiesEqual = true;
                                }
                            }
                            break;
                        }

                        case 2:
                        {
                            ChartDefaults2 runProperties = this.runProperties;
                            boolean equal1 = AttributeSet4.contentEquals(runProperties, left.runProperties, TEXT_PROPERTY_IDS);
                            propertiesEqual = equal1;
                            break;
                        }

                        case 3:
                        {
                            StyleNode linked = (StyleNode) this;
                            StyleNode otherLinked = (StyleNode) left;
                            ChartDefaults2 runProperties = linked.runProperties;
                            ChartDefaults2 otherRunProperties = otherLinked.runProperties;
                            if (!AttributeSet4.contentEquals(runProperties, otherRunProperties, TEXT_PROPERTY_IDS))
                            {
                                propertiesEqual = false;
                            }
                            else
                            {
                                ParaProps paragraphProperties = linked.paragraphProperties;
                                ParaProps otherParagraphProperties = otherLinked.paragraphProperties;
                                if (!AttributeSet4.contentEquals(paragraphProperties, otherParagraphProperties, TEXT_PROPERTY_IDS))
                                {
                                    propertiesEqual = false;
                                }
                                else
                                {
                                    StyleProperties3 tableAttrs = linked.tableAttrs;
                                    StyleProperties3 otherTableAttrs = otherLinked.tableAttrs;
                                    if (!AttributeSet4.contentEquals(tableAttrs, otherTableAttrs, TEXT_PROPERTY_IDS))
                                    {
                                        propertiesEqual = false;
                                    }
                                    else
                                    {
                                        ParagraphProps paraProps = linked.secondaryAttrs;
                                        ParagraphProps otherParaProps = otherLinked.secondaryAttrs;
                                        if (!AttributeSet4.contentEquals(paraProps, otherParaProps, TEXT_PROPERTY_IDS))
                                        {
                                            propertiesEqual = false;
                                        }
                                        else
                                        {
                                            ParagraphProps primaryProps = linked.primaryAttrs;
                                            ParagraphProps otherPrimaryProps = otherLinked.primaryAttrs;
                                            if (!AttributeSet4.contentEquals(primaryProps, otherPrimaryProps, TEXT_PROPERTY_IDS))
                                            {
                                                propertiesEqual = false;
                                            }
                                            else
                                            {
                                                propertiesEqual = true;
                                            }
                                        }
                                    }
                                }
                            }
                            break;
                        }

                        case 4:
                            propertiesEqual = true;
                            break;

                        default:
                            throw new IllegalStateException(StringUtils2.format("Unexpected style type '{0}'.", Integer.valueOf(styleType)));
                    }
                    if (propertiesEqual)
                    {
                        // The styles are unequal when the list entries reached through 1120 differ
                        // or when only one of them has an entry.
                        FormatSnapshot template = getFont();
                        FormatSnapshot otherTemplate = left.getFont();
                        boolean templateEqual;
                        if (ChartXmlWriter.onlyOneNull(template, otherTemplate))
                        {
                            templateEqual = false;
                        }
                        else if (ChartXmlWriter.bothNull(template, otherTemplate))
                        {
                            templateEqual = true;
                        }
                        else
                        {
                            templateEqual = template.isSameAs(otherTemplate, visited);
                        }
                        equal = templateEqual;
                    }
                }
            }
        }
        else
        {
            equal = true;
        }
        if (!equal)
        {
            return false;
        }
        // Related styles are compared in the order base, next, linked, all sharing the same
        // visited set.
        if (!isEquivalent(getBasedOn(), left.getBasedOn(), visited))
        {
            return false;
        }
        if (!isEquivalent(getNextStyle(), left.getNextStyle(), visited))
        {
            return false;
        }
        if (!isEquivalent(getLinkedStyle(), left.getLinkedStyle(), visited))
        {
            return false;
        }
        return true;
    }

    public final boolean hasAnyProperty()
    {
        return runProperties.hasItems() || paragraphProperties.hasItems();
    }

    public final ChartDefaults2 getRunProperties()
    {
        return runProperties;
    }

    public CharacterProperties getNumbering()
    {
        // Returns null for type 4; otherwise the object is created once with the owner's document
        // and reused until copy clears it, so an owner is needed.
        if (styleType == 4)
        {
            return null;
        }
        if (tableCache == null)
        {
            tableCache = new CharacterProperties(this, owner.owner);
        }
        return tableCache;
    }

    public ParagraphFormat getListInfo()
    {
        // Returns null for types 2 and 4.
        if (styleType == 2 || styleType == 4)
        {
            return null;
        }
        if (numbering == null)
        {
            numbering = new ParagraphFormat(this, owner);
        }
        return numbering;
    }

    public final FormatSnapshot getFont()
    {
        // Returns null when the style's own 1120 is missing or 0, or when no document can be
        // reached; otherwise it returns the renderer's entry for that id.
        if (paragraphProperties.get(1120) == null)
        {
            return null;
        }
        int rendererId = ((Integer) paragraphProperties.get(1120)).intValue();
        if (rendererId == 0)
        {
            return null;
        }
        if (getTemplate() == null)
        {
            return null;
        }
        return getTemplate().renderer.getEntry(rendererId);
    }

    public FormatSnapshot getFrame()
    {
        // Only type 4 styles have a frame, which is looked up by the paragraph list level.
        if (styleType != 4)
        {
            return null;
        }
        if (getTemplate() != null)
        {
            return getTemplate().renderer.findListFormat(paragraphProperties.getListLevel());
        }
        return null;
    }

    public Document2 getTemplate()
    {
        // Null for a detached style, such as one returned by copy.
        if (owner != null)
        {
            return owner.owner;
        }
        return null;
    }

    public final void applyTo(ChartDefaults2 targetRunProperties, int mode)
    {
        // Start from the base style, or else from the document or built-in defaults.
        Style basedOn = getBasedOn();
        // The base is used only when hasOwnContent holds, and its call drops bit 0x80, so the base
        // always writes its own run values.
        if (basedOn != null && hasOwnContent())
        {
            basedOn.applyTo(targetRunProperties, mode & ~0x80);
        }
        else
        {
            int flags = mode;
            AttributeSet4 source;
            // Bit 1 chooses the owner's buffer over the built-in defaults, and bit 0x20 copies the
            // source's root attributes first so that the source's own values override them.
            if ((flags & 1) != 0)
            {
                source = owner.sprmBuffer;
            }
            else
            {
                source = DEFAULT_RUN_PROPERTIES;
            }
            if ((mode & 0x20) != 0)
            {
                source.getRootAttributes().copyAttributesTo(targetRunProperties, null);
            }
            source.copyAttributesTo(targetRunProperties, null);
        }
        // For parentId 65 only key 50 is copied from this style on top of the inherited values.
        if (parentId == 65)
        {
            runProperties.copyOne(targetRunProperties, 50);
            return;
        }
        // Key 400 is removed from a duplicate, so the stored variant keeps it.
        ChartDefaults2 runProps = runProperties.getVariant(mode);
        if (runProps.containsOwnKey(400))
        {
            runProps = (ChartDefaults2) runProps.duplicate();
            runProps.removeAttribute(400);
        }
        runProps.applyTextDefaults(targetRunProperties);
        // With bit 2 and parentId 0, keys 190 and 350 are dropped from a duplicate when the own
        // getter gives 24 and the target's does not give 20; for example, an own line limit of 24
        // over a target of 22 removes 190, while a target of 20 keeps it.
        if (parentId == 0 && (mode & 2) != 0)
        {
            runProps = (ChartDefaults2) runProps.duplicate();
            if (runProps.getLineLimit() == 24 && targetRunProperties.getLineLimit() != 20)
            {
                runProps.removeAttribute(190);
            }
            if (runProps.getPadding() == 24 && targetRunProperties.getPadding() != 20)
            {
                runProps.removeAttribute(350);
            }
        }
        // With bit 0x80 the method returns here, so only inherited values reach the target.
        if ((mode & 0x80) != 0)
        {
            return;
        }
        FlagSetter setter = null;
        // Type 2 styles copy through a FlagSetter, and every other type passes null.
        if (styleType == 2)
        {
            setter = new FlagSetter();
        }
        runProps.copyAttributesTo(targetRunProperties, setter);
    }

    public final void applyParagraph(ParaProps target, int mode)
    {
        Style basedOn = getBasedOn();
        // This mirrors applyTo for paragraph sets: the base comes first, or else the owner's or
        // built-in paragraph defaults, with bit 0x40 adding the root attributes.
        if (basedOn != null && hasOwnContent())
        {
            basedOn.applyParagraph(target, mode & ~0x80);
        }
        else
        {
            int flags = mode;
            AttributeSet4 source;
            if ((flags & 1) != 0)
            {
                source = owner.paragraphProps;
            }
            else
            {
                source = DEFAULT_PARAGRAPH_PROPERTIES;
            }
            if ((mode & 0x40) != 0)
            {
                source.getRootAttributes().copyAttributesTo(target, null);
            }
            source.copyAttributesTo(target, null);
        }
        ParaProps properties = paragraphProperties.resolveSection(mode);
        // Unless bit 0x80 is set, 1120 and 1110 are written first, and if either is present the
        // renderer lays out the target before the own values are copied over it.
        if ((mode & 0x80) == 0)
        {
            Object level = properties.getOwnValue(1120);
            Object formatId = properties.getOwnValue(1110);
            target.putNonNull(1120, level);
            target.putNonNull(1110, formatId);
            if (level != null || formatId != null)
            {
                Document2 template = getTemplate();
                // The document is dereferenced here, so a style that sets 1120 or 1110 needs an
                // attached owner.
                template.renderer.applyLayout(target, target);
            }
            properties.copyAttributesTo(target, null);
        }
        // Borders are propagated even under bit 0x80, and with bit 2 clearInvalidEntries then runs
        // over the whole target.
        properties.propagateBorders(target);
        if ((mode & 0x2) != 0)
        {
            target.clearInvalidEntries();
        }
    }

    public final String[] getDependentNames()
    {
        // Splits the owner's name string for this style at commas; for example, "A,B" gives two
        // entries.
        String value = owner.getStyleName(this, false);
        String[] split = StringUtils2.splitByChar(value, ',');
        return split;
    }

    /** Removes the style's own run properties, which fetch, store and discard work on. */
    @Override
    public void clearAll3()
    {
        runProperties.clearAll();
    }
}
