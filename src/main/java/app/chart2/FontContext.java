/*
 * Extends FontBundle with two public fields: a text style model and a chained font reference node.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class FontContext extends FontBundle {
	public ChartModel2 textStyle;
	public ChainedNode fontRef;
}
