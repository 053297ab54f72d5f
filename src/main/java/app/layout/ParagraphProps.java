package app.layout;

import app.codec2.Color2;
import app.codec2.MathUtil2;
import app.codec2.SortedParallelMap;

/**
 * Attribute collection keyed by integer ids. Keys not set on an instance are looked up in the
 * shared defaults that getRootAttributes returns.
 */
public final class ParagraphProps extends AttributeCollection implements IndexedTable {
	public static SortedParallelMap<Integer, Integer> keyOrder;
	public static ParagraphProps defaults;

	static {
		// keyOrder maps a position 0 to 5 to one of the six LineAttributes keys. It is filled at
		// the end of this block, after defaults exists.
		keyOrder = new SortedParallelMap<Integer, Integer>();
		// Built once at class load. Getters cast their result with (int) or (boolean), so a key
		// missing here that yields null unboxes to a NullPointerException.
		defaults = new ParagraphProps();
		defaults.addAttribute(4050, new LineAttributes());
		defaults.addAttribute(4060, new LineAttributes());
		defaults.addAttribute(4070, new LineAttributes());
		defaults.addAttribute(4080, new LineAttributes());
		defaults.addAttribute(4090, new LineAttributes());
		defaults.addAttribute(4100, new LineAttributes());
		defaults.addAttribute(4330, new InheritableStyle());
		defaults.addAttribute(4005, 11);
		defaults.addAttribute(4140, 672);
		defaults.addAttribute(4230, PreferredWidth.AUTO);
		defaults.addAttribute(4240, Boolean.FALSE);
		defaults.addAttribute(4340, 0);
		defaults.addAttribute(4250, 0);
		defaults.addAttribute(4251, 0);
		defaults.addAttribute(4260, 0);
		defaults.addAttribute(4010, 0);
		defaults.addAttribute(4380, Boolean.FALSE);
		defaults.addAttribute(4300, 0);
		defaults.addAttribute(4310, 0);
		defaults.addAttribute(4020, 0);
		defaults.addAttribute(4320, 0);
		defaults.addAttribute(4290, 0);
		defaults.addAttribute(4120, new ToggleProperty(2, 0));
		defaults.addAttribute(4360, Boolean.TRUE);
		defaults.addAttribute(4040, Boolean.FALSE);
		defaults.addAttribute(4350, Boolean.TRUE);
		defaults.addAttribute(4220, 0);
		defaults.addAttribute(4280, 0);
		defaults.addAttribute(4210, 0);
		defaults.addAttribute(4270, 0);
		defaults.addAttribute(4150, 2);
		defaults.addAttribute(4160, 0);
		defaults.addAttribute(4170, 0);
		defaults.addAttribute(4190, 0);
		defaults.addAttribute(4180, 0);
		defaults.addAttribute(4200, 0);
		defaults.addAttribute(4500, 0);
		defaults.addAttribute(4510, 0);
		defaults.addAttribute(5000, "");
		defaults.addAttribute(5010, "");
		defaults.addAttribute(4520, Boolean.FALSE);
		defaults.addAttribute(5015, 0);
		defaults.addAttribute(5104, 0);
		defaults.addAttribute(5105, 0);
		defaults.addAttribute(5102, 0);
		defaults.addAttribute(5108, 0);
		defaults.addAttribute(5109, 0);
		defaults.addAttribute(5101, 0);
		// Positions do not follow key order: 4070 is 0, 4060 is 1, 4080 is 2, 4050 is 3, and 4090
		// and 4100 are 4 and 5.
		ParagraphProps.keyOrder.addNew(3, 4050);
		ParagraphProps.keyOrder.addNew(1, 4060);
		ParagraphProps.keyOrder.addNew(0, 4070);
		ParagraphProps.keyOrder.addNew(2, 4080);
		ParagraphProps.keyOrder.addNew(4, 4090);
		ParagraphProps.keyOrder.addNew(5, 4100);
	}

