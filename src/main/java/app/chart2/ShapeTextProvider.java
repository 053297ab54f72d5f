/*
 * Builds a data label's text from its series name and its value, as the label's show-category-name
 * and show-value options allow. The parts are joined with a separator made from the current
 * culture's list separator.
 */
package app.chart2;

public class ShapeTextProvider extends TextElement2
{
	@Override
	public String computeText()
	{
		app.collections2.ResizableArray sb = new app.collections2.ResizableArray<>();
		DataLabelFormat labelOptions = ((ShapeTextFrame) shape2.getFill()).shape;
		String listSeparator = globalization.CultureInfo.getCurrent().getTextInfo().listSeparator;
		if (labelOptions.isShowCategoryName())
		{
			app.chart2.ChartSeriesImpl series = shape2.getRootNode().owner.owner;
			String seriesName;
			ExternalDataSource dsWrap = app.registry.ObjectConverter.castOrNull(series.getChart().seriesCollection, ExternalDataSource.class);
			// When the chart's series collection is a loaded external source, the name comes from
			// seriesName; otherwise the stored tag is used.
			if (dsWrap.loaded)
			{
				seriesName = series.seriesName.toString();
			}
			else
			{
				seriesName = series.tag;
			}
			sb.appendItem(seriesName);
		}

		if (labelOptions.isShowValue())
		{
			sb.appendItem(shape2.getKeyText());
		}

		// The separator is resolveText of the list separator plus a space; if that gives ",", the
		// parts read "Sales, 42".
		return app.text.StringUtils.join(app.text.StringUtils.concatStrings(this.resolveText(listSeparator), " "), (String[]) sb.toArray(new String[0]));
	}

	public FormatNode shape2;

	public ShapeTextProvider(FormatNode shape, ChartContext options)
	{
		super(new DataLabelFormatter((ShapeTextFrame) shape.getFill(), options));
		this.shape2 = shape;
	}
}
