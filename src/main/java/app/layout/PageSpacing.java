/*
 * Keeps stacks of nested box margins and float entries and collapses their edge spacing into one
 * set of page margins. collapseMargins runs computeSpacing once for each of the four edges and
 * caches the results in the four margin fields. It then clears the dirty flag, so getMargins
 * recomputes only after dirty is set again. The static helpers read lengths, padding and border
 * widths out of style properties by name.
 */
package app.layout;

import app.codec2.MathUtil2;
import app.codec2.ReverseStack;
import app.codec2.StringUtil;
import app.codec2.StringUtils2;

public final class PageSpacing {

	public int mode;
	public boolean isInline;

	public boolean hasDefaultSize;
	public ReverseStack<BoxMargins> boxes = new ReverseStack<>();

	public ReverseStack<FloatEntry> floats = new ReverseStack<>();

	/**
	 * While false, collapseMargins returns without touching the four cached margins below.
	 */
	public boolean dirty;
	public LookupTable leftMargin = LookupTable.DEFAULT;
	public LookupTable rightMargin = LookupTable.DEFAULT;
	public LookupTable firstMargin = LookupTable.DEFAULT;
	public LookupTable lastMargin = LookupTable.DEFAULT;

	public PageSpacing(int depth2, boolean isInline2, boolean hasDefaultSize2) {
		this.mode = depth2;
		this.isInline = isInline2;
		this.hasDefaultSize = hasDefaultSize2;

		BoxMargins box;

		box = new BoxMargins(BoxMargins.DEFAULT_EDGE, BoxMargins.DEFAULT_EDGE,
				BoxMargins.DEFAULT_EDGE, BoxMargins.DEFAULT_EDGE, 0, 0, true, false, true);
		// Both stacks start with one default entry, so currentBox and currentFloat have
		// something to peek at from the start.
		boxes.push(box);
		floats.push(new FloatEntry(box, true));
	}

	/**
	 * Yields the property's length, or 0 when the property is absent.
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
				// A resolved value equal to -Double.MAX_VALUE counts as unresolved and leaves the
				// length at 0; a property with more than one value also gives 0.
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
		// The width counts only when a "<w>-style" property exists and is not the single value
		// NONE; otherwise the result is 0.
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
		// Sums margin, padding and border width, for example 10 + 5 + 2 = 17.
		length = getLength(b, props);
		length += getAbsoluteLength(props, p);
		length += getBorderWidth(props, w);

		return length;
	}

	public static boolean isEffective(String name, StyleProperties props) {

		StringUtil.checkNotNull(name);
		// A property counts only if it is present and its counter's lowest bit is clear, so a
		// counter of 2 passes and 3 fails.
		return (props.properties.getProperty(name) != null)
				&& ((props.properties.getCounter(name) & 0x1) == 0);
	}

	public static boolean hasEither(String name1, String name2, StyleProperties props) {
		return isEffective(name1, props) || isEffective(name2, props);
	}

	/**
	 * Returns the top of the float stack; the assert needs at least one entry, which the
	 * constructor's default entry supplies.
	 */
	public FloatEntry currentFloat() {

		FloatEntry top;

		assert !(floats.size() == 0);
		top = floats.peek();

		return top;
	}

	public BoxMargins currentBox() {

		BoxMargins s;

		assert !(boxes.size() == 0);
		s = boxes.peek();

		return s;
	}

