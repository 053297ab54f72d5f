/*
 * Walks an HTML element tree as a stack of open layout boxes and keeps, for each box, one matching
 * entry on many parallel stacks: margins and floats in boxModel, language and ins/del revision
 * state in sectionState, text decoration, inline borders, background colors, vertical alignment,
 * bidi flags and counter levels. pushBox pushes one entry onto every stack and popBox pops each in
 * turn, so every push must be matched by exactly one pop in reverse order or the stacks drift
 * apart. processElement opens a box for a real element after the style builder has pushed a frame
 * for it. addPseudoContent opens a span box for a pseudo style's content at a given level.
 * closeTop and flushPending close boxes, and flushPending can then reopen a deferred element or
 * pseudo level. The constructor precomputes heading styles for h1 to h6 and a root style from
 * synthetic html and body elements.
 */
package app.layout;

import app.chart2.ByteUtil;
import app.codec2.Color2;
import app.codec2.DisposableList;
import app.codec2.IntStack;
import app.codec2.IntStack2;
import app.codec2.MathUtil2;
import app.codec2.NameTable;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;
import app.helpers.Calculations;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Stack;

public final class HtmlRenderer {
    /**
     * The switch in isInlineElement accepts indexes 0 to 26, one per name here, so being in this
     * list is what makes a tag count as inline, and that includes div, p and the headings.
     */
    public static final NameTable inlineTags = new NameTable(
            "div", "li", "p", "h1", "h2",
            "h3", "h4", "h5", "h6", "center",
            "pre", "blockquote", "a", "b", "big",
            "em", "i", "s", "small", "strike",
            "strong", "sub", "sup", "tt", "u",
            "span", "font");
    /**
     * Set together with pendingElement or pendingIndex to request a deferred close-and-reopen;
     * flushPending acts on it and then resets all three fields.
     */
    public boolean pending;
    public FlagSource pendingElement;
    /**
     * Pseudo-content level that flushPending reopens when pendingElement is null; 0 means nothing
     * is reopened.
     */
    public int pendingIndex;
    /**
     * Slot N, for N from 1 to 6, holds the resolved style of heading hN, and slot 0 holds the root
     * html/body style without background-color; the constructor fills all seven.
     */
    public DisposableList<StyleProperties> headingStyles = new DisposableList<>(0);
    public ArrayList<StyleDeclarations> stylesheets;
    public ArrayList<StylePair> associations;
    public LayoutStyler treeBuilder;
    /**
     * Holds three language stacks and the insertion and deletion revision stacks; pushBox pushes
     * and popBox pops exactly one entry on each of these five.
     */
    public RevisionTracker sectionState;
    public HtmlElementBuilder styleResolver;
    public StyleResolver3 styleFactory;
    /**
     * Margin and float model: pushBox pushes a BoxMargins for each non-root element and popBox
     * pops it, merging collapsed margins into the current float's pendingMargin.
     */
    public PageSpacing boxModel;
    /**
     * Open boxes in opening order; the last element is the top and is reached through boxAt(0).
     */
    public ArrayList<StyleResolver2> boxes;
    /**
     * Per-box text decoration state as row, column and color; a box inherits the enclosing entry
     * unless it has a float property.
     */
    public ReverseStack<CellRef> spacingStack;
    /**
     * Per-box inline border spec; block boxes push an empty spec, so an inline box without borders
     * of its own inherits only as far as the nearest block.
     */
    public ReverseStack<BorderSpec> lineStateStack;
    /**
     * Chain of background colors, one BorderChain per box, each linking to the chain below it.
     */
    public StateStack2 backgroundState;
    /**
     * Flags pushed and popped by updateListState, only for boxes whose bidiOf value is 1.
     */
    public IntStack2 indexState;
    /**
     * Per-box vertical-align value: null for block boxes, own or inherited value for inline ones.
     */
    public FieldRegistry verticalAlignStack;
    /**
     * Counter state: every counter keeps a stack of levels that pushBox duplicates and popBox
     * drops, and defaultSize counts the open boxes.
     */
    public StyleCache counterScope;
    /**
     * When set, a text-decoration value of auto puts row and column 1 with no color into the
     * decoration state pushed by pushBox.
     */
    public boolean preserveWhitespace;

