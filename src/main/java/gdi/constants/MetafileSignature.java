/*
 * Passes two metafile signature names with hexadecimal codes to register, both below
 * Integer.MAX_VALUE, with Integer given as the value class.
 */
package gdi.constants;

import app.text.EnumBase;

/**
 * Metafile identifiers.
 */
public final class MetafileSignature extends EnumBase {

	static {
		register(new PlainEnumInfo(MetafileSignature.class, Integer.class) {
			{
				nameValues.put("ENHMETA_SIGNATURE", 0x464D4520L);
				names = null;
				/*
				 * Encapsulated PostScript identifiers
				 */
				nameValues.put("EPS_SIGNATURE", 0x46535045L);   /* 0x46535045 = {ASCII} EPSF */
				names = null;
			}
		});
	}
}
