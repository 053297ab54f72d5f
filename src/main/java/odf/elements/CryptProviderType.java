/*
 * Holds the table of crypt-provider type names used for name-to-code lookups.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class CryptProviderType
{
	public static final NameTable2 VALUES = new NameTable2(1, new String[]{"rsaAES", "rsaFull", "invalid"});
}
