/*
 * Carries a series' overlap setting into and out of the ValueAttrElement in the layout properties
 * of series data. Writing maps overlap 0, 1 and 2 to 2, 1 and 3, and reading maps 2, 1 and 3 back
 * to 0, 1 and 2, so each written value reads back as it was; a stored 0 also reads as 2.
 */
package app.chart2;

import odf.elements.SeriesData;
import odf.elements.SeriesData.LineStyleHolderField;
import odf.elements.SeriesLayoutProperties;
import odf.elements.SeriesLayoutProperties.LineStyleModelField;
import odf.elements.ValueAttrElement;

public class ShapeStyleConverter
    extends ElementVisitor {
    @Override
    public void visitSeriesData(ChartSeriesImpl series, SeriesData seriesData) {
        // Putting series overlap.
        SeriesLayoutProperties layoutProps = new SeriesLayoutProperties();
        ValueAttrElement overlapValue = new ValueAttrElement();
        // Any other overlap leaves value as the ValueAttrElement constructor set it.
        switch (series
            .overlap) {
         case 0:
            overlapValue.value = 2;
            break;
         case 1:
            overlapValue.value = 1;
            break;
         case 2:
            overlapValue.value = 3;
            break;
        }

        ((LineStyleModelField) layoutProps.parentLabelLayoutCallback)
            .outer.parentLabelLayout = overlapValue;

        ((LineStyleHolderField) seriesData.layoutPropsSetter)
            .outer.layoutProps =
            layoutProps;
    }

    @Override
    public void visitLayoutProperties(ChartSeriesImpl series, SeriesLayoutProperties layoutProps) {
        // Reading series overlap.
        ValueAttrElement overlapValue = layoutProps.parentLabelLayout;
        // A missing element, or a value outside 0 to 3, leaves series.overlap unchanged.
        if (overlapValue != null) {
            switch (overlapValue.value) {
             case 0:
                series.overlap = 2;
                break;
             case 1:
                series.overlap = 1;
                break;
             case 2:
                series.overlap = 0;
                break;
             case 3:
                series.overlap = 2;
                break;
            }
        }
    }
}
