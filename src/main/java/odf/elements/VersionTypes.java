/*
 * Returns the table index of a version name, or 0 when the table does not contain that name.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VersionTypes {
	public static final NameTable2 versions = new NameTable2(1, new String[] { "v4", "v3", "v3v4" });
	public static int parseVersion(String name) { return (!versions.containsName(name)) ? 0 : versions.indexOf(name); }
}
