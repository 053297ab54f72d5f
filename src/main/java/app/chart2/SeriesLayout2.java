/*
 * Layout element of a series that creates a DataLabel child only when the series' displayRSquared
 * flag is set. measure measures and arranges that child and grows this element by its size. place
 * and arrange do nothing. stripTrailingZeros is a standalone static helper.
 */
package app.chart2;

import app.text.StringUtils;
import app.wmf.math.ValueConverter;
import globalization.NumberFormatInfo;

public class SeriesLayout2 extends AxisElement {
	public SeriesRenderer owner;
	public DataLabel child;

	public SeriesLayout2(SeriesRenderer owner) {
		super();
		this.owner = owner;
		ChartSeries4 iSeries = this.owner.seriesInfo.series;
		boolean visible = iSeries.displayEquation;
		if (iSeries.displayRSquared) {
			this.child = new DataLabel(this.owner);
			addChild(this.child);
		}
	}

	/**
	 * Drops trailing '0' characters and current-culture decimal separators, so with a '.'
	 * separator "2.500" becomes "2.5" and "3.00" becomes "3". Null or empty input gives "".
	 */
	public static String stripTrailingZeros(String value) {
		if (StringUtils.isNullOrEmpty(value)) {
			return "";
		}
		char decimalSeparator = app.text.ValueConverter
				.parseChar((NumberFormatInfo.getReadOnly().numberDecimalSeparator));
		char ch;
		int i;
		for (i = value.length() - 1; i >= 0; i--) {
			ch = value.charAt(i);
			if ((ch == '0') || (ch == decimalSeparator)) {
			} else {
				break;
			}
		}
		return StringUtils.substring(value, 0, i + 1);
	}

	@Override
	public void place(Size2F constraint) {
	}

	@Override
	public void measure(Size2F constraint) {
		if (this.child == null) {
			return;
		}
		this.child.measure(constraint);
		this.child.arrange(constraint);
		// Width keeps the larger of the two, while height adds the child's height to whatever
		// height already holds.
		this.width = ValueConverter.maxFloat(this.width, this.child.width);
		this.height += this.child.height;
	}

	@Override
	public void arrange(Size2F constraint) {
	}
}
