/*
 * Holds a document's styles in three indexes, by numeric id, by name (with extra alias names) and
 * by built-in identifier, and answers lookups against them. A lookup that misses locally can fall
 * back to a built-in style collection, which is loaded once on first use and then imported.
 * Importing from another collection starts at importStyle, which either copies the style
 * (importNewStyle) or first looks for a match (importWithMerge). Each import records a source-id
 * to target-id mapping in the context, so base, linked and next styles resolve to copies that were
 * already imported. indexStyle adds a style to the indexes and claims it, removeStyle takes it
 * out, and both reset the cached alias-name map.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ByteStream2;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;
import app.codec2.FontLoader;
import app.codec2.GlyphList;
import app.codec2.IdentitySet;
import app.codec2.Pair2;
import app.codec2.IntHashMap;
import app.codec2.StringKeyMap;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * Iterating yields each style once, through the name entry that equals the style's own name. Alias
 * entries are skipped.
 */
public class StyleCollection3 implements Cloneable, Iterable<Style> {
    /**
     * Keys are style names. A style can also sit under extra alias keys added by registerStyle and
     * copyForOwner, so a single style may appear several times.
     */
    public StringKeyMap<Style> stylesByName;
    /**
     * Cache built by getStyleName that maps each style to its alias names. It is set to null
     * whenever stylesByName changes, and null means it must be rebuilt.
     */
    public HashMap<Style, String> styleNames;
    public Document2 owner;
    /**
     * Only styles whose isVisible() is true are entered here, keyed by parentId. indexStyle
     * therefore rejects duplicates only among those styles.
     */
    public GlyphList<Style> stylesByIdentifier;
    /**
     * Keyed by styleId. computeNextId takes the last key in this list as the highest id in use.
     */
    public GlyphList<Style> stylesById;
    public ParaProps paragraphProps;
    /**
     * Collection-level run entries. hasNonDefaultFormatting inspects them and copyForOwner copies
     * them.
     */
    public ChartDefaults2 sprmBuffer;
    public ElementRules lists;
    /**
     * One lock per built-in document, so each document's double-checked load synchronizes
     * independently of the other two.
     */
    public static Object lock2013;
    public static Object lock2003;
    public static Object lock2007;
    /**
     * volatile, so a thread that sees a non-null document in the unsynchronized first check also
     * sees it fully built.
     */
    public static volatile Document builtInStyles2007;
    public static volatile Document builtInStyles2003;
    public static volatile Document builtInStyles2013;

    static {
        // Created in the static initializer, so the locks exist before any getBuiltInStyles call
        // can synchronize on them.
        StyleCollection3.lock2003 = new Object();
        StyleCollection3.lock2007 = new Object();
        StyleCollection3.lock2013 = new Object();
    }

    /**
     * Only touches entry 50, and only when the buffer's current value (read through getBarSpacing)
     * equals matchId. A value2 of -1 removes the entry and any other value replaces it.
     * updateIstdReferences uses this to repoint or drop a removed style's id. For example, matchId
     * 20 and value2 -1 on a buffer holding 20 discards the entry.
     */
    public static void setSprm50IfMatch(final ChartDefaults2 buffer, final int matchId, final int value2) {
        if (buffer.getBarSpacing() == matchId) {
            if (value2 == -1) {
                buffer.discard(50);
                return;
            }
            buffer.setSprm(50, value2);
        }
    }

    /**
     * Starts with empty indexes and leaves styleNames null, so the first getStyleName call builds
     * the cache.
     */
    public StyleCollection3(final Document2 owner) {
        this.sprmBuffer = new ChartDefaults2();
        this.paragraphProps = new ParaProps();
        this.stylesById = new GlyphList<Style>();
        this.stylesByName = new StringKeyMap<Style>(true);
        this.stylesByIdentifier = new GlyphList<Style>();
        this.lists = new ElementRules();
        this.owner = owner;
    }