    /**
     * Each hN style starts from styleResolver's rendering of a bare hN element, resolved through
     * styleFactory, and then gains the values of any stylesheet rule whose selector text is
     * exactly *|hN.
     */
    public HtmlRenderer(ArrayList<StyleDeclarations> rules, ArrayList<StylePair> associations, LayoutStyler builder, BlockTags blockTags, RevisionTracker tracker, HtmlElementBuilder resolver, StyleResolver3 factory, PageSpacing spacing, boolean preserveWhitespace) {
        this.stylesheets = rules;
        this.associations = associations;
        this.treeBuilder = builder;
        this.sectionState = tracker;
        this.styleResolver = resolver;
        this.styleFactory = factory;
        this.boxModel = spacing;
        this.boxes = new ArrayList<>();
        this.spacingStack = new ReverseStack<>();
        this.lineStateStack = new ReverseStack<>();
        this.backgroundState = new StateStack2();
        this.indexState = new IntStack2();
        this.verticalAlignStack = new FieldRegistry();
        this.counterScope = new StyleCache();
        this.preserveWhitespace = preserveWhitespace;
        // Runs for index 1 to 6, filling heading slots h1 to h6; slot 0 is filled after the loop.
        int index = 1;
        while (index <= 6) {
            NamedItemCollection group = new NamedItemCollection();
            String tagName = StringUtils2.format("h{0}", index);
            XmlElement element = new XmlElement(tagName, null);
            StyleProperties styles = styleResolver.renderElement(element);
            group.addAll(styleFactory.resolve(styles));
            // styleForSelector returns null when no rule matches, so only matched rules add
            // values.
            styles = styleForSelector(StringUtils2.format("*|h{0}", index));
            if (styles != null) {
                group.addAll(styles);
            }
            headingStyles.put(index, group.snapshot(), false);
            ++index;
        }
        // Styles are applied for html and then body, and rootStyle is read while both frames are
        // still pushed.
        XmlElement html = new XmlElement("html", null);
        XmlElement body = new XmlElement("body", html);
        treeBuilder.applyElementStyles(html, null);
        treeBuilder.applyElementStyles(body, null);
        StyleProperties root = treeBuilder.rootStyle();
        NamedItemCollection clone = new NamedItemCollection(root);
        // Slot 0 keeps every root property except background-color.
        clone.remove("background-color");
        headingStyles.put(0, clone.snapshot(), false);
        // The two pops undo the two applyElementStyles calls above, leaving the builder's frames
        // as they were before construction.
        treeBuilder.popFrame();
        treeBuilder.popFrame();
    }

    /**
     * Looks the tag name up in inlineTags; any name in the list gives true, and any other lookup
     * result gives false.
     */
    public static boolean isInlineElement(FlagSource element) {
        String tagName = element.getTagName();
        switch (inlineTags.indexOf(tagName)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
                return true;
            default:
                return false;
        }
    }

    public final boolean isEmpty() {
        return boxes.size() == 0;
    }

    /**
     * Top background chain, or the stack's default value when no chain has been pushed.
     */
    public final BorderChain currentBackground() {
        return backgroundState.peekOrDefault();
    }

    public final StyleResolver2 top() {
        return boxAt(0);
    }

    /**
     * Requires an open box: boxAt(0) returns null on an empty stack and this dereferences it.
     */
    public final FlagSource currentElement() {
        return boxAt(0).context;
    }

    /**
     * styleAt(0) is the box's own style; addPseudoContent reads pseudo styles from the same box at
     * non-zero indexes.
     */
    public final StyleProperties currentStyle() {
        return boxAt(0).styleAt(0);
    }

    /**
     * closed is set by pushBox for block-display boxes and for body.
     */
    public final boolean isCurrentBlock() {
        return boxAt(0).closed;
    }

    /**
     * Unlike the other accessors, returns 0 rather than dereferencing null when no box is open.
     */
    public final int currentLevel() {
        StyleResolver2 current = boxAt(0);
        if (current == null) return 0;
        return current.depth();
    }

    /**
     * True only for a tag listed in inlineTags whose box pushBox did not mark as block.
     */
    public final boolean isCurrentInline() {
        return isInlineElement(currentElement()) && !isCurrentBlock();
    }

    /**
     * Pops the top box's entries in turn from the margin model, the bidi flags, the builder frame
     * for level-0 boxes, the box list, the revision and language stacks, decoration, border,
     * background, vertical-align and counter stacks; this mirrors pushBox, and leaving out any pop
     * would leave that stack one entry too deep.
     */
    public final void popBox() {
        boxes.size();
        // Root boxes skip the margin model because pushBox pushes no BoxMargins for them.
        if (!currentElement().isRoot()) {
            PageSpacing spacing = boxModel;
            spacing.boxes.size();
            // a floated table is closed together with its box
            if (spacing.currentFloat().box == spacing.currentBox()) {
                // After the float is popped, the enclosing float's state records what closed: 2
                // when the table's width was 100%, 1 otherwise; any other closing box sets 0.
                boolean fullWidth = spacing.currentFloat().fullWidth;
                spacing.floats.pop();
                spacing.floats.size();
                spacing.currentFloat().state = fullWidth ? 2 : 1;
            } else {
                spacing.currentFloat().state = 0;
            }
            // The enclosing float's queued nextState takes effect now that a box has closed.
            spacing.currentFloat().appliedState = spacing.currentFloat().nextState;
            if (spacing.currentBox().propagatesMargin) {
                // Margins of a box flagged propagatesMargin collapse to the larger of its first
                // and last margin and stay custom if either was, e.g. first 12 and last 8 give 12;
                // the result is merged into pendingMargin by the same max-and-or rule, so a
                // pending 20 stays 20.
                spacing.collapseMargins();
                LookupTable collapsed = new LookupTable(Math.max(spacing.firstMargin.amount, spacing.lastMargin.amount), spacing.firstMargin.custom || spacing.lastMargin.custom);
                if (spacing.currentFloat().pendingMargin == null) {
                    spacing.currentFloat().pendingMargin = collapsed;
                } else {
                    spacing.currentFloat().pendingMargin = new LookupTable(Math.max(spacing.currentFloat().pendingMargin.amount, collapsed.amount), spacing.currentFloat().pendingMargin.custom || collapsed.custom);
                }
            }
            spacing.boxes.pop();
            spacing.dirty = true;
        }
        // Runs before the box is removed, so updateListState sees the same box that pushBox passed
        // to it and indexState stays balanced.
        updateListState(boxAt(0), false);
        // processElement pushes a builder frame before each box it opens, and that frame is popped
        // only when the closing box reports level 0.
        if (currentLevel() == 0) {
            treeBuilder.popFrame();
        }
        // Removes the last, top, box.
        Calculations.removeFromEnd(boxes, 1);
        RevisionTracker tracker = sectionState;
        tracker.insertions.pop();
        tracker.deletions.pop();
        tracker.textBuffer.pop();
        tracker.pendingText.pop();
        tracker.lineBuffer.pop();
        spacingStack.pop();
        lineStateStack.pop();
        StateStack2 background = backgroundState;
        // Pops only when there is something to pop; pushBox pushes a chain only when a top box
        // exists.
        if (background.stack.size() != 0) {
            background.stack.pop();
        }
        verticalAlignStack.entries.pop();
        StyleCache counters = counterScope;
        // Each counter drops the level copy that pushBox made, restoring the value it had before
        // this box opened.
        for (ListLevelStack counter : counters.styles.values()) {
            counter.levels.pop();
            counter.levels.size();
        }
        counters.defaultSize--;
    }

