package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * Builds the text of a data label from the parts its format enables.
 */
public class TickLabelText extends SheetAwareBase {
	public TickLabelText(SheetOwner owner) {
		super(owner);
	}

	@Override
	public String computeText() {
		ResizableArray<String> labelText = new ResizableArray<String>();
		ShapeTextFrame definition = sheet.owner.owner;
		DataLabelFormat format = definition.shape;
		// The newline delimiter is used only when the value is shown without the series name or
		// percent and the format is source-linked; otherwise parts are joined with ", ".
		String delimiter = !format.isShowSeriesName() && format.isShowValue() && !format.isShowPercent()
				&& format.isSourceLinked() ? "\n" : ", ";

		if ((format.isShowCategoryName())) {
			String name;
			// With the external source loaded, the name comes from the resolved point; otherwise
			// the stored category text is used.
			if (ObjectConverter.castOrNull(((Chart) definition.getChart()).seriesCollection,
					ExternalDataSource.class).loaded) {
				definition.resolve();
				name = definition.point.getValue().toString();
			} else {
				name = definition.categoryText;
			}

			labelText.appendItem(name);
		}

		if (format.isShowSeriesName())
			labelText.appendItem(getSheetName());

		if (format.isShowValue()) {
			ConnectionInfo info = ObjectConverter.castOrNull(((ConnectorShape7) this.target).shape, ConnectionInfo.class);
			String value;
			// A negative point index or combined connection info shows the literal "Other".
			if ((this.sheet.getPointIndex() < 0 || (info != null && info.combined)))
				value = "Other";
			else {
				SeriesBuilder binding = sheet.props;
				ChartSeriesImpl builder = binding.series;
				ChartContext series = binding.chart;
				// Stacked series read their values from the stacked axis list.
				ResizableArray<ChartAxisValue> points = (ResizableArray<ChartAxisValue>) (builder.isStacked()
						? series.stackedAxisValues
						: series.axisValues);
				// An index past the list shows the one-based point number, e.g. index 4 shows "5".
				if (this.sheet.getPointIndex() < points.size)
					{
						ChartAxisValue axisValue = points.getAt(this.sheet.getPointIndex());
						value = formatPair(axisValue.value, axisValue.format);
					}
				else
					value = ValueConverter.formatIntWithDefaults(this.sheet.getPointIndex() + 1);
			}

			labelText.appendItem(value);
		}

		String numberFormat = "";
		if (format.isShowPercent()) {
			DataLabelFormat current = sheet.owner.owner.shape;
			boolean customFormat = current.isCustomFormat();
			String text;
			if (current.isSourceLinked() || customFormat)
				text = formatPair(sheet.getPointValue(), sheet.getFormatCode());
			else {
				// isSourceLinked is false in this branch, so the label's own number format is
				// always used here.
				String code = current.isSourceLinked() ? "" : current.getNumberFormat();
				text = formatPair(sheet.getPointValue(), code);
			}
			labelText.appendItem(text);
		}

		if (format.isSourceLinked()) {
			DataLabelFormat t = sheet.owner.owner.shape;
			if (!t.isCustomFormat())
				numberFormat = t.getNumberFormat();
			// An empty format or a builtin name falls back to "0%".
			String formatString = StringUtils.isNullOrEmpty(numberFormat)
					|| FormatCodeFormatter.builtinNames.containsItem(numberFormat) ? "0%" : numberFormat;

			labelText.appendItem(formatPair(((ConnectorShape7) this.target).shape.percent,
					formatString));
		}

		// The delimiter is escaped before joining. Parts appear in this order: category, series,
		// value, percent, then source-linked percent.
		String result = StringUtils.join(escape(delimiter), (String[]) labelText.toArray(new String[0]));

		return result;
	}
}
