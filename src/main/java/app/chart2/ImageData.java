/*
 * Holds an image's name, format node, data bytes, thumbnail bytes and a compression flag.
 */
package app.chart2;

import odf.elements.ChainedNode;

public class ImageData extends HashUtils {
	public String name;
	public ChainedNode format;
	public byte[] data;
	public byte[] thumbnail;
	public boolean compressed;

	public ImageData(ElementContainer init) {
	}
}