	public void collapseMargins() {

		if (this.dirty) {

			// Left and right keep a negative total; top and bottom below pass false, so a negative
			// total becomes 0.
			this.leftMargin = computeSpacing(0, 0, true);
			this.rightMargin = computeSpacing(0, 1, true);
			// A box that collapses through with top mode 2 contributes no top margin at all.
			if (!(currentBox().collapsesThrough && (currentBox().topMode == 2))) {
				this.firstMargin = this.computeSpacing(0, 2, false);
				if ((this.currentFloat().state == 1)) {
					{
						double leftAmount;

						// After a float, the margin already used beside it is subtracted from the top
						// margin, and the result is never below 0. For example, 30 - 45 gives 0.
						leftAmount = Math.max(this.firstMargin.amount - this.currentFloat().usedMargin, 0d);

						this.firstMargin = new LookupTable(leftAmount, this.firstMargin.custom);
					}
				} else {
					// Float state 2 zeroes the top amount but keeps its custom flag.
					if ((this.currentFloat().state == 2)) {
						this.firstMargin = new LookupTable(0d, this.firstMargin.custom);
					}
				}
			} else {
				this.firstMargin = LookupTable.DEFAULT;
			}
			if (!(currentBox().collapsesThrough && (currentBox().bottomMode == 2))) {
				this.lastMargin = this.computeSpacing(0, 3, false);
			} else {
				this.lastMargin = LookupTable.DEFAULT;
			}
			// The current float entry keeps the resolved bottom amount.
			this.currentFloat().bottomAmount = this.lastMargin.amount;

			this.dirty = false;
		}
	}

	public MarginStyle2 getMargins() {

		MarginStyle2 s;

		this.collapseMargins();
		// MarginStyle2 takes the amounts in top, right, bottom, left order.
		s = new MarginStyle2(this.firstMargin.amount, this.rightMargin.amount, this.lastMargin.amount,
				this.leftMargin.amount);
		s.hasTop = this.firstMargin.custom;
		s.hasRight = this.rightMargin.custom;
		s.hasBottom = this.lastMargin.custom;
		s.hasLeft = this.leftMargin.custom;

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
		BoxMargins box;
		ReferenceEntry br = null;
		boolean isTotal;
		int breaker;

		isTotal = (edge == 2);
		borderCt = boxes.size();
		breaker = 1;
		i = -1;
		subtotal = 0d;
		firstVal = 0d;
		lastVal = 0d;
		hasSubtotal = false;

		// Walks the stack from index size-1 down to 0; i counts visited entries, so the first
		// firstBorder of them are skipped.
		while ((borderCt-- > 0)) {
			box = boxes.elementAt(borderCt);
			i++;
			if ((i < firstBorder)) {
				continue;
			}

			switch (edge) {
				case 0:
					br = box.left;
					break;
				case 1:
					br = box.right;
					break;
				case 2:
					br = box.top;
					break;
				case 3:
					br = box.bottom;
					break;
				default:
					br = BoxMargins.DEFAULT_EDGE;
					break;
			}
			// Any custom edge marks the result as custom; a non-numeric custom amount sets breaker
			// to 0, which keeps the open run from being discarded at the end.
			if (br.node.custom) {
				hasSubtotal = true;
				if (!MathUtil2.isValidNumber(br.node.amount)) {
					breaker = 0;
				}
			}
			// Within a run, only the largest positive and the most negative amounts survive.
			if (((br.node.amount > 0)) && ((br.node.amount > firstVal))) {
				firstVal = br.node.amount;
			} else {
				if (((br.node.amount < 0)) && ((br.node.amount < lastVal))) {
					lastVal = br.node.amount;
				}
			}
			borderDepth = br.level;
			// Level 2 ends the walk, and its isSelected flag decides whether the open run is
			// dropped.
			if ((borderDepth == 2)) {
				isTotal = br.isSelected;
				break;
			}
			// Level 1 continues the run; any other level adds the run into the subtotal and starts
			// a new one. For example, amounts 20 and 30 at level 1 followed by -10 at level 0 add
			// 30 + (-10) = 20.
			if ((borderDepth != 1)) {
				subtotal = firstVal + lastVal + subtotal;
				firstVal = 0d;
				lastVal = 0d;
				breaker = 1;
			}
		}
		// For the top edge, or when a level-2 entry is selected, a run still open here is
		// discarded unless it held a non-numeric custom amount.
		if (isTotal && breaker != 0) {
			firstVal = 0d;
			lastVal = 0d;
		}
		subtotal += firstVal;
		subtotal += lastVal;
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
			// Without the property, inline spacing comes from the element's nesting scale times 12
			// or times the default font size, for example 0.5 * 12 = 6; otherwise the spacing is
			// 0.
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
