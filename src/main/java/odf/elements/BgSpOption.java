/*
 * Maps the strings "sp" and "bg" to their index in OPTIONS, returned as a byte.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BgSpOption {
	
	public static final NameTable2 OPTIONS = new NameTable2(new String[]{"sp", "bg"});
	
	public static byte parse(String value) {
		return (byte) OPTIONS.indexOf(value);
	}
}
