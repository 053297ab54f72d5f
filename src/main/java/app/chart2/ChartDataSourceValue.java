/*
 * Exposes a chart value whose source is either a collection of worksheet cells or a single literal
 * string, picked by getSize(): 0 selects the cells and 1 the string. The strict getters throw
 * InvalidOperationException when the other kind is active. Each worksheet path calls notifyParent
 * before it reads the cells. toString renders either kind as text.
 */
package app.chart2;

import app.collections2.ObjectIterator;
import app.registry.ObjectConverter;
import app.text.Disposable;
import app.text.StringUtils;
import com.aspose.slides.exceptions.InvalidEnumArgumentException;
import com.aspose.slides.exceptions.InvalidOperationException;

public class ChartDataSourceValue extends BaseChartValue implements ChartTextTarget {
	public LabelCollection worksheet;
	public String stringLiterals;

	public ChartDataSourceValue(ParentProvider parent, Counter counter,
								boolean isShared) {
		super(parent, counter, isShared);
		// The cell collection is built with this value as its owner, and it exists whichever kind
		// is active.
		worksheet = new LabelCollection(this);
	}

	public final LabelCollection getWorksheet() {
		if (getSize() != 0) {
			throw new InvalidOperationException(
					StringUtils.concatStrings("DataSourceType property value is not DataSourceType.Worksheet. ",
							"And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
		}
		notifyParent();
		return worksheet;
	}

	public final String getStringLiterals() {
		if (getSize() != 1) {
			throw new InvalidOperationException(
					StringUtils.concatStrings("DataSourceType property value is not DataSourceType.StringLiterals. ",
							"And so this property is not actual. See BaseChartValue.DataSourceType property summary."));
		}
		return stringLiterals;
	}

	public final String getWorksheetName() {
		if (getSize() == 0) {
			notifyParent();
			return worksheet.buildLabel();
		} else {
			// Unlike getWorksheet, a non-worksheet kind yields an empty name here instead of an
			// exception.
			return "";
		}
	}

	public String toString() {
		switch (getSize()) {
		case 0:
			notifyParent();
			ObjectIterator<Indexed2> cells = worksheet.objectIterator();
			String ret = "";
			ObjectIterator<Indexed2> iterator = cells;
			try {
				while (iterator.hasNext()) {
					// Each formatted value gets a trailing space, so cells "1" and "2" build "1 2
					// " before the last character is cut.
					ret = StringUtils.concatNonNull(ret,
							StringUtils.concatObjects(((StyledCell) iterator.next()).getFormattedValue(), ' '));
				}
			} finally {
				ObjectConverter.tryDispose(cells, Disposable.class);
			}

			// Drops the trailing separator.
			return !"".equals(ret) ? StringUtils.remove(ret, ret.length() - 1) : ret;
		case 1:
			return stringLiterals;
		default:
			// Any getSize() result other than 0 or 1 is rejected.
			throw new InvalidEnumArgumentException();
		}
	}
}
