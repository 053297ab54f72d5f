/*
 * Keeps a BookmarkField's default placeholder nodes (those with order 33) reachable two ways: by
 * SDT type in slots and by name in slotsByKey. Missing nodes are created on demand. The
 * constructor files existing nodes whose names are in PLACEHOLDER_KEYS. resolveField tries the
 * map, then a document scan, then the style cache, and only then getOrCreateSlot. getDocument
 * binds lazily to the owner's mainSection, so a registry that starts unbound can still create
 * placeholders later.
 */
package app.layout;

import app.codec2.CompositeNode;

import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.NameTable;
import app.codec2.StringUtils2;
import app.codec2.ThreadRng;
import java.util.HashMap;

public final class PlaceholderRegistry {
    private static final String DEFAULT_PLACEHOLDER_22675703_KEY = "DefaultPlaceholder_22675703";
    private static final String DEFAULT_PLACEHOLDER_22675704_KEY = "DefaultPlaceholder_22675704";
    private static final String DEFAULT_PLACEHOLDER_22675705_KEY = "DefaultPlaceholder_22675705";
    private static final String DEFAULT_PLACEHOLDER_22675706_KEY = "DefaultPlaceholder_22675706";
    private static final String PLACEHOLDER_TEXT_STYLE_ID = "Placeholder Text";

    /**
     * The constructor files lookup results 3, 2, 1 and 0 under the 22675706, 22675705, 22675704
     * and 22675703 keys, so the order of these names must stay in step with that switch.
     */
    public static final NameTable PLACEHOLDER_KEYS = new NameTable(DEFAULT_PLACEHOLDER_22675703_KEY, DEFAULT_PLACEHOLDER_22675704_KEY, DEFAULT_PLACEHOLDER_22675705_KEY, DEFAULT_PLACEHOLDER_22675706_KEY);

    /**
     * slots is indexed by the value of getSdtType. getOrCreateSlot and the constructor fill 4, 5,
     * 6, 7, 9, 11 and 12, while resolveField can fill any type index. placeholderStyle is set up
     * on the first createPlaceholder call and reused afterwards.
     */
    public Document owner; public BookmarkField document; public HashMap<String,NamedCategoryNode> slotsByKey = new HashMap<>(); public NamedCategoryNode[] slots = new NamedCategoryNode[17]; public Style placeholderStyle; public Counter buffer = new Counter();

    /**
     * Fills slots 11, 12 and 9 and the text key only where they are still empty, so the first text
     * placeholder registered keeps them; registerChoice keeps the same first-wins rule for slots 5
     * and 4.
     */
    public final void registerText(NamedCategoryNode node) {
        setSlotIfEmpty(11, node); setSlotIfEmpty(12, node); setSlotIfEmpty(9, node);
        if (!slotsByKey.containsKey(DEFAULT_PLACEHOLDER_22675703_KEY)) ByteUtil.putValue(slotsByKey, DEFAULT_PLACEHOLDER_22675703_KEY, node);
    }

    /**
     * Unbound means no BookmarkField yet; once getDocument binds one from owner, this returns
     * false.
     */
    public final boolean isUnbound() { return document == null; }

    public final boolean isEmpty() { return isUnbound(); }

    public final BookmarkField getGlossaryDocument() { return getDocument(); }

    public final void registerChoice(NamedCategoryNode node) {
        setSlotIfEmpty(5, node); setSlotIfEmpty(4, node);
        if (!slotsByKey.containsKey(DEFAULT_PLACEHOLDER_22675704_KEY)) ByteUtil.putValue(slotsByKey, DEFAULT_PLACEHOLDER_22675704_KEY, node);
    }

    /**
     * Builds a placeholder node named name whose visible text is prompt, and appends it as the
     * document's last child. It does not file the node in slots or slotsByKey, so callers register
     * it themselves.
     */
    public final NamedCategoryNode createPlaceholder(String name, String prompt) {
        // Default styles are added first so an existing Placeholder Text style can be found; a new
        // style is added and configured only when none exists.
        if (placeholderStyle == null) {
            getDocument().eventDispatcher.addDefaultStyles();
            placeholderStyle = getDocument().eventDispatcher.findByName(PLACEHOLDER_TEXT_STYLE_ID, false);
            if (placeholderStyle == null) {
                placeholderStyle = getDocument().eventDispatcher.addStyle(2, PLACEHOLDER_TEXT_STYLE_ID);
                placeholderStyle.basedOnId = 10;
                placeholderStyle.normalizeIds();
                placeholderStyle.outlineLevel = 99;
                placeholderStyle.autoHyphen = true;
                placeholderStyle.runProperties.setAttribute(160, new Color2(0, 128, 128, 128));
            }
        }
        NamedCategoryNode node = new NamedCategoryNode(getDocument());
        ChartXmlWriter.checkNotEmpty("General", "category");
        // order 33 is the mark by which the constructor and resolveField recognise placeholder
        // nodes.
        node.category = "General"; node.order = 33; node.index = 2;
        node.level = 0; node.kind = ThreadRng.getLog(name);
        ChartXmlWriter.checkNotEmpty(name, "name");
        node.name = name;
        BookmarkField doc = getDocument(); doc.insertAfter(node, doc.lastChild, true);
        // The node holds a Section, which holds a HeaderNode, a Paragraph and a TextSpan2.
        // The span carries the prompt, styled with the placeholder style.
        Section structuredDoc = new Section(getDocument()); node.insertAfter(structuredDoc, node.lastChild, true);
        HeaderNode header = new HeaderNode(getDocument()); structuredDoc.insertAfter(header, structuredDoc.lastChild, true);
        Paragraph paragraph = new Paragraph(getDocument()); header.insertAfter(paragraph, header.lastChild, true);
        TextSpan2 span = new TextSpan2(getDocument(), prompt); span.properties.setAttribute(50, placeholderStyle.styleId);
        paragraph.insertAfter(span, paragraph.lastChild, true);
        return node;
    }

