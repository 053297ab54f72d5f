package app.chart2;

import odf.elements.PageLayout3;

/**
 * Formats a page layout as its style name.
 */
public class TextLabelProvider extends LabelFormatter {
	public TextLabelProvider(ThemeRegistry collection) {
	}

	/**
	 * The label must be a PageLayout3; its style name is returned as is.
	 */
	@Override
	public String formatLabel(Object label) {
		PageLayout3 style = (PageLayout3) label;
		return style.styleName;
	}
}
