package odf.elements;

import app.office.core.odf.writer.NameTable;

public class PlaceholderTypes2 {
	
	public static final NameTable placeholderNames =
			new NameTable(new String[] {
					"title", "body", "ctrTitle", "subTitle", "dt", "sldNum",
					"ftr", "hdr", "obj", "chart", "tbl", "clipArt",
					"dgm", "media", "sldImg", "pic"
			});
	
	/**
	 * The code is the name's position from indexOf, narrowed to a byte.
	 */
	public static byte toTypeCode(String val) {
		return (byte)placeholderNames.indexOf(val);
	}

}
