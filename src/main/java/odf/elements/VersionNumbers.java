/*
 * Table numbering major and minor as 1 and 2.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VersionNumbers
{
	public static final NameTable2 versionParts;
	static
	{
		versionParts = new NameTable2(1, new String[] { "major", "minor" });
	}
}
