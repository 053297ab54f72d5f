/*
 * Geometry node that carries one chained content node.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class ContentHolder2 extends GeometryBase {
	
	public ChainedNode content;
	
	public ContentHolder2() {
    	super();
	}
}
