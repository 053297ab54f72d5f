/*
 * Geometry item pairing a Cell3DProperties range set with a ChainedNode expression.
 */
package app.chart2;

import odf.elements.Cell3DProperties;
import odf.elements.ChainedNode;

public class FormulaSeries extends GeometryBase {
	public Cell3DProperties rangeSet;
	public ChainedNode expression;
}
