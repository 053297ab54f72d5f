/*
 * Maps whitespace-mode names to their index in the modes table, and returns 0 for any unlisted
 * name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class WhitespaceModes {
	
	public static final NameTable2 modes = new NameTable2(1, new String[] {
			"default",//1
			"preserve"});//2
	
	public static int parseMode(String preserveWS) {
		
		return modes.containsName(preserveWS) ? modes.indexOf(preserveWS) : 0;
	}

}
