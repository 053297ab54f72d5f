/*
 * Lists the three keywords evt, call and verb in table order.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TriggerKeywords {


	public static final NameTable2 keywords = new NameTable2(new String[] {
		"evt", "call", "verb"
	});
	
}
