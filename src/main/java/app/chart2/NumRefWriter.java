/*
 * Moves a chart series' numeric values to and from a numeric literal element. Export creates a
 * fresh literal through the source's factory and writes one point per non-blank series item.
 * Import reads each point back into the item at that point's index. Reading from a sheet is not
 * implemented.
 */
package app.chart2;

import app.registry.ObjectConverter;
import app.text.ValueConverter;
import com.aspose.slides.exceptions.NotImplementedException;
import globalization.CultureInfo;
import odf.elements.AxisDataSource;
import odf.elements.ChartNumData;
import odf.elements.DataPointElement;
import odf.elements.DataSourceElement;
import odf.elements.ParsedElementBase;
import odf.elements.SheetBase;

public class NumRefWriter extends SeriesDataSourceUpdater {

    @Override
    public void exportValues(SeriesSettings context, ParsedElementBase dataSource, int formatWidth) {
        ChartNumData data;
        Drawable2 variety;
        // Both branches take the same label-style series and differ only in which factory creates
        // the literal. Any other source type throws before anything is written.
        if (ObjectConverter.isInstanceOfType(dataSource, AxisDataSource.class)) {
            variety = context.getLabelStyle();
            data = (ChartNumData) ((AxisDataSource) dataSource).dataSourceFactory.create("numLit").value;
        } else {
            if (!ObjectConverter.isInstanceOfType(dataSource, DataSourceElement.class)) {
                throw new com.aspose.slides.exceptions.Exception();
            }
            variety = context.getLabelStyle();
            data = (ChartNumData) ((DataSourceElement) dataSource).factory.create("numLit").value;
        }

        writePoints(variety, data, formatWidth);
    }

    @Override
    public void importValues(SeriesSettings context, ParsedElementBase ds, int formatWidth, PresentationContext formatCode, boolean ctx) {
        // prepareImport runs before any point is read.
        prepareImport(context, ds, formatWidth);
        ChartNumData data;
        if (ObjectConverter.isInstanceOfType(ds, AxisDataSource.class)) {
            data = (ChartNumData) ((AxisDataSource) ds).dataSource.value;
        } else if (!ObjectConverter.isInstanceOfType(ds, DataSourceElement.class)) {
            data = null;
        } else {
            data = (ChartNumData) ((DataSourceElement) ds).dataSource.value;
        }

        DataPointElement[] point_arr = data.toPointArray();
        DataPointElement[] points = point_arr;

        // Each point is matched to its item by the stored index, not by its position in the array.
        // A point whose value is "#N/A" leaves its item untouched.
        for (DataPointElement point : points) {
            Drawable2 variety = context.getLabelStyle();
            long pointIndex = point.index;
            HandlerHolder value = ChartDataBase.getHandler(((ChartSeriesImpl) variety).getItemAt(pointIndex), formatWidth);
            if (!"#N/A".equals(point.value)) {
                // The kind of handler decides the write: Scalable gets setScale, DoubleArrayRef
                // gets setValue, and other handlers are ignored. Parsing uses the invariant
                // culture, so "1.5" reads as one and a half in every locale.
                if (ObjectConverter.isInstanceOfType(value, Scalable.class)) {
                    ((Scalable) value).setScale(ValueConverter.parseDouble(point.value, CultureInfo.invariantCulture));
                } else if (ObjectConverter.isInstanceOfType(value, DoubleArrayRef.class)) {
                    ((DoubleArrayRef) value).setValue(ValueConverter.parseDouble(point.value, CultureInfo.invariantCulture));
                }
            }
        }
    }

    @Override
    public void importFromSheet(SeriesSettings context, SheetBase sheet) {
        throw new NotImplementedException();
    }

    /**
     * Sets the format code to "General", then walks every series item by position. For items 1,
     * blank, 3, only points with idx 0 and 2 are created, so each point keeps the index of its
     * item.
     */
    public final void writePoints(Drawable2 variety, ChartNumData data, int formatWidth) {
        data.formatCode = "General";
        int noSkipped = 0;

        for (int i = 0; i < variety.size(); i++) {
            HandlerHolder dataValue = ChartDataBase.getHandler(((ChartSeriesImpl) variety).getItem(i), formatWidth);
            String valStr;
            DataPointElement pt;

            // Items are either ChartDataValue or cast to ChartDataSource; any other kind raises
            // ClassCastException. Each kind uses its own blank test and its own text conversion.
            if (ObjectConverter.isInstanceOfType(dataValue, ChartDataValue.class)) {
                ChartDataValue value = (ChartDataValue) dataValue;
                if (ChartDataValue.isBlankValue(value, false)) {
                    continue;
                }

                pt = data.pointFactory.create();
                // The mask reads the int as an unsigned 32-bit value. Because i is never negative
                // here, the result is just i, for example 2 becomes 2.
                pt.index = 4294967295L & (long) i;
                valStr = ChartDataValue.getStringValue(value);
            } else {
                ChartDataSource sourceValue = (ChartDataSource) dataValue;
                if (ChartDataSource.isBlank(sourceValue, false)) {
                    continue;
                }

                pt = data.pointFactory.create();
                pt.index = 4294967295L & (long) i;
                valStr = ChartDataSource.toText(sourceValue);
            }

            pt.value = valStr;
            ++noSkipped;
        }

        // The count is of series items, so it covers every point index. For the 1, blank, 3
        // example it is 3.
        data.ptCountFactory.create().value = 4294967295L & (long) variety.size();
    }
}
