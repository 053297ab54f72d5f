package app.chart2;

import odf.elements.DrawFrame2;

/**
 * Uses each fill image's name as its label.
 */
public class NameAdapter extends LabelFormatter {
    @Override
    public String formatLabel(Object item) {
        return ((DrawFrame2) item).name;
    }

    public NameAdapter(ThemeRegistry registry) {
    }
}
