/*
 * Holds a fixed, shared name table of three activation mode strings.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ActivationModeValues
{
	public static final NameTable2 values = new NameTable2(new String []{"always", "whenNotActive", "never"});
}
