/*
 * Maps placeholder type names to their indices in one shared table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class PlaceholderTypes2 {
	
	public static final NameTable2 placeholderNames =
			new NameTable2(new String[] {
					"title", "body", "ctrTitle", "subTitle", "dt", "sldNum",
					"ftr", "hdr", "obj", "chart", "tbl", "clipArt",
					"dgm", "media", "sldImg", "pic"
			});
	
	/**
	 * Narrows the index from placeholderNames to a byte; with sixteen names, any index that is
	 * found fits.
	 */
	public static byte toTypeCode(String val) {
		return (byte)placeholderNames.indexOf(val);
	}

}
