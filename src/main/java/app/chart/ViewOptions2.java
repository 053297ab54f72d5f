/*
 * Holds display options in public fields with defaults: mode "edit", editable and enabled on,
 * visible off, both brushes Brushes.DEFAULT, and every other text field null.
 */
package app.chart;

import app.layout.model.Brush;
import app.layout.model.Brushes;

public class ViewOptions2 {

    public String mode = "edit";

    public String title;
    public boolean editable;
    public boolean visible;
    public boolean enabled = true;

    public String subtitle;
    public String tooltip;
    public String pattern = null;
    public String format = null;
    public String label;

    public Brush style;

    public Brush fontStyle;

    {
        editable = true;
        style = Brushes.DEFAULT;
        fontStyle = Brushes.DEFAULT;
    }
}
