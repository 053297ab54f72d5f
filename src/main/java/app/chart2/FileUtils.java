/*
 * Adds a chained node field and a header/footer element field to SeriesBase.
 */
package app.chart2;

import odf.elements.ChainedNode;
import odf.elements.HeaderFooterElement;

public class FileUtils extends SeriesBase {
	public ChainedNode chain;
	public HeaderFooterElement headerFooter;
}