	/**
	 * Reads through defaults only, never through an instance's own values.
	 */
	/**
	 * The border lines of these properties (keys 4050 to 4100, by the side keyOrder maps), as the
	 * table writers read a row's borders. A line not set here is made on first use and stored here;
	 * its inherited values come from the defaults, as a style without a based-on style gives them.
	 */
	public final BorderSet4 getBorders() {
		final ParagraphProps props = this;
		return new BorderSet4(new IndexedValueStore() {
			@Override
			public Object getValue(int k) {
				return ParagraphProps.valueAt2(k);
			}

			@Override
			public void setValue(int k, Object v) {
				props.setAttribute(k, v);
			}

			@Override
			public Object getObject(int k) {
				return props.get(k);
			}

			@Override
			public SortedParallelMap<Integer, Integer> getIndexMap() {
				return ParagraphProps.keyOrder;
			}
		});
	}

	public static Object valueAt2(int i) {
		return ParagraphProps.defaults.getValueOrDefault(i);
	}

	/**
	 * XOR with 0x600 flips bits 9 and 10 together, so applying it twice restores the input. For
	 * example 0 becomes 1536.
	 */
	public static int toggleFlag(final int n) {
		return n ^ 0x600;
	}

	/**
	 * Swaps 0 and 2. Every other value, including 1, passes through unchanged, so the mapping is
	 * its own inverse.
	 */
	public static int normalizeMode(int n) {
		switch (n) {
		case 0: {
			n = 2;
			break;
		}
		case 2: {
			n = 0;
			break;
		}
	}
		return n;
	}

	/**
	 * setListIndent stores 108 under 4020 and setTabStop stores it under 4320. Each of the six
	 * keyOrder keys then gets its own new LineAttributes, so no instance is shared between keys.
	 */
	public static ParagraphProps createDefault() {
		ParagraphProps d = new ParagraphProps();
		d.setListIndent(108);
		d.setTabStop(108);
		d.markVisible();
		d.setAttribute(4230, PreferredWidth.ofPercent(100.0));
		for (Integer key : keyOrder.valueList()) {
			d.setAttribute(key, new LineAttributes(1, 4, Color2.Transparent));
		}
		return d;
	}

	public ParagraphProps() {}

	public final void setLevel(final int n) {
		this.setAttribute(4005, n);
	}

	/**
	 * Uses the style's left border, or falls back to this collection's own 4060 entry.
	 * widthEighths times 2.5 is rounded, so 4 gives 10. With neither present the result is 0.
	 */
	public final int computeIndent(final StyleProperties3 borderStyle) {
		LineAttributes border = borderStyle.getLeftBorder();
		if (border == null) {
			border = this.getParentNode();
		}
		if (border != null) {
			return MathUtil2.roundToInt(border.widthEighths * 2.5);
		}
		return 0;
	}

	/**
	 * When b is true the result is minus half the indent, and integer division truncates: an
	 * indent of 5 gives -2.
	 */
	public final int computeOffset(final StyleProperties3 font, final boolean b) {
		if (b) {
			return -this.computeIndent(font) / 2;
		}
		// A value stored under 3090 must be an Integer, or the cast throws.
		final Object value = font.getValueOrNull(3090);
		int n;
		if (value != null) {
			n = (Integer) value;
		} else {
			n = this.getSpacingAfter();
		}
		final int doubledSpacing = this.getLineSpacing() * 2;
		int indent;
		// The indent counts only when n is 0 or line spacing is positive, and it is halved when
		// line spacing is 0. With n=6, spacing 3 and indent 10 the result is 6+6+10=22. With n=0,
		// spacing 0 and indent 10 it is 5.
		if (n == 0 || doubledSpacing > 0) {
			indent = this.computeIndent(font);
		} else {
			indent = 0;
		}
		return n + doubledSpacing + ((doubledSpacing == 0) ? (indent / 2) : indent);
	}

	public final int getTopPadding() {
		return (int) this.getValueOrDefault(4190);
	}

	public final int getBottomPadding() {
		return (int) this.getValueOrDefault(4170);
	}

	/**
	 * Returns only this instance's own value with no fallback to defaults, unlike getName.
	 */
	@Override
	public final Object getItem(final int i) {
		return this.getOwnValue(i);
	}

