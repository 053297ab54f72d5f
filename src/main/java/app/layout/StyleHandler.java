/*
 * Reads a style table from control words. For each style node (29, 30 or 31), reset begins a style
 * of type 1, 2 or 3 at the given index, and readValue applies control words to it. writeValue then
 * reads the text as a name followed by comma-separated links and passes it to registerStyle.
 * registerStyle either adds the style to the document's dispatcher, recording its index in seenIds
 * and host.valueTable, or, for a StyleNode with pending shading, caches copies of its attributes
 * on an existing type 3 style. Queued styleBuilder entries reach the host when node 28 finishes.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.chart2.ByteUtil;
import app.codec2.IdentitySet;
import app.codec2.NameTable;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

/**
 * Orchestrates style document parsing.
 */
public final class StyleHandler extends TokenHandler2 implements ImageDataSource {
    /**
     * Positions in this table are the case numbers in readValue, so reordering or inserting names
     * changes which field each word sets.
     */
    public static final NameTable CONTROL_WORDS = new NameTable(
            "\\sbasedon", "\\snext", "\\slink", "\\sautoupd", "\\shidden", "\\ssemihidden",
            "\\sqformat", "\\spriority", "\\sunhideused", "\\slocked", "\\spersonal",
            "\\scompose", "\\sreply", "\\styrsid");
    /**
     * Indexes already registered; a later style with the same index is dropped by registerStyle.
     */
    public IdentitySet<Integer> seenIds = new IdentitySet<>();
    public Style                currentStyle;
    public int                  depth;
    public ControlWordHandler2 basedOnHandler;
    public RtfParagraphHandler nextHandler;
    public RtfCellHandler      linkHandler;
    public TableControlHandler autoUpdateHandler;
    public BorderHandler  hiddenHandler;
    /**
     * Collects the three numeric links of the current style. It is queued in styleList when the
     * style registers, then nulled.
     */
    public ValueHolder       styleBuilder;
    public RunPropertyList styleList;

    public StyleHandler(RtfReaderState state) {
        super(state);
        // These handlers receive words missing from CONTROL_WORDS, in the order readValue tries
        // them.
        this.basedOnHandler = new ControlWordHandler2(state, this);
        this.nextHandler = new RtfParagraphHandler(state, this);
        this.linkHandler = new RtfCellHandler(state);
        this.autoUpdateHandler = new TableControlHandler(state);
        this.hiddenHandler = new BorderHandler(state);
        this.styleList = new RunPropertyList();
    }

    /**
     * The index is kept in depth, which keys seenIds and the host's valueTable; outlineLevel 99 stays unless
     * a \spriority word supplies one.
     */
    public final void beginStyle(int type, int index) {
        this.depth = index;
        this.currentStyle = Style.forType(type);
        this.currentStyle.outlineLevel = 99;
        this.styleBuilder = new ValueHolder(this.currentStyle);
    }

    public final StyleNode getCurrentStyleEntry() {
        Style cur = this.currentStyle;
        // Returns the current style only when it is a StyleNode; otherwise, including when there
        // is no current style, it returns null.
        return (cur instanceof StyleNode table) ? table : null;
    }

    /**
     * Non-zero only for a StyleNode style with pending shading; zero means the style is
     * registered normally.
     */
    public final int getLevelOffset() {
        return getCurrentStyleEntry() != null ? autoUpdateHandler.pendingShading : 0;
    }

    @Override
    public final ChartDefaults2 openStream() {
        return this.currentStyle.runProperties;
    }

    @Override
    public final ParaProps getMetadata() {
        return this.currentStyle.paragraphProperties;
    }

    @Override
    public final void readValue(TextCursor2 controlWord) throws Exception {
        // Words that arrive before any beginStyle, or after registerStyle has cleared the style,
        // are ignored.
        if (this.currentStyle == null) {
            return;
        }
        int idx = CONTROL_WORDS.lookupIndex(controlWord.readText());
        switch (idx) {
            case 0 -> this.styleBuilder.primary = controlWord.parseInt();
            case 1 -> this.styleBuilder.secondary = controlWord.parseInt();
            case 2 -> this.styleBuilder.tertiary = controlWord.parseInt();
            case 3 -> this.currentStyle.widowControl = true;
            case 4 -> this.currentStyle.hidden = true;
            case 5 -> this.currentStyle.autoHyphen = true;
            case 6 -> this.currentStyle.selected = true;
            case 7 -> this.currentStyle.outlineLevel = controlWord.parseInt();
            case 8 -> this.currentStyle.justified = true;
            case 9 -> this.currentStyle.contextualSpacing = true;
            case 10 -> this.currentStyle.quickStyle = true;
            case 11 -> this.currentStyle.locked = true;
            case 12 -> this.currentStyle.personal = true;
            case 13 -> this.currentStyle.lineSpacing = controlWord.parseInt();
            default -> {
                // An unknown word goes to the first sub-handler whose dispatch returns true, in
                // this order. Only if all of them decline is handleUnknown called.
                if (nextHandler.dispatch(controlWord)
                        || basedOnHandler.dispatch(controlWord)
                        || autoUpdateHandler.dispatch(controlWord)
                        || linkHandler.dispatch(controlWord)
                        || hiddenHandler.dispatch(controlWord)) return;
                handleUnknown(controlWord);
            }
        }
    }

