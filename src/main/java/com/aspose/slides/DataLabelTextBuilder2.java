/*
 * Builds a bar point's data label text from the series name and the value, each included only when
 * the label format's flag is set, and joins them with the culture's list separator followed by a
 * space.
 */
package com.aspose.slides;

import com.aspose.slides.Collections.Generic.List;
import com.aspose.slides.internal.globalization.CultureSettings;
import com.aspose.slides.ms.System.DoubleHelper;
import app.text.StringUtils;

class DataLabelTextBuilder2 extends DataLabelTextBase
{
	private DataLabelHelper dataLabel;

	private BoxPlotPoint point;

	DataLabelTextBuilder2(final BoxPlotPoint point, final DataLabelHelper dataLabel)
	{
		super(dataLabel);

		this.dataLabel = dataLabel;
		this.point = point;
	}

	private String getValueText()
	{
		return DoubleHelper.toString(point.getValue());
	}

	protected final String getSeriesName()
	{
		return point.getOwner().getSeries().getName().toString();
	}

	@Override
	protected String buildText()
	{
		List<String> tokens = new List<String>();

		final IDataLabelFormat dlFormat = dataLabel.getDataLabel().getDataLabelFormat();
		String sep = CultureSettings.getCurrent().getTextSettings().getListSeparator();

		// The series name always precedes the value when both are shown.
		if (dlFormat.getShowSeriesName()) tokens.addItem(getSeriesName());
		if (dlFormat.getShowValue()) tokens.addItem(getValueText());

		return StringUtils.join(StringUtils.concat(formatSeparator(sep), " "), tokens.toArray(new String[0]));
	}
}
