/*
 * Fixed lookup table of the five additive mode names, in order.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AdditiveTypes
{
	public static final NameTable2 ADDITIVE_TYPES = new NameTable2 (new String[] {"none", "base", "sum", "repl", "mult"}); 
}
