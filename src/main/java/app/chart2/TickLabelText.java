package app.chart2;

import app.collections2.ResizableArray;
import app.registry.ObjectConverter;
import app.text.StringUtils;
import app.wmf.math.ValueConverter;

/**
 * Builds the text of a data label from the parts its format enables.
 */
public class TickLabelText extends SheetAwareBase {
	public TickLabelText(TextPortionState owner) {
		super(owner);
	}

	@Override
	public String computeText() {
		ResizableArray<String> labelText = new ResizableArray<String>();
		ShapeTextFrame definition = sheet.textBox.owner;
		DataLabelFormat format = definition.shape;
		// The newline delimiter is used only when the value is shown without the series name or
		// percent and the format is source-linked; otherwise parts are joined with ", ".
		String delimiter = !format.isShowSeriesName() && format.isShowValue() && !format.isShowPercent()
				&& format.isSourceLinked() ? "\n" : ", ";

		if ((format.isShowCategoryName())) {
			String name;
			// With the external source loaded, the label is updated first and the name read from it;
			// otherwise the stored text is used.
			if (ObjectConverter.castOrNull(((Chart) definition.getFormat2()).seriesCollection,
					ExternalDataSource.class).loaded) {
				definition.ensureUpdated();
				name = definition.fillStyle.getValue().toString();
			} else {
				name = definition.text;
			}

			labelText.appendItem(name);
		}

		if (format.isShowSeriesName())
			labelText.appendItem(getSheetName());

		if (format.isShowValue()) {
			BoundedShape info = ObjectConverter.castOrNull(((ConnectorShape7) this.parent).shape, BoundedShape.class);
			String value;
			// A negative point index (the of-pie stand-in slice) or a sector standing for several
			// points (no point of its own) shows the literal "Other".
			if ((this.sheet.getPointIndex() < 0 || (info != null && info.point == null)))
				value = "Other";
			else {
				SeriesBuilder binding = sheet.props;
				ChartSeriesImpl builder = binding.series;
				ChartContext series = binding.chart;
				// Stacked series read their values from the alternate header list.
				ResizableArray<TextGroup> points = builder.isStacked()
						? series.seriesHeadersAlt
						: series.seriesHeaders;
				// An index past the list shows the one-based point number, e.g. index 4 shows "5".
				if (this.sheet.getPointIndex() < points.size)
					{
						TextGroup axisValue = points.getAt(this.sheet.getPointIndex());
						// A built-in or empty label format takes the axis format (as TextFieldFormatter does).
						String code = format.getNumberFormat();
						if (StringUtils.isNullOrEmpty(code) || FormatCodeFormatter.builtinNames.containsItem(code)) {
							ElementRenderer axis = builder.isStacked() ? series.crossAxis : series.leadAxis;
							value = FormatCodeFormatter.formatValue(axisValue.value, axis.owner.label, false);
						} else {
							value = formatValue(axisValue.value, code);
						}
					}
				else
					value = ValueConverter.formatIntWithDefaults(this.sheet.getPointIndex() + 1);
			}

			labelText.appendItem(value);
		}

		String numberFormat = "";
		if (format.isShowPercent()) {
			DataLabelFormat current = sheet.textBox.owner.shape;
			boolean customFormat = current.isCustomFormat();
			String text;
			if (current.isSourceLinked() || customFormat)
				text = formatValue(sheet.getNumericOrDefault(), getSourceFormat());
			else {
				// isSourceLinked is false in this branch, so the label's own number format is
				// always used here.
				String code = current.isSourceLinked() ? "" : current.getNumberFormat();
				text = formatValue(sheet.getNumericOrDefault(), code);
			}
			labelText.appendItem(text);
		}

		if (format.isSourceLinked()) {
			DataLabelFormat t = sheet.textBox.owner.shape;
			if (!t.isCustomFormat())
				numberFormat = t.getNumberFormat();
			// An empty format or a builtin name falls back to "0%".
			String formatString = StringUtils.isNullOrEmpty(numberFormat)
					|| FormatCodeFormatter.builtinNames.containsItem(numberFormat) ? "0%" : numberFormat;

			labelText.appendItem(formatValue(((ConnectorShape7) this.parent).shape.fraction,
					formatString));
		}

		// Parts appear in this order: category, series, value, percent, then source-linked percent.
		String result = StringUtils.join(delimiter, labelText.toArray(new String[0]));

		return result;
	}

	/**
	 * The number format of the worksheet cell the point's value comes from (as TextFieldFormatter
	 * reads it); empty for a literal value.
	 */
	private String getSourceFormat() {
		Scalable value = CssValues.isCode22Or23Or52Alt(sheet.props.series.type)
				? sheet.owner.getReflectionFormat() : sheet.owner.getValue();
		ChartDataValue data = ObjectConverter.castOrNull(value, ChartDataValue.class);
		StyledCell cell = data == null ? null : ObjectConverter.castOrNull(data.getHandler(), StyledCell.class);
		return cell == null ? "" : cell.getFormatCode(false);
	}
}