	/** Drops entries holding the null copyable, as ChartDefaults2.normalize does for run properties. */
	public final void normalize() {
		for (int i = getCount(); --i >= 0; ) {
			if (AttributeSet4.isDefaultValue(valueAt(i))) {
				removeAt(i);
			}
		}
	}

	/**
	 * Clears 5100 both here and on the root revision's props so that neither keeps old content.
	 */
	public final void notifyParent() {
		this.removeAttribute(5100);
		final Revision rootState = this.getRootState();
		if (rootState != null) {
			rootState.revisionProps.removeAttribute(5100);
		}
	}

	@Override
	public final AttributeSet4 getRootAttributes() {
		return ParagraphProps.defaults;
	}

	public final int getSpacingBefore() {
		return (int) this.getValueOrDefault(4250);
	}

	public final PathState2 getBorder() {
		return (PathState2) this.getOwnValue(5106);
	}

	public final PathState2 getPathState() {
		return getBorder();
	}

	@Override
	public final void refresh() {
		super.clearAll();
	}

	/**
	 * These checks need the key set on this instance and a value different from its default.
	 */
	public final boolean hasLeftIndent() {
		return this.containsKey(4180) && this.getShadowOffset() != 0;
	}

	@Override
	public final Object getName(final int i) {
		return super.getValueOrDefault(i);
	}

	public final boolean hasRightIndent() {
		return this.containsKey(4200) && this.getSpacing() != 0;
	}

	public final boolean hasCenter() {
		return this.containsKey(4160) && this.getAlignment() != 0;
	}

	public final boolean hasJustify() {
		return this.containsKey(4150) && this.getJustifyMode() != 2;
	}

	public final int getLineSpacing() {
		return (int) this.getValueOrDefault(4290);
	}

	public final void markVisible() {
		this.setAttribute(4240, Boolean.TRUE);
	}

	public final int getFirstLineIndent() {
		return (int) this.getValueOrDefault(4510);
	}

	public final int getListIndent() {
		return (int) this.getValueOrDefault(4500);
	}

	/**
	 * With no items this returns this. Otherwise it returns a copy with its items cleared.
	 */
	public final ParagraphProps copyIfLinked() {
		if (!this.hasItems()) {
			return this;
		}
		final ParagraphProps lm = (ParagraphProps) this.copy3();
		lm.clearItems();
		return lm;
	}

	/**
	 * When items exist, the root revision's props stand in for this instance and must be
	 * ParagraphProps.
	 */
	public final ParagraphProps getLinkedOwner() {
		if (this.hasItems()) {
			return (ParagraphProps) this.getRootState().revisionProps;
		}
		return this;
	}

	/** The format revision (key 10010) recorded for these row properties, if any. */
	public final boolean hasRevision() {
		return this.getRootState() != null;
	}

	public final Revision getRevision() {
		return this.getRootState();
	}

	public final int getLeftMargin() {
		return (int) this.getValueOrDefault(5104);
	}

	public final int getRightMargin() {
		return (int) this.getValueOrDefault(5105);
	}

	public final int getTabStop() {
		return (int) this.getValueOrDefault(4260);
	}

	/** Widens the row by delta twips at its end: adds delta to the width after the last cell (key 4260, wAfter). */
	public final void addWidth(int delta) {
		this.setAttribute(4260, getTabStop() + delta);
	}

	public final int getKeepLines() {
		return (int) this.getValueOrDefault(4340);
	}

	public final int getLevel() {
		return (int) this.getValueOrDefault(4005);
	}

	/** The table style index (key 4005, which \ts sets; 11 by default). */
	public final int getStyleIndex() {
		return this.getLevel();
	}

	public final ItemList14 getContent() {
		return (ItemList14) this.getOwnValue(5100);
	}

	/** The cells of the row (5100). */
	public final ItemList14 getCellList() {
		return getContent();
	}

	@Override
	public final Object getValue2(final int n) {
		return super.getDefault(n);
	}

	public final LineAttributes getPrevSibling() {
		return (LineAttributes) this.getOwnValue(4100);
	}