    @Override
    public final void writeValue(TextCursor2 data) {
        String line = data.outBuffer.toString();
        // A bare semicolon carries no name and registers nothing.
        if (";".equals(line)) {
            return;
        }

        String[] parts = StringUtils2.splitByChar(data.getOutput(), ',');
        for (int i = 0; i < parts.length; i++) {
            parts[i] = StringUtils2.trimWhitespace(parts[i]);
        }

        // The first part is the style name and the rest are linked names: "Heading, H1, h" gives
        // the name Heading and the links H1 and h.
        String[] links = new String[parts.length - 1];
        RuntimeHelpers.copyArray(parts, 1, links, 0, links.length);
        registerStyle(parts[0], links);
    }

    @Override
    public final void begin() {
        // A style still pending when node 28 begins is registered under the name Normal.
        if (this.currentNode().index == 28) {
            if (this.currentStyle != null) {
                registerStyle("Normal", null);
            }
        }
    }

    @Override
    public final void end() {
        if (this.currentNode().index == 28) {
            // Node 28's end prepares a type 1 style at index 0 and forgets registered indexes, so
            // that style can register even if index 0 was used before.
            beginStyle(1, 0);
            this.seenIds.clear();
        }
    }

    @Override
    public final void finish() {
        if (this.currentNode().index == 28) {
            // Queued styleBuilder values are applied to the host only when node 28 finishes.
            this.styleList.applyTo(host);
        }
    }

    @Override
    public final TokenHandler2 matchChild(NameIndexPair name) {
        return switch (name.index) {
            // Style nodes are handled by this same handler, so their words reach readValue and
            // reset here.
            case 29, 30, 31 -> this;
            default -> null;
        };
    }

    @Override
    public final void reset(TextCursor2 data) throws Exception {
        switch (this.currentNode().index) {
            case 29 -> beginStyle(1, data.parseInt());
            case 30 -> beginStyle(2, data.parseInt());
            case 31 -> beginStyle(3, data.parseInt());
            default -> {
            }
        }
    }

    public final void registerStyle(String styleName, String[] linkedStyles) {
        // An invalid name or a missing current style returns early and leaves currentStyle as it
        // was; every other path clears it at the end.
        if (!StringUtil.isValidName(styleName)) {
            return;
        }
        if (this.currentStyle == null) {
            return;
        }
        Style existingStyle = this.host.document.eventDispatcher.findByName(styleName, false);
        // A same-named existing style is replaced and its styleId kept, unless its parentId is
        // 0xffe or the new style carries a level offset.
        if (existingStyle != null && getLevelOffset() == 0 && existingStyle.parentId != 0xffe) {
            int styleIdBackup = existingStyle.styleId;
            this.host.document.eventDispatcher.removeStyle(existingStyle);
            this.currentStyle.setStyleId(styleIdBackup, false);
        }

        TokenTables.applyDefaults(this.currentStyle.paragraphProperties);
        PropertyMapper.normalizeOne(this.currentStyle.paragraphProperties);
        // Font size 400 is forced on every style that gets this far, after the paragraph defaults
        // are filled in.
        this.currentStyle.runProperties.setFontSize(400);
        if (getLevelOffset() == 0) {
            // The style registers only if its index is new and the dispatcher has room; otherwise
            // it is dropped silently, along with its styleBuilder.
            if (!seenIds.contains(this.depth) && this.host.document.eventDispatcher.hasSpaceForStyle()) {
                StyleLinker.applyStyleRef(styleName, this.host.document.eventDispatcher, false, false, true, this.currentStyle);
                this.host.valueTable.put(this.depth, this.currentStyle.styleId, false);
                this.host.document.eventDispatcher.registerStyle(this.currentStyle, linkedStyles);
                this.seenIds.add(this.depth);
                ByteUtil.addToList(this.styleList, this.styleBuilder);
                this.styleBuilder = null;
            }
        } else if (getCurrentStyleEntry() != null) {
            // With a level offset nothing new is registered. Copies of the five property groups
            // are cached under that offset, and only on an existing type 3 style.
            if (existingStyle != null && existingStyle.styleType == 3) {
                StyleNode srcEntry = getCurrentStyleEntry();
                StyleNode destEntry = (StyleNode) existingStyle;
                AttributeHolder cacheEntry = new AttributeHolder(getLevelOffset());
                cacheEntry.charAttrs      = (ChartDefaults2) srcEntry.runProperties      .copy();
                cacheEntry.blockAttrs     = (ParaProps) srcEntry.paragraphProperties.copy();
                cacheEntry.tableAttrs     = (StyleProperties3) srcEntry.tableAttrs        .copy();
                cacheEntry.listAttrs      = (ParagraphProps) srcEntry.secondaryAttrs   .copy();
                cacheEntry.paraAttrs      = (ParagraphProps) srcEntry.primaryAttrs     .copy();
                destEntry.addCacheEntry(cacheEntry);
            }
        }
        this.currentStyle = null;
    }
}
