/*
 * Models one inline run of a paragraph line as an abstract node, with subclasses supplying
 * getTypeCode, getText and the other overridable hooks, while this class supplies metrics, flag
 * storage, sibling navigation and run merging. Per-run state is packed into the short flags field
 * and into links. The flags hold raw bits, a three-bit flag field at bit 7 and a three-bit level
 * at bit 13. Links is a RenderState3 made only on demand for rarer data such as the parent span,
 * layout data, overrides and side links. Width comes from getSpacing, memoized in cachedSpacing
 * with MIN_SIZE as the not-yet-computed marker, and vertical metrics build on the font plus an
 * optional shadow renderer cached per style. Runs form a doubly linked list through prevSibling
 * and nextSibling, and getPreviousPart and getNextPart stop at the parent block's boundary.
 */
package app.layout;

import app.codec2.RuntimeHelpers;
import app.codec2.BaseSampler;
import app.chart2.ByteUtil;
import app.codec2.ChartXmlWriter;
import app.codec2.FieldOps2;
import app.codec2.FontUtils;
import app.codec2.MathUtil2;
import app.codec2.Rect2;
import app.codec2.TextMeasurer;
import java.util.Map;

/**
 * Subclasses must provide createCopy and getTypeCode, and may override the default hooks below,
 * such as getText, getChildCount and isEmptyBox, which report a plain run with no text.
 */
abstract public class Span extends LayoutPart2 implements TreeNode2 {
    /**
     * Sentinel for cachedSize and cachedSpacing meaning "not set"; clear and isEmpty compare
     * against it, and getSpacing recomputes whenever cachedSpacing holds it.
     */
    protected static final int MIN_SIZE = Integer.MIN_VALUE;
    /**
     * With LEVEL_MASK 0xE000 this selects the top three bits of flags, so levels 0 to 6 fit inline
     * and the value 7 marks a level kept in links.startY.
     */
    private static final int LEVEL_SHIFT = 13;
    public TextStyle3 style;
    /**
     * Holds raw bits tested by hasFlag (2, LEFT_MARGIN 4, RIGHT_MARGIN 8, LEADING_SPACE 16,
     * SPLIT_BEFORE 64), the flag-bit field under ALL_MASK at shift 7, and the level under
     * LEVEL_MASK at shift 13; every accessor masks with 0xFFFF so the sign of the short never
     * leaks into a read.
     */
    public short flags;
    public short extraFlags;
    /**
     * Raw flag bit that mergeWithNext sets on the run it absorbs before unlinking it.
     */
    protected static final short SPLIT_BEFORE = 64;

    /**
     * Returned by getParent6 and replaced by removeChild.
     */
    public TreeNode2 startBounds;
    /**
     * Returned by getChild and replaced by addChild.
     */
    public TreeNode2 endBounds;
    /**
     * Backs the getLevel, setIndex, clear and isEmpty overrides; MIN_SIZE means no value.
     */
    public int cachedSize;
    /**
     * Backs setLevel, getCount and getOrder.
     */
    public int order;
    /**
     * Memo of getSpacing; mergeWithNext, insertAfter and setSpacingOverride reset it to MIN_SIZE
     * so the next read recomputes it.
     */
    public int cachedSpacing;
    /**
     * Placement of the span within its line as LayoutUtils.computeOffset assigns it: the start offset, and for a
     * line-break end marker the width left after it. A fitted span reports offset as its extent.
     */
    public int offset;
    public int endOffset;

    /**
     * Created lazily by ensureLinks; while null, the getters that read it return null or 0
     * instead, so a plain run costs no extra object.
     */
    public RenderState3 links;

    /**
     * A bit of the flag-bit field, not of raw flags, so it is stored as 1 << 7 = 0x80 in flags and
     * read through getFlagBits.
     */
    public static final short HIDDEN = 1;

    /**
     * Raw flag bit tested by isInlineSpace alongside the parent block's spaceBefore.
     */
    public static final short LEADING_SPACE = 16;
    /**
     * Raw flag bits that make getLeftMargin and getRightMargin return the style's border width;
     * insertAfter copies both to the new run.
     */
    private static final short LEFT_MARGIN = 4;
    private static final short RIGHT_MARGIN = 8;

    // Bits of the flag-bit field (see getFlagBits)
    private static final int NO_WRAP = 2;
    /**
     * Set only by setMarked, and only on a run that is not hidden.
     */
    private static final int MARKED = 4;

	/**
	 * Both caches start unset, so the first getSpacing call computes the spacing and any
	 * layout-size query starts empty.
	 */
	public Span() {
        cachedSize = cachedSpacing = MIN_SIZE;
    }

    /**
     * kinds is a mask of the STOP_ constants, and a span matches when any requested bit's own test
     * holds; for example kinds 9 (STOP_BORDER with STOP_RUNFLOW) matches type code 10754 or any
     * FootnoteNode. A null span never matches.
     */
    public static boolean matchesKinds(Span span, int kinds) throws Exception {
        if(span == null) return false;

        return (kinds & STOP_BORDER) > 0 && (span.getTypeCode() == 10754)
            || (kinds & STOP_SHADING) > 0 && (span.isFloatLeft())
            || (kinds & STOP_SORTBAR) > 0 && (span.getTypeCode() == 25604)
            || (kinds & STOP_RUNFLOW) > 0 && (span instanceof FootnoteNode)
            || (kinds & STOP_REVISION) > 0 && (span.hasCustomLayout());
    }

    public abstract Span createCopy() throws Exception;

    /**
     * The minimum width is the font's line spacing, and a hidden run reports 0.
     */
    @Override
    public int getMinimumWidth() throws Exception {
        if(hidden()) return 0;

        int height1 = style.getFont().getLineSpacing();
        return height1;
    }

    ///////////////// Font Features ////////////////

    private static final int STOP_BORDER = 1;
    /**
     * Masks for matchesKinds and hasMatchingNeighbor; each bit picks one of the tests combined
     * there.
     */
    private static final int STOP_SHADING = 2;
    private static final int STOP_SORTBAR = 4;
	private static final int STOP_RUNFLOW = 8;
    private static final int STOP_REVISION = 16;

    /**
     * True for the type codes SiblingRange.isRelevantType accepts, or for type 25604 whose font
     * style has nothing set yet.
     */
    public final boolean needsFitText() throws Exception {
        return SiblingRange.isRelevantType(getTypeCode()) || isUnfittedFitText();
    }

    /**
     * Asks the enclosing ContainerNode whether it is a primary box, and throws when the run has no
     * parent block.
     */
    public final boolean isCellFitText() {
        if(getParentBlock() == null)
            throw new IllegalStateException("Span.IsInCellMarkedAsFitText, container is null");

        return ((ContainerNode) getParentBlock()).isPrimaryBox();
    }