	@Override
	public final void setValueAt(final int i, final Object value) {
		super.setAttribute(i, value);
	}

	public final LineAttributes getFirstChild() {
		return (LineAttributes) this.getOwnValue(4090);
	}

	public final LineAttributes getLastChild() {
		return (LineAttributes) this.getOwnValue(4080);
	}

	public final LineAttributes getParentNode() {
		return (LineAttributes) this.getOwnValue(4060);
	}

	public final int getIndentCount() {
		return (int) this.getValueOrDefault(4320);
	}

	public final int getSpacingAfter() {
		return (int) this.getValueOrDefault(4020);
	}

	public final void clearAll2() {
		super.clearAll();
	}

	/**
	 * Writes key 4250, the key getSpacingBefore reads.
	 */
	public final void setLeftMargin(final int n) {
		this.setAttribute(4250, n);
	}

	public final int getWidowControl() {
		return (int) this.getValueOrDefault(4010);
	}

	public final boolean isBold() {
		return (boolean) this.getValueOrDefault(4240);
	}

	/** Right-to-left row (key 4380, the flag isItalic reads; written as \rtlrow). */
	public final boolean isBidi() {
		return this.isItalic();
	}

	public final boolean isItalic() {
		return (boolean) this.getValueOrDefault(4380);
	}

	public final void setRightMargin(final int n) {
		this.setAttribute(4310, n);
	}

	public final boolean isUnderlined() {
		return (boolean) this.getValueOrDefault(4040);
	}

	public final void setTabStop(final int n) {
		this.setAttribute(4320, n);
	}

	/**
	 * Key 4120 holds one ToggleProperty. getValue() is read as the column count and kind as the
	 * column gap.
	 */
	public final int getColumnCount() {
		return ((ToggleProperty) this.getValueOrDefault(4120)).getValue();
	}

	public final void setKeepLines(final int n) {
		this.setAttribute(4300, n);
	}

	public final int getColumnGap() {
		return ((ToggleProperty) this.getValueOrDefault(4120)).kind;
	}

	public final void setListIndent(final int n) {
		this.setAttribute(4020, n);
	}

	public final boolean isHidden() {
		return (boolean) this.getValueOrDefault(4520);
	}

	public final void setSpacingAfter(final int n) {
		this.setAttribute(4260, n);
	}

	public final int getShadowOffset() {
		return (int) this.getValueOrDefault(4180);
	}

	public final void setCenter(final int n) {
		this.setAttribute(4340, n);
	}

	public final PreferredWidth getFont() {
		return (PreferredWidth) this.getValueOrDefault(4230);
	}

	public final PreferredWidth getPreferredWidth() {
		return getFont();
	}

	// 4240 is true unless tblLayout is Fixed (TablePropertiesParser).
	public final boolean isGridFixed() {
		return !isBold();
	}

	public final Object getWrapped(int key) {
		return this.get(key);
	}

	public final int getJustifyMode() {
		return (int) this.getValueOrDefault(4150);
	}

	public final int getAlignment() {
		return (int) this.getValueOrDefault(4160);
	}

	public final int getIndent() {
		return (int) this.getValueOrDefault(4140);
	}

	/** The table look flags (tblLook, 4140); the default 672 is first row, first column, no vertical bands. */
	public final int getLook() {
		return getIndent();
	}

	public final int getSpacing() {
		return (int) this.getValueOrDefault(4200);
	}

	/** The vertical anchor of a floating table (tblpPr vertAnchor, 4160); 2 is the text. */
	public final int getWrapType() {
		return getAlignment();
	}

	/** The vertical alignment of a floating table (tblpPr tblpYSpec, 4200). */
	public final int getPositioning() {
		return getSpacing();
	}

	/**
	 * True when top or bottom padding is set on this instance, or when any has* check holds.
	 * Center counts only when alignment is not 1.
	 */
	public final boolean needsRelayout() {
		final boolean b = this.containsKey(4170) || this.containsKey(4190) || this.hasJustify() || this.hasLeftIndent() || this.hasRightIndent();
		boolean result = false;
		if (b || (this.hasCenter() && this.getAlignment() != 1)) {
			result = true;
		}
		return result;
	}