    /**
     * Maps writing-mode through CssUtil2.WRITING_MODES: position 1 gives 1, position 2 gives 2,
     * and an empty value or any other position gives 0.
     */
    public final int getWritingMode() {
        String value = currentStyle().getNameProperty("writing-mode");
        if (StringUtils2.equalsNullSafe(value, ""))
            return 0;
        switch (CssUtil2.WRITING_MODES.indexOf(value)) {
            case 1:
                return 1;
            case 2:
                return 2;
        }
        return 0;
    }

    /**
     * Does nothing unless pending is set; otherwise closes the top element box, then reopens
     * pendingElement without counters or, when that is null, the pseudo level pendingIndex, and
     * clears all three fields whichever branch ran.
     */
    public final void flushPending() {
        if (!pending) return;
        boxAt(0);
        closeTop();
        if (pendingElement != null) {
            processElement(pendingElement, false);
        } else if (pendingIndex != 0) {
            addPseudoContent(pendingIndex, false);
        }
        pending = false;
        pendingElement = null;
        pendingIndex = 0;
    }

    /**
     * addPseudoContent(0, false) first pops a box whose level is not 0 and adds nothing, then
     * popBox closes the element box below it, so a level-0 top box is closed alone and a pseudo
     * box on top is closed together with its element.
     */
    public final void closeTop() {
        currentLevel();
        addPseudoContent(0, false);
        popBox();
    }

    /**
     * Counts levelsUp from the top: with 3 open boxes, 0 gives index 2, the top, and 1 gives index
     * 1; any index outside the list, including every call on an empty list, gives null.
     */
    public final StyleResolver2 boxAt(int levelsUp) {
        int index = boxes.size() - levelsUp - 1;
        return (index < 0 || index >= boxes.size()) ? null : boxes.get(index);
    }

    /**
     * Builds one operation per counter-reset run and then one per counter-increment run and visits
     * them in that order, so for an element with both properties the resets reach counterScope
     * before the increments; the two halves differ only in the flag passed to collectRuns and the
     * operation class built.
     */
    public final void applyCounters(StyleProperties style) {
        TextRunGrouper group = TextRunGrouper.instance;
        PositionedElement reset = style.properties.getProperty("counter-reset");
        if (reset != null) {
            ArrayList<NamedValue3> list = TextRunGrouper.collectRuns(reset.origin, 0);
            // The shared TextRunGrouper.instance is replaced by a fresh group before anything is
            // appended, so its operation list is never modified here.
            if (group == TextRunGrouper.instance && list.size() > 0) {
                group = new TextRunGrouper();
            }
            for (NamedValue3 run : list) {
                NamedIntOp operation = new NamedIntOp(run.name, run.value);
                ByteUtil.appendItem(group.entries, operation);
            }
        }
        PositionedElement increment = style.properties.getProperty("counter-increment");
        if (increment != null) {
            ArrayList<NamedValue3> list = TextRunGrouper.collectRuns(increment.origin, 1);
            if (group == TextRunGrouper.instance && list.size() > 0) {
                group = new TextRunGrouper();
            }
            for (NamedValue3 run : list) {
                CounterIncrement operation = new CounterIncrement(run.name, run.value);
                ByteUtil.appendItem(group.entries, operation);
            }
        }
        // Runs each operation against counterScope; when neither property yields a run, the loop
        // walks the shared instance's entries.
        StyleCache counters = counterScope;
        for (ElementVisitor5 operation : group.entries) {
            operation.visit(counters);
        }
    }

    /**
     * Gathers the values of every rule set that has a selector whose text exactly equals selector,
     * across all stylesheets in list order, and resolves them through styleFactory; returns null
     * when nothing matched. A rule set with two matching selectors adds its values twice.
     */
    public final StyleProperties styleForSelector(String selector) {
        StringUtil.isNotEmpty(selector);
        boolean found = false;
        NamedItemCollection group = new NamedItemCollection();
        for (StyleDeclarations ruleSet : stylesheets) {
            for (AbstractTableFilter declaration : ruleSet.declarations) {
                if (StringUtils2.equalsNullSafe(declaration.getText(false), selector)) {
                    found = true;
                    group.addAll(ruleSet.values);
                }
            }
        }
        if (found) {
            return styleFactory.resolve(group.snapshot());
        }
        return null;
    }

