package app.layout;

import app.codec2.MathUtil2;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class PageSpacing {

	public int depth;
	public boolean isInline;

	public boolean hasDefaultSize;
	public ReverseStack<BorderSet5> sectionStack = new ReverseStack<>();

	public ReverseStack<LayoutState2> flowStack = new ReverseStack<>();

	public boolean dirty;
	public LookupTable bottomSpacing = LookupTable.DEFAULT;
	public LookupTable topSpacing = LookupTable.DEFAULT;
	public LookupTable leftSpacing = LookupTable.DEFAULT;
	public LookupTable rightSpacing = LookupTable.DEFAULT;

	public PageSpacing(int depth2, boolean isInline2, boolean hasDefaultSize2) {
		this.depth = depth2;
		this.isInline = isInline2;
		this.hasDefaultSize = hasDefaultSize2;

		BorderSet5 borderSet;

		borderSet = new BorderSet5(BorderSet5.DEFAULT_BORDER, BorderSet5.DEFAULT_BORDER,
				BorderSet5.DEFAULT_BORDER, BorderSet5.DEFAULT_BORDER, false, false, true, false, true);
		// Both stacks start with one default entry, so currentSection and currentFlow have
		// something to peek at from the start.
		sectionStack.push(borderSet);
		flowStack.push(new LayoutState2(borderSet, true));
	}

	/**
	 * Returns 0 when the property is absent; otherwise the value goes through
	 * FlaggedValueField.lengthOrZero.
	 */
	public static double getLength(String name, StyleProperties props) {

		ObjectSequence value;
		double length;
		PositionedElement fd;

		fd = props.properties.getProperty(name);
		if ((fd != null)) {
			value = fd.origin;
			length = FlaggedValueField.lengthOrZero(value);
		} else {
			length = 0d;
		}

		return length;
	}

	public static double getAbsoluteLength(StyleProperties props, String w) {

		double length;
		PositionedElement fd;
		ObjectSequence value;
		double v;
		String attName;

		StringUtils2.isNullOrEmpty(w);
		attName = w;

		length = 0d;
		fd = props.properties.getProperty(attName);
		if ((fd != null)) {
			value = fd.origin;
			if ((value.size() == 1)) {
				v = CssUtil2.resolveLength(value.first());
				// Only a single-valued property counts. A resolved value of -Double.MAX_VALUE
				// means "no length", so the result stays 0.
				if (!MathUtil2.nearlyEqual(v, (-1.7976931348623157E308d))) {
					length = v;
				}
			}
		}

		return length;
	}

	public static double getBorderWidth(StyleProperties props, String w) {

		double length;
		PositionedElement fd;
		ObjectSequence value;
		String attName;

		StringUtils2.isNullOrEmpty(w);
		attName = (w + "-style");

		length = 0d;
		fd = props.getProperty(attName);
		// The width counts only when a style is set and is not a lone "none". A missing style
		// therefore gives 0 even if a width is set.
		if ((fd != null) && !fd.origin.matchesSingle(CssValue.NONE)) {
			attName = (w + "-width");
			fd = props.getProperty(attName);
			if ((fd != null)) {
				value = fd.origin;
				length = CssUtil2.borderWidthOf(value);
			}
		}

		return length;
	}

	public static double getTotalWidth(String b, String p, String w, StyleProperties props) {

		double length;

		StringUtils2.isNullOrEmpty(b);
		length = getLength(b, props);
		length += getAbsoluteLength(props, p);
		length += getBorderWidth(props, w);

		return length;
	}

	public static boolean isEffective(String name, StyleProperties props) {

		StringUtil.checkNotNull(name);
		// A property counts only if it is present and bit 0x1 of its flags is clear.
		return (props.properties.getProperty(name) != null)
				&& ((props.properties.getPropertyFlags(name) & 0x1) == 0);
	}

	public static boolean hasEither(String name1, String name2, StyleProperties props) {
		return isEffective(name1, props) || isEffective(name2, props);
	}

	public LayoutState2 currentFlow() {

		LayoutState2 top;

		assert !(flowStack.size() == 0);
		top = flowStack.peek();

		return top;
	}

	public BorderSet5 currentSection() {

		BorderSet5 s;

		assert !(sectionStack.size() == 0);
		s = sectionStack.peek();

		return s;
	}

	public void resolveSpacing() {

		// Spacing is recomputed only while dirty, and the flag is cleared at the end.
		if (this.dirty) {

			this.bottomSpacing = computeSpacing(0, 0, true);
			this.topSpacing = computeSpacing(0, 1, true);
			if (!(currentSection().l && (currentSection().b == 2))) {
				this.leftSpacing = this.computeSpacing(0, 2, false);
				if ((this.currentFlow().d == 1)) {
					{
						double leftAmount;

						// With flow mode 1, the flow's e is subtracted from the left spacing, and
						// the result is never below 0. For example, 30 - 45 gives 0.
						leftAmount = Math.max(this.leftSpacing.amount - this.currentFlow().e, 0d);

						this.leftSpacing = new LookupTable(leftAmount, this.leftSpacing.custom);
					}
				} else {
					if ((this.currentFlow().d == 2)) {
						this.leftSpacing = new LookupTable(0d, this.leftSpacing.custom);
					}
				}
			} else {
				this.leftSpacing = LookupTable.DEFAULT;
			}
			if (!(currentSection().l && (currentSection().c == 2))) {
				this.rightSpacing = this.computeSpacing(0, 3, false);
			} else {
				this.rightSpacing = LookupTable.DEFAULT;
			}
			// The current flow keeps the resolved right amount in its f field.
			this.currentFlow().f = this.rightSpacing.amount;

			this.dirty = false;
		}
	}

	public MarginStyle2 getMargins() {

		MarginStyle2 s;

		this.resolveSpacing();
		s = new MarginStyle2(this.leftSpacing.amount, this.topSpacing.amount, this.rightSpacing.amount,
				this.bottomSpacing.amount);
		this.resolveSpacing();
		s.leftCustom = this.leftSpacing.custom;
		this.resolveSpacing();
		s.topCustom = this.topSpacing.custom;
		this.resolveSpacing();
		s.rightCustom = this.rightSpacing.custom;
		this.resolveSpacing();
		s.bottomCustom = this.bottomSpacing.custom;

		return s;
	}

	/**
	 * Sums the spacing of the stacked sections along one edge, keeping only the
	 * largest positive and the smallest negative value within each collapsing run.
	 */
	public LookupTable computeSpacing(int firstBorder, int edge, boolean positiveOnly) {

		LookupTable result;
		int borderCt;
		double subtotal;
		double firstVal;
		double lastVal;
		boolean hasSubtotal;
		int i;
		int borderDepth;
		BorderSet5 borderSet;
		ReferenceEntry br = null;
		boolean isTotal;
		int breaker;

		isTotal = (edge == 2);
		borderCt = sectionStack.size();
		breaker = 1;
		i = -1;
		subtotal = 0d;
		firstVal = 0d;
		lastVal = 0d;
		hasSubtotal = false;

		// Walks index size-1 down to 0 and skips the first firstBorder entries. A level-2 border
		// stops the walk, level 1 continues the current run, and any other level closes the run
		// into subtotal.
		while ((borderCt-- > 0)) {
			borderSet = sectionStack.elementAt(borderCt);
			i++;
			if ((i < firstBorder)) {
				continue;
			}

			switch (edge) {
				case 0:
					br = borderSet.topBorder;
					break;
				case 1:
					br = borderSet.leftBorder;
					break;
				case 2:
					br = borderSet.bottomBorder;
					break;
				case 3:
					br = borderSet.rightBorder;
					break;
				default:
					br = BorderSet5.DEFAULT_BORDER;
					break;
			}
			if (br.node.custom) {
				hasSubtotal = true;
				if (!MathUtil2.isValidNumber(br.node.amount)) {
					breaker = 0;
				}
			}
			// Within a run, only the largest positive and the most negative amount survive. For
			// example, 5, 8 and -3 give 8 + -3 = 5.
			if (((br.node.amount > 0)) && ((br.node.amount > firstVal))) {
				firstVal = br.node.amount;
			} else {
				if (((br.node.amount < 0)) && ((br.node.amount < lastVal))) {
					lastVal = br.node.amount;
				}
			}
			borderDepth = br.level;
			if ((borderDepth == 2)) {
				isTotal = br.isSelected;
				break;
			}
			if ((borderDepth != 1)) {
				subtotal = firstVal + lastVal + subtotal;
				firstVal = 0d;
				lastVal = 0d;
				breaker = 1;
			}
		}
		// For a total, the open run is dropped unless a custom border in it had an invalid amount.
		if (isTotal && breaker != 0) {
			firstVal = 0d;
			lastVal = 0d;
		}
		subtotal += firstVal;
		subtotal += lastVal;
		// Without positiveOnly, a negative sum is clamped to 0.
		if (!positiveOnly && (subtotal < 0)) {
			subtotal = 0d;
		}

		result = new LookupTable(subtotal, hasSubtotal);

		return result;
	}

	public double getSpacingOr(String c, FlagSource elem, StyleProperties props) {

		PositionedElement fd;
		double result;

		fd = props.properties.getProperty(c);
		if ((fd != null)) {
			result = FlaggedValueField.lengthOrZero(fd.origin);
		} else {
			// When the property is absent, the inline nesting scale is used (0 when not inline).
			// It is multiplied by 12, or by the default font size when hasDefaultSize is false.
			result = (isInline ? HeadingScales.nestingScale(elem) : 0d);
			if (hasDefaultSize) {
				result = (result * 12d);
			} else {
				result = (result * CssUtil2.defaultFontSize(props));
			}
		}

		return result;
	}

}
