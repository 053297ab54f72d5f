/*
 * Writer that passes its relationships to BaseShapeWriter and sets prefix to "dgm".
 */
package app.chart;

public class DgmNode extends BaseShapeWriter {
	public DgmNode(DrawingRelationships relationships) {
		super(relationships);
		this.prefix = "dgm";
	}
}
