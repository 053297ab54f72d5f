/*
 * Publishes one shared name table of seven alignment tokens, built with a leading argument of 1.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AlignmentNames2
{
    public static final NameTable2 alignments = new NameTable2(1, new String[] 
    	{ "l", "ctr", "r", "just", "justLow", "dist", "thaiDist" });
}
