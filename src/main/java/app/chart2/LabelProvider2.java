/*
 * Formats a label entry as its styleName; the entry must be a PlaceholderShape.
 */
package app.chart2;

import odf.elements.PlaceholderShape;

public class LabelProvider2 extends LabelFormatter {
	@Override
	public String formatLabel(Object entry) {
		return ((PlaceholderShape) entry).styleName;
	}

	public LabelProvider2(ThemeRegistry themesContainer) {
		super();
	}
}
