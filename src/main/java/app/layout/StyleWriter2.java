/*
 * Turns the HTML renderer's current CSS state into document formatting: writeProperties fills
 * character properties, writeBlock fills paragraph formats, and writeFragment formats the run for
 * a text fragment. The first constructor wires list-aware paragraph styling and sets trackChanges,
 * which makes writeFragment copy only properties that differ from the given style. The second
 * builds font and style handlers from three integer options and writes properties directly. The
 * query methods read the renderer's boxes and styles at call time, so results follow what the
 * renderer has processed so far.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.ChartXmlWriter;
import app.codec2.Color2;
import app.codec2.IntArrayHolder;
import app.codec2.IntStack;

public final class StyleWriter2 {
    public HtmlRenderer state;
    public Document document;
    public ElementHandler4 styleResolver;
    public BlockStyleHelper fieldWriter;
    public StyleApplier2 propertyWriter;
    public boolean trackChanges;

    public StyleWriter2(Document document, HtmlRenderer htmlRenderer) {
        this.document = document;
        this.state = htmlRenderer;
        this.fieldWriter = new ListParagraphStyler();
        TextStyleApplier2 fontStyler = new TextStyleApplier2(this.document.getSettings());
        this.propertyWriter = fontStyler;
        // styleResolver gets the same font styler object that propertyWriter holds.
        this.styleResolver = new HtmlBodyConverter(this.document, this.state, this.fieldWriter, fontStyler);
        this.trackChanges = true;
    }

    public StyleWriter2(Document document, int i, int i2, int i3, HtmlRenderer htmlRenderer) {
        this.document = document;
        this.state = htmlRenderer;
        // The font styler's flag is true when bit 0 of i3 is clear; e.g. i3 = 2 gives true and i3
        // = 3 gives false.
        this.propertyWriter = new FontStyler((i3 & 1) == 0, document.getSettings());
        this.fieldWriter = new StyleApplier3();
        this.styleResolver = new StyleHandler(this.state, this.document, i, i2, this.propertyWriter, this.fieldWriter);
        this.trackChanges = false;
    }

    /**
     * True only when white-space is set on the current style and has the value pre; an unset
     * property gives false.
     */
    public final boolean isWhitespacePre() {
        PositionedElement augmentProperty = this.state.currentStyle().properties.getProperty("white-space");
        return augmentProperty != null && augmentProperty.origin.hasValue(CssValue.PRE);
    }

    public final boolean isWhitespacePreLine() {
        PositionedElement augmentProperty = this.state.currentStyle().properties.getProperty("white-space");
        return augmentProperty != null && augmentProperty.origin.hasValue(CssValue.PRE_LINE);
    }

    /**
     * Checks white-space for pre-wrap.
     */
    public final boolean isPreserveLines() {
        PositionedElement augmentProperty = this.state.currentStyle().properties.getProperty("white-space");
        return augmentProperty != null && augmentProperty.origin.hasValue(CssValue.PRE_WRAP);
    }

    public final boolean isFloating() {
        return this.state.isCurrentBlock();
    }

    public final boolean isBlockLevel() {
        return this.state.boxAt(0).kind == 2;
    }

    public final int getFlagBits() {
        return this.state.boxAt(0).flagBits;
    }

    public final FlagSource getLayoutBox() {
        return this.state.currentElement();
    }

    /**
     * Returns the top of the deletions stack without removing it, or null when the stack is empty.
     */
    public final NumberHolder peekTopLevel() {
        RevisionTracker revisionTracker = this.state.sectionState;
        if (revisionTracker.deletions.size() != 0) {
            return revisionTracker.deletions.peek();
        }
        return null;
    }

    /**
     * Same as peekTopLevel, but for the insertions stack.
     */
    public final NumberHolder peekPending() {
        RevisionTracker revisionTracker = this.state.sectionState;
        if (revisionTracker.insertions.size() != 0) {
            return revisionTracker.insertions.peek();
        }
        return null;
    }

    public final int getLevel() {
        return this.state.boxAt(0).level;
    }

    public final boolean isOddLevel() {
        int level = this.state.boxAt(0).level;
        // Only levels 1, 3, 5 and 7 count, so level 9 or any negative odd level gives false.
        return level == 1 || level == 3 || level == 5 || level == 7;
    }

    public final StyleProperties getRootStyle() {
        return this.state.currentStyle();
    }

    public final boolean hasProperty(int i, boolean z) {
        return this.state.addPseudoContent(i, z);
    }

    public final StyleProperties getCurrentStyle() {
        return this.state.boxAt(0).getStyleProperties(1);
    }

    /**
     * When the box at index 0 yields counter content, each part visits one writer built from box
     * 1's style and the renderer's counter scope, and the collected text is returned.
     */
    public final String getTextContent() {
        HtmlRenderer htmlRenderer = this.state;
        CounterContent counterContent = htmlRenderer.boxAt(0).createLayout();
        if (counterContent != null) {
            FlagSource flagSource = htmlRenderer.boxAt(1).style;
            StyleCache styleCache = htmlRenderer.counterScope;
            TextWriterState textState = new TextWriterState(flagSource, styleCache);
            for (ElementHandler elementHandler : counterContent.parts) {
                elementHandler.visit(textState);
            }
            return textState.buffer.toString();
        }
        return "";
    }

    public final void writeProperties(CharacterProperties characterProperties) throws Exception {
        // readItem(2) gives the character style, which is set only when it is a different object
        // from the current one.
        Style readItem = this.styleResolver.readItem(2);
        if (readItem != null && !RuntimeHelpers.isSameRef(characterProperties.getCharacterStyle(), readItem)) {
            characterProperties.setCharacterStyle(readItem);
        }
        StyleApplier2 styleApplier2 = this.propertyWriter;
        HtmlRenderer htmlRenderer = this.state;
        if (styleApplier2 == null) {
            throw null;
        }
        StyleApplier2.applyTextProperties(characterProperties, htmlRenderer.currentStyle());
        BorderSpec peek = htmlRenderer.lineStateStack.peek();
        // A border is written only when the line state on top of its stack is set.
        if (!peek.unset) {
            peek.writeTo(characterProperties.getBorder());
        }
        StyleApplier2.applyBaseline(characterProperties, htmlRenderer.verticalAlignStack.items.peek());
        BorderChain background = htmlRenderer.currentBackground();
        PositionedElement positionedElement = null;
        // The secondary background is used only when it differs from the primary one.
        if (background.secondary != null
                && !(background.primary != null && background.primary.origin.sameAs(background.secondary.origin))) {
            positionedElement = background.secondary;
        }
        // i becomes 1 only when the chosen background's first value has type 2, a color; otherwise
        // shading is left unchanged.
        int i = 0;
        Color2 color = null;
        if (positionedElement != null) {
            positionedElement.origin.evaluate();
            CssValue value = positionedElement.origin.first();
            if (value.type == 2) {
                color = ((ColorValue) value).color;
                i = 1;
            }
        }
        InheritableStyle shading = characterProperties.getShading();
        if (i != 0) {
            // Shading receives pattern 0 and the background color, with resolveInherited called
            // before each assignment.
            shading.resolveInherited();
            shading.pattern = 0;
            shading.resolveInherited();
            shading.charProps = color;
        }
        IntStack intStack = htmlRenderer.sectionState.textBuffer;
        // Each of the three stacks supplies its top value, or 1024 when it is empty; e.g. an empty
        // textBuffer stores 1024 under key 380.
        int peek2 = intStack.count != 0 ? intStack.peek() : 1024;
        characterProperties.store.set(380, peek2);
        IntStack intStack2 = htmlRenderer.sectionState.pendingText;
        characterProperties.setSpacingOffset(intStack2.count != 0 ? intStack2.peek() : 1024);
        IntStack intStack3 = htmlRenderer.sectionState.lineBuffer;
        int peek3 = intStack3.count != 0 ? intStack3.peek() : 1024;
        characterProperties.store.set(390, peek3);
        // Runs after all the fields above are set on the properties.
        styleApplier2.applyChild(characterProperties, htmlRenderer);
    }

    public final void writeBlock(ParagraphFormat paragraphFormat) throws Exception {
        // readItem(1) gives the paragraph style, set under the same different-object rule as in
        // writeProperties.
        Style readItem = this.styleResolver.readItem(1);
        if (readItem != null && !RuntimeHelpers.isSameRef(paragraphFormat.getStyle(), readItem)) {
            paragraphFormat.setStyle(readItem);
        }
        BlockStyleHelper blockStyleHelper = this.fieldWriter;
        HtmlRenderer htmlRenderer = this.state;
        if (blockStyleHelper == null) {
            throw null;
        }
        // A kind of 0 leaves keep-together as it is; any other kind sets it, and only kind 2 sets
        // it to true.
        if (htmlRenderer.top().kind != 0) {
            paragraphFormat.setKeepTogether(htmlRenderer.top().kind == 2);
        }
        StyleProperties style = htmlRenderer.currentStyle();
        app.codec2.UnplacedHelpers.applyInsets(style, paragraphFormat);
        // Alignment reads the keep-together value just settled, so this call stays after the kind
        // check.
        app.codec2.UnplacedHelpers.applyTextAlign(style, paragraphFormat.isKeepTogether(), paragraphFormat);
        BlockStyleHelper.applyParagraphStyle(paragraphFormat, style);
        boolean z = true;
        // Unlike writeProperties, the resolved background is used directly; a missing or non-color
        // value leaves z false, and the drop cap is then left unchanged.
        PositionedElement resolve = htmlRenderer.currentBackground().resolve();
        Color2 color = null;
        if (resolve != null) {
            resolve.origin.evaluate();
            CssValue value = resolve.origin.first();
            if (value.type == 2) {
                color = ((ColorValue) value).color;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        InheritableStyle dropCap = paragraphFormat.getDropCap();
        if (z) {
            dropCap.resolveInherited();
            dropCap.pattern = 0;
            dropCap.resolveInherited();
            dropCap.charProps = color;
        }
        BlockStyleHelper.applyTextDirection(paragraphFormat);
        blockStyleHelper.applyTo(paragraphFormat, htmlRenderer);
    }

    public final void writeFragment(CharacterProperties characterProperties, Style style) throws Exception {
        if (this.state.isEmpty()) {
            return;
        }
        HtmlRenderer htmlRenderer = this.state;
        // With nothing pending and neither box 0 nor the current element inline, a span is
        // processed so the text sits in an inline context, and pending is set with the pending
        // element cleared.
        if (!htmlRenderer.pending && !htmlRenderer.boxAt(0).style.isInline() && !htmlRenderer.isCurrentInline()) {
            htmlRenderer.processElement(new Element2("span", (byte) 0), false);
            htmlRenderer.pending = true;
            htmlRenderer.pendingElement = null;
            htmlRenderer.pendingIndex = 0;
        }
        if (this.trackChanges) {
            // Properties are computed into a scratch store and then copied selectively into the
            // caller's properties.
            ChartDefaults2 tu = new ChartDefaults2();
            CharacterProperties characterProperties2 = new CharacterProperties(tu, this.document);
            Style characterStyle = characterProperties.getCharacterStyle();
            if (characterStyle.parentId != 65) {
                characterProperties2.setStyleIndex(characterStyle.styleId);
            }
            writeProperties(characterProperties2);
            ChartDefaults2 newRunProperties = style.newRunProperties(1);
            characterProperties2.getCharacterStyle().applyTo(newRunProperties, 0);
            for (int i = 0; i < tu.getCount(); i++) {
                int keyAt = tu.keyAt(i);
                Object valueOrDefault = newRunProperties.getValueOrDefault(keyAt);
                Object obj = tu.get(keyAt);
                // Copies when the key is 50, when the style has no value for the key, or when the
                // values differ; a value equal to the style's own is dropped.
                if (keyAt == 50 || valueOrDefault == null || !obj.equals(valueOrDefault)) {
                    characterProperties.store.set(keyAt, obj);
                }
            }
        } else {
            writeProperties(characterProperties);
        }
        // Runs in both branches, once properties are written.
        this.state.flushPending();
    }

    public final IntArrayHolder createBox() {
        HtmlRenderer htmlRenderer = this.state;
        // Wraps an array of the renderer's index state taken at call time.
        return new IntArrayHolder(htmlRenderer.indexState.toArray());
    }
}