    /**
     * Type 25604 counts as unfitted until its font info style has any value set, and as fitted
     * afterwards; isFitTextFitted is the exact complement for that type.
     */
    public final boolean isUnfittedFitText() throws Exception {
        return getTypeCode() == 25604 && !getFontInfo().getStyle().hasAnySet();
    }

    public final boolean isFitTextFitted() throws Exception {
        return getTypeCode() == 25604 && getFontInfo().getStyle().hasAnySet();
    }

    ///////////////// Rendering ////////////////
    public final TextRunRenderer buildLayoutInfo() {
        // Without any shadow settings there is nothing to render, so callers such as
        // getBaselineOffset skip the extra offset when this returns null.
        if(!style.getShadow().hasAnySet())
            return null;

        // The renderer is cached on the style owner's commentMap under a key built from the style,
        // so runs with an equal key share one renderer.
        TextRunKey cacheKey = new TextRunKey(style);
        TextRunRenderer result = FieldOps2.getOrNull(style.owner.commentMap, cacheKey);

        if (result == null) {
            TextMeasurer font = style.getFont();
            Layer layout = getDocument();
            // The sheet context is made once per layer and reused; geometry modes 1 and 2 map
            // straight to depth, and any other mode gives depth 0.
            if(layout.charProps == null) {
                Document document = layout.document2;

                RenderState2 renderInfo = new RenderState2();
                int geometry = layout.layoutOptions.geometryMode;
                renderInfo.depth = geometry == 1 ? 1 : geometry == 2 ? 2 : 0;
                renderInfo.paintStyle = new LogForwarder(layout.document2.settings);
                layout.charProps = new SheetContext2(document, renderInfo);
            }

            TokenMarker charProps = layout.charProps;
            StyleSet shadow = style.getShadow();

            // Only effects that change the run are added: a margin that is not the identity,
            // padding with nonzero weight, and a non-default alignment.
            ItemNodeList theme = new ItemNodeList();
            ShapeStyle2 mask = TextRunRenderer.scaleShape(shadow.background, true);
            FillStyleBase fill = TextRunRenderer.normalizeRun(shadow.font);
            if (shadow.margin != null && !shadow.margin.isIdentity())
                theme.add(TextRunRenderer.scaleLine(shadow.margin, font, true));
            if (shadow.padding != null && !MathUtil2.isZero(shadow.padding.weight))
                theme.add(TextRunRenderer.scaleShadow(shadow.padding, font, true));
            if (shadow.alignment != null && !shadow.alignment.isDefault())
                theme.add(TextRunRenderer.scaleBorder(shadow.alignment, font, true));

            ElementState state = new ElementState(new ShapeWriter2.NullContext((byte) 0), charProps, new PropertyBag5());
            DrawState outline = shadow.outline;
            result = new TextRunRenderer(font, mask, fill, theme, outline, charProps, state, shadow.visible);

            // Stored under the same key so the next call for an equal style returns this renderer
            // without rebuilding it.
            ByteUtil.putValue(this.style.owner.commentMap, cacheKey, result);
        }
        return result;
    }

    public boolean isSeparator() { return false; }

    public boolean isSpacer() throws Exception { return false; }

    /** A line break spans getExtra chunks; any other span counts as one. */
    public boolean isLineBreak() { return false; }

    /**
     * A line break reports more than one here, so callers counting chunks get its full extent.
     */
    public int getExtra() throws Exception { return 1; }

    public boolean isInlineContainer() { return false; }

    public boolean canBreakAfter() throws Exception { return false; }

    /**
     * Type code 0 and fitted fit-text runs skip position calculation, so computeLeft uses no line
     * offset for them.
     */
    public final boolean needsPositionCalc() throws Exception {
        if (getTypeCode() == 0) return false;
        return !isFitTextFitted();
    }

    ////////////////// Document Structure ///////////////
    public void onAttached(Span owner) {}

    /**
     * Tests HIDDEN inside the flag-bit field, that is raw bit 0x80 of flags.
     */
    public boolean hidden() { return (getFlagBits() & HIDDEN) != 0; }
	public final void setHidden(boolean value) throws Exception {
		// Setting the current value is a no-op, so no invalidation happens; a real change calls
		// invalidate(3), whose bit 2 also invalidates the parent block and marks the builder
		// dirty.
		if (value == hidden())
			return;
                setFlagBits(value ? getFlagBits() | HIDDEN : getFlagBits() & ~HIDDEN);
                invalidate(3);
	}
	
    public void applyStyle(Story other) {}

    public boolean hasWordBreak() throws Exception { return false; }

	public abstract int getTypeCode() throws Exception;

    public int getRise() { return(0); }
    /**
     * Default seed compared through CodePointRanges.areCompatible when canMergeWith checks type
     * 9217 runs; subclasses may return another one.
     */
    public int getHashSeed() throws Exception { return 1517976186; }
    public boolean isFixedPosition() { return false; }


    /////////////////////// Doubly Linked List Of Spans ///////////////

    @Override
    public final TreeNode2 getParent6() {
        // startBounds and endBounds serve as this node's TreeNode2 parent and child links;
        // addChild writes endBounds and removeChild writes startBounds.
        return startBounds;
    }

    /**
     * Only clears owner; the argument is ignored.
     */
    @Override
    public final void onNode(NodeBuilder bounds) {
        owner = null;
    }

    @Override
    public final TreeNode2 getChild() {
        return endBounds;
    }

    @Override
    public final void addChild(TreeNode2 bounds) {
        this.endBounds = bounds;
    }

    @Override
    public final void removeChild(TreeNode2 bounds) {
        this.startBounds = bounds;
    }

    ////////////////// Layout ///////////////

    public void refreshLayout() throws Exception {
            // The next block's children are refreshed only when that block is active and this
            // block is not suspended. The line box cache is reset only for node type 0x10.
            // The span's own cached layout goes first (invalidate without bit 2 stays on the span).
            invalidate(1);

            // The nested checks guard each step of the chain, so a run without a parent block,
            // next block or line box skips that part.
            if ( getParentBlock() != null ) {
                if ( getParentBlock().nextSibling != null ) {
                    if ( getParentBlock().nextSibling.isActive() ) {
                        if ( !getParentBlock().locked ) {
                            ((LayoutPart) getParentBlock().nextSibling).refresh();
                        }
                    }
                }
            }
            if ( getLineBox() != null ) {
                // 0x10 is compared against the line box owner's node type, not this run's type
                // code.
                if ( getLineBox().owner.getNodeType() == 0x10 ) {
                    getLineBox().resetLayoutCache();
                }
            }
    }