    /**
     * Opens a box and pushes one entry for it on every parallel stack, in the order popBox pops
     * them, after setting on the box its text flag, block flag (closed), display code (total),
     * block ancestor (parent), directions (count and limit), visibility (index) and fixed size
     * (output).
     */
    public final void pushBox(StyleResolver2 element) {
        FlagSource el = element.context;
        if (boxes.size() > 0) {
            currentElement();
        }
        // flagged is true when the element has direct text or any non-empty text.
        element.flagged = el.getDirectText() != null || el.getText().length() > 0;
        element.closed = BlockTags.isBlockDisplay(el, element.styleAt(0)) || "body".equals(el.getTagName());
        PositionedElement display = element.styleAt(0).properties.getProperty("display");
        // total is the displayMap code of the first display value, or 0 when display is absent or
        // its value is not mapped.
        element.total = display == null || !BlockTags.displayMap.containsKey(display.origin.firstValue()) ? 0 : BlockTags.displayMap.get(display.origin.firstValue()).intValue();
        StyleResolver2 parent;
        // parent is the nearest block ancestor: the previous top when it is block, otherwise that
        // box's own parent; since every parent set here is block or null, one hop is enough.
        if (boxes.size() > 0) {
            parent = (StyleResolver2) Calculations.getFromSizeOffset(boxes, -1);
            if (!parent.closed) {
                parent = parent.parent;
            }
        } else {
            parent = null;
        }
        element.parent = parent;
        // A block box takes its own direction as count, an inline one its block ancestor's; an
        // inline box without a parent keeps whatever count it already had.
        if (element.closed) {
            element.count = CssUtil2.directionOf(element.styleAt(0));
        } else if (parent != null) {
            element.count = CssUtil2.directionOf(parent.styleAt(0));
        }
        element.limit = CssUtil2.directionOf(element.styleAt(0));
        // Root elements get no BoxMargins, and popBox skips them by the same test.
        if (!el.isRoot()) {
            PageSpacing spacing = boxModel;
            FlagSource node = element.context;
            StyleProperties layoutStyle = element.styleAt(0);
            int displayType = element.total;
            // These updates go to the enclosing box's margins, before this element's own edges
            // copy its topMode and bottomMode.
            if (spacing.currentBox().resetsTop) {
                spacing.currentBox().topMode = 2;
            }
            if ("body".equals(node.getTagName())) {
                spacing.currentBox().topMode = 1;
            }
            if (node.isLastChild() && !spacing.currentBox().keepsBottom) {
                spacing.currentBox().bottomMode = spacing.currentBox().bottomCollapses ? 1 : 0;
            }
            String tag = node.getTagName();
            BoxMargins margins;
            // Table cells get zero edges at mode 2; the top edge stays open only for a first child
            // when the spacing mode is not 2.
            if (!"td".equals(tag) && !"th".equals(tag)) {
                // Display code 13 sums border and padding on each side, e.g. a 1 border and 4
                // padding give 5, with zero top and bottom at mode 2.
                if (displayType == 13) {
                    double paddingLeft = PageSpacing.getAbsoluteLength(layoutStyle, "padding-left");
                    double borderLeft = PageSpacing.getBorderWidth(layoutStyle, "border-left-width");
                    boolean hasPaddingLeft = PageSpacing.isEffective("padding-left", layoutStyle);
                    LookupTable left = new LookupTable(borderLeft + paddingLeft, hasPaddingLeft);
                    double paddingRight = PageSpacing.getAbsoluteLength(layoutStyle, "padding-right");
                    double rightWidth = PageSpacing.getBorderWidth(layoutStyle, "border-right-width") + paddingRight;
                    boolean hasPaddingRight = PageSpacing.isEffective("padding-right", layoutStyle);
                    LookupTable right = new LookupTable(rightWidth, hasPaddingRight);
                    ReferenceEntry leftEdge = new ReferenceEntry(left, 0, false);
                    ReferenceEntry rightEdge = new ReferenceEntry(right, 0, false);
                    ReferenceEntry topEdge = new ReferenceEntry(LookupTable.DEFAULT, 2, false);
                    ReferenceEntry bottomEdge = new ReferenceEntry(LookupTable.DEFAULT, 2, true);
                    margins = new BoxMargins(leftEdge, rightEdge, topEdge, bottomEdge, node.getStart(), node.getEnd(), true, true, true);
                } else if ("table".equals(tag)) {
                    LookupTable left = new LookupTable(PageSpacing.getLength("margin-left", layoutStyle), true);
                    ReferenceEntry leftEdge = new ReferenceEntry(left, 0, false);
                    LookupTable right = new LookupTable(PageSpacing.getLength("margin-right", layoutStyle), true);
                    ReferenceEntry rightEdge = new ReferenceEntry(right, 0, false);
                    double topMargin = PageSpacing.getLength("margin-top", layoutStyle);
                    LookupTable top = new LookupTable(topMargin, !MathUtil2.isZero(topMargin));
                    ReferenceEntry topEdge = new ReferenceEntry(top, spacing.currentBox().topMode, true);
                    double bottomMargin = PageSpacing.getLength("margin-bottom", layoutStyle);
                    LookupTable bottom = new LookupTable(bottomMargin, !MathUtil2.isZero(bottomMargin));
                    ReferenceEntry bottomEdge = new ReferenceEntry(bottom, spacing.currentBox().bottomMode, true);
                    margins = new BoxMargins(leftEdge, rightEdge, topEdge, bottomEdge, node.getStart(), node.getEnd(), true, spacing.currentBox().collapsible, false);
                } else if ("caption".equals(tag)) {
                    LookupTable left = new LookupTable(PageSpacing.getLength("margin-left", layoutStyle), true);
                    ReferenceEntry leftEdge = new ReferenceEntry(left, 2, false);
                    LookupTable right = new LookupTable(PageSpacing.getLength("margin-right", layoutStyle), true);
                    ReferenceEntry rightEdge = new ReferenceEntry(right, 2, false);
                    double topMargin = PageSpacing.getLength("margin-top", layoutStyle);
                    LookupTable top = new LookupTable(topMargin, !MathUtil2.isZero(topMargin));
                    ReferenceEntry topEdge = new ReferenceEntry(top, 2, true);
                    double bottomMargin = PageSpacing.getLength("margin-bottom", layoutStyle);
                    LookupTable bottom = new LookupTable(bottomMargin, !MathUtil2.isZero(bottomMargin));
                    ReferenceEntry bottomEdge = new ReferenceEntry(bottom, 2, true);
                    margins = new BoxMargins(leftEdge, rightEdge, topEdge, bottomEdge, node.getStart(), node.getEnd(), true, spacing.currentBox().collapsible, true);
                } else {
                    boolean blockLike;
                    // Display codes 1 to 7, 9, 10 and 15 are laid out block-like; any other code
                    // gets zero margins in the last branch.
                    if (displayType != 9 && displayType != 10 && displayType != 15) {
                        switch (displayType) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                                blockLike = true;
                                break;
                            default:
                                blockLike = false;
                                break;
                        }
                    } else {
                        blockLike = true;
                    }
                    if (blockLike) {
                        // Sides sum margin, padding and border and are marked custom when margin
                        // or padding is set; top and bottom are custom only when their margin
                        // property is present.
                        LookupTable left = new LookupTable(PageSpacing.getTotalWidth("margin-left", "padding-left", "border-left", layoutStyle), PageSpacing.hasEither("margin-left", "padding-left", layoutStyle));
                        LookupTable right = new LookupTable(PageSpacing.getTotalWidth("margin-right", "padding-right", "border-right", layoutStyle), PageSpacing.hasEither("margin-right", "padding-right", layoutStyle));
                        LookupTable top = new LookupTable(spacing.getSpacingOr("margin-top", node, layoutStyle), layoutStyle.properties.getProperty("margin-top") != null);
                        LookupTable bottom = new LookupTable(spacing.getSpacingOr("margin-bottom", node, layoutStyle), layoutStyle.properties.getProperty("margin-bottom") != null);
                        // a margin carried over from a closed box wins when it is larger
                        if (spacing.currentFloat().pendingMargin != null && spacing.currentFloat().pendingMargin.amount > top.amount) {
                            top = spacing.currentFloat().pendingMargin;
                        }
                        // A non-zero bottom margin of a first child in a collapsible box is marked
                        // custom unless the tag is p, pre, listing, xmp or plaintext while the
                        // spacing mode is 2 and the enclosing bottomMode is not 2; e.g. a
                        // first-child div qualifies, a first-child p under mode 2 with bottomMode
                        // 1 does not.
                        if (spacing.currentBox().collapsible && !bottom.custom && !MathUtil2.isZero(bottom.amount) && node.isFirstChild()
                                && (!("p".equals(node.getTagName()) || "pre".equals(node.getTagName()) || "listing".equals(node.getTagName())
                                || "xmp".equals(node.getTagName()) || "plaintext".equals(node.getTagName()))
                                || spacing.mode != 2 || spacing.currentBox().bottomMode == 2)) {
                            bottom = new LookupTable(bottom.amount, true);
                        }
                        PositionedElement topBorderStyle = layoutStyle.properties.getProperty("border-top-style");
                        // A top or bottom border style other than none or hidden sets that edge's
                        // mode to 0 after construction, and a bottom border also clears the
                        // constructor flag that is otherwise passed as true.
                        boolean hasTopBorder = topBorderStyle != null && !topBorderStyle.origin.matchesSingle(CssValue.NONE) && !topBorderStyle.origin.matchesSingle(CssValue.HIDDEN);
                        PositionedElement bottomBorderStyle = layoutStyle.properties.getProperty("border-bottom-style");
                        boolean hasBottomBorder = bottomBorderStyle != null && !bottomBorderStyle.origin.matchesSingle(CssValue.NONE) && !bottomBorderStyle.origin.matchesSingle(CssValue.HIDDEN);
                        ReferenceEntry leftEdge = new ReferenceEntry(left, 0, false);
                        ReferenceEntry rightEdge = new ReferenceEntry(right, 0, false);
                        ReferenceEntry topEdge = new ReferenceEntry(top, spacing.currentBox().topMode, false);
                        ReferenceEntry bottomEdge = new ReferenceEntry(bottom, spacing.currentBox().bottomMode, false);
                        margins = new BoxMargins(leftEdge, rightEdge, topEdge, bottomEdge, node.getStart(), node.getEnd(), !hasBottomBorder, spacing.currentBox().collapsible, true);
                        if (hasTopBorder) {
                            margins.topMode = 0;
                        }
                        if (hasBottomBorder) {
                            margins.bottomMode = 0;
                        }
                    } else {
                        // Non-block-like displays get zero margins with the enclosing box's modes.
                        ReferenceEntry leftEdge = new ReferenceEntry(LookupTable.DEFAULT, 0, false);
                        ReferenceEntry rightEdge = new ReferenceEntry(LookupTable.DEFAULT, 0, false);
                        ReferenceEntry topEdge = new ReferenceEntry(LookupTable.DEFAULT, spacing.currentBox().topMode, false);
                        ReferenceEntry bottomEdge = new ReferenceEntry(LookupTable.DEFAULT, spacing.currentBox().bottomMode, false);
                        margins = new BoxMargins(leftEdge, rightEdge, topEdge, bottomEdge, node.getStart(), node.getEnd(), true, spacing.currentBox().collapsible, true);
                    }
                }
            } else {
                ReferenceEntry collapsedEdge = new ReferenceEntry(LookupTable.DEFAULT, 2, true);
                ReferenceEntry openEdge = new ReferenceEntry(LookupTable.DEFAULT, 2, false);
                ReferenceEntry topEdge = spacing.mode != 2 && node.isFirstChild() ? openEdge : collapsedEdge;
                margins = new BoxMargins(openEdge, openEdge, topEdge, collapsedEdge, node.getStart(), node.getEnd(), true, true, true);
            }
            // The carried pendingMargin is consumed by this box whether or not it was used.
            spacing.currentFloat().pendingMargin = null;
            // Only a non-first child with display code 1 passes its collapsed margins on when
            // popBox closes it.
            margins.propagatesMargin = !node.isFirstChild() && displayType == 1;
            boolean floatedTable = false;
            // A floated table is a table element with display code 5 and float left or right.
            if ("table".equals(tag) && displayType == 5) {
                PositionedElement floatProperty = layoutStyle.properties.getProperty("float");
                if (floatProperty != null) {
                    ObjectSequence floatValue = floatProperty.origin;
                    floatedTable = floatValue.matchesSingle(CssValue.LEFT) || floatValue.matchesSingle(CssValue.RIGHT);
                }
            }
            // The enclosing box's modes change after this box copied them, so the change reaches
            // boxes read after this one closes, such as later siblings.
            if (node.isFirstChild() && !floatedTable) {
                spacing.currentBox().topMode = 2;
            }
            if (node.isLastChild()) {
                spacing.currentBox().bottomMode = 1;
            }
            // The float entry records whether width is exactly 100%, which popBox turns into state
            // 2 on the enclosing float.
            if (floatedTable) {
                Stack floats = spacing.floats;
                PositionedElement widthProperty = layoutStyle.properties.getProperty("width");
                boolean fullWidth = widthProperty != null && widthProperty.origin.matchesSingle(new PercentLength(100.0));
                floats.push(new FloatEntry(margins, fullWidth));
            }
            // A trailing break forces mode 2 on the bottom edge, overriding a 0 set by a bottom
            // border.
            if (node.hasTrailingBreak()) {
                margins.bottomMode = 2;
            }
            spacing.boxes.push(margins);
            spacing.dirty = true;
        }
        // Visibility starts from the enclosing box's value, 0 when none; 2 is kept and is also
        // forced by display code 15, otherwise hidden or collapse gives 1 and visible gives 0.
        // addPseudoContent drops a pseudo box whose value is 2.
        int visibility;
        if (boxes.size() != 0) {
            visibility = boxAt(0).index;
        } else {
            visibility = 0;
        }
        if (visibility != 2 && element.total == 15) {
            visibility = 2;
        }
        if (visibility != 2) {
            PositionedElement visibilityProperty = element.styleAt(0).properties.getProperty("visibility");
            if (visibilityProperty != null) {
                if (visibilityProperty.origin.matchesSingle(CssValue.HIDDEN) || visibilityProperty.origin.matchesSingle(CssValue.COLLAPSE)) {
                    visibility = 1;
                } else if (visibilityProperty.origin.matchesSingle(CssValue.VISIBLE)) {
                    visibility = 0;
                }
            }
        }
        element.index = visibility;
        // Each size is the larger of the value and its minimum, e.g. width 50 and min-width 80
        // give 80; Math.max returns NaN when either argument is NaN, so output is set only when
        // both results are numbers.
        double width = element.styleAt(0).getLengthValue("width");
        double minWidth = element.styleAt(0).getLengthValue("min-width");
        double height = element.styleAt(0).getLengthValue("height");
        double minHeight = element.styleAt(0).getLengthValue("min-height");
        width = Math.max(minWidth, width);
        height = Math.max(minHeight, height);
        if (!(MathUtil2.isNan(width) || MathUtil2.isNan(height))) {
            element.output = new FinitePoint(width, height);
        }
        // The three language stacks inherit their top values, 1024 when empty; a lang attribute
        // that resolves sets the bidi language under direction 2 and the other two otherwise, and
        // one value is pushed on each stack either way.
        RevisionTracker tracker = sectionState;
        StyleProperties elementStyle = element.styleAt(0);
        IntStack languages = tracker.textBuffer;
        int language = languages.count != 0 ? languages.peek() : 1024;
        IntStack bidiLanguages = tracker.pendingText;
        int bidiLanguage = bidiLanguages.count != 0 ? bidiLanguages.peek() : 1024;
        IntStack fallbackLanguages = tracker.lineBuffer;
        int fallbackLanguage = fallbackLanguages.count != 0 ? fallbackLanguages.peek() : 1024;
        String lang = el.getAttribute("lang");
        if (StringUtil.isNotEmpty(lang)) {
            // 127 marks an unknown language
            int languageId = LanguageTable.idOf(lang);
            // Falls back to LocaleMap with the normalized tag; if that also gives 127, the
            // inherited values are kept.
            if (languageId == 127) {
                languageId = LocaleMap.find(StringUtils2.normalize(lang), false);
            }
            if (languageId != 127) {
                if (CssUtil2.directionOf(elementStyle) == 2) {
                    bidiLanguage = languageId;
                } else {
                    language = languageId;
                    fallbackLanguage = language;
                }
            }
        }
        tracker.textBuffer.push(language);
        tracker.pendingText.push(bidiLanguage);
        tracker.lineBuffer.push(fallbackLanguage);
        // An ins or del element starts a new revision, other elements inherit the top one or null,
        // and one entry is always pushed so popBox's pops stay matched.
        NumberHolder insertion;
        if ("ins".equals(el.getTagName())) {
            insertion = RevisionTracker.createRevision(el, 0);
        } else {
            Stack insertions = tracker.insertions;
            insertion = insertions.size() != 0 ? (NumberHolder) insertions.peek() : null;
        }
        tracker.insertions.push(insertion);
        NumberHolder deletion;
        if ("del".equals(el.getTagName())) {
            deletion = RevisionTracker.createRevision(el, 1);
        } else {
            Stack deletions = tracker.deletions;
            deletion = deletions.size() != 0 ? (NumberHolder) deletions.peek() : null;
        }
        tracker.deletions.push(deletion);
        // The box becomes the top here, so every boxAt(0) below refers to it rather than to its
        // parent.
        ByteUtil.appendItem(boxes, element);
        updateListState(boxAt(0), true);
        CellRef border;
        // Decoration is inherited unless this box has a float property or the stack is empty; an
        // inherited row or column of 1 is reset to 0, e.g. an enclosing (2, 1, red) starts this
        // box at (2, 0, red).
        if (spacingStack.size() > 0 && boxAt(0).styleAt(0).properties.getProperty("float") == null) {
            border = spacingStack.peek();
        } else {
            border = new CellRef();
        }
        StyleProperties style = boxAt(0).styleAt(0);
        boolean preserveWhitespace = this.preserveWhitespace;
        int row = border.row;
        int col = border.column;
        Color2 color = border.value;
        if (row == 1) {
            row = 0;
        }
        if (col == 1) {
            col = 0;
        }
        PositionedElement decorationProperty = style.properties.getProperty("text-decoration");
        DefaultLength textDecoration;
        if (decorationProperty != null) {
            ObjectSequence decorationValue = decorationProperty.origin;
            textDecoration = decorationValue instanceof DefaultLength ? (DefaultLength) decorationValue : null;
        } else {
            textDecoration = null;
        }
        // Only a DefaultLength value is read: auto sets row and column to 1 with no color when
        // preserveWhitespace is on; otherwise underline sets row 2 with the box's color value,
        // null if that is not a ColorValue, and line-through sets column 2.
        if (textDecoration != null) {
            if (textDecoration.isAuto()) {
                if (preserveWhitespace) {
                    row = 1;
                    color = null;
                    col = 1;
                }
            } else {
                if (textDecoration.containsItem(CssValue.UNDERLINE)) {
                    PositionedElement colorProperty = style.properties.getProperty("color");
                    ColorValue ce = null;
                    if (colorProperty != null) {
                        CssValue colorEntry = colorProperty.origin.firstValue();
                        ce = colorEntry instanceof ColorValue ? (ColorValue) colorEntry : null;
                    }
                    color = ce != null ? ce.color : null;
                    row = 2;
                }
                if (textDecoration.containsItem(CssValue.LINE_THROUGH)) {
                    col = 2;
                }
            }
        }
        spacingStack.push(new CellRef(row, col, color));
        // Block boxes start an empty border spec; inline boxes use their own borders, or the
        // enclosing spec when they set none.
        if (boxAt(0).closed) {
            lineStateStack.push(new BorderSpec());
        } else {
            BorderSpec spec = BorderSpec.readAllBorders(boxAt(0).styleAt(0));
            if (spec.unset && lineStateStack.size() > 0) {
                spec = lineStateStack.peek();
            }
            lineStateStack.push(spec);
        }
        // html, body and boxes without an opaque color of their own keep the inherited primary and
        // secondary colors; a colored block makes its color primary and clears secondary, while a
        // colored inline box keeps the inherited primary and puts its color in secondary, e.g. a
        // yellow span in a white-backed block gives white and yellow.
        StateStack2 background = backgroundState;
        StyleResolver2 current = boxAt(0);
        if (current != null) {
            PositionedElement backgroundProperty = current.styleAt(0).properties.getProperty("background-color");
            NamedRenderer backgroundColor = backgroundProperty instanceof NamedRenderer ? (NamedRenderer) backgroundProperty : null;
            if (backgroundColor != null && backgroundColor.origin.matchesSingle(CssValue.TRANSPARENT)) {
                backgroundColor = null;
            }
            boolean isRootElement = "html".equals(current.context.getTagName()) || "body".equals(current.context.getTagName());
            NamedRenderer inheritedColor = (NamedRenderer) background.peekOrDefault().primary;
            NamedRenderer blockColor = (NamedRenderer) background.peekOrDefault().secondary;
            if (!isRootElement && backgroundColor != null) {
                if (current.closed) {
                    blockColor = null;
                } else {
                    blockColor = backgroundColor;
                    backgroundColor = inheritedColor;
                }
            } else {
                backgroundColor = inheritedColor;
            }
            BorderChain previous = background.peekOrDefault();
            // body and display codes 5 and 13 mark their chain as starting a new scope.
            boolean startsScope = "body".equals(current.context.getTagName()) || current.total == 5 || current.total == 13;
            background.stack.push(new BorderChain(backgroundColor, blockColor, isRootElement, previous, startsScope));
        }
        // Block boxes push a null vertical-align; inline boxes push their own value or inherit the
        // enclosing one.
        FieldRegistry verticalDom = verticalAlignStack;
        ObjectSequence ce;
        if (!element.closed) {
            PositionedElement alignProperty = element.styleAt(0).properties.getProperty("vertical-align");
            NamedRenderer renderer = alignProperty instanceof NamedRenderer ? (NamedRenderer) alignProperty : null;
            ce = renderer != null ? renderer.origin : null;
            if (ce == null && verticalDom.entries.size() > 0) {
                ce = verticalDom.entries.peek().source;
            }
        } else {
            ce = null;
        }
        verticalDom.entries.push(new SourceHolder(ce));
        // Every counter duplicates its current level, so changes made inside this box are dropped
        // when popBox pops the copy.
        StyleCache counters = counterScope;
        counters.defaultSize++;
        for (ListLevelStack counter : counters.styles.values()) {
            counter.levels.size();
            Stack values = counter.levels;
            values.push(values.peek());
        }
    }

    /**
     * applyElementStyles pushes a builder frame for the element, and the builder's rootStyle plus
     * its styles at 1 and 2 go into the new ReplacedElementBox.
     */
    public final void processElement(FlagSource element, boolean trackCounters) {
        treeBuilder.applyElementStyles(element, null);
        StyleProperties style = treeBuilder.rootStyle();
        // An img inside a read-only span with absolute position, directly or through a read-only
        // a, takes the span's position, z-index, margin-left, margin-right, margin-top and left
        // where its own style lacks them, e.g. span(absolute, left 10px) > a > img gives the img
        // left 10px unless it set its own.
        if ("img".equals(element.getTagName())) {
            StyleResolver2 info = boxAt(0);
            if (info != null && "a".equals(info.context.getTagName()) && info.context.isReadOnly()) {
                info = boxAt(1);
            }
            if (info != null && "span".equals(info.context.getTagName()) && info.context.isReadOnly()) {
                PositionedElement position = info.styleAt(0).properties.getProperty("position");
                if (position != null && position.origin.matchesSingle(CssValue.ABSOLUTE)) {
                    NamedItemCollection group = new NamedItemCollection(style);
                    group.addIfAbsent(position);
                    group.addIfAbsent(info.styleAt(0).properties.getProperty("z-index"));
                    group.addIfAbsent(info.styleAt(0).properties.getProperty("margin-left"));
                    group.addIfAbsent(info.styleAt(0).properties.getProperty("margin-right"));
                    group.addIfAbsent(info.styleAt(0).properties.getProperty("margin-top"));
                    group.addIfAbsent(info.styleAt(0).properties.getProperty("left"));
                    style = group.snapshot();
                }
            }
        }
        pushBox(new ReplacedElementBox(element, style, treeBuilder.styleAt(1), treeBuilder.styleAt(2)));
        // Counters are applied after the box is pushed, so they act on the level copies pushBox
        // just made.
        if (trackCounters) {
            applyCounters(style);
        }
        currentLevel();
    }

    /**
     * Acts only when bidiOf reports 1 for the box: a push stores 1 when limit is 2 and 0
     * otherwise, and a pop shrinks indexState by one; pushBox and popBox call it on the same box,
     * so each pop matches a push.
     */
    public final void updateListState(StyleResolver2 element, boolean pushValue) {
        if (CssUtil2.bidiOf(element.styleAt(0), element.closed) == 1) {
            if (pushValue) {
                if (element.limit == 2) {
                    indexState.push(1);
                    return;
                }
                indexState.push(0);
                return;
            }
            IntStack2 state = indexState;
            state.setSize(state.size - 1);
        }
    }

    /**
     * Closes an open box whose level is not 0, then, for a non-zero index, reads that pseudo
     * style's content from the element box; when the content parses, a span box is pushed for it,
     * popped at once if its visibility is 2, otherwise counters are applied on request and the
     * element is marked as having text. Index 0 only closes. Returns whether the top box's level
     * now equals index.
     */
    public final boolean addPseudoContent(int index, boolean trackCounters) {
        if (currentLevel() != 0) {
            popBox();
        }
        StyleResolver2 previous = boxAt(0);
        if (index != 0) {
            StyleProperties style = boxAt(0).styleAt(index);
            PositionedElement element = style.properties.getProperty("content");
            CounterContent parsed = element != null ? CounterContent.parse(element.origin) : null;
            if (parsed != null) {
                Element2 element2 = new Element2("span", (byte) 0);
                pushBox(new LayoutBox2(element2, style, index, parsed));
                if (boxAt(0).index == 2) {
                    popBox();
                } else if (trackCounters) {
                    applyCounters(style);
                    previous.flagged = true;
                }
            }
        }
        return currentLevel() == index;
    }
}