	public final void setWidowControl(final int n) {
		this.setAttribute(4010, n);
	}

	public final void setColumnCount(final int n) {
		((ToggleProperty) this.getOrCreate(4120)).setValue(n);
	}

	/**
	 * The ToggleProperty is reset before kind is set. Kind 2 then forces value to 0.
	 */
	/** The row height (trHeight val, key 4120) and its rule, under the names the savers use. */
	public final int getHeight() {
		return getColumnCount();
	}

	public final void setHeight(final int height) {
		setColumnCount(height);
	}

	/** Gives the row a default height (twips, at-least rule) when it has no height of its own; 0 sets nothing. */
	public final void applyHeight(final int height) {
		if (height > 0 && !hasAttr(4120)) {
			setHeight(height);
		}
	}

	public final int getHeightRule() {
		return getColumnGap();
	}

	public final void setColumnGap(final int kind) {
		final ToggleProperty toggleProperty = (ToggleProperty) this.getOrCreate(4120);
		toggleProperty.release();
		toggleProperty.kind = kind;
		if (kind == 2) {
			toggleProperty.value = 0;
		}
	}

    public static ParagraphProps getDefaults() {
        return defaults;
    }

	/** The forms the table readers and writers use for the keyed values. */
	public final Object getSlotOrNull(int key) {
		return getValueOrDefault(key);
	}

	public final Object getValueFor(int key) {
		return getValueOrDefault(key);
	}

	public final Object lookupKey(int key) {
		return lookup(key);
	}

	public final Object getStoredValue(int key) {
		return getOwnValue(key);
	}

	public final Object getDirectValue(int key) {
		return getOwnValue(key);
	}

	public final boolean hasAttr(int key) {
		return containsKey(key);
	}

	public final void removeKey(int key) {
		removeAttribute(key);
	}

	public final void discard(int key) {
		removeAttribute(key);
	}

	public final void setSprm(int key, int value) {
		setAttribute(key, value);
	}

	public final void inheritInto(ParagraphProps target, ElementHandler3 elementHandler) {
		copyAttributesTo(target, elementHandler);
	}

	/**
	 * Whether the row these properties describe holds more cells than a row of the binary and RTF
	 * formats can (63, the limit DocumentSaver and TableBuilder2 keep): DocumentElement.splitRow
	 * then splits it.
	 */
	public final boolean shouldSplitRow() {
		ItemList14 cells = getCellList();
		return cells != null && cells.getCount() > 63;
	}

	public final AttributeSet4 cloneProps() {
		return copy3();
	}

	public final AttributeSet4 createCopy() {
		return copy3();
	}
	/** A row's width before (4250, \trwWidthB) and width after (4260, \trwWidthA), as the RTF reader shifts rows. */
	public final int getLeftIndent() {
		return getSpacingBefore();
	}

	public final void setLeftIndent(int value) {
		setAttribute(4250, value);
	}

	public final int getRightIndent() {
		return getTabStop();
	}

	public final void setRightIndent(int value) {
		setAttribute(4260, value);
	}

	public final void put2(int key, Object value) {
		setAttribute(key, value);
	}
	/** A floating table's horizontal settings: position (4170), anchor (4150) or alignment (4180), as needsRelayout reads them. */
	public final boolean hasHorizontalPosition() {
		return this.containsKey(4170) || this.hasJustify() || this.hasLeftIndent();
	}

	/** A floating table's vertical settings: position (4190), alignment (4200) or an anchor other than 1 (4160). */
	public final boolean hasVerticalPosition() {
		return this.containsKey(4190) || this.hasRightIndent() || (this.hasCenter() && this.getAlignment() != 1);
	}

	/** The horizontal alignment of a floating table (tblpXSpec, 4180): 1 left, 2 center, 3 right, 4 inside, 5 outside. */
	public final int getFloatAlignment() {
		return getShadowOffset();
	}
	/** The row's left edge (5102, \trleft), where its first cell starts. */
	public final int getStartPosition() {
		return (int) this.getValueOrDefault(5102);
	}
}