    public void prepare() throws Exception {}

    /**
     * Layout data with a set size overrides the style's font size; a size of Integer.MIN_VALUE
     * counts as unset.
     */
    public int getBaseSize() throws Exception {
        if (hasLayoutSize())
            return getLayoutData().size;
        return style.fontSize;
    }

    public Span getLinkedSpan() { return null; }

    public int getFloatKind() { return 0; }

    public boolean startsWithSpace() throws Exception { return false; }

	public int getSpacing() throws Exception {
        // A hidden run is 0 without touching the cache, so a later unhide can still use the
        // memoized value.
        if(hidden()) return 0;
        if (Integer.MIN_VALUE == cachedSpacing) {
            // The spacing is the outer size once per counted character plus the measured text
            // width, computed once and reused until cachedSpacing is reset.
            cachedSpacing = computeSpacing(measureText(), getChildCount());
        }
        return cachedSpacing;
	}

	public int measureText() throws Exception {
		// Measures getText with the layout font, rounded; the default getText returns null, so
		// subclasses with text override it.
		TextMeasurer font = style.getLayoutFont();
		return font.getStringWidthRounded(getText());
	}

	/** Width of count copies of one glyph (a glyph id of the span's font), in thousandths of a point. */
	public final int measureChar(int glyph, int count) throws Exception {
		TextMeasurer font = style.getLayoutFont();
		// The metrics sampler gives the glyph's advance at the font size, which is converted to
		// thousandths and multiplied by count.
		return FontUtils.toThousandths(((BaseSampler) font.getMetrics()).valueAt(glyph, font.fontSize)) * count;
	}

	public final int computeSpacing(int textLength, int numSpans) throws Exception {
        int baseSize = getBaseSize();
        int outerSize = getOuterSize();
		// An empty width gives 0 at once; otherwise, for example, outer size 20 over 3 characters
		// adds 60 to the scaled text width, and a negative sum is clamped to 0.
		return textLength != 0 ? Math.max(0, outerSize * numSpans + ChartXmlWriter.scale(textLength, baseSize, style.fontSize)) : 0;
	}

    /**
     * The inherited width plus the left margin when LEFT_MARGIN is set.
     */
    public final int getStartX() { return this.width+getLeftMargin(); }
    public final int getLeftMargin() {
        return getMarginIf(hasFlag(LEFT_MARGIN));
    }
    public final int getRightMargin() {
        return getMarginIf(hasFlag(RIGHT_MARGIN));
    }

    public int getExtraSpacing() { return 0; }

    public int getExtraIndent() throws Exception { return 0; }

    public final int getGridSpacing() {
        // Style bit 0x1000 turns grid spacing on; without it the result is 0 and the parent block
        // is not consulted.
        boolean hasGridSpacing = ((style.flags & 0x1000) != 0);
        if(!hasGridSpacing)
            return 0;
        else {
            // Unlike the other checks, a missing parent block is an error here, not a zero result.
            if (getParentBlock() == null)
                throw new IllegalStateException("Span.DocGridSpacing, container is null");

            ContainerNode container = (ContainerNode) getParentBlock();
            ParagraphStyle ps = null;
            if (container != null) {
                // The section's settings come through the column (type 2) holding the paragraph,
                // as ContainerNode.getOrderBase reads them.
                LayoutNode9 column = (LayoutNode9) container.findAncestorOfType(2);
                if(column != null)
                    ps = (ParagraphStyle) ((ColumnLayoutNode) column.owner).style;
            }

            // Grid spacing applies only when the column's style has adjustRightInd equal to 1;
            // otherwise, or with no column ancestor, it is 0.
            if (ps == null || ps.adjustRightInd != 1) {
                return 0;
            }
            // charSpacing is divided by 4096, so a value of 8192 passes 2.0 to
            // FontUtils.toThousandths.
            return FontUtils.toThousandths(ps.charSpacing / 4096.0);
        }
    }

    public int getWidthAt(int charCountAfter) throws Exception {
        // The width up to a character is the full spacing plus the margins that getOffsetBefore
        // adds at the first and last positions.
        int spacing = getSpacing();
        return getOffsetBefore(charCountAfter) + spacing;
    }

    public final int getLevel3() {
        int value = getBits(LEVEL_MASK, LEVEL_SHIFT);
        // Stored values 0 to 6 are the level itself; 7 means the real level lives in links.startY.
        return value > 6? this.links.startY: value;
    }

    public final void setLevelValue(int value) {
        // Out-of-range values such as 9 or -1 store the marker 7 and keep the value in links,
        // creating links if needed; getLevel3 then returns 9 or -1.
        if (value >= 0 && value <= 6) {
                setBitField(LEVEL_MASK, LEVEL_SHIFT, value);
        } else {
                setBitField(LEVEL_MASK, LEVEL_SHIFT, 7);
                ensureLinks();
                this.links.startY = value;
        }
    }

    public final int getFlagBits() {
        // Reads bits 7 to 9 of flags shifted down, giving the HIDDEN, NO_WRAP and MARKED bits as
        // 1, 2 and 4.
        return getBits(ALL_MASK, FLAGS_SHIFT);
    }

    public final void setFlagBits(int value) {
        setBitField(ALL_MASK, FLAGS_SHIFT, value);
    }

    public final void setBitField(int mask, int shift, int value) {
        // The value is shifted into place and masked, while the bits outside mask are kept;
        // setLevelValue(5) writes 5 << 13 = 0xA000 into the top bits, which getBits reads back as
        // 5 despite the short turning negative.
        flags = (short) (mask & value << shift | flags & 0xFFFF & ~mask);
    }

    public final int getBits(int mask, int shift) {
        // Masking with 0xFFFF first keeps sign extension of the short from adding high bits before
        // the shift.
        return (mask & (flags & 0xFFFF)) >> shift;
    }

    /**
     * Sets or clears raw bits directly, with no shift, so the mask is given in raw flag positions.
     */
    public final void setFlag(short mask, boolean value) {
        if (value) {
                flags = (short) ((mask & 0xFFFF) | (flags & 0xFFFF));
        } else {
                flags = (short) (~(mask & 0xFFFF) & (flags & 0xFFFF));
        }
    }

    public void setFlagValue(short mask, boolean value) {
        setFlag(mask, value);
    }

    public final boolean hasFlag(short mask) {
        // True only when every bit of mask is set; a mask of 12 needs both margin bits.
        return(((flags & 0xFFFF) & (mask & 0xFFFF)) == (mask & 0xFFFF));
    }

    ///////////////// Location Info //////////////

