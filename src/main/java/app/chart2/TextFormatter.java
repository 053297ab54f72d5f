/*
 * Formats a label as the name of its argument, which must be a Hatch.
 */
package app.chart2;

import odf.elements.Hatch;

public class TextFormatter extends LabelFormatter {
    public TextFormatter(ThemeRegistry owner) {};

    @Override
    public String formatLabel(Object gradient) {
        return ((Hatch)gradient).name;
    }
}