    /** Empties the counts; empty counts are left untouched. */
    public final void clearBuffer() {
        buffer.counts.clear();
    }

    /**
     * Binds to owner.mainSection on first need, creating that section with its owner
     * back-reference if absent; with neither a document nor an owner it throws
     * IllegalStateException.
     */
    public final BookmarkField getDocument() {
        if (document == null) {
            if (owner == null) throw new IllegalStateException("Please report exception.");
            if (owner.mainSection == null) { owner.mainSection = new BookmarkField(); owner.mainSection.owner = owner; }
            document = owner.mainSection;
        }
        return document;
    }

    public final void setSlotIfEmpty(int i, NamedCategoryNode n) { if (slots[i] == null) slots[i] = n; }

    public final void putKeyIfAbsent(String k, NamedCategoryNode n) { if (!slotsByKey.containsKey(k)) ByteUtil.putValue(slotsByKey, k, n); }

    /**
     * Types 4 and 5 share one choice node, and 9, 11 and 12 share one text node. Asking for 11 on
     * an empty registry creates one text node, which registerText files in 9, 11 and 12. Types 6
     * and 7 overwrite their slot and key directly. Any other id returns null and creates nothing.
     */
    public final NamedCategoryNode getOrCreateSlot(int id) {
        NamedCategoryNode existing = slots[id];
        if (existing != null) return existing;
        NamedCategoryNode created = null;
        switch (id) {
            case 4: case 5: created = createPlaceholder(DEFAULT_PLACEHOLDER_22675704_KEY, "Choose an item."); registerChoice(created); break;
            case 6: created = createPlaceholder(DEFAULT_PLACEHOLDER_22675705_KEY, "Click here to enter a date."); slots[6] = created; slotsByKey.put(DEFAULT_PLACEHOLDER_22675705_KEY, created); break;
            case 7: created = createPlaceholder(DEFAULT_PLACEHOLDER_22675706_KEY, "Choose a building block."); slots[7] = created; slotsByKey.put(DEFAULT_PLACEHOLDER_22675706_KEY, created); break;
            case 9: case 11: case 12: created = createPlaceholder(DEFAULT_PLACEHOLDER_22675703_KEY, "Click here to enter text."); registerText(created); break;
            default: created = null; break;
        }
        return created;
    }

    /**
     * Checks slotsByKey under sdt.styleId, then scans the document for an order-33 node with that
     * name, then scans the style cache by name. If all of these fail and autoCreate is set, the
     * default for the SDT type is created.
     */
    public final NamedCategoryNode resolveField(StructuredDocTag sdt, boolean autoCreate) {
        NamedCategoryNode found = null;
        // An empty styleId skips the map and document scan and goes straight to the style cache.
        if (!"".equals(sdt.styleId)) {
            String key = sdt.styleId;
            found = slotsByKey.containsKey(key) ? slotsByKey.get(key) : null;
            if (found == null) {
                BookmarkField doc = getDocument();
                ElementIterator it = new ElementIterator<>(doc);
                while (it.hasNext()) {
                    NamedCategoryNode node = (NamedCategoryNode) it.next();
                    if (node.order == 33 && StringUtils2.equalsNullSafe(node.name, key)) {
                        found = node; break;
                    }
                }
                // A node found by scanning is cached under its key, and under its SDT type if that
                // slot is empty, so the next lookup hits the map.
                if (found != null) { putKeyIfAbsent(key, found); setSlotIfEmpty(sdt.getSdtType(), found); }
            }
        }
        if (found == null) {
            StyleList styleCache = getDocument().getOrCreateCache();
            ElementIterator it = new ElementIterator<>(styleCache);
            while (it.hasNext()) {
                NamedCategoryNode node = (NamedCategoryNode) it.next();
                if (node.name.equals(sdt.styleId)) { found = node; break; }
            }
        }
        return (autoCreate && found == null) ? getOrCreateSlot(sdt.getSdtType()) : found;
    }

    /**
     * A Document supplies both owner and its mainSection, which may still be null until
     * getDocument creates it. Any other Document2 is cast to BookmarkField and used with no owner.
     */
    public PlaceholderRegistry(Document2 c) {
        if (c instanceof Document) {
            owner = (Document) c; document = ((Document) c).mainSection;
        } else {
            document = (BookmarkField) c; owner = null;
        }
        // Existing placeholders are filed only when a document is bound now; otherwise slots and
        // map start empty.
        if (!isUnbound()) {
            BookmarkField doc = getDocument();
            ElementIterator it = new ElementIterator<>(doc);
            while (it.hasNext()) {
                NamedCategoryNode node = (NamedCategoryNode) it.next();
                if (node.order == 33) {
                    // Types 6 and 7 are set directly, so later matches replace earlier ones, while
                    // choice and text go through the first-wins register methods.
                    switch (PLACEHOLDER_KEYS.lookup(node.name)) {
                        case 3: slots[7] = node; slotsByKey.put(DEFAULT_PLACEHOLDER_22675706_KEY, node); break;
                        case 2: slots[6] = node; slotsByKey.put(DEFAULT_PLACEHOLDER_22675705_KEY, node); break;
                        case 1: registerChoice(node); break;
                        case 0: registerText(node); break;
                    }
                }
            }
        }
    }
}