    @Override
    public final int getLevel() { return cachedSize; }

    /**
     * These overrides map the interface's level and index calls onto cachedSize, and setLevel and
     * getCount onto order.
     */
    @Override
    public final void setIndex(int value) { this.cachedSize = value; }

    @Override
    public final void clear() { cachedSize = MIN_SIZE; }

    @Override
    public final boolean isEmpty() { return cachedSize == MIN_SIZE; }

    @Override
    public final void setLevel(int value) { this.order = value; }

    @Override
    public final int getCount() { return order; }

    public final int getOrder() { return order; }

    @Override
    public int getHeight() throws Exception {
        // The height comes from the enclosing ContainerNode: its lineCount less the left extent of
        // its spacing, so the run must be inside a block.
        return ((ContainerNode) getParentBlock()).lineCount - ((ContainerNode) getParentBlock()).getSpacing().leftExtent;
    }

    /**
     * Height and width are derived or inherited elsewhere, so both setters ignore the value.
     */
    @Override
    public final void setHeight(int value) {}
    @Override
    public final void setWidth(int value) {}

	public char charAt3(int i) throws Exception {
		// Relies on getText returning a string; the default null text would fail here.
		return getText().charAt(i);
	}

    /** Whether the span holds any text (NodeResolver: field runs with text are checked for visibility). */
    public final boolean hasText() throws Exception {
        String text = getText();
        // Both null and empty text count as no text.
        return text != null && !text.isEmpty();
    }

    public String getText() throws Exception {
        return null;
    }

    public final int getAscentOffset() throws Exception {
        // Starts from the font's descent and adds the shadow renderer's vertical offset scaled by
        // line spacing, measured lazily while offsetY is still NaN.
        int descent = style.getFont().getDescentPx();
        TextRunRenderer layout = buildLayoutInfo();
        int offset = 0;
        if (layout != null) {
            double lineSpacing = style.getFont().getLineSpacing();
            if (Double.isNaN(layout.offsetY))
                layout.measureOffsets();
            offset = (int) (lineSpacing * layout.offsetY);
        }
        return descent + offset;
    }
    
    public final int getBlockExtent() throws Exception {
	// A hidden run or one without a layout box has no extent; otherwise the baseline and ascent
	// offsets plus padding on both sides.
	return hidden() ? 0 : !hasLayoutBox() ? 0 : (getBaselineOffset() + getAscentOffset() + (getPaddingSize() * 2));
    }
    
    public final int getInsetBefore() throws Exception {
        // An empty box returns its ascent unchanged; an unclamped container adds padding without
        // clamping.
        if (isEmptyBox()) return getAscent();
        if (((ContainerNode) getParentBlock()).getSettings().unclamped) return getAscent() + getPaddingSize();
        // shiftX moves space out of the leading part; with ascent 10, padding 2 and shiftX 15 the
        // result clamps from -3 to 0.
        return Math.max(0, getAscent() + getPaddingSize() - style.shiftX);
    }
    public final int getTrailingSize() throws Exception {
        if (hidden()) return 0;
        if (isEmptyBox()) return getContentExtent();
        if (((ContainerNode) getParentBlock()).getSettings().unclamped) return getContentExtent() + getPaddingSize();
        // The trailing part gains shiftX, mirroring getInsetBefore, which loses it, and is also
        // clamped at 0.
        return Math.max(0, getContentExtent() + getPaddingSize() + style.shiftX);
    }

    public boolean hasLayoutBox() throws Exception { return !isEmptyBox(); }
    public int getOuterSize() throws Exception {
		int result = 0;
        // With layout data, the run that is its endNode takes maxDepth and any other run takes
        // minDepth.
        if (getLayoutData() != null) {
                if (getLayoutData().endNode == this) {
                        result = getLayoutData().maxDepth;
                } else {
                        result = getLayoutData().minDepth;
                }
        } else {
                // Without layout data the width doubles for a leading space and the grid spacing
                // doubles for a tab stop; width 10, grid 5 and layout spacing 3 with both set give
                // 20 + 10 + 3 = 33.
                int widthPart = style.width * (startsWithSpace() ? 2 : 1);
                int gridPart = getGridSpacing() * (hasTabStop() ? 2 : 1) + widthPart;
                result = getLayoutSpacing() + gridPart;
        }

		// Nonzero sizes in PostScript styles pass through FontUtils.roundTrip with 96; a missing
		// texture cache ends in a NullPointerException from throw null.
		if (result != 0 && style.isPostScript()) {
            if (style.getTextureCache() == null)
                throw null;
			result = FontUtils.roundTrip(result, 96.0F);
		}
		return result;
    }
	
    /**
     * The minimum width is the parent block's, while the maximum is the run's own spacing between
     * its margins.
     */
    @Override
    public int computeMinWidth() throws Exception { getParentBlock(); return getParentBlock().getMinimumWidth(); }
    @Override
    public int computeMaxWidth() throws Exception { return getLeftMargin() + getSpacing() + getRightMargin(); }
    /**
     * Hidden runs and empty boxes contribute no content extent; others use the descent-based
     * ascent offset.
     */
    public int getContentExtent() throws Exception { return hidden() ? 0 : isEmptyBox() ? 0 : getAscentOffset(); }
    public int getChildCount() throws Exception { return 0; }
    /** The span's length in characters, as getChildCount counts them. */
    public final int getLength() throws Exception { return getChildCount(); }

    public int computeLeft() throws Exception {
        // The line offset is subtracted only for runs that need position calculation, via the
        // parent block's spacing.
        boolean positioned = needsPositionCalc();
        int shift = 0;
        int lineOffset = positioned ? ((ContainerNode) getParentBlock()).getSpacing().computeOffset(this) : 0;
        TextStyle3 style = this.style;
        if (style != null) {
            int vertAlign = style.vertAlign;
            // raised or lowered text is shifted by a fraction of its size
            if (2 == vertAlign) {
                shift = (int) (style.fontSize * 0.15F);
            } else if (1 == vertAlign) {
                shift = (int) (style.fontSize * -0.303F);
            }
            // shiftX is added even when vertAlign is neither 1 nor 2.
            shift += style.shiftX;
        }
        // The left position is the parent block's lineCount, moved by the shift and pulled back by
        // the line offset.
        return ((ContainerNode) getParentBlock()).lineCount + shift - lineOffset;
    }

    public boolean hasPadding() {
        // Padding is tied to underlining, and canMergeWith refuses to join runs that differ in it.
        return style.isUnderlined();
    }

    public final boolean isInlineSpace() {
        // True when the parent block has spaceBefore set or the run carries LEADING_SPACE.
        return getParentBlock() != null && ((ContainerNode) getParentBlock()).spaceBefore || hasFlag(LEADING_SPACE);
    }

