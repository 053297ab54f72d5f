/*
 * Holds one chart value whose kind comes from getSize(): 0 means a worksheet cell reference, 1 a
 * string literal and 2 a double literal. Each accessor checks that kind first and throws
 * InvalidOperationException on a mismatch. The static helpers toText and isBlank switch on the
 * same kind to render the value as text or to test it for absence. Unset values are null
 * references or NaN.
 */
package app.chart2;

import globalization.CultureInfo;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.text.ValueConverter;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ChartDataSource extends BaseChartValue implements Styleable {
	/**
	 * The cast is unchecked, so any other Styleable fails here. A kind outside 0 to 2 throws.
	 * Conversions use the invariant culture, so the text does not depend on the current locale.
	 */
	public static String toText(Styleable value) {
		ChartDataSource source = (ChartDataSource)value;
		switch (source.getSize()) {
		case 0: {
			StyledCell cell = source.worksheetRef;
			String text;
			if (cell == null) {
				text = StringUtils.EMPTY;
			} else {
				Object cellValue = cell.getValue();
				text = ValueConverter.toStringValue(cellValue, CultureInfo.invariantCulture);
			}

			return text;
		}
		case 1: {
			String literal = source.stringLiteral;
			String text;
			if (literal == null) {
				text = StringUtils.EMPTY;
			} else {
				text = literal;
			}

			return text;
		}
		case 2: {
			double number = source.doubleLiteral;
			String text;
			// NaN marks a double that was never set, so it becomes empty text rather than "NaN".
			if (Double.isNaN(number)) {
				text = StringUtils.EMPTY;
			} else {
				text = ValueConverter.toStringValue(Double.valueOf(source.doubleLiteral), CultureInfo.invariantCulture);
			}

			return text;
		}
		default: {
			throw new com.aspose.slides.exceptions.Exception();
		}
		}
	}

	/**
	 * Returns whether the value is missing; with checkEmpty set, empty text counts as missing too.
	 */
	public static boolean isBlank(HandlerHolder holder, boolean checkEmpty) {
		// A holder that is not a ChartDataSource is never reported blank.
		ChartDataSource source = ObjectConverter.castOrNull(holder, ChartDataSource.class);
		if (source == null) {
			return false;
		} else {
			boolean blank;
			switch (source.getSize()) {
			case 0:
				StyledCell cell = source.worksheetRef;
				// A missing cell or a null cell value is blank whatever checkEmpty says. A present
				// value is blank only when checkEmpty is set and its toString() is empty.
				if (cell != null && cell.getValue() != null) {
					blank = checkEmpty && StringUtils.isNullOrEmpty(source.worksheetRef.getValue().toString());
				} else {
					blank = true;
				}

				return blank;
			case 1:
				String literal = source.stringLiteral;
				if (checkEmpty) {
					blank = StringUtils.isNullOrEmpty(literal);
				} else {
					boolean isNull;
					if (literal == null) {
						isNull = true;
					} else {
						isNull = false;
					}

					blank = isNull;
				}

				return blank;
			case 2:
				// checkEmpty has no effect here; only NaN counts as blank.
				double number = source.doubleLiteral;
				boolean isNaN;
				if (Double.isNaN(number)) {
					isNaN = true;
				} else {
					isNaN = false;
				}

				return isNaN;
			default:
				throw new com.aspose.slides.exceptions.Exception();
			}
		}
	}

	/**
	 * Null until a cell is assigned; meaningful only when the kind is 0.
	 */
	public StyledCell worksheetRef = null;

	public String stringLiteral = null;

	/**
	 * Defaults to NaN, the "unset" marker that toText and isBlank test for.
	 */
	public double doubleLiteral = Double.NaN;

	public ChartDataSource(ParentProvider context, Counter counter, boolean flag) {
		super(context, counter, flag);
	}

	@Override
	public final void setHandler(Indexed2 handler) {
		if (this.getSize() != 0) {
			throw new InvalidOperationException(StringUtils.concatStrings("DataSourceType property value is not DataSourceType.Worksheet. ",
					"And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
		} else {
			// The parent is notified before the reference changes; the getter notifies as well.
			this.notifyParent();
			this.worksheetRef = (StyledCell)handler;
		}
	}

	@Override
	public final Indexed2 getHandler() {
		if (this.getSize() != 0) {
			throw new InvalidOperationException(StringUtils.concatStrings("DataSourceType property value is not DataSourceType.Worksheet. ", "And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
		} else {
			this.notifyParent();
			return this.worksheetRef;
		}
	}

	@Override
	public final void setOpacity(double value) {
		if (this.getSize() != 2) {
			throw new InvalidOperationException(StringUtils.concatStrings("DataSourceType property value is not DataSourceType.DoubleLiterals. ",
					"And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
		} else {
			// NaN is not rejected, so setOpacity(Double.NaN) makes isBlank return true again.
			this.doubleLiteral = value;
		}
	}

	@Override
	public final void setName(String value) {
		if (this.getSize() != 1) {
			throw new InvalidOperationException(StringUtils.concatStrings("DataSourceType property value is not DataSourceType.StringLiterals. ",
					"And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
		} else {
			this.stringLiteral = value;
		}
	}

	public final double getDoubleLiteral() {
		if (this.getSize() != 2) {
			throw new InvalidOperationException(StringUtils.concatStrings("DataSourceType property value is not DataSourceType.DoubleLiterals. ",
					"And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
		} else {
			return this.doubleLiteral;
		}
	}
}
