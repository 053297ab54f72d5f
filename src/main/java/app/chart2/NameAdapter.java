package app.chart2;

import odf.elements.DataPoint2;

/**
 * Uses each data point's name as its label.
 */
public class NameAdapter extends LabelFormatter {
    @Override
    public String formatLabel(Object item) {
        return ((DataPoint2) item).name;
    }

    public NameAdapter(ThemeRegistry registry) {
    }
}