    ///////////////////// Glyph Info //////////////////

    public int getAscent() throws Exception {
            // Hidden runs have no ascent, while getBaselineOffset itself ignores the hidden state.
            if (hidden()) {
                    return 0;
            }
            return getBaselineOffset();
    }

    public final int getBaselineOffset() throws Exception
    {
            // A run without a parent node takes the ignoreLeading setting from its parent block
            // instead of its own settings.
            boolean x = (getParent() == null? ((ContainerNode) getParentBlock()).getSettings(): getSettings()).ignoreLeading;
            int offset = 0;
            int leftAdjust;

            if ( x ) {
                    leftAdjust = 0;
            } else {
                    TextMeasurer font = style.getFont();
                    // Unless leading is ignored, the baseline moves by the font's leading minus
                    // its line spacing.
                    leftAdjust = font.getLeadingPx() - font.getLineSpacing();
            }

            int ascent = style.getFont().getAscentPx();
            TextRunRenderer layoutInfo = buildLayoutInfo();
            if (layoutInfo != null) {
                double lineSpacing = style.getFont().getLineSpacing();
                // Shadow offsets are computed only once, while offsetX is still NaN, and then
                // scaled by line spacing.
                if (Double.isNaN(layoutInfo.offsetX))
                    layoutInfo.measureOffsets();
                offset = (int) (lineSpacing * layoutInfo.offsetX);
            }
            return ascent + leftAdjust + offset;
    }

    ///////////////////////// Other ///////////////////////////

    public int getTrailingGap() { return 0; }

	public boolean hasTabStop() throws Exception { return false; }

    public final int getLayoutSpacing() {
        // Only runs that support layout data use the override in links.textAnchor; others, and
        // runs without links, give 0.
        if (!supportsLayoutData()) return 0;
        return hasLinks() ? this.links.textAnchor : 0;
    }

    //////////////////////// LINKS MANAGEMENT ///////////////
    // Finds the nearest enclosing span of one of the given kinds (any kind if none are given)
    public final EnclosingField findMatchingSpan(boolean start, int... kinds) {
        // With start set the walk begins at the parent span, skipping this run; with no kinds
        // given, the first EnclosingField found is returned.
        for(Span s = start ? getParentSpan() : this; s != null; s = s.getParentSpan()) {
            EnclosingField sr = s instanceof EnclosingField ? (EnclosingField) s : null;
            if(sr != null && (kinds.length == 0 || ChartXmlWriter.indexOfValue(kinds, sr.getKind(), 0, kinds.length) >= 0))
                return sr;
        }
        return null;
    }

    public final Span getPrevInLine() {
        // Without side links the previous part is the plain sibling inside the same block; side
        // links replace it with getRightSpan, still limited to the same parent block.
        if(!hasSideLinks()) return (Span) getPreviousPart();
        getLineBox();
        getParentBlock();
        return getRightSpan() != null && (ContainerNode) getRightSpan().getParentBlock() == (ContainerNode) getParentBlock()
                ? getRightSpan()
                : null;
    }

    public final Span getNextInLine() {
        // Mirrors getPrevInLine, but follows getLeftSpan.
        if(!hasSideLinks()) return (Span) getNextPart();
        getLineBox();
        getParentBlock();
        return getLeftSpan() != null && (ContainerNode) getLeftSpan().getParentBlock() == (ContainerNode) getParentBlock()
                ? getLeftSpan()
                : null;
    }

    public final void syncLinks() {
        // Copies the current siblings into links the first time, so an override of one side keeps
        // the real neighbor on the other; once either side link is set it does nothing. Callers
        // create links first.
        if(hasSideLinks()) return;
        links.strokeColor = (Span) prevSibling;
        links.markerColor = (Span) nextSibling;
    }

    public final boolean hasLinks() { return links != null; }

    /**
     * ensureLinks and syncLinks run before the override, so the other side link already holds the
     * sibling.
     */
    public final void setRightSpan(Span span) { ensureLinks(); syncLinks(); links.strokeColor = span; }

    /**
     * Side links count only when at least one of them is non-null; syncLinks on a run with no
     * siblings leaves both null.
     */
    public final boolean hasSideLinks() { return hasLinks() && (links.strokeColor != null || links.markerColor != null); }

    /**
     * Style, level and flag bits are always copied; links go to the copy only when style or
     * fontColor is set, and then only those two fields are carried into a new RenderState3.
     */
    public final void copyLinksTo(Span copy) throws Exception {
        copy.setStyle(this.style);
        copy.setLevelValue(getLevel3());
        copy.setFlagBits(getFlagBits());

        if(!hasLinks() || (this.links.style == null && this.links.fontColor == null)) return;
        copy.links = new RenderState3(copy);
        copy.links.style = this.links.style;
        copy.links.fontColor = this.links.fontColor;
    }

	public final boolean hasContainer2() {
        return getParent() != null;
    }

    public final boolean hasPrevBreak() throws Exception {
        // Steps back over transparent runs and reports a type 9747 run found before the first
        // non-transparent one.
        Span b = SpanCursor.retreatFromEnd((Span) getPreviousPart());
        while(b != null) {
            if (b.getTypeCode() == 9747) return true;
            if (!b.isTransparent()) break;
            b = SpanCursor.retreatFromEnd((Span) b.getPreviousPart());
        }
        return false;
    }

    public final boolean hasNextBreak() throws Exception {
        // The forward counterpart of hasPrevBreak, stepping with SpanCursor.advanceFromStart.
        Span b = SpanCursor.advanceFromStart((Span) getNextPart());
        while(b != null) {
            if (b.getTypeCode() == 9747) return true;
            if (!b.isTransparent()) break;
            b = SpanCursor.advanceFromStart((Span) b.getNextPart());
        }
        return false;
    }

    public final boolean hasBreakNearby() throws Exception { return hasNextBreak() || hasPrevBreak(); }

    public final boolean hasMatchingNeighbor(int kindMask) throws Exception {
        // Only the nearest run on each side is tested, after the cursor step, with the next side
        // checked first.
        if(Span.matchesKinds(SpanCursor.advanceFromStart((Span) getNextPart()), kindMask)) return true;
        else return Span.matchesKinds(SpanCursor.retreatFromEnd((Span) getPreviousPart()), kindMask);
    }

    /**
     * A style script set to anything other than IntPair3.UNSET counts as custom layout, which
     * matches the STOP_REVISION kind.
     */
    public final boolean hasCustomLayout() { return !IntPair3.equalCoordinates(style.script, IntPair3.UNSET); }
    public final boolean isRightToLeft() { return style.rightToLeft; }