    @Override
    public Iterator<Style> iterator() {
        // Builds a separate list rather than iterating stylesByName directly, so callers may add
        // or remove styles while iterating. A style named "Heading 1" that also carries the alias
        // "H1" is yielded only through the "Heading 1" entry.
        final ArrayList<Style> styleList = new ArrayList<Style>();
        Iterator<Map.Entry<String, Style>> iterator = this.stylesByName.iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, Style> e = iterator.next();
            final String originalName = e.getKey();
            final Style style = e.getValue();
            if (StringUtils2.equalsNullSafe(style.name, originalName)) {
                styleList.add(style);
            }
        }
        return styleList.iterator();
    }

    /**
     * Checks only this collection and never imports from the built-in styles.
     */
    public final boolean containsIdentifier(final int styleIdentifier) {
        return this.stylesByIdentifier.indexOf(styleIdentifier) >= 0;
    }

    /**
     * Tries styleId first and styleIstd second. Only ids of 14 or less may be imported from the
     * built-in collection when missing. Ids above 14 must already exist, and if neither id
     * resolves the call throws instead of returning null.
     */
    public final Style getStyleByIstd(final int styleId, final int styleIstd) {
        Style style = this.getById(styleId, styleId <= 14);
        if (style != null) {
            return style;
        }
        style = this.getById(styleIstd, styleIstd <= 14);
        if (style == null) {
            throw new IllegalStateException("Cannot find a style with this istd.");
        }
        return style;
    }

    /**
     * With no matching style in this collection, the style is simply imported. Action 0 reuses the
     * match as is. Otherwise a copy is imported anyway, and kept only if no other style in the
     * collection is equivalent to it.
     */
    public final Style importWithMerge(final LayoutContext3 context, final Style style) {
        Style existing = this.findExistingStyle(style);
        if (existing == null) {
            return this.importNewStyle(context, style);
        }
        if (context.count == 0) {
            return existing;
        }
        final Style newStyle = this.importNewStyle(context, style);
        final Style equivStyle = this.findEquivalentStyle(newStyle);
        if (equivStyle == null) {
            return newStyle;
        }
        // An equivalent style already exists: drop the imported copy and its chain of next styles,
        // detaching every style that depended on them.
        final StyleCollection3 collection = newStyle.owner;
        // The loop starts at the freshly imported copy and follows its next-style chain, removing
        // one style per pass.
        String name = newStyle.name;
        while (true) {
            // The lookup is by name inside the copy's own collection, without importing, so a
            // style dropped earlier cannot come back.
            final Style mergedStyle = collection.findByName(name, false);
            if (mergedStyle == null) {
                throw new IllegalArgumentException("Style not found.");
            }
            // Each style based on the removed one gets standalone properties for its type,
            // newRunProperties(0) or copyProperties(1), and the three attribute sets for table
            // styles. It is then rebased onto its type's default base. A type that is not 1 to 4
            // throws.
            for (Style dependentStyle : collection) {
                if (dependentStyle.basedOnId == mergedStyle.styleId) {
                    switch (mergedStyle.styleType) {
                        case 1: {
                            dependentStyle.runProperties = dependentStyle.newRunProperties(0);
                            dependentStyle.paragraphProperties = dependentStyle.copyProperties(1);
                            break;
                        }
                        case 2: {
                            dependentStyle.runProperties = dependentStyle.newRunProperties(0);
                            break;
                        }
                        case 3: {
                            final StyleNode tblStyle = (StyleNode) dependentStyle;
                            tblStyle.secondaryAttrs = tblStyle.copyFirstAttrs();
                            tblStyle.tableAttrs = tblStyle.copyTableAttrs();
                            tblStyle.primaryAttrs = tblStyle.copySecondAttrs();
                            dependentStyle.runProperties = dependentStyle.newRunProperties(0);
                            dependentStyle.paragraphProperties = dependentStyle.copyProperties(1);
                            break;
                        }
                        case 4: {
                            break;
                        }
                        default: {
                            throw new IllegalArgumentException("Unexpected style type.");
                        }
                    }
                    // toBaseIstd maps type 1 to 0, 2 to 10 and 3 to 11, and any other type to
                    // 4095, which this class uses for "no base".
                    dependentStyle.basedOnId = toBaseIstd(dependentStyle.styleType);
                    dependentStyle.normalizeIds();
                    // A rebased type 1 style that was linked to the removed style is relinked to
                    // its own id.
                    if (dependentStyle.styleType == 1) {
                        final Style cStyle = dependentStyle;
                        if (cStyle.linkedId != mergedStyle.styleId) {
                            continue;
                        }
                        cStyle.linkedId = cStyle.styleId;
                    }
                }
                else {
                    // A type 1 style that is not based on the removed style but is linked to it
                    // gets a linkedId of 0.
                    if (dependentStyle.styleType == 1) {
                        final Style cStyle = dependentStyle;
                        if (cStyle.linkedId != mergedStyle.styleId) {
                            continue;
                        }
                        cStyle.linkedId = 0;
                    }
                    continue;
                }
            }
            // Passing -1 clears every node reference to the removed id instead of repointing it,
            // as updateIstdReferences shows.
            collection.updateIstdReferences(mergedStyle, mergedStyle.styleId, -1);
            RevisionCollection revisions = null;
            // Only a style with properties in a Document template can have a range revision. The
            // first revision whose style has the same id is removed and the collection's version
            // is bumped.
            if (mergedStyle.hasAnyProperty() && mergedStyle.getTemplate() instanceof Document) {
                revisions = ((Document)mergedStyle.getTemplate()).getPageFormatter();
                StyleRevision styleRevision = null;
                for (final StyleRevision rev : revisions.rangeRevisions) {
                    Style parentStyle = rev.revisionInfo;
                    if (parentStyle == null) {
                        // Any revision without a style stops the whole merge with this exception,
                        // even if it does not belong to the removed style.
                        throw new IllegalStateException("Can not access ParentStyle for a node revision. Use ParentNode instead.");
                    }
                    if (parentStyle.styleId != mergedStyle.styleId) {
                        continue;
                    }
                    styleRevision = rev;
                    break;
                }
                if (styleRevision != null) {
                    revisions.rangeRevisions.remove(styleRevision);
                    final RevisionCollection revisionCollection = revisions;
                    ++revisionCollection.version;
                }
            }
            // Removal comes after the references and revision are cleared, so those steps still
            // see the style with its id.
            collection.removeStyle(mergedStyle);
            final Style next = mergedStyle.getNextStyle();
            if (next == null) {
                break;
            }
            // Before the next style is removed on the following pass, its own next link is reset
            // to 4095 ("none"), and its name is carried forward for the lookup.
            next.nextId = 4095;
            next.normalizeIds();
            name = next.name;
        }
        // Maps the source ids to the equivalent style's ids, so later imports that refer to them
        // reuse it instead of importing again.
        context.helper.setMapping(style.styleId, equivStyle.styleId);
        if (style.nextId != 4095) {
            context.helper.setMapping(style.nextId, equivStyle.nextId);
        }
        return equivStyle;
    }

    public final void registerStyle(final Style style, final String[] names) {
        // A built-in identifier is only accepted for the style type it belongs to.
        final boolean matchesType;
        // Identifier 0 requires type 1, 65 requires type 2, 105 requires type 3, and every other
        // identifier accepts any type.
        if (style.parentId == 0) {
            matchesType = style.styleType == 1;
        }
        else if (style.parentId == 65) {
            matchesType = style.styleType == 2;
        }
        else {
            matchesType = style.parentId != 105 || style.styleType == 3;
        }
        if (matchesType) {
            // A clashing name gets a numbered suffix, and a visible style whose identifier is
            // taken loses its identifier, so indexStyle below does not throw.
            if (this.stylesByName.containsKey(style.name)) {
                style.setName(this.makeUniqueName(style.name), false);
            }
            if (style.isVisible() && this.stylesByIdentifier.containsKey(style.parentId)) {
                style.clearStyleIdentifier();
            }
            this.indexStyle(style);
            if (names != null) {
                // Each alias is made unique before it is added. "Normal" is accepted as an alias
                // only for the style whose identifier is 0.
                for (String name : names) {
                    if (!"Normal".equals(name) || style.parentId == 0) {
                        this.stylesByName.add(this.makeUniqueName(name), style);
                    }
                }
                // Alias entries changed the name index, so the cached alias map is dropped.
                this.styleNames = null;
            }
        }
        else {
            // A style whose type does not fit its identifier is never added. The built-in style
            // with that identifier is looked up instead and imported if absent.
            this.getByIdentifier(style.parentId, true);
        }
    }

    /**
     * Fresh ids must stay below 4094. In this class 4094 marks a user style identifier and 4095
     * marks "no style".
     */
    public final boolean hasSpaceForStyle() {
        return this.computeNextId() < 4094;
    }

    /**
     * computeNextId runs twice, once in the check and once for the result. Nothing changes in
     * between, so both calls give the same id.
     */
    public final int nextStyleId() {
        if (!this.hasSpaceForStyle()) {
            throw new IllegalStateException("There are too many styles in the document.");
        }
        return this.computeNextId();
    }

    /**
     * Reference comparison with the three shared documents. A document that has not been loaded
     * yet is null and never matches an owner.
     */
    public final boolean isBuiltInCollection() {
        return this.owner == StyleCollection3.builtInStyles2003 || this.owner == StyleCollection3.builtInStyles2007 || this.owner == StyleCollection3.builtInStyles2013;
    }

    public final StyleCollection3 getBuiltInCollection() {
        // The owner is used directly when its node type is 1. Otherwise it is cast to
        // BookmarkField and that node's owner document is used.
        final Document doc = (this.owner.getNodeType() == 1) ? ((Document)this.owner) : ((BookmarkField)this.owner).owner;
        // Compatibility modes 8 to 11 select the 2003 set, 12 and 14 the 2007 set, and 15 to 17
        // the 2013 set. Any other mode, such as 13, falls through to the load-format check.
        switch (doc.environment.compatibility.compatMode) {
            case 8:
            case 9:
            case 10:
            case 11: {
                return getBuiltInStyles2003();
            }
            case 12:
            case 14: {
                return getBuiltInStyles2007();
            }
            case 15:
            case 16:
            case 17: {
                return getBuiltInStyles2013();
            }
            default: {
                int loadFormat;
                // An owner of node type 29 is treated as load format 20. Load formats 20 to 27
                // select the 2007 set and all others the 2003 set.
                if (this.owner.getNodeType() == 29) {
                    loadFormat = 20;
                }
                else {
                    loadFormat = ((Document)this.owner).loadFormat;
                }
                switch (loadFormat) {
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:
                    case 26:
                    case 27: {
                        return getBuiltInStyles2007();
                    }
                    default: {
                        return getBuiltInStyles2003();
                    }
                }
            }
        }
    }

    public Style addStyle(final int type, final String name) {
        // An empty name is rejected before an id is taken. The new style carries identifier 4094,
        // which getBuiltInId also returns for names that are not built-in.
        ChartXmlWriter.checkNotEmpty(name, "name");
        final Style style = Style.create(type, this.nextStyleId(), 4094, name);
        // A type 4 style gets a new list from template index 6, registers its id with that list's
        // font info, and stores the list index as its list level.
        if (type == 4) {
            final FormatSnapshot list = DocumentSupport.createListTemplateByIndex(this.owner.renderer, 6);
            list.getFontInfo().register(style.styleId);
            style.paragraphProperties.setListLevel(list.index);
        }
        this.indexStyle(style);
        return style;
    }

    public final Style getById(final int id, final boolean allowImportFromBuiltIn) {
        // On a miss, the built-in collection is asked with import disabled, which stops that
        // lookup from recursing, and the result is then imported into this collection.
        Style value = this.stylesById.get(id);
        if (value == null && allowImportFromBuiltIn) {
            final Style builtInStyle = this.getBuiltInCollection().getById(id, false);
            if (builtInStyle != null) {
                value = this.importIntoCollection(builtInStyle);
            }
        }
        return value;
    }

    public static Document loadBuiltInStyles(final String name) {
        // Any failure while opening or parsing the resource is rethrown as IllegalStateException
        // with the cause attached.
        try {
            final ByteStream2 resourceStream = FontLoader.loadResource(name, Document.class);
            try {
                final FormatState2 state = new FormatState2();
                // The loading state's styleId is set to 20 before the document is built from the
                // stream.
                state.styleId = 20;
                final Document loader = new Document(resourceStream, state, false);
                loader.eventDispatcher.clearRevisionFlags();
                return loader;
            }
            finally {
                // The stream is flushed in finally, so this also happens when building the
                // document throws.
                resourceStream.flush();
            }
        }
        catch (Exception ex) {
            throw new IllegalStateException("Cannot load built in styles from an embedded resource.", ex);
        }
    }

    /**
     * A style that holds the name but has a different identifier is first renamed out of the way.
     * The style at the id Codes gives for the identifier is then fetched, importing it if needed.
     */
    public final void ensureBuiltInStyle(final int id, final String name) {
        Style style = this.findByName(name, false);
        if (style != null && style.parentId != id) {
            style.setName(this.makeUniqueName(name), true);
        }
        style = this.getById(Codes.codeOrDefault(id), true);
        // If that id is held by some other style, the holder moves to a fresh id and the built-in
        // style with the wanted identifier is imported.
        if (style.parentId != id) {
            style.setStyleId(this.nextStyleId(), true);
            this.getByIdentifier(id, true);
        }
    }

    public final Style requireByIdentifier(final int id) {
        // Unlike getByIdentifier, a miss here throws, even after the attempt to import from the
        // built-in styles.
        final Style style = this.getByIdentifier(id, true);
        if (style == null) {
            throw new IllegalStateException("Cannot find a style with this style identifier.");
        }
        return style;
    }

    public static void clearIfZero(final ChartDefaults2 buffer, final int sprmId) {
        // The entry is removed only when it is present and holds the Integer 0. Any other value
        // leaves the buffer unchanged.
        if (buffer.containsSprm(sprmId) && ((Integer) buffer.getSprm(sprmId)).intValue() == 0) {
            // The buffer is made writable before removal, and the index is looked up again after
            // that.
            buffer.ensureWritable();
            final int index = buffer.indexOfSprm(sprmId);
            if (index >= 0) {
                buffer.removeAt(index);
            }
        }
    }

    public final Style findEquivalentStyle(final Style style) {
        // Returns the first equivalent style in iteration order, skipping the argument itself when
        // it is already a member.
        for (Style existingStyle : this) {
            if (RuntimeHelpers.isSameRef(existingStyle, style)) {
                continue;
            }
            // A fresh visited set is made for each candidate, so pairs recorded in a failed
            // comparison do not affect the next one.
            final IdentitySet<Pair2> visitedStyles = new IdentitySet<Pair2>();
            if (Style.isEquivalent(style, existingStyle, visitedStyles)) {
                return existingStyle;
            }
        }
        return null;
    }

    public final Style findExistingStyle(final Style style) {
        // A visible style is matched by identifier first. Name is the fallback for every style.
        // Neither lookup imports from the built-in styles.
        if (style.isVisible()) {
            final Style value = this.getByIdentifier(style.parentId, false);
            if (value != null) {
                return value;
            }
        }
        return this.findByName(style.name, false);
    }

    public static void copyFormatting(final Style srcStyle, final Style target) {
        final DocumentState sm = srcStyle.getTemplate().getMetadata();
        // Special fields are moved only when the two templates' metadata differ by isSameFont and
        // neither template is a BookmarkField.
        boolean removeRenderer = !DocumentState.isSameFont(sm, target.getTemplate().getMetadata());
        if (removeRenderer) {
            final Document2 sourceTemplate = srcStyle.getTemplate();
            removeRenderer = (!(sourceTemplate instanceof BookmarkField));
        }
        if (removeRenderer) {
            final Document2 targetTemplate = target.getTemplate();
            removeRenderer = (!(targetTemplate instanceof BookmarkField));
        }
        // A type 2 source counts as linked when it has a next style, that is, when nextId is not
        // 4095.
        final boolean srcIsLinked = srcStyle.styleType == 2 && srcStyle.nextId != 4095;
        int needFormatFlag = 33;
        // Flag 33 is used unless the target is a type 2 style with no next style and the source is
        // not linked, in which case 0 is used. The same condition, inverted, controls whether the
        // target's own run properties are merged in at the next step.
        if (target.styleType == 2 && target.nextId == 4095 && !srcIsLinked) {
            needFormatFlag = 0;
        }
        ChartDefaults2 props = srcStyle.newRunProperties(needFormatFlag);
        if (removeRenderer) {
            DocumentState.moveSpecialFields(sm, props);
        }
        if (target.styleType != 2 || target.nextId != 4095 || srcIsLinked) {
            // The target's own properties, taken with flag 0x80 added, are merged on top of the
            // source's.
            props.mergeFrom(target.newRunProperties(needFormatFlag | 0x80), -1);
        }
        // The old target properties pass entries 50, 40 and 30 into the new set through
        // applyDefaults, and the new set then replaces them.
        target.runProperties.applyDefaults(props, 50, 40, 30);
        target.runProperties = props;
    }

    public final Style importStyle(final LayoutContext3 context, final Style srcStyle) {
        try {
            if (srcStyle == null) {
                throw new NullPointerException("srcStyle");
            }
            // A style that already belongs to this collection is returned unchanged and records no
            // mapping.
            if (srcStyle.owner == this) {
                return srcStyle;
            }
            // An unresolved base is imported first, so that importNewStyle can find its id through
            // the context mapping.
            if (srcStyle.basedOnId != 4095 && this.resolveBaseStyleId(srcStyle, context) == 4095) {
                Style basedOn = srcStyle.getBasedOn();
                this.importStyle(context, basedOn);
            }
            // A mapping recorded earlier in this import means the style was already brought in,
            // and that copy is returned.
            final int mappedId = context.helper.getMapping(srcStyle.styleId);
            if (mappedId != Integer.MIN_VALUE) {
                return this.getById(mappedId, false);
            }
            // Action 1 always makes a new copy. Actions 0 and 2 first look for a style to reuse.
            // Any other value throws.
            switch (context.count) {
                case 1: {
                    return this.importNewStyle(context, srcStyle);
                }
                case 0:
                case 2: {
                    return this.importWithMerge(context, srcStyle);
                }
                default: {
                    throw new IllegalStateException("Unknown import format action.");
                }
            }
        }
        catch (Exception e) {
            // Every failure, including the null check above, reaches the caller wrapped in a
            // RuntimeException.
            throw new RuntimeException(e);
        }
    }

    public static int toBaseIstd(final int styleType) {
        switch (styleType) {
            case 1: {
                return 0;
            }
            case 2: {
                return 10;
            }
            case 3: {
                return 11;
            }
            default: {
                return 4095;
            }
        }
    }

    public static void copyParagraphProps(final Style source, final Style target) {
        // The source's properties are taken with flag 65, and the target's own, taken with flag
        // 193, are merged on top.
        final ParaProps newProps = source.copyProperties(65);
        newProps.mergeFrom(target.copyProperties(193), -1);
        // copySelected passes entries 1000, 1120 and 1580 between the old target properties and
        // the merged set before the merged set replaces them.
        target.paragraphProperties.copySelected(newProps, 1000, 1120, 1580);
        target.paragraphProperties = newProps;
    }

    public final Style importNewStyle(final LayoutContext3 context, final Style srcStyle) {
        // For a style of the kind Codes.isCodeKind accepts, an existing style with the same
        // identifier is reused and nothing is copied.
        if (Codes.isCodeKind(srcStyle)) {
            final Style existingStyle = this.getByIdentifier(srcStyle.parentId, false);
            if (existingStyle != null) {
                return existingStyle;
            }
        }
        Style style = srcStyle.copy();
        // The copy's run properties are adjusted before indexing: special fields move when the
        // context has labels, and the target metadata is applied when context.differs.
        if (context.hasLabels()) {
            final DocumentState testMap = context.first.getMetadata();
            DocumentState.moveSpecialFields(testMap, style.runProperties);
        }
        if (context.differs) {
            ChartXmlWriter.applyRenderer(style, context.second.getMetadata());
        }
        // Without a clash, the copy keeps its id when that id is 14 or less. With a clash, it gets
        // a unique name, a fresh id and no identifier, so indexStyle cannot reject it.
        if (this.findExistingStyle(srcStyle) == null) {
            if (srcStyle.styleId > 14) {
                style.setStyleId(this.nextStyleId(), false);
            }
        }
        else {
            style.setName(this.makeUniqueName(srcStyle.name), false);
            style.setStyleId(this.nextStyleId(), false);
            style.clearStyleIdentifier();
        }
        this.indexStyle(style);
        // The mapping is recorded before linked and next styles are imported. A chain that leads
        // back here then finds the mapping and returns this copy instead of recursing without end.
        context.helper.setMapping(srcStyle.styleId, style.styleId);
        if (srcStyle.basedOnId != 4095) {
            // resolveBaseStyleId gives 4095 when the base was neither mapped nor found, and 4095
            // leaves the copy without a base.
            final int id = this.resolveBaseStyleId(srcStyle, context);
            StringUtils2.format("The base style for '{0}' must be already imported.", style.name);
            style.basedOnId = id;
            style.normalizeIds();
        }
        // For list (type 4) and type 1 styles with a list level, the list is allocated in the
        // target and the copy points at the new list. A list style also registers its id with that
        // list.
        if ((srcStyle.styleType == 4 || srcStyle.styleType == 1) && srcStyle.paragraphProperties.getListLevel() != 0) {
            final int listId = srcStyle.paragraphProperties.getListLevel();
            final int newId = context.second.renderer.allocateList(context, listId, true);
            style.paragraphProperties.setListLevel(newId);
            if (style.styleType == 4) {
                style.getListSnapshot().getFontInfo().register(style.styleId);
            }
        }
        if (srcStyle.linkedId != 4095) {
            // The linked style goes through importStyle, so it may be reused or merged rather than
            // copied.
            final Style linkedStyle = srcStyle.getLinkedStyle();
            style.linkedId = this.importStyle(context, linkedStyle).styleId;
        }
        // If the next style was already mapped, both styles are linked to each other. Otherwise
        // the next style is imported and this copy points at it.
        if (srcStyle.nextId != 4095) {
            final int nextId = context.helper.getMapping(srcStyle.nextId);
            if (!IntHashMap.isSentinel(nextId)) {
                style.nextId = nextId;
                style.normalizeIds();
                final Style nextStyle = style.getNextStyle();
                nextStyle.nextId = style.styleId;
                nextStyle.normalizeIds();
            }
            else {
                final Style nextStyle = this.importStyle(context, srcStyle.getNextStyle());
                style.nextId = nextStyle.styleId;
                style.normalizeIds();
            }
        }
        // When the source is not a built-in collection, the base is set again to the matching
        // style here or to the type's default base. The inherited properties are then copied in,
        // so the copy keeps its look without its original base.
        if (!context.first.eventDispatcher.isBuiltInCollection() && !Codes.isCodeKind(style)) {
            final Style basedOn2 = srcStyle.getBasedOn();
            if (basedOn2 != null) {
                final Style existing = this.findExistingStyle(basedOn2);
                style.basedOnId = ((existing != null) ? existing.styleId : toBaseIstd(style.styleType));
                style.normalizeIds();
            }
            copyStyleProperties(srcStyle, style);
        }
        return style;
    }

    public final int resolveBaseStyleId(final Style srcStyle, final LayoutContext3 context) {
        // getBasedOn is called without a null check, so callers only come here when basedOnId is
        // not 4095.
        final Style basedOn = srcStyle.getBasedOn();
        // An id already mapped in this import wins. Otherwise a code-kind base is matched by
        // identifier and any other base by name or identifier. Action 2 also accepts an equivalent
        // style.
        int id = context.helper.getMapping(basedOn.styleId);
        if (id == Integer.MIN_VALUE) {
            Style existing;
            if (Codes.isCodeKind(basedOn)) {
                existing = this.getByIdentifier(basedOn.parentId, false);
            }
            else {
                existing = this.findExistingStyle(basedOn);
                if (existing == null && context.count == 2) {
                    existing = this.findEquivalentStyle(basedOn);
                }
            }
            if (existing != null) {
                id = existing.styleId;
            }
        }
        // Any id the map reports as its sentinel becomes 4095.
        return IntHashMap.isSentinel(id) ? 4095 : id;
    }

    /**
     * Each branch scans the owner's nodes for references to oldIstd and sets them to newIstd. A
     * newIstd of -1 discards them instead. Type 1 checks paragraph entry 1000, type 2 checks entry
     * 50 on paragraphs and their runs, type 3 checks entry 4005 on table nodes, and type 4 checks
     * the list entries.
     */
    public final void updateIstdReferences(final Style style, final int oldIstd, final int newIstd) {
        switch (style.styleType) {
            case 1: {
                final NodeList4 paraNodes = new NodeList4<>(this.owner, 8, true);
                final ElementIterator paraIterator = new ElementIterator<>(paraNodes);
                while (paraIterator.hasNext()) {
                    final ParaProps paraProps = ((Paragraph) paraIterator.next()).paraProps;
                    if (paraProps.getSectionIndex() == oldIstd) {
                        if (newIstd == -1) {
                            paraProps.discard(1000);
                        }
                        else {
                            paraProps.setSprm(1000, newIstd);
                        }
                    }
                }
                return;
            }
            case 2: {
                final NodeList4 paragraphs = new NodeList4<>(this.owner, 8, true);
                final ElementIterator paraIterator = new ElementIterator<>(paragraphs);
                while (paraIterator.hasNext()) {
                    final Paragraph paragraph = (Paragraph) paraIterator.next();
                    // Character-style references are on both the paragraph's own text properties
                    // and each run inside it, so both are checked.
                    setSprm50IfMatch(paragraph.textProps, oldIstd, newIstd);
                    final ColumnStyleList drawingInfo = paragraph.getDrawingInfo();
                    final ElementIterator runIterator = new ElementIterator<>(drawingInfo);
                    while (runIterator.hasNext()) {
                        final TextSpan2 crun = (TextSpan2) runIterator.next();
                        setSprm50IfMatch(crun.properties, oldIstd, newIstd);
                    }
                }
                return;
            }
            case 3: {
                final NodeList4 tableStyleNodes = new NodeList4<>(this.owner, 6, true);
                final ElementIterator tableStyleIter = new ElementIterator<>(tableStyleNodes);
                while (tableStyleIter.hasNext()) {
                    final ParagraphProps tblprops = ((DocumentElement) tableStyleIter.next()).properties;
                    if (tblprops.getLevel() == oldIstd) {
                        if (newIstd == -1) {
                            tblprops.discard(4005);
                        }
                        else {
                            tblprops.setSprm(4005, newIstd);
                        }
                    }
                }
                return;
            }
            case 4: {
                final NodeList4 listNodes = new NodeList4<>(this.owner, 8, true);
                final ElementIterator listIterator = new ElementIterator<>(listNodes);
                while (listIterator.hasNext()) {
                    final Paragraph paragraph = (Paragraph) listIterator.next();
                    final ParaProps listProps = paragraph.paraProps;
                    // Only paragraphs with a non-zero list level whose list definition has this
                    // style index are changed. Removal discards entries 1120 and 1110, and
                    // repointing sets 1120 to the style's list index.
                    if (listProps.getListLevel() != 0 && paragraph.getNumbering().getListStyle().getDefinition() != null
                            && paragraph.getNumbering().getListStyle().getDefinition().styleIndex == oldIstd) {
                        if (newIstd == -1) {
                            listProps.discard(1120);
                            listProps.discard(1110);
                        }
                        else {
                            listProps.setSprm(1120, style.getListSnapshot().index);
                        }
                    }
                }
                return;
            }
            default: {
                // An unknown type throws before any node is touched.
                throw new IllegalStateException("Unknown style type.");
            }
        }
    }

    public final void clearRevisionFlags() {
        // Entries 380, 340 and 390 are removed from each style's run properties. Styles reached
        // only through aliases are covered too, because each style is visited once through its
        // primary name.
        for (Style style : this) {
            final ChartDefaults2 source = style.runProperties;
            source.removeAttribute(380);
            source.removeAttribute(340);
            source.removeAttribute(390);
        }
    }

    public final void fixBaseStyleLinks() {
        // getById below may import base styles into this collection, so the loops run over a fixed
        // list of the styles present at the start.
        final ArrayList<Style> allStyles = new ArrayList<Style>();
        for (Style style : this) {
            allStyles.add(style);
        }
        for (final Style style : allStyles) {
            // Only base ids below 14 may be imported from the built-in collection. A higher id
            // that is missing is a dangling base and is set to 4095.
            final boolean isBuiltInStyle = style.basedOnId < 14;
            if (style.basedOnId != 4095) {
                final Style basedOnStyle = style.owner.getById(style.basedOnId, isBuiltInStyle);
                if (basedOnStyle != null) {
                    continue;
                }
                style.basedOnId = 4095;
            }
        }
        // A base chain must end without changing the style type or leading back to the style itself.
        for (final Style style : allStyles) {
            Style basedOn = style.getBasedOn();
            boolean ok = true;
            final HashSet<Integer> visited = new HashSet<Integer>();
            // The walk continues while each base keeps the style's type. It fails on a type change
            // or on reaching the style's own id. For example, a type 1 style based on a type 2
            // style loses its base.
            while (basedOn != null) {
                if (basedOn.styleType == style.styleType && basedOn.styleId != style.styleId) {
                    // A loop that does not reach this style is cut where its own styles are checked.
                    basedOn = visited.add(basedOn.styleId) ? basedOn.getBasedOn() : null;
                }
                else {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                continue;
            }
            style.basedOnId = 4095;
        }
    }

    public Style getByName(final String name) {
        // This form always allows the import from the built-in styles.
        return this.findByName(name, true);
    }

    /** The form the ODF readers use for getByName. */
    public final Style findStyle(final String name) {
        return getByName(name);
    }

    public final Style getByName(final String name, final boolean allowImportFromBuiltIn) {
        return this.findByName(name, allowImportFromBuiltIn);
    }

    public final void addDefaultStyles() {
        // Makes sure identifier 0 carries "Normal" and identifier 65 carries "Default Paragraph
        // Font", importing either one if it is missing.
        this.ensureBuiltInStyle(0, "Normal");
        this.ensureBuiltInStyle(65, "Default Paragraph Font");
    }

    public final StyleCollection3 copyForOwner(final Document2 newOwner) {
        StyleCollection3 collection;
        try {
            // clone() gives a shallow copy, so every mutable member is replaced below so that
            // nothing is shared with this collection.
            collection = (StyleCollection3) this.clone();
        }
        catch (CloneNotSupportedException cnse) {
            throw new IllegalStateException(cnse);
        }
        collection.owner = newOwner;
        collection.sprmBuffer = (ChartDefaults2) this.sprmBuffer.copy();
        collection.paragraphProps = (ParaProps) this.paragraphProps.copy();
        collection.stylesById = new GlyphList<Style>();
        collection.stylesByName = new StringKeyMap<Style>(true);
        collection.stylesByIdentifier = new GlyphList<Style>();
        // Each style is copied and indexed under its primary name, which gives the copies their
        // new owner and fills all three indexes.
        for (int i = 0; i < this.stylesById.size; ++i) {
            collection.indexStyle(this.stylesById.valueAt(i).copy());
        }
        // Alias entries are added again afterwards, pointing at the copy found under the
        // original's primary name.
        for (final Map.Entry<String, Style> e : this.stylesByName) {
            final String itemName = e.getKey();
            final Style original = e.getValue();
            if (!StringUtils2.equalsNullSafe(itemName, original.name)) {
                final Style copied = collection.findByName(original.name, false);
                collection.stylesByName.add(itemName, copied);
            }
        }
        collection.lists = this.lists.copy();
        collection.styleNames = null;
        return collection;
    }

    public Style getStyleById(final int index) {
        // The argument is a position in the id index, not a style id.
        return this.stylesById.valueAt(index);
    }

    public final Style findByName(String name, final boolean allowImportFromBuiltIn) {
        // A null name is rejected. On a local miss, the compatibility set is searched first, then
        // the 2013, 2007 and 2003 sets in that order.
        ChartXmlWriter.checkNotNull(name, "name");
        Style value = FieldOps2.lookupByName(this.stylesByName, name);
        if (value == null && allowImportFromBuiltIn) {
            Style predefinedStyle = this.getBuiltInCollection().findByName(name, false);
            if (predefinedStyle == null) {
                predefinedStyle = getBuiltInStyles2013().findByName(name, false);
                if (predefinedStyle == null) {
                    predefinedStyle = getBuiltInStyles2007().findByName(name, false);
                }
                if (predefinedStyle == null) {
                    predefinedStyle = getBuiltInStyles2003().findByName(name, false);
                }
            }
            // Only a visible built-in style is imported by name. getByIdentifier does not make
            // this check.
            if (predefinedStyle != null && predefinedStyle.isVisible()) {
                value = this.importIntoCollection(predefinedStyle);
            }
        }
        return value;
    }

    public static void copyStyleProperties(final Style source, final Style target) {
        // Type 1 copies run and paragraph properties, and type 2 copies run properties. Type 3
        // also copies the three attribute sets and merges in those of a base table style. Type 4
        // copies nothing, and unknown types throw.
        switch (source.styleType) {
            case 1: {
                copyFormatting(source, target);
                copyParagraphProps(source, target);
                break;
            }
            case 2: {
                copyFormatting(source, target);
                break;
            }
            case 3: {
                final StyleNode sourceFmt = (StyleNode) source;
                final StyleNode targetFmt = (StyleNode) target;
                copyFormatting(sourceFmt, targetFmt);
                copyParagraphProps(sourceFmt, targetFmt);
                targetFmt.secondaryAttrs = sourceFmt.copyFirstAttrs();
                targetFmt.tableAttrs = sourceFmt.copyTableAttrs();
                targetFmt.primaryAttrs = sourceFmt.copySecondAttrs();
                final Style parent = targetFmt.getBasedOn();
                StyleNode targetHierarchy = (parent instanceof StyleNode) ? ((StyleNode)parent) : null;
                if (targetHierarchy != null) {
                    targetFmt.secondaryAttrs.mergeFrom(targetHierarchy.copyFirstAttrs(), -1);
                    targetFmt.tableAttrs.mergeFrom(targetHierarchy.copyTableAttrs(), -1);
                    targetFmt.primaryAttrs.mergeFrom(targetHierarchy.copySecondAttrs(), -1);
                    break;
                }
                break;
            }
            case 4: {
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown style type");
            }
        }
    }

    public final void removeStyle(final Style style) {
        // The identifier entry is removed only when the built-in collection has a style with this
        // name. The id entry and all name entries, aliases included, are always removed.
        if (getBuiltInCollection().findByName(style.name, false) != null) {
            this.stylesByIdentifier.remove(style.parentId);
        }
        this.stylesById.remove(style.styleId);
        this.removeFromNameIndex(style);
        this.styleNames = null;
    }

    public final void removeFromNameIndex(final Style style) {
        // The loop runs backwards, so removing an entry does not shift the entries still to be
        // checked.
        for (int i = this.stylesByName.size; --i >= 0;) {
            if (this.stylesByName.valueAt(i) == style) {
                this.stylesByName.removeAt(i);
            }
        }
    }

    /**
     * A style that is not a table style but is named "Table Normal" takes a unique name, so the
     * name stays free for the default table style the writers emit.
     */
    public final void replaceDefaultTableStyle(final Style style) {
        style.setName(makeUniqueName(style.name), true);
    }

    /**
     * Appends "_0", "_1" and so on to the original name until it is free. For example, with
     * "Title" and "Title_0" taken, the result is "Title_1".
     */
    public final String makeUniqueName(String name) {
        String newName = name;
        int number = 0;
        while (this.stylesByName.containsKey(newName)) {
            newName = StringUtils2.format("{0}_{1}", name, number);
            ++number;
        }
        return newName;
    }

    public final Style importIntoCollection(final Style entry) {
        // Action 0 sends the import through importWithMerge, which reuses a matching style when
        // there is one.
        final LayoutContext3 context = new LayoutContext3(entry.getTemplate(), this.owner, 0, null);
        return this.importStyle(context, entry);
    }

    public Style getStyleByIdentifier(final int styleIdentifier) {
        return this.getByIdentifier(styleIdentifier, true);
    }

    public final Style getByIdentifier(final int parentId, final boolean allowImportFromBuiltIn) {
        // Identifier 4094 is shared by all user styles, so it cannot pick out a single style.
        if (parentId == 4094) {
            throw new IllegalArgumentException("Cannot return user defined styles by style identifier.");
        }
        Style value = this.stylesByIdentifier.get(parentId);
        // Falls back in the same order as findByName, but imports the style found whatever its
        // visibility.
        if (value == null && allowImportFromBuiltIn) {
            Style predefinedStyle = this.getBuiltInCollection().getByIdentifier(parentId, false);
            if (predefinedStyle == null) {
                predefinedStyle = getBuiltInStyles2013().getByIdentifier(parentId, false);
                if (predefinedStyle == null) {
                    predefinedStyle = getBuiltInStyles2007().getByIdentifier(parentId, false);
                }
                if (predefinedStyle == null) {
                    predefinedStyle = getBuiltInStyles2003().getByIdentifier(parentId, false);
                }
            }
            if (predefinedStyle != null) {
                value = this.importIntoCollection(predefinedStyle);
            }
        }
        return value;
    }

    /**
     * Copies the style and, if present, its next style, and links the two copies to each other. A
     * next style that is missing from the source leaves the copy with nextId 4095.
     */
    public Style addLinkedStyle(final Style style) {
        if (style == null) {
            throw new IllegalArgumentException("Style can not be null.");
        }
        final Style newStyle = this.copyStyle(style);
        if (style.nextId != 4095) {
            final Style nextStyle = style.owner.getById(style.nextId, false);
            if (nextStyle != null) {
                final Style copiedNextStyle = this.copyStyle(nextStyle);
                newStyle.nextId = copiedNextStyle.styleId;
                newStyle.normalizeIds();
                copiedNextStyle.nextId = newStyle.styleId;
                copiedNextStyle.normalizeIds();
            }
            else {
                newStyle.nextId = 4095;
                newStyle.normalizeIds();
            }
        }
        return newStyle;
    }

    public final Style copyStyle(final Style style) {
        final Style copiedStyle = style.copy();
        // A clashing name is made unique. The copy's identifier comes from Codes.lookupCode on
        // that name, and 4094 means none.
        copiedStyle.setName(this.stylesByName.containsKey(style.name) ? this.makeUniqueName(style.name) : style.name, false);
        boolean builtIn = true;
        final int styleId = Codes.lookupCode(copiedStyle.name);
        if (styleId != 4094) {
            copiedStyle.setStyleIdentifier(styleId, false);
            // The copy takes the id Codes gives for its identifier. A result of 4095, or the lack
            // of an identifier, gives it a fresh id instead.
            final int istd = Codes.codeOrDefault(styleId);
            if (istd != 4095) {
                copiedStyle.setStyleId(istd, false);
            }
            else {
                builtIn = false;
            }
        }
        else {
            copiedStyle.clearStyleIdentifier();
            builtIn = false;
        }
        if (!builtIn) {
            copiedStyle.setStyleId(this.nextStyleId(), false);
        }
        // A linked or base id is kept only when Codes.hasCode accepts it. Otherwise the linked
        // id falls back to the copy's own id and the base to 4095.
        copiedStyle.linkedId = (Codes.hasCode(style.linkedId) ? style.linkedId : copiedStyle.styleId);
        copiedStyle.basedOnId = (Codes.hasCode(style.basedOnId) ? style.basedOnId : 4095);
        copiedStyle.normalizeIds();
        this.indexStyle(copiedStyle);
        final Document2 sourceTemplate = style.getTemplate();
        final Document doc = (sourceTemplate instanceof Document) ? (Document)sourceTemplate : null;
        // Inherited properties are copied in only when the source template is a Document that is
        // not one of the built-in collections.
        if (doc != null && !doc.eventDispatcher.isBuiltInCollection()) {
            copyStyleProperties(style, copiedStyle);
        }
        // Entry 1120 holds the list index, and null is treated as 0. Only non-character styles
        // with a positive index get the list brought into this owner.
        final Integer listIndexValue = (Integer) style.getSlotOrNull(1120);
        final int listIndex = (listIndexValue == null) ? 0 : listIndexValue;
        if (style.styleType != 2 && listIndex > 0) {
            final FormatSnapshot oldList = style.getTemplate().renderer.lookup(listIndex);
            final FormatSnapshot list = this.owner.renderer.resolveList(oldList, false);
            copiedStyle.paragraphProperties.setListLevel(list.index);
            // Fonts in the copied list whose language id equals the source style's id are moved to
            // the copy's id.
            for (final Font f : list.getDefaultFont()) {
                if (f.getLanguageId() == style.styleId) {
                    f.setLanguageId(copiedStyle.styleId);
                }
            }
        }
        // Revisions for the copy are collected only when it has properties and its template is a
        // Document.
        if (copiedStyle.hasAnyProperty() && copiedStyle.getTemplate() instanceof Document) {
            final Document template = (Document)copiedStyle.getTemplate();
            template.getPageFormatter().collectRunRevisions(copiedStyle);
        }
        return copiedStyle;
    }

    public static StyleCollection3 getBuiltInStyles2013() {
        // Double-checked locking: only the first caller loads the document, and later callers skip
        // the lock. The style collection held by that document is returned.
        if (StyleCollection3.builtInStyles2013 == null) {
            synchronized (StyleCollection3.lock2013) {
                if (StyleCollection3.builtInStyles2013 == null) {
                    StyleCollection3.builtInStyles2013 = loadBuiltInStyles("Aspose.Words.Resources.AllStyles2013.docx");
                }
            }
        }
        return StyleCollection3.builtInStyles2013.eventDispatcher;
    }

    public static StyleCollection3 getBuiltInStyles2007() {
        if (StyleCollection3.builtInStyles2007 == null) {
            synchronized (StyleCollection3.lock2007) {
                if (StyleCollection3.builtInStyles2007 == null) {
                    StyleCollection3.builtInStyles2007 = loadBuiltInStyles("Aspose.Words.Resources.AllStyles2007.docx");
                }
            }
        }
        return StyleCollection3.builtInStyles2007.eventDispatcher;
    }

    public static StyleCollection3 getBuiltInStyles2003() {
        if (StyleCollection3.builtInStyles2003 == null) {
            synchronized (StyleCollection3.lock2003) {
                if (StyleCollection3.builtInStyles2003 == null) {
                    StyleCollection3.builtInStyles2003 = loadBuiltInStyles("Aspose.Words.Resources.AllStyles2003.docx");
                }
            }
        }
        return StyleCollection3.builtInStyles2003.eventDispatcher;
    }

    /**
     * Built-in style names by identifier (the binary format's sti numbers). The built-in style
     * documents are read by the same styles reader, which names their styles through getBuiltInId,
     * so the names cannot come from those documents.
     */
    private static final String[] builtInNames = new String[268];
    /**
     * Lower-cased names mapped to their index in builtInNames. Lookups lower-case the same way,
     * using Locale.ROOT, so matching ignores case.
     */
    private static final HashMap<String, Integer> builtInIds = new HashMap<String, Integer>();

    static {
        String[] first = { "Normal", "heading 1", "heading 2", "heading 3", "heading 4", "heading 5", "heading 6",
            "heading 7", "heading 8", "heading 9", "index 1", "index 2", "index 3", "index 4", "index 5", "index 6",
            "index 7", "index 8", "index 9", "toc 1", "toc 2", "toc 3", "toc 4", "toc 5", "toc 6", "toc 7", "toc 8",
            "toc 9", "Normal Indent", "footnote text", "annotation text", "header", "footer", "index heading",
            "caption", "table of figures", "envelope address", "envelope return", "footnote reference",
            "annotation reference", "line number", "page number", "endnote reference", "endnote text",
            "table of authorities", "macro", "toa heading", "List", "List Bullet", "List Number", "List 2", "List 3",
            "List 4", "List 5", "List Bullet 2", "List Bullet 3", "List Bullet 4", "List Bullet 5", "List Number 2",
            "List Number 3", "List Number 4", "List Number 5", "Title", "Closing", "Signature",
            "Default Paragraph Font", "Body Text", "Body Text Indent", "List Continue", "List Continue 2",
            "List Continue 3", "List Continue 4", "List Continue 5", "Message Header", "Subtitle", "Salutation",
            "Date", "Body Text First Indent", "Body Text First Indent 2", "Note Heading", "Body Text 2",
            "Body Text 3", "Body Text Indent 2", "Body Text Indent 3", "Block Text", "Hyperlink",
            "FollowedHyperlink", "Strong", "Emphasis", "Document Map", "Plain Text", "E-mail Signature" };
        // The first block fills indices 0 upward without gaps, and the later names go into fixed
        // slots. Every other index stays null.
        System.arraycopy(first, 0, builtInNames, 0, first.length);
        builtInNames[105] = "Normal Table";
        builtInNames[106] = "annotation subject";
        builtInNames[107] = "No List";
        builtInNames[153] = "Balloon Text";
        builtInNames[154] = "Table Grid";
        builtInNames[156] = "Placeholder Text";
        builtInNames[157] = "No Spacing";
        builtInNames[179] = "List Paragraph";
        builtInNames[180] = "Quote";
        builtInNames[181] = "Intense Quote";
        builtInNames[261] = "Subtle Emphasis";
        builtInNames[262] = "Intense Emphasis";
        builtInNames[263] = "Subtle Reference";
        builtInNames[264] = "Intense Reference";
        builtInNames[265] = "Book Title";
        builtInNames[266] = "Bibliography";
        builtInNames[267] = "TOC Heading";
        // Only filled slots are entered, so the gaps have no name entry.
        for (int sti = 0; sti < builtInNames.length; sti++) {
            if (builtInNames[sti] != null) {
                builtInIds.put(builtInNames[sti].toLowerCase(java.util.Locale.ROOT), Integer.valueOf(sti));
            }
        }
    }

    /** The name of the built-in style with identifier sti; defaultName when there is none. */
    public static String getBuiltInName(int sti, String defaultName) {
        // A negative index, one past the table, or a gap all return defaultName rather than
        // throwing.
        if (sti < 0 || sti >= builtInNames.length || builtInNames[sti] == null) {
            return defaultName;
        }
        return builtInNames[sti];
    }

    /** The identifier of the built-in style with this name (any case); 4094 (a user style) when there is none. */
    public static int getBuiltInId(String name) {
        // A null name also gives 4094.
        Integer sti = name == null ? null : builtInIds.get(name.toLowerCase(java.util.Locale.ROOT));
        return sti != null ? sti.intValue() : 4094;
    }

    /**
     * Every check runs before any index is changed, so a rejected style leaves the collection as
     * it was.
     */
    public final void indexStyle(final Style style) {
        if (style == null) {
            throw new NullPointerException("style");
        }
        // A style that belongs to a collection must be removed first. removeStyle does not clear
        // owner, so a removed style cannot be indexed again as it is.
        if (style.owner != null) {
            throw new IllegalArgumentException("Style already belongs to another collection of styles.");
        }
        if (this.stylesByName.containsKey(style.name)) {
            throw new IllegalArgumentException("Cannot add a style because a style with the same name already exists.");
        }
        if (style.isVisible() && this.stylesByIdentifier.containsKey(style.parentId)) {
            throw new IllegalArgumentException("Cannot add a style because a style with this identifier already exists.");
        }
        // A visible style also gets an identifier entry. The owner is set last and the alias cache
        // is dropped.
        this.stylesById.add(style.styleId, style);
        this.stylesByName.add(style.name, style);
        if (style.isVisible()) {
            this.stylesByIdentifier.add(style.parentId, style);
        }
        style.owner = this;
        this.styleNames = null;
    }

    public final String getStyleName(final Style resultStyle, final boolean includeAnsiSuffix) {
        if (this.styleNames == null) {
            // Rebuilt lazily. Primary entries are skipped, so each style maps only to its alias
            // names, joined in index order by StringUtil.concat.
            this.styleNames = new HashMap<Style, String>(this.stylesByName.size);
            for (int i = 0; i < this.stylesByName.size; ++i) {
                final Style s = this.stylesByName.valueAt(i);
                final String n = this.stylesByName.keyList().get(i);
                if (!StringUtils2.equalsNullSafe(s.name, n)) {
                    final String existingName = FieldOps2.lookup(this.styleNames, s);
                    this.styleNames.put(s, StringUtil.concat(existingName, n));
                }
            }
        }
        String name = FieldOps2.lookup(this.styleNames, resultStyle);
        // A style without aliases gets "". With includeAnsiSuffix set, the primary name is put
        // before the aliases.
        if (StringUtil.isNullOrEmpty(name)) {
            name = "";
        }
        return includeAnsiSuffix ? StringUtil.concat(resultStyle.name, name) : name;
    }

    public final boolean hasNonDefaultFormatting() {
        // Any paragraph entry counts as non-default. Run entries count unless they are 230, 235,
        // 240, 270, 380, 390 or 340.
        if (this.paragraphProps.getCount() > 0) {
            return true;
        }
        for (int i = 0; i < this.sprmBuffer.getCount(); ++i) {
            final int sprm = this.sprmBuffer.getSprmAt(i);
            if (sprm != 230 && sprm != 235 && sprm != 240 && sprm != 270 && sprm != 380 && sprm != 390) {
                if (sprm != 340) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int computeNextId() {
        final GlyphList<Style> styles = this.stylesById;
        final int count = styles.size;
        // The result is one more than the larger of the last id key and 14. For example, an empty
        // collection gives 15, keys up to 10 give 15, and a last key of 40 gives 41.
        return Math.max(count > 0 ? styles.keyAt(count - 1) : -1, 14) + 1;
    }

    // The forms other callers use for the lookups above.

    public final Style findStyle(final int id, final boolean allowImportFromBuiltIn) {
        return this.getById(id, allowImportFromBuiltIn);
    }

    public final Style getStyle(final int id, final boolean allowImportFromBuiltIn) {
        return this.getById(id, allowImportFromBuiltIn);
    }

    /** The style with the given id, or else the fallback id. */
    public final Style getStyle(final int styleId, final int fallbackId) {
        // Unlike the boolean form, this one throws when neither id resolves.
        return this.getStyleByIstd(styleId, fallbackId);
    }

    /** The style with the given id, or else the fallback id. */
    public final Style findStyle(final int styleId, final int fallbackId) {
        return this.getStyleByIstd(styleId, fallbackId);
    }

    /**
     * Takes a fallback id rather than an import flag, and throws when neither id resolves.
     */
    public final Style getById(final int styleId, final int fallbackId) {
        return this.getStyleByIstd(styleId, fallbackId);
    }

    public final Style findByIdentifier(final int identifier, final boolean allowImportFromBuiltIn) {
        return this.getByIdentifier(identifier, allowImportFromBuiltIn);
    }

    public final Style getBuiltin(final int identifier, final boolean allowImportFromBuiltIn) {
        return this.getByIdentifier(identifier, allowImportFromBuiltIn);
    }

    public final boolean hasBuiltin(final int identifier) {
        return this.containsIdentifier(identifier);
    }

    public final Style lookupStyle(final int id, final boolean allowImportFromBuiltIn) {
        return this.getById(id, allowImportFromBuiltIn);
    }

    public final Style findById(final int id, final boolean allowImportFromBuiltIn) {
        return this.getById(id, allowImportFromBuiltIn);
    }

    /**
     * Takes a position in the id index, not a style id.
     */
    public final Style fetch(final int index) {
        return this.getStyleById(index);
    }

    /** Built-in styles by identifier; heading n has identifier n. */
    public final Style getBuiltIn(final int identifier, final boolean allowImportFromBuiltIn) {
        return this.getByIdentifier(identifier, allowImportFromBuiltIn);
    }

    public final Style getHeading(final int level, final boolean allowImportFromBuiltIn) {
        return this.getByIdentifier(level, allowImportFromBuiltIn);
    }

    public final Style findNamed(final String name, final boolean allowImportFromBuiltIn) {
        return this.findByName(name, allowImportFromBuiltIn);
    }

    public final Style findStyleOrNull(final String name, final boolean allowImportFromBuiltIn) {
        return this.findByName(name, allowImportFromBuiltIn);
    }

    public final Style lookup(final String name) {
        return this.getByName(name);
    }

    public final String uniqueName(final String name) {
        return this.makeUniqueName(name);
    }

    public final int nextId() {
        return this.nextStyleId();
    }

    public final void remove(final Style style) {
        this.removeStyle(style);
    }

    public final Style add(final int type, final String name) {
        return this.addStyle(type, name);
    }

    public final String getAliases(final Style style, final boolean includeAnsiSuffix) {
        return this.getStyleName(style, includeAnsiSuffix);
    }

    public final void fixLinks() {
        this.fixBaseStyleLinks();
    }

    public final StyleCollection3 cloneFor(final Document2 newOwner) {
        return this.copyForOwner(newOwner);
    }

    /**
     * Looks for an equivalent style, not for one with the same name or identifier.
     */
    public final Style findMatching(final Style style) {
        return this.findEquivalentStyle(style);
    }

    /**
     * Matches by identifier or name and never imports.
     */
    public final Style find(final Style style) {
        return this.findExistingStyle(style);
    }
}
