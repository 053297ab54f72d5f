/*
 * Holds a cell address paired with a sheet index, as a formula value. Text output puts the sheet
 * before the address. Every value, font, fill, indent, style or border query goes through
 * withFormat, which returns the address's Formattable, in some cases after redirecting to the
 * referenced sheet.
 */
package app.chart;

public class SheetRef extends AbstractValue {

	public ByteValue address;
	public int sheetIndex;

	/**
	 * Writes the sheet prefix, then the address: with a transcriber, the sheet name from its book;
	 * without one, a placeholder, so index 2 gives Sheet[2]! followed by the formatted row and
	 * column.
	 */
	@Override
	public void appendTo(StringBuilder buffer, FormulaRenderer transcriber) {
		if (transcriber != null) {
			buffer.append(transcriber.book.getSheet(sheetIndex).name);
			buffer.append("!");
		} else {
			buffer.append("Sheet[");
			buffer.append(Integer.toString(sheetIndex));
			buffer.append("]!");
		}
		CellAddressFormatter.appendAddress(buffer, address.row, address.col);
	}

	/**
	 * name carries the sheet index and ptg the address.
	 */
	public SheetRef(int name, ByteValue ptg) {
		address = ptg;
		sheetIndex = name;
	}

	@Override
	public byte getTag() {
		return -1;
	}

	@Override
	public int getCount() {
		return 0x16;
	}

	@Override
	public boolean isJoined() {
		return false;
	}

	@Override
	public boolean hasFlag(CellCalculator ctx, boolean allowStrings) {
		// True only for an empty address (a formula with no tokens).
		return address.data == null || address.data.length == 0;
	}

	@Override
	public boolean isNull() {
		return true;
	}

	/**
	 * Returns the held address object itself, not this SheetRef.
	 */
	@Override
	public Object copyValue() {
		return this.address;
	}

	@Override
	public BooleanNode getFill(CellCalculator ctx) {
		Formattable token = withFormat(ctx);
		return token.getFill(ctx);
	}

	@Override
	public Formattable withFormat(CellCalculator ctx) {
		// Redirection runs only when settings are enabled and the address agrees. applyTo receives
		// a new CellCalculator rather than ctx, and the sheet is loaded only when its index differs.
		if (ctx.context.settings.enabled && this.address.shouldRedirect(ctx, sheetIndex)) {
			CellCalculator redirected = new CellCalculator(ctx);
			if (redirected.index != sheetIndex) {
				redirected.bindSheet(ctx.context.worksheets.getSheet(sheetIndex));
			}
			this.address.applyTo(redirected);
			return this.address.toFormattable();
		} else {
			return this.address.toFormattable();
		}
	}

	@Override
	public Formattable withStyle(CellCalculator ctx) {
		Formattable token = withFormat(ctx);
		return token;
	}

	@Override
	public TextValue getFont(CellCalculator ctx) {
		return withFormat(ctx).getFont(ctx);
	}

	@Override
	public Object getValue(CellCalculator ctx) {
		return withFormat(ctx).getValue(ctx);
	}

	/**
	 * Sets the first two entries of allowfonts to 1, so the array needs at least two slots, then
	 * resolves through withFormat like every other query.
	 */
	@Override
	public Formattable withOptions(int[] allowfonts, CellCalculator allowprops, boolean allowcusts) {
		allowfonts[0] = 1;
		allowfonts[1] = 1;
		return withFormat(allowprops);
	}

	@Override
	public RangeView getBorder(CellCalculator props, boolean flipped) {
		return new ConstantRef(withFormat(props));
	}

	@Override
	public NumberValue getIndent(CellCalculator ctx, int retValue) {
		Formattable token = withFormat(ctx);
		return token.getIndent(ctx, retValue);
	}

	public int getFlags() {
		return 32;
	}

	/** A reference's kind (32), as Formattable asks it. */
	@Override
	public int getSize() {
		return getFlags();
	}
}
