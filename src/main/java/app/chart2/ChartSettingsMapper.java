/*
 * Converts box-and-whisker settings between SeriesOptions and the ODF element tree, in both
 * directions. writeSeriesData turns the four boolean flags into 1/0 bytes and the quartile method
 * into 1 or 2. It hangs them on a new SeriesLayoutProperties and attaches that to the series data.
 * readLayoutProperties reads them back and skips any absent element, so the existing SeriesOptions
 * values stay.
 */
package app.chart2;

import odf.elements.BoxWhiskerOptions;
import odf.elements.QuartileMethodElement;
import odf.elements.SeriesData;
import odf.elements.SeriesData.LineStyleHolderField;
import odf.elements.SeriesLayoutProperties;
import odf.elements.SeriesLayoutProperties.CalloutHolder;
import odf.elements.SeriesLayoutProperties.VisibilityHolder;

public class ChartSettingsMapper extends ElementVisitor {
	@Override
	public void writeSeriesData(SeriesOptions series, SeriesData data) {
		SeriesLayoutProperties properties = new SeriesLayoutProperties();
		BoxWhiskerOptions options = new BoxWhiskerOptions();
		options.meanLine = (series.meanLine ? (byte) 1 : (byte) 0);
		options.nonoutliers = (series.nonoutliers ? (byte) 1 : (byte) 0);
		options.outliers = (series.outliers ? (byte) 1 : (byte) 0);
		options.meanMarker = (series.meanMarker ? (byte) 1 : (byte) 0);
		((VisibilityHolder) properties.visibilityCallback).this$0.boxWhisker = options;
		QuartileMethodElement quartile = new QuartileMethodElement();
		// Any quartileMethod other than 1, for example 0, is written as 2, and reading maps
		// everything but 1 back to 0, so 0 and 1 survive a write and a read.
		if (series.quartileMethod == 1)
			quartile.method = 1;
		else
			quartile.method = 2;
		((CalloutHolder) properties.aggregationCallback).this$0.quartileMethod = quartile;
		((LineStyleHolderField) data.visibilityCallback).this$0.layoutProperties = properties;
	}

	@Override
	public void readLayoutProperties(SeriesOptions series, SeriesLayoutProperties properties) {
		if (properties.boxWhisker != null) {
			// Only a stored byte of 1 reads as true; any other value gives false.
			series.nonoutliers = (properties.boxWhisker.nonoutliers == 1);
			series.outliers = (properties.boxWhisker.outliers == 1);
			series.meanLine = (properties.boxWhisker.meanLine == 1);
			series.meanMarker = (properties.boxWhisker.meanMarker == 1);
		}
		if (properties.quartileMethod != null) {
			QuartileMethodElement quartile = properties.quartileMethod;
			if (quartile.method == 1) {
				series.quartileMethod = 1;
			} else {
				series.quartileMethod = 0;
			}
		}
	}
}