    public boolean supportsLayoutData() { return false; }

    public final boolean isSplitBefore() {
        // links.hasColor decides when links exist; otherwise a right float counts as split before.
        return hasLinks() ? links.hasColor : isFloatRight();
    }
    public final boolean isNoWrap() { return (getFlagBits() & NO_WRAP) != 0; }


    /**
     * The listed type codes are always transparent. 10769 is transparent unless its nearest
     * EnclosingField ancestor has kind 0x46, and it is transparent when it has no such ancestor.
     */
    public final boolean isTransparent() throws Exception {
        // Type codes outside these cases are never transparent, so hasPrevBreak and hasNextBreak
        // stop at them.
        switch (getTypeCode()) {
                case 10754:
                case 10782:
                case 10783:
                case 10768:
                case 10770:
                        return true;

                case 10769:
                    Span parent = getParentSpan();
                    while (parent != null) {
                        EnclosingField child = EnclosingField.class.isInstance(parent) ? (EnclosingField) parent : null;
                        // The search stops at the nearest EnclosingField, so a kind 0x46 field
                        // makes the run opaque even inside other fields.
                        if (child != null) return child.getKind() != 0x0046;
                        parent = parent.getParentSpan();
                    }
                    return true;

                default:
                        return false;
        }
    }

    //////////////////// Floats API ////////////////
    public final boolean isFloatLeft()	{ return getFloatKind() == 2; }
    /**
     * getFloatKind is 0 by default, so plain runs are neither left nor right floats.
     */
    public final boolean isFloatRight()	{ return getFloatKind() == 3; }
    public final boolean canMergeWith(int kind) throws Exception {
        // The first part of a block has nothing before it to merge with.
        if (isFirstPart()) return false;
        // A run whose display kind is 5121, as setCharFormatDefault sets it, passes this test
        // whatever kind is asked for.
        if (getDisplayKind() != 5121 && getDisplayKind() != kind)
            return false;
        if (isNoWrap())
            return false;
        if (((Span) prevSibling).getTypeCode() != getTypeCode())
            return false;
        Span prev = (Span) prevSibling;
        if (prev instanceof RunBase
            || prev instanceof FootnoteNode
            || prev instanceof IndexedNode)
            return false;
        if (getDisplayKind() != ((Span) prevSibling).getDisplayKind())
            return false;
        if (!RuntimeHelpers.isSameRef(style, ((Span) prevSibling).style) && !style.equals(((Span) prevSibling).style))
            return false;
        // Runs with any outer size are kept apart, so merged spacing stays the plain text width.
        if (getOuterSize() != 0 || ((Span) prevSibling).getOuterSize() != 0)
            return false;
        if (((Span) prevSibling).isNoWrap() != isNoWrap())
            return false;

		// Joined text longer than 16382 characters is refused, so 10000 + 7000 characters stay two
		// runs.
		if (getText() != null && ((Span) prevSibling).getText() != null && ((Span) prevSibling).getText().length() + getText().length() > 16382)
			return false;
		
        // Refuses a merge whose summed spacing would overflow an int; spacing MAX_VALUE - 10 next
        // to 11 is rejected.
        if (Integer.MAX_VALUE - getSpacing() < ((Span) prevSibling).getSpacing()) return false;

        AutoSpaceTextRun as = AutoSpaceTextRun.class.isInstance(this)? (AutoSpaceTextRun) this: null;
        // An automatic space on either side keeps the runs apart.
        if (as != null && as.computeAutoSpace() != 0)
            return false;
        as = AutoSpaceTextRun.class.isInstance(prevSibling)? (AutoSpaceTextRun) prevSibling: null;
        if (as != null && as.computeAutoSpace() != 0)
            return false;

        // Differing float kinds block the merge only when one of the two runs is a left or right
        // float.
        if (getFloatKind() != ((Span) prevSibling).getFloatKind()
            && (isFloatLeft() || ((Span) prevSibling).isFloatLeft() || isFloatRight() || ((Span) prevSibling).isFloatRight())) 
            return false;
        // In a right-to-left block, raw flag bit 2 on either run blocks the merge.
        if (((ContainerNode) getParentBlock()).isRightToLeft() && (hasFlag((short) 2) || ((Span) prevSibling).hasFlag((short) 2))) return false;
		
		if (hasPadding() != ((Span) prevSibling).hasPadding()) return false;

        // Extra rules apply when both runs have type 9217, since the earlier check already makes
        // the type codes equal.
        if (getTypeCode() == 9217) {
                // digits are not merged with non-digits
                if ((hasPadding() || ((ContainerNode) getParentBlock()).isRightToLeft())
                        && Character.isDigit(getText().charAt(0)) != Character.isDigit(((Span) prevSibling).getText().charAt(0)))
                    return false;

                // A run starting with a NUL character only joins another that also starts with
                // one.
                if ((getText().charAt(0) == '\0') != (((Span) prevSibling).getText().charAt(0) == '\0'))
                        return false;

                if (!CodePointRanges.areCompatible(getHashSeed(), ((Span) prevSibling).getHashSeed())) return false;
        }

        // The last checks require matching split-before and hidden state.
        return isSplitBefore() == ((Span) prevSibling).isSplitBefore()
            &&  hidden() == ((Span) prevSibling).hidden();
    }


    /**
     * Merges the run absorbed by mergeWithNext into this one when canMergeWith allows it, and
     * tells whether it did. Runs that never merge keep false.
     */
    public boolean joinNext() throws Exception { return false; }

    public final void mergeWithNext() throws Exception {
        // The merged run's width changes, so its cached spacing must be recomputed.
        cachedSpacing = MIN_SIZE;

        final LinkedCursor container = getParent().getCursor();
        if (container == null)
            throw null;
        // Removes the previous sibling from the parent's list through a copy of the parent's
        // cursor; a missing cursor ends in a NullPointerException.
        final LinkedCursor cursor = new LinkedCursor(container);
        cursor.seekOrThrow(Span.class.cast(prevSibling));
        cursor.removeCurrent();
        cursor.movePrevious();

        // Paragraph pointers: if one of the 2 runs to merge was the run a container points to, update the container pointer.
        setFlag(RIGHT_MARGIN, ((Span) prevSibling).hasFlag(RIGHT_MARGIN));
        if (((Span) prevSibling).isFirstPart())
            ((ContainerNode) ((Span) prevSibling).getParentBlock()).firstChild = this;
        if (((Span) prevSibling).isLastInContainer())
            ((Span) prevSibling).getLineBox().lastInline = this;

        ((Span) prevSibling).setFlag(SPLIT_BEFORE, true);
        // setOwner(null) would move the owner up to its parent, so onNode runs after it to leave
        // the absorbed run with no owner.
        prevSibling.setParentRef(null);
        prevSibling.setOwner(null);
        prevSibling.onNode(null);

        // Relinks the chain around the absorbed run, whose own sibling pointers are left
        // unchanged.
        prevSibling = prevSibling.prevSibling;
        prevSibling.nextSibling = this;
    }

