/*
 * Table numbering the four proofing marks, spellStart to gramEnd, from 1 upward.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ProofErrorTypes
{
	public static final NameTable2 errorTypes;
	static
	{
		errorTypes = new NameTable2(1, new String[] { "spellStart", // 1
				"spellEnd", // 2
				"gramStart", // 3
				"gramEnd" // 4
		});
	}
}
