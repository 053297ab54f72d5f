/*
 * Formats a label as the name of the StyleElement2 it receives; any other type fails the cast.
 */
package app.chart2;

import odf.elements.StyleElement2;

public class LabelTextSelector extends LabelFormatter
{

	@Override
    public String formatLabel(Object value) {
		return ((StyleElement2)value).name;
	}

	public LabelTextSelector(ThemeRegistry themeRegistry) {
	    
    }
}