    /**
     * Side links override the plain siblings: strokeColor stands for the previous run and
     * markerColor for the next.
     */
    public final Span getRightSpan() { return hasSideLinks() ? links.strokeColor : (Span) prevSibling; }
    public final Span getLeftSpan() { return hasSideLinks() ? links.markerColor : (Span) nextSibling; }
    public final Span getParentSpan() { return !hasLinks() ? null : links.parentSpan; }
    public final Span getStartSpan() { return hasLinks() ? links.fontColor : null; }
    /**
     * Null is stored only when links already exist, so clearing a parent never creates links.
     */
    public final void setParentSpan(Span span) { if(span != null) ensureLinks(); if(hasLinks()) links.parentSpan = span; }
    public final void setStartSpan(Span span) { ensureLinks(); links.fontColor = span; }
    public void copyLinksFrom(Map<Span, Span> mapping, Span other) {
        // Maps the other run's parent span and linked span through the copy mapping; a linked span
        // is paired both ways through onAttached, and only when its mapping exists.
        if(other.getParentSpan() != null) setParentSpan(FieldOps2.getOrNull(mapping, other.getParentSpan()));
        if(other.getLinkedSpan() != null) {
            Span otherLink =FieldOps2.getOrNull(mapping, other.getLinkedSpan());
            if(otherLink != null) {
                    onAttached(otherLink);
                    otherLink.onAttached(this);
            }
        }
    }

    @Override
    public void detach() throws Exception {
        // refreshLayout reads the parent block and line box, so it runs before super.detach.
        refreshLayout();
        super.detach();
    }

    ///////////////////////// Level Attributes //////////////////////////////

    private static final int LEVEL_MASK = 0xE000; // (doclevels up to 7) 111 00000 000 000 00
    /**
     * The flag-bit field uses bits 7 to 9 of flags, between the raw bits below and the level bits
     * above.
     */
    private static final int FLAGS_SHIFT = 7;
    private static final int ALL_MASK = 0x380;

    public int getDisplayKind() throws Exception {
            // A nonzero links.startX overrides the kind derived from the type code.
            if (hasLinks()) {
                    int i = links.startX;
                    if (i != 0) {
                            return i;
                    }
            }
            // Keeps bits 10 to 12 of the type code, so type 9217 (0x2401) gives 0x400, that is
            // 1024.
            return getTypeCode() & 0x1c00;
    }

    public final void setStyle(TextStyle3 value) throws Exception {
        // The same style object again is ignored, so no invalidation happens.
        if(RuntimeHelpers.isSameRef(value, this.style)) return;
        this.style = value;
        // invalidate(3) includes bit 2, so the change propagates beyond the block.
        if(getParentBlock() != null)
            getParentBlock().invalidate(3);
    }

    public final void setFontInfo(StyleSpan value) { ensureLinks(); if(RuntimeHelpers.isSameRef(value, links.style)) return; links.style = value; getParentBlock(); }
    public final StyleSpan getFontInfo() { return hasLinks() ? links.style : null; }

    /** Sets the line this span belongs to, under the name the text-box factory uses. */
    public final void setContainer(LayoutNode5 owner) { setOwner(owner); }

    public final void setSpacingOverride(int value) {
        // Unsupported runs ignore the override, and a zero override on a run without links is
        // skipped rather than creating links.
        if(!supportsLayoutData() || value == 0 && !hasLinks())
            return;

        ensureLinks();
        // The new value feeds getLayoutSpacing, so the cached spacing is reset.
        links.textAnchor = value;
        cachedSpacing = MIN_SIZE;
    }

    /**
     * startX 5121 makes getDisplayKind return 5121, which canMergeWith accepts against any kind.
     */
    public final void setCharFormatDefault() { ensureLinks(); links.startX = 5121; }

    public final void setNoWrap(boolean value) {
        setFlagBits(value ? getFlagBits() | NO_WRAP : getFlagBits() & ~NO_WRAP);
    }

    public final int getOffsetBefore(int i) throws Exception {
        // Position 0 adds the left margin and the last position adds the right one; a run of one
        // character gets both at position 0.
        int x = 0;
        if (i == 0) {
            x += getLeftMargin();
        }
        if (i >= getChildCount()-1) {
            x += getRightMargin();
        }
        return x;
    }

    public final SiblingRange getLayoutData()	{ return hasLinks() ? links.transform : null; }

    /** Stores the layout data; links are created only when there is data to keep. */
    public final void setLayoutCache(SiblingRange value) {
        // Clearing the cache on a run without links does nothing, so invalidate never creates
        // links.
        if (hasLinks() || value != null) {
            ensureLinks();
            links.transform = value;
        }
    }
    /**
     * Layout data whose size is Integer.MIN_VALUE counts as having no size, and getBaseSize falls
     * back to the font size.
     */
    public final boolean hasLayoutSize() { return getLayoutData() != null && getLayoutData().size != Integer.MIN_VALUE; }

	public final void setMarked() {
        if (true != hidden()) {
                setFlagBits(getFlagBits() | MARKED);
                if (getParentBlock() != null) {
					getParentBlock();
                }
        }
	}

    public final boolean isMarked() { return (getFlagBits() & MARKED) != 0; }

    public final boolean hasRightMargin() { return hasFlag(RIGHT_MARGIN); }

    public final void ensureLinks() {
        // Links are created once and then kept; later calls reuse the same object.
        if (true != hasLinks())
            links = new RenderState3(this);
    }

    //////////// layoutnode attribtes only //////
    @Override
    public final void setOwner(LayoutNode5 lnk) {
        // A null owner moves the run to its current owner's parent, or leaves it without one when
        // it had none.
        LayoutNode5 lnk2 = lnk != null ? lnk: (owner != null? owner.getParent(): null);
        owner = lnk2;
    }

    /**
     * The owner is reported only when it is a LineBox; other owners read as null.
     */
    @Override
    public final LayoutNode5 getOwner() { return getLineBox(); }

    public final LineBox getLineBox() { return owner instanceof LineBox ? (LineBox) owner : null; }
    public final LineBox getLayoutState() { return getLineBox(); }

    /**
     * Hidden runs have no margins even when the margin bits are set.
     */
    public final int getMarginIf(boolean cond) { return cond && !hidden()? style.getBorder().getWidth(): 0; }

