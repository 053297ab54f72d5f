/*
 * Table numbering none, lowercase, uppercase and capitalize from 1 to 4.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class TextCaseOptions
{
	public static final NameTable2 caseOptions;
	static
	{
		caseOptions = new NameTable2(1, new String[] { "none", // 1
				"lowercase", // 2
				"uppercase", // 3
				"capitalize" // 4
		});
	}
}
