/*
 * Base for Formattable values: subclasses supply rendering (appendTo), the value copy, the tag and
 * the count, and every other member gets a fixed default. Equality and merging compare counts and
 * then copied values. The format lookups getFont, getFill and getIndent go through withFormat and
 * delegate only when it returns another object. Because withFormat here returns this, those
 * lookups answer null unless a subclass overrides it. toString and toText render through appendTo
 * into a fresh builder.
 */
package app.chart;

import f.g.a.mc.draw.ByteUtil;

public abstract class AbstractValue implements Formattable {

	@Override
	public abstract void appendTo(StringBuilder target, FormulaRenderer ctx);

	@Override
	public abstract Object copyValue();

	@Override
	public abstract byte getTag();

	@Override
	public abstract int getCount();

	@Override
	public boolean equalsValue(Formattable other) {
		// Counts are compared first, so values of different count are unequal without copying
		// either value.
		if (other.getCount() != getCount()) {
			return false;
		}

		Object a = this.copyValue();
		Object b = other.copyValue();
		// Two null copies count as equal, null against non-null as unequal, and otherwise the
		// copies' own equals decides.
		if (a == null) {
			if (b != null) {
				return false;
			}
		} else {
			if (b == null || !a.equals(b)) {
				return false;
			}
		}

		return true;
	}

	@Override
	public Formattable merge(Formattable other) {
		// Merging never combines values: it keeps this when the values are equal and gives null
		// otherwise.
		return equalsValue(other) ? this : null;
	}

	@Override
	public GraphicsState getHeader() {
		return null;
	}

	@Override
	public void setHeader(GraphicsState e) {

	}

	@Override
	public boolean isVisible() {
		return false;
	}

	@Override
	public void setCompact(boolean compact) {
	}

	@Override
	public void setHidden(boolean hidden) {
	}

	@Override
	public boolean isDirty() {
		return false;
	}

	/** A plain value is never stale; a lazily computed one says so itself. */
	@Override
	public boolean isStale() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public void clearAll() {

	}

	@Override
	public Formattable withFormat(CellCalculator ctx) {
		return this;
	}

	@Override
	public Object getValue(CellCalculator ctx) {
		return copyValue();
	}

	@Override
	public int getColor(CellCalculator ctx, boolean background) {
		return 3;
	}

	@Override
	public boolean hasFlag(CellCalculator ctx, boolean left) {
		return false;
	}

	@Override
	public TextValue getFont(CellCalculator ctx) {
		// The f != this check keeps getFont from calling itself on the same object forever; with
		// the default withFormat the result is null.
		Formattable f = withFormat(ctx);
		if (f != null && f != this)
			return f.getFont(ctx);
		return null;
	}

	@Override
	public int getSize() {
		// 4 << 4 is 64, and getAlignment returns the same number.
		return (4 << 4);
	}

	@Override
	public Formattable copy() {
		return this;
	}

	@Override
	public boolean isJoined() {
		return true;
	}

	@Override
	public int getLevel(CellCalculator ctx, int index) {
		return 0;
	}

	@Override
	public boolean isWrapped() {
		return false;
	}

	@Override
	public Formattable withSize(CellCalculator ctx, int size) {
		return this;
	}

	@Override
	public boolean isInRange(CellCalculator ctx, int from, int to, boolean area) {
		return false;
	}

	@Override
	public Formattable withOptions(int[] found, CellCalculator ctx, boolean indices) {
		// The array must hold at least two elements, or these writes throw
		// ArrayIndexOutOfBoundsException.
		found[0] = 1;
		found[1] = 1;
		return this;
	}

	@Override
	public Formattable withIndices(int[] indices, CellCalculator inContext) {
		// Needs an array of length one or more; the same holds for the mask in withMask.
		indices[0] = 1;
		return this;
	}

	@Override
	public Formattable withMask(int[] mask, CellCalculator inContext) {
		mask[0] = 1;
		return this;
	}

	@Override
	public int getAlignment(CellCalculator ctx) {
		return getSize();
	}

	@Override
	public Formattable withStyle(CellCalculator ctx) {
		return this;
	}

	@Override
	public BooleanNode getFill(CellCalculator ctx) {
		Formattable f = withFormat(ctx);
		// Three outcomes: no format gives BooleanNode.TRUE, a different format object answers
		// itself, and this itself gives null.
		if (f == null)
			return BooleanNode.TRUE;
		if (f != this) {
			return f.getFill(ctx);
		} else
			return null;
	}

	@Override
	public NumberValue getIndent(CellCalculator ctx, int column) {
		Formattable f = withFormat(ctx);
		if (f == null) {
			// With no format, the indent is ZERO only for columns that ByteUtil.checkFlag accepts,
			// and null otherwise.
			return (ByteUtil.checkFlag(column)) ? NumberValue.ZERO : null;
		}
		// Returning null here keeps the lookup from recursing into this same object.
		if (f == this)
			return null;
		return f.getIndent(ctx, column);
	}

	@Override
	public boolean isBoldAt(CellCalculator ctx) {
		return false;
	}

	@Override
	public boolean isItalicAt(CellCalculator ctx) {
		return true;
	}

	@Override
	public boolean isUnderlinedAt(CellCalculator ctx) {
		return true;
	}

	@Override
	public boolean isStrikeAt(CellCalculator ctx) {
		return true;
	}

	@Override
	public RangeView getBorder(CellCalculator ctx, boolean isRight) {
		// Each call builds a new ConstantRef around this, whether isRight is true or false.
		return new ConstantRef(this);
	}

	@Override
	public boolean isLocked() {
		return false;
	}

	@Override
	public boolean isReadOnly() {
		return false;
	}

	@Override
	public boolean isRemoved() {
		return false;
	}

	@Override
	public boolean isNull() {
		return false;
	}

	public boolean isHidden() {
		return false;
	}

	public boolean isShared() {
		return false;
	}

	@Override
	public void reset() {
	}

	@Override
	public String toString() {
		// toString renders with no renderer, passing null on to appendTo.
		return toText(null);
	}

	public  String toText(FormulaRenderer ctx) {
		StringBuilder sb = new StringBuilder();
		// The ctx argument is passed on, so appendTo receives the caller's renderer here.
		this.appendTo(sb, ctx);
		return ByteUtil.stringOf(sb);
	}

}
