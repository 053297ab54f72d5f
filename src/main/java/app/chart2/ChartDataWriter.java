/*
 * Moves chart category labels to and from string-literal elements. buildStringCache writes each
 * non-blank label as a point holding its position and text, then a point count. applyStrings runs
 * collectStrings and then reads the points back into labels by index. configure copies a series
 * name's string literals into the sheet's number-format entry and does nothing when there are
 * none.
 */
package app.chart2;

import app.collections.Collection2;
import app.registry.ObjectConverter;
import odf.elements.AxisDataSource;
import odf.elements.ParsedElementBase;
import odf.elements.SequenceValue;
import odf.elements.SheetBase;
import odf.elements.StrDataElement;
import odf.elements.StyleEntry;
import odf.elements.XmlElementBase;

public class ChartDataWriter extends ChartDataBase {

	@Override
	public void configure(SeriesSettings series, SheetBase table) {
		if (((ChartDataSourceValue)series.getName()).getStringLiterals() == null)
			return;


		table.getNumberFormatBuilder().getEntries().value = new StyleEntry("v",  ((ChartDataSourceValue)series.getName()).getStringLiterals());
	}

	@Override
	public void buildStringCache(SeriesSettings category, ParsedElementBase element, int sheetIndex) {
		// Only AxisDataSource elements are accepted; anything else throws before any point is
		// written.
		if (!ObjectConverter.isInstanceOfType(element, AxisDataSource.class))
			throw new com.aspose.slides.exceptions.Exception();


		Collection2 labelCollection = category.getLabelStyle();
		StrDataElement stringSource = (StrDataElement)(XmlElementBase)((AxisDataSource)element).dataSourceFactory.find("strLit").value;
		int cnt = 0;

		for (int i = 0; i < labelCollection.size(); ++i) {
			HandlerHolder label = resolve(((CategoryCollection)labelCollection).getItem(i), sheetIndex);

			final SequenceValue pt;
			final String ptValue;
			if (ObjectConverter.isInstanceOfType(label, ChartDataValue.class)) {
				ChartDataValue point = (ChartDataValue)label;

				if (ChartDataValue.isBlankValue(point, false))
					continue;


				pt = stringSource.ptAdder.createItem();
				// The point keeps the label's original position, so skipped blanks leave gaps: for
				// labels "A", blank, "C" the points get indices 0 and 2 and the count is 2.
				pt.index = (long)i & 0xffffffffL;
				ptValue = ChartDataValue.getStringValue(point);
			}
			else {
				ChartDataSource copy = (ChartDataSource)label;

				if (ChartDataSource.isBlank(copy, false))
					continue;


				pt = stringSource.ptAdder.createItem();
				pt.index = (long)i & 0xffffffffL;
				ptValue = ChartDataSource.toText(copy);
			}

			pt.value = ptValue;
			++cnt;
		}

		// cnt counts the points written, not the labels visited.
		stringSource.ptCountAdder.createItem().value = cnt & 0xffffffffL;
	}

	@Override
	public void applyStrings(SeriesSettings category, ParsedElementBase element, int sheetIndex, MediaCache parser, boolean defaultStyle) {
		collectStrings(category, element, sheetIndex);

		for (SequenceValue pt : ((StrDataElement)(XmlElementBase)((AxisDataSource)element).dataSource.value).getPts()) {
			Drawable2 labelCollection = category.getLabelStyle();
			// Each point is applied by its stored index, not by its order in the list, so gaps
			// left by buildStringCache land on the right labels.
			long labelIndex = pt.index;
			((Styleable)resolve(((CategoryCollection)labelCollection).getOrCreate(labelIndex), sheetIndex)).setName(pt.value);
		}
	}
}
