package odf.elements;

import app.media.chunks.NameTable2;

/**
 * Holds the list of alignment names.
 */
public class AlignmentLookup {

	/**
	 * Callers index by position, so entries must keep this order.
	 */
	public static final NameTable2 ALIGNMENTS = new NameTable2(new String[] {"auto", "t", "ctr", "b", "base"});
}