    public final int getPaddingSize() throws Exception {
        int type = getTypeCode();
        // Only the listed type codes get border-width padding; every other type has none.
        if (type == 9216 || type == 9217 || type == 9238 || type == 25604 || type == 11284 || type == 11285)
            return style.getBorder().getWidth();
        return 0;
    }

    //////////// Itemspan mimic methods //////
    public boolean isEmptyBox() throws Exception { return false; }

    public boolean usesLineStyle() throws Exception { return false; }

    public Story getStory() { return null; }
    /** The header/footer stories of the section this span closes; only a section's closing mark (BreakRun) has them. */
    public StoryTypeRegistry getStoryTypes() throws Exception { return null; }

    /** The kind of story the span lies in, as its story node's getDepthLimit gives it (1 the main text, 6 to 11 the header and footer stories); 0 for a detached span. */
    public final int getStoryType() {
        NodeBuilder story = getParent();
        // A detached run has no story node, so the type is 0.
        return story != null ? story.getDepthLimit() : 0;
    }

    /** The cursor over the boxes nested in this span, made when create is set; plain spans hold none. */
    public LeafCursor createItem(boolean create) { return null; }

    @Override
    public final boolean invalidate(int what) throws Exception {
        // The layout cache is always dropped; only bit 2 reaches the parent block, with the same
        // bits, and the builder. refreshLayout passes 1 to keep the change local.
        setLayoutCache(null);
        if ((what & 2) != 0) {
            if (getParentBlock() != null)
                getParentBlock().invalidate(what);
            // The builder's lines lose their cached order (NodeBuilder.markDirty).
            if (getParent() != null)
                getParent().markDirty();
        }
        return false;
    }

    @Override
    public final boolean isFirstSibling() {
        getLineBox();
        // True when there is no previous sibling at all, even across block boundaries.
        return (Span) prevSibling == null;
    }

    @Override
    public final void setEnabled(boolean value) {}

    @Override
    public final boolean isActive() { return true; }

    @Override
    public final int getTypeFlags() { return 64; }

    /**
     * The new run inherits style, parent span, level, no-wrap, width, height, margin bits and
     * owner from this run before the sibling chain is touched.
     */
    public final void insertAfter(Span newRun) throws Exception {
        LinkedCursor c = getParent().getCursor();
        c.seekOrThrow(this);
        c.insertAfter(newRun);
        newRun.setStyle(style);
        newRun.setParentSpan(getParentSpan());
        newRun.setLevelValue(getLevel3());
        newRun.setNoWrap(isNoWrap());
        newRun.width = width;
        newRun.height = getHeight();
        newRun.setFlag(LEFT_MARGIN, hasFlag(LEFT_MARGIN));
        newRun.setFlag(RIGHT_MARGIN, hasFlag(RIGHT_MARGIN));
        newRun.owner = this.owner;
        cachedSpacing = MIN_SIZE;

        // Without a line box the run is placed in the parent's list only; the sibling links and
        // the block attachment follow only when there is one.
        if(!hasLayoutState()) return;
        getLineBox();
        boolean wasFirst = isFirstInContainer();

        newRun.setOwner(getLineBox());
        // Links the new run between this run and its next sibling, fixing the back pointer of that
        // sibling.
        newRun.prevSibling = this;
        newRun.nextSibling = nextSibling;
        if (nextSibling != null) ((Span) nextSibling).prevSibling = newRun;
        this.nextSibling = newRun;

        // When this run was first in its container, the line box's firstInline becomes the new
        // run.
        if(wasFirst) getLineBox().firstInline = newRun;
        ((ContainerNode) getParentBlock()).attachChild(newRun);
        newRun.getParentBlock();
        isLastInContainer();
    }

    public final Span getPrecedingSymbol() throws Exception {
        Span d = SpanCursor.retreatFromEnd((Span) getPreviousPart());
        // Only a type 9217 run right before this one, after the cursor step, is returned.
        return d != null && d.getTypeCode() == 9217 ? d : null;
    }

    public Span getSubSpan(int i) throws Exception { throw new IllegalStateException(); }
    public final boolean hasLayoutState() { return getLineBox() != null; }

    public Rect2 getBoundsRect() throws Exception {
        int h = getHeight();
        int b = ((ContainerNode) getParentBlock()).getMinimumWidth();
        // In a vertical line the offset and extent come from the block's spacing instead of the
        // run's height and the block's minimum width.
        if (((LineBox) ((ContainerNode) getParentBlock()).lineBox).getFontInfo().isVertical()) {
            h = ((ContainerNode) getParentBlock()).getSpacing().getBefore();
            b = ((ContainerNode) getParentBlock()).getSpacing().leftExtent + ((ContainerNode) getParentBlock()).getSpacing().rightExtent;
        }
        int o = style.getBorder().getWidth();

        // The border width is taken from both ends of the last argument, so a border of 2 with b
        // of 30 gives 26.
        return new Rect2(getStartX(), h + o, getSpacing(), b - o - o);
    }

    public final boolean needsBorderRender() {
        ThemePalette tr = getSettings().transform;
        // The palette's border flag with inversion selects the styles flagged 8 or 0x20; without
        // inversion, shaded styles or those flagged 0x10.
        boolean lwr = tr.hasBorder && tr.inverted;
        boolean lwn = tr.hasBorder && !tr.inverted;
        // Color index 2 without a border still renders shaded styles.
        boolean shd = (tr.colorIndex == 2) && !tr.hasBorder && style.isShaded();
        return ((style.isShaded() || (style.flags & 0x10) != 0) && lwn)
            || (((style.flags & 8) != 0 || (style.flags & 0x20) != 0) && lwr)
            || shd;
    }

    /**
     * Returns the previous sibling only when it belongs to the same parent block; getNextPart
     * applies the same rule forward.
     */
    @Override
    public final LayoutPart2 getPreviousPart() { getLineBox(); getParentBlock(); LayoutPart2 p = this.prevSibling; return p == null || (ContainerNode) ((Span) p).getParentBlock() != (ContainerNode) getParentBlock() ? null : (Span)this.prevSibling; }

    @Override
    public final LayoutPart2 getNextPart() { getLineBox(); getParentBlock(); LayoutPart2 p = this.nextSibling; return p == null || (ContainerNode) ((Span) p).getParentBlock() != (ContainerNode) getParentBlock() ? null : (Span)this.nextSibling; }

    public boolean isPlaceholder() throws Exception { return false; }

    public boolean isHidden() {
        // The hidden state comes from the HIDDEN bit of the flag-bit field.
        return hidden();
    }
}
